/*
 * Gson root wrapper whose "items" key deserializes into one Items configuration object.
 */
package com.landevia.zalrira.android.activity.hindi.data.model.home

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class RootJsonCategory {

    @SerializedName("items")
    @Expose
    var items: Items? = null

}
