package com.zalrira.android.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Opens feeds for XMLParser.
 */
public class ConnectionUtil {

	private static final int TIMEOUT_MS = 15000;

	/**
	 * Opens a GET on urlString and returns the response stream, which the caller reads and closes.
	 * Throws when the connection fails or the server answers other than HTTP 200.
	 */
	public static InputStream openHttpConnection(String urlString) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(urlString).openConnection();
		connection.setRequestMethod("GET");
		connection.setConnectTimeout(TIMEOUT_MS);
		connection.setReadTimeout(TIMEOUT_MS);
		connection.setInstanceFollowRedirects(true);
		connection.connect();
		int code = connection.getResponseCode();
		if (code != HttpURLConnection.HTTP_OK) {
			connection.disconnect();
			throw new IOException("HTTP " + code + " for " + urlString);
		}
		return connection.getInputStream();
	}
}
