/*
 * Runs a single quiz screen from start to finish. onCreate reads the app config and the intent
 * extras, then loadQuestions plays the quiz from the local database or fetches it from the server;
 * both paths end in bindPagerAdapter. bindPagerAdapter puts the list in the DetailPageList
 * singleton and resets the answer maps in ApplicationUtil, which the pages and the result screen
 * share. Page changes move current_index, which the save and report actions read; bookmark state
 * is mirrored in a local JSON file. Leaving always goes through the exit dialog to onExit, and
 * onDestroy releases the shared list only if this screen still owns it.
 */
package com.landevia.zalrira.android.activity.hindi.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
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
import com.landevia.zalrira.android.activity.hindi.database.DBHelper
import com.landevia.zalrira.android.activity.hindi.ui.adapter.pageradapter.QuizDetailPagerAdapter
import com.landevia.zalrira.android.activity.hindi.ui.fragment.ExitQuizDialog
import com.landevia.zalrira.android.activity.hindi.ui.fragment.ReportQuetionDialogFragment
import com.landevia.zalrira.android.activity.hindi.utility.ApplicationUtil
import com.landevia.zalrira.android.activity.hindi.utility.Constants
import com.landevia.zalrira.android.activity.hindi.utility.Helper
import com.landevia.zalrira.android.activity.hindi.utility.MyToast
import com.landevia.zalrira.android.activity.hindi.utility.ProviderUtitlity
import com.landevia.zalrira.android.activity.hindi.utility.Utils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Plays one quiz, named by its id, in a pager of QuizDetailFragment pages. A quiz downloaded for
 * offline use is read from the local database; any other is fetched from the question service
 * (`questionurl` + id + "&rows=2000" on `baseUrlCA`). A logged-in user can save or remove the
 * question on screen as a bookmark (server and "cahindiquizbookmarks.txt") and report it. Submit,
 * or back confirmed in the exit dialog, opens QuizResultActivity.
 *
 * Extras: `quizid`, `title`, `quiz_type` ("quiz", "article_quiz" …), `category` (Parcelable),
 * optional `subcategory` (SubCategory JSON), `type`, `ga_quiz_type` ("article_quiz_gk").
 */
class QuizDetailActivity : ActivityBase(), OnExitDialogListener {
    /**
     * Built in bindPagerAdapter once questions exist; null until then.
     */
    private var quizdetailpageradapter: QuizDetailPagerAdapter? = null
    /**
     * App config, holding the question, bookmark and base URLs; when it is null, no network call
     * can be made.
     */
    private var mHomeJSON: RootJsonCategory? = null
    private var mContext: Context? = null
    /**
     * Only the question fetch is kept here, so onDestroy can cancel it; the bookmark calls are not
     * stored.
     */
    private var disposable: Disposable? = null

    var mCategory: Category? = null
    var mSubCategory: SubCategory? = null
    var quizItem: QuizItem? = null
    /**
     * The questions being played; replaced as a whole by each load path, never edited in place.
     */
    var mquizList: ArrayList<QuizDocItem> = ArrayList()
    var quizid: String? = ""
    var quizTitle: String? = ""
    /**
     * Read from the extras but not used by any method shown here.
     */
    var type: String? = null
    var quiz_type: String? = null
    var ga_quiz_type: String? = null

    /**
     * Index of the question on screen; the pager's page-selected callback keeps it.
     */
    var current_index = 0

    /**
     * True when the questions came from the offline download.
     */
    var isDownloadedQuiz = false

