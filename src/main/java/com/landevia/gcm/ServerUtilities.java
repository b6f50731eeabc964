package com.landevia.gcm;

import android.content.Context;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Tells the app's push server (CommonUtilities.SERVER_URL) about this device's GCM registration
 * id, and records the outcome with GCMRegistrar.setRegisteredOnServer.
 */
public final class ServerUtilities {

	private static final String TAG = "ServerUtilities";
	private static final int TIMEOUT_MS = 15000;

	private ServerUtilities() {
	}

	/**
	 * Registers regId on the server. Returns true when the server accepted it (HTTP 200).
	 */
	public static boolean register(Context context, String regId) {
		try {
			post(CommonUtilities.SERVER_URL, "register", regId);
			GCMRegistrar.setRegisteredOnServer(context, true);
			return true;
		} catch (IOException e) {
			Log.w(TAG, "register failed: " + e.getMessage());
			return false;
		}
	}

	/**
	 * Removes regId from the server. The device counts as unregistered even if the request
	 * fails, as the server drops ids it can no longer reach.
	 */
	public static void unregister(Context context, String regId) {
		try {
			post(CommonUtilities.SERVER_URL, "unregister", regId);
		} catch (IOException e) {
			Log.w(TAG, "unregister failed: " + e.getMessage());
		}
		GCMRegistrar.setRegisteredOnServer(context, false);
	}

	/**
	 * POSTs the form action=...&regId=... and throws unless the answer is HTTP 200.
	 */
	private static void post(String endpoint, String action, String regId) throws IOException {
		String body = "action=" + URLEncoder.encode(action, "UTF-8")
				+ "&regId=" + URLEncoder.encode(regId == null ? "" : regId, "UTF-8");
		byte[] bytes = body.getBytes("UTF-8");
		HttpURLConnection conn = (HttpURLConnection) new URL(endpoint).openConnection();
		try {
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			conn.setRequestMethod("POST");
			conn.setFixedLengthStreamingMode(bytes.length);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(bytes);
			out.close();
			int status = conn.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				throw new IOException("Post failed with error code " + status);
			}
		} finally {
			conn.disconnect();
		}
	}
}
