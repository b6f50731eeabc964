package com.altetra.cxensesdk.model

import com.squareup.moshi.JsonClass

/**
 * Only group may be null; count and weight are required.
 */
@JsonClass(generateAdapter = true)
data class UserProfileGroup(
    val group: String?,
    val count: Int,
    val weight: Double
)
