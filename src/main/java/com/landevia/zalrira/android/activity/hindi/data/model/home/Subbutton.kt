/*
 * Describes one button listed in SubCategory.sub_button. It is made Parcelable by writing its six
 * strings and then its Subcat inline in the same parcel.
 */
package com.landevia.zalrira.android.activity.hindi.data.model.home

import android.os.Parcel
import android.os.Parcelable

 data class Subbutton(val sub_button_label: String,val sub_button_label_en: String, val sub_button_key: String,val type: String, val icon_url: String, val outbrain_url: String, val subcat: Subcat) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(sub_button_label)
        out.writeString(sub_button_label_en)
        out.writeString(sub_button_key)
        out.writeString(type)
        out.writeString(icon_url)
        out.writeString(outbrain_url)
        // The Subcat's fields are written directly, with no type marker or null flag. For that
        // reason createFromParcel calls Subcat.createFromParcel rather than readParcelable.
        subcat.writeToParcel(out, flags)
    }

    companion object CREATOR : Parcelable.Creator<Subbutton> {
        override fun createFromParcel(parcel: Parcel): Subbutton {
            // Relies on the write order above. A null string (Gson can leave one) reads back as "".
            return Subbutton(parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString() ?: "",parcel.readString() ?: "",Subcat.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<Subbutton?> {
            return arrayOfNulls(size)
        }
    }
}
