/*
 * Lists the quizzes of one quiz-home section, read either from the local database of downloaded
 * quizzes or from the quiz server, and lets a quiz be downloaded for offline play. loadQuizzes
 * resets the ad flags and takes the database or the server path; both paths end in showQuizzes,
 * which refills the two row lists and calls bindAdapter to insert ad rows and create or notify the
 * adapter. The adapter calls onDownload, which fetches the questions, stores them and marks the
 * row. onPause arms a flag so the next onResume reloads or re-checks the rows, and a login result
 * leads to a payment-status request and a restart at the home screen.
 */
package com.landevia.zalrira.android.activity.hindi.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.gson.Gson
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.caapplication
import com.landevia.zalrira.android.activity.hindi.customview.MontTextViewSemiBold
import com.landevia.zalrira.android.activity.hindi.data.model.Amd
import com.landevia.zalrira.android.activity.hindi.data.model.Login
import com.landevia.zalrira.android.activity.hindi.data.model.PaymentResponse
import com.landevia.zalrira.android.activity.hindi.data.model.ads.AdsBannerCategory
import com.landevia.zalrira.android.activity.hindi.data.model.home.Category
import com.landevia.zalrira.android.activity.hindi.data.model.home.RootJsonCategory
import com.landevia.zalrira.android.activity.hindi.data.model.home.SubCategory
import com.landevia.zalrira.android.activity.hindi.data.model.quiz.QuizDocItem
import com.landevia.zalrira.android.activity.hindi.data.model.quiz.QuizListItem
import com.landevia.zalrira.android.activity.hindi.data.retrofit.ApiInterface
import com.landevia.zalrira.android.activity.hindi.data.retrofit.NetworkService
import com.landevia.zalrira.android.activity.hindi.data.retrofit.RestHttpApiClient
import com.landevia.zalrira.android.activity.hindi.database.DBHelper
import com.landevia.zalrira.android.activity.hindi.ui.adapter.listadapter.LatestQuizListAdapter
import com.landevia.zalrira.android.activity.hindi.utility.ApplicationUtil
import com.landevia.zalrira.android.activity.hindi.utility.Constants
import com.landevia.zalrira.android.activity.hindi.utility.Helper
import com.landevia.zalrira.android.activity.hindi.utility.MyToast
import com.landevia.zalrira.android.activity.hindi.utility.ProviderUtitlity
import com.landevia.zalrira.android.activity.hindi.utility.Utils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * "View all" of a quiz section of the quiz home: either the quizzes downloaded for offline use
 * (section sub key "my_quiz", from the database) or the section's quiz list from the quiz server
 * (`base_url_quiz` + sub key + "&search[0][lang]=en|hi"). Rows (LatestQuizListAdapter) open the
 * quiz, the paid-quiz detail or the login; a free or purchased quiz can be downloaded here. Ad rows
 * go at positions 1 and 12.
 *
 * Extras (QuizListAdapter): `subcategory` and `category`, both JSON.
 */
class ActivityLatestnMyQuiz : ActivityBase(), LatestQuizListAdapter.OnDownloadListener {
    private var mContext: Context? = null
    /**
     * App config, from the application or its cached file; its items give the quiz server base,
     * the question URL with its base, and the payment-status URLs. When it is null, the server
     * list, downloads and the payment check all end in a try-again toast.
     */
    private var mHomeJSON: RootJsonCategory? = null
    /**
     * Decides the mode (sub key "my_quiz" means the database) and the toolbar title; when it is
     * null, bindAdapter never creates the adapter.
     */
    var mSubCategory: SubCategory? = null
    /**
     * Passed to the adapter, with an empty Category used in its place when null; its
     * ad_bucket_value also decides whether the sticky ad is requested.
     */
    var mCategory: Category? = null
    /**
     * Created once by bindAdapter; later calls only notify it. quizListData is therefore only
     * cleared and refilled in place, never replaced, because it is the instance handed to the
     * adapter.
     */
    private var mAdapter: LatestQuizListAdapter? = null
    /**
     * Holds the list request and every question download; onDestroy clears it so that no
     * subscriber runs on a destroyed activity.
     */
    private val disposables = CompositeDisposable()

