/*
 * Sizes a Google Ad Manager banner to its ad size's pixel height when the ad loads, then hands the
 * view to the load callback with true. On failure it forwards the error code to the failure
 * callback and logs it.
 */
package com.landevia.zalrira.android.activity.hindi.utility

import android.content.Context
import android.util.Log

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.doubleclick.PublisherAdView
import com.landevia.zalrira.android.activity.hindi.data.appinterface.AdFailedToLoadCallBack
import com.landevia.zalrira.android.activity.hindi.data.appinterface.AdLoadCallBack

class Show300x250WithCallBackAdListener(private val adView: PublisherAdView, private val context: Context,
                                        private val adLoadCallBack: AdLoadCallBack,
                                        private val adFailedToLoadCallBack: AdFailedToLoadCallBack) : AdListener() {

    override fun onAdLoaded() {
        // The height is set before the callback, so the receiver gets a view that is already sized
        // to the ad.
        val height = adView.adSize.getHeightInPixels(context)
        val params = adView.layoutParams
        params.height = height
        adView.layoutParams = params
        adLoadCallBack.adsLoaded(adView,true)
        Log.e("AdBucketing", "Success")
    }

    override fun onAdFailedToLoad(errorCode: Int) {
        super.onAdFailedToLoad(errorCode)
        val loaderror: LoadAdError? = LoadAdError(errorCode)
        if (loaderror != null)
            adFailedToLoadCallBack.adFailedToLoadCallBack(loaderror.code)

        Log.e("AdBucketing", "Error code - " + loaderror?.code)

    }

    /**
     * Opening an ad triggers nothing here.
     */
    override fun onAdOpened() {}

}
