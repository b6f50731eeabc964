package com.landevia.zalrira.android.activity.hindi.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * An e-paper edition, JSON {name, key}. key is the ecode sent to the page feed; 0 means "all", and
 * then no page request is made. Parcelize provides the CREATOR that Parcel.readList finds through
 * Edition.class when an ItemEpaperCategory is unparcelled.
 */
@Parcelize
data class Edition(
    val name: String? = null,
    val key: Int = 0
) : Parcelable
