package com.landevia.zalrira.android.activity.hindi.utility

import android.app.Activity
import android.util.Log

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * Logs the OkHttp outcome on the activity's main thread; a response body is read before the hop.
 */
class AddContactsCallback(private val activity: Activity) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        activity.runOnUiThread {
            try {
                // A null message makes !! throw; the catch below prints that instead of crashing.
                Log.i("NetCore Failure::", e.message!!)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onResponse(call: Call, response: Response) {
        // string() consumes the body stream, so the body can be read only once. It is read here,
        // on OkHttp's thread, because reading the network on the main thread throws.
        val responseRes = try {
            response.body?.string()
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
        activity.runOnUiThread {
            if (responseRes != null) {
                Log.i("NetCore Response::", responseRes)
            }
        }
    }

}
