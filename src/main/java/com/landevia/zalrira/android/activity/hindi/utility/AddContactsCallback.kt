package com.landevia.zalrira.android.activity.hindi.utility

import android.app.Activity
import android.text.TextUtils
import android.util.Log

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * Logs the OkHttp outcome, always hopping to the activity's main thread first.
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
        activity.runOnUiThread {
            try {
                if (response.body != null && !TextUtils.isEmpty(response.body.toString())) {
                    // string() consumes the body stream, so the body can be read only once.
                    val responseRes = response.body!!.string()
                    Log.i("NetCore Response::", responseRes)
                }

            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

}
