/*
 * Shows one article opened from an external link. onCreate reads the intent's data string and
 * derives an article number and a language suffix from it, either directly or after resolving a
 * Firebase dynamic link, then starts a load. callForNext makes sure the home configuration is
 * present, taking it from the application instance, a cached file or the network. bindAmsData then
 * makes sure ad ids are loaded, and initData fetches the article; its first document becomes bean,
 * which changeFontSize renders into the header views and web view at the stored font size. The
 * fields data, suffix, newsArticleID and mHomeJSON carry state between these steps and are reused
 * by refresh, sharing, quiz launch and bookmark toggling, which keeps its list in a local file
 * kept in step with the server.
 */
package com.landevia.zalrira.android.activity.hindi.ui.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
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

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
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
import com.landevia.zalrira.android.activity.hindi.data.model.feed.MainResponse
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
import com.outbrain.OBSDK.Outbrain
import com.outbrain.OBSDK.Viewability.OBTextView
import com.squareup.picasso.Picasso

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Back navigation never returns to an earlier screen: onBackPressed restarts the main screen on a
 * cleared task.
 */
class DeepLinkArticleDetailActivity : ActivityBase() {

    /**
     * Home configuration holding base URLs and detail path templates. It is null until taken from
     * the application instance, the cache file or the network, and its baseUrlCA is checked before
     * each load.
     */
    private var mHomeJSON: RootJsonCategory? = null
    private var mContext: Context? = null
    /**
     * Article being shown, the first document of the last feed response. It stays null until that
     * response arrives, so share, report, quiz and bookmark actions do nothing before then.
     */
    private var bean: Doc? = null
    /**
     * Web view that renders the article body. It is created in addWebView and replaced by whatever
     * Helper.showTextWithAd returns on each render.
     */
    var mWebViewNewsDetail: NewsWebView? = null
    var appDatabase: AppDatabase? = null
    /**
     * Set in onPause and consumed in onResume, so ads are rebuilt only when coming back after a
     * pause, not on the first resume after onCreate.
     */
    var shouldExecuteOnResume: Boolean = false
    /**
     * Detail path prefix chosen in initData from the kind of link; the request path is this prefix
     * plus newsArticleID plus suffix.
     */
    var subUrl: String = ""
    private var frame_container_taboola: FrameLayout? = null
    var obtextview: OBTextView? = null

