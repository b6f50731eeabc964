/*
 * Plain stand-in for the Taboola widget callback (com.taboola.android.listeners.TBLClassicListener),
 * with the two methods the app overrides. The defaults do nothing; onItemClick answers true
 * (leave the click to the SDK).
 */
package com.taboola.android.listeners;

public class TBLClassicListener {

    public void onAdReceiveFail(String error) {
    }

    public boolean onItemClick(String placementName, String itemId, String clickUrl, boolean isOrganic,
                               String customData) {
        return true;
    }
}
