/*
 * Shows the live contest quiz lobby. On creation it reads the app-wide home JSON and the intent
 * extras, wires buttons that open web pages and the profile screen, and, when online, asks the
 * contest server for the current quiz status. The reply picks one of four screen states from the
 * server's current, start and close times and the last played quiz id. An upcoming quiz starts a
 * per-second countdown that switches the screen to the playable state when it ends. Unless the
 * user is ad-free, Play goes through a rewarded ad, then an interstitial, before callforQuiz opens
 * the quiz screen.
 */
package com.landevia.zalrira.android.activity.hindi.ui.activity.contest_quiz

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Toast
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdCallback
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.caapplication
import com.landevia.zalrira.android.activity.hindi.customview.MontTextView
import com.landevia.zalrira.android.activity.hindi.customview.MontTextViewSemiBold
import com.landevia.zalrira.android.activity.hindi.data.model.Amd
import com.landevia.zalrira.android.activity.hindi.data.model.home.Category
import com.landevia.zalrira.android.activity.hindi.data.model.home.RootJsonCategory
import com.landevia.zalrira.android.activity.hindi.data.model.quizcontest.QuizStatus
import com.landevia.zalrira.android.activity.hindi.data.retrofit.ApiInterface
import com.landevia.zalrira.android.activity.hindi.data.retrofit.NetworkCallHandler
import com.landevia.zalrira.android.activity.hindi.data.retrofit.NetworkCallInterface
import com.landevia.zalrira.android.activity.hindi.data.retrofit.RestHttpApiClient
import com.landevia.zalrira.android.activity.hindi.ui.activity.ActivityBase
import com.landevia.zalrira.android.activity.hindi.ui.activity.MainActivity
import com.landevia.zalrira.android.activity.hindi.ui.activity.WebViewActivity
import com.landevia.zalrira.android.activity.hindi.utility.AdmobInterstitial
import com.landevia.zalrira.android.activity.hindi.utility.Constants
import com.landevia.zalrira.android.activity.hindi.utility.Helper
import java.util.concurrent.TimeUnit

