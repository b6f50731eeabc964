/*
 * Holds one home-screen sub-category that Gson fills from JSON through the SerializedName keys,
 * and that Android can pass between components as a Parcelable. The parcel constructor reads
 * fields in the same order that writeToParcel writes them, and CREATOR hands each parcel to that
 * constructor. Only eleven strings and datarraylist go through the parcel. Every other field comes
 * back with its declared default.
 */
package com.landevia.zalrira.android.activity.hindi.data.model.home

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SubCategory(): Parcelable {


    @SerializedName("sub_label_en")
    @Expose
    var subLabelEn: String? = null
    @SerializedName("sub_label")
    @Expose
    var subLabel: String? = null
    @SerializedName("sub_key")
    @Expose
    var subKey: String? = null
    @SerializedName("item_count")
    @Expose
    var itemCount: String? = null
    @SerializedName("design_type")
    @Expose
    var designType: String? = null
    @SerializedName("url_domain")
    @Expose
    var urlDomain: String? = null
    @SerializedName("id")
    @Expose
    var id: String? = null
    @SerializedName("read_more")
    @Expose
    var readMore: String? = ""
    @SerializedName("type")
    @Expose
    var type: String? = ""
    @SerializedName("content_type")
    @Expose
    var contenttype: String? = ""
    @SerializedName("random_quiz")
    @Expose
    var random_quiz: List<SubCategory>? = null

    @SerializedName("sub_exam")
    @Expose
    var sub_exam: List<SubCategory>? = null

    @SerializedName("titleShown")
    @Expose
    var titleShown: String? = ""

    @SerializedName("outbrain_url")
    @Expose
    var outbrain_url: String? = ""

    @SerializedName("mocktest_url")
    @Expose
    var mocktest_url: String? = ""

    /**
     * This field has no SerializedName key. It is the one list carried through the parcel, so its
     * elements must be values that Parcel.writeList can write.
     */
    var datarraylist: ArrayList<Any> = ArrayList()

    @SerializedName("sub_button")
    @Expose
    var sub_button: ArrayList<Subbutton>? = null

    @SerializedName("color_code")
    @Expose
    var color_code: String? = null

    /**
     * Fields are read back in writeToParcel's order. All of them are strings, so swapping two
     * lines would put one field's text into another without any error.
     */
    constructor(parcel: Parcel) : this() {
        subLabel = parcel.readString()
        subKey = parcel.readString()
        readMore = parcel.readString()
        itemCount = parcel.readString()
        designType = parcel.readString()
        urlDomain = parcel.readString()
        id = parcel.readString()
        type = parcel.readString()
        titleShown = parcel.readString()
        outbrain_url = parcel.readString()
        mocktest_url = parcel.readString()
        // A fresh list is set before readList fills it. The SubCategory class loader lets
        // Parcelable elements be rebuilt.
        datarraylist = ArrayList<Any>()
        parcel.readList(datarraylist, SubCategory::class.java.classLoader)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.let {

            // Each null is written as an empty string, so a null subLabel comes back as "" after a
            // round trip.
            it.writeString(subLabel ?: "")
            it.writeString(subKey ?: "")
            it.writeString(readMore ?: "")
            it.writeString(itemCount ?: "")
            it.writeString(designType ?: "")
            it.writeString(urlDomain ?: "")
            it.writeString(id ?: "")
            it.writeString(type ?: "")
            it.writeString(titleShown ?: "")
            it.writeString(outbrain_url ?: "")
            it.writeString(mocktest_url ?: "")
            it.writeList(datarraylist)
        }
    }

    override fun describeContents(): Int {
        return 10
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SubCategory> = object : Parcelable.Creator<SubCategory> {
            override fun createFromParcel(parcel: Parcel): SubCategory {
                return SubCategory(parcel)
            }

            override fun newArray(size: Int): Array<SubCategory?> {
                return arrayOfNulls(size)
            }
        }
    }
}
