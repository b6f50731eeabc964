/*
 * Plain stand-in for the YouTube player API's host activity
 * (com.google.android.youtube.player.YouTubeBaseActivity). The YouTube app can't be had here; this
 * is an ordinary Activity that the app's player screens extend.
 */
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
