package com.landevia.zalrira.android.activity.hindi.data.model

/**
 * The notification inbox feed is a JSON array of NotificationData; this outer class only names
 * the element type.
 */
class NotificationFeed {

    /**
     * One past push. The keys are those of the push data payload (MyFirebaseMessagingService), so
     * an inbox row can show title and image and open the same screen the push did: type selects
     * the screen, category the section, and data carries the article id, quiz id or URL.
     */
    data class NotificationData(
        val type: String? = null,
        val title: String? = null,
        val data: String? = null,
        val imageURL: String? = null,
        val category: String? = null
    )
}
