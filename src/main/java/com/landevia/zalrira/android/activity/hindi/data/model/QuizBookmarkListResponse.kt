/*
 * Wraps the list of QuizBookmark entries held in its bookmarks field.
 */
package com.landevia.zalrira.android.activity.hindi.data.model

import java.util.ArrayList

data class QuizBookmarkListResponse(
    val bookmarks: ArrayList<QuizBookmark>
)
