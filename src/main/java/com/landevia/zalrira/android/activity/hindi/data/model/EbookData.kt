/*
 * Holds a list of NewEbook items in its ebooks property.
 */
package com.landevia.zalrira.android.activity.hindi.data.model

data class EbookData(
    val ebooks:ArrayList<NewEbook>
)
