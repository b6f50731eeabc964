/*
 * Stores, reads and clears string values in the private shared-preferences file named by
 * KEY_APPFREFRENCE, using the context passed at construction. Each call fetches the preferences
 * again, so no setup is needed beyond construction.
 */
package com.landevia.zalrira.android.activity.hindi.utility

import android.content.Context
import android.content.SharedPreferences

import androidx.appcompat.app.AlertDialog

import com.landevia.zalrira.android.activity.hindi.utility.DataConstant.Companion.KEY_APPFREFRENCE

class PrefrenceHelper(activity : Context) {
    private var dialog: AlertDialog? = null
    private var context : Context? = null

    init {
        this.context = activity
    }
    fun savePreferencesString(key : String , value : String){
        val sharedPreferences: SharedPreferences? = this.context?.getSharedPreferences(KEY_APPFREFRENCE, 0)
        val editor: SharedPreferences.Editor? = sharedPreferences?.edit()
        editor?.putString(key, value)
        // apply writes asynchronously: reads see the new value at once, but it may not be on disk
        // yet.
        editor?.apply()
    }

    /**
     * Get Data from Shared Preference
     */
    fun getPreferencesString(key: String): String? {
        val sharedPreferences = context?.getSharedPreferences(KEY_APPFREFRENCE, 0)
        // A missing key yields an empty string, not null; null comes back only when context is
        // null.
        return sharedPreferences?.getString(key, "")
    }

    /**
     * Delete data from Shared Preference
     */

    fun deletePreferencesString(){
        val sharedPreferences: SharedPreferences? = this.context?.getSharedPreferences(KEY_APPFREFRENCE, 0)
        val editor: SharedPreferences.Editor? = sharedPreferences?.edit()
        // clear removes every key in this file, not only strings, and commit writes synchronously
        // on the calling thread.
        editor?.clear()
        editor?.commit()
    }
}
