/*
 * Flattens a quiz listing entry into a Parcel and rebuilds it from one, so it can be passed
 * between Android components, for example inside an Intent or Bundle. A Parcel holds values by
 * position, not by name. writeToParcel and CREATOR.createFromParcel must therefore handle all
 * twelve fields in the same order.
 */
package com.landevia.zalrira.android.activity.hindi.data.model.quiz

import android.os.Parcel
import android.os.Parcelable

data class QuizListItem(

    var category: String,
    var description: String,
    var imageUrl: String,
    var price: String,
    var quesCount: String,
    var quiz_type: String,
    var spacial_price: String,
    var row_count: String,
    var testId: String = "",
    var title: String,
    var is_downloaded:Boolean = false,
    var mock_url: String = ""

) : Parcelable {

    /**
     * Writes the fields in constructor order. createFromParcel passes its reads to the constructor
     * by position, so any field added or moved here must change there too, or later values land in
     * the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(category)
        parcel.writeString(description)
        parcel.writeString(imageUrl)
        parcel.writeString(price)
        parcel.writeString(quesCount)
        parcel.writeString(quiz_type)
        parcel.writeString(spacial_price)
        parcel.writeString(row_count)
        parcel.writeString(testId)
        parcel.writeString(title)
        // The flag travels as an int: true writes 1 and false writes 0. On reading, any nonzero
        // int becomes true.
        parcel.writeInt(if (is_downloaded) 1 else 0)
        parcel.writeString(mock_url)
    }

    /**
     * Returns 0 because no field here is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QuizListItem> {
        override fun createFromParcel(parcel: Parcel): QuizListItem {
            // A null string reads back as "", since Gson can leave these non-null fields null.
            return QuizListItem(
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readInt() != 0,
                parcel.readString() ?: ""
            )
        }

        override fun newArray(size: Int): Array<QuizListItem?> {
            return arrayOfNulls(size)
        }
    }
}
