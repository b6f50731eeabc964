/*
 * Serializes a subject category and its list of SubjectData children into one Parcel. The four
 * strings go first, then the child count, then each child written in place. createFromParcel reads
 * in the same order and uses the count to know how many children to rebuild.
 */
package com.landevia.zalrira.android.activity.hindi.data.model.quiz

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class QuizSubjectItem(
        val catID: String,
        val catName: String,
        val catUrl: String,
        val quesCount: String,
        val subCat: List<SubjectData>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(catID)
        parcel.writeString(catName)
        parcel.writeString(catUrl)
        parcel.writeString(quesCount)
        // Without this size prefix, the reader could not tell how many SubjectData entries follow
        // or where the list ends.
        parcel.writeInt(subCat.size)
        for (subjectData in subCat) {
            subjectData.writeToParcel(parcel,flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QuizSubjectItem> {
        override fun createFromParcel(parcel: Parcel): QuizSubjectItem {
            val catID = parcel.readString() ?: ""
            val catName = parcel.readString() ?: ""
            val catUrl = parcel.readString() ?: ""
            val quesCount = parcel.readString() ?: ""

            val subCatSize = parcel.readInt()
            val subCat = mutableListOf<SubjectData>()
            for (i in 0 until subCatSize) {
                 // parcelableCreator looks up SubjectData's Parcelable.Creator at runtime, and
                 // each call reads one child from the current position. A stored size of 0 skips
                 // the loop and gives an empty list.
                 subCat.add(parcelableCreator<SubjectData>().createFromParcel(parcel))
            }
            return QuizSubjectItem(catID, catName, catUrl, quesCount, subCat)
        }

        override fun newArray(size: Int): Array<QuizSubjectItem?> {
            return arrayOfNulls(size)
        }
    }
}
