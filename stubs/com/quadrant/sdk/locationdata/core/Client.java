/*
 * Plain stand-in for Quadrant's location-data client (com.quadrant.sdk.locationdata.core.Client),
 * with only what the app calls. It does nothing: no location is tracked or sent.
 */
package com.quadrant.sdk.locationdata.core;

public final class Client {

    private static final Client INSTANCE = new Client();

    private Client() {
    }

    public static Client getInstance() {
        return INSTANCE;
    }

    /** Does nothing. */
    public void startTrackingLocation() {
    }

    /** The result callback as the app implements it. */
    public interface ResultCallback {
        void onSuccess(String result);

        void onError(String result);
    }
}
