/*
 * Checks connectivity once and, if offline, keeps showing a Retry/Cancel dialog from a background
 * thread until a connection appears or the user cancels. The thread and both dialog buttons share
 * the isRetrying object as a lock. Retry only wakes the thread so it re-checks the network. Cancel
 * also clears the flag so the loop ends. Each pass posts the dialog to the UI thread, then blocks
 * in wait until a button is pressed.
 */
package com.zalrira.android.internet;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.util.Log;

public class WaitForInternet {
	public static void setCallback(WaitForInternetCallback callback) {
		final ConnectivityManager connMan = (ConnectivityManager) callback.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		// Having no active network counts as disconnected; the result is wrapped so the thread
		// below can update it.
		final MutableBoolean isConnected = new MutableBoolean(connMan.getActiveNetworkInfo()!=null && connMan.getActiveNetworkInfo().isConnected());

		if (!isConnected.value) {		
			final MutableBoolean isRetrying = new MutableBoolean(true);

			final AlertDialog.Builder connDialog = new AlertDialog.Builder(callback.activity);

			connDialog.setTitle("Network not available");
			connDialog.setMessage("Your phone cannot currently access the internet.");
			connDialog.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					synchronized(isRetrying) {
						isRetrying.notify();
					}
				}
			});
			connDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					synchronized(isRetrying) {
						isRetrying.value = false;
						isRetrying.notify();
					}
				}
			});

			// Keeps showing the dialog until a connection is found or the user cancels
			new Thread() {
				public void run() {
					while (!isConnected.value && isRetrying.value) {
						callback.activity.runOnUiThread(new Runnable(){
							@Override
							public void run() {
                    connDialog.show();
							}
						});
						// Blocks until a button calls notify; an interrupt is only logged, and the
						// loop then re-checks as though Retry had been pressed.
						synchronized(isRetrying) {
							try {
								isRetrying.wait();
							} catch (InterruptedException e) {
								Log.w("junction", "Error waiting for retry lock", e);
							}
						}

						// Re-read after each wake, so a still-offline device with retrying enabled
						// sees the dialog again.
						isConnected.value = connMan.getActiveNetworkInfo()!=null && connMan.getActiveNetworkInfo().isConnected();
					}

					boolean isConnectedFinal = isConnected.value;
				}
			}.start();
		}
	}
}
