/*
 * Shows one article opened from a notification: onCreate reads the article id and type from the
 * intent and makes sure the home JSON config exists, taken from the application, a cached file or
 * the network. bindAmsData then calls initData, which fetches the article from a URL picked by
 * type. The first returned document becomes bean, which changeFontSize renders into the header
 * views and NewsWebView, and which the share, report, quiz and bookmark handlers read. Bookmarks
 * are toggled on the server and mirrored in a local JSON file. Ads load after rendering, on the
 * first finger lift over the scroll view, and again after a pause.
 */
package com.landevia.zalrira.android.activity.hindi.ui.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.gson.Gson
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.caapplication
import com.landevia.zalrira.android.activity.hindi.customview.MontTextView
import com.landevia.zalrira.android.activity.hindi.customview.MontTextViewSemiBold
import com.landevia.zalrira.android.activity.hindi.customview.MontTextViewSmallBold
import com.landevia.zalrira.android.activity.hindi.data.model.Amd
import com.landevia.zalrira.android.activity.hindi.data.model.ArticleBookmarkAddRequest
import com.landevia.zalrira.android.activity.hindi.data.model.ArticleBookmarkListResponse
import com.landevia.zalrira.android.activity.hindi.data.model.Bookmark
import com.landevia.zalrira.android.activity.hindi.data.model.BookmarkRemoveRequest
import com.landevia.zalrira.android.activity.hindi.data.model.BookmarkSuccess
import com.landevia.zalrira.android.activity.hindi.data.model.Login
import com.landevia.zalrira.android.activity.hindi.data.model.feed.Doc
import com.landevia.zalrira.android.activity.hindi.data.model.home.Category
import com.landevia.zalrira.android.activity.hindi.data.model.home.RootJsonCategory
import com.landevia.zalrira.android.activity.hindi.data.retrofit.NetworkService
import com.landevia.zalrira.android.activity.hindi.data.retrofit.RestHttpApiClient
import com.landevia.zalrira.android.activity.hindi.database.AppDatabase
import com.landevia.zalrira.android.activity.hindi.database.DBHelper
import com.landevia.zalrira.android.activity.hindi.ui.adapter.listadapter.AdapterOutBrainRecommendation
import com.landevia.zalrira.android.activity.hindi.ui.fragment.ReportErrorDialogFragment
import com.landevia.zalrira.android.activity.hindi.utility.ApplicationUtil
import com.landevia.zalrira.android.activity.hindi.utility.Constants
import com.landevia.zalrira.android.activity.hindi.utility.DataConstant
import com.landevia.zalrira.android.activity.hindi.utility.Helper
import com.landevia.zalrira.android.activity.hindi.utility.MyToast
import com.landevia.zalrira.android.activity.hindi.utility.NewsWebView
import com.landevia.zalrira.android.activity.hindi.utility.ProviderUtitlity
import com.landevia.zalrira.android.activity.hindi.utility.setDivider
import com.landevia.zalrira.android.activity.hindi.utility.Utils
import com.outbrain.OBSDK.Entities.OBRecommendation
import com.outbrain.OBSDK.Entities.OBRecommendationsResponse
import com.outbrain.OBSDK.FetchRecommendations.OBRequest
import com.outbrain.OBSDK.Outbrain
import com.outbrain.OBSDK.Viewability.OBTextView
import com.squareup.picasso.Picasso

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.Locale

/**
 * Nearly all state here is filled in after construction, by onCreate or by network callbacks, so
 * most fields are nullable and are read with safe calls.
 */
class NotificationArticleDetailActivity : ActivityBase() {
    /**
     * Set to the activity itself right after setContentView; initData, callforQuizDetails and
     * changeFontSize return early while it is still null.
     */
    private var mContext: Context? = null
    /**
     * Home config that supplies baseUrlCA, the per-type detail URLs, the bookmark add and delete
     * URLs and base_url_testchampion; it is replaced when the cached file is parsed or
     * getHomeJsonData succeeds.
     */
    private var mHomeJSON: RootJsonCategory? = null
    /**
     * Created by addWebView and later replaced by whatever Helper.showTextWithAd returns, so
     * always read it through this field rather than keeping a reference.
     */
    var mWebViewNewsDetail: NewsWebView? = null
    /**
     * The article being shown; null until initData receives a non-empty docs list, and replaced on
     * each successful refresh.
     */
    private var bean: Doc? = null
    /**
     * Set by onPause and consumed by onResume, so the first onResume after onCreate does not
     * reload ads.
     */
    var shouldExecuteOnResume = false
    /**
     * Read from the coming_4m_notify extra, false when absent; it decides what onBackPressed does.
     */
    var coming_4m = false
    /**
     * Opened in onCreate; addtoBookmark reads the bookmark table through it and
     * checkArticleBookmarkStatusNew calls cleanUp on it.
     */
    var appDatabase: AppDatabase? = null

