// Stand-in for Google Analytics for Android's Tracker (com.google.android.gms.analytics), which can't be
// had here: a plain stand-in. Hits are accepted and dropped; nothing is sent.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /** Accepts a hit built by HitBuilders and drops it. */
    public void send(Map<String, String> hit) {
    }
}
