/*
 * Shows one news article inside a swipe-refreshable scroll view, together with its quiz button,
 * summary digest and ad slots. onCreate reads the tapped position from the arguments and pulls the
 * list item from the shared DetailPageList; onActivityCreated then calls initData, which picks a
 * NetworkService from the subcategory's urlDomain and fetches the detail feed with RxJava.
 * initDataResponse keeps the first returned Doc in bean, and changeFontSize renders every view
 * from bean at the saved text size. Ads load in stages: top ads on each render, bottom ads and
 * Taboola on the first touch release, guarded by adloaded. onPause and onResume reset and reload
 * the ad slots.
 */
package com.landevia.zalrira.android.activity.hindi.ui.fragment

import android.annotation.TargetApi
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdSettings
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.facebook.ads.NativeAd
import com.google.gson.Gson
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.caapplication
import com.landevia.zalrira.android.activity.hindi.customview.MontTextViewSemiBold
import com.landevia.zalrira.android.activity.hindi.data.model.Amd
import com.landevia.zalrira.android.activity.hindi.data.model.DetailPageList
import com.landevia.zalrira.android.activity.hindi.data.model.Login
import com.landevia.zalrira.android.activity.hindi.data.model.feed.Doc
import com.landevia.zalrira.android.activity.hindi.data.model.feed.MainResponse
import com.landevia.zalrira.android.activity.hindi.data.model.home.Category
import com.landevia.zalrira.android.activity.hindi.data.model.home.RootJsonCategory
import com.landevia.zalrira.android.activity.hindi.data.model.home.SubCategory
import com.landevia.zalrira.android.activity.hindi.data.retrofit.NetworkService
import com.landevia.zalrira.android.activity.hindi.data.retrofit.RestHttpApiClient
import com.landevia.zalrira.android.activity.hindi.ui.activity.ArticleDetailActivity
import com.landevia.zalrira.android.activity.hindi.ui.activity.LoginActivity
import com.landevia.zalrira.android.activity.hindi.ui.activity.QuizDetailActivity
import com.landevia.zalrira.android.activity.hindi.ui.adapter.listadapter.AdapterOutBrainRecommendation
import com.landevia.zalrira.android.activity.hindi.utility.Constants
import com.landevia.zalrira.android.activity.hindi.utility.Helper
import com.landevia.zalrira.android.activity.hindi.utility.NewsWebView
import com.landevia.zalrira.android.activity.hindi.utility.ProviderUtitlity
import com.landevia.zalrira.android.activity.hindi.utility.Utils
import com.outbrain.OBSDK.Entities.OBRecommendation
import com.outbrain.OBSDK.Outbrain
import com.outbrain.OBSDK.Viewability.OBTextView
import com.squareup.picasso.Picasso

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Each instance shows the item at clickPos of the shared DetailPageList; ArticleDetailActivity is
 * the expected host, because login, share-map and toolbar hide/show calls only run when the
 * context is that activity.
 */
class ArticleDetailFragment : Fragment() {
    /**
     * Set to the host activity in onCreate; most methods do nothing while it is null.
     */
    private var mContext: Context? = null
    /**
     * Home configuration from the application object; it supplies base URLs, detail URLs and the
     * is_show_mocktest_detail flag.
     */
    private var mHomeJSON: RootJsonCategory? = null
    var mNewsTitle: TextView? = null
    var mWebViewNewsDetail: NewsWebView? = null
    private var mgidWebView: WebView? = null
    var mNestedScrollView: NestedScrollView? = null
    private var mNewsTime: AppCompatTextView? = null
    private var mAuthor_name: AppCompatTextView? = null
    private var mNoInterNet: AppCompatTextView? = null
    private var tv_title_quick_digest: AppCompatTextView? = null
    private var tv_summary_quick_digest: AppCompatTextView? = null
    private var tv_start_quiz_news_detail: AppCompatTextView? = null
    private var iv_article_detail_layout: AppCompatImageView? = null
    private var ll_start_quiz_news_detail: LinearLayout? = null
    private var frame_container_taboola: FrameLayout? = null
    private var webViewContainer: RelativeLayout? = null
    var mProgressBar: ProgressBar? = null
    var srl_refresh_article_detail: SwipeRefreshLayout? = null
    var rootView: View? = null
    private var summary: String? = null
    private var article_id: String? = null
    private var article_title: String? = null
    private var article_publish_date: String? = null
    var mBottomAdsContainer: LinearLayout? = null
    var bottomadscontainer: LinearLayout? = null
    var mTopAdContainer: LinearLayout? = null
    var mCategory: Category? = null
    var msubCategory: SubCategory? = null
    var adBGLayout: LinearLayout? = null
    var adBottomBGLayout: LinearLayout? = null
    /**
     * Index into mNewsList and DetailPageList.docs; 0 when the argument is absent.
     */
    private var clickPos = 0
    /**
     * Detail Doc from the last feed response; null until initDataResponse runs, so the quiz and
     * share buttons and changeFontSize do nothing before the first load.
     */
    private var bean: Doc? = null
    /**
     * Holds the same list object as DetailPageList.docs once onCreate succeeds; it stays empty if
     * that failed.
     */
    private var mNewsList: ArrayList<Doc> = ArrayList()
    private var mReportError: AppCompatButton? = null
    /**
     * Feed type string from the arguments; "gkbycategory" selects the GK detail URL in initData
     * and is sent as the label of font-size events.
     */
    private var type: String? = null
    private var title: String? = null
    private var desc: String = ""
    /**
     * Detail URL prefix; the article id and a lang parameter are appended to it. For slider or
     * bookmark subcategories initData replaces it.
     */
    private var subUrl: String? = null
    var fbadView: AdView? = null
    var nativeAd: NativeAd? = null
    /**
     * Set by the first touch release so Taboola and bottom ads load once per load; refresh and
     * onResume clear it.
     */
    var adloaded = false
    /**
     * Set only by the Facebook ad listener once its banner has loaded.
     */
    var isAdLoaded = false
    var obtextview: OBTextView? = null
    /**
     * Current feed subscription, kept so onDestroy can dispose it.
     */
    private var feedDisposable: Disposable? = null

