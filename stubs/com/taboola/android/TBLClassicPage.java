/*
 * Plain stand-in for a Taboola page (com.taboola.android.TBLClassicPage): it builds the empty
 * stand-in units the app asks for.
 */
package com.taboola.android;

import android.content.Context;

import com.taboola.android.listeners.TBLClassicListener;

public class TBLClassicPage {

    TBLClassicPage() {
    }

    public TBLClassicUnit build(Context context, String placement, String mode, int placementType,
                                TBLClassicListener listener) {
        return new TBLClassicUnit(context, listener);
    }
}
