/*
 * Gson fills message from the JSON "message" key, and it stays null when that key is absent.
 */
package com.landevia.zalrira.android.activity.hindi.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BookmarkSuccess(
        @Expose
        @SerializedName("message")
        val message: String? = null
)
