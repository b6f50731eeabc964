/*
 * Callback that receives the Outbrain recommendations response together with the OBRequest that
 * produced it, once ads have loaded.
 */
package com.landevia.zalrira.android.activity.hindi.data.model.ads;

import com.outbrain.OBSDK.Entities.OBRecommendationsResponse;
import com.outbrain.OBSDK.FetchRecommendations.OBRequest;

public interface OutBrainAdLoadCallBack {
    void adsLoaded(OBRecommendationsResponse response, OBRequest request);
}