    /**
     * What the adapter shows: QuizListItem rows with AdsBannerCategory entries mixed in.
     */
    private val quizListData: ArrayList<Any> = ArrayList()

    /**
     * The same rows without ads, so the list can be rebuilt and the ads placed again.
     */
    private val quizListData_withoutads: ArrayList<QuizListItem> = ArrayList()

    /**
     * Whether the top (position 1) and bottom (position 12) 300x250 rows have loaded their ad.
     * LatestQuizListAdapter reads them as fields or through the functions below and sets them
     * once an ad arrives; a reload clears them.
     */
    @JvmField
    var is_top_adloaded: Boolean = false

    @JvmField
    var is_bottom_adloaded: Boolean = false

    /**
     * Whether an ad row is already in the current quizListData, so a second bindAdapter does not
     * insert it twice; loadQuizzes clears both because showQuizzes rebuilds the list without ads.
     */
    private var is_top_added = false
    private var is_bottom_added = false
    /**
     * Stays false on the first onResume, so the load started in onCreate is not repeated; onPause
     * sets it.
     */
    private var shouldExecuteOnResume = false

    fun is_top_adloaded(): Boolean = is_top_adloaded

    fun is_bottom_adloaded(): Boolean = is_bottom_adloaded

    fun set_top_adloaded(loaded: Boolean) {
        is_top_adloaded = loaded
    }

