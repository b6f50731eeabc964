/*
 * Shows a swipeable pager with one page per article of the list shared through DetailPageList, and
 * keeps the toolbar tied to the article on screen. onCreate reads the config, the list and its
 * labels, picks the detail URL for the list type and opens the pager at the tapped index, clamped
 * into range. Each page change sets current_index, which currentDoc and currentFragment read, and
 * then binds the report button again, refreshes the bookmark icon and sends analytics. A bookmark
 * toggle goes to the server first and reaches the local bookmark file only on success. onResume
 * puts this pager's list back into DetailPageList for pages created later, and a returned login
 * leads to a payment-status request and a restart at the home screen.
 */
package com.landevia.zalrira.android.activity.hindi.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.gson.Gson
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.caapplication
import com.landevia.zalrira.android.activity.hindi.customview.MontTextViewSemiBold
import com.landevia.zalrira.android.activity.hindi.data.model.ArticleBookmarkAddRequest
import com.landevia.zalrira.android.activity.hindi.data.model.ArticleBookmarkListResponse
import com.landevia.zalrira.android.activity.hindi.data.model.Bookmark
import com.landevia.zalrira.android.activity.hindi.data.model.BookmarkRemoveRequest
import com.landevia.zalrira.android.activity.hindi.data.model.DetailPageList
import com.landevia.zalrira.android.activity.hindi.data.model.Login
import com.landevia.zalrira.android.activity.hindi.data.model.PaymentResponse
import com.landevia.zalrira.android.activity.hindi.data.model.feed.Doc
import com.landevia.zalrira.android.activity.hindi.data.model.home.Category
import com.landevia.zalrira.android.activity.hindi.data.model.home.RootJsonCategory
import com.landevia.zalrira.android.activity.hindi.data.model.home.SubCategory
import com.landevia.zalrira.android.activity.hindi.data.model.home.Subbutton
import com.landevia.zalrira.android.activity.hindi.data.retrofit.ApiInterface
import com.landevia.zalrira.android.activity.hindi.data.retrofit.NetworkService
import com.landevia.zalrira.android.activity.hindi.data.retrofit.RestHttpApiClient
import com.landevia.zalrira.android.activity.hindi.ui.adapter.pageradapter.NewsDetailPagerAdapter
import com.landevia.zalrira.android.activity.hindi.ui.fragment.ArticleDetailFragment
import com.landevia.zalrira.android.activity.hindi.ui.fragment.ReportErrorDialogFragment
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
 * Article detail pager: the article list of the screen the user came from, one
 * ArticleDetailFragment page per article (NewsDetailPagerAdapter), opened at the tapped one.
 * The toolbar acts on the article on screen: font size, share, bookmark (server and
 * "cahindibookmarks.txt") and report.
 *
 * The list, category, subcategory (JSON) and sub button (JSON) come through DetailPageList; the
 * extras are `type` (the subcategory type, which picks the detail URL) and `clickPostion`.
 */
class ArticleDetailActivity : ActivityBase() {
    private var mContext: Context? = null
    /**
     * Config whose items give the detail paths, the bookmark add and delete paths and the
     * payment-status URLs; when it is null, detail paths fall back to constants and bookmarks end
     * in a try-again toast.
     */
    private var mHomeJSON: RootJsonCategory? = null
    private var pagerAdapter: NewsDetailPagerAdapter? = null
    private val disposables = CompositeDisposable()

    /**
     * Category and subcategory supply the toolbar title and the analytics labels. When a value is
     * null, an empty object is given to the pages in its place.
     */
    var mCategory: Category? = null
    var mSubCategory: SubCategory? = null
    /**
     * Used only for the analytics label; a value that fails to parse leaves it null.
     */
    var mSubButton: Subbutton? = null
    /**
     * The list type picks the detail URL, fills in for an article without its own type in a
     * bookmark, and labels the share event.
     */
    var type: String? = ""
    /**
     * The tapped index as passed in. current_index is the page on screen, which currentDoc reads,
     * and the page listener keeps it up to date.
     */
    var clickPostion = 0
    var current_index = 0

