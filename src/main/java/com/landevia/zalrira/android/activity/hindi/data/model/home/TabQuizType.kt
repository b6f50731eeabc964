/*
 * Wraps a quiz type's id and its two names as a Parcelable, writing the three strings in
 * declaration order and reading them back in that same order.
 */
package com.landevia.zalrira.android.activity.hindi.data.model.home

import android.os.Parcel
import android.os.Parcelable

data class TabQuizType(
    val tab_quiztype_id: String,
    val tab_quiztype_name: String,
    val tab_quiztype_name_en: String
) : Parcelable {

    /**
     * All three fields are strings, so if this order and the reads below disagree, fields are
     * swapped without any error.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tab_quiztype_id)
        parcel.writeString(tab_quiztype_name)
        parcel.writeString(tab_quiztype_name_en)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TabQuizType> {
        override fun createFromParcel(parcel: Parcel): TabQuizType {
            // A null string at any position reads back as "".
            return TabQuizType(
                parcel.readString() ?: "",  // tab_quiztype_id
                parcel.readString() ?: "",  // tab_quiztype_name
                parcel.readString() ?: ""   // tab_quiztype_name_en
            )
        }

        /**
         * Returns an array of the requested size with every slot null, for the framework to fill.
         */
        override fun newArray(size: Int): Array<TabQuizType?> = arrayOfNulls(size)
    }
}
