/*
 * Wraps a Response and a ResponseHeader and parcels them by delegating to their own writers, back
 * to back in one Parcel with no separator between them.
 */
package com.landevia.zalrira.android.activity.hindi.data.model.quiz

import android.os.Parcel
import android.os.Parcelable

data class QuizItem(
    val response: Response,
    val responseHeader: ResponseHeader
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            response.writeToParcel(out, flags)
            responseHeader.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QuizItem?> = object : Parcelable.Creator<QuizItem?> {
            // Reads in write order, Response then ResponseHeader. This works only if Response's
            // creator consumes exactly what its writeToParcel wrote; otherwise the header reads
            // from the wrong offset.
            override fun createFromParcel(parcel: Parcel): QuizItem? {
                val elm =
                    QuizItem(
                        Response.CREATOR.createFromParcel(parcel),
                        ResponseHeader.CREATOR.createFromParcel(parcel)
                    )
                return elm
            }

            override fun newArray(size: Int): Array<QuizItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
