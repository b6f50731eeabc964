/*
 * Plain stand-in for the Outbrain fetch callback
 * (com.outbrain.OBSDK.FetchRecommendations.RecommendationsListener), as the app implements it.
 */
package com.outbrain.OBSDK.FetchRecommendations;

import com.outbrain.OBSDK.Entities.OBRecommendationsResponse;

public interface RecommendationsListener {

    void onOutbrainRecommendationsSuccess(OBRecommendationsResponse recommendations);

    void onOutbrainRecommendationsFailure(Exception ex);
}
