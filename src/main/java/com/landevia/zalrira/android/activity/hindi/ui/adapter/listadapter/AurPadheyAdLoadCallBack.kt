/*
 * Puts a loaded PublisherAdView into an AurPadheyListAdapter ad row and makes that row's ad views
 * visible.
 */
package com.landevia.zalrira.android.activity.hindi.ui.adapter.listadapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.doubleclick.PublisherAdView
import com.landevia.zalrira.android.activity.hindi.data.appinterface.AdLoadCallBack

/**
 * holder must be an AurPadheyListAdapter.AdViewHolder, because adsLoaded casts it on every use.
 */
class AurPadheyAdLoadCallBack (val holder:RecyclerView.ViewHolder):AdLoadCallBack{
    override fun adsLoaded(adView:PublisherAdView, status:Boolean) {
        (holder as AurPadheyListAdapter.AdViewHolder).articleAds.removeAllViews()
        // Earlier views are removed first so the row holds only this ad. Any exception while
        // adding or showing it is caught and ignored.
        try {
            (holder as AurPadheyListAdapter.AdViewHolder).articleAds.addView(adView)
            (holder as AurPadheyListAdapter.AdViewHolder).articleAds.visibility = View.VISIBLE
            (holder as AurPadheyListAdapter.AdViewHolder).adContainer.visibility = View.VISIBLE
            (holder as AurPadheyListAdapter.AdViewHolder).tvAd.visibility = View.VISIBLE
        } catch ( e:Exception) {

        }
    }
}
