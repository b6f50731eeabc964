/*
 * Plain stand-in for an Outbrain recommendations answer
 * (com.outbrain.OBSDK.Entities.OBRecommendationsResponse): only the members the app reads. The
 * stand-in Outbrain never answers with one.
 */
package com.outbrain.OBSDK.Entities;

import java.util.List;

public interface OBRecommendationsResponse {

    List<OBRecommendation> getAll();

    OBRecommendation get(int index);
}
