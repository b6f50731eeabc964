/*
 * Runs a timed random quiz. Questions come either from the DetailPageList singleton or, for a
 * random_quiz, from a network call whose path is the subcategory key with its language placeholder
 * filled in. bindPagerAdapter shows them in a ViewPager, resets the shared answer maps in
 * ApplicationUtil and starts a two-minute QuizCountDownTimer. The save button toggles a server
 * bookmark for the question on screen and mirrors the result in the local JSON file
 * cahindiquizbookmarks.txt, which also sets the button's look on each page change. Leaving, by the
 * exit dialog or by the timer, sends the quiz to QuizResultActivity, and onDestroy cancels the
 * timer and the pending load and clears the singleton quiz state.
 */
package com.landevia.zalrira.android.activity.hindi.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.viewpager.widget.ViewPager

import com.google.gson.Gson
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.caapplication
import com.landevia.zalrira.android.activity.hindi.customview.MontTextViewSemiBold
import com.landevia.zalrira.android.activity.hindi.customview.MontTextViewSmallBold
import com.landevia.zalrira.android.activity.hindi.data.appinterface.OnExitDialogListener
import com.landevia.zalrira.android.activity.hindi.data.model.Amd
import com.landevia.zalrira.android.activity.hindi.data.model.DetailPageList
import com.landevia.zalrira.android.activity.hindi.data.model.Login
import com.landevia.zalrira.android.activity.hindi.data.model.QuizBookmark
import com.landevia.zalrira.android.activity.hindi.data.model.QuizBookmarkAddRequest
import com.landevia.zalrira.android.activity.hindi.data.model.QuizBookmarkListResponse
import com.landevia.zalrira.android.activity.hindi.data.model.QuizBookmarkRemoveRequest
import com.landevia.zalrira.android.activity.hindi.data.model.home.Category
import com.landevia.zalrira.android.activity.hindi.data.model.home.RootJsonCategory
import com.landevia.zalrira.android.activity.hindi.data.model.home.SubCategory
import com.landevia.zalrira.android.activity.hindi.data.model.quiz.QuizDocItem
import com.landevia.zalrira.android.activity.hindi.data.model.quiz.QuizItem
import com.landevia.zalrira.android.activity.hindi.data.retrofit.NetworkService
import com.landevia.zalrira.android.activity.hindi.data.retrofit.RestHttpApiClient
import com.landevia.zalrira.android.activity.hindi.database.AppDatabase
import com.landevia.zalrira.android.activity.hindi.ui.adapter.pageradapter.QuizDetailPagerAdapter
import com.landevia.zalrira.android.activity.hindi.ui.fragment.ExitQuizDialog
import com.landevia.zalrira.android.activity.hindi.ui.fragment.ReportQuetionDialogFragment
import com.landevia.zalrira.android.activity.hindi.utility.ApplicationUtil
import com.landevia.zalrira.android.activity.hindi.utility.Constants
import com.landevia.zalrira.android.activity.hindi.utility.Helper
import com.landevia.zalrira.android.activity.hindi.utility.MyToast
import com.landevia.zalrira.android.activity.hindi.utility.ProviderUtitlity
import com.landevia.zalrira.android.activity.hindi.utility.Utils
import com.outbrain.OBSDK.Entities.OBRecommendation
import com.outbrain.OBSDK.FetchRecommendations.OBRequest

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class RandomQuizDetailActivity : ActivityBase(), OnExitDialogListener {
    private var quizdetailpageradapter: QuizDetailPagerAdapter? = null

    /**
     * Public because QuizCountDownTimer reads mCategory, mSubCategory, quizItem, quiz_type and
     * mquizList to build the result screen's intent when time runs out.
     */
    var mCategory: Category? = null
    var mSubCategory: SubCategory? = null
    var quizItem: QuizItem? = null
    private var mHomeJSON: RootJsonCategory? = null
    private var mContext: Context? = null
    var appDatabase: AppDatabase? = null
    var type: String? = null
    var quiz_type: String? = null
    /**
     * Questions in pager order. current_index indexes into this list and follows the selected
     * page, so both must stay in step for the save and report buttons.
     */
    var mquizList: ArrayList<QuizDocItem> = ArrayList()
    var subUrl: String = ""
    var current_index = 0
    var title: String = ""
    /**
     * Starts true and is set false by the timer's first tick.
     */
    var isLoading = true
    /**
     * Set 500 ms after the pager is bound, and cancelled on exit through the dialog and in
     * onDestroy.
     */
    var mCountDown: CountDownTimer? = null
    /**
     * Sent as QUIZ_ID in bookmark add and remove requests, and used together with the question id
     * to match entries in the bookmark file.
     */
    var quizid: String? = ""

    // OutBrain Integration
    var obRequest: OBRequest? = null
    var outbrain_ad_postion: Int? = null
    val obRecommendations = ArrayList<OBRecommendation>()
    /**
     * Holds the quiz-load subscription so onDestroy can dispose it.
     */
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            setContentView(R.layout.activity_quiz_details)

            mContext = this
            // The home configuration supplies the base URLs and bookmark paths used below. When
            // the application holds none, the cached homejsonnew_ver1.txt is parsed instead; if
            // that is absent or empty, mHomeJSON stays null and no network service can be built.
            mHomeJSON = caapplication.getInstance()?.mHomeJsonFile

            appDatabase = AppDatabase.getInstance(this)

            //Try to fetch data from local file
            if (mHomeJSON == null) {
                if (ApplicationUtil.fileExists(this, "homejsonnew_ver1.txt")) {
                    val data = ApplicationUtil.readFile(this, "homejsonnew_ver1.txt")
                    if (!data.isNullOrEmpty())
                        mHomeJSON = Gson().fromJson(data, RootJsonCategory::class.java)
                }
            }

            if (intent != null) {
                val subcategory = intent?.getStringExtra("subcategory")
                // Category and subcategory come from the intent when present, otherwise from the
                // DetailPageList singleton. The subcategory travels as JSON text and is parsed
                // with Gson.
                mCategory = intent?.getParcelableExtra("category") ?: DetailPageList.getInstance().getmCategory()
                if (subcategory.isNullOrEmpty()) {
                    mSubCategory = Gson().fromJson(
                        DetailPageList.getInstance().getmSubcategory(),
                        SubCategory::class.java
                    )
                } else {
                    mSubCategory = Gson().fromJson(subcategory, SubCategory::class.java)
                }

                intent?.getIntExtra("clickPostion", 0)
                type = intent?.getStringExtra("type")
                quiz_type = intent?.getStringExtra("quiz_type")
                // Questions already held by the singleton are reused without a network call, and
                // the progress bar is hidden because nothing is loading.
                if (DetailPageList.getInstance().quizItem != null
                    && !DetailPageList.getInstance().quizDocs.isNullOrEmpty()
                ) {
                    findViewById<ProgressBar>(R.id.pgbar_quiz_detail)?.visibility = View.GONE
                    quizItem = DetailPageList.getInstance().quizItem
                    mquizList = DetailPageList.getInstance().quizDocs
                    bindPagerAdapter()
                } else if (quiz_type == "random_quiz" && mSubCategory != null && !mSubCategory?.subKey.isNullOrEmpty()) {
                    // The subcategory key is a path template: "#lang" becomes "en" when the
                    // preferred language is English and "hn" otherwise. For example,
                    // "quiz/#lang/gk" turns into "quiz/en/gk".
                    subUrl = if (Helper.getIntValueFromPrefs(
                            this,
                            "preferred_language"
                        ) == Constants.KEY_LANG_ENGLISH
                    ) {
                        mSubCategory?.subKey?.replace("#lang", "en")!!
                    } else {
                        mSubCategory?.subKey?.replace("#lang", "hn")!!
                    }
                    val adFreeStatus =
                        Helper.getStringValuefromPrefs(this, "adfree")
                    if (adFreeStatus != Constants.AD_FREE_STATUS_EXISTING) {
                        initData();
                    } else {
                        initData();
                    }
                }
            }
            // Runs after mSubCategory is set, because the toolbar title is read from it.
            changeToolbarForRandomQuiz()

            //Update data on Toolbar
            findViewById<ImageView>(R.id.iv_back_toolbar)?.setOnClickListener { onBackPressed() }
            findViewById<RelativeLayout>(R.id.rl_navigation)?.setOnClickListener { onBackPressed() }

            // The sticky ad is shown only when the category has an ad bucket value.
            mCategory?.ad_bucket_value?.let {
                Helper.showStickyAds(
                    this, findViewById(R.id.bottomadscontainer),
                    Amd.getInstance().ca_detail_sticky_320x50, it, ""
                )
            }
            findViewById<MontTextViewSmallBold>(R.id.tv_save_question_quiz)?.setOnClickListener {
                try {
                    // The save button acts on the question on screen. With no questions, or with
                    // an index past the list, it only shows an error toast.
                    if (mquizList.isNotEmpty() && current_index < mquizList.size) {
                        val question: QuizDocItem = mquizList[current_index]
                        // The correct answer is the option of the first ansN flag equal to "true",
                        // ignoring case. With ans1 "false" and ans2 "TRUE", option2 is chosen;
                        // with no flag set it stays empty.
                        var correctAnswer: String = ""
                        if (question.ans1?.lowercase() == "true")
                            correctAnswer = question.option1
                        else if (question.ans2?.lowercase() == "true")
                            correctAnswer = question.option2
                        else if (question.ans3?.lowercase() == "true")
                            correctAnswer = question.option3
                        else if (question.ans4?.lowercase() == "true")
                            correctAnswer = question.option4
                        //if user is login
                        val userData =
                            Helper.getStringValuefromPrefs(this, Constants.LOGIN_USER_DATA)
                        // Only a stored login that has an email can bookmark; otherwise the tap
                        // does nothing.
                        if (!userData.isNullOrEmpty()) {
                            val model = Gson().fromJson(userData, Login::class.java)
                            if (!model.getmEmail().isNullOrEmpty()) {
                                var finalLanguageID = Int.MIN_VALUE
                                val curr_lang =
                                    Helper.getIntValueFromPrefs(this, "preferred_language")
                                // Every branch yields the preferred-language value. An id other
                                // than "1" or "2" is replaced by it, and a "1" or "2" id is kept
                                // only when it already equals it.
                                if (question.language_id.isNullOrEmpty() || (question.language_id != "1" && question.language_id != "2"))
                                    finalLanguageID = curr_lang
                                else {
                                    if (question.language_id == curr_lang.toString()) {
                                        finalLanguageID = question.language_id!!.toInt()
                                    } else
                                        finalLanguageID = curr_lang
                                }
                                // The request carries an empty explanation. userID, question id
                                // and quizid must be non-null here.
                                val bookmarkbody = QuizBookmarkAddRequest(
                                    "quiz_doc_type", model.getmEmail(),
                                    "",
                                    model.userID!!,
                                    question.id!!,
                                    finalLanguageID.toString(),
                                    question.question_text,
                                    correctAnswer,
                                    quizid!!
                                )
                                // Chooses between add and remove based on the local bookmark file.
                                addremoveQuizBookmarkDetails(bookmarkbody, model)
                            }
                        }
                    } else {
                        MyToast.getToast(mContext, mContext?.resources?.getString(R.string.someerror))
                    }
                } catch (ex: Exception) {
                }
            }
            findViewById<MontTextViewSmallBold>(R.id.tv_report_question_quiz)?.setOnClickListener {
                // Reports the question at the current page index.
                showQuizReportDialog(current_index)
            }
            // Sends the analytics page view for the first question; later pages send it from the
            // page listener.
            sendGA()
        } catch (exe: Exception) {

        }

    }
    /**
     * Shows the title, the timer area and the back button, and hides the other toolbar actions.
     * The title is the English subcategory label when the preferred language is English, and
     * subLabel otherwise. The last two lookups use !!, so the layout must contain those views; a
     * missing one throws into onCreate's catch and skips the rest of its setup.
     */
    private fun changeToolbarForRandomQuiz(){
        findViewById<MontTextViewSemiBold>(R.id.tv_title_toolbar)?.visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_time_count_quiz_toolbar)?.visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_back_toolbar)?.visibility = View.VISIBLE
        if (Helper.getIntValueFromPrefs(
                this,
                "preferred_language"
            ) == Constants.KEY_LANG_ENGLISH
        ) {
            findViewById<MontTextViewSemiBold>(R.id.tv_title_toolbar)?.text =
                mSubCategory?.subLabelEn
        } else {
            findViewById<MontTextViewSemiBold>(R.id.tv_title_toolbar)?.text =
                mSubCategory?.subLabel
        }
        findViewById<RelativeLayout>(R.id.rl_bookmark_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_brightness_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_profile_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_help_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_notify_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_fontsize_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_share_toolbar)?.visibility = View.GONE
        findViewById<ImageView>(R.id.iv_drawer_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_search_toolbar)!!.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_report_toolbar)!!.visibility = View.GONE
    }

    /**
     * Back does not close the screen directly. It opens the exit dialog, and only onExit with the
     * finish action ends the quiz.
     */
    override fun onBackPressed() {
        showExit(resources?.getString(R.string.exitquiz))
    }

    override fun onDestroy() {
        // Disposing first stops a late quiz response from binding the pager of a destroyed screen.
        disposables.clear()
        super.onDestroy()
        try {
            findViewById<LinearLayout>(R.id.ll_time_count_quiz_toolbar)?.visibility = View.GONE
            // Cancelling stops the timer from reaching onFinish, and so from starting the result
            // screen, after this screen is gone.
            mCountDown?.cancel()
            // Clearing the singleton makes the next detail screen load its own questions instead
            // of reusing these in onCreate. It also empties mquizList when both point to the same
            // list, as after a network load.
            DetailPageList.getInstance().quizItem = null;
            DetailPageList.getInstance().quizDocs?.clear()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initData() {
        try {
            // The request is made only when the singleton holds no questions; otherwise the method
            // does nothing.
            if (mContext != null && (DetailPageList.getInstance().quizDocs.isNullOrEmpty()
                        || DetailPageList.getInstance().quizDocs.size <= 0)
            ) {
                // Without a connection a toast is shown and nothing is requested.
                if (!Utils.isInternetAvailable(mContext!!)) {
                    Toast.makeText(
                        mContext,
                        getString(R.string.no_internet),
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                // The subcategory's urlDomain, compared in lower case, picks the base URL from the
                // home configuration. Any other value, or a missing URL, leaves the service null,
                // and the null-safe chain below then sends nothing.
                val networkService = when (mSubCategory?.urlDomain?.lowercase()) {
                    "ca_baseurl" -> mHomeJSON?.items?.baseUrlCA?.let {
                        RestHttpApiClient.getClient(it)
                            .create(NetworkService::class.java)
                    }
                    "jagrantv_baseurl" -> mHomeJSON?.items?.baseUrljagrantv?.let {
                        RestHttpApiClient.getClient(it)
                            .create(NetworkService::class.java)
                    }
                    else -> null
                }
                // An empty path cannot be requested, so the user is asked to try again.
                if (subUrl.isEmpty()) {
                    if (mContext != null)
                        Toast.makeText(
                            mContext,
                            getString(R.string.try_again),
                            Toast.LENGTH_SHORT
                        ).show()
                    return
                }
                // The request runs on the IO scheduler and results arrive on the main thread. The
                // progress bar is shown on subscribe and hidden on completion or error.
                networkService?.getQuizData(subUrl)?.subscribeOn(Schedulers.io())
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.doOnSubscribe {
                        findViewById<ProgressBar>(R.id.pgbar_quiz_detail)?.visibility =
                            View.VISIBLE
                    }
                    ?.doOnComplete {
                        findViewById<ProgressBar>(R.id.pgbar_quiz_detail)?.visibility =
                            View.GONE
                    }?.doOnError {
                        findViewById<ProgressBar>(R.id.pgbar_quiz_detail)?.visibility =
                            View.GONE
                    }
                    ?.subscribe({ result: QuizItem? ->
                        if (!result?.response?.docs.isNullOrEmpty() && result != null) {
                            quizItem = result
                            DetailPageList.getInstance().quizDocs =
                                result.response?.docs as ArrayList<QuizDocItem>?
                            mquizList =
                                result.response?.docs as ArrayList<QuizDocItem>
                            bindPagerAdapter()
                        }
                    }, ProviderUtitlity.onErrorLog())?.let { disposables.add(it) }
            }
        } catch (exe: Exception) {
            exe.printStackTrace()
        }
    }

    /**
     * Binds the questions to the pager, resets the per-question answer state, schedules the timer
     * and sets the save button for the first page shown. It then listens for page changes.
     */
    fun bindPagerAdapter() {
        if (mquizList.isNotEmpty()) {
            quizdetailpageradapter =
                QuizDetailPagerAdapter(
                    supportFragmentManager,
                    1,
                    this,
                    mquizList
                )
            findViewById<ViewPager>(R.id.vp_quiz_detail)?.adapter = quizdetailpageradapter
            // The off-screen limit equals the question count, so every question page stays alive
            // and keeps its state while the user swipes.
            findViewById<ViewPager>(R.id.vp_quiz_detail)?.offscreenPageLimit = mquizList.size
            // Answer state is shared through ApplicationUtil, so it is reset here for the new
            // list. For example, 10 questions give isClicked keys 0 to 9, all false.
            ApplicationUtil.mapChoice = LinkedHashMap<Int, String>()
            ApplicationUtil.hashMap = LinkedHashMap()
            ApplicationUtil.isClicked = HashMap()
            //Enable onCLick Item for each option
            for (i in mquizList.indices) {
                ApplicationUtil.isClicked!!.put(i, false)
            }
            // The timer starts 500 ms after binding, on the main looper, and is skipped if the
            // screen was destroyed in between. 120000 ms makes a two-minute quiz.
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                if (!isDestroyed)
                    mCountDown = QuizCountDownTimer(120000L, this).start()
            }, 500)
        }
        // The save button reflects the question at current_index, which is 0 on the first bind.
        val data: QuizDocItem? = mquizList[current_index]
        data?.let {
            if (!it.id.isNullOrEmpty()) {
                if (ApplicationUtil.fileExists(this, "cahindiquizbookmarks.txt")) {
                    val bookmark =
                        ApplicationUtil.readFile(this, "cahindiquizbookmarks.txt")
                    // The file text must hold the question id; the red star then needs a bookmark
                    // entry with both the question id and quizid.
                    if (!data.id.isNullOrEmpty() && !bookmark.isNullOrEmpty() && bookmark.contains(
                            data.id!!
                        )) {
                        if (ApplicationUtil.isQuestionBookmarked(bookmark, data.id, quizid ?: "")) {
                            findViewById<MontTextViewSmallBold>(R.id.tv_save_question_quiz)
                                ?.setCompoundDrawablesWithIntrinsicBounds(
                                    ResourcesCompat.getDrawable(resources, R.drawable.ic_star_red, null),
                                    null,
                                    null,
                                    null
                                )
                            findViewById<MontTextViewSmallBold>(R.id.tv_save_question_quiz)?.text =
                                resources?.getString(R.string.remove_question)
                            findViewById<MontTextViewSmallBold>(R.id.tv_save_question_quiz)?.setTextColor(
                                ContextCompat.getColor(
                                    this,
                                    R.color.app_purple
                                )
                            )
                        }
                    }
                }
            }
        }
        // Each selected page updates current_index, refreshes the save button from the bookmark
        // file and sends an analytics page view.
        findViewById<ViewPager>(R.id.vp_quiz_detail)?.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                current_index = position
                checkArticleBookmarkStatus()
                sendGA()
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    /**
     * Toggles the bookmark of the question at current_index. When the local file already lists it
     * with this quizid, a remove request is sent; otherwise an add request is sent. Nothing
     * happens offline, or when the home configuration has no base_url_testchampion, because the
     * service is then null.
     */
    fun addremoveQuizBookmarkDetails(bookmark_request: QuizBookmarkAddRequest, model: Login) {
        try {
            if (!Utils.isInternetAvailable(this)) {
                return
            }
            val mNetworkService =
                mHomeJSON?.items?.base_url_testchampion?.let {
                    RestHttpApiClient.getClient(it)
                        .create(NetworkService::class.java)
                }

            // The file text read here is kept and edited in the success callback, instead of
            // rereading the file there.
            val data = mquizList[current_index]
            if (ApplicationUtil.fileExists(this@RandomQuizDetailActivity, "cahindiquizbookmarks.txt")) {
                val bookmark = ApplicationUtil.readFile(
                    this@RandomQuizDetailActivity,
                    "cahindiquizbookmarks.txt"
                )
                if (!data.id.isNullOrEmpty() && !bookmark.isNullOrEmpty()) {
                    if (ApplicationUtil.isQuestionBookmarked(bookmark, data.id, quizid ?: "")) {
                        // The delete path comes from the home configuration and stays empty when
                        // it is not set.
                        var delete_bookmark = ""
                        if (!mHomeJSON?.items?.delete_bookmark.isNullOrEmpty()) {
                            delete_bookmark = mHomeJSON?.items?.delete_bookmark!!
                        }
                        // Removal also needs a language id on the question; without one the tap
                        // does nothing.
                        if (data != null && !data.id.isNullOrEmpty() && !data.language_id.isNullOrEmpty()) {
                            val request = QuizBookmarkRemoveRequest(
                                data.id!!,
                                model.getmEmail(),
                                model.userID,
                                quizid!!
                            )
                            // The remove endpoint takes a JSON array, so the single request is
                            // wrapped in a list.
                            val list = arrayListOf(request)
                            mNetworkService?.removeBookmark(delete_bookmark, Gson().toJson(list))
                                ?.subscribeOn(Schedulers.io())
                                ?.observeOn(AndroidSchedulers.mainThread())
                                ?.doOnSubscribe {

                                }
                                ?.doOnComplete { }?.doOnError {

                                }
                                ?.subscribe({ response ->
                                    try {
                                        // Success is recognized only by a response message
                                        // containing "Successfully". Any other reply leaves the
                                        // file and the button unchanged.
                                        if (response != null && !response.message.isNullOrEmpty() && response.message!!.contains(
                                                "Successfully"
                                            )) {
                                            val quizBookmarkModel: QuizBookmarkListResponse? =
                                                Gson().fromJson(
                                                    bookmark,
                                                    QuizBookmarkListResponse::class.java
                                                )

                                            // For each removed request, the first file entry with
                                            // the same ID and QUIZ_ID is dropped. The break ends
                                            // the scan right after removeAt, so only one matching
                                            // entry goes and any duplicate stays.
                                            if (list.isNotEmpty() && !quizBookmarkModel?.bookmarks.isNullOrEmpty()) {
                                                for (index in 0 until list.size) {
                                                    for (j in 0 until quizBookmarkModel!!.bookmarks!!.size) {
                                                        if (quizBookmarkModel.bookmarks?.get(j)?.ID == list[index]?.ID && quizBookmarkModel.bookmarks?.get(
                                                                j
                                                            )?.QUIZ_ID == list[index]?.QUIZ_ID
                                                        ) {
                                                            quizBookmarkModel.bookmarks?.removeAt(j)
                                                            break
                                                        }
                                                    }
                                                }
                                            }
                                            // The edited list is written back, and the button
                                            // returns to the grey star with the save text.
                                            Helper.savejsonfile(
                                                this,
                                                Gson().toJson(quizBookmarkModel),
                                                "cahindiquizbookmarks.txt"
                                            )
                                            findViewById<MontTextViewSmallBold>(R.id.tv_save_question_quiz)
                                                ?.setCompoundDrawablesWithIntrinsicBounds(
                                                    ResourcesCompat.getDrawable(
                                                        resources,
                                                        R.drawable.ic_star,
                                                        null
                                                    ), null, null, null
                                                )
                                            MyToast.getToast(
                                                this,
                                                resources?.getString(R.string.question_removed)
                                            )
                                            findViewById<MontTextViewSmallBold>(R.id.tv_save_question_quiz)?.text =
                                                resources?.getString(R.string.save_question)
                                            findViewById<MontTextViewSmallBold>(R.id.tv_save_question_quiz)?.setTextColor(
                                                ContextCompat.getColor(
                                                    this,
                                                    R.color.md_grey_600
                                                )
                                            )
                                        }
                                    } catch (ex: Exception) {

                                    }
                                }, ProviderUtitlity.onErrorLog())
                        }
                    } else {
                        // If the file exists but does not list this question with this quizid, an
                        // add is sent. The current file text is passed along so the new entry is
                        // appended to it.
                        mNetworkService?.let {
                            callforAddBookmark(
                                it,
                                bookmark_request,
                                bookmark
                            )
                        }
                    }
                } else if (!data.id.isNullOrEmpty()) {
                    // An empty file also leads to an add, and its empty content makes
                    // callforAddBookmark start a new list.
                    mNetworkService?.let {
                        callforAddBookmark(
                            it,
                            bookmark_request,
                            bookmark
                        )
                    }
                }
            } else {
                // With no file yet, the add starts from empty content.
                mNetworkService?.let { callforAddBookmark(it, bookmark_request, "") }
            }
        } catch (exe: Exception) {

        }
    }

    /**
     * Sends the add request. On success it builds a QuizBookmark from the request fields and
     * appends it to the bookmarks parsed from fileContent, or to a new list when fileContent is
     * empty. It then rewrites cahindiquizbookmarks.txt and switches the button to the red star,
     * purple text and remove label.
     */
    fun callforAddBookmark(
        networkService: NetworkService,
        bookmark_request: QuizBookmarkAddRequest,
        fileContent: String?
    ) {
        // The add path comes from the home configuration and is empty when not set.
        val add_bookmark =
            if (!mHomeJSON?.items?.add_bookmark.isNullOrEmpty()) mHomeJSON?.items!!.add_bookmark else ""
        networkService.addBookmark(add_bookmark!!, Gson().toJson(bookmark_request))
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.doOnSubscribe {

            }
            ?.doOnComplete { }?.doOnError {

            }
            ?.subscribe({ response ->
                try {
                    // As with removal, only a message containing "Successfully" counts as success.
                    if (response != null && !response.message.isNullOrEmpty() && response.message!!.contains(
                            "Successfully"
                        )) {
                        // The saved entry copies the request fields, so its ID and QUIZ_ID match
                        // what the remove path compares later.
                        val model =
                            QuizBookmark(
                                bookmark_request.BOOKMARK_SECTION,
                                bookmark_request.EXPLANATION,
                                bookmark_request.ID,
                                bookmark_request.LANGUAGE_ID,
                                bookmark_request.QUESTION_TEXT,
                                bookmark_request.QUIZ_CORRECT_ANSWER,
                                bookmark_request.QUIZ_ID
                            )
                        var quizBookmarkModel: QuizBookmarkListResponse? = null;
                        if (!fileContent.isNullOrEmpty()) {
                            quizBookmarkModel =
                                Gson().fromJson(fileContent, QuizBookmarkListResponse::class.java)
                            quizBookmarkModel?.bookmarks?.add(model)
                        } else {
                            val list = ArrayList<QuizBookmark>()
                            list.add(model)
                            quizBookmarkModel = QuizBookmarkListResponse(list)
                        }
                        Helper.savejsonfile(
                            this,
                            Gson().toJson(quizBookmarkModel),
                            "cahindiquizbookmarks.txt"
                        )
                        findViewById<MontTextViewSmallBold>(R.id.tv_save_question_quiz)?.text =
                            resources?.getString(R.string.remove_question)
                        MyToast.getToast(
                            this,
                            resources?.getString(R.string.question_saved_successfully)
                        )
                        findViewById<MontTextViewSmallBold>(R.id.tv_save_question_quiz)?.setTextColor(
                            ContextCompat.getColor(
                                this,
                                R.color.app_purple
                            )
                        )
                        findViewById<MontTextViewSmallBold>(R.id.tv_save_question_quiz)
                            ?.setCompoundDrawablesWithIntrinsicBounds(
                                ResourcesCompat.getDrawable(
                                    resources,
                                    R.drawable.ic_star_red,
                                    null
                                ), null, null, null
                            )
                    }
                } catch (ex: Exception) {

                }
            }, ProviderUtitlity.onErrorLog())
    }

    /**
     * Opens ExitQuizDialog with this activity as its listener, so the chosen action comes back
     * through onExit. A null title shows no dialog.
     */
    fun showExit(title: String?) {
        try {
            var mDialog: ExitQuizDialog? = null
            if (title != null)
                mDialog = ExitQuizDialog.newInstance(this, true, this, title)
            mDialog?.show(supportFragmentManager, "Exit")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onExit(str_action: String) {
        // Only the action equal to the finish string ends the quiz; any other action keeps it
        // running.
        if (str_action == resources?.getString(R.string.finish)) {
            try {
                // The timer is cancelled before leaving so its onFinish cannot start a second
                // result screen.
                mCountDown?.cancel()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            ApplicationUtil.isClicked = HashMap()
            // As in QuizCountDownTimer.onFinish, results pass through the DetailPageList singleton
            // and intent extras. The singleton's question state is cleared later, in onDestroy.
            if (mquizList.size > 0) {
                val newIntent = Intent(this, QuizResultActivity::class.java)
                newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                val feedObj = Gson().toJson(quizItem)
                val feedList = Gson().toJson(mquizList)
                DetailPageList.getInstance().mfeddlist_data = feedObj
                DetailPageList.getInstance().feedgson = feedList
                newIntent.putExtra("subcategory", Gson().toJson(mSubCategory))
                newIntent.putExtra("category", mCategory)
                newIntent.putExtra("quiz_type", quiz_type)
                startActivity(newIntent)
            }
            // The screen closes even when there are no questions.
            finish()
        }
    }

    /**
     * Reports a quiz-detail view. For a random_quiz the page name is "Current Affairs" when the
     * subcategory key contains "lang.ca" and "General Knowledge" otherwise; for other quiz types
     * it stays empty.
     */
    fun sendGA() {
        var pagename = ""
        if (quiz_type == "random_quiz") {
            if (mSubCategory?.subKey?.contains("lang.ca")!!)
                pagename = "Current Affairs"
            else
                pagename = "General Knowledge"
        }

        Helper.sendCustomDimensiontoGA(
            this, "Quiz Detail", "Quiz",
            "Random Quiz", pagename, "",
            "Quiz Detail", "pageurl"
        )
    }

    /**
     * Sets the save button's star, text and colour for the question on screen. The red star and
     * "remove" text appear only when one bookmark entry of the file holds both the question id and
     * quizid.
     */
    private fun checkArticleBookmarkStatus() {
        val appDatabase = AppDatabase.getInstance(this)
        try {
            // current_index comes from the page listener. Any exception, such as an index outside
            // the list, leaves the button as it was.
            val data = mquizList[current_index]
            if (ApplicationUtil.fileExists(this@RandomQuizDetailActivity, "cahindiquizbookmarks.txt")) {
                val bookmark =
                    ApplicationUtil.readFile(this, "cahindiquizbookmarks.txt")
                // The substring test on the whole file text is a quick filter before the per-entry
                // check with quizid.
                if (!data.id.isNullOrEmpty() && !bookmark.isNullOrEmpty() && bookmark.contains(
                        data.id!!
                    )) {
                    if (ApplicationUtil.isQuestionBookmarked(bookmark, data.id, quizid ?: "")) {
                        findViewById<MontTextViewSmallBold>(R.id.tv_save_question_quiz)
                            ?.setCompoundDrawablesWithIntrinsicBounds(
                                ResourcesCompat.getDrawable(resources, R.drawable.ic_star_red, null),
                                null,
                                null,
                                null
                            )
                        findViewById<MontTextViewSmallBold>(R.id.tv_save_question_quiz)?.text =
                            resources?.getString(R.string.remove_question)
                        findViewById<MontTextViewSmallBold>(R.id.tv_save_question_quiz)?.setTextColor(
                            ContextCompat.getColor(
                                this,
                                R.color.app_purple
                            )
                        )
                    } else {
                        findViewById<MontTextViewSmallBold>(R.id.tv_save_question_quiz)
                            ?.setCompoundDrawablesWithIntrinsicBounds(
                                ResourcesCompat.getDrawable(resources, R.drawable.ic_star, null),
                                null,
                                null,
                                null
                            )
                        findViewById<MontTextViewSmallBold>(R.id.tv_save_question_quiz)?.text =
                            resources?.getString(R.string.save_question)
                        findViewById<MontTextViewSmallBold>(R.id.tv_save_question_quiz)?.setTextColor(
                            ContextCompat.getColor(
                                this,
                                R.color.md_grey_600
                            )
                        )
                    }
                } else {
                    // When the file text is empty or lacks the id, the button shows the plain star
                    // and save text. The same happens below when no file exists.
                    findViewById<MontTextViewSmallBold>(R.id.tv_save_question_quiz)
                        ?.setCompoundDrawablesWithIntrinsicBounds(
                            ResourcesCompat.getDrawable(resources, R.drawable.ic_star, null),
                            null,
                            null,
                            null
                        )
                    findViewById<MontTextViewSmallBold>(R.id.tv_save_question_quiz)?.text =
                        resources?.getString(R.string.save_question)
                    findViewById<MontTextViewSmallBold>(R.id.tv_save_question_quiz)?.setTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.md_grey_600
                        )
                    )
                }
            } else {
                findViewById<MontTextViewSmallBold>(R.id.tv_save_question_quiz)
                    ?.setCompoundDrawablesWithIntrinsicBounds(
                        ResourcesCompat.getDrawable(resources, R.drawable.ic_star, null),
                        null,
                        null,
                        null
                    )
                findViewById<MontTextViewSmallBold>(R.id.tv_save_question_quiz)?.text =
                    resources?.getString(R.string.save_question)
                findViewById<MontTextViewSmallBold>(R.id.tv_save_question_quiz)?.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.md_grey_600
                    )
                )
            }
        } catch (exe: Exception) {
        } finally {
            // cleanUp on the database instance runs whether or not the button update succeeded.
            appDatabase.cleanUp()
        }
    }
    /**
     * Opens the report dialog for the question at position. Nothing happens when position is past
     * the list.
     */
    private fun showQuizReportDialog(position: Int) {
        if (position < mquizList.size) {
            val data = mquizList[position]
            var answer: String? = ""
            var userAnswer: String? = ""
            // mapChoice holds the chosen option number as text for each question index; for
            // example, "3" at index 2 makes option3 the user's answer. The correct answer is found
            // the same way as for bookmarks and is filled in only for answered questions.
            // Unanswered questions send both answers empty.
            if (ApplicationUtil.mapChoice[position] != null) {
                val string = ApplicationUtil.mapChoice.get(position) as String?

                when (string?.toInt()) {
                    1 -> {
                        userAnswer = data.option1
                    }
                    2 -> {
                        userAnswer = data.option2
                    }
                    3 -> {
                        userAnswer = data.option3
                    }
                    4 -> {
                        userAnswer = data.option4
                    }
                }
                if (data.ans1?.lowercase() == "true")
                    answer = data.option1
                else if (data.ans2?.lowercase() == "true")
                    answer = data.option2
                else if (data.ans3?.lowercase() == "true")
                    answer = data.option3
                else if (data.ans4?.lowercase() == "true")
                    answer = data.option4
            } else {
                answer = ""
                userAnswer = ""
            }
            // The dialog receives the question id, its text and all four options, together with
            // the two answers.
            val fragment =
                ReportQuetionDialogFragment.newInstance(this, data.question_text, title, data.id,data.option1,data.option2,data.option3,data.option4, answer,userAnswer)
            fragment.isCancelable = true
            fragment.show(supportFragmentManager, "quizreportdialog")
        }
    }
    private fun fetchOutBrainRecommendations(currentUrl: String, widgetId: String) {
        if (Helper.getStringValuefromPrefs(
                mContext!!,
                "adfree"
            ) != Constants.AD_FREE_STATUS_EXISTING
        ) {
            Helper.outBrainRecommendations(currentUrl, widgetId, { response, request ->
                val size = response.all.size
                for (i: Int in 0 until size) {
                    obRecommendations.add(response.get(i))
                }
                obRequest = request
                outbrain_ad_postion = 0
                initData()
                Log.e("Outbrain", " size - " + size)
            }, { exception ->
                Log.e("OutBrain::", " Error " + exception)
            })
        }
    }

}