    /**
     * Labels for the font dialog; their positions 0, 1 and 2 are the values stored under
     * Constants.FONT_SIZE and passed to changeFontSize.
     */
    private val items = arrayOf<CharSequence>(
            " Small ",
            " Medium ",
            " Large ")
    var fontdialog: AlertDialog? = null
    /**
     * Raw link string from the intent, replaced by the resolved link for dynamic links. initData
     * and callforQuizDetails test its text to pick the section.
     */
    var data = ""
    /**
     * Article number taken from the trailing digits of the link.
     */
    var newsArticleID: String? = ""
    private val DEEP_LINK_URL = "https://deeplink.example"
    /**
     * Language part of the request path: "_1" for links ending in "-1", "_2&lang=2" for links
     * ending in "-2", otherwise empty.
     */
    var suffix = ""
    /**
     * Guards the below-article recommendations and the bottom ad so they load once per article
     * load, on the first finger lift over the scroll view; refresh re-arms it.
     */
    var adloaded = false
    /**
     * Holds the feed and home-configuration subscriptions so onDestroy can drop them.
     */
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Any exception during setup is swallowed, so the activity stays open with whatever was
        // built before the failure.
        try {
            setContentView(R.layout.notification_article_detail)
            mContext = this@DeepLinkArticleDetailActivity
            // Reuses configuration already held by the application instance, so a warm start skips
            // the cache file and the network in callForNext.
            if (caapplication.getInstance()?.mHomeJsonFile != null) mHomeJSON = caapplication.getInstance()?.mHomeJsonFile
            appDatabase = AppDatabase.getInstance(this@DeepLinkArticleDetailActivity)
            obtextview = findViewById(R.id.tv_outbraintitle)
            frame_container_taboola = findViewById(R.id.frame_container_taboola)

            if (intent != null) {
                try {
                    val action = intent?.action
                    // A missing data string throws here and is caught below, so neither branch
                    // runs and no article is requested.
                    data = intent?.dataString!!
                    Helper.log("deeplinking action = $action")
                    Helper.log("deeplinking data = $data")

                    // Dynamic links are resolved asynchronously. Only the link inside the result
                    // decides the suffix and the article number.
                    if (data.contains("deeplink.example")) {
                        try {
                            FirebaseDynamicLinks.getInstance().getDynamicLink(intent)
                                    .addOnSuccessListener(this) { pendingDynamicLinkData ->
                                        // Get deep link from result (may be null if no link is found)
                                        var deepLink: Uri? = null
                                        // When no link is found, nothing is requested and the
                                        // screen stays without an article.
                                        if (pendingDynamicLinkData != null) {
                                            deepLink = pendingDynamicLinkData.link
                                            data = deepLink.toString()
                                            if (data.endsWith("-1")) {
                                                suffix = "_1"
                                            } else if (data.endsWith("-2")) {
                                                suffix = "_2&lang=2"
                                            }
                                            // Unlike the plain-link branch, the load starts here
                                            // even when suffix stayed empty.
                                            newsArticleID = ApplicationUtil.digitFromStringNew(data)
                                            callForNext(suffix)
                                        }
                                    }
                                    .addOnFailureListener(this) { e -> Log.w("DEEP LINK FALURE", "getDynamicLink:onFailure", e) }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else if (Intent.ACTION_VIEW == action) {
                        if (data.endsWith("-1")) {
                            suffix = "_1"
                        } else if (data.endsWith("-2")) {
                            suffix = "_2&lang=2"
                        }
                        // Anchored digit run at the end of the text, matched against the link
                        // minus its last two characters so the language marker is skipped.
                        // Example: "...-12345-1" gives suffix "_1", str "...-12345" and
                        // newsArticleID "12345".
                        val p = Pattern.compile("[0-9]+$")
                        var m: Matcher? = null
                        val str = data.substring(0, data.length - 2)

                        m = p.matcher(str)
                        if (m.find()) {
                            newsArticleID = m.group()
                        }

                        // Both parts must be found to load the article here. Any other link goes
                        // to the generic web view screen when online, and this activity closes
                        // either way.
                        if (suffix.isNotEmpty() && !newsArticleID.isNullOrEmpty()) {
                            callForNext(suffix)
                            Helper.log("deeplinking newsArticleID = $newsArticleID")
                        } else {
                            if (Helper.isConnected(this@DeepLinkArticleDetailActivity)) {
                                val intentNext = Intent(this@DeepLinkArticleDetailActivity, WebViewActivity::class.java)
                                intentNext.putExtra("coming_4mWebview", true)
                                intentNext.putExtra("url", data)
                                intentNext.putExtra("title", "")
                                startActivity(intentNext)
                                finish()
                            } else {
                                Toast.makeText(this@DeepLinkArticleDetailActivity, resources.getString(R.string.no_internet), Toast.LENGTH_SHORT).show()
                                finish()
                            }
                        }


                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Transparent background (alpha 0) so the ad web view shows whatever lies behind it.
            findViewById<WebView>(R.id.wv_mgid_ad_notify)?.settings?.javaScriptEnabled = true
            findViewById<WebView>(R.id.wv_mgid_ad_notify)?.setBackgroundColor(0x00000000)
            // The article request started above is delivered on the main thread only after
            // onCreate returns, so this web view exists by the time changeFontSize renders into
            // it.
            addWebView()
            ////// Google Analytics
            Helper.sendCustomDimensiontoGA(this@DeepLinkArticleDetailActivity, "Article Detail Deeplinking", "",
                    "Article Detail Deeplinking", "", "", "Detail", data)

            changeToolbarForArticleDetail()

            findViewById<ImageView>(R.id.iv_back_toolbar)?.setOnClickListener(View.OnClickListener { onBackPressed() })

            findViewById<RelativeLayout>(R.id.rl_navigation)?.setOnClickListener(View.OnClickListener { onBackPressed() })

            findViewById<ImageView>(R.id.iv_fontsize_toolbar)?.setOnClickListener({
                openDialogforChangefontsize()
            })
            // Share works only once bean has loaded; before that the tap is ignored.
            findViewById<RelativeLayout>(R.id.rl_share_toolbar)?.setOnClickListener({
                if (bean != null) {
                    shareArticle(bean!!)
                }
            })

            findViewById<ImageView>(R.id.iv_share_toolbar)?.setOnClickListener({
                if (bean != null) {
                    shareArticle(bean!!)
                }
            })

            // Toggles the bookmark through the server after checking the stored login.
            findViewById<ImageView>(R.id.iv_bookmark_toolbar)?.setOnClickListener({
                callforlogin()
            })

            // Starts the article's quiz only when both its quiz id and its title are present.
            findViewById<MontTextViewSemiBold>(R.id.tv_start_quiz_news_detail)?.setOnClickListener(View.OnClickListener {
                if (bean != null) {
                    val quiz_id = bean?.QUIZ_ID
                    val title = bean?.TITLE
                    if (!quiz_id.isNullOrEmpty() && !title.isNullOrEmpty()) {
                        callforQuizDetails("quiz", quiz_id, title)
                    }
                }
            })

            adloaded = false
            // On the first finger lift after a load, users who are not ad-free get recommendations
            // below the article and the bottom ad. Returning false lets the scroll view still
            // handle the touch.
            findViewById<NestedScrollView>(R.id.nestedscroll_notify)?.setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_UP && !adloaded) {
                    if (mContext != null) {
                        adloaded = true
                        val isNonAdsUser = Helper.getStringValuefromPrefs(mContext!!, "adfree")
                        if (isNonAdsUser != Constants.AD_FREE_STATUS_EXISTING) {

                            // Runs when at least one of SHARE_URL and URL_TITLE is set; SHARE_URL
                            // wins when both are.
                            if (!(bean?.SHARE_URL.isNullOrEmpty() && bean?.URL_TITLE.isNullOrEmpty())) {
                                if (!bean?.SHARE_URL.isNullOrEmpty()) {
                                    bean?.SHARE_URL?.let {
                                        Helper.taboolaRecommendations(this@DeepLinkArticleDetailActivity, it, "article", frame_container_taboola!!, "alternating-thumbnails-a", "Below Article Thumbnails", 2)
                                    }
                                } else if (!bean?.URL_TITLE.isNullOrEmpty()) {
                                    bean?.URL_TITLE?.let {
                                        Helper.taboolaRecommendations(this@DeepLinkArticleDetailActivity, it, "article", frame_container_taboola!!, "alternating-thumbnails-a", "Below Article Thumbnails", 2)
                                    }
                                }
                            }

                            showBottomAds()
                        }
                    }
                }
                false
            }

            // Opens the error report dialog prefilled with the article's id and title.
            findViewById<RelativeLayout>(R.id.rl_report_toolbar)?.setOnClickListener {
                if (bean != null) {
                    val sb = StringBuffer()
                    sb.append("Article id ").append(bean?.ID).append("\n")
                    sb.append("Article Title ").append(bean?.TITLE)
                    ReportErrorDialogFragment.newInstance(sb).show(supportFragmentManager, "error_report")
                }
            }

            // Refresh hides every ad container and re-arms adloaded before reloading. Without a
            // base URL the whole configuration is fetched again, which leads back to initData
            // through bindAmsData.
            findViewById<SwipeRefreshLayout>(R.id.srl_refresh_article_detail_notify)?.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener {
                if (Helper.isConnected(this@DeepLinkArticleDetailActivity)) {
                    findViewById<LinearLayout>(R.id.bottomadscontainer_notify)?.setVisibility(View.GONE)
                    findViewById<LinearLayout>(R.id.adBottomBGLayout)?.setVisibility(View.GONE)
                    findViewById<LinearLayout>(R.id.news_detail_top_ad_container)?.setVisibility(View.GONE)
                    findViewById<LinearLayout>(R.id.detailPageAdContainer)?.setVisibility(View.GONE)
                    findViewById<LinearLayout>(R.id.adBGLayout)?.setVisibility(View.GONE)
                    adloaded = false
                    if (mHomeJSON?.items?.baseUrlCA.isNullOrEmpty()) getHomeJsonData(suffix) else initData(suffix)
                } else {
                    // When offline, the spinner is stopped at once, since no request will stop it.
                    findViewById<SwipeRefreshLayout>(R.id.srl_refresh_article_detail_notify)?.setRefreshing(false)
                    Toast.makeText(this@DeepLinkArticleDetailActivity, R.string.no_internet, Toast.LENGTH_SHORT).show()
                }
            })

            // Opens the Outbrain about page in an external viewer when the SDK returns one.
            findViewById<AppCompatImageView>(R.id.obIvLogo)?.setOnClickListener {
                val obUrl = Outbrain.getOutbrainAboutURL()
                if (!obUrl.isNullOrEmpty()) mContext?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(obUrl)))
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Makes sure mHomeJSON is filled before loading: in-memory configuration first, then the
     * cached file, then the network. Every path ends in bindAmsData, which calls initData, and an
     * empty cache file is treated like a missing one.
     */
    fun callForNext(suffix: String) {
        if (mHomeJSON?.items != null && mHomeJSON?.items?.baseUrlCA != null && !mHomeJSON?.items?.baseUrlCA.isNullOrEmpty()) {
            bindAmsData(suffix)
        } else {
            if (ApplicationUtil.fileExists(this@DeepLinkArticleDetailActivity, "homejsonnew_ver1.txt")) {
                val jsonContent = ApplicationUtil.readFile(this@DeepLinkArticleDetailActivity, "homejsonnew_ver1.txt")
                Log.e("check:::", "" + jsonContent)
                if (!jsonContent.isNullOrEmpty()) {
                    val gson = Gson()
                    // getHomeJsonData writes this same file after a network fetch, so a later
                    // launch finds it here.
                    mHomeJSON = gson.fromJson(jsonContent, RootJsonCategory::class.java)
                    bindAmsData(suffix)
                } else {
                    getHomeJsonData(suffix)
                }
            } else {
                getHomeJsonData(suffix)
            }
        }
    }

    /**
     * Builds the detail request path and fetches the article; it needs mContext and a connection.
     * Without baseUrlCA the service is null and the call chain does nothing, so no article
     * appears.
     */
    private fun initData(suffix: String) {
        if (mContext == null) return

        if (!Utils.isInternetAvailable(mContext!!)) {
            Toast.makeText(mContext, R.string.no_internet, Toast.LENGTH_SHORT).show()
            return
        }


        // A new client is built from the configuration's base URL on each call.
        val apiService = mHomeJSON?.items?.baseUrlCA?.let { RestHttpApiClient.getClient(it).create(NetworkService::class.java) }

        // The section is chosen by text in the link, checked in this order: "general-knowledge",
        // then "trending", else the default detail path. Each uses the configured path or falls
        // back to a Constants default, and a link holding both words takes the first.
        if (data.isNotEmpty()) {
            if (data.lowercase().contains("general-knowledge")) {
                subUrl = if (!mHomeJSON?.items?.url_detail_gk.isNullOrEmpty()) mHomeJSON?.items?.url_detail_gk!! else Constants.DETAIL_URL_GK
            } else if (data.lowercase().contains("trending")) {
                subUrl = if (!mHomeJSON?.items?.trending_details.isNullOrEmpty()) mHomeJSON?.items?.trending_details!!
                else Constants.TRENDING_DETAILS_URL
            } else {
                subUrl = if (!mHomeJSON?.items?.url_detail_ca.isNullOrEmpty()) mHomeJSON?.items?.url_detail_ca!! else Constants.DETAIL_URL_CA
            }
        }

        // subUrl is empty only when data is empty and no earlier call set it; that case shows a
        // retry toast.
        if (subUrl.isNotEmpty()) {
            // Example: subUrl "detail/", newsArticleID "12345" and suffix "_1" give the path
            // "detail/12345_1".
            val path = subUrl + newsArticleID + suffix

            apiService?.getFeedData(path)?.subscribeOn(Schedulers.io())
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.doOnSubscribe { findViewById<SwipeRefreshLayout>(R.id.srl_refresh_article_detail_notify)?.setRefreshing(true) }
                    ?.doOnComplete {
                        findViewById<SwipeRefreshLayout>(R.id.srl_refresh_article_detail_notify)?.setRefreshing(false)
                        findViewById<ProgressBar>(R.id.pgbar_news_detail)?.setVisibility(View.GONE)
                    }
                    ?.doOnError { throwable ->
                        findViewById<SwipeRefreshLayout>(R.id.srl_refresh_article_detail_notify)?.setRefreshing(false)
                        findViewById<ProgressBar>(R.id.pgbar_news_detail)?.setVisibility(View.GONE)
                    }
                    ?.subscribe({ response: MainResponse? ->
                        if (!response?.responseData?.docs.isNullOrEmpty()) {
                            bean = response?.responseData?.docs!![0]
                            // Renders at the stored size. A stored value outside 0 to 2 matches no
                            // case, so nothing is rendered.
                            when (Helper.getIntValueFromPrefswebView(this@DeepLinkArticleDetailActivity, Constants.FONT_SIZE)) {
                                0 -> changeFontSize(0)
                                1 -> changeFontSize(1)
                                2 -> changeFontSize(2)
                            }
                        }
                    }, ProviderUtitlity.onErrorLog())?.let { disposables.add(it) }
        } else {
            if (mContext != null) Toast.makeText(mContext, R.string.try_again, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Creates the article web view in code and adds it to its container, with JavaScript and DOM
     * storage on. Links go through MyWebViewClient, and page scripts can call WebAppInterface as
     * "AndroidInterface".
     */
    fun addWebView() {
        mWebViewNewsDetail = NewsWebView(mContext)
        findViewById<RelativeLayout>(R.id.rl_webview_container)?.addView(mWebViewNewsDetail)
        mWebViewNewsDetail?.webChromeClient = WebChromeClient()
        mWebViewNewsDetail?.settings?.domStorageEnabled = true
        mWebViewNewsDetail?.webViewClient = MyWebViewClient()
        mWebViewNewsDetail?.settings?.javaScriptEnabled = true
        // mContext must already be set, as onCreate does before calling this.
        if (mWebViewNewsDetail != null) mWebViewNewsDetail!!.addJavascriptInterface(WebAppInterface(mContext!!, mWebViewNewsDetail!!), "AndroidInterface")
    }

    /**
     * Opens the quiz screen only for a stored login whose email is not empty. Otherwise, including
     * when no login is stored, the login screen opens with CLEAR_TOP. A link containing
     * "general-knowledge" also passes an extra tagging the quiz with that section.
     */
    fun callforQuizDetails(type: String, testid: String, title: String) {
        if (mContext == null) return
        val isavail_userlogin = Helper.getStringValuefromPrefs(mContext!!, Constants.LOGIN_USER_DATA)
        if (!isavail_userlogin.isNullOrEmpty()) {
            val gson = Gson()
            val model = gson.fromJson(isavail_userlogin, Login::class.java)
            if (!model.getmEmail().isNullOrEmpty()) {
                val explicitIntent = Intent(mContext, QuizDetailActivity::class.java)
                explicitIntent.putExtra("quizid", testid)
                explicitIntent.putExtra("title", title)
                explicitIntent.putExtra("type", type)
                explicitIntent.putExtra("quiz_type", "article_quiz")
                if (data.lowercase().contains("general-knowledge")){
                    explicitIntent.putExtra("ga_quiz_type", "article_quiz_gk")
                }
                mContext?.startActivity(explicitIntent)
            } else {
                val explicitIntent = Intent(mContext, LoginActivity::class.java)
                explicitIntent.putExtra("comingfrom", "refresh_home")
                explicitIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                mContext?.startActivity(explicitIntent)
            }
        } else {

            val explicitIntent = Intent(mContext, LoginActivity::class.java)
            explicitIntent.putExtra("comingfrom", "refresh_home")
            explicitIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            mContext?.startActivity(explicitIntent)
        }
    }

    /**
     * Renders bean at size index item: 0 is small, 1 medium, and any other value large. It needs
     * mContext and bean, runs after each load and from the font dialog, and also refreshes the
     * bookmark icon and the top ads each time.
     */
    private fun changeFontSize(item: Int) {
        try {
            if (mContext == null || bean == null) return
            checkArticleBookmarkStatusNew()

            if (!bean?.PATH.isNullOrEmpty() && bean?.PATH!!.contains("https://")) Picasso.get().load(bean?.PATH?.replace("www.publisher.example", "img.publisher.example")).placeholder(R.drawable.jagranjosh_logo).into(findViewById<AppCompatImageView>(R.id.iv_article_detail_layout))
            else if (!bean?.THUMBNAIL_PATH.isNullOrEmpty()) {
                Picasso.get().load(bean?.THUMBNAIL_PATH?.replace("www.publisher.example", "img.publisher.example")).placeholder(R.drawable.jagranjosh_logo).into(findViewById<AppCompatImageView>(R.id.iv_article_detail_layout))
            }

            if (!bean?.TITLE.isNullOrEmpty()) {
                val tvTitle = findViewById<MontTextViewSemiBold>(R.id.tv_title_article_detail_layout)
                // Title sizes are dimension resources read in pixels: index 0 uses size_12_sp, 1
                // uses size_15_sp, and other values size_18_sp.
                if (item == 0) {
                    tvTitle?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.size_12_sp).toFloat())
                } else {
                    if (item == 1) {
                        tvTitle?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.size_15_sp).toFloat())
                    } else {
                        tvTitle?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.size_18_sp).toFloat())
                    }
                }
                tvTitle?.setTypeface(tvTitle.typeface, Typeface.BOLD)
                tvTitle?.text = bean?.TITLE
            }
            if (!bean?.PUBLISH_DATE.isNullOrEmpty()) {
                findViewById<MontTextViewSmallBold>(R.id.tv_time_article_detail_layout)?.text = Helper.convertDate(bean?.PUBLISH_DATE)
                findViewById<MontTextViewSmallBold>(R.id.tv_time_article_detail_layout)?.visibility = View.VISIBLE
            }

            if (!bean?.AUTHOR.isNullOrEmpty()) {
                findViewById<MontTextViewSmallBold>(R.id.tv_author_article_detail_layout)?.text = bean?.AUTHOR
                findViewById<MontTextViewSmallBold>(R.id.tv_author_article_detail_layout)?.visibility = View.VISIBLE
            }

            // No quiz id means a text article: the body is rendered at 16, 18 or 24 for index 0, 1
            // or other, and the report action shows. A quiz article hides the web view, author and
            // report action, and shows the start-quiz button instead.
            if (bean?.QUIZ_ID.isNullOrEmpty()) {
                if (item == 0) {
                    // The returned view is kept, because later renders and the reload below use
                    // it.
                    mWebViewNewsDetail = Helper.showTextWithAd(mContext, 16, bean?.BODY, mWebViewNewsDetail)
                } else {
                    if (item == 1) {
                        mWebViewNewsDetail = Helper.showTextWithAd(mContext, 18, bean?.BODY, mWebViewNewsDetail)
                    } else {
                        mWebViewNewsDetail = Helper.showTextWithAd(mContext, 24, bean?.BODY, mWebViewNewsDetail)
                    }
                }
                mWebViewNewsDetail?.reload()
                findViewById<RelativeLayout>(R.id.rl_report_toolbar)?.setVisibility(View.VISIBLE)
                findViewById<MontTextViewSemiBold>(R.id.tv_start_quiz_news_detail)?.setVisibility(View.GONE)
                findViewById<LinearLayout>(R.id.ll_quick_digest)?.setVisibility(View.GONE)
                findViewById<RelativeLayout>(R.id.rl_webview_container)?.setVisibility(View.VISIBLE)
            } else {
                findViewById<MontTextViewSemiBold>(R.id.tv_start_quiz_news_detail)?.visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_start_quiz_news_detail)?.setVisibility(View.VISIBLE)
                findViewById<RelativeLayout>(R.id.rl_report_toolbar)?.setVisibility(View.GONE)
                findViewById<LinearLayout>(R.id.ll_quick_digest)?.setVisibility(View.GONE)
                findViewById<RelativeLayout>(R.id.rl_webview_container)?.setVisibility(View.GONE)
                findViewById<MontTextViewSmallBold>(R.id.tv_author_article_detail_layout)?.visibility = View.GONE
            }

