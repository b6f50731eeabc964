package com.landevia.zalrira.android.activity.hindi.customview

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.Log
import androidx.appcompat.widget.AppCompatTextView

/**
 * Text view in the app's regular face (Montserrat Regular from assets).
 */
class MontTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    // Keeps a textStyle set in XML (bold or italic) on top of the face.
    init {
        MontTypefaces.get(context, MontTypefaces.REGULAR)?.let { setTypeface(it, typeface?.style ?: Typeface.NORMAL) }
    }
}

/**
 * The Mont* views' faces, each read from assets once per process. A face whose file can't be
 * read is logged and left as the view's default.
 */
internal object MontTypefaces {
    const val REGULAR = "fonts/Montserrat-Regular.ttf"
    const val SEMI_BOLD = "fonts/Montserrat-SemiBold.ttf"
    const val BOLD = "fonts/Montserrat-Bold.ttf"

    private val cache = HashMap<String, Typeface?>()

    @Synchronized
    fun get(context: Context, path: String): Typeface? {
        if (cache.containsKey(path)) return cache[path]
        val face = try {
            Typeface.createFromAsset(context.applicationContext.assets, path)
        } catch (e: RuntimeException) {
            Log.w("MontTypefaces", "font $path not readable: ${e.message}")
            null
        }
        cache[path] = face
        return face
    }
}
