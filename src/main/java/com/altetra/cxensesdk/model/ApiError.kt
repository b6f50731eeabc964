package com.altetra.cxensesdk.model

import com.squareup.moshi.JsonClass

/**
 * error may be null, and it defaults to null when the JSON has no "error" key.
 */
@JsonClass(generateAdapter = true)
data class ApiError(
    val error: String? = null
)
