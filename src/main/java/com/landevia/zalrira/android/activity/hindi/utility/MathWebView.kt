/*
 * Sets up a WebView for bundled HTML pages, with JavaScript, DOM storage and database storage on
 * and caching off, and loads one of four asset pages chosen by number. The constructor runs
 * initializeOptions once. setText then loads the page and writes the companion flag isTouchAllow,
 * which every instance shares, so the last setText call on any instance decides its value.
 */
package com.landevia.zalrira.android.activity.hindi.utility

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView

class MathWebView : WebView {
    /**
     * A null context throws NullPointerException here, before the WebView is built.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        initializeOptions()
    }

    companion object {

        private var isTouchAllow = true
    }

    fun initializeOptions() {
        val settings = this.settings

        this.setBackgroundColor(0x00000000)
        // The true argument clears the disk cache files too; with LOAD_NO_CACHE below, pages are
        // not served from the cache.
        this.clearCache(true)
        settings.javaScriptEnabled = true
        settings.loadsImagesAutomatically = true
        this.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.loadWithOverviewMode = true
        settings.saveFormData = true
        settings.userAgentString = "Android"
        this.isFocusable = false

        this.isFocusableInTouchMode = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        } else {
            this.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
        // This overrides the earlier transparent colour: below API 16 the background stays fully
        // transparent, and from API 16 it becomes black at alpha 1 of 255.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            this.setBackgroundColor(0)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.setBackgroundColor(Color.argb(1, 0, 0, 0))
        }
        CookieManager.getInstance().setAcceptCookie(true)
        settings.setSupportZoom(true)
        settings.setSupportMultipleWindows(true)
        this.isClickable = false
        this.isScrollbarFadingEnabled = false
        this.isDrawingCacheEnabled = true
        settings.databaseEnabled = true
        settings.domStorageEnabled = true
        this.webChromeClient = WebChromeClient()
        this.settings.builtInZoomControls = false
        this.isHorizontalScrollBarEnabled = false
        this.isVerticalScrollBarEnabled = false
    }

    /**
     * Numbers 0 to 3 each pick an asset page, and only 0 allows touch. Any other number loads
     * nothing and leaves the flag unchanged, and exceptions are swallowed.
     */
    fun setText(num: Int) {
        try {
            when (num) {

                0 -> {
                    loadUrl("file:///android_asset/question_base.html")

                    isTouchAllow = true
                }
                1 -> {
                    loadUrl("file:///android_asset/review_base.html")

                    isTouchAllow = false
                }
                2 -> {
                    loadUrl("file:///android_asset/question.html")

                    isTouchAllow = false
                }

                3 -> {
                    loadUrl("file:///android_asset/ques_quiz.html")

                    isTouchAllow = false
                }
            }


        } catch (ex: Exception) {
        }

    }

}
