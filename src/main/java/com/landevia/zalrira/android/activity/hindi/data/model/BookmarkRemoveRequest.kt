/*
 * Carries ID, LANGUAGE_ID, EMAIL_ID and FB_ID as plain mutable fields.
 */
package com.landevia.zalrira.android.activity.hindi.data.model

data class BookmarkRemoveRequest(
        var ID: String,
        var EMAIL_ID: String,
        var FB_ID: String,
        var LANGUAGE_ID: String
)
