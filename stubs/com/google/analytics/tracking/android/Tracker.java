// Stand-in for the old Google Analytics SDK v2's Tracker (com.google.analytics.tracking.android), which
// can't be had here: a plain stand-in. Views, events and timings are accepted and dropped.
package com.google.analytics.tracking.android;

public class Tracker {
    private final String trackingId;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void sendView(String appScreen) {
    }

    public void sendEvent(String category, String action, String label, Long value) {
    }

    public void sendTiming(String category, long intervalInMilliseconds, String name, String label) {
    }

    public void close() {
    }
}
