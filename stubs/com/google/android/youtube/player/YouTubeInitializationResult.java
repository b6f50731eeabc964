/*
 * Plain stand-in for the YouTube player API's initialization failure result
 * (com.google.android.youtube.player.YouTubeInitializationResult), with the members the app's
 * onInitializationFailure reads. The stand-in player view always initializes successfully, so no
 * result is ever made.
 */
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.Dialog;

public final class YouTubeInitializationResult {

    private YouTubeInitializationResult() {
    }

    public boolean isUserRecoverableError() {
        return false;
    }

    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new Dialog(activity);
    }
}