    /**
     * The whole setup is wrapped in one try, so an exception leaves the screen as far as it got,
     * with no error shown.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            setContentView(R.layout.activity_quiz_details)
            mContext = this

            // The config held in memory is preferred; the cached file is read when it is null.
            mHomeJSON = caapplication.getInstance()?.mHomeJsonFile
            // An empty file leaves mHomeJSON null, which later makes getQuestionsFromServer show
            // the try-again toast.
            if (mHomeJSON == null && ApplicationUtil.fileExists(this, "homejsonnew_ver1.txt")) {
                val data = ApplicationUtil.readFile(this, "homejsonnew_ver1.txt")
                if (data.isNotEmpty())
                    mHomeJSON = Gson().fromJson(data, RootJsonCategory::class.java)
            }

            // Without a category extra, the category held in DetailPageList is used.
            mCategory = intent?.getParcelableExtra<Category>("category") ?: DetailPageList.getInstance().getmCategory()
            val subcategory = intent?.getStringExtra("subcategory")
            // A missing or empty subcategory extra leaves mSubCategory null, and the toolbar title
            // then has no fallback label.
            if (!subcategory.isNullOrEmpty())
                mSubCategory = Gson().fromJson(subcategory, SubCategory::class.java)
            quizid = intent?.getStringExtra("quizid")
            quizTitle = intent?.getStringExtra("title")
            type = intent?.getStringExtra("type")
            quiz_type = intent?.getStringExtra("quiz_type")
            ga_quiz_type = intent?.getStringExtra("ga_quiz_type")

            // Runs after the extras are read, because the title comes from quizTitle or
            // mSubCategory.
            changeToolbarForQuiz()
            findViewById<ImageView>(R.id.iv_back_toolbar)?.setOnClickListener { onBackPressed() }
            findViewById<RelativeLayout>(R.id.rl_navigation)?.setOnClickListener { onBackPressed() }

            // The sticky ad is shown only when the category has an ad bucket value.
            mCategory?.ad_bucket_value?.let {
                Helper.showStickyAds(
                    this, findViewById(R.id.bottomadscontainer),
                    Amd.getInstance().ca_detail_sticky_320x50, it, ""
                )
            }

            // current_index is read at tap time, so the save acts on the page that is on screen.
            findViewById<MontTextViewSmallBold>(R.id.tv_save_question_quiz)?.setOnClickListener {
                saveOrRemoveCurrentQuestion()
            }
            findViewById<MontTextViewSmallBold>(R.id.tv_report_question_quiz)?.setOnClickListener {
                showQuizReportDialog(current_index)
            }

            // For a downloaded quiz, isDownloadedQuiz is set before sendGA runs, so the first hit
            // is tagged "Offline"; the server fetch is asynchronous and leaves it false.
            loadQuestions()
            sendGA()
        } catch (exe: Exception) {
            exe.printStackTrace()
        }
    }

    /**
     * Shows the quiz title and the back button and hides the toolbar actions this screen does not
     * offer. A quiz by id has no countdown, so the timer stays hidden.
     */
    private fun changeToolbarForQuiz() {
        findViewById<MontTextViewSemiBold>(R.id.tv_title_toolbar)?.visibility = View.VISIBLE
        // Example: with an empty title and the English preference, subLabelEn is shown; with any
        // other language, subLabel.
        findViewById<MontTextViewSemiBold>(R.id.tv_title_toolbar)?.text =
            if (!quizTitle.isNullOrEmpty()) quizTitle
            else if (Helper.getIntValueFromPrefs(this, "preferred_language") == Constants.KEY_LANG_ENGLISH)
                mSubCategory?.subLabelEn
            else mSubCategory?.subLabel
        findViewById<ImageView>(R.id.iv_back_toolbar)?.visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_time_count_quiz_toolbar)?.visibility = View.GONE
        findViewById<ImageView>(R.id.iv_drawer_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_bookmark_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_brightness_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_profile_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_help_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_notify_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_fontsize_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_share_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_search_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_report_toolbar)?.visibility = View.GONE
    }

    /**
     * A quiz downloaded for offline use is played from the database, online or not. Otherwise the
     * questions are fetched; offline, only a toast is shown.
     */
    private fun loadQuestions() {
        // Without an id there is nothing to look up, so the spinner is hidden and no request is
        // made.
        if (quizid.isNullOrEmpty()) {
            findViewById<ProgressBar>(R.id.pgbar_quiz_detail)?.visibility = View.GONE
            MyToast.getToast(this, resources.getString(R.string.question_not_avail))
            return
        }
        // A database failure is treated the same as a quiz that was never downloaded, so the
        // server is tried instead.
        val downloaded: List<QuizDocItem> = try {
            DBHelper.getQuizwithquizID(this, quizid)
        } catch (e: Exception) {
            e.printStackTrace()
            emptyList()
        }
        if (downloaded.isNotEmpty()) {
            isDownloadedQuiz = true
            // Cleared because a downloaded quiz has no server QuizItem; onExit checks for null to
            // choose what to pass on.
            quizItem = null
            mquizList = ArrayList(downloaded)
            findViewById<ProgressBar>(R.id.pgbar_quiz_detail)?.visibility = View.GONE
            bindPagerAdapter()
        } else {
            getQuestionsFromServer()
        }
    }

    private fun getQuestionsFromServer() {
        // Offline with no download, the spinner is hidden and no pager is built.
        if (!Utils.isInternetAvailable(this)) {
            findViewById<ProgressBar>(R.id.pgbar_quiz_detail)?.visibility = View.GONE
            Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show()
            return
        }
        // The config URL is preferred and Constants.QUESTION_API is the fallback. Example: for id
        // "42" the path becomes questionUrl + "42&rows=2000".
        val questionUrl =
            if (!mHomeJSON?.items?.questionurl.isNullOrEmpty()) mHomeJSON?.items?.questionurl!!
            else Constants.QUESTION_API
        val url = questionUrl + quizid + "&rows=2000"
        // The client needs baseUrlCA from the config; without it the request cannot be built and
        // try again is shown.
        val networkService = mHomeJSON?.items?.baseUrlCA?.let {
            RestHttpApiClient.getClient(it).create(NetworkService::class.java)
        }
        if (networkService == null) {
            findViewById<ProgressBar>(R.id.pgbar_quiz_detail)?.visibility = View.GONE
            Toast.makeText(this, getString(R.string.try_again), Toast.LENGTH_SHORT).show()
            return
        }
        // doOnSubscribe shows the spinner and doOnComplete or doOnError hides it, so the spinner
        // is also hidden when the reply holds no questions.
        disposable = networkService.getQuizData(url)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                findViewById<ProgressBar>(R.id.pgbar_quiz_detail)?.visibility = View.VISIBLE
            }
            .doOnComplete {
                findViewById<ProgressBar>(R.id.pgbar_quiz_detail)?.visibility = View.GONE
            }
            .doOnError {
                findViewById<ProgressBar>(R.id.pgbar_quiz_detail)?.visibility = View.GONE
                MyToast.getToast(this, resources.getString(R.string.try_again))
            }
            .subscribe({ result: QuizItem? ->
                val docs = result?.response?.docs
                // A reply with null or empty docs shows the toast and leaves the pager unbound.
                if (!docs.isNullOrEmpty()) {
                    quizItem = result
                    mquizList = ArrayList(docs)
                    bindPagerAdapter()
                } else {
                    MyToast.getToast(this, resources.getString(R.string.question_not_avail))
                }
            }, ProviderUtitlity.onErrorLog())
    }

    /**
     * Hands the questions to the pager (QuizDetailPagerAdapter counts pages only while
     * DetailPageList holds them), resets the shared answer state and sets the save button for the
     * first question.
     */
    fun bindPagerAdapter() {
        // Both callers pass a non-empty list; the guard keeps an empty quiz from clearing the
        // shared state.
        if (mquizList.isEmpty()) return
        // The same list reference is stored here and compared with === in onDestroy.
        DetailPageList.getInstance().quizDocs = mquizList
        DetailPageList.getInstance().quizItem = quizItem

        // Fresh maps so that choices from an earlier quiz do not carry over. Example: three
        // questions give isClicked {0=false, 1=false, 2=false}.
        ApplicationUtil.mapChoice = LinkedHashMap()
        ApplicationUtil.hashMap = LinkedHashMap()
        ApplicationUtil.isClicked = HashMap()
        for (i in mquizList.indices) {
            ApplicationUtil.isClicked!![i] = false
        }

        // The new adapter opens on page 0, and onPageSelected does not fire for that first page,
        // which is why the bookmark check is also called directly at the end.
        current_index = 0
        quizdetailpageradapter = QuizDetailPagerAdapter(supportFragmentManager, 1, this, mquizList)
        val pager = findViewById<ViewPager>(R.id.vp_quiz_detail)
        pager?.adapter = quizdetailpageradapter
        // Every question page stays alive, so answers given on a page are kept while paging.
        pager?.offscreenPageLimit = mquizList.size
        pager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            // Each page switch updates the index that save and report read, refreshes the star
            // from the bookmark file, and sends an analytics hit.
            override fun onPageSelected(position: Int) {
                current_index = position
                checkQuestionBookmarkStatus()
                sendGA()
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        checkQuestionBookmarkStatus()
    }

    /**
     * The correct option of a question: the first whose answer flag is "true" in any case.
     */
    private fun correctAnswer(question: QuizDocItem): String? {
        // Flags are lowercased first, so "TRUE" and "True" both match. The order of checks decides
        // ties: if ans1 and ans3 are both true, option1 is returned. If no flag is true, the
        // result is "".
        return when {
            question.ans1?.lowercase() == "true" -> question.option1
            question.ans2?.lowercase() == "true" -> question.option2
            question.ans3?.lowercase() == "true" -> question.option3
            question.ans4?.lowercase() == "true" -> question.option4
            else -> ""
        }
    }

    /**
     * Needs a stored login with an email; without one the tap opens the login screen.
     */
    private fun saveOrRemoveCurrentQuestion() {
        try {
            // Guards the list lookup below when there are no questions or the index is past the
            // end.
            if (mquizList.isEmpty() || current_index >= mquizList.size) {
                MyToast.getToast(this, resources.getString(R.string.someerror))
                return
            }
            // The login is stored as JSON in preferences; a missing value means no model, and the
            // tap goes to login.
            val userData = Helper.getStringValuefromPrefs(this, Constants.LOGIN_USER_DATA)
            val model = if (!userData.isNullOrEmpty()) Gson().fromJson(userData, Login::class.java) else null
            if (model == null || model.getmEmail().isNullOrEmpty()) {
                val intent = Intent(this, LoginActivity::class.java)
                intent.putExtra("comingfrom", "refresh_home")
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
                return
            }
            val question = mquizList[current_index]
            // The question's own language is kept only when it is 1 or 2 and matches the current
            // preference; otherwise the preference is used.
            val currLang = Helper.getIntValueFromPrefs(this, "preferred_language")
            // Either branch yields the preference as a string. Example: language_id "1" with
            // preference 1 gives "1", and with preference 2 it gives "2".
            val languageId =
                if (question.language_id == currLang.toString() && (question.language_id == "1" || question.language_id == "2"))
                    question.language_id
                else currLang.toString()
            // A null explanation or user id is sent as "", and a missing correct answer is also
            // sent as "".
            val request = QuizBookmarkAddRequest(
                "quiz_doc_type", model.getmEmail(),
                question.explanation ?: "",
                model.userID ?: "",
                question.id,
                languageId,
                question.question_text,
                correctAnswer(question) ?: "",
                quizid ?: ""
            )
            addremoveQuizBookmarkDetails(request, model, question)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Removes the question when the bookmark file already lists it for this quiz, and adds it
     * otherwise. Nothing is sent offline or without a testchampion base URL.
     */
    private fun addremoveQuizBookmarkDetails(request: QuizBookmarkAddRequest, model: Login, question: QuizDocItem) {
        // Checked before the file is read, so an offline tap changes nothing.
        if (!Utils.isInternetAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show()
            return
        }
        // Returns without any message when the config has no base_url_testchampion.
        val networkService = mHomeJSON?.items?.base_url_testchampion?.let {
            RestHttpApiClient.getClient(it).create(NetworkService::class.java)
        } ?: return
        // The file is read once here, and that snapshot decides add or remove and is what the
        // callback rewrites; a change made in between is not seen.
        val fileContent =
            if (ApplicationUtil.fileExists(this, "cahindiquizbookmarks.txt"))
                ApplicationUtil.readFile(this, "cahindiquizbookmarks.txt") else ""
        // Whether the question counts as saved is decided from the file and matched by question id
        // and quiz id, not by asking the server.
        if (ApplicationUtil.isQuestionBookmarked(fileContent, question.id, quizid ?: "")) {
            // A config with no delete URL sends the request to "".
            val deleteUrl = mHomeJSON?.items?.delete_bookmark ?: ""
            // The server takes a JSON array, so a single removal is wrapped in a one-item list.
            val list = arrayListOf(
                QuizBookmarkRemoveRequest(question.id, model.getmEmail(), model.userID ?: "", quizid ?: "")
            )
            networkService.removeBookmark(deleteUrl, Gson().toJson(list))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    try {
                        // Success is judged only by "Successfully" in the message; any other reply
                        // leaves the file, the button and the screen unchanged.
                        if (response?.message?.contains("Successfully") == true) {
                            val bookmarks: QuizBookmarkListResponse? =
                                Gson().fromJson(fileContent, QuizBookmarkListResponse::class.java)
                            // Only the first entry with both the same question id and the same
                            // quiz id is removed, then the loop stops.
                            val iterator = bookmarks?.bookmarks?.iterator()
                            while (iterator != null && iterator.hasNext()) {
                                val item = iterator.next()
                                if (item.ID == question.id && item.QUIZ_ID == (quizid ?: "")) {
                                    iterator.remove()
                                    break
                                }
                            }
                            // The whole file is rewritten from the edited snapshot.
                            Helper.savejsonfile(this, Gson().toJson(bookmarks), "cahindiquizbookmarks.txt")
                            MyToast.getToast(this, resources.getString(R.string.question_removed))
                            showSaveButton(false)
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }, ProviderUtitlity.onErrorLog())
        } else {
            // A config with no add URL sends the request to "".
            val addUrl = mHomeJSON?.items?.add_bookmark ?: ""
            networkService.addBookmark(addUrl, Gson().toJson(request))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    try {
                        if (response?.message?.contains("Successfully") == true) {
                            // The local entry copies the fields of the request, so the file holds
                            // exactly what was sent.
                            val saved = QuizBookmark(
                                request.BOOKMARK_SECTION,
                                request.EXPLANATION,
                                request.ID,
                                request.LANGUAGE_ID,
                                request.QUESTION_TEXT,
                                request.QUIZ_CORRECT_ANSWER,
                                request.QUIZ_ID
                            )
                            // An empty or absent file starts a new list holding only this
                            // bookmark.
                            val previous: QuizBookmarkListResponse? =
                                if (fileContent.isNotEmpty())
                                    Gson().fromJson(fileContent, QuizBookmarkListResponse::class.java)
                                else null
                            // Gson may leave the declared non-null list null when the key is
                            // missing, so the list is checked as nullable.
                            val previousList: ArrayList<QuizBookmark>? = previous?.bookmarks
                            val bookmarks = if (previous != null && previousList != null) {
                                previousList.add(saved)
                                previous
                            } else {
                                QuizBookmarkListResponse(arrayListOf(saved))
                            }
                            Helper.savejsonfile(this, Gson().toJson(bookmarks), "cahindiquizbookmarks.txt")
                            MyToast.getToast(this, resources.getString(R.string.question_saved_successfully))
                            // Turns the button into remove, so the next tap on this page takes the
                            // removal branch.
                            showSaveButton(true)
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }, ProviderUtitlity.onErrorLog())
        }
    }

    /**
     * Sets the save button from the local bookmark file alone, with no network call; it runs on
     * binding and on each page change.
     */
    private fun checkQuestionBookmarkStatus() {
        try {
            // An empty list with index 0 returns here, leaving the button as it was.
            if (current_index >= mquizList.size) return
            val fileContent =
                if (ApplicationUtil.fileExists(this, "cahindiquizbookmarks.txt"))
                    ApplicationUtil.readFile(this, "cahindiquizbookmarks.txt") else ""
            showSaveButton(ApplicationUtil.isQuestionBookmarked(fileContent, mquizList[current_index].id, quizid ?: ""))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Red star and "remove" for a saved question, grey star and "save" otherwise.
     */
    private fun showSaveButton(saved: Boolean) {
        // If the layout lacks the view, nothing changes.
        val saveView = findViewById<MontTextViewSmallBold>(R.id.tv_save_question_quiz) ?: return
        saveView.setCompoundDrawablesWithIntrinsicBounds(
            ResourcesCompat.getDrawable(resources, if (saved) R.drawable.ic_star_red else R.drawable.ic_star, null),
            null, null, null
        )
        saveView.text = resources.getString(if (saved) R.string.remove_question else R.string.save_question)
        saveView.setTextColor(ContextCompat.getColor(this, if (saved) R.color.app_purple else R.color.md_grey_600))
    }

    /**
     * The report carries the question, its options, the correct answer and the user's choice
     * (choices are stored by ApplicationUtil.mapChoice as "1".."4").
     */
    private fun showQuizReportDialog(position: Int) {
        // A tap before questions load, or past the end, shows no dialog.
        if (position >= mquizList.size) return
        val data = mquizList[position]
        var answer: String? = ""
        var userAnswer: String? = ""
        // An unanswered question has no entry, so both answers go as ""; the correct answer is
        // sent only once the user has chosen. Example: choice "3" sends option3, and a non-numeric
        // choice sends "".
        val choice = ApplicationUtil.mapChoice[position]
        if (choice != null) {
            userAnswer = when (choice.toIntOrNull()) {
                1 -> data.option1
                2 -> data.option2
                3 -> data.option3
                4 -> data.option4
                else -> ""
            }
            answer = correctAnswer(data)
        }
        val fragment = ReportQuetionDialogFragment.newInstance(
            this, data.question_text, quizTitle ?: "", data.id,
            data.option1, data.option2, data.option3, data.option4, answer, userAnswer
        )
        // The dialog can be dismissed by tapping outside or pressing back.
        fragment.isCancelable = true
        fragment.show(supportFragmentManager, "quizreportdialog")
    }

    /**
     * A null title shows no dialog.
     */
    fun showExit(title: String?) {
        try {
            if (title != null)
                // The dialog reports the user's action back to onExit on this activity.
                ExitQuizDialog.newInstance(this, true, this, title)?.show(supportFragmentManager, "Exit")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only the "finish" action ends the quiz; it opens the result when questions were loaded.
     */
    override fun onExit(action: String) {
        // Any other action string leaves the quiz running with its answers intact.
        if (action == resources.getString(R.string.finish)) {
            // The clicked-state map is cleared before leaving so the next quiz starts clean.
            ApplicationUtil.isClicked = HashMap()
            // With no questions loaded, the screen just closes without opening a result.
            if (mquizList.isNotEmpty()) {
                val newIntent = Intent(this, QuizResultActivity::class.java)
                newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                // The result reads the quiz and its questions as JSON through DetailPageList. A
                // downloaded quiz has no QuizItem, so the result falls back to the question list.
                DetailPageList.getInstance().mfeddlist_data = if (quizItem != null) Gson().toJson(quizItem) else ""
                DetailPageList.getInstance().feedgson = Gson().toJson(mquizList)
                // Gson writes a null subcategory as the string "null".
                newIntent.putExtra("subcategory", Gson().toJson(mSubCategory))
                newIntent.putExtra("category", mCategory)
                newIntent.putExtra("quiz_type", quiz_type)
                newIntent.putExtra("quizid", quizid)
                newIntent.putExtra("title", quizTitle)
                startActivity(newIntent)
            }
            // Finishes in both cases, so back from the result does not return to this quiz.
            finish()
        }
    }

    /**
     * Back asks first; onExit decides.
     */
    override fun onBackPressed() {
        // The exit string is never null, so back always shows the dialog and never closes the
        // screen on its own.
        showExit(resources.getString(R.string.exitquiz))
    }

    /**
     * Sends a screen hit each time it is called: once from onCreate and on every page change.
     */
    fun sendGA() {
        try {
            val adunit: String
            val pagename: String
            // In-article quizzes are labelled General Knowledge or Current Affairs by
            // ga_quiz_type; other quizzes use the subcategory from DetailPageList and the quiz
            // title.
            if (quiz_type == "article_quiz") {
                adunit = "Inarticle Quiz"
                pagename = if (ga_quiz_type == "article_quiz_gk") "General Knowledge" else "Current Affairs"
            } else {
                adunit = DetailPageList.getInstance().ga_quiz_subcategory ?: ""
                pagename = quizTitle ?: ""
            }
            Helper.sendCustomDimensiontoGA(
                this, "Quiz Detail", "Quiz",
                adunit, pagename, if (isDownloadedQuiz) "Offline" else "",
                "Quiz Detail", "pageurl"
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        // Cancels a fetch that is still running, so its callbacks do not touch this destroyed
        // screen.
        disposable?.dispose()
        super.onDestroy()
        // Another quiz screen may already have put its own questions in DetailPageList; only this
        // screen's are released.
        if (DetailPageList.getInstance().quizDocs === mquizList) {
            DetailPageList.getInstance().quizDocs = ArrayList()
            DetailPageList.getInstance().quizItem = null
        }
    }
}
