package com.altetra.cxensesdk.model

import com.squareup.moshi.JsonClass

/**
 * Both fields may be null.
 */
@JsonClass(generateAdapter = true)
data class UserProfile(
    val item: String?,
    val groups: List<UserProfileGroup>?
)
