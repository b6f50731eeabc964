/*
 * Top-level home response that Gson reads by mapping the "videos" object into Videos.
 */
package com.zalrira.jagrantv.model.home_json

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class VideoHomeResponse(@SerializedName("videos")
                             @Expose
                             val videos: Videos)
