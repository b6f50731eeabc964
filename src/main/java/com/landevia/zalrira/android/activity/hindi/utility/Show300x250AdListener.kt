/*
 * Sizes a Google Ad Manager banner view to its ad size's pixel height when the ad loads, then
 * shows its container and the optional background layout; on failure it logs the code and hides
 * the container.
 */
package com.landevia.zalrira.android.activity.hindi.utility

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.LinearLayout

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.doubleclick.PublisherAdView

class Show300x250AdListener(private val adView: PublisherAdView, private val context: Context, private val adLayout: LinearLayout, private val adBGLayout: LinearLayout?) : AdListener() {

    override fun onAdLoaded() {
        // Converts the ad size's dp height to pixels for this context's density; for example, 250
        // dp at density 2 gives 500 px.
        val height = adView.adSize.getHeightInPixels(context)
        val params = adView.layoutParams
        params.height = height
        adView.layoutParams = params
        adLayout.visibility = View.VISIBLE
        if (adBGLayout != null) {
            adBGLayout.visibility = View.VISIBLE
        }
        adLayout.visibility = View.VISIBLE
        Log.e("AdBucketing", "Success")
    }

    override fun onAdFailedToLoad(errorCode: Int) {
        Log.e("AdBucketing", "Error code - " + errorCode)
        adLayout.visibility = View.GONE
    }



}
