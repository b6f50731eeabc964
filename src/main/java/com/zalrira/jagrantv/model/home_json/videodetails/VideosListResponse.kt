/*
 * Wraps a Gson-mapped Response together with the nextCursorMark string, which defaults to empty
 * when the constructor omits it.
 */
package com.zalrira.jagrantv.model.home_json.videodetails

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class VideosListResponse(@Expose @SerializedName("response") val responseData: Response,
                              @Expose @SerializedName("nextCursorMark") var nextCursorMark: String = ""
)
