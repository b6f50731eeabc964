/*
 * Adds a vertical divider decoration to this RecyclerView, drawn with the given drawable resource.
 */
package com.landevia.zalrira.android.activity.hindi.utility

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.setDivider(drawableRes: Int) {
    val divider = DividerItemDecoration(
        this.context,
        DividerItemDecoration.VERTICAL
    )
    val drawable = ContextCompat.getDrawable(
        this.context,
        drawableRes
    )
    // If the resource resolves to no drawable, no decoration is added at all.
    drawable?.let {
        divider.setDrawable(it)
        addItemDecoration(divider)
    }
}
