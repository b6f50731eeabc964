/*
 * Plain stand-in for an Outbrain request (com.outbrain.OBSDK.FetchRecommendations.OBRequest):
 * the page URL and widget id the app builds it from.
 */
package com.outbrain.OBSDK.FetchRecommendations;

public class OBRequest {

    private final String url;
    private final String widgetId;

    public OBRequest(String url, String widgetId) {
        this.url = url;
        this.widgetId = widgetId;
    }
}
