/*
 * Callback with one method each for success and for cancellation.
 */
package com.landevia.zalrira.android.activity.hindi.data.appinterface;

public interface GDPRResponseListener {
    void onSuccess();

    void onCancel();
}
