package com.landevia.zalrira.android.activity.hindi.ui.activity.contest_quiz

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout

import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.customview.MontTextView
import com.landevia.zalrira.android.activity.hindi.customview.MontTextViewBig
import com.landevia.zalrira.android.activity.hindi.customview.MontTextViewSemiBold
import com.landevia.zalrira.android.activity.hindi.data.model.Amd
import com.landevia.zalrira.android.activity.hindi.data.model.home.Category
import com.landevia.zalrira.android.activity.hindi.ui.activity.ActivityBase
import com.landevia.zalrira.android.activity.hindi.ui.activity.MainActivity
import com.landevia.zalrira.android.activity.hindi.utility.Constants
import com.landevia.zalrira.android.activity.hindi.utility.Helper
import com.landevia.zalrira.android.activity.hindi.utility.QuizEndState

import java.util.concurrent.TimeUnit

/**
 * The end of a live contest round, started by QuizContestActivity.callforfinish with
 * "quiz_questions" (Int, absent when no question was loaded), "correct_quiz" (Int),
 * "result_statusMsg" (String), "time_spent" (Long), "timelimit" (Long, ms), "quiz_end_case"
 * (QuizEndState) and "category" (Category).
 *
 * It shows why the round ended, the questions, the right answers and the time taken, with the
 * way back to the lobby (QuizTimerActivity, which carries the leader board) or to the contest
 * profile.
 */
class QuizContestResultActivity : ActivityBase() {
    var mCategory: Category? = null
    var totalQuestions = 0
    var correctAnswers = 0
    var statusMsg: String? = null
    var timeLeft = 0L
    var timelimit = 0L
    var quizEndState: QuizEndState? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quiz_contest_result)
        if (intent != null) {
            totalQuestions = intent.getIntExtra("quiz_questions", 0)
            correctAnswers = intent.getIntExtra("correct_quiz", 0)
            statusMsg = intent.getStringExtra("result_statusMsg")
            timeLeft = intent.getLongExtra("time_spent", 0L)
            timelimit = intent.getLongExtra("timelimit", 0L)
            quizEndState = intent.getSerializableExtra("quiz_end_case") as? QuizEndState
            mCategory = intent.getParcelableExtra("category")
        }

        val tvHead = findViewById<MontTextView?>(R.id.tv_header)
        tvHead?.text = resources.getString(R.string.result)
        tvHead?.setTextColor(Color.WHITE)
        val ivBack = findViewById<ImageView?>(R.id.iv_back_header)
        ivBack?.setColorFilter(Color.WHITE)
        ivBack?.setOnClickListener { onBackPressed() }

        findViewById<MontTextViewBig?>(R.id.tv_contest_end_reason)?.text = endReason()
        // The caller sends "" today; a message from it is shown under the reason when present.
        val tvStatus = findViewById<MontTextView?>(R.id.tv_contest_status_msg)
        if (!statusMsg.isNullOrEmpty()) {
            tvStatus?.text = statusMsg
            tvStatus?.visibility = View.VISIBLE
        } else {
            tvStatus?.visibility = View.GONE
        }
        findViewById<MontTextViewSemiBold?>(R.id.tv_contest_total_questions)?.text = totalQuestions.toString()
        findViewById<MontTextViewSemiBold?>(R.id.tv_contest_correct_answers)?.text = correctAnswers.toString()
        findViewById<MontTextViewSemiBold?>(R.id.tv_contest_time_spent)?.text = formatTime(timeSpentMillis())

        findViewById<Button?>(R.id.btn_contest_lobby)?.setOnClickListener { openLobby() }
        findViewById<Button?>(R.id.btn_contest_profile)?.setOnClickListener {
            startActivity(Intent(this, QuizProfileActivity::class.java))
            finish()
        }

        Helper.sendCustomDimensiontoGA(
            this,
            "Quiz Result",
            "Quiz",
            "Live Quiz",
            "",
            quizEndState?.name ?: "",
            "Quiz Result",
            "pageurl"
        )

        // As in the lobby: the sticky banner needs a user who is not ad-free and a category with
        // ad_bucket_value.
        if (!Helper.getStringValuefromPrefs(this, "adfree").equals(Constants.AD_FREE_STATUS_EXISTING, false)) {
            if (mCategory?.ad_bucket_value != null) {
                Helper.showStickyAds(
                    this,
                    findViewById<LinearLayout?>(R.id.bottomadscontainer),
                    Amd.getInstance().ca_detail_sticky_320x50, "live_quiz", ""
                )
            }
        }
    }

    /** Why the round ended, per QuizEndState. */
    private fun endReason(): String {
        return when (quizEndState) {
            QuizEndState.TIMEUP -> getString(R.string.contest_end_timeup)
            QuizEndState.WRONG_ANSWER -> getString(R.string.contest_end_wrong_answer)
            QuizEndState.ATTEMP_ALL_ANSWER -> getString(R.string.contest_end_all_answered)
            QuizEndState.BG -> getString(R.string.contest_end_background)
            else -> getString(R.string.quiz_contest)
        }
    }

    /**
     * QuizContestActivity sends under "time_spent" the time still left on its countdown (the
     * last tick's remaining ms, 0 if the countdown never started) and "timelimit" in ms, so the
     * time taken is the limit minus what was left. Timed out, the whole limit was used.
     */
    private fun timeSpentMillis(): Long {
        if (timelimit <= 0L) return 0L
        if (quizEndState == QuizEndState.TIMEUP) return timelimit
        if (timeLeft <= 0L) return 0L
        return (timelimit - timeLeft).coerceIn(0L, timelimit)
    }

    /** mm:ss, e.g. 125000 ms gives "02:05". */
    private fun formatTime(millis: Long): String {
        val minutes = TimeUnit.MILLISECONDS.toMinutes(millis)
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(minutes)
        return String.format("%02d:%02d", minutes, seconds)
    }

    /**
     * Back to the lobby with the contest's category; the lobby then shows that this contest was
     * played and offers the leader board.
     */
    private fun openLobby() {
        val intent = Intent(this, QuizTimerActivity::class.java)
        intent.putExtra("category", mCategory)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }

    /**
     * The contest and the lobby have finished already. When nothing of the app is left below
     * (the round began from a push), going back opens the home screen instead of leaving the app.
     */
    override fun onBackPressed() {
        if (isTaskRoot) {
            val i = Intent(this, MainActivity::class.java)
            i.putExtra("is_from_notification", true)
            i.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(i)
        }
        finish()
    }
}
