package com.altetra.cxensesdk.model

import com.squareup.moshi.JsonClass

/**
 * key and value are both required and never null.
 */
@JsonClass(generateAdapter = true)
data class ContextParameter(
    val key: String,
    val value: String
)