    /**
     * Copies the arguments and the tapped item's id, summary, title and date into fields. These
     * values act as fallbacks when the detail response lacks them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        mContext = activity
        mHomeJSON = caapplication.getInstance()?.mHomeJsonFile
        if (mContext != null) {
            if (arguments != null) {
                clickPos = requireArguments().getInt(CLICKED_POSITION, 0)
                msubCategory = arguments?.getParcelable(ARG_DATA)
                mCategory = arguments?.getParcelable(ARG_CATEGORY_DATA)
                subUrl = arguments?.getString("base_url", "")
                type = arguments?.getString("type", "")
                title = arguments?.getString("title", "")
                try {
                    // An out-of-range clickPos throws inside this block; the catch leaves the
                    // article fields null and mNewsList empty.
                    if (DetailPageList.getInstance().docs != null) {
                        article_id = DetailPageList.getInstance().docs[clickPos].ID
                        summary = DetailPageList.getInstance().docs[clickPos].SUMMARY
                        article_title = DetailPageList.getInstance().docs[clickPos].TITLE
                        article_publish_date =
                            DetailPageList.getInstance().docs[clickPos].PUBLISH_DATE
                        mNewsList = DetailPageList.getInstance().docs
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Inflates and wires the layout only the first time. Later calls, for example after the
     * fragment returns from the back stack, hand back the cached rootView with its WebView and
     * listeners intact.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_article_detail, container, false)
            mgidWebView = rootView?.findViewById(R.id.wv_mgid_ad)
            mReportError = rootView?.findViewById(R.id.btn_report_error)
            mProgressBar = rootView?.findViewById(R.id.progress_bar_article_detail)
            srl_refresh_article_detail =
                rootView?.findViewById(R.id.srl_refresh_article_detail)
            iv_article_detail_layout = rootView?.findViewById(R.id.iv_article_detail_layout)
            mNewsTitle = rootView?.findViewById(R.id.tv_title_article_detail_layout)
            mNewsTime = rootView?.findViewById(R.id.tv_time_article_detail_layout)
            mAuthor_name = rootView?.findViewById(R.id.tv_authorname_article_detail_layout)
            tv_start_quiz_news_detail = rootView?.findViewById(R.id.tv_start_quiz_news_detail)
            ll_start_quiz_news_detail = rootView?.findViewById(R.id.ll_start_quiz_news_detail)
            webViewContainer = rootView?.findViewById(R.id.ll_webview)
            mNoInterNet = rootView?.findViewById(R.id.tv_no_internet_label)
            tv_summary_quick_digest = rootView?.findViewById(R.id.tv_summary_quick_digest)
            tv_title_quick_digest = rootView?.findViewById(R.id.tv_title_quick_digest)
            mNestedScrollView = rootView?.findViewById(R.id.nestedscroll)
            bottomadscontainer = rootView?.findViewById(R.id.bottomadscontainer)
            mTopAdContainer = rootView?.findViewById(R.id.top_ads_container)
            mBottomAdsContainer = rootView?.findViewById(R.id.bottom_ads_container)
            adBGLayout = rootView?.findViewById(R.id.ads_bg_layout)
            adBottomBGLayout = rootView?.findViewById(R.id.ads_bottom_bg_layout)
            obtextview = rootView?.findViewById(R.id.tv_outbraintitle)
            // The secondary ad WebView gets JavaScript, and colour 0 makes its background fully
            // transparent.
            val mWebSettings = mgidWebView?.settings
            mWebSettings?.javaScriptEnabled = true
            mgidWebView?.setBackgroundColor(0)
            frame_container_taboola = rootView?.findViewById(R.id.frame_container_taboola)
            // Must run after webViewContainer is found, because the new WebView is added to it.
            addWebView()
            // Starts a quiz only when a detail Doc has loaded and it has both a QUIZ_ID and a
            // TITLE.
            tv_start_quiz_news_detail?.setOnClickListener(View.OnClickListener {
                if (msubCategory == null || bean == null) {
                    return@OnClickListener
                }
                if (!bean!!.QUIZ_ID.isNullOrEmpty() && !bean!!.TITLE.isNullOrEmpty()) callforQuizDetails(
                    msubCategory!!,
                    bean!!.QUIZ_ID!!, bean!!.TITLE!!
                )
            })
            // The report button belongs to the host activity's toolbar, not to this fragment's
            // layout, so each fragment that creates its view attaches its own listener to it.
            val rl_share = activity?.findViewById<RelativeLayout>(R.id.rl_report_toolbar)
            rl_share?.setOnClickListener {
                if (bean != null) {
                    // Builds the text the report dialog starts with, e.g. id "42" and title
                    // "Budget" give "Article id 42\nArticle Title Budget"; the loaded title wins
                    // over the list title.
                    val sb = StringBuffer()
                    sb.append("Article id ").append(article_id).append("\n")
                    sb.append("Article Title ")
                    if (!bean!!.TITLE.isNullOrEmpty()) {
                        sb.append(bean!!.TITLE)
                    } else {
                        if (!article_title.isNullOrEmpty()) {
                            sb.append(article_title)
                        }
                    }

                    val manager = childFragmentManager
                    val report_dialog = ReportErrorDialogFragment.newInstance(sb)
                    report_dialog.show(manager, "error_report")
                }
            }
        }
        return rootView
    }

    /**
     * Re-renders the whole article as well as resizing it: image, title, date, author, body or
     * quiz button, and digest. Size 0 maps to 12sp title and 16 body, 1 to 15sp and 18, and any
     * other value to 18sp and 24. It needs bean, so it only draws after a feed response.
     */
    fun changeFontSize(type: Int) {
        if (mContext != null) {
            // Top ads are requested on every call unless the ad-free preference equals the
            // existing-status constant, so each size change asks for them again.
            if (!Helper.getStringValuefromPrefs(mContext!!, "adfree").equals(
                    Constants.AD_FREE_STATUS_EXISTING
                )
            ) {
                showTopAds()
            }
        }
        if (activity != null && mNewsList.size > 0 && bean != null) {
            try {
                if (!mNewsList?.get(clickPos)?.PATH.isNullOrEmpty() && mNewsList[clickPos].PATH!!.contains("https://")) {
                    Picasso.get().load(
                        mNewsList[clickPos].PATH?.replace(
                            "www.newsportal.example", "img.newsportal.example"
                        )
                    ).placeholder(R.drawable.jagranjosh_logo).into(iv_article_detail_layout)
                } else if (!mNewsList[clickPos].THUMBNAIL_PATH.isNullOrEmpty()) {
                    val imageurl = mNewsList[clickPos].THUMBNAIL_PATH!!.replace(
                        "www.newsportal.example", "img.newsportal.example"
                    )
                    Picasso.get().load(imageurl).placeholder(R.drawable.jagranjosh_logo)
                        .into(iv_article_detail_layout)
                }
                // Font size is set in pixels from dimension resources, so the values already
                // include screen density.
                when (type) {
                    0 -> requireView().findViewById<MontTextViewSemiBold>(R.id.tv_title_article_detail_layout)
                        ?.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(
                                R.dimen.size_12_sp
                            ).toFloat()
                        )
                    1 -> requireView().findViewById<MontTextViewSemiBold>(R.id.tv_title_article_detail_layout)
                        ?.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(
                                R.dimen.size_15_sp
                            ).toFloat()
                        )
                    else -> requireView().findViewById<MontTextViewSemiBold>(R.id.tv_title_article_detail_layout)
                        ?.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(
                                R.dimen.size_18_sp
                            ).toFloat()
                        )
                }
                mNewsTitle?.setTypeface(mNewsTitle?.typeface, Typeface.BOLD)
                // Title, date and author each prefer the detail Doc and fall back to the list item
                // captured in onCreate; when both are empty the view keeps its previous text and
                // visibility.
                if (!bean!!.TITLE.isNullOrEmpty()) {
                    mNewsTitle?.text = bean!!.TITLE
                } else {
                    if (!article_title.isNullOrEmpty()) {
                        mNewsTitle?.text = article_title
                    }
                }

