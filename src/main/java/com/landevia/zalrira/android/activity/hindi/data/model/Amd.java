/*
 * Holds one shared set of named string values, which all start as empty strings and are reached
 * through a lazily created instance. Code gets the object with getInstance, then reads or writes
 * values either through the getter and setter pairs or straight through the public fields. Both
 * routes act the same way, because each of the twelve accessor pairs only returns or assigns its
 * own field. Nothing here validates or converts the values, so later readers see exactly the
 * string a caller stored.
 */
package com.landevia.zalrira.android.activity.hindi.data.model;

public class Amd {
    /**
     * Public and mutable, so other code can swap or clear the shared object. After it is set to
     * null, the next getInstance call builds a fresh one with every value back to empty.
     */
    public static Amd instance;
    /**
     * Each value starts as an empty string rather than null, so a reader that runs before any
     * setter gets "" and can call string methods without a null check. A setter can still store
     * null.
     */
    public String Listing_second_Ad_Vendor = "";
    public String epaperlist_fourth_position = "";
    public String Quiz_Interstitial_320_480 = "";
    public String Reward_Video_320_480 = "";
    public String ca_detail_bottom_300x250 = "";
    public String ca_detail_sticky_320x50 = "";
    public String ca_detail_top_300x250 = "";
    public String ca_detail_interstitial_320x480 = "";
    public String ca_listing_bottom_300x250 = "";
    public String ca_listing_interstitial_320x480 = "";
    public String ca_listing_sticky_320x50 = "";
    public String ca_listing_top_300x250 = "";

    /**
     * Private, so within this class getInstance is the only place an object is built.
     */
    private Amd() {

    }

    /**
     * Creates the object on the first call, or on the first call after instance was cleared. Later
     * calls return that same object, so a write made by one caller is seen by every other caller
     * holding the result.
     */
    public static Amd getInstance() {
        if (instance == null) {
            instance = new Amd();
        }
        return instance;
    }

    public String getListing_second_Ad_Vendor() {
        return Listing_second_Ad_Vendor;
    }

    public void setListing_second_Ad_Vendor(String Listing_second_Ad_Vendor) {
        this.Listing_second_Ad_Vendor = Listing_second_Ad_Vendor;
    }

    public String getCa_detail_bottom_300x250() {
        return ca_detail_bottom_300x250;
    }

    public void setCa_detail_bottom_300x250(String ca_detail_bottom_300x250) {
        this.ca_detail_bottom_300x250 = ca_detail_bottom_300x250;
    }

    public String getCa_detail_sticky_320x50() {
        return ca_detail_sticky_320x50;
    }

    public void setCa_detail_sticky_320x50(String ca_detail_sticky_320x50) {
        this.ca_detail_sticky_320x50 = ca_detail_sticky_320x50;
    }

    public String getCa_detail_top_300x250() {
        return ca_detail_top_300x250;
    }

    public void setCa_detail_top_300x250(String ca_detail_top_300x250) {
        this.ca_detail_top_300x250 = ca_detail_top_300x250;
    }

    public String getCa_detail_interstitial_320x480() {
        return ca_detail_interstitial_320x480;
    }

    public void setCa_detail_interstitial_320x480(String ca_detail_interstitial_320x480) {
        this.ca_detail_interstitial_320x480 = ca_detail_interstitial_320x480;
    }

    public String getCa_listing_bottom_300x250() {
        return ca_listing_bottom_300x250;
    }

    public void setCa_listing_bottom_300x250(String ca_listing_bottom_300x250) {
        this.ca_listing_bottom_300x250 = ca_listing_bottom_300x250;
    }

    public String getCa_listing_interstitial_320x480() {
        return ca_listing_interstitial_320x480;
    }

    public void setCa_listing_interstitial_320x480(String ca_listing_interstitial_320x480) {
        this.ca_listing_interstitial_320x480 = ca_listing_interstitial_320x480;
    }

    public String getCa_listing_sticky_320x50() {
        return ca_listing_sticky_320x50;
    }

    public void setCa_listing_sticky_320x50(String ca_listing_sticky_320x50) {
        this.ca_listing_sticky_320x50 = ca_listing_sticky_320x50;
    }

    public String getCa_listing_top_300x250() {
        return ca_listing_top_300x250;
    }

    public void setCa_listing_top_300x250(String ca_listing_top_300x250) {
        this.ca_listing_top_300x250 = ca_listing_top_300x250;
    }

    public String getQuiz_Interstitial_320_480() {
        return Quiz_Interstitial_320_480;
    }

    public void setQuiz_Interstitial_320_480(String quiz_Interstitial_320_480) {
        Quiz_Interstitial_320_480 = quiz_Interstitial_320_480;
    }

    public String getReward_Video_320_480() {
        return Reward_Video_320_480;
    }

    public void setReward_Video_320_480(String reward_Video_320_480) {
        Reward_Video_320_480 = reward_Video_320_480;
    }

    public String getEpaperlist_fourth_position() {
        return epaperlist_fourth_position;
    }

    public void setEpaperlist_fourth_position(String epaperlist_fourth_position) {
        this.epaperlist_fourth_position = epaperlist_fourth_position;
    }
}
