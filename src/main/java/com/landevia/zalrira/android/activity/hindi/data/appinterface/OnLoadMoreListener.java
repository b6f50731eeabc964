/*
 * Single-method callback, onLoadMore, taking no arguments and returning nothing.
 */
package com.landevia.zalrira.android.activity.hindi.data.appinterface;

public interface OnLoadMoreListener {
    void onLoadMore();
}
