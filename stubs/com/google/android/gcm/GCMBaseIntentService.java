/*
 * Plain stand-in for the old GCM base service (com.google.android.gcm.GCMBaseIntentService), with
 * the callbacks the old GCMIntentService overrides. GCM can't be had here: no registration or
 * message ever arrives, so the service handles every intent by doing nothing.
 */
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {

    protected GCMBaseIntentService(String... senderIds) {
        super("GCMBaseIntentService");
    }

    /** Does nothing: nothing from GCM arrives here. */
    @Override
    protected void onHandleIntent(Intent intent) {
    }

    protected abstract void onRegistered(Context context, String registrationId);

    protected abstract void onUnregistered(Context context, String registrationId);

    protected abstract void onMessage(Context context, Intent intent);

    protected abstract void onError(Context context, String errorId);

    protected void onDeletedMessages(Context context, int total) {
    }

    /** Default: the error may be retried. */
    protected boolean onRecoverableError(Context context, String errorId) {
        return true;
    }
}
