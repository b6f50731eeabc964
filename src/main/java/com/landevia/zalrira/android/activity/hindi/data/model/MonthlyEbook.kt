/*
 * Holds an ebook URL together with two label strings, label and label_en.
 */
package com.landevia.zalrira.android.activity.hindi.data.model

data class MonthlyEbook(
        val ebook_url:String,
        val label:String,
        val label_en:String
)
