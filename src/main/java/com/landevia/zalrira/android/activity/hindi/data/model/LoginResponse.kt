package com.landevia.zalrira.android.activity.hindi.data.model

/**
 * One element of the contest registration answer: success as a String flag, a message to show,
 * and the contest user id that is kept in the contest_userid pref.
 */
data class LoginResponse(
    val success: String? = null,
    val message: String? = null,
    val userid: String? = null
)
