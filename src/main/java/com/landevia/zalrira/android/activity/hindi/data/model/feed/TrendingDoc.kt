/*
 * Holds one feed article as nullable strings, filled by Gson through the SerializedName keys and
 * passed between Android components as a Parcelable. writeToParcel writes the eleven strings in a
 * fixed order, and the Parcel constructor reads them back in that same order. Reordering either
 * side shifts every later field into the wrong property.
 */
package com.landevia.zalrira.android.activity.hindi.data.model.feed

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class TrendingDoc() : Parcelable {

    /**
     * The primary constructor runs first, so each property starts as "" and is then overwritten;
     * readString returns null where null was written, so the empty default does not survive a
     * null.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        article_priority = parcel.readString()
        publish_date = parcel.readString()
        summary = parcel.readString()
        title = parcel.readString()
        thumbnail_path = parcel.readString()
        big_image = parcel.readString()
        url_title = parcel.readString()
        body = parcel.readString()
        tags = parcel.readString()
        INDEXED_TYPE = parcel.readString()
    }

    /**
     * Must stay field-for-field in step with the Parcel constructor; flags has no effect because
     * only strings are written.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(article_priority)
        parcel.writeString(publish_date)
        parcel.writeString(summary)
        parcel.writeString(title)
        parcel.writeString(thumbnail_path)
        parcel.writeString(big_image)
        parcel.writeString(url_title)
        parcel.writeString(body)
        parcel.writeString(tags)
        parcel.writeString(INDEXED_TYPE)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field on TrendingDoc, where the Parcelable
         * mechanism looks it up.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TrendingDoc> = object : Parcelable.Creator<TrendingDoc> {
            override fun createFromParcel(parcel: Parcel): TrendingDoc {
                return TrendingDoc(parcel)
            }

            override fun newArray(size: Int): Array<TrendingDoc?> {
                // Slots start null and are filled by the caller.
                return arrayOfNulls(size)
            }
        }
    }

    @SerializedName("id")
    var id: String? = ""

    @SerializedName("article_priority")
    var article_priority: String? = ""

    @SerializedName("publish_date")
    var publish_date: String? = ""

    @SerializedName("summary")
    var summary: String? = ""

    @SerializedName("title")
    var title: String? = ""

    @SerializedName("thumbnail_path")
    var thumbnail_path: String? = ""

    @SerializedName("big_image")
    var big_image: String? = ""

    @SerializedName("url_title")
    var url_title: String? = ""

    @SerializedName("body")
    var body: String? = ""

    @SerializedName("tags")
    var tags: String? = ""

    @SerializedName("INDEXED_TYPE")
    var INDEXED_TYPE: String? = ""
}
