/*
 * A mutable request with five string fields, each empty until assigned.
 */
package com.landevia.zalrira.android.activity.hindi.data.model

class PaymentStatusRequest {
    var email : String = ""
    var status : String = ""
    var sync : String = ""
    var fbid : String = ""
    var appname : String = ""
}