    fun set_bottom_adloaded(loaded: Boolean) {
        is_bottom_adloaded = loaded
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every setup step sits inside this try; an exception is only printed, and the steps after
        // it do not run.
        try {
            setContentView(R.layout.activity_latest_n_my_quiz)
            mContext = this

            mHomeJSON = caapplication.getInstance()?.mHomeJsonFile
            if (mHomeJSON == null && ApplicationUtil.fileExists(this, "homejsonnew_ver1.txt")) {
                val data = ApplicationUtil.readFile(this, "homejsonnew_ver1.txt")
                // An empty cached file leaves mHomeJSON null.
                if (data.isNotEmpty())
                    mHomeJSON = Gson().fromJson(data, RootJsonCategory::class.java)
            }

            // Gson gives null for a missing extra.
            mSubCategory = Gson().fromJson(intent?.getStringExtra("subcategory"), SubCategory::class.java)
            mCategory = Gson().fromJson(intent?.getStringExtra("category"), Category::class.java)

            changeToolbarForQuizList()
            findViewById<ImageView>(R.id.iv_back_toolbar)?.setOnClickListener { onBackPressed() }
            findViewById<RelativeLayout>(R.id.rl_navigation)?.setOnClickListener { onBackPressed() }

            val recyclerView = findViewById<RecyclerView>(R.id.rv_latest_quiz)
            recyclerView?.layoutManager = LinearLayoutManager(this)
            recyclerView?.itemAnimator = DefaultItemAnimator()

            // The offline list needs no network. Without a connection the spinner is stopped at
            // once, because nothing else would stop it.
            findViewById<SwipeRefreshLayout>(R.id.srl_refresh_latest_quiz)?.setOnRefreshListener {
                if (isMyQuiz() || Helper.isConnected(this)) {
                    loadQuizzes()
                } else {
                    findViewById<SwipeRefreshLayout>(R.id.srl_refresh_latest_quiz)?.isRefreshing = false
                    Toast.makeText(this, R.string.no_internet, Toast.LENGTH_SHORT).show()
                }
            }

            loadQuizzes()
            loadBottomSticky()
            sendGA()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * For example, sub key "my_quiz" reads the database, and any other key, or a null subcategory,
     * goes to the server.
     */
    private fun isMyQuiz(): Boolean = mSubCategory?.subKey == "my_quiz"

    private fun changeToolbarForQuizList() {
        findViewById<MontTextViewSemiBold>(R.id.tv_title_toolbar)?.visibility = View.VISIBLE
        // The English label is used only when the stored language equals KEY_LANG_ENGLISH; any
        // other value gets subLabel.
        findViewById<MontTextViewSemiBold>(R.id.tv_title_toolbar)?.text =
            if (Helper.getIntValueFromPrefs(this, "preferred_language") == Constants.KEY_LANG_ENGLISH)
                mSubCategory?.subLabelEn
            else mSubCategory?.subLabel
        findViewById<ImageView>(R.id.iv_back_toolbar)?.visibility = View.VISIBLE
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
     * Starts the list afresh: ads are placed again and requested again.
     */
    private fun loadQuizzes() {
        // Both ads are set up again for the new rows, so their placement flags and loaded flags
        // start over before the list is rebuilt.
        is_top_added = false
        is_bottom_added = false
        set_top_adloaded(false)
        set_bottom_adloaded(false)
        if (isMyQuiz()) {
            // A database failure counts as no downloads, which shows the empty-state text.
            val downloaded: List<QuizListItem> = try {
                DBHelper.getAllListDownloadedQuizzes(this)
            } catch (e: Exception) {
                e.printStackTrace()
                emptyList()
            }
            // Each database row is a download, so the adapter flag is set on all of them.
            for (item in downloaded) item.is_downloaded = true
            // No request is pending in this mode, so the refresh spinner is stopped here.
            findViewById<SwipeRefreshLayout>(R.id.srl_refresh_latest_quiz)?.isRefreshing = false
            showQuizzes(downloaded)
        } else {
            getQuizzesFromServer()
        }
    }

    private fun getQuizzesFromServer() {
        // This returns before any list change, so the rows already shown stay visible.
        if (!Utils.isInternetAvailable(this)) {
            findViewById<SwipeRefreshLayout>(R.id.srl_refresh_latest_quiz)?.isRefreshing = false
            Toast.makeText(this, R.string.no_internet, Toast.LENGTH_SHORT).show()
            return
        }
        val listingPath = mSubCategory?.subKey
        // Only quiz-server sections list quizzes; anything else has no quiz list to show.
        val service = if (mSubCategory?.urlDomain?.lowercase() == "quiz_baseurl")
            mHomeJSON?.items?.base_url_quiz?.let { RestHttpApiClient.getClient(it).create(NetworkService::class.java) }
        else null
        // Rather than keep stale rows, the list is emptied so that the empty-state text shows.
        if (service == null || listingPath.isNullOrEmpty()) {
            findViewById<SwipeRefreshLayout>(R.id.srl_refresh_latest_quiz)?.isRefreshing = false
            Toast.makeText(this, R.string.try_again, Toast.LENGTH_SHORT).show()
            showQuizzes(emptyList())
            return
        }
        // For example, sub key "q" with the English preference requests "q&search[0][lang]=en",
        // and with any other preference "q&search[0][lang]=hi".
        val url = if (Helper.getIntValueFromPrefs(this, "preferred_language") == Constants.KEY_LANG_ENGLISH)
            "$listingPath&search[0][lang]=en"
        else "$listingPath&search[0][lang]=hi"

        // The request runs on the io scheduler and its results arrive on the main thread. The
        // spinner runs from subscription until completion or error.
        disposables.add(
            service.getQuizListData(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    findViewById<SwipeRefreshLayout>(R.id.srl_refresh_latest_quiz)?.isRefreshing = true
                }
                .doOnComplete {
                    findViewById<SwipeRefreshLayout>(R.id.srl_refresh_latest_quiz)?.isRefreshing = false
                }
                .doOnError {
                    findViewById<SwipeRefreshLayout>(R.id.srl_refresh_latest_quiz)?.isRefreshing = false
                    Toast.makeText(this, R.string.try_again, Toast.LENGTH_SHORT).show()
                }
                .subscribe({ response ->
                    val quizzes = ArrayList<QuizListItem>()
                    for (entry in response.orEmpty()) {
                        // Gson can leave a null entry for a JSON null in the array.
                        val item: QuizListItem? = entry
                        if (item != null) {
                            // A quiz counts as downloaded when the database holds its questions.
                            item.is_downloaded = isDownloaded(item.testId)
                            quizzes.add(item)
                        }
                    }
                    showQuizzes(quizzes)
                }, ProviderUtitlity.onErrorLog())
        )
    }

    /**
     * A null or empty id, or a failing query, counts as not downloaded, so the row offers the
     * download.
     */
    private fun isDownloaded(testId: String?): Boolean {
        if (testId.isNullOrEmpty()) return false
        return try {
            DBHelper.getQuizwithquizID(this, testId).isNotEmpty()
        } catch (e: Exception) {
            false
        }
    }

    private fun showQuizzes(quizzes: List<QuizListItem>) {
        // Both lists get the same item objects, so a flag that onResume changes through the
        // ad-free copy also shows in the adapter's rows.
        quizListData_withoutads.clear()
        quizListData_withoutads.addAll(quizzes)
        quizListData.clear()
        quizListData.addAll(quizzes)
        findViewById<TextView>(R.id.tv_no_data_latest_quiz)?.visibility =
            if (quizzes.isEmpty()) View.VISIBLE else View.GONE
        bindAdapter()
    }

    /**
     * The top banner goes in at index 1 once more than 3 rows are listed and the bottom one at
     * index 12 once more than 15 are, each once and only for a real ad unit.
     */
    private fun bindAdapter() {
        // Worked example: with 5 quizzes the size is 5, which is over 3, so an ad goes in at index
        // 1 and the size becomes 6; that is not over 15, so there is no bottom ad. With 15 quizzes
        // plus the top ad the size is 16, so the bottom ad goes in at index 12, after the first 11
        // quizzes. If the top unit is missing, 15 quizzes give size 15 and no bottom ad.
        if (quizListData.size > 3 && !is_top_added) {
            val topUnit = Amd.getInstance().ca_listing_top_300x250
            // An empty unit or "N/A" means no ad for that slot, and its added flag stays false.
            if (!topUnit.isNullOrEmpty() && topUnit != "N/A") {
                val ad = AdsBannerCategory()
                ad.adCode = topUnit
                quizListData.add(1, ad)
                is_top_added = true
            }
        }
        if (quizListData.size > 15 && !is_bottom_added) {
            val bottomUnit = Amd.getInstance().ca_listing_bottom_300x250
            if (!bottomUnit.isNullOrEmpty() && bottomUnit != "N/A") {
                val ad = AdsBannerCategory()
                ad.adCode = bottomUnit
                quizListData.add(12, ad)
                is_bottom_added = true
            }
        }
        if (mAdapter != null) {
            mAdapter?.notifyDataSetChanged()
        } else {
            // Without a subcategory, no adapter is created and the list stays blank.
            val subCategory = mSubCategory ?: return
            val category = mCategory ?: Category()
            mAdapter = LatestQuizListAdapter(this, quizListData, subCategory, category, this)
            findViewById<RecyclerView>(R.id.rv_latest_quiz)?.adapter = mAdapter
        }
    }

    /**
     * Downloads all questions of the quiz (`questionurl` + id + "&rows=2000" on `baseUrlCA`) into
     * the database, stamped with the quiz id and title, and records the quiz in the downloaded
     * list.
     */
    override fun onDownload(quiz_id: String, position: Int, title: String?) {
        // Each early return here leaves the list and the database untouched.
        if (!Utils.isInternetAvailable(this)) {
            Toast.makeText(this, R.string.no_internet, Toast.LENGTH_SHORT).show()
            return
        }
        // Questions come from baseUrlCA plus questionurl, which is a different server from the
        // base_url_quiz list.
        val questionUrl = mHomeJSON?.items?.questionurl
        val service = mHomeJSON?.items?.baseUrlCA?.let {
            RestHttpApiClient.getClient(it).create(NetworkService::class.java)
        }
        if (questionUrl.isNullOrEmpty() || quiz_id.isEmpty() || service == null) {
            Toast.makeText(this, R.string.try_again, Toast.LENGTH_SHORT).show()
            return
        }
        // The row is looked up now, by the position the adapter gives, in quizListData, which
        // includes ad rows. A position that holds an ad or lies out of range gives null, and then
        // the questions are stored but no list entry is added.
        val listItem = quizListData.getOrNull(position) as? QuizListItem
        disposables.add(
            service.getQuizData(questionUrl + quiz_id + "&rows=2000")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    findViewById<LinearLayout>(R.id.ll_progress_bar_latest_quiz)?.visibility = View.VISIBLE
                }
                .doOnComplete {
                    findViewById<LinearLayout>(R.id.ll_progress_bar_latest_quiz)?.visibility = View.GONE
                }
                .doOnError {
                    findViewById<LinearLayout>(R.id.ll_progress_bar_latest_quiz)?.visibility = View.GONE
                    Toast.makeText(this, R.string.try_again, Toast.LENGTH_SHORT).show()
                }
                .subscribe({ value ->
                    val docs = value?.response?.docs
                    // An empty answer stores nothing and only shows the "not available" toast.
                    if (docs.isNullOrEmpty()) {
                        MyToast.getToast(this, resources.getString(R.string.question_not_avail))
                        return@subscribe
                    }
                    val docList = ArrayList<QuizDocItem>()
                    for (item in docs) {
                        // Every question is stamped with the quiz id, which is what isDownloaded
                        // later looks up with getQuizwithquizID.
                        item.quiz_id = quiz_id
                        item.title = title ?: ""
                        docList.add(item)
                    }
                    DBHelper.insertAllQuizDocs(this, docList)
                    if (listItem != null) {
                        // row_count records how many quizzes were downloaded before this one.
                        val downloadedBefore = try {
                            DBHelper.getAllListDownloadedQuizzes(this).size
                        } catch (e: Exception) {
                            0
                        }
                        // For example, 3 entries already stored give row_count "3".
                        listItem.row_count = downloadedBefore.toString()
                        listItem.is_downloaded = true
                        DBHelper.insertAllListQuizDocs(this, arrayListOf(listItem))
                        // Because listItem is the object in quizListData, notifying redraws its
                        // row as downloaded.
                        mAdapter?.notifyDataSetChanged()
                    }
                    MyToast.getToast(this, resources.getString(R.string.offline_successfully_downloaded))
                }, ProviderUtitlity.onErrorLog())
        )
    }

    /**
     * Coming back (from a quiz, a purchase or a download elsewhere) refreshes the downloaded
     * state; the offline list is read again.
     */
    override fun onResume() {
        super.onResume()
        // The first resume after onCreate is skipped; after that, each pause allows one refresh.
        if (!shouldExecuteOnResume) return
        shouldExecuteOnResume = false
        // The offline list is rebuilt, ads included, through loadQuizzes. A server list only has
        // its flags re-checked through the ad-free copy, which shares its items with quizListData,
        // so no rebuild is needed.
        if (isMyQuiz()) {
            loadQuizzes()
        } else if (quizListData_withoutads.isNotEmpty()) {
            for (item in quizListData_withoutads) item.is_downloaded = isDownloaded(item.testId)
            mAdapter?.notifyDataSetChanged()
        }
        // The sticky ad is requested again on every return.
        loadBottomSticky()
    }

    override fun onPause() {
        super.onPause()
        shouldExecuteOnResume = true
    }

    private fun loadBottomSticky() {
        // The sticky ad is requested only when the category has an ad bucket value.
        mCategory?.ad_bucket_value?.let {
            Helper.showStickyAds(
                this, findViewById<LinearLayout>(R.id.bottomadscontainer),
                Amd.getInstance().ca_listing_sticky_320x50, it, ""
            )
        }
    }

    private fun sendGA() {
        try {
            Helper.sendCustomDimensiontoGA(
                this, "Quiz", "Quiz", mSubCategory?.subLabelEn ?: "",
                if (isMyQuiz()) "My Quiz" else "View All", "", "Quiz", "pageurl"
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The login started from a row (request 1234) comes back here; the ads-free status of the
     * account is then read and the app restarts from home, as after any login.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful login started with request code 1234 goes on to the status check.
        if (requestCode == 1234 && resultCode == Activity.RESULT_OK) {
            getPaymentStatus()
        }
    }

    private fun getPaymentStatus() {
        try {
            val loginjson = Helper.getStringValuefromPrefs(this, Constants.LOGIN_USER_DATA)
            // Without stored login data, nothing happens.
            if (loginjson.isNullOrEmpty()) return
            val userdata = Gson().fromJson(loginjson, Login::class.java)
            val firebaseId = Helper.getFirebaseUser(this)
            val email: String? = userdata.getmEmail()
            // The request needs at least the Firebase id or the email.
            if (firebaseId.isEmpty() && email.isNullOrEmpty()) {
                Toast.makeText(this, R.string.try_again, Toast.LENGTH_SHORT).show()
                return
            }
            val baseUrl = mHomeJSON?.items?.base_url_testchampion
            val statusUrl = mHomeJSON?.items?.payment_status_url
            if (baseUrl.isNullOrEmpty() || statusUrl.isNullOrEmpty()) {
                Toast.makeText(this, R.string.try_again, Toast.LENGTH_SHORT).show()
                return
            }
            findViewById<ProgressBar>(R.id.progressHome)?.visibility = View.VISIBLE
            // The status is posted with the email, two "0" values, the Firebase id and the app
            // name, to payment_status_url on the base_url_testchampion server.
            RestHttpApiClient.getClient(baseUrl).create(ApiInterface::class.java)
                .getPaymentStatusBody(email, "0", "0", firebaseId, Constants.APP_NAME, statusUrl)
                .enqueue(object : Callback<PaymentResponse> {
                    override fun onResponse(call: Call<PaymentResponse>, response: Response<PaymentResponse>) {
                        try {
                            findViewById<ProgressBar>(R.id.progressHome)?.visibility = View.GONE
                            // The server's answer is stored under "adfree" before it is compared,
                            // and the home screen then reads it from the preferences.
                            Helper.saveStringValueInPrefs(this@ActivityLatestnMyQuiz, "adfree", response.body()?.response)
                            // Only the toast changes with the status; both cases go on to the
                            // restart.
                            if (Helper.getStringValuefromPrefs(this@ActivityLatestnMyQuiz, "adfree") == Constants.AD_FREE_STATUS_EXISTING) {
                                Toast.makeText(this@ActivityLatestnMyQuiz, R.string.ads_free_already_subscribed, Toast.LENGTH_LONG).show()
                            } else {
                                Toast.makeText(this@ActivityLatestnMyQuiz, getString(R.string.login_success), Toast.LENGTH_LONG).show()
                            }
                            val intent = Intent(this@ActivityLatestnMyQuiz, MainActivity::class.java)
                            // CLEAR_TASK with NEW_TASK drops the whole task, this screen included,
                            // and starts home afresh.
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            startActivity(intent)
                            finish()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    // On failure only the progress bar is hidden, and the user stays on this
                    // screen.
                    override fun onFailure(call: Call<PaymentResponse>, t: Throwable) {
                        Log.e("ActivityLatestnMyQuiz", "Payment status failed - " + t.message)
                        findViewById<ProgressBar>(R.id.progressHome)?.visibility = View.GONE
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        // Pending requests are dropped before the activity goes away, so no subscriber touches its
        // views afterwards.
        disposables.clear()
        super.onDestroy()
    }
}
