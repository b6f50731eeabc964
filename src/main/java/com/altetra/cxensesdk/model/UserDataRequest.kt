package com.altetra.cxensesdk.model

import com.squareup.moshi.JsonClass

/**
 * type and id are required; groups, recent and identityTypes default to null.
 */
@JsonClass(generateAdapter = true)
data class UserDataRequest(
    val type: String,
    val id: String,
    val groups: List<String>? = null,
    val recent: Boolean? = null,
    val identityTypes: List<String>? = null
)