                if (!bean!!.PUBLISH_DATE.isNullOrEmpty()) {
                    mNewsTime?.text = Helper.convertDate(bean!!.PUBLISH_DATE)
                    mNewsTime?.visibility = View.VISIBLE
                } else {
                    if (!article_publish_date.isNullOrEmpty()) {
                        mNewsTime?.text = Helper.convertDate(article_publish_date)
                        mNewsTime?.visibility = View.VISIBLE
                    }
                }

                if (!bean!!.AUTHOR.isNullOrEmpty()) {
                    mAuthor_name?.text = bean!!.AUTHOR
                    mAuthor_name?.visibility = View.VISIBLE
                } else {
                    // Author falls back to the shared list directly, not to a stored field.
                    if (com.landevia.zalrira.android.activity.hindi.data.model.DetailPageList.getInstance().docs != null && !com.landevia.zalrira.android.activity.hindi.data.model.DetailPageList.getInstance().docs[clickPos].AUTHOR
                            .isNullOrEmpty()
                    ) {
                        mAuthor_name?.text =
                            com.landevia.zalrira.android.activity.hindi.data.model.DetailPageList.getInstance().docs[clickPos].AUTHOR
                        mAuthor_name?.visibility = View.VISIBLE
                    }
                }

                // An article with no QUIZ_ID shows its HTML body in the WebView; one with a quiz
                // shows the start-quiz button and hides the body, the digest and the author.
                if (bean!!.QUIZ_ID.isNullOrEmpty()) {
                    when (type) {
                        0 -> mWebViewNewsDetail =
                            Helper.showTextWithAd(mContext, 16, bean!!.BODY, mWebViewNewsDetail)
                        1 -> mWebViewNewsDetail =
                            Helper.showTextWithAd(mContext, 18, bean!!.BODY, mWebViewNewsDetail)
                        else -> mWebViewNewsDetail =
                            Helper.showTextWithAd(mContext, 24, bean!!.BODY, mWebViewNewsDetail)
                    }
                    // Reloading after showTextWithAd makes MyWebViewClient.onPageFinished fire,
                    // which scrolls the page back to the top.
                    mWebViewNewsDetail?.reload()
                    tv_start_quiz_news_detail?.visibility = View.GONE
                    webViewContainer?.visibility = View.VISIBLE
                } else {
                    tv_start_quiz_news_detail?.visibility = View.VISIBLE
                    ll_start_quiz_news_detail?.visibility = View.VISIBLE
                    val ll_quick_digest =
                        requireView().findViewById<LinearLayout>(R.id.ll_quick_digest)
                    ll_quick_digest?.visibility = View.GONE
                    webViewContainer?.visibility = View.GONE
                    mAuthor_name?.visibility = View.GONE
                }
                // This runs after the quiz branch, so a non-empty summary makes the digest visible
                // again even for a quiz article.
                if (!summary.isNullOrEmpty()) {
                    // FROM_HTML_MODE flags exist only from API 24; older devices use the
                    // one-argument fromHtml.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                        tv_summary_quick_digest?.text = Html.fromHtml(summary?.trim()?.toString(),
                            android.text.Html.FROM_HTML_MODE_COMPACT or android.text.Html.FROM_HTML_MODE_LEGACY
                        )
                    } else {
                        tv_summary_quick_digest?.text = Html.fromHtml(summary?.trim()?.toString())
                    }
                    val ll_quick_digest =
                        requireView().findViewById<LinearLayout>(R.id.ll_quick_digest)
                    ll_quick_digest?.visibility = View.VISIBLE
                } else {
                    val ll_quick_digest =
                        requireView().findViewById<LinearLayout>(R.id.ll_quick_digest)
                    ll_quick_digest?.visibility = View.GONE
                }
                mProgressBar?.visibility = View.GONE
            } catch (ee: Exception) {
                mProgressBar?.visibility = View.GONE
            }
        }
    }

    /**
     * Opens QuizDetailActivity when the stored login JSON holds a non-empty email; otherwise the
     * user is sent to LoginActivity with request code 1234, but only when the host is
     * ArticleDetailActivity.
     */
    fun callforQuizDetails(subcategory: SubCategory, testid: String, title: String) {
        if (mContext != null) {
            val loggedinuserdata = Helper.getStringValuefromPrefs(mContext!!, Constants.LOGIN_USER_DATA)
            if (!loggedinuserdata.isNullOrEmpty()) {
                // Gson parses the saved login string; the email found here decides which path is
                // taken.
                val loginBean = Gson().fromJson(
                    loggedinuserdata,
                    Login::class.java
                )
                val email = loginBean.getmEmail()
                if (!TextUtils.isEmpty(email)) {
                    val i = Intent(mContext, QuizDetailActivity::class.java)
                    i.putExtra("category", mCategory)
                    i.putExtra("subcategory", Gson().toJson(subcategory))
                    i.putExtra("quizid", testid)
                    i.putExtra("title", title)
                    i.putExtra("type", subcategory.type)
                    i.putExtra("quiz_type", "article_quiz")
                    // GK articles get their own quiz type for analytics
                    if (!mNewsList[clickPos].PATH.isNullOrEmpty() && mNewsList[clickPos].PATH?.lowercase()
                            ?.replace(" ", "")
                            ?.contains("generalknowledge") == true
                    ) {
                        i.putExtra("ga_quiz_type", "article_quiz_gk")
                    }
                    mContext?.startActivity(i)
                } else {
                    if (mContext is ArticleDetailActivity) {
                        val i = Intent(mContext, LoginActivity::class.java)
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        val activity = mContext as ArticleDetailActivity?
                        activity?.startActivityForResult(i, 1234)
                    }
                }
            } else {
                if (mContext is ArticleDetailActivity) {
                    val i = Intent(mContext, LoginActivity::class.java)
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    val activity = mContext as ArticleDetailActivity?
                    activity?.startActivityForResult(i, 1234)
                }
            }
        }
    }

    /**
     * Starts the first load and attaches the scroll, touch, refresh and logo listeners. The
     * listeners are attached again each time this runs.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (mNewsList != null) {
            initData()
            adloaded = false
            // Only when is_show_mocktest_detail is "yes": scrolling down more than 12px hides the
            // host's bar, scrolling up more than 12px or reaching the top shows it. From 100,
            // moving to 113 hides it, 87 shows it, and 105 changes nothing.
            mNestedScrollView?.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, _, scrollY, _, oldScrollY ->
                if (scrollY > oldScrollY + 12 && mHomeJSON?.items?.is_show_mocktest_detail
                        .isNullOrEmpty() == false && mHomeJSON?.items?.is_show_mocktest_detail
                        ?.equals("yes") == true
                ) {
                    if (mContext != null && mContext is ArticleDetailActivity) {
                        (mContext as ArticleDetailActivity?)?.hide()
                    }
                }
                if (scrollY < oldScrollY - 12 && mHomeJSON?.items?.is_show_mocktest_detail
                        .isNullOrEmpty() == false && mHomeJSON?.items?.is_show_mocktest_detail
                        ?.equals("yes") == true
                ) {
                    if (mContext != null && mContext is ArticleDetailActivity) {
                        (mContext as ArticleDetailActivity?)?.show()
                    }
                }
                if (scrollY == 0 && mHomeJSON?.items?.is_show_mocktest_detail
                        .isNullOrEmpty() == false && mHomeJSON?.items?.is_show_mocktest_detail
                        ?.equals("yes") == true
                ) {
                    if (mContext != null && mContext is ArticleDetailActivity) {
                        (mContext as ArticleDetailActivity?)?.show()
                    }
                }
            })
            // The first finger release after a load starts Taboola and bottom ads, unless the user
            // is ad-free. It returns false so the scroll view still handles the touch.
            mNestedScrollView?.setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    if (!adloaded && mContext != null) {
                        adloaded = true
                        val adfree = Helper.getStringValuefromPrefs(mContext!!, "adfree")
                        if (!adfree.equals(Constants.AD_FREE_STATUS_EXISTING)) {
                            // SHARE_URL is preferred; URL_TITLE is used only when SHARE_URL is
                            // empty, and when both are empty Taboola is skipped but bottom ads
                            // still load.
                            if (!bean?.SHARE_URL.isNullOrEmpty() || !bean?.URL_TITLE.isNullOrEmpty()) {
                                if (bean?.SHARE_URL.isNullOrEmpty() && !bean?.URL_TITLE.isNullOrEmpty()) {
                                    bean?.URL_TITLE?.let {
                                        Helper.taboolaRecommendations(
                                            requireActivity(),
                                            it,
                                            "article",
                                            frame_container_taboola!!,
                                            "alternating-thumbnails-a",
                                            "Below Article Thumbnails",
                                            2
                                        )
                                    }
                                } else if (!bean?.SHARE_URL.isNullOrEmpty()) {
                                    bean?.SHARE_URL?.let {
                                        Helper.taboolaRecommendations(
                                            requireActivity(),
                                            it,
                                            "article",
                                            frame_container_taboola!!,
                                            "alternating-thumbnails-a",
                                            "Below Article Thumbnails",
                                            2
                                        )
                                    }
                                }
                            }
                            showBottomAds()
                        }
                    }
                }
                false
            }

            // A refresh hides every ad slot and clears adloaded, so the reload starts with empty
            // slots and the next touch release fills them again.
            srl_refresh_article_detail?.setOnRefreshListener {
                if (mContext != null && Helper.isConnected(
                        mContext!!
                    )
                ) {
                    bottomadscontainer?.visibility = View.GONE
                    adBottomBGLayout?.visibility = View.GONE
                    mTopAdContainer?.visibility = View.GONE
                    mBottomAdsContainer?.visibility = View.GONE
                    adBGLayout?.visibility = View.GONE
                    adloaded = false
                    initData()
                } else {
                    srl_refresh_article_detail?.isRefreshing = false
                    Toast.makeText(mContext, R.string.no_internet, Toast.LENGTH_SHORT).show()
                }
            }

            // The Outbrain logo opens Outbrain's about page in an external app.
            val obIvLogo = requireView().findViewById<AppCompatImageView>(R.id.obIvLogo)
            obIvLogo?.setOnClickListener { view ->
                val url = Outbrain.getOutbrainAboutURL()
                if (!url.isNullOrEmpty()) {
                    mContext?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                }
            }
        }
    }

    /**
     * Stops with a toast when offline, picks the service, resolves the detail URL and subscribes.
     * The response comes back on the main thread through initDataResponse.
     */
    private fun initData() {
        try {
            if (mContext == null) return
            if (!Utils.isInternetAvailable(
                    mContext!!
                )
            ) {
                Toast.makeText(mContext, R.string.no_internet, Toast.LENGTH_SHORT).show()
                return
            }
        } catch (ee: Exception) {
            ee.printStackTrace()
            return
        }

        try {
            // Only "ca_baseurl" and "jagrantv_baseurl" (matched in lowercase) give a client, and
            // only when home JSON has that base URL. Otherwise the service is null, the chain
            // below is null, and the method returns without loading.
            val networkService: NetworkService? = when (msubCategory?.urlDomain?.lowercase()) {
                "ca_baseurl" -> {
                    val url = mHomeJSON?.items?.baseUrlCA
                    if (url != null) {
                        RestHttpApiClient.getClient(url).create(NetworkService::class.java)
                    } else {
                        null
                    }
                }

                "jagrantv_baseurl" -> {
                    val url = mHomeJSON?.items?.baseUrljagrantv
                    if (url != null) {
                        RestHttpApiClient.getClient(url).create(NetworkService::class.java)
                    } else {
                        null
                    }
                }

                else -> {
                    null
                }
            }

            try {
                // Slider and bookmark lists replace the URL from the arguments with a detail URL
                // from home JSON, or the Constants default when that is empty. The case-sensitive
                // check treats an item type of "gk" or a fragment type of "gkbycategory" as GK.
                if (!msubCategory?.designType.isNullOrEmpty() && !mNewsList.isNullOrEmpty()) {
                    if (msubCategory?.designType?.lowercase() == "slider" || msubCategory?.designType?.lowercase() == "bookmark") {
                        val bean = mNewsList[clickPos]
                        subUrl =
                            if (bean.type.equals("gk", ignoreCase = false) || type.equals(
                                    "gkbycategory",
                                    ignoreCase = false
                                )
                            ) {
                                if (mHomeJSON?.items?.url_detail_gk.isNullOrEmpty()) {
                                    Constants.DETAIL_URL_GK
                                } else {
                                    mHomeJSON!!.items!!.url_detail_gk
                                }
                            } else {
                                if (mHomeJSON?.items?.url_detail_ca.isNullOrEmpty()) {
                                    Constants.DETAIL_URL_CA
                                } else {
                                    mHomeJSON!!.items!!.url_detail_ca
                                }
                            }
                    }
                }
            } catch (ee: Exception) {
                ee.printStackTrace()
            }

            // With subUrl ending in "id=" and article id "42", the URL becomes "...id=42&lang="
            // followed by the English or Hindi constant, chosen by the preferred_language
            // preference.
            if (!subUrl.isNullOrEmpty() && mContext != null) {
                //check lang and make URL
                val url: String = if (Helper.getIntValueFromPrefs(
                        mContext!!, "preferred_language"
                    ) == Constants.KEY_LANG_ENGLISH
                ) {
                    "$subUrl$article_id&lang=${Constants.KEY_LANG_ENGLISH}"
                } else {
                    "$subUrl$article_id&lang=${Constants.KEY_LANG_Hindi}"
                }

                // Refreshing and the progress bar are cleared on completion or error. The error
                // handler then logs it.
                feedDisposable = networkService?.getFeedData(url)
                    ?.subscribeOn(Schedulers.io())
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.doOnSubscribe { disposable: Disposable? -> srl_refresh_article_detail?.isRefreshing = true }
                    ?.doOnComplete {
                        srl_refresh_article_detail?.isRefreshing = false
                        mProgressBar?.visibility = View.GONE
                    }
                    ?.doOnError { throwable: Throwable? ->
                        srl_refresh_article_detail?.isRefreshing = false
                        mProgressBar?.visibility = View.GONE
                    }
                    ?.subscribe(
                        { mainResponse: MainResponse ->
                            initDataResponse(
                                mainResponse
                            )
                        }, ProviderUtitlity.onErrorLog()
                    )
                    ?: return
            } else {
                // No detail URL could be formed, so the user is asked to try again.
                if (activity != null) {
                    Toast.makeText(activity, R.string.try_again, Toast.LENGTH_SHORT).show()
                }
            }
        } catch (ee: Exception) {
            ee.printStackTrace()
        }
    }

    /**
     * Only the first Doc is used. If the list item had neither URL_TITLE nor SHARE_URL, the loaded
     * share URL, or else URL_TITLE, is stored in the activity's hash_sharearticle under the
     * article id. Rendering then goes through changeFontSize with the saved size.
     */
    private fun initDataResponse(mainResponse: MainResponse) {
        try {
            if (!mainResponse.responseData?.docs.isNullOrEmpty()) {
                val response = mainResponse.responseData
                response?.docs?.get(0)?.let {
                    bean = it
                    if (getActivity() is ArticleDetailActivity) {
                        if (!article_id.isNullOrEmpty()) {
                            if (mNewsList[clickPos].URL_TITLE.isNullOrEmpty() && mNewsList[clickPos].SHARE_URL.isNullOrEmpty()) {
                                if (!bean!!.SHARE_URL.isNullOrEmpty()) {
                                    (activity as ArticleDetailActivity).hash_sharearticle
                                        ?.put(article_id!!, bean!!.SHARE_URL!!)
                                } else if (!bean!!.URL_TITLE.isNullOrEmpty()) {
                                    (activity as ArticleDetailActivity).hash_sharearticle
                                        ?.put(article_id!!, bean!!.URL_TITLE!!)
                                }
                            }
                        }
                    }
                    val font_size = Helper.getIntValueFromPrefswebView(
                        mContext!!, Constants.FONT_SIZE
                    )
                    // A saved size outside 0 to 2 matches no branch, so nothing is rendered.
                    when (font_size) {
                        0 -> changeFontSize(0)
                        1 -> changeFontSize(1)
                        2 -> changeFontSize(2)
                    }
                }
            }
        } catch (ee: Exception) {
            ee.printStackTrace()
        }
    }

    /**
     * Builds the article WebView in code inside webViewContainer, with DOM storage, JavaScript and
     * MyWebViewClient enabled, and exposes WebAppInterface to the page as "AndroidInterface".
     */
    fun addWebView() {
        mWebViewNewsDetail = NewsWebView(mContext)
        webViewContainer?.addView(mWebViewNewsDetail)
        mWebViewNewsDetail?.webChromeClient = WebChromeClient()
        mWebViewNewsDetail?.settings?.domStorageEnabled = true
        mWebViewNewsDetail?.webViewClient = MyWebViewClient()

        // Makes WebView run with Java Script
        mWebViewNewsDetail?.settings?.javaScriptEnabled = true
        if (mWebViewNewsDetail != null) {
            val mAppInterface: WebAppInterface =
                WebAppInterface(mContext!!, mWebViewNewsDetail!! as WebView)
            mWebViewNewsDetail!!.addJavascriptInterface(mAppInterface, "AndroidInterface")
        }
    }

    /**
     * Keeps links out of the article WebView and scrolls the article to the top when a page
     * finishes.
     */
    inner class MyWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            mNestedScrollView?.fullScroll(View.FOCUS_UP)
        }

        /**
         * Older API path: every requested URL, whatever its scheme, is handed to an external app,
         * and returning true stops the WebView from loading it.
         */
        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(view: WebView, requestUrl: String): Boolean {
            Log.i("loading", requestUrl + "")
            view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(requestUrl)))
            return true
        }

        @TargetApi(Build.VERSION_CODES.N)
        override fun shouldOverrideUrlLoading(
            view: WebView, req: WebResourceRequest
        ): Boolean {
            val url = req.url.toString()
            // API 24+ path: only URLs starting with "http" open externally; returning false lets
            // the WebView load other schemes itself.
            if (url.startsWith("http")) {
                view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                return true
            }
            return false
        }
    }

    /**
     * The sticky 320x50 ad needs a category bucket value. The top 300x250 is skipped when its id
     * is empty or "N/A", when there is no category bucket value, and for quiz articles.
     */
    private fun showTopAds() {
        // Despite the method name, the sticky 320x50 goes into bottomadscontainer, while the
        // 300x250 fills mTopAdContainer with adBGLayout behind it.
        if (mCategory != null && mCategory!!.ad_bucket_value != null) {
            Helper.showStickyAds(
                mContext, bottomadscontainer, Amd.getInstance().ca_detail_sticky_320x50,
                mCategory!!.ad_bucket_value, ""
            )
        }
        if (!TextUtils.isEmpty(Amd.getInstance().ca_detail_top_300x250)
            && Amd.getInstance().ca_detail_top_300x250 != "N/A"
        ) {
            if (mCategory?.ad_bucket_value != null) {
                if (bean?.QUIZ_ID.isNullOrEmpty()) {
                    Helper.showAds300x250(
                        mContext,
                        mTopAdContainer!!,
                        Amd.getInstance().ca_detail_top_300x250,
                        adBGLayout,
                        mCategory?.ad_bucket_value!!
                    )
                }
            }
        }
    }

    /**
     * Follows the same empty or "N/A" id rule and bucket-value check as the top slot, but has no
     * quiz check. The touch listener calls it once per load.
     */
    fun showBottomAds() {
        if (!TextUtils.isEmpty(Amd.getInstance().ca_detail_bottom_300x250)
            && Amd.getInstance().ca_detail_bottom_300x250 != "N/A" && mCategory?.ad_bucket_value != null
        ) {
            Helper.showAds300x250(
                mContext,
                mBottomAdsContainer!!,
                Amd.getInstance().ca_detail_bottom_300x250,
                adBottomBGLayout,
                mCategory?.ad_bucket_value!!
            )
        }
    }

    /**
     * Loads a 250-tall Facebook AdView into the given container; the container is hidden on error
     * and replaced by the ad view once it loads.
     */
    private fun showFaceBookNative(
        context: Context,
        nativeAdContainer: LinearLayout,
        placementId: String
    ) {
        AdSettings.addTestDevice("ELDORk4DeYMy3JxVvmFzDkaeAnU=")
        fbadView = AdView(context, placementId, AdSize.RECTANGLE_HEIGHT_250)
        fbadView?.setAdListener(object : AdListener {
            override fun onError(ad: Ad?, adError: AdError?) {
                nativeAdContainer.visibility = View.GONE
            }

            override fun onAdLoaded(ad: Ad?) {
                isAdLoaded = true
                nativeAdContainer.removeAllViews()
                nativeAdContainer.addView(fbadView)
                nativeAdContainer.visibility = View.VISIBLE
            }

            override fun onAdClicked(ad: Ad?) {}

            override fun onLoggingImpression(ad: Ad?) {}
        })
        fbadView?.loadAd()
    }

    /**
     * Kept in a field so the choice handler can dismiss the dialog that contains it.
     */
    var fontdialog: AlertDialog? = null
    /**
     * Index order matches the saved FONT_SIZE values: 0 Small, 1 Medium, 2 Large.
     */
    private val items =
        arrayOf<CharSequence>(" Small ", " Medium ", " Large ")

    /**
     * Preselects the saved size. Each choice sends an analytics event, saves the index and
     * re-renders through changeFontSize before the dialog closes.
     */
    fun openDialogforChangefontsize() {
        if (mContext != null && activity != null) {
            val font_size = Helper.getIntValueFromPrefswebView(
                mContext!!, Constants.FONT_SIZE
            )
            val alertDialog = AlertDialog.Builder(
                mContext
            )
            alertDialog.setTitle("Select Font Size")
            alertDialog.setSingleChoiceItems(
                items, font_size
            ) { dialog, index ->
                // item selected logic
                when (index) {
                    0 -> {
                        Helper.sendEventNameToGA(
                            requireActivity(),
                            "Font Size",
                            "Article Detail",
                            "Small",
                            type ?: ""
                        )
                        Helper.saveIntValueInPrefswebView(
                            mContext!!,
                            Constants.FONT_SIZE, 0
                        )
                        changeFontSize(0)
                    }

                    1 -> {
                        Helper.sendEventNameToGA(
                            requireActivity(),
                            "Font Size", "Article Detail",
                            "Medium", type ?: ""
                        )
                        Helper.saveIntValueInPrefswebView(
                            mContext!!, Constants.FONT_SIZE,
                            1
                        )
                        changeFontSize(1)
                    }

                    2 -> {
                        Helper.sendEventNameToGA(
                            requireActivity(),
                            "Font Size",
                            "Article Detail", "Large", type ?: ""
                        )
                        Helper.saveIntValueInPrefswebView(
                            mContext!!,
                            Constants.FONT_SIZE, 2
                        )
                        changeFontSize(2)
                    }
                }
                // fontdialog is assigned by create() before the dialog is shown, so it is set by
                // the time a choice arrives.
                fontdialog!!.dismiss() // dismiss the alertbox after chose option
            }
            fontdialog = alertDialog.create()
            fontdialog?.show()
        }
    }

    /**
     * Object whose showToast method page JavaScript can call through the "AndroidInterface" name.
     */
    inner class WebAppInterface(var mContext: Context, var webView: WebView) {
        @JavascriptInterface
        fun showToast(top: String?) {
            (mContext as Activity).runOnUiThread { }
        }
    }

    /**
     * Cleared at first, so the first onResume leaves the ads alone. After each onPause the next
     * resume hides all ad slots, clears adloaded and requests the top ads again.
     */
    var shouldExecuteOnResume = false
    override fun onResume() {
        super.onResume()
        if (shouldExecuteOnResume) {
            bottomadscontainer?.visibility = View.GONE
            adBottomBGLayout?.visibility = View.GONE
            mTopAdContainer?.visibility = View.GONE
            mBottomAdsContainer?.visibility = View.GONE
            adBGLayout?.visibility = View.GONE
            adloaded = false
            showTopAds()
            shouldExecuteOnResume = false
        }
    }

    override fun onPause() {
        super.onPause()
        shouldExecuteOnResume = true
    }

    /**
     * Disposing the subscription stops the response callback from reaching views after the
     * fragment is destroyed.
     */
    override fun onDestroy() {
        feedDisposable?.dispose()
        super.onDestroy()
    }

    /**
     * This Method is used to fetch OutBrain Recommendations
     *
     * @param currentUrl - URL of the article
     * @param widgetID   - Widget ID to get specific Recommendations
     */
    private fun fetchOutBrainRecommendations(currentUrl: String, widgetID: String) {
        // Skipped for ad-free users. On success the recommendations are shown in rv_outbrain with
        // their header.
        if (!Helper.getStringValuefromPrefs(mContext!!, "adfree")
                .equals(Constants.AD_FREE_STATUS_EXISTING)
        ) {
            Helper.outBrainRecommendations(currentUrl, widgetID, { response, request ->
                val size = response.all.size
                val list = ArrayList<OBRecommendation>()
                for (i in 0 until size) {
                    list.add(response.get(i))
                }
                val outBrainItemClickListener =
                    object : AdapterOutBrainRecommendation.OnItemClickListener {
                        override fun onOutbrainItemClick(recList: List<OBRecommendation>?, position: Int) {
                            // A click opens Outbrain's URL for the tapped recommendation
                            // externally; an empty URL is ignored.
                            val url = Outbrain.getUrl(recList!![position])
                            if (!url.isNullOrEmpty()) {
                                mContext?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                            }
                        }
                    }
                val outBrainRecommendation =
                    AdapterOutBrainRecommendation(
                        list,
                        outBrainItemClickListener,
                        mContext!!
                    )
                requireView().findViewById<RecyclerView>(R.id.rv_outbrain)?.layoutManager =
                    LinearLayoutManager(activity)
                requireView().findViewById<RecyclerView>(R.id.rv_outbrain)?.adapter =
                    outBrainRecommendation
                requireView().findViewById<RecyclerView>(R.id.rv_outbrain)?.visibility =
                    View.VISIBLE
                obtextview?.visibility = View.VISIBLE
                requireView().findViewById<ConstraintLayout>(R.id.cl_outbrain)?.visibility =
                    View.VISIBLE
                // Registers the header view with the request so Outbrain can track its
                // viewability.
                Outbrain.registerOBTextView(obtextview, request)
                Log.e("Outbrain", " size - $size")
            }) { e -> Log.e("OutBrain::", " Error $e") }
        }
    }

    /**
     * Argument keys shared by newInstance and onCreate.
     */
    companion object {
        const val ARG_DATA = "CAData"
        const val CLICKED_POSITION = "Feed_Position"
        const val ARG_CATEGORY_DATA = "CA_CATEGORY_Data"
        /**
         * Packs the arguments that onCreate reads back. The position must index
         * DetailPageList.docs, because the article is looked up there, not passed in.
         */
        fun newInstance(
            position: Int, subUrl: String?,
            type: String?, title: String?, subCategory: SubCategory, mCategory: Category
        ): ArticleDetailFragment {
            val newsFragment = ArticleDetailFragment()
            val args = Bundle()
            args.putInt(CLICKED_POSITION, position)
            args.putString("base_url", subUrl)
            args.putString("type", type)
            args.putString("title", title)
            args.putParcelable(ARG_DATA, subCategory)
            args.putParcelable(ARG_CATEGORY_DATA, mCategory)
            newsFragment.arguments = args
            return newsFragment
        }
    }
}
