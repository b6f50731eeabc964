/*
 * Holds one category under a subfilter and writes it to a Parcel as five strings in field order;
 * createFromParcel reads those five back in the same order, so Subfilter can place these records
 * back to back in its own parcel.
 */
package com.landevia.zalrira.android.activity.hindi.data.model.home

import android.os.Parcel
import android.os.Parcelable

data class SubfilterCategory(
    val key: String,
    val sub_label: String,
    val sub_label_en: String,
    val type: String,
    var url_domain: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(sub_label)
        parcel.writeString(sub_label_en)
        parcel.writeString(type)
        // url_domain is a var, so the value written is the one it holds at the moment of
        // parceling.
        parcel.writeString(url_domain)
    }

    override fun describeContents(): Int {
        // Zero means the parcel carries no file descriptors.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SubfilterCategory> {
        override fun createFromParcel(parcel: Parcel): SubfilterCategory {
            // A null string reads back as "", since Gson can leave these non-null fields null.
            return SubfilterCategory(
                parcel.readString() ?: "",  // key
                parcel.readString() ?: "",  // sub_label
                parcel.readString() ?: "",  // sub_label_en
                parcel.readString() ?: "",   // type
                parcel.readString() ?: ""   // url_domain
            )
        }

        override fun newArray(size: Int): Array<SubfilterCategory?> {
            return arrayOfNulls(size)
        }
    }
}
