/*
 * Holds one bookmarked document, filled by Gson from the JSON keys named in @SerializedName and
 * passed between Android components as a Parcelable. The Parcel constructor and writeToParcel are
 * a matched pair that read and write strings in one fixed order. CREATOR rebuilds an instance
 * through that constructor. Only the fields in that sequence survive parceling, and the rest come
 * back at their defaults.
 */
package com.landevia.zalrira.android.activity.hindi.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class BookmarkDoc() : Parcelable {

    /**
     * Reads values in exactly the order writeToParcel writes them, including the second
     * INDEXED_TYPE slot at the end, so changing either side alone shifts every later field. ID
     * uses !!, so a null string in the first slot throws rather than breaking the non-null type.
     */
    constructor(parcel: Parcel) : this() {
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
        THUMBNAIL_PATH = parcel.readString()
        INDEXED_TYPE = parcel.readString()
        YOUTUBE_VIDEO_ID = parcel.readString()
        QUIZ_ID = parcel.readString()
        URL_TITLE = parcel.readString()
        SHARE_URL = parcel.readString()
        INDEXED_TYPE = parcel.readString()

    }

    var is_checked:Boolean =false




    @SerializedName("ID")
    var ID: String=""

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

    /**
     * WHERE and WHY are not written to the parcel, so they reset to empty when read back.
     */
    @SerializedName("WHERE")
    var WHERE: String? = ""

    @SerializedName("WHY")
    var WHY: String? = ""

    @SerializedName("IMP_CA")
    var IMP_CA: String? = ""

    @SerializedName("PATH")
    var PATH: String? = ""

    @SerializedName("THUMBNAIL_PATH")
    var THUMBNAIL_PATH: String?=""

    @SerializedName("INDEXED_TYPE")
    var INDEXED_TYPE: String?=""

    @SerializedName("YOUTUBE_VIDEO_ID")
    var YOUTUBE_VIDEO_ID: String? = ""

    @SerializedName("QUIZ_ID")
    var QUIZ_ID: String? = ""

    @SerializedName("URL_TITLE")
    var URL_TITLE: String? = ""

    /**
     * isDelete is parceled with a default of "n". doc_type and quiz_correct_answer are not
     * parceled, so they reset to empty after a parcel round trip.
     */
    var isDelete:String?="n"
    var doc_type:String?=""
    var quiz_correct_answer:String?=""

    @SerializedName("SHARE_URL")
    var SHARE_URL:String?=""

    var type:String=""

    @SerializedName("AUTHOR")
    var AUTHOR:String?=""

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(ID)
        dest.writeString(LANGUAGE_ID)
        dest.writeString(TITLE)
        dest.writeString(SUMMARY)
        dest.writeString(BODY)
        dest.writeString(PUBLISH_DATE)
        dest.writeString(WHAT)
        dest.writeString(WHEN)
        dest.writeString(WHO)
        dest.writeString(IMP_CA)
        dest.writeString(isDelete)
        dest.writeString(PATH)
        dest.writeString(THUMBNAIL_PATH)
        dest.writeString(INDEXED_TYPE)
        dest.writeString(YOUTUBE_VIDEO_ID)
        dest.writeString(QUIZ_ID)
        dest.writeString(URL_TITLE)
        dest.writeString(SHARE_URL)
        dest.writeString(INDEXED_TYPE)



    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BookmarkDoc> = object : Parcelable.Creator<BookmarkDoc> {
            override fun createFromParcel(parcel: Parcel): BookmarkDoc {
                return BookmarkDoc(parcel)
            }

            override fun newArray(size: Int): Array<BookmarkDoc?> {
                return arrayOfNulls(size)
            }
        }
    }
}