    /**
     * The articles of this pager; kept so DetailPageList can be given them back when another
     * screen has replaced its list meanwhile.
     */
    var mDocs: ArrayList<Doc> = ArrayList()

    /**
     * Share links by article id, filled by the pages for articles whose list entry had neither
     * URL_TITLE nor SHARE_URL.
     */
    var hash_sharearticle: HashMap<String, String>? = HashMap()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            setContentView(R.layout.activity_article_detail)
            mContext = this

            mHomeJSON = caapplication.getInstance()?.mHomeJsonFile
            if (mHomeJSON == null && ApplicationUtil.fileExists(this, "homejsonnew_ver1.txt")) {
                val data = ApplicationUtil.readFile(this, "homejsonnew_ver1.txt")
                if (data.isNotEmpty())
                    mHomeJSON = Gson().fromJson(data, RootJsonCategory::class.java)
            }

            type = intent?.getStringExtra("type")
            clickPostion = intent?.getIntExtra("clickPostion", 0) ?: 0
            val detailPageList = DetailPageList.getInstance()
            // The DetailPageList list instance itself is kept; a null list leaves mDocs empty, and
            // the screen then closes below.
            detailPageList.docs?.let { mDocs = it }
            mCategory = detailPageList.getmCategory()
            val subcategory = detailPageList.getmSubcategory()
            if (!subcategory.isNullOrEmpty())
                mSubCategory = Gson().fromJson(subcategory, SubCategory::class.java)
            val subbutton = detailPageList.getSubbutton()
            // The sub button has its own try so that a bad value leaves only mSubButton null and
            // the rest of the setup still runs.
            if (!subbutton.isNullOrEmpty()) {
                try {
                    mSubButton = Gson().fromJson(subbutton, Subbutton::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            changeToolbarForArticleDetail()
            findViewById<ImageView>(R.id.iv_back_toolbar)?.setOnClickListener { onBackPressed() }
            findViewById<RelativeLayout>(R.id.rl_navigation)?.setOnClickListener { onBackPressed() }
            // Font size and share act on the page on screen at the time of the tap.
            findViewById<ImageView>(R.id.iv_fontsize_toolbar)?.setOnClickListener {
                currentFragment()?.openDialogforChangefontsize()
            }
            findViewById<ImageView>(R.id.iv_share_toolbar)?.setOnClickListener {
                currentDoc()?.let { shareArticle(it) }
            }
            findViewById<ImageView>(R.id.iv_bookmark_toolbar)?.setOnClickListener {
                callforBookmark()
            }

            // With nothing to page through, the screen closes before any pager is built.
            if (mDocs.isEmpty()) {
                MyToast.getToast(this, resources.getString(R.string.try_again))
                finish()
                return
            }
            // For example, with 5 articles a clickPostion of 7 becomes 4, and -1 becomes 0.
            current_index = clickPostion.coerceIn(0, mDocs.size - 1)

            val pageTitle = toolbarTitle() ?: ""
            // Every page gets the same detail URL, type, title and labels.
            // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the page on screen reach the resumed
            // state.
            pagerAdapter = NewsDetailPagerAdapter(
                supportFragmentManager,
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,
                this,
                detailUrlFor(type),
                type ?: "",
                pageTitle,
                mSubCategory ?: SubCategory(),
                mCategory ?: Category()
            )
            val pager = findViewById<ViewPager>(R.id.vp_article_detail)
            pager?.adapter = pagerAdapter
            // The start page is set before the listener is added, so onPageSelected does not fire
            // for it, and updateForCurrentArticle is called directly below.
            pager?.currentItem = current_index
            pager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

                override fun onPageSelected(position: Int) {
                    current_index = position
                    // A new page shows the toolbar, since the previous page may have hidden it
                    // while scrolling.
                    show()
                    updateForCurrentArticle()
                }

                override fun onPageScrollStateChanged(state: Int) {}
            })
            updateForCurrentArticle()
            // The pages bind the toolbar's report button when they are created; once the first
            // pages exist it is bound again to the article on screen.
            pager?.post { bindReportButton() }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * For example, with the English preference and an empty subLabelEn, the category's labelEn is
     * used; with no subcategory the category label is always used.
     */
    private fun toolbarTitle(): String? {
        val english = Helper.getIntValueFromPrefs(this, "preferred_language") == Constants.KEY_LANG_ENGLISH
        val subLabel = if (english) mSubCategory?.subLabelEn else mSubCategory?.subLabel
        if (!subLabel.isNullOrEmpty()) return subLabel
        return if (english) mCategory?.labelEn else mCategory?.label
    }

    private fun changeToolbarForArticleDetail() {
        findViewById<MontTextViewSemiBold>(R.id.tv_title_toolbar)?.visibility = View.VISIBLE
        findViewById<MontTextViewSemiBold>(R.id.tv_title_toolbar)?.text = toolbarTitle()
        findViewById<ImageView>(R.id.iv_back_toolbar)?.visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_drawer_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_bookmark_toolbar)?.visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.rl_fontsize_toolbar)?.visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.rl_share_toolbar)?.visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.rl_brightness_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_profile_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_help_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_notify_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_search_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_report_toolbar)?.visibility = View.VISIBLE
    }

    /**
     * The detail path for the list's type, each falling back to its default path when the
     * config lacks it. Slider and bookmark pages pick their own path (ArticleDetailFragment).
     */
    private fun detailUrlFor(type: String?): String {
        // For example, type "SSC" becomes "ssc" and uses sscurl, or SSC_DETAIL_URL when sscurl is
        // missing; null or any unlisted type gets the current-affairs path.
        val items = mHomeJSON?.items
        fun pick(configured: String?, fallback: String): String =
            if (!configured.isNullOrEmpty()) configured else fallback
        return when (type?.lowercase()) {
            "gk", "gkbycategory" -> pick(items?.url_detail_gk, Constants.DETAIL_URL_GK)
            "ssc" -> pick(items?.sscurl, Constants.SSC_DETAIL_URL)
            "banking" -> pick(items?.bankingurl, Constants.BANKING_DETAIL_URL)
            "trendingnews" -> pick(items?.trending_details, Constants.TRENDING_DETAILS_URL)
            "job" -> pick(items?.jobs_url, Constants.JOBS_URL)
            else -> pick(items?.url_detail_ca, Constants.DETAIL_URL_CA)
        }
    }

    /**
     * Null when the list is empty or the index lies outside it.
     */
    fun currentDoc(): Doc? = mDocs.getOrNull(current_index)

    /**
     * The page on screen; FragmentStatePagerAdapter hands back the existing fragment.
     */
    private fun currentFragment(): ArticleDetailFragment? {
        val pager = findViewById<ViewPager>(R.id.vp_article_detail) ?: return null
        val adapter = pagerAdapter ?: return null
        if (adapter.count == 0) return null
        return try {
            // instantiateItem returns the fragment that already exists for the position or creates
            // one, and finishUpdate commits any transaction the call began.
            val fragment = adapter.instantiateItem(pager, pager.currentItem)
            adapter.finishUpdate(pager)
            fragment as? ArticleDetailFragment
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun updateForCurrentArticle() {
        // Without an article, the toolbar keeps its previous state.
        val doc = currentDoc() ?: return
        // Quiz articles have no body to report.
        findViewById<RelativeLayout>(R.id.rl_report_toolbar)?.visibility =
            if (doc.QUIZ_ID.isNullOrEmpty()) View.VISIBLE else View.GONE
        bindReportButton()
        checkArticleBookmarkStatus()
        sendGA(doc)
    }

    /**
     * Every page binds the shared report button to itself when it is created, so the last page
     * created (often a neighbour) would be reported; it is bound here to the article on screen.
     */
    private fun bindReportButton() {
        // The article is read when the button is clicked, not when it is bound, so a page change
        // between the two does not matter. The report reads "Article id <ID>" and "Article Title
        // <TITLE>" on two lines.
        findViewById<RelativeLayout>(R.id.rl_report_toolbar)?.setOnClickListener {
            val doc = currentDoc() ?: return@setOnClickListener
            val sb = StringBuffer()
            sb.append("Article id ").append(doc.ID).append("\n")
            sb.append("Article Title ").append(doc.TITLE ?: "")
            ReportErrorDialogFragment.newInstance(sb).show(supportFragmentManager, "error_report")
        }
    }

    /**
     * Hides the toolbar while the reader scrolls down the article (called by the pages).
     */
    fun hide() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar) ?: return
        // Visibility is set only when it differs, so repeated scroll calls do nothing.
        if (toolbar.visibility != View.GONE) toolbar.visibility = View.GONE
    }

    /**
     * Shows the toolbar again when the reader scrolls up or reaches the top.
     */
    fun show() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar) ?: return
        if (toolbar.visibility != View.VISIBLE) toolbar.visibility = View.VISIBLE
    }

    val DEEP_LINK_URL = "https://links.newsportal.example"

    /**
     * Video articles and articles without any link are shared as text; others as a dynamic link
     * built from URL_TITLE, SHARE_URL or the link the page stored in [hash_sharearticle].
     */
    fun shareArticle(doc: Doc) {
        try {
            Helper.sendEventNameToGA(this, "Share", "Article Detail", "Share", type ?: "")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val storedLink = hash_sharearticle?.get(doc.ID)
        // Choice order: a video id gives text with the video link; no URL_TITLE, no SHARE_URL and
        // no stored link give text with the body, or the summary when the body is empty; any other
        // article gets the dynamic link.
        if (!doc.YOUTUBE_VIDEO_ID.isNullOrEmpty()) {
            val shareBody = doc.TITLE + "\n" + fromHtml(doc.SUMMARY) + "\n" +
                    "https://www.youtube.com/watch?v=" + doc.YOUTUBE_VIDEO_ID + "\n" +
                    "To Read More Download #1 Current Affairs App " + fromHtml(resources.getString(R.string.googleplay_url))
            shareText(doc.TITLE, shareBody)
        } else if (doc.URL_TITLE.isNullOrEmpty() && doc.SHARE_URL.isNullOrEmpty() && storedLink.isNullOrEmpty()) {
            val shareBody = doc.TITLE + "\n" + fromHtml(if (!doc.BODY.isNullOrEmpty()) doc.BODY else doc.SUMMARY) + "\n\n" +
                    "To Read More Download #1 Current Affairs App \n" + fromHtml(resources.getString(R.string.googleplay_url))
            shareText(doc.TITLE, shareBody)
        } else {
            // A link stored by a page is handed over through DetailPageList.share_url only when
            // the article has no link of its own.
            if (doc.URL_TITLE.isNullOrEmpty() && doc.SHARE_URL.isNullOrEmpty())
                DetailPageList.getInstance().share_url = storedLink
            Helper.buildDeepLink(this, DEEP_LINK_URL, doc)
        }
    }

    /**
     * Null or empty text gives an empty string. From Android N the compact mode is used, and
     * before it the one-argument call.
     */
    private fun fromHtml(text: String?): CharSequence {
        if (text.isNullOrEmpty()) return ""
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT)
        else
            Html.fromHtml(text)
    }

    private fun shareText(title: String?, body: String) {
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.type = "text/plain"
        // The subject is "Sub: " plus the title, with an empty string in place of a null title.
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Sub: " + (title ?: ""))
        sharingIntent.putExtra(Intent.EXTRA_TEXT, body)
        startActivity(Intent.createChooser(sharingIntent, "Share this Article"))
    }

    /**
     * Red icon when the bookmark file lists the article on screen.
     */
    private fun checkArticleBookmarkStatus() {
        // Without an article, the plain icon shows.
        val doc = currentDoc()
        val saved = doc != null && ApplicationUtil.isArticleBookmarked(readBookmarkFile(), doc.ID)
        findViewById<ImageView>(R.id.iv_bookmark_toolbar)?.setImageDrawable(
            ResourcesCompat.getDrawable(resources, if (saved) R.drawable.ic_bookmark_red else R.drawable.ic_bookmark, null)
        )
    }

    /**
     * A missing file reads as an empty string.
     */
    private fun readBookmarkFile(): String =
        if (ApplicationUtil.fileExists(this, "cahindibookmarks.txt"))
            ApplicationUtil.readFile(this, "cahindibookmarks.txt") else ""

    /**
     * Bookmarks need a login with an email; without one the login opens and its result comes
     * back with request code 1234.
     */
    fun callforBookmark() {
        // Without an article, the button does nothing.
        val doc = currentDoc() ?: return
        val userData = Helper.getStringValuefromPrefs(this, Constants.LOGIN_USER_DATA)
        val model: Login? = if (!userData.isNullOrEmpty()) Gson().fromJson(userData, Login::class.java) else null
        // A login without an email counts as no login. After LoginActivity returns,
        // onActivityResult restarts the app at home instead of completing the bookmark.
        if (model == null || model.getmEmail().isNullOrEmpty()) {
            val intent = Intent(this, LoginActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivityForResult(intent, 1234)
            return
        }
        addremoveArticleBookmark(doc, model)
    }

    /**
     * Removes the article when the bookmark file lists it, adds it otherwise. The file changes
     * only after the server answers with a message containing "Successfully".
     */
    private fun addremoveArticleBookmark(doc: Doc, model: Login) {
        if (!Utils.isInternetAvailable(this)) {
            Toast.makeText(this, R.string.no_internet, Toast.LENGTH_SHORT).show()
            return
        }
        // Both bookmark calls go to the base_url_testchampion server, on a client built for this
        // request.
        val service = mHomeJSON?.items?.base_url_testchampion?.let {
            RestHttpApiClient.getClient(it).create(NetworkService::class.java)
        }
        if (service == null) {
            Toast.makeText(this, R.string.try_again, Toast.LENGTH_SHORT).show()
            return
        }
        // As on the other article screens, the bookmark carries the preferred language (an
        // article's own LANGUAGE_ID is kept only when it already equals it).
        val languageId = Helper.getIntValueFromPrefs(this, "preferred_language").toString()
        val fileContent = readBookmarkFile()

        // The local file, not the server, decides between remove and add.
        if (ApplicationUtil.isArticleBookmarked(fileContent, doc.ID)) {
            // The remove request is sent as a JSON array with this single entry.
            val requests = arrayListOf(BookmarkRemoveRequest(doc.ID, model.getmEmail(), model.userID ?: "", languageId))
            disposables.add(
                service.removeBookmark(mHomeJSON?.items?.delete_bookmark ?: "", Gson().toJson(requests))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ result ->
                        try {
                            if (result?.message?.contains("Successfully") == true) {
                                val response: ArticleBookmarkListResponse? =
                                    Gson().fromJson(readBookmarkFile(), ArticleBookmarkListResponse::class.java)
                                val list: ArrayList<Bookmark>? = response?.bookmarks
                                // Every entry with this article id is dropped before the file is
                                // saved again.
                                list?.removeAll { it.ID == doc.ID }
                                Helper.savejsonfile(this, Gson().toJson(response), "cahindibookmarks.txt")
                                MyToast.getToast(this, resources.getString(R.string.bookmark_removed_successfully))
                                checkArticleBookmarkStatus()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }, ProviderUtitlity.onErrorLog())
            )
        } else {
            // The image sent is the publisher's image when there is one, else any path.
            val imagePath = when {
                // Choice order, for example: a thumbnail on the publisher's image host wins; next
                // comes a path on that host, then any thumbnail, then any path, and otherwise an
                // empty string.
                doc.THUMBNAIL_PATH?.contains("img.newsportal.example") == true -> doc.THUMBNAIL_PATH!!
                doc.PATH?.contains("img.newsportal.example") == true -> doc.PATH!!
                !doc.THUMBNAIL_PATH.isNullOrEmpty() -> doc.THUMBNAIL_PATH!!
                !doc.PATH.isNullOrEmpty() -> doc.PATH!!
                else -> ""
            }
            // The article's own type is used, else the list type.
            val docType = if (!doc.type.isNullOrEmpty()) doc.type!! else (type ?: "")
            val request = ArticleBookmarkAddRequest(
                "article_doc_type", model.getmEmail(), model.userID ?: "",
                doc.ID, languageId, imagePath, doc.TITLE ?: "", docType
            )
            disposables.add(
                service.addBookmark(mHomeJSON?.items?.add_bookmark ?: "", Gson().toJson(request))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ result ->
                        try {
                            if (result?.message?.contains("Successfully") == true) {
                                // The local entry is built from the request just sent, so the file
                                // holds what the server received.
                                val bookmark = Bookmark(
                                    request.BOOKMARK_SECTION, request.ID, request.LANGUAGE_ID,
                                    request.THUMBNAIL_PATH, request.TITLE, request.TYPE
                                )
                                val content = readBookmarkFile()
                                val previous: ArticleBookmarkListResponse? =
                                    if (content.isNotEmpty()) Gson().fromJson(content, ArticleBookmarkListResponse::class.java) else null
                                val previousList: ArrayList<Bookmark>? = previous?.bookmarks
                                // Newest first, as the other screens keep the file.
                                val updated = if (previous != null && previousList != null) {
                                    previousList.add(0, bookmark)
                                    previous
                                } else {
                                    // With no file, or a file without a bookmark list, the saved
                                    // list holds only this bookmark.
                                    ArticleBookmarkListResponse(arrayListOf(bookmark))
                                }
                                Helper.savejsonfile(this, Gson().toJson(updated), "cahindibookmarks.txt")
                                MyToast.getToast(this, resources.getString(R.string.bookmark_saved_successfully))
                                checkArticleBookmarkStatus()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }, ProviderUtitlity.onErrorLog())
            )
        }
    }

    private fun sendGA(doc: Doc) {
        try {
            // Articles without URL_TITLE report the literal "pageurl".
            val pageurl = if (!doc.URL_TITLE.isNullOrEmpty()) doc.URL_TITLE!! else "pageurl"
            Helper.sendCustomDimensiontoGA(
                this, "Article Detail",
                mCategory?.labelEn ?: "",
                mSubCategory?.subLabelEn ?: "",
                mSubButton?.sub_button_label_en ?: "",
                "", "Detail", pageurl
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        // Pages read their article from DetailPageList when they are created.
        if (mDocs.isNotEmpty() && DetailPageList.getInstance().docs !== mDocs)
            DetailPageList.getInstance().docs = mDocs
        // The icon is checked again because another screen may have changed the bookmark file
        // meanwhile.
        checkArticleBookmarkStatus()
    }

    /**
     * The login started from a page or from the bookmark button (request 1234) comes back here;
     * the account's ads-free status is then read and the app restarts from home, as after any
     * login.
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
                            // The answer is stored under "adfree" first; the comparison after it
                            // only chooses the toast before the restart.
                            Helper.saveStringValueInPrefs(this@ArticleDetailActivity, "adfree", response.body()?.response)
                            if (Helper.getStringValuefromPrefs(this@ArticleDetailActivity, "adfree") == Constants.AD_FREE_STATUS_EXISTING) {
                                Toast.makeText(this@ArticleDetailActivity, R.string.ads_free_already_subscribed, Toast.LENGTH_LONG).show()
                            } else {
                                Toast.makeText(this@ArticleDetailActivity, getString(R.string.login_success), Toast.LENGTH_LONG).show()
                            }
                            val intent = Intent(this@ArticleDetailActivity, MainActivity::class.java)
                            // CLEAR_TASK with NEW_TASK drops the whole task, this pager included,
                            // and starts home afresh.
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            startActivity(intent)
                            finish()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    // On failure only the progress bar is hidden, and the reader stays on the
                    // article.
                    override fun onFailure(call: Call<PaymentResponse>, t: Throwable) {
                        Log.e("ArticleDetailActivity", "Payment status failed - " + t.message)
                        findViewById<ProgressBar>(R.id.progressHome)?.visibility = View.GONE
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        // Pending bookmark requests are dropped before teardown, so no subscriber rewrites the
        // file or the icon afterwards.
        disposables.clear()
        super.onDestroy()
    }
}
