/*
 * Holds is_live_quiz_active as a raw string rather than a boolean.
 */
package com.landevia.zalrira.android.activity.hindi.data.model.quizcontest

data class LiveQuiz(
    val is_live_quiz_active: String
)
