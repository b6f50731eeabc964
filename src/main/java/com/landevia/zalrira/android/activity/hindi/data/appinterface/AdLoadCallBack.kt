/*
 * Declares one callback that passes a PublisherAdView together with a boolean status flag.
 */
package com.landevia.zalrira.android.activity.hindi.data.appinterface

import com.google.android.gms.ads.doubleclick.PublisherAdView

interface AdLoadCallBack {


    fun adsLoaded(adView: PublisherAdView, status: Boolean)

}
