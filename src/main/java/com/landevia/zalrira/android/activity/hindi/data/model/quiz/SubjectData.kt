/*
 * Parcelable subject record with an id and name plus a second id_hn and name_hn pair, so it can
 * travel in Bundles and Intents.
 */
package com.landevia.zalrira.android.activity.hindi.data.model.quiz

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SubjectData (val id: String,
                        val name: String,
                        val id_hn: String,
                        val name_hn: String): Parcelable
