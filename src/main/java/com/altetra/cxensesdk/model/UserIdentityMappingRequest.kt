package com.altetra.cxensesdk.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only id may be left out, and it then defaults to null. JSON "cxid" maps to altetraId.
 */
@JsonClass(generateAdapter = true)
class UserIdentityMappingRequest(@param:Json(name = "cxid") val altetraId: String,

                                 @param:Json(name = "type")
                                 val type: String,

                                 @param:Json(name = "id")
                                 val id: String? = null)
