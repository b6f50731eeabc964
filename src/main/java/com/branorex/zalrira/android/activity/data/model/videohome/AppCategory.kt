/*
 * Holds one video category as Gson reads it from JSON, each field bound to its key by
 * @SerializedName and marked @Expose.
 */
package com.branorex.zalrira.android.activity.data.model.videohome

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zalrira.jagrantv.model.home_json.Sub

/**
 * Tab views show label to users with the Hindi preference when it is non-empty, and label_en
 * otherwise.
 */
data class AppCategory(
    @Expose
    @SerializedName("icon_url")
    val icon_url: String,
    @Expose
    @SerializedName("label")
    val label: String,
    @Expose
    @SerializedName("label_en")
    val label_en: String,
    @Expose
    @SerializedName("order")
    val order: String,
    @Expose
    @SerializedName("status")
    val status: String,
    @Expose
    @SerializedName("sub")
    val sub: List<Sub>,
    @Expose
    @SerializedName("url")
    val url: String,
    @Expose
    @SerializedName("url_1")
    val url_1: String
)
