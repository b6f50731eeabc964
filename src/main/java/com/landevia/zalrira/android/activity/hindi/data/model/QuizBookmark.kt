/*
 * One saved quiz question with its correct answer, explanation, section, language and ids.
 */
package com.landevia.zalrira.android.activity.hindi.data.model

data class QuizBookmark(
    val BOOKMARK_SECTION: String,
    val EXPLANATION: String,
    val ID: String,
    val LANGUAGE_ID: String,
    val QUESTION_TEXT: String,
    val QUIZ_CORRECT_ANSWER: String,
    val QUIZ_ID: String
)
