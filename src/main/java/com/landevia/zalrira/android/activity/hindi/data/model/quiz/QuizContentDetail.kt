package com.landevia.zalrira.android.activity.hindi.data.model.quiz

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Details of one quiz as sent by the quiz-details URL. Every value is a String and may be absent;
 * price and spacial_price hold whole rupees ("0" means free) and are parsed with parseInt.
 * Parcelable so it can travel as the "TEST" extra.
 */
@Parcelize
data class QuizContentDetail(
    val title: String? = null,
    val price: String? = null,
    val spacial_price: String? = null,
    val quesCount: String? = null,
    val description: String? = null,
    val testId: String? = null,
    val category: String? = null,
    val subcategory: String? = null,
    val imageUrl: String? = null,
    val quiztype: String? = null
) : Parcelable
