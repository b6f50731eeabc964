/*
 * Receives NetworkCallHandler outcomes, each tagged with its request code and the caller's Bundle.
 */
package com.landevia.zalrira.android.activity.hindi.data.retrofit

import android.os.Bundle

interface NetworkCallInterface {
    fun onFailure(response: Any?, networkCode: Int, data: Bundle?)

    fun onResponse(response: Any?, responseCode: Int, data: Bundle?)
}
