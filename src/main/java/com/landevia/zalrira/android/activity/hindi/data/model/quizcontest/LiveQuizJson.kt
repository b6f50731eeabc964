/*
 * Outer JSON shape whose live_quiz field nests a LiveQuiz object.
 */
package com.landevia.zalrira.android.activity.hindi.data.model.quizcontest

data class LiveQuizJson(
    val live_quiz: LiveQuiz
)
