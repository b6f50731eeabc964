/*
 * Groups five hash strings delivered together, each field named for the operation it accompanies.
 */
package com.landevia.zalrira.android.activity.hindi.data.model

data class Result(
    val get_merchant_ibibo_codes_hash: String,
    val payment_hash: String,
    val payment_related_details_for_mobile_sdk_hash: String,
    val vas_for_mobile_sdk_hash: String,
    val verify_payment_hash: String
)
