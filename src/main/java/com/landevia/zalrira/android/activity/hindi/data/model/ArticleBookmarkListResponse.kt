/*
 * Wraps a list of Bookmark entries in its single bookmarks field.
 */
package com.landevia.zalrira.android.activity.hindi.data.model

import java.util.ArrayList

data class ArticleBookmarkListResponse(
    val bookmarks: ArrayList<Bookmark>
)
