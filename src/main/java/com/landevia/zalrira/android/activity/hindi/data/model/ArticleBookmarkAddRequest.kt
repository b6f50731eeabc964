/*
 * Holds the eight mutable string fields of a bookmark-add request; being a data class, it gets
 * value equality, copy and toString.
 */
package com.landevia.zalrira.android.activity.hindi.data.model

data class ArticleBookmarkAddRequest(
    var BOOKMARK_SECTION: String,
    var EMAIL_ID: String,
    var FB_ID: String,
    var ID: String,
    var LANGUAGE_ID: String,
    var THUMBNAIL_PATH: String,
    var TITLE: String,
    var TYPE: String
)
