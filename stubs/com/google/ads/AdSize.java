/*
 * Plain stand-in for the old AdMob SDK's banner size (com.google.ads.AdSize): only the size the
 * old Java screens name.
 */
package com.google.ads;

public final class AdSize {

    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
