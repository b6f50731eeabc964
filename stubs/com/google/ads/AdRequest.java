/*
 * Plain stand-in for the old AdMob SDK's ad request (com.google.ads.AdRequest). It carries
 * nothing; the stand-in AdView never loads an ad.
 */
package com.google.ads;

public class AdRequest {

    public AdRequest() {
    }
}
