package com.landevia.zalrira.android.activity.hindi.data.model.quizcontest

/**
 * One element of the played-contests answer. A non-empty quiz_history is what MyProfile lists;
 * otherwise message is the text BlankQuizProfile shows.
 */
data class QuizResultResponse(
    val success: String? = null,
    val message: String? = null,
    val quiz_history: List<QuizHistory>? = null
)
