/*
 * Plain stand-in for the Taboola SDK's entry point (com.taboola.android.Taboola), with only the
 * call the app makes. Nothing touches the network; the units it builds stay empty.
 */
package com.taboola.android;

public final class Taboola {

    private Taboola() {
    }

    public static TBLClassicPage getClassicPage(String pageUrl, String pageType) {
        return new TBLClassicPage();
    }
}
