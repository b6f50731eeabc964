/*
 * Scroll listener base whose subclasses supply callbacks to hide and show views.
 */
package com.landevia.zalrira.android.activity.hindi.utility;

import androidx.recyclerview.widget.RecyclerView;

public abstract class HidingScrollListener extends RecyclerView.OnScrollListener {

    public abstract void onHide();

    public abstract void onShow();
}
