package com.landevia.zalrira.android.activity.hindi.data.model.feed

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * One page of feed results; docs stays null when the JSON omits it, and numFound and start arrive
 * as text.
 */
class Response {
    @SerializedName("docs")
    var docs:ArrayList<Doc>?=null

    @SerializedName("numFound")
    var numFound:String?=null

    @SerializedName("start")
    var start:String=""

}
