/*
 * Carries the same fields as QuizBookmark, plus EMAIL_ID and FB_ID to tie the new bookmark to a
 * user.
 */
package com.landevia.zalrira.android.activity.hindi.data.model

data class QuizBookmarkAddRequest(
    val BOOKMARK_SECTION: String,
    val EMAIL_ID: String,
    val EXPLANATION: String,
    val FB_ID: String,
    val ID: String,
    val LANGUAGE_ID: String,
    val QUESTION_TEXT: String,
    val QUIZ_CORRECT_ANSWER: String,
    val QUIZ_ID: String
)
