/*
 * Pairs a publisher ad view, possibly absent, with its ad code.
 */
package com.landevia.zalrira.android.activity.hindi.data.model.ads

import com.google.android.gms.ads.doubleclick.PublisherAdView

class AdsBannerCategory {
    var adView:PublisherAdView?=null
    var adCode =""
}
