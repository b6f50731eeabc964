/*
 * Plain stand-in for the old AdMob SDK's banner view (com.google.ads.AdView), as the old Java
 * screens call it. It is an empty view: no ad is ever requested or shown.
 */
package com.google.ads;

import android.app.Activity;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Activity activity, AdSize adSize, String adUnitId) {
        super(activity);
    }

    /** Does nothing: the banner stays empty and no listener exists to be told. */
    public void loadAd(AdRequest request) {
    }

    /** Releases the banner: its (empty) content is cleared. */
    public void destroy() {
        removeAllViews();
    }
}
