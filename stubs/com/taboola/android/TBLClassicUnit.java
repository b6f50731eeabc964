/*
 * Plain stand-in for a Taboola widget (com.taboola.android.TBLClassicUnit): a view that stays
 * empty. Fetching content fails: the unit's listener is told on the main thread.
 */
package com.taboola.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.taboola.android.listeners.TBLClassicListener;

import java.util.Map;

public class TBLClassicUnit extends FrameLayout {

    private final TBLClassicListener listener;

    TBLClassicUnit(Context context, TBLClassicListener listener) {
        super(context);
        this.listener = listener;
    }

    public void setTargetType(String targetType) {
    }

    public void setUnitExtraProperties(Map<String, String> properties) {
    }

    /** Always fails: the listener's onAdReceiveFail is called later on the main thread. */
    public void fetchContent() {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdReceiveFail("Taboola stand-in: no content is served here");
            }
        });
    }
}
