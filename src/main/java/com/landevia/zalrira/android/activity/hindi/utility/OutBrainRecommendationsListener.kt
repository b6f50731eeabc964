/*
 * Adapts Outbrain's recommendations listener to two app callbacks. A successful fetch hands the
 * response, together with the OBRequest given at construction, to the load callback, and a failure
 * passes the exception to the failure callback.
 */
package com.landevia.zalrira.android.activity.hindi.utility

import com.landevia.zalrira.android.activity.hindi.data.model.ads.OutBrainAdFailedToLoadCallBack
import com.landevia.zalrira.android.activity.hindi.data.model.ads.OutBrainAdLoadCallBack
import com.outbrain.OBSDK.Entities.OBRecommendationsResponse
import com.outbrain.OBSDK.FetchRecommendations.OBRequest
import com.outbrain.OBSDK.FetchRecommendations.RecommendationsListener

class OutBrainRecommendationsListener(private val outBrainAdLoadCallBack: OutBrainAdLoadCallBack, private val request: OBRequest, private val outBrainAdFailedToLoadCallBack: OutBrainAdFailedToLoadCallBack) : RecommendationsListener {

    override fun onOutbrainRecommendationsSuccess(recommendations: OBRecommendationsResponse) {
        outBrainAdLoadCallBack.adsLoaded(recommendations, request)

    }

    /**
     * Only the failure callback is called here; the load callback is not told about the failure.
     */
    override fun onOutbrainRecommendationsFailure(ex: java.lang.Exception) {
        outBrainAdFailedToLoadCallBack.adFailedToLoadCallBack(ex)
    }

}
