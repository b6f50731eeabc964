/*
 * Holds a user's id map and optional like and dislike preferences.
 */
package com.altetra.cxensesdk.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ContentUser() {
    /**
     * Stores userId under the "usi" key.
     */
    constructor(userId: String) : this() {
        ids[USI_ID] = userId
    }
    var ids: MutableMap<String, String> = mutableMapOf()
        internal set
    var likes: UserPreference? = null
    var dislikes: UserPreference? = null

    companion object {
        const val USI_ID = "usi"
    }
}
