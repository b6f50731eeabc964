/*
 * Plain stand-in for play-services-ads' LoadAdError, which the served play-services-ads 19.0.1
 * lacks. Only the member the app's ad callbacks read (the error code) is here; every other class
 * of com.google.android.gms.ads comes from the served package.
 */
package com.google.android.gms.ads;

public class LoadAdError {

    private final int code;

    public LoadAdError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
