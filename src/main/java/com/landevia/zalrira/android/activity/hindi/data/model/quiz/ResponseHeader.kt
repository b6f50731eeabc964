/*
 * Parcels a response header whose nested Params is written inline between QTime and status, with
 * no length or marker around it.
 */
package com.landevia.zalrira.android.activity.hindi.data.model.quiz

import android.os.Parcel
import android.os.Parcelable

data class ResponseHeader(
    val QTime: Int,
    val params: Params,
    val status: Int
): Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(QTime)
        params.writeToParcel(parcel, flags)
        parcel.writeInt(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ResponseHeader> {
        override fun createFromParcel(parcel: Parcel): ResponseHeader {
            // QTime is read first. Params' creator must then consume exactly what
            // Params.writeToParcel wrote, or the final readInt picks up the wrong value for
            // status.
            return ResponseHeader(
                parcel.readInt(),
                Params.CREATOR.createFromParcel(parcel),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ResponseHeader?> {
            return arrayOfNulls(size)
        }
    }
}
