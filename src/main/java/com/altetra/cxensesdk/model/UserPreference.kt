package com.altetra.cxensesdk.model

import com.squareup.moshi.JsonClass

/**
 * categories and boost are both required and never null.
 */
@JsonClass(generateAdapter = true)
data class UserPreference(
    val categories: List<String>,
    val boost: Double
)
