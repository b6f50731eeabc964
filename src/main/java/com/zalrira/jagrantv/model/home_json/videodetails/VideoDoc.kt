/*
 * Holds one video record read from JSON by Gson, with twenty-two nullable string fields mapped by
 * their serialized keys, and lets it pass between Android components as a Parcelable.
 * writeToParcel writes every field in a fixed order, and the private Parcel constructor reads them
 * back in that same order, so the two lists must stay aligned. The CREATOR companion is the entry
 * point Android calls to rebuild an instance from a parcel.
 */
package com.zalrira.jagrantv.model.home_json.videodetails

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Only the last parameter has a default, the empty string, and it applies only when this
 * constructor is called without that argument.
 */
data class VideoDoc(
        @Expose
        @SerializedName("Webcategory")
        var Webcategory: String?,
        @Expose
        @SerializedName("Webcategory_f_url")
        var Webcategory_f_url: String?,
        @Expose
        @SerializedName("Webcategory_str")
        var Webcategory_str: String?,
        @Expose
        @SerializedName("Websubcategory")
        var Websubcategory: String?,
        @Expose
        @SerializedName("Websubcategory_f_url")
        var Websubcategory_f_url: String?,
        @Expose
        @SerializedName("Websubcategory_str")
        var Websubcategory_str: String?,
        @Expose
        @SerializedName("bigImage")
        var bigImage: String?,
        @Expose
        @SerializedName("creationDate")
        var creationDate: String?,
        @Expose
        @SerializedName("description")
        var description: String?,
        @Expose
        @SerializedName("domain")
        var domain: String?,
        @Expose
        @SerializedName("headline")
        var headline: String?,
        @Expose
        @SerializedName("id")
        var id: String?,
        @Expose
        @SerializedName("imgThumb1")
        var imgThumb1: String?,
        @Expose
        @SerializedName("isActive")
        var isActive: String?,
        @Expose
        @SerializedName("is_series")
        var is_series: String?,
        @Expose
        @SerializedName("modifiedDate")
        var modifiedDate: String?,
        @Expose
        @SerializedName("pub_date")
        var pub_date: String?,
        @Expose
        @SerializedName("share_url")
        var share_url: String?,
        @Expose
        @SerializedName("thumbnail_path")
        var thumbnail_path: String?,
        @Expose
        @SerializedName("url")
        var url: String?,
        @Expose
        @SerializedName("youtube_video_id")
        var youtube_video_id: String?,
        @Expose
        @SerializedName("english_headline_t")
        var mEnglishHeadline: String? = "") : Parcelable {
    // This resolves to the private Parcel constructor with a null parcel, so every field,
    // mEnglishHeadline included, is null rather than the empty-string default. Gson can use this
    // no-argument constructor before it fills fields from JSON.
    constructor() : this(null)

    // A null parcel yields a document with every field null
    private constructor(parcel: Parcel?) : this(
            parcel?.readString(),
            parcel?.readString(),
            parcel?.readString(),
            parcel?.readString(),
            parcel?.readString(),
            parcel?.readString(),
            parcel?.readString(),
            parcel?.readString(),
            parcel?.readString(),
            parcel?.readString(),
            parcel?.readString(),
            parcel?.readString(),
            parcel?.readString(),
            parcel?.readString(),
            parcel?.readString(),
            parcel?.readString(),
            parcel?.readString(),
            parcel?.readString(),
            parcel?.readString(),
            parcel?.readString(),
            parcel?.readString(),
            parcel?.readString())

    // The order of writes must match the reads in the private constructor one for one. Adding,
    // removing or reordering a field here without the same change there shifts every later value
    // into the wrong field.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(Webcategory)
        parcel.writeString(Webcategory_f_url)
        parcel.writeString(Webcategory_str)
        parcel.writeString(Websubcategory)
        parcel.writeString(Websubcategory_f_url)
        parcel.writeString(Websubcategory_str)
        parcel.writeString(bigImage)
        parcel.writeString(creationDate)
        parcel.writeString(description)
        parcel.writeString(domain)
        parcel.writeString(headline)
        parcel.writeString(id)
        parcel.writeString(imgThumb1)
        parcel.writeString(isActive)
        parcel.writeString(is_series)
        parcel.writeString(modifiedDate)
        parcel.writeString(pub_date)
        parcel.writeString(share_url)
        parcel.writeString(thumbnail_path)
        parcel.writeString(url)
        parcel.writeString(youtube_video_id)
        parcel.writeString(mEnglishHeadline)
    }

    // Zero means the parcel carries no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // It is named CREATOR so Android's Parcelable mechanism finds it as the class's static CREATOR
    // field.
    companion object CREATOR : Parcelable.Creator<VideoDoc> {
        override fun createFromParcel(parcel: Parcel): VideoDoc {
            return VideoDoc(parcel)
        }

        /**
         * This returns an array of the requested size with every slot null, ready to be filled
         * with unparcelled items.
         */
        override fun newArray(size: Int): Array<VideoDoc?> {
            return arrayOfNulls(size)
        }
    }
}
