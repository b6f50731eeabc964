/*
 * Carries a BOOKMARK_SECTION along with the EMAIL_ID and FB_ID identifiers.
 */
package com.landevia.zalrira.android.activity.hindi.data.model

data class BookmarkListRequest(
        var BOOKMARK_SECTION: String,
        var EMAIL_ID: String,
        var FB_ID: String
)
