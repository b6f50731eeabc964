/*
 * Runs a timed quiz contest: it fetches the questions for a quiz id kept in preferences, shows one
 * question per page in a ViewPager the user cannot swipe, counts down the time limit and hands the
 * outcome to QuizContestResultActivity. onCreate reads the time limit and category from the
 * intent, then loadView makes the network call; only a successful, non-empty response installs
 * QuizeAdapter, fills the page counter and starts the countdown. Fragments report progress through
 * onPageIndex, which either moves to the next page or ends the quiz. Endings pass through
 * startResulActivity, which may offer a rewarded ad as a second chance, and callforfinish, which
 * cancels the timer and launches the result screen. quizList, timerSeconds, mCorrectAnswer and
 * current_index are shared by all of these paths.
 */
package com.landevia.zalrira.android.activity.hindi.ui.activity.contest_quiz

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Parcelable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdCallback
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.gson.Gson
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.caapplication
import com.landevia.zalrira.android.activity.hindi.data.model.Amd
import com.landevia.zalrira.android.activity.hindi.data.model.home.Category
import com.landevia.zalrira.android.activity.hindi.data.model.home.RootJsonCategory
import com.landevia.zalrira.android.activity.hindi.data.model.quizcontest.QuizContestRoot
import com.landevia.zalrira.android.activity.hindi.data.model.quizcontest.QuizDoc
import com.landevia.zalrira.android.activity.hindi.data.retrofit.ApiInterface
import com.landevia.zalrira.android.activity.hindi.data.retrofit.NetworkCallHandler
import com.landevia.zalrira.android.activity.hindi.data.retrofit.NetworkCallInterface
import com.landevia.zalrira.android.activity.hindi.data.retrofit.RestHttpApiClient
import com.landevia.zalrira.android.activity.hindi.ui.activity.ActivityBase
import com.landevia.zalrira.android.activity.hindi.ui.fragment.QuizContestFragment
import com.landevia.zalrira.android.activity.hindi.utility.Constants
import com.landevia.zalrira.android.activity.hindi.utility.Helper
import com.landevia.zalrira.android.activity.hindi.utility.QuizEndState

import java.io.Serializable
import java.util.ArrayList
import java.util.concurrent.TimeUnit

import retrofit2.Call

