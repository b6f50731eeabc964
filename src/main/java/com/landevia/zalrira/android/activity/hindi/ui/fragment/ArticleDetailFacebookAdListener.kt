/*
 * Receives the load events of a Facebook native ad on the article detail screen. On error it hides
 * the ad container. On load it replaces the container's children with the fragment's fbadView, and
 * its click and impression callbacks have empty bodies.
 */
package com.landevia.zalrira.android.activity.hindi.ui.fragment

import android.util.Log
import android.view.View
import android.widget.LinearLayout

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener

class ArticleDetailFacebookAdListener(
    nativeAdContainer: LinearLayout,
    articleDetailFragment: ArticleDetailFragment
) :
    AdListener {
    var nativeAdContainer: LinearLayout
    var fragment: ArticleDetailFragment

    init {
        this.nativeAdContainer = nativeAdContainer
        fragment = articleDetailFragment
    }

    override fun onError(ad: Ad, adError: AdError) {
        nativeAdContainer.visibility = View.GONE
        Log.e("Helper", "Native Ad failed to load: " + adError.errorMessage)
    }

    override fun onAdLoaded(ad: Ad) {
        Log.d("Helper", "Native ad is loaded and ready to be displayed!")

        // Removing the existing children first leaves the container with a single ad view after
        // each load.
        nativeAdContainer.removeAllViews()
        nativeAdContainer.addView(fragment.fbadView)
    }

    override fun onAdClicked(ad: Ad) {
       }

    override fun onLoggingImpression(ad: Ad) {
       }
}
