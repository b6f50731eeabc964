/*
 * Plain stand-in for the Outbrain SDK's entry point (com.outbrain.OBSDK.Outbrain), with only the
 * calls the app makes. Nothing touches the network: every fetch fails (the listener is told on the
 * main thread with an exception), so the app shows no recommendations.
 */
package com.outbrain.OBSDK;

import android.os.Handler;
import android.os.Looper;

import com.outbrain.OBSDK.Entities.OBRecommendation;
import com.outbrain.OBSDK.FetchRecommendations.OBRequest;
import com.outbrain.OBSDK.FetchRecommendations.RecommendationsListener;
import com.outbrain.OBSDK.Viewability.OBTextView;

public final class Outbrain {

    private Outbrain() {
    }

    /** Always fails: the listener's failure method is called later on the main thread. */
    public static void fetchRecommendations(OBRequest request, final RecommendationsListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onOutbrainRecommendationsFailure(
                        new Exception("Outbrain stand-in: no recommendations are served here"));
            }
        });
    }

    /** Does nothing: there is no viewability tracking here. */
    public static void registerOBTextView(OBTextView textView, OBRequest request) {
    }

    /** No recommendation has a click URL here: always "". */
    public static String getUrl(OBRecommendation recommendation) {
        return "";
    }

    /** No about page here: always "" (the callers then do nothing). */
    public static String getOutbrainAboutURL() {
        return "";
    }
}
