package com.landevia.zalrira.android.activity.hindi.utility

import android.util.Log
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * Opens a feed for streaming parsers (the e-book XML).
 */
object ServerConnection {

    private const val TIMEOUT_MS = 15000

    /**
     * Opens a GET on [urlString] and returns the response stream, which the caller reads and
     * closes. Returns null when the connection fails or the server answers other than HTTP 200.
     */
    @JvmStatic
    fun openHttpConnection(urlString: String): InputStream? {
        return try {
            val connection = URL(urlString).openConnection() as HttpURLConnection
            connection.requestMethod = "GET"
            connection.connectTimeout = TIMEOUT_MS
            connection.readTimeout = TIMEOUT_MS
            connection.instanceFollowRedirects = true
            connection.allowUserInteraction = false
            connection.connect()
            if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                connection.inputStream
            } else {
                connection.disconnect()
                null
            }
        } catch (e: Exception) {
            Log.w("ServerConnection", "GET $urlString failed: ${e.message}")
            null
        }
    }
}
