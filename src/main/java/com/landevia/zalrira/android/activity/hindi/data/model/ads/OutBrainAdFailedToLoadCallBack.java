/*
 * Interface that hands the exception from a failed ad load to the listener.
 */
package com.landevia.zalrira.android.activity.hindi.data.model.ads;

public interface OutBrainAdFailedToLoadCallBack {
    void adFailedToLoadCallBack(Exception e);
}
