package com.altetra.cxensesdk.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Both lists are required. JSON "siteGroupIds" maps to siteGroups.
 */
@JsonClass(generateAdapter = true)
data class UserSegmentRequest(
    val identities: List<UserIdentity>,
    @Json(name = "siteGroupIds") val siteGroups: List<String>
)
