package com.altetra.cxensesdk.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Both fields are required. JSON "visibilitySeconds" maps to seconds.
 */
@JsonClass(generateAdapter = true)
data class Impression(
    val clickUrl: String,
    @Json(name = "visibilitySeconds") val seconds: Int
)
