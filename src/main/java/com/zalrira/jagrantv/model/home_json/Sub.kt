/*
 * Holds one sub-entry of the home JSON, which Gson fills from the keys named in each
 * SerializedName annotation.
 */
package com.zalrira.jagrantv.model.home_json

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every field is a non-null String, item_count included, so any numeric use must parse the text
 * first.
 */
data class Sub(@SerializedName("item_count")
               @Expose
               val item_count: String,
               @SerializedName("read_more")
               @Expose
               val read_more: String,
               @SerializedName("sub_key")
               @Expose
               val sub_key: String,
               @SerializedName("sub_label")
               @Expose
               val sub_label: String,
               @SerializedName("sub_label_en")
               @Expose
               val sub_label_en: String,
               @SerializedName("sub_type")
               @Expose
               val sub_type: String)
