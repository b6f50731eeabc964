/*
 * Carries one contact's email, name, mobile number, age and city in private fields, each with a
 * getter and setter that store values without any checks.
 */
package com.landevia.zalrira.android.activity.hindi.data.model;

public class NetcoreAddContactRequest {

    private String EMAIL;
    private String NAME;
    private String MOBILE;
    /**
     * An int, so an age that was never set reads as 0 and cannot be told apart from an explicit 0.
     */
    private int AGE;
    private String CITY;

    public String getEMAIL() {
        return EMAIL;
    }

    public void setEMAIL(String EMAIL) {
        this.EMAIL = EMAIL;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getMOBILE() {
        return MOBILE;
    }

    public void setMOBILE(String MOBILE) {
        this.MOBILE = MOBILE;
    }

    public int getAGE() {
        return AGE;
    }

    public void setAGE(int AGE) {
        this.AGE = AGE;
    }

    public String getCITY() {
        return CITY;
    }

    public void setCITY(String CITY) {
        this.CITY = CITY;
    }

}
