package com.altetra.cxensesdk.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * JSON "data" maps to items, which defaults to an empty list when the key is absent.
 */
@JsonClass(generateAdapter = true)
data class UserExternalDataResponse(
    @Json(name = "data") val items: List<UserExternalData> = emptyList()
)
