package com.landevia.zalrira.android.activity.hindi.customview

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Text view in the app's regular face (Montserrat Regular from assets), used for headings.
 */
class MontTextViewBig @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    // Keeps a textStyle set in XML (bold or italic) on top of the face.
    init {
        MontTypefaces.get(context, MontTypefaces.REGULAR)?.let { setTypeface(it, typeface?.style ?: Typeface.NORMAL) }
    }
}
