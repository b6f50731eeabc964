/*
 * Visibility report body carrying a required list of impressions under "impressions".
 */
package com.altetra.cxensesdk.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class WidgetVisibilityReport(
    @Json(name = "impressions") val impressions: List<Impression>
)
