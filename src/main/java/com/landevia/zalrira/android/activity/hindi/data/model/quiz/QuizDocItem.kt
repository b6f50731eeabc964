/*
 * Holds one quiz question with its four options, four answer fields, explanation, language, quiz
 * and title fields and a reward flag, and flattens it to and from an Android Parcel so it can pass
 * between components. writeToParcel emits the fourteen strings in constructor order, then the flag
 * as an int. CREATOR reads them back in that same order, so the two lists must be changed
 * together.
 */
package com.landevia.zalrira.android.activity.hindi.data.model.quiz

import android.os.Parcel
import android.os.Parcelable

data class QuizDocItem(
    var id: String = "",
    var ans1: String,
    var ans2: String,
    var ans3: String,
    var ans4: String,
    var explanation: String,
    var language_id: String,
    var option1: String,
    var option2: String,
    var option3: String,
    var option4: String,
    var question_text: String,
    var quiz_id: String,
    var title: String,
    var reward_earned: Boolean = false
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(id)
            writeString(ans1)
            writeString(ans2)
            writeString(ans3)
            writeString(ans4)
            writeString(explanation)
            writeString(language_id)
            writeString(option1)
            writeString(option2)
            writeString(option3)
            writeString(option4)
            writeString(question_text)
            writeString(quiz_id)
            writeString(title)
            // The flag is stored as the int 1 or 0, and createFromParcel turns any non-zero int
            // back into true.
            writeInt((if (reward_earned) 1 else 0))
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QuizDocItem?> = object : Parcelable.Creator<QuizDocItem?> {
            // The arguments are positional: the first string read becomes id and the fourteenth
            // becomes title. Adding or moving a field in writeToParcel without the same change
            // here shifts every later value into the wrong property.
            override fun createFromParcel(parcel: Parcel): QuizDocItem? {
                // A null string at any position reads back as "", since Gson can leave these
                // non-null fields null.
                val elm =
                    QuizDocItem(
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
                        parcel.readString() ?: "",
                        parcel.readString() ?: "",
                        parcel.readString() ?: "",
                        parcel.readString() ?: "",
                        parcel.readInt() != 0
                    )
                return elm
            }

            override fun newArray(size: Int): Array<QuizDocItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
