/*
 * Picks a bookmark to remove by ID and QUIZ_ID, along with EMAIL_ID and FB_ID.
 */
package com.landevia.zalrira.android.activity.hindi.data.model

data class QuizBookmarkRemoveRequest(
    var ID: String,
    var EMAIL_ID: String,
    var FB_ID: String,
    var QUIZ_ID: String,
)
