/*
 * Shows the signed-in contest user's played contests, loaded from the contest server. onCreate
 * sets up the white header, back button and spinner, sends the page view, then starts the first
 * load. onRestart repeats that load each time the screen returns. loadQuizHistory checks the
 * stored user id and the connection, sends the request off the main thread and passes the first
 * returned entry to bindResult, which picks the fragment. Every outcome, including a failure, ends
 * in showFragment replacing the one container, and every request is held in one
 * CompositeDisposable until onDestroy.
 */
package com.landevia.zalrira.android.activity.hindi.ui.activity.contest_quiz

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.fragment.app.Fragment

import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.caapplication
import com.landevia.zalrira.android.activity.hindi.customview.MontTextView
import com.landevia.zalrira.android.activity.hindi.data.model.home.RootJsonCategory
import com.landevia.zalrira.android.activity.hindi.data.model.quizcontest.QuizResultResponse
import com.landevia.zalrira.android.activity.hindi.data.retrofit.ApiInterface
import com.landevia.zalrira.android.activity.hindi.data.retrofit.RestHttpApiClient
import com.landevia.zalrira.android.activity.hindi.ui.activity.ActivityBase
import com.landevia.zalrira.android.activity.hindi.utility.Constants
import com.landevia.zalrira.android.activity.hindi.utility.Helper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The contest profile, opened from the lobby (QuizTimerActivity) with no extras. It asks the
 * contest server for the contests the signed-in contest user (pref contest_userid) has played
 * and shows them in MyProfile (score, rank, prize claim), or BlankQuizProfile with the server's
 * message when there are none.
 *
 * The list is asked for again when the screen comes back to the front, so a prize claimed in
 * QuizPriceClaimActivity shows its new claim status.
 */
class QuizProfileActivity : ActivityBase() {
    /**
     * Read once in onCreate from the application; when it or its fields are null, the built-in URL
     * defaults below are used.
     */
    private var mHomeJSON: RootJsonCategory? = null
    private val disposable = CompositeDisposable()
    private var progressBar: ProgressBar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quiz_profile)
        mHomeJSON = caapplication.getInstance()?.mHomeJsonFile

        val tvHead = findViewById<MontTextView?>(R.id.tv_header)
        tvHead?.text = resources.getString(R.string.my_profile)
        tvHead?.setTextColor(Color.WHITE)
        val ivBack = findViewById<ImageView?>(R.id.iv_back_header)
        ivBack?.setColorFilter(Color.WHITE)
        ivBack?.setOnClickListener { onBackPressed() }
        progressBar = findViewById(R.id.progress_bar)

        Helper.sendCustomDimensiontoGA(
            this,
            "My Profile",
            "Quiz",
            "Live Quiz",
            "",
            "My Profile",
            "Quiz",
            "pageurl"
        )
        loadQuizHistory()
    }

    /**
     * Runs only when a stopped screen comes back, not on first launch, so it does not repeat
     * onCreate's load.
     */
    override fun onRestart() {
        super.onRestart()
        loadQuizHistory()
    }

    private fun loadQuizHistory() {
        val userId = Helper.getStringValuefromPrefs(this, Constants.CONTEST_USERID)
        // Without a contest user id or a connection no request is sent: the spinner is hidden and
        // a message screen is shown instead.
        if (userId.isNullOrEmpty()) {
            progressBar?.visibility = View.GONE
            showFragment(BlankQuizProfile.newInstance(getString(R.string.contest_not_registered)))
            return
        }
        if (!Helper.isConnected(this)) {
            progressBar?.visibility = View.GONE
            showFragment(BlankQuizProfile.newInstance(getString(R.string.no_internet)))
            return
        }
        // Same base URL and path as the lobby's status call (QuizTimerActivity.getQuizStatus),
        // with the same built-in defaults.
        val urlContest = mHomeJSON?.items?.baseUrl_contest
        val baseUrl = if (!TextUtils.isEmpty(urlContest)) urlContest!! else "https://quiz.example/"
        val registrationPath = mHomeJSON?.items?.contest_registration
        val registrationUrl =
            if (!TextUtils.isEmpty(registrationPath)) registrationPath!! else "webservice/rest/server.php?"
        // The web-service function and token sit in this fixed query string, and the map below
        // adds the per-user fields.
        val callUrl = registrationUrl + "wsfunction=local_leaderboard_user_quiz_history&wstoken=YOUR_WS_TOKEN"

        val query = HashMap<String, String>()
        query["userid"] = userId
        query["quiz_type"] = "ca_quiz"
        // "en" only when the stored language equals KEY_LANG_ENGLISH; any other value, including
        // an unset one, sends "hi".
        query["lang"] = if (Helper.getIntValueFromPrefs(this, "preferred_language") == Constants.KEY_LANG_ENGLISH) "en" else "hi"

        val apiInterface = RestHttpApiClient.getClient(baseUrl).create(ApiInterface::class.java)
        // Earlier requests are not cancelled, so after quick restarts two replies may both arrive,
        // and the later one replaces the fragment.
        progressBar?.visibility = View.VISIBLE
        disposable.add(
            apiInterface.quizList(callUrl, query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list ->
                    progressBar?.visibility = View.GONE
                    // Only the first element is used: an empty list gives null, which bindResult
                    // shows as contest_no_history.
                    bindResult(list?.firstOrNull())
                }, { error ->
                    error.printStackTrace()
                    progressBar?.visibility = View.GONE
                    // Any failure, network or parsing, shows the same generic error screen.
                    showFragment(BlankQuizProfile.newInstance(getString(R.string.some_error)))
                })
        )
    }

    /**
     * A non-empty quiz_history goes to MyProfile; otherwise the server's message (or a plain
     * "no contest played yet") goes to BlankQuizProfile.
     */
    private fun bindResult(result: QuizResultResponse?) {
        val history = result?.quiz_history
        if (!history.isNullOrEmpty()) {
            showFragment(MyProfile().newInstance(history))
        } else {
            val msg = result?.message
            showFragment(
                BlankQuizProfile.newInstance(
                    if (!msg.isNullOrEmpty()) msg else getString(R.string.contest_no_history)
                )
            )
        }
    }

    private fun showFragment(fragment: Fragment) {
        // commitAllowingStateLoss lets a reply that lands after the state is saved still swap
        // fragments without throwing.
        if (isFinishing || supportFragmentManager.isDestroyed) return
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_quiz_profile_container, fragment)
            .commitAllowingStateLoss()
    }

    override fun onBackPressed() {
        // Finishing directly skips any other back handling, so this screen always closes on back.
        finish()
    }

    override fun onDestroy() {
        // Disposing the pending requests here stops a late reply from touching a destroyed screen.
        disposable.clear()
        super.onDestroy()
    }
}
