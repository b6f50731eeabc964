package com.altetra.cxensesdk.model

import com.squareup.moshi.JsonClass

/**
 * Only type is required; id and filter may be null but have no defaults.
 */
@JsonClass(generateAdapter = true)
data class UserExternalDataRequest(
    val type: String,
    val id: String?,
    val filter: String?
)
