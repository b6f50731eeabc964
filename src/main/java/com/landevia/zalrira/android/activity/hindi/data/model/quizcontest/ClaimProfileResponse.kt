package com.landevia.zalrira.android.activity.hindi.data.model.quizcontest

/**
 * One element of the prize-claim answer: success as a String flag and a message to show.
 */
data class ClaimProfileResponse(
    val success: String? = null,
    val message: String? = null
)
