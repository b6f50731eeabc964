/*
 * Sizes a Google Ad Manager sticky banner to its ad's pixel height when the ad loads and decides
 * whether its container shows; any load failure hides the container and prints the error code.
 */
package com.landevia.zalrira.android.activity.hindi.utility

import android.content.Context
import android.view.View
import android.widget.LinearLayout

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.doubleclick.PublisherAdView

class ShowStickyAdsListener(private val adView: PublisherAdView, private val context: Context, private val tabName : String?, private val adLayout: LinearLayout) : AdListener() {

    override fun onAdLoaded() {
        println("********************* errorCode add loaded")
        val height = adView.adSize.getHeightInPixels(context)
        val params = adView.layoutParams
        params.height = height
        adView.layoutParams = params
        // The container shows only when tabName is an empty string. A null or non-empty name hides
        // it, because null?.length == 0 is false.
        if (tabName?.length == 0) {
            adLayout.visibility = View.VISIBLE
        }else
            adLayout.visibility = View.GONE
    }

    override fun onAdFailedToLoad(errorCode: Int) {
        println("********************* errorCode "+errorCode)
        adLayout.visibility = View.GONE
    }

    override fun onAdOpened() {}

}
