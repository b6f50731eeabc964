/*
 * Parcels a page of QuizDocItem results together with numFound and start. The doc list is written
 * first, as a size followed by each item. The two ints come after it, so the reader must consume
 * every doc before reading them.
 */
package com.landevia.zalrira.android.activity.hindi.data.model.quiz

import android.os.Parcel
import android.os.Parcelable

data class Response(
    val docs: List<QuizDocItem>,
    val numFound: Int,
    val start: Int
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(docs.size)
        for (doc in docs) {
            doc.writeToParcel(parcel, flags)
        }
        parcel.writeInt(numFound)
        parcel.writeInt(start)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Response> {
        override fun createFromParcel(parcel: Parcel): Response {
            val size = parcel.readInt()
            val docs = mutableListOf<QuizDocItem>()
            for (i in 0 until size) {
                // If QuizDocItem's creator returns null, the !! throws a NullPointerException
                // instead of putting a null into the list.
                docs.add(QuizDocItem.CREATOR.createFromParcel(parcel)!!)
            }
            // Kotlin evaluates arguments left to right. The first readInt is therefore numFound
            // and the second is start, matching the write order.
            return Response(docs, parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<Response?> {
            return arrayOfNulls(size)
        }
    }
}
