package com.landevia.zalrira.android.activity.hindi.utility

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Plain blocking HTTP for small text documents (the ad-config JSON). Call it off the main thread.
 */
object WebService {

    private const val TIMEOUT_MS = 15000

    /**
     * GETs [url] and returns the response body (UTF-8). A failed connection or a status other than
     * 2xx throws IOException, so callers never take an error page or an empty text for the document.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun GET(url: String): String {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "GET"
            connection.connectTimeout = TIMEOUT_MS
            connection.readTimeout = TIMEOUT_MS
            connection.instanceFollowRedirects = true
            val code = connection.responseCode
            if (code !in 200..299) {
                throw IOException("GET $url answered HTTP $code")
            }
            return connection.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
        } finally {
            connection.disconnect()
        }
    }
}
