/*
 * Immutable profile record; the JSON key "package" maps to ad_package because package is a Kotlin
 * keyword.
 */
package com.landevia.zalrira.android.activity.hindi.data.model

import com.google.gson.annotations.SerializedName

data class UserProfile(
    val email: String,
    val end_date: String,
    val name: String,
    @SerializedName("package")
    val ad_package: String,
    val start_date: String
)
