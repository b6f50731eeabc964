package com.altetra.cxensesdk.model

import com.squareup.moshi.JsonClass

/**
 * url, categories, keywords, neighbors and parameters are required; the other four may be null.
 */
@JsonClass(generateAdapter = true)
data class WidgetContext(
    val url: String,
    val referrer: String?,
    val pageclass: String?,
    val sentiment: String?,
    val recommending: Boolean?,
    val categories: MutableMap<String, String>,
    val keywords: MutableList<String>,
    val neighbors: MutableList<String>,
    val parameters: MutableList<ContextParameter>
)
