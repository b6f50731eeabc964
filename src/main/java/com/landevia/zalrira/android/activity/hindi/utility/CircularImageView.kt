package com.landevia.zalrira.android.activity.hindi.utility

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * Image view that shows its image inside the largest circle centred in the view (the profile
 * picture). The image is laid out as for a plain ImageView (its scaleType) and clipped.
 */
class CircularImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val clip = Path()

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        clip.reset()
        val left = paddingLeft.toFloat()
        val top = paddingTop.toFloat()
        val width = (w - paddingLeft - paddingRight).toFloat()
        val height = (h - paddingTop - paddingBottom).toFloat()
        clip.addCircle(left + width / 2f, top + height / 2f, minOf(width, height) / 2f, Path.Direction.CW)
    }

    override fun onDraw(canvas: Canvas) {
        if (clip.isEmpty) {
            super.onDraw(canvas)
            return
        }
        val saved = canvas.save()
        canvas.clipPath(clip)
        super.onDraw(canvas)
        canvas.restoreToCount(saved)
    }
}
