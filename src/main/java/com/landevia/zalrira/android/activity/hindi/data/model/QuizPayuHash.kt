package com.landevia.zalrira.android.activity.hindi.data.model

/**
 * The paid-quiz hash answer, {"result": {...five hashes...}}.
 */
data class QuizPayuHash(
    val result: Result
)
