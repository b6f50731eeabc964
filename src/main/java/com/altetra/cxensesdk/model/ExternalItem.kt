package com.altetra.cxensesdk.model

import com.squareup.moshi.JsonClass

/**
 * group and item are both required and never null.
 */
@JsonClass(generateAdapter = true)
data class ExternalItem(
    val group: String,
    val item: String
)
