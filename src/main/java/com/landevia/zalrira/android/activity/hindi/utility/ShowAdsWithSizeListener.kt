/*
 * Sizes an AdView to its ad's pixel height and shows its container when the ad loads; on failure
 * it empties and hides the container and requests a new layout pass.
 */
package com.landevia.zalrira.android.activity.hindi.utility

import android.app.Activity
import android.view.View
import android.widget.LinearLayout

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView

class ShowAdsWithSizeListener(private val adView: AdView, private val
activity: Activity, private val adLayout: LinearLayout) : AdListener() {

    override fun onAdLoaded() {
        var height = adView.adSize.getHeightInPixels(activity)
        val params = adView.layoutParams
        params.height = height
        adView.layoutParams = params
        adLayout.visibility = View.VISIBLE
    }

    override fun onAdFailedToLoad(errorCode: Int) {
        // Removing the children detaches the AdView too, so this container cannot show it later
        // unless it is added back.
        adLayout.removeAllViews()
        adLayout.visibility = View.GONE
        adLayout.requestLayout()
    }

    override fun onAdOpened() {}

}
