/*
 * Maps the JSON "docs" array onto docList, whose entries may be null.
 */
package com.zalrira.jagrantv.model.home_json.videodetails

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Response(
    @SerializedName("docs") @Expose val docList: List<VideoDoc?>
)
