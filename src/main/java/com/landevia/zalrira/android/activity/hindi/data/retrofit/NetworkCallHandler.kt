/*
 * Runs a Retrofit Call asynchronously and passes the outcome to a NetworkCallInterface. Every
 * callback is tagged with the request code given at construction and the caller's Bundle. A
 * non-null body goes to onResponse. A null body, which includes non-2xx replies, passes the whole
 * Response to onFailure, and a transport error passes the throwable's message. Each instance holds
 * one listener and one code, so a single instance reports every request it runs under the same
 * code.
 */
package com.landevia.zalrira.android.activity.hindi.data.retrofit

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log

import androidx.fragment.app.Fragment

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NetworkCallHandler {

    var mContext: Context? = null
    private lateinit var mCallInterface: NetworkCallInterface
    private var mResponseCode: Int = 0
    private var mActivity: Context? = null
    private var mFragment: Fragment? = null

    /**
     * The context is cast to Activity, so a non-null context that is not an Activity throws
     * ClassCastException here. This constructor leaves mContext null.
     */
    constructor(context: Context?, fragment: Fragment?, callInterface: NetworkCallInterface, responseCode: Int) {
        this.mActivity = context as Activity?
        this.mFragment = fragment
        this.mCallInterface = callInterface
        this.mResponseCode = responseCode
    }

    constructor(context: Application?, callInterface: NetworkCallInterface, responseCode: Int) {
        this.mContext = context
        this.mCallInterface = callInterface
        this.mResponseCode = responseCode
    }


    constructor(context: Context?, callInterface: NetworkCallInterface, responseCode: Int) {
        this.mContext = context
        this.mCallInterface = callInterface
        this.mResponseCode = responseCode
    }

    /**
     * The data Bundle is never read here. It is only echoed back so the listener can match a
     * callback to its request.
     */
    fun <T> callToServerForData(callParams: Call<T>, data: Bundle?) {
        try {
            callParams.enqueue(object : Callback<T> {
                override fun onResponse(call: Call<T>, response: Response<T>) {
                    if (response.body() != null) {
                        mCallInterface.onResponse(response.body(), mResponseCode, data)
                    } else {
                        // Passing the whole Response lets the listener inspect the HTTP code or
                        // errorBody.
                        mCallInterface.onFailure(response, mResponseCode, data)
                    }
                }

                override fun onFailure(call: Call<T>, t: Throwable) {
                    Log.e(TAG, t.toString())
                    // t.message can be null, so listeners must accept a null response.
                    mCallInterface.onFailure(t.message, mResponseCode, data)
                }
            })
        } catch (ex: Exception) {
            // This catch is reached only if enqueue itself throws synchronously, for example on a
            // Call that was already executed. The listener then receives the stack trace array.
            ex.printStackTrace()
            mCallInterface.onFailure(ex.stackTrace, mResponseCode, data)
        }

    }

    companion object {
        val TAG: String = NetworkCallHandler::class.java.name
    }
}
