package com.landevia.zalrira.android.activity.hindi.data.model.feed

import com.google.gson.annotations.SerializedName

/**
 * Top-level Gson wrapper; the JSON "response" object becomes a Response, empty by default.
 */
class MainResponse {
    @SerializedName("response")
    var responseData:Response= Response()
}
