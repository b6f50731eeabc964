package com.altetra.cxensesdk.model

import com.squareup.moshi.JsonClass

/**
 * type and id are both required and never null.
 */
@JsonClass(generateAdapter = true)
data class UserIdentity(
    val type: String,
    val id: String
)