            // Summary HTML is parsed with compact mode on Android N and later, and with the older
            // one-argument call before. Only the text is set; the digest layout keeps the
            // visibility set above.
            if (!bean?.SUMMARY.isNullOrEmpty()) {
                val subject = bean?.SUMMARY?.trim()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) findViewById<MontTextView>(R.id.tv_summary_quick_digest)?.text = Html.fromHtml(subject, Html.FROM_HTML_MODE_COMPACT)
                else findViewById<MontTextView>(R.id.tv_summary_quick_digest)?.text = Html.fromHtml(subject)
            } else {
                findViewById<LinearLayout>(R.id.ll_quick_digest)?.setVisibility(View.GONE)
            }

            showTopAds()
            findViewById<ProgressBar>(R.id.pgbar_news_detail)?.setVisibility(View.GONE)
        } catch (e: Exception) {
            // A failure anywhere in rendering still hides the progress bar, leaving the views as
            // far as they were set.
            findViewById<ProgressBar>(R.id.pgbar_news_detail)?.setVisibility(View.GONE)
        }
    }

    /**
     * Always requests the sticky ad. The top 300x250 ad is requested only when its id is neither
     * empty nor "N/A" and the article is not a quiz. Called after each render and on resume after
     * a pause.
     */
    private fun showTopAds() {
        Helper.showStickyAds(mContext, findViewById<LinearLayout>(R.id.bottomadscontainer_notify), Amd.getInstance().ca_detail_sticky_320x50, "notification", "")
        val postion_1 = Amd.getInstance().ca_detail_top_300x250
        if (!TextUtils.isEmpty(postion_1) && postion_1 != "N/A") {
            if (bean?.QUIZ_ID.isNullOrEmpty()) {
                Helper.showAds300x250(mContext, findViewById<LinearLayout>(R.id.news_detail_top_ad_container), postion_1, findViewById<LinearLayout>(R.id.adBGLayout), "notification")
            }
        }
    }

    /**
     * Bottom 300x250 ad, skipped when its id is empty or "N/A"; the scroll listener calls it once
     * per load.
     */
    fun showBottomAds() {
        val postion_3 = Amd.getInstance().ca_detail_bottom_300x250
        if (!TextUtils.isEmpty(postion_3) && postion_3 != "N/A") {
            Helper.showAds300x250(mContext, findViewById<LinearLayout>(R.id.detailPageAdContainer), postion_3, findViewById<LinearLayout>(R.id.adBottomBGLayout), "notification")
        }
    }

    /**
     * Fetches the home configuration; when offline it only shows a toast. A response with at least
     * one category is stored on the application instance, in mHomeJSON and in the cache file read
     * by callForNext, then bindAmsData continues the load. A response without categories ends the
     * chain with no article load.
     */
    private fun getHomeJsonData(suffix: String) {
        if (!Utils.isInternetAvailable(this@DeepLinkArticleDetailActivity)) {
            Toast.makeText(this@DeepLinkArticleDetailActivity, R.string.no_internet, Toast.LENGTH_SHORT).show()
            return
        }
        val newsAPI = RestHttpApiClient.getClient(DataConstant.baseUrl).create(NetworkService::class.java)
        // On error only the spinner is stopped; on success the article request takes over the
        // spinner.
        disposables.add(newsAPI.getHomeFeed(DataConstant.homeFeedString.toString())?.subscribeOn(Schedulers.io())!!
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { findViewById<SwipeRefreshLayout>(R.id.srl_refresh_article_detail_notify)?.setRefreshing(true) }
                .doOnComplete {}
                .doOnError { throwable ->
                    findViewById<SwipeRefreshLayout>(R.id.srl_refresh_article_detail_notify)?.setRefreshing(false)
                }
                .subscribe({ mainResponse: RootJsonCategory? ->
                    if (mainResponse?.items != null && !mainResponse?.items?.appCategorys.isNullOrEmpty()) {
                        caapplication.getInstance()?.mHomeJsonFile = mainResponse
                        mHomeJSON = mainResponse

                        // Written so a later launch can skip the network in callForNext.
                        Helper.savejsonfile(this@DeepLinkArticleDetailActivity, Gson().toJson(mHomeJSON), "homejsonnew_ver1.txt")
                        bindAmsData(suffix)
                    }
                }, ProviderUtitlity.onErrorLog()))
    }

    /**
     * Shows the article actions (bookmark, font size, share, report, back) and hides the
     * main-screen ones.
     */
    private fun changeToolbarForArticleDetail() {
        findViewById<RelativeLayout>(R.id.rl_bookmark_toolbar)?.setVisibility(View.VISIBLE)
        findViewById<RelativeLayout>(R.id.rl_brightness_toolbar)?.setVisibility(View.GONE)
        findViewById<RelativeLayout>(R.id.rl_profile_toolbar)?.setVisibility(View.GONE)
        findViewById<RelativeLayout>(R.id.rl_help_toolbar)?.setVisibility(View.GONE)
        findViewById<RelativeLayout>(R.id.rl_notify_toolbar)?.setVisibility(View.GONE)
        findViewById<RelativeLayout>(R.id.rl_fontsize_toolbar)?.setVisibility(View.VISIBLE)
        findViewById<RelativeLayout>(R.id.rl_share_toolbar)?.setVisibility(View.VISIBLE)

        findViewById<ImageView>(R.id.iv_back_toolbar)?.setVisibility(View.VISIBLE)
        findViewById<ImageView>(R.id.iv_drawer_toolbar)?.setVisibility(View.GONE)
        findViewById<RelativeLayout>(R.id.rl_search_toolbar).setVisibility(View.GONE)
        findViewById<RelativeLayout>(R.id.rl_report_toolbar).setVisibility(View.VISIBLE)
    }

    /**
     * Does not call super. It restarts the main screen with NEW_TASK and CLEAR_TASK so the back
     * stack holds only that screen, then finishes this one.
     */
    override fun onBackPressed() {
        overridePendingTransition(R.anim.enter_in_left, R.anim.leave_out_right)
        val intent = Intent(this@DeepLinkArticleDetailActivity, MainActivity::class.java)
        intent.putExtra(Constants.IS_FROM_NOTIFICATION, false)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }

    /**
     * Single-choice dialog preselected with the stored size. A choice is logged, stored under
     * Constants.FONT_SIZE and rendered at once, then the dialog closes.
     */
    fun openDialogforChangefontsize() {

        val item = Helper.getIntValueFromPrefswebView(this@DeepLinkArticleDetailActivity, Constants.FONT_SIZE)
        val builder = AlertDialog.Builder(mContext)
        builder.setTitle("Select Font Size")
        builder.setSingleChoiceItems(items, item, object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, item: Int) {
                if (item == 0) {
                    Helper.sendEventNameToGA(this@DeepLinkArticleDetailActivity, "Font Size", "Article Detail", "Small", "Quiz")
                    Helper.saveIntValueInPrefswebView(this@DeepLinkArticleDetailActivity, Constants.FONT_SIZE, 0)
                    changeFontSize(0)
                } else if (item == 1) {
                    Helper.sendEventNameToGA(this@DeepLinkArticleDetailActivity, "Font Size", "Article Detail", "Medium", "Quiz")
                    Helper.saveIntValueInPrefswebView(this@DeepLinkArticleDetailActivity, Constants.FONT_SIZE, 1)
                    changeFontSize(1)
                } else if (item == 2) {
                    Helper.sendEventNameToGA(this@DeepLinkArticleDetailActivity, "Font Size", "Article Detail", "Large", "Quiz")
                    Helper.saveIntValueInPrefswebView(this@DeepLinkArticleDetailActivity, Constants.FONT_SIZE, 2)
                    changeFontSize(2)
                }
                // fontdialog is assigned before show, so it is set by the time any choice is
                // clicked.
                fontdialog!!.dismiss()
            }
        })
        fontdialog = builder.create()
        fontdialog?.show()
    }

    /**
     * Handles three cases. A video id other than "" shares the title, summary, watch link and
     * store link. An empty URL_TITLE shares the title and full body as text. Otherwise Helper
     * builds a deep link for the article from DEEP_LINK_URL. The share event is logged even when
     * movie is null.
     */
    fun shareArticle(movie: Doc?) {
        Helper.sendEventNameToGA(this@DeepLinkArticleDetailActivity, "Share", "Article List", "Share", "Notification")
        if (movie != null) {
            if (!movie.YOUTUBE_VIDEO_ID.equals("")) {
                val ss = movie.TITLE +
                        (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(movie.SUMMARY, Html.FROM_HTML_MODE_COMPACT) else Html.fromHtml(movie.SUMMARY)) +
                        "https://www.youtube.com/watch?v=" + movie.YOUTUBE_VIDEO_ID + "To Read More Download #1 Current Affairs App" +
                        (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(resources.getString(R.string.googleplay_url), Html.FROM_HTML_MODE_COMPACT) else Html.fromHtml(resources.getString(R.string.googleplay_url)))

                val sharingIntent = Intent(Intent.ACTION_SEND)
                sharingIntent.setType("text/plain")
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Sub: " + movie.TITLE)
                sharingIntent.putExtra(Intent.EXTRA_TEXT, ss)
                startActivity(Intent.createChooser(sharingIntent, "Share this Article"))
            } else if (TextUtils.isEmpty(movie.URL_TITLE)) {
                val sSubject = """
                    ${movie.TITLE}
                    ${Html.fromHtml(movie.BODY)}
                    
                    To Read More Download #1 Current Affairs App 
                    
                    ${Html.fromHtml(resources.getString(R.string.googleplay_url))}
                    """.trimIndent()

                val sSharingIntent = Intent(Intent.ACTION_SEND)
                sSharingIntent.setType("text/plain")
                sSharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Sub: " + movie.TITLE)
                sSharingIntent.putExtra(Intent.EXTRA_TEXT, sSubject)
                startActivity(Intent.createChooser(sSharingIntent, "Share this Article"))
            } else {
                Helper.buildDeepLink(this@DeepLinkArticleDetailActivity, DEEP_LINK_URL, movie)
            }
        }
    }

    /**
     * Sets the bookmark icon from the local database: red when any row matches the article id,
     * plain otherwise. The database is cleaned up in every case.
     */
    private fun checkArticleBookmarkStatus() {
        val database = AppDatabase.getInstance(this@DeepLinkArticleDetailActivity)
        try {
            if (database.bookMarksDao.checkBookMarkStatus(bean?.ID).size > 0) {
                findViewById<ImageView>(R.id.iv_bookmark_toolbar)?.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_bookmark_red,
                        null))
            } else {
                findViewById<ImageView>(R.id.iv_bookmark_toolbar)?.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_bookmark,
                        null))
            }
        } catch (ex: Exception) {
        } finally {
            database.cleanUp()
        }
    }

    /**
     * Sets the bookmark icon from the bookmark file kept in step with the server. It turns red
     * only when the file exists, is not empty and lists the article id; errors are swallowed and
     * leave the icon as it was.
     */
    private fun checkArticleBookmarkStatusNew() {
        try {
            var bookMarkList: String? = null

            if (ApplicationUtil.fileExists(this@DeepLinkArticleDetailActivity, "cahindibookmarks.txt")) {
                bookMarkList = ApplicationUtil.readFile(this@DeepLinkArticleDetailActivity, "cahindibookmarks.txt")
            }

            // The file content and the article id must both be non-empty before
            // ApplicationUtil.isArticleBookmarked is asked.
            if (bookMarkList != null && !bean?.ID.isNullOrEmpty() && bookMarkList.isNotEmpty() && ApplicationUtil.isArticleBookmarked(bookMarkList, bean?.ID)) {
                findViewById<ImageView>(R.id.iv_bookmark_toolbar)?.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_bookmark_red, null))
            } else {
                findViewById<ImageView>(R.id.iv_bookmark_toolbar)?.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_bookmark, null))
            }
        } catch (ex: Exception) {
        } finally {
            appDatabase?.cleanUp()
        }
    }

    /************Bookmark Article Data*******************/
    fun callforlogin() {
        // Bookmark action: without a stored login whose email is not empty, the login screen
        // opens. With one, and once bean has loaded, it builds an add request and passes it to
        // addremoveArticleBookmarkDetails, which decides whether to add or remove.
        val isavail_userlogin = Helper.getStringValuefromPrefs(this@DeepLinkArticleDetailActivity, Constants.LOGIN_USER_DATA)
        if (!isavail_userlogin.isNullOrEmpty()) {
            val gson = Gson()
            val model = gson.fromJson(isavail_userlogin, Login::class.java)
            if (!model.getmEmail().isNullOrEmpty()) {
                if (bean != null) {
                    // Image choice in order: thumbnail on the image host, then PATH on the image
                    // host, then any thumbnail, then any PATH, else empty.
                    val imagePath = if (bean?.THUMBNAIL_PATH != null && bean?.THUMBNAIL_PATH!!.contains("img.publisher.example")) {
                        bean?.THUMBNAIL_PATH
                    } else if (bean?.PATH != null && bean?.PATH!!.contains("img.publisher.example")) {
                        bean?.PATH
                    } else if (!bean?.THUMBNAIL_PATH.isNullOrEmpty()) {
                        bean?.THUMBNAIL_PATH
                    } else if (!bean?.PATH.isNullOrEmpty()) {
                        bean?.PATH
                    } else {
                        ""
                    }

                    // Both branches leave LANGUAGE_ID equal to the stored preferred language as
                    // text, so "1" with preference 2 becomes "2". This writes into bean itself.
                    if (!bean?.LANGUAGE_ID.isNullOrEmpty() && ("1" == bean?.LANGUAGE_ID || "2" == bean?.LANGUAGE_ID)) {
                        val prefLanguage = "" + Helper.getIntValueFromPrefs(this@DeepLinkArticleDetailActivity, "preferred_language")
                        if (bean?.LANGUAGE_ID != prefLanguage) bean?.LANGUAGE_ID = prefLanguage
                    } else {
                        bean?.LANGUAGE_ID = "" + Helper.getIntValueFromPrefs(this@DeepLinkArticleDetailActivity, "preferred_language")
                    }
                    // Email, user id, article id, language, image path, title and type are all
                    // asserted non-null here.
                    val bookmarkRequest = ArticleBookmarkAddRequest("article_doc_type", model.getmEmail()!!, model.userID!!, bean?.ID!!, bean?.LANGUAGE_ID!!, imagePath!!, bean?.TITLE!!, bean?.type!!)
                    addremoveArticleBookmarkDetails(bookmarkRequest, model)
                }

            } else {
                val explicitIntent = Intent(this@DeepLinkArticleDetailActivity, LoginActivity::class.java)
                explicitIntent.putExtra("comingfrom", "refresh_home")
                explicitIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(explicitIntent)
            }
        } else {
            val explicitIntent = Intent(this@DeepLinkArticleDetailActivity, LoginActivity::class.java)
            explicitIntent.putExtra("comingfrom", "refresh_home")
            explicitIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(explicitIntent)
        }
    }

    /**
     * Toggles the server bookmark; it returns silently when offline and does nothing without
     * base_url_testchampion. When the bookmark file lists the article, a remove request is sent.
     * Otherwise an add request is sent with the file content, or with empty content when no file
     * exists.
     */
    fun addremoveArticleBookmarkDetails(bookmark_request: ArticleBookmarkAddRequest, model: Login) {
        try {

            if (!Utils.isInternetAvailable(this@DeepLinkArticleDetailActivity)) {
                return
            }

            val newsAPI = mHomeJSON?.items?.base_url_testchampion?.let { RestHttpApiClient.getClient(it).create(NetworkService::class.java) }

            if (ApplicationUtil.fileExists(this@DeepLinkArticleDetailActivity, "cahindibookmarks.txt")) {
                val bookMarkJson = ApplicationUtil.readFile(this@DeepLinkArticleDetailActivity, "cahindibookmarks.txt")

                if (!bean?.ID.isNullOrEmpty() && !bookMarkJson.isNullOrEmpty() && ApplicationUtil.isArticleBookmarked(bookMarkJson, bean?.ID)) {
                    if (newsAPI != null) {
                        // The delete path comes from the configuration, and is empty when not set.
                        val url: String = if (mHomeJSON?.items?.delete_bookmark.isNullOrEmpty()) "" else mHomeJSON?.items?.delete_bookmark!!
                        if (!bean?.LANGUAGE_ID.isNullOrEmpty() && ("1" == bean?.LANGUAGE_ID || "2" == bean?.LANGUAGE_ID)) {
                            val prefLanguage = "" + Helper.getIntValueFromPrefs(this@DeepLinkArticleDetailActivity, "preferred_language")
                            if (bean?.LANGUAGE_ID != prefLanguage) bean?.LANGUAGE_ID = prefLanguage
                        } else {
                            bean?.LANGUAGE_ID = "" + Helper.getIntValueFromPrefs(this@DeepLinkArticleDetailActivity, "preferred_language")
                        }
                        if (bean != null && !bean?.ID.isNullOrEmpty() && !bean?.LANGUAGE_ID.isNullOrEmpty()) {
                            val bookmarkRequest = BookmarkRemoveRequest(bean?.ID!!, model.getmEmail()!!, model.userID!!, bean?.LANGUAGE_ID!!)
                            val bookMarkRemoveRequestList = ArrayList<BookmarkRemoveRequest?>()
                            bookMarkRemoveRequestList.add(bookmarkRequest)
                            // The server takes a JSON list, here holding one entry.
                            val requestInpJson = Gson().toJson(bookMarkRemoveRequestList)


                            newsAPI.removeBookmark(url, requestInpJson)?.subscribeOn(Schedulers.io())
                                    ?.observeOn(AndroidSchedulers.mainThread())
                                    ?.doOnSubscribe {}
                                    ?.doOnComplete {}
                                    ?.doOnError {}
                                    ?.subscribe({ bookmarkSuccess: BookmarkSuccess? ->
                                        try {
                                            if (bookmarkSuccess != null) {
                                                // Success is recognised only by "Successfully"
                                                // appearing in the message.
                                                if (!bookmarkSuccess.message.isNullOrEmpty() && bookmarkSuccess.message!!.contains("Successfully")) {
                                                    // The list is parsed from the file as read before
                                                    // the request, and the first entry matching each
                                                    // requested id is removed. Breaking after removeAt
                                                    // stops the index loop from running past the
                                                    // shortened list.
                                                    val bookMarkList = Gson().fromJson(bookMarkJson, ArticleBookmarkListResponse::class.java)
                                                    if (bookMarkRemoveRequestList.isNotEmpty() && !bookMarkList?.bookmarks.isNullOrEmpty()) {
                                                        for (i in bookMarkRemoveRequestList) {
                                                            val bookmarks = bookMarkList?.bookmarks!!
                                                            for (j in bookmarks.indices) {
                                                                if (bookmarks[j]?.ID == i?.ID) {
                                                                    bookmarks.removeAt(j)
                                                                    break
                                                                }
                                                            }
                                                        }
                                                    }
                                                    // Saves the updated list so
                                                    // checkArticleBookmarkStatusNew and later toggles
                                                    // see the removal.
                                                    Helper.savejsonfile(this@DeepLinkArticleDetailActivity, Gson().toJson(bookMarkList), "cahindibookmarks.txt")
                                                    findViewById<ImageView>(R.id.iv_bookmark_toolbar)?.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_bookmark, null))
                                                    MyToast.getToast(this@DeepLinkArticleDetailActivity, resources.getString(R.string.bookmark_removed_successfully))
                                                }
                                            }
                                        } catch (e: Exception) {
                                        }

                                    }, ProviderUtitlity.onErrorLog())
                        }
                    }
                } else if (!bean?.ID.isNullOrEmpty()) {
                    // File exists but does not list the article, so its content is passed along to
                    // have the new bookmark added to it.
                    newsAPI?.let { callforAddBookmark(it, bookmark_request, bookMarkJson) }
                }
            } else {
                newsAPI?.let { callforAddBookmark(it, bookmark_request, "") }
            }
        } catch (err: Exception) {
        }
    }

    /**
     * Sends the add request to the configured add path. On a message containing "Successfully",
     * the new bookmark is put first in the list parsed from fileContent, or in a new one-item list
     * when fileContent is null or empty, then written to the bookmark file. Other responses and
     * errors change nothing.
     */
    fun callforAddBookmark(networkService: NetworkService, bookmark_request: ArticleBookmarkAddRequest,
                           fileContent: String?) {
        val url: String = if (mHomeJSON?.items?.add_bookmark.isNullOrEmpty()) "" else mHomeJSON?.items?.add_bookmark!!
        val requestInpJson = Gson().toJson(bookmark_request)
        networkService.addBookmark(url, requestInpJson)?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.doOnSubscribe {}
                ?.doOnComplete {}
                ?.doOnError { throwable -> }
                ?.subscribe({ bookmarkSuccess: BookmarkSuccess? ->
                    try {
                        if (bookmarkSuccess != null) {
                            if (!bookmarkSuccess.message.isNullOrEmpty() && bookmarkSuccess.message!!.contains("Successfully")) {
                                val bookmark = Bookmark(bookmark_request.BOOKMARK_SECTION, bookmark_request.ID, bookmark_request.LANGUAGE_ID, bookmark_request.THUMBNAIL_PATH, bookmark_request.TITLE,
                                        bookmark_request.TYPE)
                                val bookMarkList: ArticleBookmarkListResponse?
                                if (!fileContent.isNullOrEmpty()) {
                                    bookMarkList = Gson().fromJson(fileContent, ArticleBookmarkListResponse::class.java)
                                    // Index 0 keeps the newest bookmark at the front of the saved
                                    // list.
                                    bookMarkList?.bookmarks?.add(0, bookmark)
                                } else {
                                    val docsList = ArrayList<Bookmark>()
                                    docsList.add(bookmark)
                                    bookMarkList = ArticleBookmarkListResponse(docsList)
                                }
                                Helper.savejsonfile(this@DeepLinkArticleDetailActivity, Gson().toJson(bookMarkList), "cahindibookmarks.txt")
                                findViewById<ImageView>(R.id.iv_bookmark_toolbar)?.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_bookmark_red,
                                        null))
                                MyToast.getToast(this@DeepLinkArticleDetailActivity, resources.getString(R.string.bookmark_saved_successfully))
                            }
                        }
                    } catch (e: Exception) {
                    }
                }, ProviderUtitlity.onErrorLog())
    }

    /**
     * Local database toggle. An article already stored is deleted. Otherwise, if it has an id, it
     * is inserted as "article_doc_type" unless DBHelper reports the row limit reached; without an
     * id, a wait message is shown.
     */
    fun addtoBookmark() {
        try {
            val database = appDatabase
            val mData = database?.bookMarksDao?.checkBookMarkStatus(bean?.ID)
            if (mData != null) {
                if (database?.bookMarksDao?.checkBookMarkStatus(bean?.ID)!!.size > 0) {
                    findViewById<ImageView>(R.id.iv_bookmark_toolbar)?.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_bookmark,
                            null))
                    bean?.let { DBHelper.deleteBookMarkArticle(this@DeepLinkArticleDetailActivity, it) }
                    MyToast.getToast(this@DeepLinkArticleDetailActivity, resources.getString(R.string.bookmark_removed_successfully))
                    return
                }
            }
            if (!bean?.ID.isNullOrEmpty()) {
                val maxlimit_crossed = DBHelper.getBookMarkTotalRows(this@DeepLinkArticleDetailActivity, "article_doc_type")
                if (maxlimit_crossed) {
                    MyToast.getToast(this@DeepLinkArticleDetailActivity, resources.getString(R.string.max_limit_bookmark_crossed))
                } else {
                    findViewById<ImageView>(R.id.iv_bookmark_toolbar)?.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_bookmark_red, null))
                    // doc_type is set on bean before insertion so the stored row carries the same
                    // type passed to insertBookMarkRow.
                    bean?.doc_type = "article_doc_type"
                    bean?.let { DBHelper.insertBookMarkRow(this@DeepLinkArticleDetailActivity, it, "article_doc_type") }
                    MyToast.getToast(this@DeepLinkArticleDetailActivity, resources.getString(R.string.bookmark_saved_successfully))
                }
            } else {
                MyToast.getToast(this@DeepLinkArticleDetailActivity, resources.getString(R.string.wait_for_news_load))
            }
        } catch (e: Exception) {
        }
    }

    /**
     * After a pause, every ad container is hidden and only the top and sticky ads are requested
     * again. The flag is cleared so a later resume waits for the next pause.
     */
    override fun onResume() {
        super.onResume()
        if (shouldExecuteOnResume) {
            findViewById<LinearLayout>(R.id.bottomadscontainer_notify)?.setVisibility(View.GONE)
            findViewById<LinearLayout>(R.id.adBottomBGLayout)?.setVisibility(View.GONE)
            findViewById<LinearLayout>(R.id.news_detail_top_ad_container)?.setVisibility(View.GONE)
            findViewById<LinearLayout>(R.id.detailPageAdContainer)?.setVisibility(View.GONE)
            findViewById<LinearLayout>(R.id.adBGLayout)?.setVisibility(View.GONE)
            showTopAds()
            shouldExecuteOnResume = false
        }
    }

    override fun onPause() {
        super.onPause()
        shouldExecuteOnResume = true
    }

    /**
     * Disposing pending requests keeps their callbacks from running against views after
     * destruction.
     */
    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    /**
     * Keeps links out of the article web view and returns the scroll position to the top when a
     * page finishes.
     */
    inner class MyWebViewClient : WebViewClient() {
        /**
         * Newer callback: any URL starting with "http" opens in an external viewer and is
         * consumed. Other schemes return false and load in the web view.
         */
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val url = request.url.toString()
            if (url.startsWith("http")) {
                view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                return true
            }
            return false
        }

        /**
         * Older callback, used by platforms without the request variant: every URL goes to an
         * external viewer.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            Log.i("loading", "" + url)
            view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            return true
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // Each finished page, including the reload after a size change, brings the scroll view
            // back to the top.
            findViewById<NestedScrollView>(R.id.nestedscroll_notify)?.fullScroll(View.FOCUS_UP)
        }
    }

    class WebAppInterface     /** Instantiate the interface and set the context  */
    constructor(var mContext: Context, var webView: WebView) {

        @JavascriptInterface
        fun showToast(top: String) {
            // Shows the text passed from the page as a short toast, using the application context.
            Toast.makeText(mContext.applicationContext, top, Toast.LENGTH_SHORT).show()
            (mContext as Activity).runOnUiThread(Runnable {
            })
        }
    }

    /**
     * Makes sure the ad position ids are present before loading. When either the top or the bottom
     * id is empty, they are loaded from the cached ad file, or that file is refreshed on a
     * background thread if it is missing or empty. initData always follows, without waiting for
     * that refresh.
     */
    fun bindAmsData(suffix: String) {
        try {
            var file: String? = null

            val postion_1 = Amd.getInstance().ca_detail_top_300x250
            val postion_2 = Amd.getInstance().ca_detail_bottom_300x250

            if (postion_1.isNullOrEmpty() || postion_2.isNullOrEmpty()) {
                if (ApplicationUtil.fileExists(this@DeepLinkArticleDetailActivity, "amsfilenew_ver1.txt")) {
                    file = ApplicationUtil.readFile(this@DeepLinkArticleDetailActivity, "amsfilenew_ver1.txt")
                    Log.e("check:::", "" + file)
                    if (!file.isNullOrEmpty()) {
                        // The cached text is handed to Helper.bindAmsData so the ad ids read
                        // through Amd can be filled without a network call.
                        Helper.bindAmsData(this, file)
                    } else {
                        Thread { Helper.updateAmsJsonFile(applicationContext) }.start()
                    }
                } else {
                    Thread { Helper.updateAmsJsonFile(applicationContext) }.start()
                }
            }
            initData(suffix)
        } catch (ex: Exception) {
        }
    }


    /**
     * Fills the recommendation list, only for users who are not ad-free. Items are copied from the
     * response by index, a click opens the item's URL externally, and the header text is
     * registered with the response metadata. Errors are only logged.
     */
    private fun fetchOutBrainRecommendations(currentUrl: String, widgetId: String) {
        val isNonAdsUser = Helper.getStringValuefromPrefs(mContext!!, "adfree")
        if (isNonAdsUser != Constants.AD_FREE_STATUS_EXISTING) {

            Helper.outBrainRecommendations(currentUrl, widgetId, { response, requestMetaData ->

                val size: Int = response.all.size
                val items = ArrayList<OBRecommendation>()

                // Copies as many entries as response.all holds, reading each through the
                // response's index accessor.
                for (j in 0 until size) {
                    items.add(response[j])
                }
                val listener = object : AdapterOutBrainRecommendation.OnItemClickListener {
                    override fun onOutbrainItemClick(recList: List<OBRecommendation>?, position: Int) {
                        val recommendation = recList!![position]
                        // Open the clicked recommendation in the browser
                        val url = Outbrain.getUrl(recommendation)
                        mContext?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    }
                }
                val adapterOb = AdapterOutBrainRecommendation(items, listener, mContext!!)

                findViewById<RecyclerView>(R.id.rv_outbrain)?.layoutManager = LinearLayoutManager(this)
                findViewById<RecyclerView>(R.id.rv_outbrain)?.setDivider(R.drawable.recycler_view_divider_dark)
                findViewById<RecyclerView>(R.id.rv_outbrain)?.adapter = adapterOb
                findViewById<RecyclerView>(R.id.rv_outbrain)?.visibility = View.VISIBLE
                obtextview?.visibility = View.VISIBLE

                findViewById<ConstraintLayout>(R.id.cl_outbrain)?.visibility = View.VISIBLE
                // Registration ties the header text to this response's metadata, which the SDK's
                // viewability tracking uses.
                Outbrain.registerOBTextView(obtextview, requestMetaData)


                Log.e("Outbrain", " size - $size")
            }
            ) { obError ->
                Log.e("OutBrain::", " Error $obError")
            }

        }
    }

}
