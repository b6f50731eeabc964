/*
 * Feed item that Gson fills from upper-case JSON keys and that can be passed between Android
 * components as a Parcelable. Gson builds it through the no-argument constructor, so a key missing
 * from the JSON keeps the default shown here. The parcel constructor reads strings in the order
 * writeToParcel writes them, and CREATOR is what the platform calls to rebuild one. Only fields
 * written in writeToParcel survive a parcel round trip; the rest come back at their defaults.
 */
package com.landevia.zalrira.android.activity.hindi.data.model.feed

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class Doc() : Parcelable {
    /**
     * Has no SerializedName, so Gson sets it only from a JSON key named isBookmark; a parcelled
     * copy comes back false.
     */
    var isBookmark: Boolean = false

    /**
     * ID is the only non-null field; the parcel constructor relies on that when it asserts the
     * value it reads.
     */
    @SerializedName("ID")
    var ID: String = ""

    @SerializedName("LANGUAGE_ID")
    var LANGUAGE_ID: String? = ""

    @SerializedName("TITLE")
    var TITLE: String? = ""

    @SerializedName("SUMMARY")
    var SUMMARY: String? = ""

    @SerializedName("BODY")
    var BODY: String? = ""

    @SerializedName("PUBLISH_DATE")
    var PUBLISH_DATE: String? = ""

    @SerializedName("WHAT")
    var WHAT: String? = ""

    @SerializedName("WHEN")
    var WHEN: String? = ""

    @SerializedName("WHO")
    var WHO: String? = ""

    @SerializedName("WHERE")
    var WHERE: String? = ""

    @SerializedName("WHY")
    var WHY: String? = ""

    @SerializedName("IMP_CA")
    var IMP_CA: String? = ""

    @SerializedName("PATH")
    var PATH: String? = ""

    @SerializedName("THUMBNAIL_PATH")
    var THUMBNAIL_PATH: String? = ""

    @SerializedName("INDEXED_TYPE")
    var INDEXED_TYPE: String? = ""

    @SerializedName("YOUTUBE_VIDEO_ID")
    var YOUTUBE_VIDEO_ID: String? = ""

    @SerializedName("QUIZ_ID")
    var QUIZ_ID: String? = ""

    @SerializedName("URL_TITLE")
    var URL_TITLE: String? = ""

    @SerializedName("SHARE_URL")
    var SHARE_URL: String? = ""

    var sub_key: String? = ""

    @SerializedName("AUTHOR")
    var AUTHOR: String? = ""

    /**
     * Defaults to "n" and travels through the parcel between IMP_CA and PATH.
     */
    var isDelete: String? = "n"
    var doc_type: String? = ""
    var type: String? = ""


    /**
     * Reads must match writeToParcel one for one; adding or moving a field in only one of them
     * shifts every later value into the wrong property.
     */
    constructor(parcel: Parcel) : this() {
        // The !! throws if the parcel holds null here; writeToParcel writes the non-null ID first.
        ID = parcel.readString()!!
        LANGUAGE_ID = parcel.readString()
        TITLE = parcel.readString()
        SUMMARY = parcel.readString()
        BODY = parcel.readString()
        PUBLISH_DATE = parcel.readString()
        WHAT = parcel.readString()
        WHEN = parcel.readString()
        WHO = parcel.readString()
        IMP_CA = parcel.readString()
        isDelete = parcel.readString()
        PATH = parcel.readString()
        INDEXED_TYPE = parcel.readString()
        YOUTUBE_VIDEO_ID = parcel.readString()
        QUIZ_ID = parcel.readString()
        URL_TITLE = parcel.readString()
        INDEXED_TYPE = parcel.readString()

        // The author is the last value written; a missing one becomes empty
        val author_check = parcel.readString()
        if (author_check.isNullOrEmpty()) {
            AUTHOR = ""
        } else {
            AUTHOR = author_check
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ID)
        parcel.writeString(LANGUAGE_ID)
        parcel.writeString(TITLE)
        parcel.writeString(SUMMARY)
        parcel.writeString(BODY)
        parcel.writeString(PUBLISH_DATE)
        parcel.writeString(WHAT)
        parcel.writeString(WHEN)
        parcel.writeString(WHO)
        parcel.writeString(IMP_CA)
        parcel.writeString(isDelete)
        parcel.writeString(PATH)
        parcel.writeString(INDEXED_TYPE)
        parcel.writeString(YOUTUBE_VIDEO_ID)
        parcel.writeString(QUIZ_ID)
        parcel.writeString(URL_TITLE)
        parcel.writeString(INDEXED_TYPE)
        parcel.writeString(AUTHOR)
    }

    /**
     * Zero signals that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Doc> = object : Parcelable.Creator<Doc> {
            override fun createFromParcel(parcel: Parcel): Doc {
                return Doc(parcel)
            }

            // Slots start null and are filled when an array of Docs is unparcelled.
            override fun newArray(size: Int): Array<Doc?> {
                return arrayOfNulls(size)
            }
        }
    }

}
