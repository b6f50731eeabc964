/*
 * Holds one nullable response string, mapped by Gson from the "response" key.
 */
package com.landevia.zalrira.android.activity.hindi.data.model

import com.google.gson.annotations.SerializedName

class PaymentResponse {
    @SerializedName("response")
    var response: String? = null
        /**
         * Only this class can assign it, so other code only reads it.
         */
        private set
}
