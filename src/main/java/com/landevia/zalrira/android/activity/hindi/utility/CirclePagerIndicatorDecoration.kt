package com.landevia.zalrira.android.activity.hindi.utility

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Page dots under a horizontal, paged list (the home news slider): one dot per item, centred in
 * a strip added below the items, the dot of the item most in view drawn in the active colour.
 */
class CirclePagerIndicatorDecoration : RecyclerView.ItemDecoration() {

    private val density = Resources.getSystem().displayMetrics.density

    /** Height of the strip under the items that holds the dots. */
    private val stripHeight = (16 * density).toInt()
    private val dotRadius = 3 * density
    /** Distance between the centres of two neighbouring dots. */
    private val dotStep = 12 * density

    private val activeColor = 0xFF424242.toInt()
    private val inactiveColor = 0xFFBDBDBD.toInt()

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.bottom = stripHeight
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val count = parent.adapter?.itemCount ?: 0
        if (count <= 1) return

        val totalWidth = dotStep * (count - 1)
        val startX = (parent.width - totalWidth) / 2f
        val y = parent.height - stripHeight / 2f
        val active = activePosition(parent)

        for (i in 0 until count) {
            paint.color = if (i == active) activeColor else inactiveColor
            c.drawCircle(startX + i * dotStep, y, dotRadius, paint)
        }
    }

    /** The item that shows most of itself; the first visible one when the list is not linear. */
    private fun activePosition(parent: RecyclerView): Int {
        val lm = parent.layoutManager as? LinearLayoutManager ?: return RecyclerView.NO_POSITION
        val first = lm.findFirstVisibleItemPosition()
        val last = lm.findLastVisibleItemPosition()
        if (first == RecyclerView.NO_POSITION) return RecyclerView.NO_POSITION
        var best = first
        var bestWidth = -1
        for (pos in first..last) {
            val child = lm.findViewByPosition(pos) ?: continue
            val visible = minOf(child.right, parent.width) - maxOf(child.left, 0)
            if (visible > bestWidth) {
                bestWidth = visible
                best = pos
            }
        }
        return best
    }
}
