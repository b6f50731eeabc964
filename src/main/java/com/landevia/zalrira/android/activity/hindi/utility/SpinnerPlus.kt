package com.landevia.zalrira.android.activity.hindi.utility

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSpinner

/**
 * A spinner that also reports choosing the item already selected: a plain Spinner calls its
 * OnItemSelectedListener only when the selection changes, so picking the same edition again
 * would go unnoticed.
 */
class SpinnerPlus : AppCompatSpinner {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun setSelection(position: Int) {
        val same = position == selectedItemPosition
        super.setSelection(position)
        if (same) reportSelection(position)
    }

    override fun setSelection(position: Int, animate: Boolean) {
        val same = position == selectedItemPosition
        super.setSelection(position, animate)
        if (same) reportSelection(position)
    }

    private fun reportSelection(position: Int) {
        val listener = onItemSelectedListener ?: return
        if (position < 0 || adapter == null || position >= adapter.count) return
        listener.onItemSelected(this, selectedView, position, getItemIdAtPosition(position))
    }
}
