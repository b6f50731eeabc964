/*
 * Describes a category reached from a Subbutton. It is flattened into a parcel as four strings,
 * then a tab count, then each TabQuizType in turn, and createFromParcel reads the same sequence
 * back.
 */
package com.landevia.zalrira.android.activity.hindi.data.model.home

import android.os.Parcel
import android.os.Parcelable

data class Subcat(val catName: String, val catID: String, val catName_en: String, val url_domain: String, val innerTabNames: ArrayList<TabQuizType>) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(catName)
        out.writeString(catID)
        out.writeString(catName_en)
        out.writeString(url_domain)
        // The count tells the reader how many TabQuizType records follow. For example, two tabs
        // write 2 and then two records back to back.
        out.writeInt(innerTabNames.size)
        for (type in innerTabNames) {
            type.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<Subcat> {
        override fun createFromParcel(parcel: Parcel): Subcat {
            val name = parcel.readString() ?: ""
            val catId = parcel.readString() ?: ""
            val catnameen = parcel.readString() ?: ""
            val url = parcel.readString() ?: ""
            val count = parcel.readInt()
            // The list is sized to count up front. Each TabQuizType must read exactly what its
            // writeToParcel wrote, or every later record is read from the wrong place.
            val innertabnames = ArrayList<TabQuizType>(count)
            for (i in 0 until count) {
                innertabnames.add(TabQuizType.createFromParcel(parcel))
            }
            return Subcat(name, catId, catnameen, url, innertabnames)
        }

        override fun newArray(size: Int): Array<Subcat?> {
            return arrayOfNulls(size)
        }
    }
}