class QuizTimerActivity : ActivityBase() {
    /**
     * Countdown to the quiz start; cancelled before each restart, on back from the header and in
     * onDestroy so ticks stop touching views.
     */
    var timer: CountDownTimer? = null
    /**
     * First entry of the latest quiz status reply; startTimer and the state branches read its
     * times with !!, so they run only after a non-empty reply.
     */
    var mBean:QuizStatus?=null
    var context: Activity? = null
    /**
     * Time limit from the status reply, forwarded to QuizContestActivity; stays 0 if no status
     * arrived.
     */
    private var timelimit:Long= 0
    var mCategory: Category? = null
    /**
     * True when opened with the is_from_notification extra; changes back navigation.
     */
    private var isFromnotification= false
    /**
     * Replaced by each intializeRewardedAds call, so showRewardAds always shows the most recently
     * requested ad.
     */
    private var rewardedAd: RewardedAd? = null
    /**
     * Shared home JSON from the application object, read for every URL used on this screen.
     */
    private var mHomeJSON: RootJsonCategory? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test_quiz)
        this.context = this
        mHomeJSON = caapplication.getInstance()?.mHomeJsonFile
        val tv_head: MontTextView? = findViewById<MontTextView>(R.id.tv_header)
        tv_head?.text = resources.getString(R.string.quiz)
        // Looks up the same header view as tv_head and styles it.
        val txtHeading: MontTextView? = findViewById<MontTextView>(R.id.tv_header)
        txtHeading?.setTextSize(16F)
        txtHeading?.setTextColor(Color.WHITE)
        val iBtn: ImageView? = findViewById<ImageView>(R.id.iv_back_header)
        iBtn?.setColorFilter(Color.WHITE)
        if (intent != null) {
            // Category passed by the caller; it is forwarded to the quiz screen and gates the
            // sticky ad below.
            mCategory = intent?.getParcelableExtra("category")
            isFromnotification = intent.getBooleanExtra("is_from_notification", false)
        }
        var skipBtn=findViewById<Button>(R.id.skipButton)
        if(context!=null) {
            if (Helper.isConnected(context!!)) {
                // The rewarded ad and the interstitial are preloaded only when the device is online
                // and the user is not ad-free.
                if (!Helper.getStringValuefromPrefs(context!!, "adfree").equals(Constants.AD_FREE_STATUS_EXISTING,false)) {
                    intializeRewardedAds()
                    loadInterstitial()
                }
            }
        }

        // The How to play button is shown only when the home JSON holds a non-empty URL.
        var howToPlayURL =mHomeJSON?.items?.contest_quiz_howtoplay_url
        if (TextUtils.isEmpty(howToPlayURL)) {
            skipBtn.visibility = View.GONE
        }else{
            skipBtn.visibility =View.VISIBLE

        }

        skipBtn.setOnClickListener {
            // The URL is read again at click time, so an empty value opens nothing even if the
            // button is visible.
            var howToPlayURL =mHomeJSON?.items?.contest_quiz_howtoplay_url
            if (!TextUtils.isEmpty(howToPlayURL)) {
                var intent= Intent(this,WebViewActivity::class.java)
                // WebViewActivity receives the page URL through the intent action, not through an
                // extra.
                intent.action=mHomeJSON?.items?.contest_quiz_howtoplay_url
                startActivity(intent)
            }
        }

        // Logged with the name Live Quiz, which sendGA maps to the event Instruction Screen.
        sendGA("Live Quiz")

        if (!Helper.getStringValuefromPrefs(this, "adfree").equals(Constants.AD_FREE_STATUS_EXISTING,false)) {
            // The sticky banner needs both a non-ad-free user and a category carrying an
            // ad_bucket_value.
            if(mCategory?.ad_bucket_value!=null) {
                Helper.showStickyAds(
                    this,
                    findViewById(R.id.bottomadscontainer) as LinearLayout?,
                    Amd.getInstance().ca_detail_sticky_320x50, "live_quiz", ""
                )
            }
        }

        findViewById<ImageView?>(R.id.iv_back_header)?.setOnClickListener {
            timer?.cancel()
            onBackPressed()
        }
        // The label and the button both open the practice questions page; only the button checks
        // connectivity, logs analytics and flags the intent as coming from practice questions.
        findViewById<Button?>(R.id.btnPracticeQuizLabel)?.setOnClickListener {
            var intent=Intent(it.context,WebViewActivity::class.java)
            intent.action=mHomeJSON?.items?.contest_practice_questions
            startActivity(intent)
        }

        findViewById<Button?>(R.id.btnPracticeQuiz)?.setOnClickListener {
            if(Helper.isConnected(this)) {
                sendGA("Practice quiz")
                var intent=Intent(it.context,WebViewActivity::class.java)
                intent.action=mHomeJSON?.items?.contest_practice_questions
                intent.putExtra(Constants.COMEFROM_PRACTICE_QUESTIONS,true)
                startActivity(intent)
            }
        }
        findViewById<Button?>(R.id.btnMyprofile)?.setOnClickListener {
            startActivity(Intent(this,QuizProfileActivity::class.java))
        }

        findViewById<Button?>(R.id.btnMyprofileLabel)?.setOnClickListener {
            startActivity(Intent(this,QuizProfileActivity::class.java))
        }

        // Ad-free users go straight to callforQuiz; everyone else passes through the ad chain
        // first.
        findViewById<Button?>(R.id.btn_PlayQuiz)?.setOnClickListener {
            if (!Helper.getStringValuefromPrefs(context!!, "adfree").equals(Constants.AD_FREE_STATUS_EXISTING,false))
                showRewardAds()
               else
                callforQuiz()
        }
        findViewById<Button?>(R.id.btnLeaderBoard)?.setOnClickListener {
            sendGA("Leader Board")
         var intent=Intent(it.context,WebViewActivity::class.java)
            intent.action=mHomeJSON?.items?.contest_leaderboard
            startActivity(intent)
        }
        // Offline, no status is requested, so mBean stays null, no state branch runs and the
        // practice container is hidden.
        if(Helper.isConnected(this))
            getQuizStatus()
        else{
            findViewById<ProgressBar?>(R.id.progress_bar)?.visibility = View.GONE
            findViewById<RelativeLayout?>(R.id.container_pratice_quiz)?.visibility = View.GONE
            Toast.makeText(this,getString(R.string.no_internet), Toast.LENGTH_LONG).show()
        }

    }

    /**
     * After a notification launch, the main screen is started with clear-task flags so the user
     * lands in the app's home screen rather than leaving the app.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if(isFromnotification){
            var i=Intent(this, MainActivity::class.java)
            i.putExtra("is_from_notification",isFromnotification)
            i.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(i)
        }
        finish()
    }

    /**
     * Cancelling here keeps a running countdown from calling findViewById on a destroyed activity.
     */
    override fun onDestroy() {
        timer?.cancel()
        timer = null
        super.onDestroy()
    }

    /**
     * Any earlier timer is cancelled first, so repeated status replies never leave two countdowns
     * writing the same text view.
     */
    private fun startTimer() {
       timer?.cancel()
        timer=null
        // Server times are in seconds and are scaled to milliseconds. Example: start_time minus
        // current_time of 3725 gives 3,725,000 ms, shown on the first tick as 01:02:05.
        var millis = ((mBean?.start_time!! * 1000L)  - (mBean?.current_time!!*1000))
        timer=object :CountDownTimer(millis,1000){
            override fun onTick(p0: Long) {
                // Hours are whole hours; minutes and seconds are the remainders after taking off
                // the larger units. For 3,725,000 ms: 1 hour, 62 minus 60 gives 2 minutes, 3725
                // minus 3720 gives 5 seconds.
                val hms = java.lang.String.format(
                    "%02d:%02d:%02d",
                    TimeUnit.MILLISECONDS.toHours(p0), TimeUnit.MILLISECONDS.toMinutes(p0) - TimeUnit.HOURS.toMinutes(
                        TimeUnit.MILLISECONDS.toHours(p0)
                    ), TimeUnit.MILLISECONDS.toSeconds(p0) - TimeUnit.MINUTES.toSeconds(
                        TimeUnit.MILLISECONDS.toMinutes(p0)
                    )
                )
                findViewById<MontTextViewSemiBold?>(R.id.tv_timerCountDown)?.text = ""+hms
            }

            // When the countdown reaches zero, the screen switches to the live state without
            // asking the server again: Play is shown and the leaderboard and practice views are
            // hidden.
            override fun onFinish() {
                findViewById<MontTextViewSemiBold?>(R.id.tv_timerCountDown)?.visibility = View.GONE
                findViewById<MontTextViewSemiBold?>(R.id.tv_timer_hours_mins_secs)?.visibility = View.INVISIBLE
                findViewById<RelativeLayout?>(R.id.container_pratice_quiz)?.visibility = View.GONE
                findViewById<MontTextView?>(R.id.tv_msgLabel)?.text =  resources.getString(R.string.quiz_started_play)
                findViewById<Button?>(R.id.btn_PlayQuiz)?.visibility = View.VISIBLE
                findViewById<Button?>(R.id.btnLeaderBoard)?.visibility = View.GONE
                findViewById<Button?>(R.id.btnLeaderBoardLabel)?.visibility = View.GONE
            }

        }.start()
    }

    /**
     * Builds the status URL from three parts: base URL, registration path and language query. Each
     * part comes from the home JSON when non-empty, otherwise from a built-in default.
     */
    private fun getQuizStatus() {
        var urlContest = mHomeJSON?.items?.baseUrl_contest
        var baseUrl =
            if (!TextUtils.isEmpty(urlContest)) urlContest!! else "https://quiz.example/"
        var baseUrlContest = mHomeJSON?.items?.contest_registration
        var registation_url_contest =
            if (!TextUtils.isEmpty(baseUrlContest)) baseUrlContest!! else "webservice/rest/server.php?"
        var apiInterface = RestHttpApiClient.getClient(baseUrl)!!.create(ApiInterface::class.java)
        var call_url = ""
        // English is chosen only when the stored preferred_language equals KEY_LANG_ENGLISH; any
        // other value, or a null context, takes the Hindi query.
        if (context != null && Helper.getIntValueFromPrefs(context!!, "preferred_language") == Constants.KEY_LANG_ENGLISH) {
            var quizStatusLiveURL = mHomeJSON?.items?.livequiz_url_en
            if (!quizStatusLiveURL.isNullOrEmpty()) {
                call_url = registation_url_contest + quizStatusLiveURL
            } else{
                call_url = registation_url_contest + "wsfunction=local_leaderboard_check_servertime&wstoken=YOUR_WS_TOKEN&quiz_type=ca_quiz&lang=en"
            }
        } else {
            var quizStatusLiveURL = mHomeJSON?.items?.livequiz_url_hn
            if(!quizStatusLiveURL.isNullOrEmpty()) {
                call_url = registation_url_contest + quizStatusLiveURL
            }else {
                call_url = registation_url_contest + "wsfunction=local_leaderboard_check_servertime&wstoken=YOUR_WS_TOKEN&quiz_type=ca_quiz&lang=hi"
            }
        }
     var call=apiInterface.getQuizStatus(call_url)
     // NetworkCallHandler is given request code 1004 and reports it back in onResponse, which
     // handles only that code.
     var responseCallback=NetworkCallHandler(application,object :
         NetworkCallInterface {
         override fun onResponse(response: Any?, responseCode: Int, data: Bundle?) {
             when(responseCode){
                 1004->{
                     findViewById<ProgressBar?>(R.id.progress_bar)?.visibility = View.GONE
                     findViewById<RelativeLayout?>(R.id.rl_quiz_options)?.visibility = View.VISIBLE
                     // The reply is cast to a list of QuizStatus; an empty list only hides the
                     // spinner and shows the options.
                     var list=response as List<QuizStatus>
                     if(list.isNotEmpty()){
                         mBean=list[0]
                         timelimit= list[0].timelimit

                         // The last played quiz id is stored per language, so the lookup key
                         // follows the same language preference as the request.
                         val quizId = if (Helper.getIntValueFromPrefs(this@QuizTimerActivity,"preferred_language")== Constants.KEY_LANG_ENGLISH)
                             Helper.getStringValuefromPrefs(this@QuizTimerActivity,Constants.QUIZ_ID_LAST_PLAYED)
                         else
                             Helper.getStringValuefromPrefs(
                                 this@QuizTimerActivity,
                                 Constants.QUIZ_ID_LAST_PLAYED_HINDI
                             )
                         // Screen state depends on the server time against the quiz start and close times
                         when {
                             // Branches are tried in order, so an ended quiz shows the ended
                             // message even if it was already played. If current_time equals
                             // start_time or close_time, only the already-played branch can match;
                             // otherwise no branch changes the views.
                             mBean?.current_time!!>mBean?.start_time!! && mBean?.current_time!!>mBean?.close_time!!->{
                                 findViewById<MontTextView?>(R.id.tv_msgLabel)?.visibility = View.VISIBLE
                                 findViewById<MontTextView?>(R.id.tv_msgLabel)?.text = resources.getString(R.string.contest_ended_wait_fornext)
                                 // Every state except already-played stores the server quiz id
                                 // under QUIZ_ID.
                                 Helper.saveStringValueInPrefs(this@QuizTimerActivity, Constants.QUIZ_ID, mBean?.quizid)
                                 findViewById<MontTextViewSemiBold?>(R.id.tv_timer_hours_mins_secs)?.visibility = View.INVISIBLE
                                 findViewById<MontTextViewSemiBold?>(R.id.tv_timerCountDown)?.visibility = View.GONE
                                 findViewById<Button?>(R.id.btn_PlayQuiz)?.visibility = View.GONE
                                 findViewById<RelativeLayout?>(R.id.container_pratice_quiz)?.visibility = View.VISIBLE
                             }
                             // Compared ignoring case against the stored last played id; a match
                             // hides Play and the countdown whatever the times say.
                             mBean?.quizid.equals(quizId,true)->{
                                 findViewById<MontTextViewSemiBold?>(R.id.tv_timer_hours_mins_secs)?.visibility = View.VISIBLE
                                 findViewById<MontTextViewSemiBold?>(R.id.tv_timer_hours_mins_secs)?.text =  resources.getString(R.string.played_alredy_waitfornext)
                                 findViewById<MontTextViewSemiBold?>(R.id.tv_timerCountDown)?.visibility = View.GONE
                                 findViewById<MontTextViewSemiBold?>(R.id.tv_timer_hours_mins_secs)?.setPadding(20,0,0,20)
                                 findViewById<MontTextViewSemiBold?>(R.id.tv_timer_hours_mins_secs)?.setTextSize(TypedValue.COMPLEX_UNIT_SP,18F)
                                 findViewById<Button?>(R.id.btn_PlayQuiz)?.visibility = View.GONE
                                 findViewById<RelativeLayout?>(R.id.container_pratice_quiz)?.visibility = View.VISIBLE
                             }
                             // Upcoming quiz, with the server time before both start and close:
                             // the countdown runs from the server gap, not from the device clock.
                             mBean?.current_time!! < mBean?.start_time!! && mBean?.current_time!!< mBean?.close_time!!->{
                                 findViewById<MontTextViewSemiBold?>(R.id.tv_timer_hours_mins_secs)?.visibility = View.VISIBLE
                                 findViewById<MontTextViewSemiBold?>(R.id.tv_timerCountDown)?.visibility = View.VISIBLE
                                 findViewById<Button?>(R.id.btn_PlayQuiz)?.visibility = View.GONE
                                 findViewById<MontTextView?>(R.id.tv_msgLabel)?.visibility = View.VISIBLE
                                 findViewById<RelativeLayout?>(R.id.container_pratice_quiz)?.visibility = View.VISIBLE
                                 Helper.saveStringValueInPrefs(this@QuizTimerActivity, Constants.QUIZ_ID, mBean?.quizid)

                                 startTimer()

                             }
                             // Live quiz: start has passed and close has not, so Play is shown and
                             // the leaderboard and practice views are hidden.
                             mBean?.current_time!! > mBean?.start_time!! && mBean?.current_time!! < mBean?.close_time!! ->{
                                 findViewById<MontTextViewSemiBold?>(R.id.tv_timer_hours_mins_secs)?.visibility = View.VISIBLE
                                 findViewById<MontTextViewSemiBold?>(R.id.tv_timer_hours_mins_secs)?.text = resources.getString(R.string.quiz_started_play)
                                 findViewById<MontTextViewSemiBold?>(R.id.tv_timerCountDown)?.visibility = View.GONE
                                 findViewById<Button?>(R.id.btn_PlayQuiz)?.visibility = View.VISIBLE
                                 findViewById<Button?>(R.id.btnLeaderBoard)?.visibility = View.GONE
                                 findViewById<Button?>(R.id.btnLeaderBoardLabel)?.visibility = View.GONE
                                 findViewById<RelativeLayout?>(R.id.container_pratice_quiz)?.visibility = View.GONE
                                 Helper.saveStringValueInPrefs(this@QuizTimerActivity, Constants.QUIZ_ID, mBean?.quizid)
                             }
                         }

                     }
                 }
             }
         }

         // On failure the spinner goes and the options show, but no status is set, so Play stays
         // in its layout state.
         override fun onFailure(response: Any?, responseCode: Int, data: Bundle?) {
             findViewById<ProgressBar?>(R.id.progress_bar)?.visibility = View.GONE
             findViewById<RelativeLayout?>(R.id.rl_quiz_options)?.visibility = View.VISIBLE
         }
     },1004)
        responseCallback.callToServerForData(call,null)
    }

    /**
     * Every screen name is sent as its own event name, except Live Quiz, which is sent as
     * Instruction Screen.
     */
    private fun sendGA(screen_name: String?) {
        var event = screen_name
        if (screen_name == "Live Quiz")
            event = "Instruction Screen"
        if(!isFromnotification)
            Helper.sendCustomDimensiontoGA(
                this,
                screen_name,
                "Quiz",
                "Live Quiz",
                "",
                event!!,
                "Quiz",
                "pageurl"
            )
        else
            Helper.sendCustomDimensiontoGA(
                this,
                screen_name,
                "Quiz",
                "Live Quiz",
                "",
                event!!,
                "Quiz",
                "pageurl"
            )

    }

    /**
     * Returns early for ad-free users or when the rewarded ad unit id is null, empty or N/A,
     * leaving rewardedAd unchanged.
     */
    fun intializeRewardedAds() {
        try {
            if (Helper.getStringValuefromPrefs(this!!.context!!, "adfree")
                    .equals(Constants.AD_FREE_STATUS_EXISTING, false)
            ) return
            if (Amd.getInstance().reward_Video_320_480 == null || TextUtils.isEmpty(Amd.getInstance().reward_Video_320_480) || Amd.getInstance().reward_Video_320_480.equals(
                    "N/A"
                )
            ) return
            rewardedAd =
                RewardedAd(this.context, Amd.getInstance().reward_Video_320_480);
            // The load callback only logs; showRewardAds later checks isLoaded instead of waiting
            // for this callback.
            val adLoadCallback = object : RewardedAdLoadCallback() {
                override fun onRewardedAdLoaded() {
                    Log.e("AD Load ", "Success")
                }

                override fun onRewardedAdFailedToLoad(errorCode: Int) {
                    Log.e("AD Load failed :::: ", "" + errorCode)
                }
            }
            rewardedAd?.loadAd(AdRequest.Builder().build(), adLoadCallback);
        } catch (e: Exception) {

        }
    }

    /**
     * Preloads the shared interstitial held by AdmobInterstitial, which showIntestitialAds reads
     * later.
     */
    fun loadInterstitial() {

        try {
            AdmobInterstitial.loadInterstital(
                context,
                Amd.getInstance().ca_detail_interstitial_320x480,
                "live_quiz"
            )
        } catch (e: Exception) {

        }
    }

    private fun showRewardAds() {
        // Shows the rewarded ad only once it has finished loading; otherwise falls back to the
        // interstitial path.
        if (rewardedAd != null && rewardedAd!!.isLoaded && context!=null) {
            val activityContext: Activity? = context
            val adCallback = object : RewardedAdCallback() {
                // Kept inside the callback object, so each shown ad tracks its own reward
                // separately.
                var isRewardEarned:Boolean=false
                override fun onRewardedAdOpened() {
                    // Ad opened.
                }

                // Closing without a reward keeps the user on this screen and, when online, loads a
                // fresh ad; only a rewarded close opens the quiz.
                override fun onRewardedAdClosed() {
                   if(!isRewardEarned) {
                       if (Helper.isConnected(context!!))
                           intializeRewardedAds()
                   }else{
                       callforQuiz()
                   }
                }

                // The flag is read later in onRewardedAdClosed; the next ad is preloaded here
                // because an ad that has been shown is not reused.
                override fun onUserEarnedReward(reward: RewardItem) {
                    isRewardEarned=true
                    if (Helper.isConnected(context!!))
                        intializeRewardedAds()

                }

                // A rewarded ad that cannot be shown falls back to the interstitial, which ends in
                // callforQuiz.
                override fun onRewardedAdFailedToShow(errorCode: Int) {
                    showIntestitialAds()
                    // Ad failed to display.
                }
            }
            rewardedAd!!.show(activityContext, adCallback)
        } else {
           showIntestitialAds()
        }
    }

    private fun showIntestitialAds() {
        try {
            // With no loaded interstitial, the quiz opens at once.
            if (AdmobInterstitial.fPublisherInterstitialAd != null && AdmobInterstitial.fPublisherInterstitialAd!!.isLoaded) {
                AdmobInterstitial.fPublisherInterstitialAd!!.show()
                // The listener is attached right after show(), so opening triggers a preload of
                // the next interstitial and closing or a load failure opens the quiz.
                AdmobInterstitial.fPublisherInterstitialAd!!.adListener = object : AdListener() {
                    override fun onAdOpened() {
                        loadInterstitial()
                    }

                    override fun onAdFailedToLoad(loaderror: Int) {
                        super.onAdFailedToLoad(loaderror)
                        callforQuiz()
                    }

                    override fun onAdClosed() {
                        callforQuiz()
                        super.onAdClosed()
                    }

                }
            } else
                callforQuiz()


        } catch (e: Exception) {
        }

    }

    /**
     * Forwards the time limit and category to the quiz screen and finishes this one, so back from
     * the quiz does not return here.
     */
    private fun callforQuiz() {
        if (Helper.isConnected(this)) {
            val intent = Intent(context, QuizContestActivity::class.java)
            intent.putExtra("timelimit", timelimit)
            intent.putExtra("category", mCategory)
            startActivity(intent)
            finish()
        }else{
            findViewById<ProgressBar?>(R.id.progress_bar)?.visibility = View.GONE
            Toast.makeText(context,getString(R.string.no_internet), Toast.LENGTH_LONG).show()
        }
    }
}