class QuizContestActivity : ActivityBase(), QuizContestFragment.FragmentCallback {
    /**
     * Filled by intializeRewardedAds; startResulActivity and showRewardAds use it only once
     * isLoaded reports true.
     */
    private var rewardedAd: RewardedAd? = null
    /**
     * Config object taken from the application instance; it supplies the question URL parts and
     * the cap on reward offers.
     */
    private var mHomeJSON: RootJsonCategory? = null
    var mViewPager: ViewPager? = null
    /**
     * Replaced by the server's docs list on a successful fetch; QuizeAdapter.getCount reads its
     * size.
     */
    var quizList: List<QuizDoc>? = ArrayList()
    var quizNumber: TextView? = null
    var quizTimer: TextView? = null
    var iv_back_header: ImageView? = null
    /**
     * Set by onPageIndex to the page index plus one, so it counts the questions passed so far and
     * is sent as "correct_quiz".
     */
    var mCorrectAnswer = 0
    var timer: CountDownTimer? = null
    var isStop = true
    /**
     * Held in milliseconds after onCreate converts the intent value, and forwarded unchanged to
     * the result screen.
     */
    var timelimit: Long = 0 //passed timelimt
    var quizid: String? = null
    var mProgresbar: ProgressBar? = null
    /**
     * Remaining milliseconds; startTimer counts down from it and onTick overwrites it, so a
     * rebuilt timer resumes instead of restarting.
     */
    var timerSeconds = 0L
    var mCategory: Category? = null
    /**
     * Tracks the selected page so setAdapter can return to the same question after a reward.
     */
    var current_index = 0
    var isLock = false
    /**
     * Starts at 1 and rises with each earned reward; startResulActivity compares it with
     * live_quiz_reward_ad_pagecount.
     */
    var native_quiz_reward_count = 1
    var mTimeSpentOnQuiz = 0L
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quiz_contest)
        mHomeJSON = caapplication.getInstance()?.mHomeJsonFile
        sendGA()
        mViewPager = findViewById(R.id.pager)
        quizNumber = findViewById(R.id.tv_pagenumber)
        quizTimer = findViewById(R.id.tv_quiztimer)
        iv_back_header = findViewById(R.id.iv_back_header)
        mProgresbar = findViewById(R.id.progress_bar)
        val tv_head = findViewById<TextView>(R.id.tv_head)
        if (Helper.isConnected(this)) {
            intializeRewardedAds()
        }
        quizid = Helper.getStringValuefromPrefs(this, Constants.QUIZ_ID)
        if (intent != null) {
            mCategory = if (intent != null) intent.getParcelableExtra("category") else null
            timelimit = intent.getLongExtra("timelimit", 0)
            // Example: an extra of 60 becomes 60000 ms for both fields; a missing or zero extra
            // leaves both at 0, so the countdown ends as soon as it starts.
            if (timelimit > 0) {
                timelimit = timelimit * 1000
                timerSeconds = timelimit
            }
        }
        // The request runs asynchronously, so the pager has no adapter yet when the listeners
        // below are attached.
        loadView()
        // Swiping is disabled; pages change only through answers
        mViewPager?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                return true
            }
        })
        mViewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // setQuestionNumber reads the pager's currentItem directly, so it does not depend on
            // current_index being updated first.
            override fun onPageSelected(position: Int) {
                sendGA()
                setQuestionNumber()
                current_index = position
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        iv_back_header?.setColorFilter(Color.WHITE)
        iv_back_header?.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Cancels any running countdown first so that two timers never tick or finish together.
     */
    private fun startTimer() {
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }
        timer = object : CountDownTimer(timerSeconds, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                timerSeconds = millisUntilFinished
                mTimeSpentOnQuiz = timerSeconds
                // Example: 125000 ms left gives 2 minutes and 125 − 120 = 5 seconds, shown as
                // "02:05".
                val time = String.format(
                    "%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(
                        millisUntilFinished
                    ), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                            - TimeUnit.MINUTES.toSeconds(
                        TimeUnit.MILLISECONDS
                            .toMinutes(millisUntilFinished)
                    )
                )
                quizTimer!!.text = "" + time
            }

            // TIMEUP is passed with can_show_reward true, but startResulActivity offers the reward
            // only for WRONG_ANSWER, so a time-up goes straight to the results.
            override fun onFinish() {
                showToast("Time Up")
                startResulActivity(QuizEndState.TIMEUP, true)
            }
        }
        timer!!.start()
    }

    private fun sendGA() {
        Helper.sendCustomDimensiontoGA(
            this,
            "Quiz Detail",
            "Quiz",
            "Live Quiz",
            "",
            "",
            "Quiz Detail",
            "pageurl"
        )
    }

    override fun onResume() {
        super.onResume()
    }

    private fun showToast(msg: String) {
        Toast.makeText(this, "" + msg, Toast.LENGTH_SHORT).show()
    }

    /**
     * A wrong-answer ending gets the reward dialog only while the config count is set,
     * native_quiz_reward_count has not passed it and an ad is loaded; every other case finishes at
     * once. Example: a count of "2" allows offers while the counter is 1 or 2; after two earned
     * rewards it is 3, and the next wrong answer finishes.
     */
    fun startResulActivity(mQuizEnd: QuizEndState, can_show_reward: Boolean) {
        if (mQuizEnd == QuizEndState.WRONG_ANSWER && can_show_reward) {
            if (!TextUtils.isEmpty(mHomeJSON?.items?.live_quiz_reward_ad_pagecount) && native_quiz_reward_count <= mHomeJSON?.items?.live_quiz_reward_ad_pagecount!!.toInt()) {
                if (rewardedAd != null && rewardedAd!!.isLoaded) {
                    Helper.showQuizRewardDialog(
                        this,
                        resources.getString(R.string.earn_reward_for_quiz),
                        resources.getString(R.string.wrong_answer_detail),
                        resources.getString(R.string.earn_reward),
                        resources.getString(R.string.quit_quiz)
                    )
                } else {
                    callforfinish(mQuizEnd)
                }
            } else {
                callforfinish(mQuizEnd)
            }
        } else {
            callforfinish(mQuizEnd)
        }
    }

    public override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        // Stopping the countdown here keeps onFinish from opening the result screen after this
        // screen is gone.
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }
        super.onDestroy()
    }

    /**
     * Home key events are consumed after a toast by returning true; every other key goes through
     * the default dispatch.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        var isHomePressed = false
        if (event.keyCode == KeyEvent.KEYCODE_HOME) {
            showToast("KEYCODE_HOME")
            isHomePressed = true
        } else {
            isHomePressed = super.dispatchKeyEvent(event)
        }
        return isHomePressed
    }

    /**
     * TO set the Question number out of total ex 1 / 10
     */
    fun setQuestionNumber() {
        // The current position is shown in white and the total in yellow; page index 2 of 10
        // questions reads "3/10", and an empty list shows only "3/".
        val pages = mViewPager!!.currentItem + 1
        var frst_str = "" + pages
        frst_str += "/"
        var scnd_str = ""
        if (quizList != null) {
            if (quizList!!.size > 0) scnd_str = quizList!!.size.toString()
        }
        val builder = SpannableStringBuilder()
        val redSpannable = SpannableString(frst_str)
        redSpannable.setSpan(ForegroundColorSpan(Color.WHITE), 0, redSpannable.length, 0)
        builder.append(redSpannable)
        val whiteSpannable = SpannableString(scnd_str)
        whiteSpannable.setSpan(ForegroundColorSpan(Color.YELLOW), 0, whiteSpannable.length, 0)
        builder.append(whiteSpannable)
        quizNumber!!.setText(builder, TextView.BufferType.SPANNABLE)
    }

    /**
     * Hides the back arrow while the quiz runs and builds the API client only when a base URL is
     * configured.
     */
    private fun loadView() {
        val tv_head = findViewById<TextView>(R.id.tv_head)
        val iv_back_header = findViewById<ImageView>(R.id.iv_back_header)
        iv_back_header.visibility = View.GONE
        val util = mHomeJSON?.items?.contest_questions_base_url?.let {
            RestHttpApiClient.getClient(it).create(
                ApiInterface::class.java
            )
        }
        // With no contest_questions path no request is made, so the progress bar stays visible and
        // no timer starts.
        if (!mHomeJSON?.items?.contest_questions.isNullOrEmpty()) {
            var call: Call<QuizContestRoot>? = null
            if (util != null) {
                // The path is contest_questions followed by "testid=", the trimmed quiz id and
                // "&rows=1000".
                call = util.getQuizContestQuestion(
                    (mHomeJSON?.items?.contest_questions + "testid=" + quizid!!.trim { it <= ' ' }) + "&rows=1000"
                )
            }
            val networkCallHandler = NetworkCallHandler(application, object : NetworkCallInterface {
                override fun onResponse(
                    response: Any?,
                    responsecode: Int,
                    data: Bundle?
                ) {
                    // Only responses tagged with the same request code given to the handler below
                    // are processed.
                    if (responsecode == 1004) {
                        val root = response as QuizContestRoot
                        if (root.response != null) {
                            val gson = Gson()
                            quizList = root.response?.docs
                            if (quizList != null && quizList!!.size > 0) {
                                val gson1 = gson.toJson(quizList)
                                // The list is stored as JSON under "quiz_json" before the pager is
                                // built; the timer starts only after the first question is on
                                // screen.
                                Helper.saveStringValueInPrefs(this@QuizContestActivity, "quiz_json", gson1)
                                mViewPager!!.setAdapter(
                                    QuizeAdapter(
                                        supportFragmentManager,
                                        quizid
                                    )
                                )
                                setQuestionNumber()
                                mProgresbar!!.setVisibility(View.GONE)
                                startTimer()
                            } else {
                                // An empty result sends the user back through closeActivity
                                // instead of showing a blank quiz.
                                Toast.makeText(
                                    this@QuizContestActivity, resources.getString(
                                        R.string.no_quiz_available
                                    ), Toast.LENGTH_SHORT
                                ).show()
                                closeActivity()
                            }
                        }
                    }
                }

                override fun onFailure(response: Any?, responsecode: Int, data: Bundle?) {
                    // A failed request only hides the progress bar, so the screen stays without
                    // questions or a countdown.
                    mProgresbar!!.setVisibility(View.GONE)
                }
            }, 1004)
            if (call != null) {
                networkCallHandler.callToServerForData(call, null)
            }
        }
    }

    /**
     * Back always asks for confirmation; answering yes ends with WRONG_ANSWER through
     * callforfinish directly, skipping the reward offer.
     */
    override fun onBackPressed() {
        showQuizExitDialog(
            this, resources.getString(R.string.quiz_contest), resources
                .getString(R.string.sure_to_quit_quiz)
        )
    }

    /**
     * Each page is a new QuizContestFragment whose arguments carry its position and the quiz id.
     */
    inner class QuizeAdapter(fm: FragmentManager?, var quizID: String?) : FragmentStatePagerAdapter(fm!!) {
        override fun getItem(position: Int): Fragment {
            val fragment = QuizContestFragment()
            val bundle = Bundle()
            bundle.putInt("position", position)
            bundle.putString("quizid", quizID)
            fragment.arguments = bundle
            return fragment
        }

        override fun getCount(): Int {
            return quizList!!.size
        }

        /**
         * Returning POSITION_NONE makes notifyDataSetChanged recreate every page, which setAdapter
         * relies on to redraw the current question.
         */
        override fun getItemPosition(`object`: Any): Int {
            return POSITION_NONE
        }
    }

    override fun onPageIndex(currentPage: Int) {
        // Example: with 10 questions, page index 9 sets 10 and ends with ATTEMP_ALL_ANSWER, while
        // page index 3 sets 4 and moves on to the next page.
        mCorrectAnswer = currentPage + 1
        // The one-second delay lets the answered page stay visible before the pager moves or the
        // quiz ends.
        Handler().postDelayed({
            if (mCorrectAnswer == quizList!!.size) {
                startResulActivity(QuizEndState.ATTEMP_ALL_ANSWER, true)
            } else {
                mViewPager!!.currentItem = mViewPager!!.currentItem + 1
            }
        }, 1000)
    }

    /**
     * An ad is requested only for a non-null, non-empty id other than "N/A"; any exception during
     * setup is ignored, so rewardedAd may stay null.
     */
    fun intializeRewardedAds() {
        try{var reward_ID: String?
        reward_ID = Amd.getInstance().reward_Video_320_480
        if (reward_ID != null && !TextUtils.isEmpty(reward_ID) && reward_ID != "N/A") {
            rewardedAd = RewardedAd(this, reward_ID)
            val adLoadCallback: RewardedAdLoadCallback = object : RewardedAdLoadCallback() {
                override fun onRewardedAdLoaded() { // Ad successfully loaded.
                    Log.e("AD Load ", "Success")
                }

                override fun onRewardedAdFailedToLoad(errorCode: Int) { // Ad failed to load.
                    Log.e("AD Load failed :::: ", "" + errorCode)
                }
            }
            rewardedAd!!.loadAd(AdRequest.Builder().build(), adLoadCallback)
        }}catch (e:Exception){}
    }

    /**
     * After an earned reward the quiz continues on the same page while the countdown keeps
     * running; closing the ad without a reward, or a failed show, ends with WRONG_ANSWER and
     * can_show_reward false, so the offer is not repeated.
     */
    fun showRewardAds() {
        if (rewardedAd != null && rewardedAd!!.isLoaded) {
            val activityContext: Activity = this@QuizContestActivity
            val adCallback: RewardedAdCallback = object : RewardedAdCallback() {
                // Kept on the callback object so onRewardedAdClosed can tell whether the reward
                // came first.
                var isRewardEarned = false
                override fun onRewardedAdOpened() { // Ad opened.
                }

                override fun onRewardedAdClosed() {
                    if (!isRewardEarned) {
                        startResulActivity(QuizEndState.WRONG_ANSWER, false)
                        if (Helper.isConnected(this@QuizContestActivity)) {
                            // A new ad is loaded because a rewarded ad that has been shown cannot
                            // be shown again.
                            intializeRewardedAds()
                        }
                    }
                }

                override fun onUserEarnedReward(reward: RewardItem) {
                    isRewardEarned = true
                    native_quiz_reward_count++
                    setAdapter(current_index)
                    if (Helper.isConnected(this@QuizContestActivity)) {
                        intializeRewardedAds()
                    }
                }

                override fun onRewardedAdFailedToShow(errorCode: Int) { // Ad failed to display.
                    startResulActivity(QuizEndState.WRONG_ANSWER, false)
                }
            }
            rewardedAd!!.show(activityContext, adCallback)
        } else {
            startResulActivity(QuizEndState.WRONG_ANSWER, false)
        }
    }

    fun showQuizExitDialog(context: Context?, title: String?, message: String?) {
        try {
            // Errors while building or showing the dialog are printed and the quiz continues.
            val builder: AlertDialog.Builder = AlertDialog.Builder(context!!)
            if (message != null) builder.setMessage(message)
            if (title != null) builder.setTitle(title)
            builder.setPositiveButton(resources.getString(R.string.yes))
            { dialog, which ->
                dialog.dismiss()
                callforfinish(QuizEndState.WRONG_ANSWER)
            }
            builder.setNegativeButton(resources.getString(R.string.no))
            { dialog, which ->
                dialog.dismiss()
            }
            builder.setCancelable(true)
            builder.create().show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Installs a new adapter, jumps to the given page and forces every fragment to be rebuilt.
     */
    fun setAdapter(position: Int) {
        val quizeAdapter = QuizeAdapter(supportFragmentManager, quizid)
        mViewPager!!.adapter = quizeAdapter
        mViewPager!!.currentItem = position
        quizeAdapter.notifyDataSetChanged()
    }

    /**
     * Every ending path comes here: the countdown is cancelled first so onFinish cannot start a
     * second result screen, then the score, timings, end state and category are packed for
     * QuizContestResultActivity.
     */
    fun callforfinish(mQuizEnd: QuizEndState) {
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }
        isStop = false
        val intent = Intent(this@QuizContestActivity, QuizContestResultActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        // "quiz_questions" is added only when questions were loaded, so the result screen may not
        // receive it.
        if (quizList != null) {
            if (quizList!!.size > 0) {
                intent.putExtra("quiz_questions", quizList!!.size)
            }
        }
        intent.putExtra("correct_quiz", mCorrectAnswer)
        intent.putExtra("result_statusMsg", "")
        intent.putExtra("time_spent", mTimeSpentOnQuiz)
        intent.putExtra("timelimit", timelimit)
        intent.putExtra("quiz_end_case", mQuizEnd as Serializable)
        intent.putExtra("category", mCategory as Parcelable?)
        startActivity(intent)
        finish()
    }

    /**
     * Used when no questions arrive; returns to QuizTimerActivity with the same category, and
     * CLEAR_TOP removes the screens above an existing copy of it.
     */
    private fun closeActivity() {
        val intent = Intent(this@QuizContestActivity, QuizTimerActivity::class.java)
        intent.putExtra("category", mCategory as Parcelable?)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }
}
