/*
 * Location-client result callback: on success it starts location tracking and logs the result, and
 * on error it only logs the message.
 */
package com.landevia.zalrira.android.activity.hindi.ui.activity

import android.util.Log

import com.quadrant.sdk.locationdata.core.Client

class ArticleDetailQuadrantCallback : Client.ResultCallback {
    override fun onSuccess(result: String) {
        Client.getInstance().startTrackingLocation()
        Log.i("Quadrant Success", "::" + result)
    }

    override fun onError(result: String?) {
        Log.e("Quadrant Error", result.toString())
    }
}
