/*
 * Describes a home-screen category: labels, URLs, icons and nested SubCategory and Subfilter
 * lists, read by Gson through the Expose and SerializedName keys and passed around as a
 * Parcelable. writeToParcel emits eight strings, the two lists, and then five strings, and the
 * Parcel constructor consumes them in exactly that sequence. Each list element is handed to its
 * own type's writeToParcel and CREATOR, so those types' parcel layouts must match as well. The
 * companion object serves as the CREATOR that the platform calls to rebuild a Category.
 */
package com.landevia.zalrira.android.activity.hindi.data.model.home

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Category(

        @Expose
        @SerializedName("label")
        var label: String = "",

        @Expose
        @SerializedName("label_en")
        var labelEn: String = "",

        @Expose
        @SerializedName("type")
        var type: String = "",

        @Expose
        @SerializedName("url")
        var url: String = "",

        @Expose
        @SerializedName("url_hn")
        var url_hn: String = "",

        @Expose
        @SerializedName("pos")
        var pos: String = "",

        @Expose
        @SerializedName("id")
        var id: String = "",

        @Expose
        @SerializedName("ad_bucket_value")
        var ad_bucket_value: String = "",

        @Expose
        @SerializedName("sub")
        var sub: List<SubCategory>? = null,

        @Expose
        @SerializedName("sub_filter")
        var sub_filter: List<Subfilter>? = null,

        @Expose
        @SerializedName("icon_url")
        var iconUrl: String = "",

        @Expose
        @SerializedName("amslocation")
        var amslocation: String = "",

        @Expose
        @SerializedName("icon_url_dark_mode")
        var icon_url_dark_mode: String = "",

        @Expose
        @SerializedName("outbrain_url")
        var outbrain_url: String? = "",

        @Expose
        @SerializedName("url_domain")
        var urlDomain: String? = null
) : Parcelable {
    // Each list is stored as a presence flag, then its size, then the elements
    constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            if (parcel.readInt() != 0) {
                // The size is read only after a nonzero flag, so a null list costs one int; an
                // empty list is written as 1, 0 and comes back as an empty list rather than null.
                val count = parcel.readInt()
                ArrayList<SubCategory>(count).apply {
                    // Elements are read inline through SubCategory.CREATOR, so no class name is
                    // stored. If SubCategory reads a different number of values than it writes,
                    // every later Category field is misread.
                    repeat(count) { add(SubCategory.CREATOR.createFromParcel(parcel)) }
                }
            } else null,
            if (parcel.readInt() != 0) {
                val count = parcel.readInt()
                ArrayList<Subfilter>(count).apply {
                    // Same layout as sub, decoded through Subfilter.CREATOR.
                    repeat(count) { add(Subfilter.CREATOR.createFromParcel(parcel)) }
                }
            } else null,
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString(),
            parcel.readString(),
    )

    /**
     * Must mirror the Parcel constructor's order. The plain String fields are read back with an
     * empty-string fallback, since Gson can leave them null despite their non-null types. Only
     * outbrain_url and urlDomain keep a null after the round trip.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        parcel.writeString(labelEn)
        parcel.writeString(type)
        parcel.writeString(url)
        parcel.writeString(url_hn)
        parcel.writeString(pos)
        parcel.writeString(id)
        parcel.writeString(ad_bucket_value)
        // A local copy is needed because a mutable property cannot be smart-cast to non-null; the
        // local gives the null check and size a stable value.
        val sub = sub
        if (sub == null) {
            // A 0 flag with no size or elements tells the reader the list was null.
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // For example, a two-element list writes 1, 2, and then each element's fields in turn.
            parcel.writeInt(sub.size)
            sub.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        // Shadows the property for the same smart-cast reason as sub.
        val sub_filter = sub_filter
        if (sub_filter == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(sub_filter.size)
            sub_filter.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(iconUrl)
        parcel.writeString(amslocation)
        parcel.writeString(icon_url_dark_mode)
        parcel.writeString(outbrain_url )
        parcel.writeString(urlDomain)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR makes Kotlin emit a static CREATOR field on Category, which
     * Parcelable lookup requires.
     */
    companion object CREATOR : Parcelable.Creator<Category> {
        override fun createFromParcel(parcel: Parcel): Category {
            return Category(parcel)
        }

        override fun newArray(size: Int): Array<Category?> {
            return arrayOfNulls(size)
        }
    }
}
