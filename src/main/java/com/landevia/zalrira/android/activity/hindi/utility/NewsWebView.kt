/*
 * Provides a WebView with the three standard view constructors; each forces the context non-null,
 * so a null context throws NullPointerException instead of reaching WebView.
 */
package com.landevia.zalrira.android.activity.hindi.utility

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

class NewsWebView : WebView {
    constructor(context: Context?) : super(context!!)
    constructor(context: Context?, attributeSet: AttributeSet?) : super(context!!, attributeSet)
    constructor(context: Context?, attributeSet: AttributeSet?, defaultStyle: Int)
            : super(context!!, attributeSet, defaultStyle)
}
