package com.altetra.cxensesdk.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * All four fields are required. JSON "profile" maps to profiles.
 */
@JsonClass(generateAdapter = true)
data class User(
    val type: String,
    val id: String,
    @Json(name = "profile") val profiles: List<UserProfile>,
    val identities: List<UserIdentity>
)
