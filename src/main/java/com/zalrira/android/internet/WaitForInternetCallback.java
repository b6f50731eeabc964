package com.zalrira.android.internet;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Ties a connection check to a screen: WaitForInternet shows its retry dialog on this activity,
 * and the screens call checkConnection() before loading feeds or posting forms.
 */
public class WaitForInternetCallback {

	public final Activity activity;

	public WaitForInternetCallback(Activity activity) {
		this.activity = activity;
	}

	/**
	 * True when the phone has an active, connected network.
	 */
	public boolean checkConnection() {
		ConnectivityManager connMan = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connMan == null ? null : connMan.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
