package com.altetra.cxensesdk.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * All three fields are required. JSON "profile" maps to items.
 */
@JsonClass(generateAdapter = true)
data class UserExternalData(
    val type: String,
    val id: String,
    @Json(name = "profile") val items: List<ExternalItem>
)