    /**
     * Article type from the intent extra; initData uses it to pick the detail URL and the quiz
     * button passes it on as the quiz type.
     */
    private var type: String? = ""
    /**
     * Article id from the data extra; appended to subUrl to form the request path.
     */
    private var article_id: String? = ""
    /**
     * One-shot guard so the bottom ads and recommendations are requested on only the first finger
     * lift; a pull-to-refresh resets it.
     */
    var adloaded = false
    /**
     * Title view that fetchOutBrainRecommendations shows and registers with Outbrain together with
     * the request.
     */
    var obtextview: OBTextView? = null
    /**
     * Container handed to Helper.taboolaRecommendations with !!, so the layout must provide
     * frame_container_taboola.
     */
    private var frame_container_taboola: FrameLayout? = null
    /**
     * Path prefix for the article request. When type is null or empty initData leaves it
     * unchanged, so it keeps its last value, which on the first call is empty and leads to the
     * try-again toast.
     */
    var subUrl = ""
    /**
     * Holds the home-feed and article subscriptions so onDestroy can dispose of them.
     */
    private val disposables = CompositeDisposable()
    /**
     * The whole setup sits in one try whose catch does nothing, so an exception at any step skips
     * every later step without any message.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            setContentView(R.layout.notification_article_detail)
            // Must be set before addWebView, which builds the NewsWebView and its JavaScript
            // interface from this context.
            mContext = this@NotificationArticleDetailActivity

            // May be null or lack baseUrlCA when the application has not loaded the config yet;
            // the check further down handles that.
            mHomeJSON = caapplication.getInstance()?.mHomeJsonFile
            appDatabase = AppDatabase.getInstance(this)
            obtextview = findViewById(R.id.tv_outbraintitle)
            // Must be looked up here because the touch listener passes it to
            // Helper.taboolaRecommendations with !!.
            frame_container_taboola = findViewById(R.id.frame_container_taboola)

            // getStringExtra returns null for a missing key, so article_id and type can be null
            // after this block.
            if (intent != null) {
                article_id = intent.getStringExtra("data")
                type = intent.getStringExtra("type")
                coming_4m = intent.getBooleanExtra("coming_4m_notify", false)
            }

            // Prepares the separate ad web view: scripts on, and background color 0, which as an
            // ARGB value is fully transparent, so the page colour shows through.
            findViewById<WebView?>(R.id.wv_mgid_ad_notify)?.getSettings()?.setJavaScriptEnabled(true)
            (findViewById<WebView?>(R.id.wv_mgid_ad_notify))?.setBackgroundColor(0)

            // Must run before any article arrives, because changeFontSize passes
            // mWebViewNewsDetail into Helper.showTextWithAd.
            addWebView()
            try {
                // The article has not been fetched yet at this point, so bean is null and the
                // fallback pagename "pageurl" is what gets sent.
                val pagename = bean?.URL_TITLE ?: "pageurl"
                // Wrapped in its own try so a failure in the analytics call does not abort the
                // rest of onCreate.
                Helper.sendCustomDimensiontoGA(this, "Notification", "Notification", "Notification Detail", "", "", "Detail", pagename)
            } catch (e: Exception) {
            }

            // Picks the config source in order: the application copy when it has baseUrlCA, else
            // the cached file when it exists and is non-empty, else a network fetch. Every path
            // ends in bindAmsData, which calls initData.
            if (mHomeJSON?.items?.baseUrlCA.isNullOrEmpty()) {
                if (ApplicationUtil.fileExists(this, "homejsonnew_ver1.txt")) {
                    val mFeedFileContent = ApplicationUtil.readFile(this, "homejsonnew_ver1.txt")
                    // Logs the whole cached config at error level.
                    Log.e("check:::", "" + mFeedFileContent)
                    if (mFeedFileContent?.isNotEmpty() == true) {
                        // A malformed cached file throws here, and the outer catch then skips the
                        // toolbar and click-listener setup below.
                        mHomeJSON = Gson().fromJson<RootJsonCategory>(
                            mFeedFileContent,
                            RootJsonCategory::class.java
                        )
                        bindAmsData()
                    } else {
                        // An empty cached file counts as missing; getHomeJsonData will save a
                        // fresh copy when it succeeds.
                        getHomeJsonData()
                    }
                } else {
                    getHomeJsonData()
                }
            } else {
                // The application already holds a usable config, so ad data and the article load
                // straight away.
                bindAmsData()
            }

            changeToolbarForArticleDetail()

            findViewById<ImageView?>(R.id.iv_back_toolbar)?.setOnClickListener {
                onBackPressed()
            }

            // The whole navigation area acts as a back button, not just the arrow icon.
            findViewById<RelativeLayout?>(R.id.rl_navigation)?.setOnClickListener(View.OnClickListener { onBackPressed() })

            findViewById<ImageView?>(R.id.iv_fontsize_toolbar)?.setOnClickListener {
                openDialogforChangefontsize()
            }

            // The quiz can start only when the intent type, the article's QUIZ_ID and its TITLE
            // are all non-empty; before the article loads, bean is null and the click does
            // nothing.
            findViewById<MontTextViewSemiBold?>(R.id.tv_start_quiz_news_detail)?.setOnClickListener {
                var quiztext: String?
                var quizid: String?
                var tittle: String?
                quiztext = type
                quizid = bean?.QUIZ_ID
                tittle = bean?.TITLE
                if (quiztext?.isNotEmpty() == true && quizid?.isNotEmpty() == true && tittle?.isNotEmpty() == true) {
                    callforQuizDetails(quiztext, quizid, tittle)
                }
            }
            // Reset so the first finger lift after setup can load the bottom ads.
            adloaded = false


            // On the first ACTION_UP, and only when the user is not ad-free, this shows
            // recommendations for the article URL and then the bottom ads. adloaded is set before
            // the checks, so if bean is still null at that moment no recommendations are requested
            // until the next refresh.
            findViewById<NestedScrollView?>(R.id.nestedscroll_notify)?.setOnTouchListener(View.OnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    if (!adloaded && mContext != null) {
                        adloaded = true
                        val adfreestatus: String? =
                            Helper.getStringValuefromPrefs(mContext!!, "adfree")
                        // Any preference value other than Constants.AD_FREE_STATUS_EXISTING,
                        // including null, counts as showing ads.
                        if (adfreestatus != Constants.AD_FREE_STATUS_EXISTING) {
                            val shareurl = bean?.SHARE_URL
                            val firebaseUrl = bean?.URL_TITLE
                            if (shareurl?.isNotEmpty() == true || firebaseUrl?.isNotEmpty() == true) {
                                // SHARE_URL wins when non-empty; otherwise URL_TITLE is used. For
                                // example an empty SHARE_URL with a non-empty URL_TITLE sends
                                // URL_TITLE.
                                val url = if (shareurl?.isNotEmpty() == true) {
                                    shareurl
                                } else {
                                    firebaseUrl
                                }
                                if (url != null) {
                                    // Requests the "alternating-thumbnails-a" widget into
                                    // frame_container_taboola; the final argument 2 is passed
                                    // through to the helper as is.
                                    Helper.taboolaRecommendations(this, url, "article", frame_container_taboola!!, "alternating-thumbnails-a", "Below Article Thumbnails", 2)
                                }
                            }
                            // Runs even when no URL was available, as long as the user is not
                            // ad-free.
                            showBottomAds()
                        }
                    }
                }
                false // the touch is not consumed, so the scroll view keeps scrolling
            })

            // Opens the error report dialog with a two-line text, "Article id <ID>" and "Article
            // Title <TITLE>"; does nothing before the article has loaded.
            findViewById<RelativeLayout?>(R.id.rl_report_toolbar)?.setOnClickListener {
                if (bean != null) {
                    val builder = StringBuffer()
                    builder.append("Article id ").append(bean?.ID).append("\n")
                    builder.append("Article Title ").append(bean?.TITLE)
                    val feedback: ReportErrorDialogFragment =
                        ReportErrorDialogFragment.newInstance(builder)
                    feedback.show(supportFragmentManager, "error_report")
                }
            }

            //share click
            findViewById<RelativeLayout?>(R.id.rl_share_toolbar)?.setOnClickListener {
                // Share is wired to both the toolbar area and its icon; both do nothing until bean
                // is set.
                bean?.let { it1 ->
                    shareArticle(
                        it1
                    )
                }
            }
            findViewById<ImageView?>(R.id.iv_share_toolbar)?.setOnClickListener {
                bean?.let { it1 ->
                    shareArticle(
                        it1
                    )
                }
            }


            // Goes through the server-backed bookmark flow, which first makes sure the user is
            // logged in.
            findViewById<ImageView?>(R.id.iv_bookmark_toolbar)?.setOnClickListener {
                callforlogin()
            }

            // Online, it hides the five ad containers and re-arms adloaded, then reloads the
            // config first if it still lacks baseUrlCA, otherwise just the article. Offline, it
            // stops the spinner at once, because no request will turn it off.
            findViewById<SwipeRefreshLayout?>(R.id.srl_refresh_article_detail_notify)?.setOnRefreshListener {
                if (Helper.isConnected(this)) {
                    findViewById<LinearLayout?>(R.id.bottomadscontainer_notify)?.setVisibility(View.GONE)
                    findViewById<LinearLayout?>(R.id.adBottomBGLayout)?.setVisibility(View.GONE)
                    findViewById<LinearLayout?>(R.id.news_detail_top_ad_container)?.setVisibility(View.GONE)
                    findViewById<LinearLayout?>(R.id.detailPageAdContainer)?.setVisibility(View.GONE)
                    findViewById<LinearLayout?>(R.id.adBGLayout)?.setVisibility(View.GONE)
                    adloaded = false
                    if (mHomeJSON?.items?.baseUrlCA.isNullOrEmpty()) getHomeJsonData() else initData()
                } else {
                    findViewById<SwipeRefreshLayout?>(R.id.srl_refresh_article_detail_notify)?.setRefreshing(
                        false
                    )
                    Toast.makeText(this, R.string.no_internet, Toast.LENGTH_SHORT).show()
                }
            }
            findViewById<AppCompatImageView?>(R.id.obIvLogo)?.setOnClickListener {
                // Opens the about page URL supplied by the Outbrain SDK in an external viewer;
                // nothing happens when it is null or empty.
                val obUrl = Outbrain.getOutbrainAboutURL()
                if (obUrl?.isNotEmpty() == true) {
                    mContext?.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(obUrl)
                        )
                    )
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Builds the detail request from the config and type, fetches it, and hands the first document
     * to changeFontSize at the stored font size.
     */
    private fun initData() {
        val context = mContext ?: return
        // Offline, nothing is requested and the spinner is left in whatever state the caller set.
        if (!Utils.isInternetAvailable(context)) {
            Toast.makeText(mContext, R.string.no_internet, Toast.LENGTH_SHORT).show()
            return
        }
        // If baseUrlCA is missing, apiService stays null and the request chain below is skipped
        // silently, with no toast.
        val baseUrlCA = this.mHomeJSON?.items?.baseUrlCA
        val apiService = baseUrlCA?.let {
            RestHttpApiClient.getClient(
                    it
                )
                ?.create(
                    NetworkService::class.java
                )
        }
            // The type is compared lowercased, so "SSC" and "ssc" both take the ssc path; gk and
            // gkbycategory share url_detail_gk.
            type?.let {
                if (it.isNotEmpty()) {
                    if ((it.toLowerCase() != "gk") &&
                        (it.toLowerCase() != "gkbycategory")
                    ) {
                        // For ssc, banking and trendingnews the type's own field is used when it is
                        // non-empty, and for job jobs_url. Otherwise the Constants default is used.
                        when (it.toLowerCase()) {
                            "ssc" -> subUrl =
                                if (mHomeJSON?.items?.sscurl?.isNotEmpty() == true) this.mHomeJSON?.items?.sscurl!! else Constants.SSC_DETAIL_URL

                            "banking" -> subUrl =
                                if (mHomeJSON?.items?.bankingurl?.isNotEmpty() == true) this.mHomeJSON?.items?.bankingurl!! else Constants.BANKING_DETAIL_URL

                            "trendingnews" -> subUrl =
                                if (mHomeJSON?.items?.trending_details?.isNotEmpty() == true) this.mHomeJSON?.items?.trending_details!! else Constants.TRENDING_DETAILS_URL

                            "job" -> subUrl =
                                if (mHomeJSON?.items?.jobs_url?.isNotEmpty() == true) this.mHomeJSON?.items?.jobs_url!! else Constants.JOBS_URL
                            else -> subUrl =
                                if (mHomeJSON?.items?.url_detail_ca?.isNotEmpty() == true) this.mHomeJSON?.items?.url_detail_ca!! else Constants.DETAIL_URL_CA
                        }
                    } else {
                        // Config value first, Constants.DETAIL_URL_GK when the config field is
                        // empty or missing.
                        subUrl =
                            if (mHomeJSON?.items?.url_detail_gk?.isNotEmpty() == true) this.mHomeJSON?.items?.url_detail_gk!! else Constants.DETAIL_URL_GK
                    }
                }
            }

            // The id is appended directly to the prefix; a null article_id is appended as the text
            // null.
            if (subUrl.isNotEmpty()) {
                apiService?.getFeedData(subUrl + article_id)
                    ?.subscribeOn(Schedulers.io())
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.doOnSubscribe {
                        // Runs on the main thread, because AndroidSchedulers.mainThread() was set
                        // by observeOn before this operator.
                        findViewById<SwipeRefreshLayout?>(R.id.srl_refresh_article_detail_notify)?.setRefreshing(
                            true
                        )
                    }
                    ?.doOnComplete {
                        // Both the pull spinner and the initial progress bar end here on success
                        // and on error, whichever comes first.
                        findViewById<SwipeRefreshLayout?>(R.id.srl_refresh_article_detail_notify)?.setRefreshing(
                            false
                        )
                        findViewById<ProgressBar?>(R.id.pgbar_news_detail)?.setVisibility(View.GONE)
                    }
                    ?.doOnError {
                        findViewById<SwipeRefreshLayout?>(R.id.srl_refresh_article_detail_notify)?.setRefreshing(
                            false
                        )
                        findViewById<ProgressBar?>(R.id.pgbar_news_detail)?.setVisibility(View.GONE)
                    }
                    ?.subscribe(
                        { jsonModel ->
                            if (jsonModel != null &&
                                jsonModel.responseData?.docs?.isNotEmpty() == true
                            ) {
                                // Only the first document is shown; any others in docs are
                                // ignored. An empty docs list leaves the previous bean and screen
                                // untouched.
                                bean = jsonModel.responseData?.docs?.get(0)
                                // Only stored values 0, 1 and 2 render anything; any other stored
                                // value sets bean but leaves the screen as it was.
                                when (Helper.getIntValueFromPrefswebView(
                                    this,
                                    Constants.FONT_SIZE
                                )) {
                                    0 -> {
                                        changeFontSize(0)
                                    }

                                    1 -> {
                                        changeFontSize(1)
                                    }

                                    2 -> {
                                        changeFontSize(2)
                                    }
                                }
                            }
                        },
                        ProviderUtitlity.onErrorLog()
                    )?.let { disposables.add(it) }
            } else {
                // Reached when no type produced a prefix, so no request is made.
                mContext?.let {
                    Toast.makeText(
                        it,
                        R.string.try_again,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
    }

     /**
      * Builds the article web view in code and adds it to rl_webview_container. DOM storage and
      * JavaScript are on, links go through MyWebViewClient, and page scripts can call
      * WebAppInterface under the name AndroidInterface.
      */
     fun addWebView() {
        mWebViewNewsDetail = NewsWebView(mContext)
        findViewById<RelativeLayout?>(R.id.rl_webview_container)?.addView(mWebViewNewsDetail)
        mWebViewNewsDetail?.setWebChromeClient(WebChromeClient())
        mWebViewNewsDetail?.settings?.domStorageEnabled = true
        mWebViewNewsDetail?.webViewClient = MyWebViewClient()
        mWebViewNewsDetail?.settings?.javaScriptEnabled = true
        mWebViewNewsDetail?.apply {
            // Methods reached through this bridge are called on a background thread of the
            // WebView, not on the UI thread.
            addJavascriptInterface(WebAppInterface(mContext!!, this), "AndroidInterface")
        }
    }

     /**
      * Logged-in users, meaning stored login JSON with a non-empty email, go to QuizDetailActivity
      * with the quiz extras; anyone else is sent to LoginActivity with comingfrom set to
      * refresh_home.
      */
     fun callforQuizDetails(type: String, testid: String, title: String) {
        val context = mContext ?:  return
        val user_data = Helper.getStringValuefromPrefs(context, Constants.LOGIN_USER_DATA)
        if (!user_data.isNullOrEmpty()) {
            // Login data is stored as Login JSON under LOGIN_USER_DATA; parsing it is how login
            // state is detected.
            val mUserModel = Gson().fromJson<Login>(user_data, Login::class.java)
            if (!mUserModel.getmEmail().isNullOrEmpty()) {
                val category = Category()
                category.label = ("Notification")
                category.type = ("Notification")
                category.labelEn = ("Notification")
                // label was already set above; only this second value is kept.
                category.label = ("नोटिफिकेशन")
                category.ad_bucket_value = ("notification")
                val intent = Intent(mContext, QuizDetailActivity::class.java)
                intent.putExtra("quizid", testid)
                intent.putExtra("title", title)
                intent.putExtra("type", type)
                intent.putExtra("quiz_type", "article_quiz")
                intent.putExtra("category", category)
                // Both gk types get ga_quiz_type article_quiz_gk; other types get no ga_quiz_type
                // extra at all.
                if (type.lowercase(Locale.getDefault()) == "gk") {
                    intent.putExtra("ga_quiz_type", "article_quiz_gk")
                } else if (type.lowercase(Locale.getDefault()) == "gkbycategory") {
                    intent.putExtra("ga_quiz_type", "article_quiz_gk")
                }
                mContext?.startActivity(intent)
            } else {
                // CLEAR_TOP removes activities above an existing LoginActivity in the task instead
                // of stacking another one.
                val intent = Intent(mContext, LoginActivity::class.java)
                intent.putExtra("comingfrom", "refresh_home")
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                mContext?.startActivity(intent)
            }
        } else {
            val intent = Intent(mContext, LoginActivity::class.java)
            intent.putExtra("comingfrom", "refresh_home")
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            mContext?.startActivity(intent)
        }
    }

    /**
     * Renders bean into the page. type 0, 1 or any other value picks the title size from
     * size_12_sp, size_15_sp or size_18_sp and the body font as 16, 18 or 24. It then chooses
     * article mode or quiz mode and finally loads the top ads. Any exception only hides the
     * progress bar.
     */
    private fun changeFontSize(type: Int) {
        if (mContext == null || bean == null) return
            try {
                // Called first so the bookmark icon matches the local bookmark file for this
                // article.
                checkArticleBookmarkStatusNew()
                bean?.let { bansdata ->
                    val uriPath = bansdata.PATH
                    if (!uriPath.isNullOrEmpty() && uriPath.contains("https://")) {
                        Picasso.get().load(
                                uriPath?.replace("www.newsportal.example", "img.newsportal.example")
                            )?.placeholder(R.drawable.jagranjosh_logo)
                            ?.into(findViewById<AppCompatImageView?>(R.id.iv_article_detail_layout))
                    } else {
                        val uri = bansdata.THUMBNAIL_PATH
                        if (!uri.isNullOrEmpty()) {
                            Picasso.get().load(
                                    uri.replace("www.newsportal.example", "img.newsportal.example")
                                )?.placeholder(R.drawable.jagranjosh_logo)
                                ?.into(findViewById<AppCompatImageView?>(R.id.iv_article_detail_layout))
                        }
                    }
                    if (!bansdata.TITLE.isNullOrEmpty()) {
                        val tv_title =
                            findViewById<MontTextViewSemiBold?>(R.id.tv_title_article_detail_layout)
                        tv_title?.let { tv_titles ->
                            when (type) {
                                // Dimensions come as pixel sizes and are set with COMPLEX_UNIT_PX,
                                // so no second scaling happens.
                                0 -> tv_titles.setTextSize(
                                    TypedValue.COMPLEX_UNIT_PX,
                                    resources.getDimensionPixelSize(R.dimen.size_12_sp).toFloat()
                                )

                                1 -> tv_titles.setTextSize(
                                    TypedValue.COMPLEX_UNIT_PX,
                                    resources.getDimensionPixelSize(R.dimen.size_15_sp).toFloat()
                                )

                                else -> tv_titles.setTextSize(
                                    TypedValue.COMPLEX_UNIT_PX,
                                    resources.getDimensionPixelSize(R.dimen.size_18_sp).toFloat()
                                )
                            }
                            // Bold is applied on top of the view's current typeface rather than
                            // replacing its family.
                            tv_titles.setTypeface(tv_titles.typeface, Typeface.BOLD)
                            bean?.let { tv_titles.setText(it.TITLE) }
                        }
                    }

                    // The date row is only made visible when a publish date exists;
                    // Helper.convertDate does the formatting.
                    if (!bansdata.PUBLISH_DATE.isNullOrEmpty()) {
                        val dat = bansdata.PUBLISH_DATE
                        val date = dat?.let { Helper.convertDate(it) }
                        findViewById<MontTextViewSmallBold?>(R.id.tv_time_article_detail_layout)?.let { tvTimeArticleDetailLayout ->
                            tvTimeArticleDetailLayout.text = (date)
                            tvTimeArticleDetailLayout.visibility = View.VISIBLE
                        }
                    }

                    //set author name
                    if (!bansdata.AUTHOR.isNullOrEmpty()) {
                        val tvAuthorArticleDetailLayout =
                            findViewById<MontTextViewSmallBold?>(R.id.tv_author_article_detail_layout)
                        tvAuthorArticleDetailLayout?.let { tvAuthorLayout ->
                            bean?.let {
                                tvAuthorLayout.text = (it.AUTHOR)
                            }
                            tvAuthorLayout.visibility = View.VISIBLE
                        }
                    }

                    // Without a quiz id the article body is shown. For example a stored size of 1
                    // gives a 15sp-dimension title and an 18 body font passed to
                    // Helper.showTextWithAd.
                    if (bansdata.QUIZ_ID.isNullOrEmpty()) {
                        var fontsize: Int
                        when (type) {
                            0 -> fontsize = 16
                            1 -> fontsize = 18
                            else -> fontsize = 24
                        }
                        // The helper returns the web view to use, which replaces the field; reload
                        // then shows the new content.
                        mWebViewNewsDetail = Helper.showTextWithAd(
                            mContext,
                            fontsize,
                            bean?.BODY,
                            mWebViewNewsDetail
                        )
                        mWebViewNewsDetail?.reload()

                        // Article mode shows the report button and the web view and hides the quiz
                        // button and the quick digest.
                        findViewById<RelativeLayout?>(R.id.rl_report_toolbar)?.visibility =
                            View.VISIBLE
                        findViewById<MontTextViewSemiBold?>(R.id.tv_start_quiz_news_detail)?.visibility =
                            View.GONE
                        findViewById<LinearLayout?>(R.id.ll_quick_digest)?.visibility = View.GONE
                        findViewById<RelativeLayout?>(R.id.rl_webview_container)?.visibility =
                            View.VISIBLE
                    } else {
                        //check and show quiz details
                        findViewById<MontTextViewSemiBold?>(R.id.tv_start_quiz_news_detail)?.visibility =
                            View.VISIBLE
                        // Quiz mode shows the start-quiz button and hides the body web view,
                        // report button, quick digest and author.
                        findViewById<LinearLayout?>(R.id.ll_start_quiz_news_detail)?.visibility =
                            View.VISIBLE
                        findViewById<RelativeLayout?>(R.id.rl_report_toolbar)?.visibility =
                            View.GONE
                        findViewById<LinearLayout?>(R.id.ll_quick_digest)?.visibility = View.GONE
                        findViewById<RelativeLayout?>(R.id.rl_webview_container)?.visibility =
                            View.GONE
                        findViewById<MontTextViewSmallBold?>(R.id.tv_author_article_detail_layout)?.visibility =
                            View.GONE
                    }
                    // The summary is HTML; from API 24 the compact flag is used, and older
                    // versions use the one-argument form. The text is set on
                    // tv_summary_quick_digest, but ll_quick_digest itself is only ever hidden in
                    // this method.
                    if (!bansdata.SUMMARY.isNullOrEmpty()) {
                        val summary = bansdata.SUMMARY!!.trim()
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            findViewById<MontTextView?>(R.id.tv_summary_quick_digest)?.setText(
                                Html.fromHtml(
                                    summary,
                                    Html.FROM_HTML_MODE_COMPACT
                                )
                            )
                        } else {
                            findViewById<MontTextView?>(R.id.tv_summary_quick_digest)?.setText(
                                Html.fromHtml(
                                    summary
                                )
                            )
                        }
                    } else {
                        findViewById<LinearLayout?>(R.id.ll_quick_digest)?.visibility = View.GONE
                    }
                }

                // Runs after every render, including each font-size change.
                showTopAds()
                findViewById<ProgressBar?>(R.id.pgbar_news_detail)?.visibility = View.GONE

            } catch (e: Exception) {
                findViewById<ProgressBar?>(R.id.pgbar_news_detail)?.visibility = View.GONE
            }
    }

    /**
     * Shows the 320x50 sticky slot in bottomadscontainer_notify, then the 300x250 top slot in
     * news_detail_top_ad_container. The top slot is skipped when its id is empty or "N/A", or when
     * the article is a quiz.
     */
    private fun showTopAds() {
        Helper.showStickyAds(
            mContext,
            findViewById<LinearLayout?>(R.id.bottomadscontainer_notify),
            Amd.getInstance().ca_detail_sticky_320x50,
            "notification",
            ""
        )
        if (!Amd.getInstance().ca_detail_top_300x250.isNullOrEmpty() && Amd.getInstance().ca_detail_top_300x250 != "N/A") {
            if (bean?.QUIZ_ID.isNullOrEmpty()) {
                Helper.showAds300x250(
                    mContext,
                    findViewById<LinearLayout>(R.id.news_detail_top_ad_container),
                    Amd.getInstance().ca_detail_top_300x250,
                    findViewById<LinearLayout?>(R.id.adBGLayout),
                    "notification"
                )
            }
        }
    }

    /**
     * Loads the bottom 300x250 slot into detailPageAdContainer unless its id is empty or "N/A";
     * called from the first finger lift on the scroll view.
     */
    fun showBottomAds() {
        if (!Amd.getInstance().ca_detail_bottom_300x250.isNullOrEmpty() && Amd.getInstance().ca_detail_bottom_300x250 != "N/A") {
            Helper.showAds300x250(
                mContext,
                findViewById<LinearLayout>(R.id.detailPageAdContainer),
                Amd.getInstance().ca_detail_bottom_300x250,
                findViewById<LinearLayout?>(R.id.adBottomBGLayout),
                "notification"
            )
        }
    }




    /**
     * Fetches the home feed from DataConstant.baseUrl. It accepts a response only when items has a
     * non-empty appCategorys, then shares it with the application, keeps it here, writes the
     * cached file and continues with bindAmsData.
     */
    private fun getHomeJsonData() {
        if (!Utils.isInternetAvailable(this)) {
            Toast.makeText(this, R.string.no_internet, Toast.LENGTH_SHORT).show()
            return
        }
        val apiService =
            RestHttpApiClient.getClient(DataConstant.baseUrl)?.create(NetworkService::class.java)

            apiService?.getHomeFeed(DataConstant.homeFeedString.toString())
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.doOnSubscribe {
                    // The spinner is only turned off here on error; after success the chained
                    // initData request turns it off when its own request ends.
                    findViewById<SwipeRefreshLayout?>(R.id.srl_refresh_article_detail_notify)?.setRefreshing(
                        true
                    )
                }?.doOnComplete {
                }?.doOnError {
                    findViewById<SwipeRefreshLayout?>(R.id.srl_refresh_article_detail_notify)?.setRefreshing(
                        false
                    )
                }
                ?.subscribe(
                    { jsonModel: RootJsonCategory? ->
                        if (jsonModel?.items != null &&
                            jsonModel.items?.appCategorys?.isNotEmpty() == true
                        ) {
                            // Storing it on the application lets other screens reuse it without
                            // reading the file.
                            caapplication.getInstance()?.mHomeJsonFile = jsonModel
                            mHomeJSON = jsonModel
                            // Written to the same file onCreate reads, so the next launch can skip
                            // the network.
                            Helper.savejsonfile(
                                this,
                                Gson().toJson(mHomeJSON),
                                "homejsonnew_ver1.txt"
                            )
                            bindAmsData()
                        }
                    },
                    ProviderUtitlity.onErrorLog()
                )?.let { disposables.add(it) }

    }


    /**
     * change data in common Toolbar
     */
    private fun changeToolbarForArticleDetail() {
        // Adapts the shared toolbar for article reading: bookmark, font size, share, back and
        // report are shown, and brightness, profile, help, notifications, drawer and search are
        // hidden. rl_search_toolbar and rl_report_toolbar are read with !!, so the layout must
        // contain them.
        findViewById<RelativeLayout?>(R.id.rl_bookmark_toolbar)?.visibility = View.VISIBLE
        findViewById<RelativeLayout?>(R.id.rl_brightness_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout?>(R.id.rl_profile_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout?>(R.id.rl_help_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout?>(R.id.rl_notify_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout?>(R.id.rl_fontsize_toolbar)?.visibility = View.VISIBLE
        findViewById<RelativeLayout?>(R.id.rl_share_toolbar)?.visibility = View.VISIBLE
        findViewById<ImageView?>(R.id.iv_back_toolbar)?.visibility = View.VISIBLE
        findViewById<ImageView?>(R.id.iv_drawer_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout?>(R.id.rl_search_toolbar)!!.visibility = View.GONE
        findViewById<RelativeLayout?>(R.id.rl_report_toolbar)!!.visibility = View.VISIBLE
    }

    /**
     * When opened from a notification, back starts MainActivity with IS_FROM_NOTIFICATION.
     * NEW_TASK together with CLEAR_TASK makes it the root of a fresh task, replacing the current
     * stack, and this activity finishes. Otherwise the normal back handling runs.
     */
    override fun onBackPressed() {
        if (coming_4m) {
            overridePendingTransition(R.anim.enter_in_left, R.anim.leave_out_right)
            val intent = Intent(this@NotificationArticleDetailActivity, MainActivity::class.java)
            intent.putExtra(Constants.IS_FROM_NOTIFICATION, true)
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Kept as a field so the item click can dismiss the dialog that contains it.
     */
    var fontdialog: AlertDialog? = null

    /**
     * Opens a single-choice dialog preselected with the stored size. The chosen index is logged,
     * saved under FONT_SIZE and passed straight to changeFontSize; for example picking " Large "
     * stores 2 and re-renders with the 24 body font.
     */
    fun openDialogforChangefontsize() {
        val fontsizevalue = Helper.getIntValueFromPrefswebView(
            this@NotificationArticleDetailActivity, Constants.FONT_SIZE
        )
        val builder = AlertDialog.Builder(mContext)
        builder.setTitle("Select Font Size")
        builder.setSingleChoiceItems(
            items, fontsizevalue
        ) { dialog, item ->
            when (item) {
                0 -> {
                    Helper.sendEventNameToGA(
                        this@NotificationArticleDetailActivity,
                        "Font Size", "Article Detail", "Small", type ?: ""
                    )
                    Helper.saveIntValueInPrefswebView(
                        this@NotificationArticleDetailActivity, Constants.FONT_SIZE, 0
                    )
                    changeFontSize(0)
                }

                1 -> {
                    Helper.sendEventNameToGA(
                        this@NotificationArticleDetailActivity,
                        "Font Size", "Article Detail", "Medium", type ?: ""
                    )
                    Helper.saveIntValueInPrefswebView(
                        this@NotificationArticleDetailActivity, Constants.FONT_SIZE, 1
                    )
                    changeFontSize(1)
                }

                2 -> {
                    Helper.sendEventNameToGA(
                        this@NotificationArticleDetailActivity,
                        "Font Size", "Article Detail", "Large", type ?: ""
                    )
                    Helper.saveIntValueInPrefswebView(
                        this@NotificationArticleDetailActivity, Constants.FONT_SIZE, 2
                    )
                    changeFontSize(2)
                }
            }
            // Dismisses right after any choice, so the dialog acts as a one-tap picker.
            fontdialog!!.dismiss()
        }

        fontdialog = builder.create()
        fontdialog?.show()
    }

    /**
     * Index order matters: the position doubles as the stored FONT_SIZE value and the
     * changeFontSize argument.
     */
    private val items = arrayOf<CharSequence>(" Small ", " Medium ", " Large ")

    /**
     * Keeps the article page inside the app and sends link taps to outside apps.
     */
    inner class MyWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // Each time the article page finishes loading, the outer scroll view jumps to the top
            // so the image and title are seen first.
            findViewById<NestedScrollView?>(R.id.nestedscroll_notify)?.fullScroll(View.FOCUS_UP)
        }

        // Used by the framework before API 24: every navigation is handed to an ACTION_VIEW intent
        // and true stops the WebView from loading it.
        override fun shouldOverrideUrlLoading(view: WebView, requestUrl: String): Boolean {
            Log.i("loading", "" + requestUrl)
             view.context.startActivity(
                 Intent(
                     Intent.ACTION_VIEW,
                     Uri.parse(requestUrl)
                 )
             )
             return true
        }

        // From API 24 this overload is called instead. Only URLs starting with "http", which also
        // covers https, are opened externally; any other scheme returns false and the WebView
        // loads it itself.
        override fun shouldOverrideUrlLoading(
            view: WebView,
            req: WebResourceRequest
        ): Boolean {
            var returnval = false
            val urlNewString = req.url.toString()
            if (urlNewString.startsWith("http")) {
                view.context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(urlNewString)
                    )
                )
                returnval = true
            }
            return returnval
        }
    }

    /**
     * Object exposed to page scripts as AndroidInterface; showToast displays whatever text the
     * page passes in.
     */
    class WebAppInterface(var mContext: Context, var webView: WebView) {
        @JavascriptInterface
        fun showToast(top: String?) {
            Toast.makeText(mContext.applicationContext, top, Toast.LENGTH_SHORT).show()
            (mContext as Activity).runOnUiThread {
            }
        }
    }

    /**
     * Base link passed to Helper.buildDeepLink when sharing articles that have a URL_TITLE.
     */
    val DEEP_LINK_URL = "https://links.newsportal.example"
    /**
     * Logs a share event, then picks one of three texts. A YouTube id gives title, summary, a
     * watch link, promo text and the store URL run together. A missing URL_TITLE gives a
     * multi-line text with the body. Otherwise Helper.buildDeepLink handles the share. A null
     * article logs the event and shares nothing.
     */
    fun shareArticle(movie: Doc?) {
        Helper.sendEventNameToGA(
            this@NotificationArticleDetailActivity,
            "Share", "Article List", "Share", "Notification"
        )
        if (movie != null) {
            if (!movie.YOUTUBE_VIDEO_ID.isNullOrEmpty()) {
                // The pieces are joined with no separators, so for TITLE "A" and SUMMARY
                // "<b>B</b>" the text starts with "AB" and then the watch link.
                val shareBody =
                    movie.TITLE + (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(
                        movie.SUMMARY,
                        Html.FROM_HTML_MODE_COMPACT
                    ) else Html.fromHtml(movie.SUMMARY)) + "https://www.youtube.com/watch?v=" + movie.YOUTUBE_VIDEO_ID + "To Read More Download #1 Current Affairs App" + (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(
                        resources.getString(R.string.googleplay_url),
                        Html.FROM_HTML_MODE_COMPACT
                    ) else Html.fromHtml(resources.getString(R.string.googleplay_url)))
                val sharingIntent = Intent(Intent.ACTION_SEND)
                sharingIntent.type = "text/plain"
                val shareSub = "Sub: " + movie.TITLE
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub)
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
                startActivity(Intent.createChooser(sharingIntent, "Share this Article"))
            } else {
                if (movie.URL_TITLE.isNullOrEmpty()) {
                    // trimIndent drops the first and last blank lines and the indent shared by the
                    // lines; if the rendered body has line breaks of its own, the shared indent
                    // shrinks and less whitespace is removed.
                    val shareBody =
                        ("\n                    " + movie.TITLE + "\n                    " + Html.fromHtml(
                            movie.BODY
                        ) + "\n                    " + "\n                    To Read More Download #1 Current Affairs App \n                    " + "\n                    " + Html.fromHtml(
                            resources.getString(R.string.googleplay_url)
                        ) + "\n                    ").trimIndent()
                    val sharingIntent = Intent(Intent.ACTION_SEND)
                    sharingIntent.type = "text/plain"
                    val shareSub = "Sub: " + movie.TITLE
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub)
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
                    startActivity(Intent.createChooser(sharingIntent, "Share this Article"))
                } else {
                    Helper.buildDeepLink(this, DEEP_LINK_URL, movie)
                }
            }
        }
    }

    /**
     * for bookmark status
     */
    private fun checkArticleBookmarkStatus() {
        // Sets the bookmark icon from the local bookmark table: red when a row with this article
        // id exists, plain otherwise. The database is cleaned up in finally even after a failure.
        val appDatabase = AppDatabase.getInstance(this)
        try {
            val mBookDao = appDatabase.bookMarksDao
            val mbook = mBookDao.checkBookMarkStatus(bean?.ID)
            if (mbook.isNotEmpty()) {
                findViewById<ImageView?>(R.id.iv_bookmark_toolbar)?.setImageDrawable(
                    ResourcesCompat.getDrawable(resources, R.drawable.ic_bookmark_red, null)
                )
            } else {
                findViewById<ImageView?>(R.id.iv_bookmark_toolbar)?.setImageDrawable(
                    ResourcesCompat.getDrawable(resources, R.drawable.ic_bookmark, null)
                )
            }
        } catch (e: Exception) {
        } finally {
            appDatabase.cleanUp()
        }
    }

    /**
     * for bookmark status
     */
    private fun checkArticleBookmarkStatusNew() {
        // Sets the bookmark icon from the local bookmark JSON file: red when the article is
        // listed, plain when it is not or the file is missing. Read errors leave the icon
        // unchanged.
        try {
            if (ApplicationUtil.fileExists(this, "cahindibookmarks.txt")) {
                val mBookmarkFileContent =
                    ApplicationUtil.readFile(this, "cahindibookmarks.txt")
                // The match compares the article ID with the IDs of the parsed bookmark list.
                if (ApplicationUtil.isArticleBookmarked(mBookmarkFileContent, bean?.ID)) {
                    findViewById<ImageView?>(R.id.iv_bookmark_toolbar)?.setImageDrawable(
                        ResourcesCompat.getDrawable(resources, R.drawable.ic_bookmark_red, null)
                    )
                } else {
                    findViewById<ImageView?>(R.id.iv_bookmark_toolbar)?.setImageDrawable(
                        ResourcesCompat.getDrawable(resources, R.drawable.ic_bookmark, null)
                    )
                }
            } else {
                findViewById<ImageView?>(R.id.iv_bookmark_toolbar)?.setImageDrawable(
                    ResourcesCompat.getDrawable(resources, R.drawable.ic_bookmark, null)
                )
            }


        } catch (e: Exception) {
        } finally {
            // Runs on the field opened in onCreate, whether or not the file was read.
            appDatabase?.cleanUp()
        }
    }

    /**
     * method to check if user is logged in or not
     */
     fun callforlogin() {
        // Entry point of the server bookmark toggle. A logged-in user with a loaded article gets a
        // request built and handed to addremoveArticleBookmarkDetails; without login data or an
        // email it opens LoginActivity instead. Before the article loads, a logged-in user's tap
        // does nothing.
        val context = this
        val user_data = Helper.getStringValuefromPrefs(context, Constants.LOGIN_USER_DATA)
        if (!user_data.isNullOrEmpty()) {
            val mUserModel = Gson().fromJson<Login>(user_data, Login::class.java)
            if (!mUserModel.getmEmail().isNullOrEmpty()) {
                bean?.let { bansdata ->
                    var urlImgPath = ""
                    // Image order: a THUMBNAIL_PATH on the image host, then a PATH on the image
                    // host, then any non-empty THUMBNAIL_PATH, then any PATH, else an empty
                    // string.
                    if (bansdata.THUMBNAIL_PATH?.contains("img.newsportal.example") == true) {
                        urlImgPath = bansdata.THUMBNAIL_PATH!!
                    } else if (bansdata.PATH?.contains("img.newsportal.example") == true) {
                        urlImgPath = bansdata.PATH!!
                    } else if (!bansdata.THUMBNAIL_PATH.isNullOrEmpty()) {
                        urlImgPath = bansdata.THUMBNAIL_PATH!!
                    } else if (!bansdata.PATH.isNullOrEmpty()) {
                        urlImgPath = bansdata.PATH!!
                    }
                    val languageid = bansdata.LANGUAGE_ID
                    val currentLangIdPref =
                        Helper.getIntValueFromPrefs(context, "preferred_language")
                    // Every branch leaves LANGUAGE_ID equal to the preferred language as text. For
                    // example a stored "2" with preference 1 becomes "1", and a missing id with
                    // preference 2 becomes "2". The article object itself is changed.
                    if (languageid?.isNotEmpty() == true && (languageid == "1" || languageid == "2")) {
                        if (languageid != currentLangIdPref.toString()) {
                            bansdata.LANGUAGE_ID = currentLangIdPref.toString()
                        }
                    } else {
                        bansdata.LANGUAGE_ID = "" + currentLangIdPref
                    }
                    // ID, TITLE, type and userID are read with !!, so they must be present here.
                    addremoveArticleBookmarkDetails(
                        ArticleBookmarkAddRequest(
                            "article_doc_type",
                            mUserModel.getmEmail(),
                            mUserModel.userID!!,
                            bansdata.ID!!,
                            bansdata.LANGUAGE_ID!!,
                            urlImgPath,
                            bansdata.TITLE!!,
                            bansdata.type!!
                        ), mUserModel
                    )
                }
            } else {
                val intent = Intent(context, LoginActivity::class.java)
                intent.putExtra("comingfrom", "refresh_home")
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
            }
        } else {
            val intent = Intent(context, LoginActivity::class.java)
            intent.putExtra("comingfrom", "refresh_home")
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }
    }

    /**
     * adds or removes the article bookmark on the server and in the local bookmark file
     */
    fun addremoveArticleBookmarkDetails(
        bookmark_request: ArticleBookmarkAddRequest,
        model: Login
    ) {
        // Decides between removing and adding by checking the local bookmark file, then calls the
        // server. The local file is only rewritten after the server answers with a message
        // containing "Successfully". Offline, or without base_url_testchampion in the config,
        // nothing happens and nothing is shown.
        try {
            if (!Utils.isInternetAvailable(this@NotificationArticleDetailActivity)) return
            val apiService: NetworkService? = mHomeJSON?.items?.base_url_testchampion?.let {
                RestHttpApiClient.getClient(
                        it
                    )
                    ?.create(
                        NetworkService::class.java
                    )
            }
            try {
                if (ApplicationUtil.fileExists(this, "cahindibookmarks.txt")) {
                    val mBookmarkFileContent =
                        ApplicationUtil.readFile(this, "cahindibookmarks.txt")
                    // The same ID test picks the direction: a match means remove, anything
                    // else means add. mBookmarkFileContent is read once here and reused inside the
                    // async callback, so a change to the file in between is overwritten when the
                    // callback saves.
                    if (ApplicationUtil.isArticleBookmarked(mBookmarkFileContent, bean?.ID)) {
                        // With no service the remove branch is skipped and no add is tried either.
                        if (apiService != null) {
                            val mBookmarkResponseData =
                                mHomeJSON?.items?.delete_bookmark
                            // An empty or missing delete_bookmark config gives an empty URL rather
                            // than null.
                            val deleteUrl =
                                if (mBookmarkResponseData.isNullOrEmpty()) "" else mHomeJSON?.items?.delete_bookmark
                            //remove article from bookmark
                            val languageid = bean?.LANGUAGE_ID
                            // Same language step as in callforlogin, so the removal is sent with
                            // the preferred language.
                            if (languageid?.isNotEmpty() == true && (languageid == "1" || languageid == "2")) {
                                if (languageid != Helper.getIntValueFromPrefs(
                                        this,
                                        "preferred_language"
                                    ).toString()
                                ) {
                                    bean?.LANGUAGE_ID = (Helper.getIntValueFromPrefs(
                                        this,
                                        "preferred_language"
                                    ).toString())
                                }
                            } else {
                                bean?.LANGUAGE_ID = ("" + Helper.getIntValueFromPrefs(
                                    this,
                                    "preferred_language"
                                ))
                            }
                            bean?.let { bansdata ->
                                if (!bansdata.ID.isNullOrEmpty() && !bansdata.LANGUAGE_ID.isNullOrEmpty()) {
                                    val bookmarkRemoveRequest: BookmarkRemoveRequest =
                                        BookmarkRemoveRequest(
                                            bansdata.ID!!,
                                            model.getmEmail(),
                                            model.userID,
                                            bansdata.LANGUAGE_ID!!
                                        )
                                    // The server takes a JSON array of removals, so the single
                                    // request is wrapped in a one-element list.
                                    val bookmarkRemoveRequests: MutableList<BookmarkRemoveRequest?> = ArrayList()
                                    bookmarkRemoveRequests.add(bookmarkRemoveRequest)
                                    val request = Gson().toJson(bookmarkRemoveRequests)
                                    apiService.removeBookmark(deleteUrl!!, request)
                                        ?.subscribeOn(Schedulers.io())?.observeOn(
                                            AndroidSchedulers.mainThread()
                                        )
                                        ?.doOnSubscribe { }?.doOnComplete { }?.doOnError { }
                                        ?.subscribe(
                                            { removeborkmarkmodel: BookmarkSuccess? ->
                                                if (removeborkmarkmodel != null) {
                                                    try {
                                                        if (!removeborkmarkmodel.message.isNullOrEmpty()) {
                                                            // Success is recognised only by the word
                                                            // "Successfully" in the message; any other reply
                                                            // leaves the file and icon unchanged.
                                                            if (removeborkmarkmodel.message!!.contains(
                                                                    "Successfully"
                                                                )
                                                            ) {
                                                                // Parses the file content read before the request,
                                                                // not the current file.
                                                                var updatedBookmarkArticle =
                                                                    Gson().fromJson<ArticleBookmarkListResponse>(
                                                                        mBookmarkFileContent,
                                                                        ArticleBookmarkListResponse::class.java
                                                                    )
                                                                if (bookmarkRemoveRequests.isNotEmpty()) {
                                                                    if (updatedBookmarkArticle?.bookmarks?.isNotEmpty() == true) {
                                                                        //code to update Bookmarks json file in Internal Storage Start Here
                                                                        for (j in bookmarkRemoveRequests.indices) {
                                                                            // Removes the first entry with a matching ID and
                                                                            // stops at once; continuing would run past the end,
                                                                            // because the index range was fixed before removeAt
                                                                            // shortened the list.
                                                                            for (k in updatedBookmarkArticle.bookmarks!!.indices) {
                                                                                if (updatedBookmarkArticle.bookmarks!![k]?.ID == bookmarkRemoveRequests[j]?.ID) {
                                                                                    updatedBookmarkArticle.bookmarks!!.removeAt(
                                                                                        k
                                                                                    )
                                                                                    break
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                                //code to update Bookmarks json file in Internal Storage Stop Here
                                                                Helper.savejsonfile(
                                                                    this,
                                                                    Gson().toJson(
                                                                        updatedBookmarkArticle
                                                                    ),
                                                                    "cahindibookmarks.txt"
                                                                )
                                                                findViewById<ImageView?>(R.id.iv_bookmark_toolbar)?.setImageDrawable(
                                                                    ResourcesCompat.getDrawable(
                                                                        resources,
                                                                        R.drawable.ic_bookmark,
                                                                        null
                                                                    )
                                                                )
                                                                MyToast.getToast(
                                                                    this,
                                                                    resources.getString(R.string.bookmark_removed_successfully)
                                                                )
                                                            }
                                                        }
                                                    } catch (e: Exception) {
                                                    }
                                                }
                                            },
                                            ProviderUtitlity.onErrorLog()
                                        )
                                }
                            }


                        }
                    } else if (!bean?.ID.isNullOrEmpty()) {
                        if (apiService != null) {
                            callforAddBookmark(apiService, bookmark_request, mBookmarkFileContent)
                        }
                    }
                } else {
                    // No bookmark file yet, so the add starts from empty content and the callback
                    // builds a new list.
                    if (apiService != null) {
                        callforAddBookmark(apiService, bookmark_request, "")
                    }
                }
            } catch (e: Exception) {
            }
        } catch (e: Exception) {
        }
    }


    /**
     * add call to server for add bookmark
     *
     * @param bookmark_request
     */
    fun callforAddBookmark(
        networkService: NetworkService,
        bookmark_request: ArticleBookmarkAddRequest,
        mBookmarkFileContent: String?
    ) {
        // Posts the add request to the add_bookmark URL from the config; an empty or missing value
        // gives an empty URL.
        val mBookmarkResponseData =
            mHomeJSON?.items?.add_bookmark
        val bookmarkurl =
            if (mBookmarkResponseData.isNullOrEmpty()) "" else mHomeJSON?.items?.add_bookmark
        val request = Gson().toJson(bookmark_request)
        networkService.addBookmark(bookmarkurl!!, request)
            ?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
            ?.doOnSubscribe { }?.doOnComplete { }?.doOnError { }
            ?.subscribe(
                { addborkmarkmodel: BookmarkSuccess? ->
                    if (addborkmarkmodel != null) {
                        try {
                            if (!addborkmarkmodel.message.isNullOrEmpty()) {
                                // Only a message containing "Successfully" updates the local file,
                                // icon and toast.
                                if (addborkmarkmodel.message!!.contains("Successfully")) {
                                    // The local entry copies the request fields, so it matches
                                    // what was sent to the server.
                                    val mBookmark: Bookmark =
                                        Bookmark(
                                            bookmark_request.BOOKMARK_SECTION,
                                            bookmark_request.ID,
                                            bookmark_request.LANGUAGE_ID,
                                            bookmark_request.THUMBNAIL_PATH,
                                            bookmark_request.TITLE,
                                            bookmark_request.TYPE
                                        )
                                    var updatedBookmarkArticle: ArticleBookmarkListResponse? = null
                                    if (!mBookmarkFileContent.isNullOrEmpty()) {
                                        //code to update Bookmarks json file in Internal Storage Start Here
                                        updatedBookmarkArticle =
                                            Gson().fromJson<ArticleBookmarkListResponse>(
                                                mBookmarkFileContent,
                                                ArticleBookmarkListResponse::class.java
                                            )
                                        // Added at index 0 so the newest bookmark comes first. If
                                        // the parsed file has no bookmarks list, the safe call
                                        // skips the insert and the file is saved unchanged.
                                        updatedBookmarkArticle?.bookmarks?.add(0, mBookmark)
                                    } else {
                                        // Empty or missing content starts a new one-item list.
                                        val mBookmarkList: ArrayList<Bookmark> = ArrayList()
                                        mBookmarkList.add(mBookmark)
                                        updatedBookmarkArticle =
                                            ArticleBookmarkListResponse(mBookmarkList)
                                    }
                                    //code to update Bookmarks json file in Internal Storage Stop Here
                                    Helper.savejsonfile(
                                        this@NotificationArticleDetailActivity,
                                        Gson().toJson(updatedBookmarkArticle),
                                        "cahindibookmarks.txt"
                                    )
                                    findViewById<ImageView?>(R.id.iv_bookmark_toolbar)?.setImageDrawable(
                                        ResourcesCompat.getDrawable(
                                            resources,
                                            R.drawable.ic_bookmark_red,
                                            null
                                        )
                                    )
                                    MyToast.getToast(
                                        this@NotificationArticleDetailActivity,
                                        resources.getString(R.string.bookmark_saved_successfully)
                                    )
                                }
                            }
                        } catch (e: Exception) {
                        }
                    }
                },
                ProviderUtitlity.onErrorLog()
            )
    }

    /**
     * Toggles the bookmark in the local database only. An existing row is deleted. Otherwise a
     * loaded article is inserted with doc_type article_doc_type unless
     * DBHelper.getBookMarkTotalRows reports the limit reached. Before the article loads, the user
     * is asked to wait.
     */
    fun addtoBookmark() {
        try {
            // Queries the table twice, once for the null test and once for the size.
            if (appDatabase?.bookMarksDao?.checkBookMarkStatus(bean?.ID) != null &&
                appDatabase?.bookMarksDao?.checkBookMarkStatus(bean?.ID)!!.size > 0
            ) {
                findViewById<ImageView?>(R.id.iv_bookmark_toolbar)?.setImageDrawable(
                    ResourcesCompat.getDrawable(resources, R.drawable.ic_bookmark, null)
                )
                bean?.let { DBHelper.deleteBookMarkArticle(this, it) }
                MyToast.getToast(this, resources.getString(R.string.bookmark_removed_successfully))
            } else if (bean?.ID?.isNotEmpty() == true) {
                val isBookmarkLimitReached: Boolean =
                    DBHelper.getBookMarkTotalRows(this, "article_doc_type")
                if (isBookmarkLimitReached) {
                    MyToast.getToast(
                        this,
                        resources.getString(R.string.max_limit_bookmark_crossed)
                    )
                } else {
                    findViewById<ImageView?>(R.id.iv_bookmark_toolbar)?.setImageDrawable(
                        ResourcesCompat.getDrawable(resources, R.drawable.ic_bookmark_red, null)
                    )
                    // doc_type is set on the article before insertion so the row is stored under
                    // the same section as the limit check.
                    bean?.doc_type = "article_doc_type"
                    bean?.let {
                        DBHelper.insertBookMarkRow(
                            this@NotificationArticleDetailActivity,
                            it,
                            "article_doc_type"
                        )
                    }
                    MyToast.getToast(
                        this,
                        resources.getString(R.string.bookmark_saved_successfully)
                    )
                }
            } else {
                MyToast.getToast(this, resources.getString(R.string.wait_for_news_load))
            }
        } catch (e: Exception) {
        }
    }


    /**
     * Hides the ad containers and loads the top ads again when coming back after a pause.
     */
    override fun onResume() {
        // Runs only after an onPause. It hides every ad container and reloads only the top and
        // sticky ads; adloaded is not reset, so the bottom slot stays hidden until a refresh.
        super.onResume()
        if (shouldExecuteOnResume) {
            findViewById<LinearLayout?>(R.id.bottomadscontainer_notify)?.setVisibility(View.GONE)
            findViewById<LinearLayout?>(R.id.adBottomBGLayout)?.setVisibility(View.GONE)
            findViewById<LinearLayout?>(R.id.news_detail_top_ad_container)?.setVisibility(View.GONE)
            findViewById<LinearLayout?>(R.id.detailPageAdContainer)?.setVisibility(View.GONE)
            findViewById<LinearLayout?>(R.id.adBGLayout)?.setVisibility(View.GONE)
            showTopAds()
            shouldExecuteOnResume = false
        }
    }

    override fun onPause() {
        super.onPause()
        // Marks that the next onResume should reload the ads.
        shouldExecuteOnResume = true
    }

    override fun onDestroy() {
        // Disposes of pending feed and article requests so their callbacks do not touch this
        // destroyed screen.
        disposables.clear()
        super.onDestroy()
    }

     /**
      * Makes sure ad slot data is present, then always loads the article. If either 300x250 slot
      * id is empty, the cached ad file is applied when it has content; otherwise a background
      * thread refreshes it.
      */
     fun bindAmsData() {
        try {
            if (Amd.getInstance().ca_detail_top_300x250.isNullOrEmpty() || Amd.getInstance().ca_detail_bottom_300x250.isNullOrEmpty()) {
                if (ApplicationUtil.fileExists(this, "amsfilenew_ver1.txt")) {
                    val mAmsFileContent = ApplicationUtil.readFile(this, "amsfilenew_ver1.txt")
                    Log.e("check:::", "" + mAmsFileContent)
                    if (mAmsFileContent?.isNotEmpty() == true) {
                        Helper.bindAmsData(this, mAmsFileContent)
                    } else {
                        // The thread is not awaited: initData runs right away, and ad calls made
                        // before the refresh finishes see empty slot ids, which showTopAds and
                        // showBottomAds skip.
                        Thread { Helper.updateAmsJsonFile(applicationContext) }.start()
                    }
                } else {
                    Thread { Helper.updateAmsJsonFile(applicationContext) }.start()
                }
            }
            initData()
        } catch (e: Exception) {
        }
    }

    /**
     * When the user is not ad-free, fetches Outbrain recommendations for the given URL and widget
     * and fills rv_outbrain with them. It then shows the section and registers obtextview with the
     * request. Fetch errors are only logged.
     */
    private fun fetchOutBrainRecommendations(currentUrl: String, widgetId: String) {
        val adfreestatus: String? = Helper.getStringValuefromPrefs(mContext!!, "adfree")
        if (adfreestatus != Constants.AD_FREE_STATUS_EXISTING) {
            val context = mContext ?:  return
            Helper.outBrainRecommendations(currentUrl, widgetId, { obRecommendationsResponse: OBRecommendationsResponse, obRequest: OBRequest ->
                val obRecommendations: MutableList<OBRecommendation> = ArrayList()
                // Copies the response into a mutable list by index, as the adapter takes a
                // MutableList.
                val size = obRecommendationsResponse.all.size
                for (i in 0 until size) {
                    obRecommendations.add(obRecommendationsResponse[i])
                }
                val listener = object : AdapterOutBrainRecommendation.OnItemClickListener {
                    // Clicks open the recommendation's Outbrain URL with an ACTION_VIEW intent.
                    override fun onOutbrainItemClick(recList: List<OBRecommendation>?, position: Int) {
                        val recommendation = recList!![position]
                        val url = Outbrain.getUrl(recommendation)
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    }
                }
                val recommendation = AdapterOutBrainRecommendation(obRecommendations, listener, context)
                findViewById<RecyclerView?>(R.id.rv_outbrain)?.layoutManager = LinearLayoutManager(this@NotificationArticleDetailActivity)
                findViewById<RecyclerView?>(R.id.rv_outbrain)?.apply {
                    setDivider(R.drawable.recycler_view_divider_dark)
                }
                findViewById<RecyclerView?>(R.id.rv_outbrain)?.adapter = recommendation
                findViewById<RecyclerView?>(R.id.rv_outbrain)?.visibility = View.VISIBLE
                obtextview?.setVisibility(View.VISIBLE)
                findViewById<ConstraintLayout?>(R.id.cl_outbrain)?.setVisibility(View.VISIBLE)
                // Registration ties the visible title view to this request, so the SDK can track
                // that the widget was shown.
                Outbrain.registerOBTextView(obtextview, obRequest)
                Log.e("Outbrain", " size - $size")
            }, { throwable -> Log.e("OutBrain::", " Error $throwable") })
        }
    }
}
