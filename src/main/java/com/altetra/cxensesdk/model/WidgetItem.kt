/*
 * Holds one widget entry: title, link, click link and extra properties.
 */
package com.altetra.cxensesdk.model

class WidgetItem(
    val title: String?,
    val url: String?,
    val clickUrl: String?,
    val properties: Map<String, Any>
)
