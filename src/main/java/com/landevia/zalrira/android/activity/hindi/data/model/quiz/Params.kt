package com.landevia.zalrira.android.activity.hindi.data.model.quiz

import android.os.Parcel
import android.os.Parcelable

/**
 * Query parameters echoed back in the response header, all as Strings. Only the parameters the
 * request carried are echoed, so any of them may be null.
 */
data class Params(
    val q: String?,
    val fl: String?,
    val wt: String?,
    val start: String?,
    val sort: String?,
    val rows: String?,
    val indent: String?,
    val fq: String?
) : Parcelable {

    /**
     * ResponseHeader writes these inline, so createFromParcel must read them back in this order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(q)
        parcel.writeString(fl)
        parcel.writeString(wt)
        parcel.writeString(start)
        parcel.writeString(sort)
        parcel.writeString(rows)
        parcel.writeString(indent)
        parcel.writeString(fq)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Params> {
        override fun createFromParcel(parcel: Parcel): Params {
            return Params(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Params?> {
            return arrayOfNulls(size)
        }
    }
}
