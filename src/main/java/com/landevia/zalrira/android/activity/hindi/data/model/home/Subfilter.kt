/*
 * Lets a subfilter, made of five strings and an optional list of categories, travel through an
 * Android Parcel. writeToParcel writes the five strings, then a presence marker, then a count and
 * each category in turn. createFromParcel reads them back in exactly that order, so the two
 * methods must change together.
 */
package com.landevia.zalrira.android.activity.hindi.data.model.home

import android.os.Parcel
import android.os.Parcelable

data class Subfilter(
    val sub_filter_label: String,
    val sub_filter_label_en: String,
    val sub_filter_key: String,
    val type: String,
    val url_domain: String,
    var sub_filter_categories: ArrayList<SubfilterCategory>? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sub_filter_label)
        parcel.writeString(sub_filter_label_en)
        parcel.writeString(sub_filter_key)
        parcel.writeString(type)
        parcel.writeString(url_domain)
        // The 1/0 marker lets the reader tell a null list from an empty one; for two categories
        // the stream holds 1, 2, then two five-string records.
        if (sub_filter_categories != null) {
            parcel.writeInt(1)
            parcel.writeInt(sub_filter_categories!!.size)
            sub_filter_categories?.forEach { it.writeToParcel(parcel, flags) }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Subfilter> {
        override fun createFromParcel(parcel: Parcel): Subfilter {
            // Null strings come back as ""; sub_filter_categories stays null unless the marker
            // below is non-zero.
            val subfilter = Subfilter(
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "" // Read url_domain from Parcel
            )
            // A zero marker means the category list was null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                subfilter.sub_filter_categories = ArrayList(size)
                for (i in 0 until size) {
                    // Each record is read by SubfilterCategory's own creator, which takes exactly
                    // the five strings its writeToParcel wrote, so the next record starts where
                    // this one ends.
                    subfilter.sub_filter_categories?.add(
                        SubfilterCategory.CREATOR.createFromParcel(
                            parcel
                        )
                    )
                }
            }
            return subfilter
        }

        override fun newArray(size: Int): Array<Subfilter?> {
            return arrayOfNulls(size)
        }
    }
}
