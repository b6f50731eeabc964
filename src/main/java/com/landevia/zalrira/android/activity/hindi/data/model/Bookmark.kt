/*
 * Holds six read-only strings for one bookmark; unlike the add request, it has no EMAIL_ID or
 * FB_ID.
 */
package com.landevia.zalrira.android.activity.hindi.data.model

data class Bookmark(
    val BOOKMARK_SECTION: String,
    val ID: String,
    val LANGUAGE_ID: String,
    val THUMBNAIL_PATH: String,
    val TITLE: String,
    val TYPE: String
)
