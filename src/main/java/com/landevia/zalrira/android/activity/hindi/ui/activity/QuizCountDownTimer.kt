/*
 * Runs the quiz countdown for RandomQuizDetailActivity. It ticks once per second and writes the
 * remaining time as mm:ss into the activity's toolbar. When time runs out it ends the quiz: it
 * stores the serialized quiz and its questions in the DetailPageList singleton, passes category,
 * subcategory and quiz type as extras to QuizResultActivity, clears the singleton's quiz state and
 * closes the detail screen. It reads and writes the activity's public fields directly, so those
 * fields must be set before the timer is started.
 */
package com.landevia.zalrira.android.activity.hindi.ui.activity

import android.content.Intent
import android.os.CountDownTimer
import android.view.View
import android.widget.LinearLayout

import com.google.gson.Gson
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.customview.MontTextViewSemiBold
import com.landevia.zalrira.android.activity.hindi.data.model.DetailPageList
import com.landevia.zalrira.android.activity.hindi.utility.ApplicationUtil
import com.landevia.zalrira.android.activity.hindi.utility.MyToast

import java.util.concurrent.TimeUnit

class QuizCountDownTimer(millisInFuture: Long, private val activity: RandomQuizDetailActivity) :
    CountDownTimer(millisInFuture, 1000) {
    override fun onTick(p0: Long) {
        // Minutes leave out whole hours and seconds leave out whole minutes. For example, 125000
        // ms gives 2 - 0 = 2 minutes and 125 - 120 = 5 seconds, shown as "02:05".
        val time = String.format(
            "%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(p0) -
                    TimeUnit.HOURS.toMinutes(
                TimeUnit.MILLISECONDS.toHours(p0)
            ), TimeUnit.MILLISECONDS.toSeconds(p0) -
                    TimeUnit.MINUTES.toSeconds(
                TimeUnit.MILLISECONDS.toMinutes(p0)
            )
        )
        activity.findViewById<MontTextViewSemiBold>(R.id.tv_countdown_toolbar).text = time
        activity.findViewById<LinearLayout>(R.id.ll_time_count_quiz_toolbar)?.visibility = View.VISIBLE
        // isLoading is cleared on every tick, so it is false from the first tick on.
        activity.isLoading = false
    }

    override fun onFinish() {
        try {
            activity.isLoading = false
            activity.mCountDown?.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        MyToast.getToast(activity, "Times Up!")
        ApplicationUtil.isClicked = HashMap()
        if (activity.mquizList.size > 0) {
            val newIntent = Intent(activity, QuizResultActivity::class.java)
            newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            val feedObj = Gson().toJson(activity.quizItem)
            val feedList = Gson().toJson(activity.mquizList)
            DetailPageList.getInstance().mfeddlist_data = feedObj
            DetailPageList.getInstance().feedgson = feedList
            newIntent.putExtra("subcategory", Gson().toJson(activity.mSubCategory))
            newIntent.putExtra("category", activity.mCategory)
            newIntent.putExtra("quiz_type", activity.quiz_type)
            activity.startActivity(newIntent)
            // The singleton quiz state is cleared only after the result screen has been started,
            // so a later detail screen does not reuse these questions in its onCreate.
            DetailPageList.getInstance().quizItem = null;
            DetailPageList.getInstance().quizDocs?.clear()
        }
        activity.finish()
    }
}
