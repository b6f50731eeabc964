/*
 * Shows a paged list of feed articles for one subcategory, with ad banners and recommendation
 * views mixed into the rows. The subcategory, category and sub-button arrive as intent extras, or
 * from the DetailPageList singleton when the extras are missing. getFeedFromServer fetches ten
 * items per page from a base URL chosen by the subcategory's domain, marks bookmarked items, and
 * appends them to two lists: one with ads and one with articles only. bindAdapter then inserts ads
 * through addAdview, refreshes or creates the adapter, and adds a scroll listener once; that
 * listener requests the next page near the end of the list. Pull-to-refresh and onResume reset the
 * ad flags and rebuild the list, and a payment result can re-check the ad-free status and restart
 * the main screen.
 */
package com.landevia.zalrira.android.activity.hindi.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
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
import com.landevia.zalrira.android.activity.hindi.data.model.DetailPageList
import com.landevia.zalrira.android.activity.hindi.data.model.Login
import com.landevia.zalrira.android.activity.hindi.data.model.PaymentResponse
import com.landevia.zalrira.android.activity.hindi.data.model.ads.AdsBannerCategory
import com.landevia.zalrira.android.activity.hindi.data.model.feed.Doc
import com.landevia.zalrira.android.activity.hindi.data.model.feed.MainResponse
import com.landevia.zalrira.android.activity.hindi.data.model.home.Category
import com.landevia.zalrira.android.activity.hindi.data.model.home.RootJsonCategory
import com.landevia.zalrira.android.activity.hindi.data.model.home.SubCategory
import com.landevia.zalrira.android.activity.hindi.data.model.home.Subbutton
import com.landevia.zalrira.android.activity.hindi.data.retrofit.ApiInterface
import com.landevia.zalrira.android.activity.hindi.data.retrofit.NetworkService
import com.landevia.zalrira.android.activity.hindi.data.retrofit.RestHttpApiClient
import com.landevia.zalrira.android.activity.hindi.database.AppDatabase
import com.landevia.zalrira.android.activity.hindi.ui.adapter.listadapter.AurPadheyListAdapter
import com.landevia.zalrira.android.activity.hindi.ui.fragment.HomeFragment
import com.landevia.zalrira.android.activity.hindi.utility.ApplicationUtil
import com.landevia.zalrira.android.activity.hindi.utility.Constants
import com.landevia.zalrira.android.activity.hindi.utility.Helper
import com.landevia.zalrira.android.activity.hindi.utility.ProviderUtitlity
import com.landevia.zalrira.android.activity.hindi.utility.Utils
import com.outbrain.OBSDK.Entities.OBRecommendation
import com.outbrain.OBSDK.FetchRecommendations.OBRequest

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import org.json.JSONException

import retrofit2.Call
import retrofit2.Callback

class AurPadheyActivity : ActivityBase() {
    /**
     * Set by onPause and read by onResume and addAdview; while true, the next addAdview rescans
     * the whole list for mid-list recommendation slots.
     */
    var shouldExecuteOnResume = false
    var mCategory: Category? = null
    var mSubCategory: SubCategory? = null
    var mSubButton: Subbutton? = null
    private var mAdapter: AurPadheyListAdapter? = null
    /**
     * Backing list handed to the adapter by reference, so anything added here appears after a
     * notify; it mixes Doc articles, AdsBannerCategory banners and ready-made recommendation
     * views.
     */
    private val mAurPadheyFeedList = ArrayList<Any>()
    /**
     * Holds only the fetched Doc items, in order, so onResume can rebuild mAurPadheyFeedList
     * without the ads that were inserted into it.
     */
    private val mAurPadheyFeedListWithoutAds = ArrayList<Any>()
    /**
     * While true, the scroll listener does not request another page; it is set true when a page is
     * requested and then set from the size of each returned page.
     */
    private var loadMore = false
    /**
     * Start offset sent as the "start" query value; it is 0 for the first page and grows by 10 per
     * extra page, for example 0, 10, 20.
     */
    var loadmore_Index = 0
    var mSubkey: String? = null
    var msub_label: String? = null
    var type: String? = null
    var layoutManager: LinearLayoutManager? = null
    var is_top_adloaded = false
    private var is_top_added = false
    var is_bottom_adloaded = false
    private var is_bottom_added = false
    var is_middle_adloaded = false
    private var is_middle_added = false
    private var totalItemCount = 0
    private var lastVisibleItem = 0
    private val visibleThreshold = 4
    private var mHomeJSON: RootJsonCategory? = null
    var coming_4m = false
    /**
     * Index from which addAdview scans for new mid-list recommendation slots; it is reset to 15 on
     * refresh and later set to the list size after each scan.
     */
    var scrollPos = 15
    var appDatabase: AppDatabase? = null
    var subbutton: String? = ""
    val obRecommendations = ArrayList<OBRecommendation>()
    var obRequest: OBRequest? = null
    var outbrain_ad_postion = 0
    var ob_ad_postions_added: String = ""
    private var isScrollListenerAdded = false
    /**
     * Holds the feed subscriptions so that onDestroy can dispose of them together.
     */
    private val disposables = CompositeDisposable()


    /**
     * Reads the extras and falls back to DetailPageList for the sub-button, subcategory and
     * category. It requests the first page only when a subcategory was parsed, then sets up the
     * toolbar, back navigation and pull-to-refresh. Any exception during this setup is caught and
     * ignored.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_view_all)

        try {
            mHomeJSON = caapplication.instance?.mHomeJsonFile
            appDatabase = AppDatabase.getInstance(this)
            if (intent != null) {
                mSubkey = intent?.getStringExtra("sub_key")
                msub_label = intent?.getStringExtra("sub_label")
                subbutton = intent?.getStringExtra("subbutton")

                // A non-empty sub-button JSON extra wins; otherwise the JSON stored in
                // DetailPageList is parsed instead.
                if (!subbutton.isNullOrEmpty()) {
                    mSubButton = Gson().fromJson<Subbutton>(subbutton, Subbutton::class.java)
                } else {
                    subbutton = DetailPageList.getInstance().subbutton
                    mSubButton = Gson().fromJson<Subbutton>(subbutton, Subbutton::class.java)
                }
                // orEmpty turns a missing extra into "", so the fallback check below treats an
                // absent extra and an empty one the same way.
                val subcategory = intent?.getStringExtra("subcategory").orEmpty()
                val newsubcat =
                    if (subcategory.isNullOrEmpty()) DetailPageList.getInstance().getmSubcategory()
                    else subcategory
                mSubCategory = Gson().fromJson<SubCategory>(newsubcat, SubCategory::class.java)
                mCategory = intent?.getParcelableExtra("category")
                if (mCategory == null) {
                    mCategory = DetailPageList.getInstance().getmCategory()
                }
                type = intent?.getStringExtra("type")
                coming_4m = intent.getBooleanExtra("coming_4m_notify", false)
            }

            if (mSubCategory != null) {
                getFeedFromServer(loadmore_Index)
                Log.e("ca_subCategoryData", "ca_subCategoryData - " + mSubCategory?.subLabelEn)
            }

            changeToolbarForAurPadey()

            findViewById<ImageView>(R.id.iv_back_toolbar)?.setOnClickListener { onBackPressed() }

            findViewById<RelativeLayout>(R.id.rl_navigation)?.setOnClickListener { onBackPressed() }

            // Refresh needs a connection. It clears all ad flags, both lists and the offsets,
            // hides the sticky container, then refetches from offset 0 and reloads the sticky ad.
            findViewById<SwipeRefreshLayout>(R.id.srl_refresh_viewall)?.setOnRefreshListener {
                val context: Context = this@AurPadheyActivity
                if (Helper.isConnected(context)) {
                    loadMore = false
                    is_bottom_added = false
                    is_top_added = false
                    is_middle_added = false
                    is_top_adloaded = false
                    is_bottom_adloaded = false
                    is_middle_adloaded = false
                    // The sticky container is hidden here; load_bottom_sticky, called a few lines
                    // below, handles it again.
                    findViewById<LinearLayout>(R.id.bottomadscontainer).visibility = View.GONE

                    loadmore_Index = 0

                    // Both lists must be cleared, or the next page would be appended after the old
                    // rows and onResume would restore stale articles.
                    mAurPadheyFeedList.clear()
                    mAurPadheyFeedListWithoutAds.clear()
                    mAdapter?.notifyDataSetChanged()
                    outbrain_ad_postion = 0
                    // Reset to 15 to match the initial value, so the mid-list scan after the first
                    // refreshed pages behaves as on a fresh open.
                    scrollPos = 15
                    getFeedFromServer(loadmore_Index)
                    load_bottom_sticky()
                } else {
                    findViewById<SwipeRefreshLayout>(R.id.srl_refresh_viewall)?.isRefreshing = false
                    Toast.makeText(context, R.string.no_internet, Toast.LENGTH_SHORT).show()
                }
            }
        } catch (e: Exception) {
        }

    }

    /**
     * Subscriptions are disposed before the screen is torn down. Afterwards the shared
     * DetailPageList category and subcategory are cleared, so a later open without extras does not
     * pick up this screen's values.
     */
    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
        DetailPageList.getInstance().setmCategory(null)
        DetailPageList.getInstance().setmSubcategory("")
    }

    /**
     * When the screen was opened from a notification (coming_4m), back starts MainActivity in a
     * fresh task instead of only closing; in both cases the activity is finished.
     */
    override fun onBackPressed() {
        if (coming_4m) {
            val main = Intent(this@AurPadheyActivity, MainActivity::class.java)
            main.putExtra(Constants.IS_FROM_NOTIFICATION, true)
            main.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_TASK_ON_HOME
            startActivity(main)
            finish()
        } else {
            finish()
        }
        super.onBackPressed()
    }

    /**
     * Called after each page arrives and on resume. It first lets addAdview insert ads. The first
     * call sends analytics, loads the sticky ad, builds the adapter and wires the RecyclerView.
     * Later calls re-evaluate bookmark flags over the whole list and notify the adapter. The
     * scroll listener is attached only once, guarded by isScrollListenerAdded.
     */
    private fun bindAdapter() {
        addAdview()

        if (mAdapter != null) {
            val context: Context = this
            val allBookmarks = ApplicationUtil.readFile(context, "cahindibookmarks.txt")
            var i = 0

            val lastIndex = mAurPadheyFeedList.size - 1
            // Only Doc rows are checked; banner and view rows are skipped. Here isBookmark is set
            // both ways, so an article unbookmarked elsewhere becomes false on the next bind.
            while (i <= lastIndex) {
                if (ApplicationUtil.fileExists(
                        context,
                        "cahindibookmarks.txt"
                    ) && mAurPadheyFeedList[i] is Doc
                ) {
                    val doc = mAurPadheyFeedList[i] as Doc
                    val id = doc.ID
                    doc.isBookmark =
                        !id.isNullOrEmpty() && !allBookmarks.isNullOrEmpty() && ApplicationUtil.isArticleBookmarked(allBookmarks, id)
                }
                ++i
            }

            mAdapter?.notifyDataSetChanged()
        } else {
            sendGA()
            load_bottom_sticky()
            // The adapter is created only when subcategory, type and category are all known;
            // otherwise mAdapter stays null, and the next bindAdapter takes this branch again,
            // sending analytics and loading the sticky ad once more.
            mAdapter = if (mSubCategory != null && type != null && mCategory != null) {
                AurPadheyListAdapter(
                    this,
                    mAurPadheyFeedList,
                    mSubCategory!!,
                    type!!,
                    mCategory!!,
                    subbutton
                )
            } else null
            layoutManager = LinearLayoutManager(this)
            findViewById<RecyclerView>(R.id.rv_view_all)?.layoutManager = layoutManager
            findViewById<RecyclerView>(R.id.rv_view_all)?.itemAnimator = DefaultItemAnimator()
            findViewById<RecyclerView>(R.id.rv_view_all)?.isNestedScrollingEnabled = false
            findViewById<RecyclerView>(R.id.rv_view_all)?.adapter = mAdapter
        }

        // Without this guard, each first-time bind would stack another listener, and one scroll
        // would trigger several page requests.
        if (isScrollListenerAdded) return
        isScrollListenerAdded = true
        findViewById<RecyclerView>(R.id.rv_view_all)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                try {
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager?

                    totalItemCount = layoutManager!!.itemCount
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition()

                    synchronized(this) {
                        // Loads the next page once the last visible row is within visibleThreshold
                        // rows of the end. For example, with 21 rows and the last visible at index
                        // 17, 21 <= 17 + 4 holds and a fetch starts; loadMore is set first so
                        // later scroll events do not repeat it.
                        if (!loadMore && totalItemCount > 0 && totalItemCount <= lastVisibleItem + visibleThreshold) {
                            Log.e(HomeFragment::class.java.simpleName, "Load data")
                            loadMore = true
                            getMoreFeed()

                            Log.e(
                                HomeFragment::class.java.simpleName,
                                "Load data" + loadmore_Index
                            )
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
        })
    }

    /**
     * Requests one page starting at position. The base URL comes from the home JSON according to
     * the subcategory's urlDomain, compared case-insensitively. Any other domain leaves
     * mApiInterface null, so the optional chain sends no request and shows no message. Results are
     * handled on the main thread, and the subscription is kept in disposables.
     */
    fun getFeedFromServer(position: Int) {
        var mApiInterface: NetworkService? = null
        val context: Context = this@AurPadheyActivity

        if (Utils.isInternetAvailable(context)) {
            if (mSubCategory?.urlDomain?.toLowerCase() == "ca_baseurl") {
                val catBaseUrl = mHomeJSON?.items?.baseUrlCA
                if (catBaseUrl != null) {
                    mApiInterface = RestHttpApiClient.getClient(catBaseUrl)
                        .create(NetworkService::class.java)
                }
            } else if (mSubCategory?.urlDomain?.toLowerCase() == "jagrantv_baseurl") {
                val catBaseUrl = mHomeJSON?.items?.baseUrljagrantv
                if (catBaseUrl != null) {
                    mApiInterface = RestHttpApiClient.getClient(catBaseUrl)
                        .create(NetworkService::class.java)
                }
            }

            if (!mSubkey.isNullOrEmpty()) {
                val langValue =
                    Helper.getIntValueFromPrefs(context, "preferred_language")
                // The query is the subkey followed by the start offset and a lang parameter. The
                // preferred-language preference picks the English constant when it equals
                // KEY_LANG_ENGLISH and the Hindi constant for any other value. For position 10 the
                // tail is "&start=10&lang=" plus that constant.
                val subcagegorydomain = (if (langValue == Constants.KEY_LANG_ENGLISH) mSubkey + "&start=" + position.toString() + "&" + "lang=" + Constants.KEY_LANG_ENGLISH else mSubkey + "&start=" + position.toString() + "&" + "lang=" + Constants.KEY_LANG_Hindi)
                mApiInterface?.getFeedData(subcagegorydomain)
                    ?.subscribeOn(Schedulers.io())
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.doOnSubscribe {
                        findViewById<SwipeRefreshLayout>(R.id.srl_refresh_viewall)?.isRefreshing = true
                    }?.doOnComplete {
                        findViewById<SwipeRefreshLayout>(R.id.srl_refresh_viewall)?.isRefreshing = false
                    }?.doOnError {
                        findViewById<SwipeRefreshLayout>(R.id.srl_refresh_viewall)?.isRefreshing = false
                    }?.subscribe({ response: MainResponse? ->
                        val docs = response?.responseData?.docs
                        // An empty or missing page shows the no-data view only when nothing is
                        // loaded yet, so a short final page keeps the existing rows. loadMore is
                        // not changed here; if the scroll listener had set it, no further pages
                        // are requested.
                        if (docs.isNullOrEmpty()) {
                            findViewById<RelativeLayout>(R.id.rl_no_data_available)?.visibility =
                                if (mAurPadheyFeedList.isEmpty()) View.VISIBLE else View.GONE
                            findViewById<SwipeRefreshLayout>(R.id.srl_refresh_viewall)?.isRefreshing = false
                            sendGA()
                        } else {
                            // a page with fewer than 10 items is the last one
                            loadMore = docs.size < 10
                            val allBookmarks =
                                ApplicationUtil.readFile(context, "cahindibookmarks.txt")
                            var i = 0

                            val lastIndex = docs.size - 1
                            // Marks only bookmarked items true; new docs are not yet in the list,
                            // so this is their first bookmark check.
                            while (i <= lastIndex) {
                                if (ApplicationUtil.fileExists(
                                        context,
                                        "cahindibookmarks.txt"
                                    )
                                ) {
                                    val id: String? = docs[i]?.ID
                                    if (!id.isNullOrEmpty() && !allBookmarks.isNullOrEmpty() && ApplicationUtil.isArticleBookmarked(allBookmarks, id)
                                    ) {
                                        docs[i]?.isBookmark = true
                                    }
                                }
                                ++i
                            }

                            // Docs go into both lists, so the ad-free copy stays in step with the
                            // articles shown.
                            mAurPadheyFeedList.addAll(docs)
                            mAurPadheyFeedListWithoutAds.addAll(docs)

                            bindAdapter()
                        }
                    }, ProviderUtitlity.onErrorLog())?.let { disposables.add(it) }
            } else {
                Toast.makeText(context, R.string.try_again, Toast.LENGTH_SHORT).show()
            }
        } else {
            Toast.makeText(context, R.string.no_internet, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Moves the offset forward by one page of 10 before requesting, so the next call asks for the
     * following ten items.
     */
    private fun getMoreFeed() {
        loadmore_Index += 10
        getFeedFromServer(loadmore_Index)
    }

    /**
     * Puts the sub label in the toolbar title and shows only the back button, hiding drawer,
     * notification, profile, help and search.
     */
    fun changeToolbarForAurPadey() {
        findViewById<MontTextViewSemiBold>(R.id.tv_title_toolbar)?.text = msub_label
        findViewById<ImageView>(R.id.iv_drawer_toolbar).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_back_toolbar).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.rl_notify_toolbar).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_profile_toolbar).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_help_toolbar).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_search_toolbar).visibility = View.GONE
    }

    /**
     * Derives a main category from type, then sends one set of custom dimensions chosen by whether
     * the screen came from the side menu, a sub-button or a plain subcategory. Every path ends
     * with Constants.isFromSideMenu set back to false.
     */
    fun sendGA() {
        var ga_maincategory = ""
        // Checks run in order and the first match wins, so a type containing both "gk" and "ca"
        // maps to "General Knowledge"; a type with none of these substrings leaves the category
        // "".
        type?.takeIf { it.isNotEmpty() }?.toLowerCase()?.let {
            when {
                it.contains("gk") -> ga_maincategory = "General Knowledge"
                it.contains("ca") -> ga_maincategory = "Current Affairs"
                it.contains("job") -> ga_maincategory = "Jobs"
                it.contains("search") -> ga_maincategory = "Search"
            }
        }

        if (Constants.isFromSideMenu) {
            // From the side menu, a "quiz" content type is reported as a quiz page, and any other
            // type is reported as a listing under the subcategory's English label.
            if (!mSubCategory?.contenttype.isNullOrEmpty() && mSubCategory?.contenttype == "quiz") {
                Helper.sendCustomDimensiontoGA(
                    this,
                    mSubCategory?.subLabelEn.orEmpty(),
                    "Quiz",
                    "Inarticle Quiz",
                    ga_maincategory,
                    "",
                    "Quiz",
                    "pageurl"
                )
                Constants.isFromSideMenu = false
                return
            }

            val subLabelEn = mSubCategory?.subLabelEn
            if (subLabelEn != null) {
                Helper.sendCustomDimensiontoGA(
                    this,
                    ga_maincategory,
                    ga_maincategory,
                    subLabelEn,
                    "",
                    "",
                    "Listing",
                    "pageurl"
                )
            }
        } else {
            // A sub-button takes priority over the subcategory. With no English label all
            // dimensions are sent empty, a label containing "quiz" in any case is reported as a
            // quiz, and others as a listing.
            if (mSubButton != null) {
                val subButtonLabel = mSubButton?.sub_button_label_en
                if (subButtonLabel.isNullOrEmpty()) {
                    Helper.sendCustomDimensiontoGA(
                        this,
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "pageurl"
                    )
                } else if (subButtonLabel.toLowerCase().contains("quiz")) {//if subbutton contains quiz then send gtm for quiz.
                    Helper.sendCustomDimensiontoGA(
                        this,
                        subButtonLabel,
                        "Quiz",
                        "Inarticle Quiz",
                        ga_maincategory,
                        "",
                        "Quiz",
                        "pageurl"
                    )
                } else {
                    Helper.sendCustomDimensiontoGA(
                        this,
                        ga_maincategory,
                        ga_maincategory,
                        subButtonLabel,
                        "",
                        "",
                        "Listing",
                        "pageurl"
                    )
                }
            } else {
                // An "exam" content type adds the exam subcategory stored in DetailPageList as the
                // fourth dimension, but only when the subcategory has an English label.
                if (!mSubCategory?.contenttype.isNullOrEmpty() && mSubCategory?.contenttype == "exam") {
                    val ga_exam_subcategory: String = DetailPageList.getInstance().ga_exam_subcategory
                    val subLabelEn = mSubCategory?.subLabelEn
                    if (subLabelEn != null) {
                        Helper.sendCustomDimensiontoGA(
                            this,
                            subLabelEn,
                            "Exam",
                            subLabelEn,
                            ga_exam_subcategory,
                            "",
                            "Listing",
                            "pageurl"
                        )
                    }
                    Constants.isFromSideMenu = false
                    return
                }

                val subLabelEn = mSubCategory?.subLabelEn
                if (subLabelEn != null) {
                    Helper.sendCustomDimensiontoGA(
                        this,
                        ga_maincategory,
                        ga_maincategory,
                        subLabelEn,
                        "",
                        "",
                        "Listing",
                        "pageurl"
                    )
                }
            }
        }
        Constants.isFromSideMenu = false
    }

    override fun onPause() {
        super.onPause()
        // Marks that the screen left the foreground, so onResume rebuilds the list and addAdview
        // does a full rescan.
        shouldExecuteOnResume = true
    }

    /**
     * After a pause, the list is rebuilt from the article-only copy with all ad flags cleared,
     * then rebound so ads are inserted again, and the sticky ad is reloaded. Nothing is rebuilt if
     * no articles were loaded yet.
     */
    override fun onResume() {
        super.onResume()

        if (shouldExecuteOnResume) {
            if (mAurPadheyFeedListWithoutAds.isNotEmpty()) {
                is_top_added = false
                is_bottom_added = false
                is_middle_added = false
                is_top_adloaded = false
                is_bottom_adloaded = false
                is_middle_adloaded = false
                outbrain_ad_postion = 0
                mAurPadheyFeedList.clear()
                mAurPadheyFeedList.addAll(mAurPadheyFeedListWithoutAds)
                bindAdapter()

                load_bottom_sticky()
            }
        }
    }

    /**
     * Skips everything for ad-free users, so shouldExecuteOnResume also stays true for them.
     * Otherwise it inserts recommendation views at indexes divisible by 11 from scrollPos up to
     * the current size, then a top banner at index 2 and two middle banners at 7 and 13 once the
     * list is large enough. Each banner is added only once per reset of its flag.
     */
    fun addAdview() {
        val context: Context = this@AurPadheyActivity
        if (Helper.getStringValuefromPrefs(
                context,
                "adfree"
            ) != Constants.AD_FREE_STATUS_EXISTING
        ) {
            // Full-rescan path after a resume: the scan restarts at index 20, and the flag is
            // cleared at the end.
            if (shouldExecuteOnResume) {
                scrollPos = 20
                var size = scrollPos
                val adsize = mAurPadheyFeedList.size
                // a Taboola unit goes at every position divisible by 11
                while (size <= adsize) {
                    if (size % 11 == 0) {
                        if (Helper.isConnected(context) && Helper.getStringValuefromPrefs(
                                context,
                                "adfree"
                            ) != Constants.AD_FREE_STATUS_EXISTING
                        ) {
                            val taboolaMidArticleRecommendationView = Helper.taboolaMidArticleRecommendations(
                                context,
                                (mSubButton?.outbrain_url?.takeIf { it.isNotEmpty() })
                                    ?: ((mSubCategory?.outbrain_url?.takeIf { it.isNotEmpty() })
                                        ?: "https://www.publisher.example"),
                                "home",
                                "thumbs-feed-stream"
                            )
                            if (taboolaMidArticleRecommendationView != null) {
                                val layoutParams = FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.MATCH_PARENT,
                                    FrameLayout.LayoutParams.WRAP_CONTENT
                                )

                                layoutParams.setMargins(40, 0, 40, 0)
                                taboolaMidArticleRecommendationView.layoutParams = layoutParams

                                if (Helper.getBooleanValueFromPrefs(
                                        context,
                                        Constants.NIGHT_MODE
                                    )
                                ) {
                                    taboolaMidArticleRecommendationView.setBackgroundColor(Color.BLACK)
                                } else {
                                    taboolaMidArticleRecommendationView.setBackgroundColor(Color.WHITE)
                                }
                                // Insertion shifts every later row down by one, so later indices
                                // in this scan refer to the shifted list.
                                mAurPadheyFeedList.add(size, taboolaMidArticleRecommendationView)
                            }
                        }
                    }
                    ++size
                }
                scrollPos = mAurPadheyFeedList.size
                if (shouldExecuteOnResume) {
                    shouldExecuteOnResume = false
                }
            } else {
                // Normal path after a new page: it scans only from the previous end (scrollPos),
                // so slots already handled are not revisited. For example, with scrollPos 21 and
                // 33 rows, 22 and 33 are candidates.
                if (scrollPos < mAurPadheyFeedList.size) {
                    var count = scrollPos
                    val adsize = mAurPadheyFeedList.size
                    while (count <= adsize) {
                        if (count % 11 == 0) {
                            if (Helper.isConnected(context) && Helper.getStringValuefromPrefs(
                                    context,
                                    "adfree"
                                ) != Constants.AD_FREE_STATUS_EXISTING
                            ) {
                                val taboolaMidArticleRecommendationView = Helper.taboolaMidArticleRecommendations(
                                    context,
                                    (mSubButton?.outbrain_url?.takeIf { it.isNotEmpty() })
                                        ?: ((mSubCategory?.outbrain_url?.takeIf { it.isNotEmpty() })
                                            ?: "https://www.publisher.example"),
                                    "home",
                                    "thumbs-feed-stream"
                                )
                                if (taboolaMidArticleRecommendationView != null) {
                                    val layoutParams = FrameLayout.LayoutParams(
                                        FrameLayout.LayoutParams.MATCH_PARENT,
                                        FrameLayout.LayoutParams.WRAP_CONTENT
                                    )

                                    layoutParams.setMargins(40, 0, 40, 0)
                                    taboolaMidArticleRecommendationView.layoutParams = layoutParams

                                    if (Helper.getBooleanValueFromPrefs(
                                            context,
                                            Constants.NIGHT_MODE
                                        )
                                    ) {
                                        taboolaMidArticleRecommendationView.setBackgroundColor(Color.BLACK)
                                    } else {
                                        taboolaMidArticleRecommendationView.setBackgroundColor(Color.WHITE)
                                    }
                                    mAurPadheyFeedList.add(count, taboolaMidArticleRecommendationView)
                                }
                                if (mAdapter != null && shouldExecuteOnResume) {
                                    mAdapter?.notifyItemChanged(count)
                                }
                            }
                        }
                        ++count
                    }
                    scrollPos = mAurPadheyFeedList.size
                }
            }

            // Trace of a first open with ad codes set: page one gives 10 rows, the top banner goes
            // to index 2 (11 rows), and no mid-list slot is reached because 15 < 10 fails.
            if (mAurPadheyFeedList.size > 3) {
                val topAdCode = Amd.getInstance().ca_listing_top_300x250
                if (!topAdCode.isNullOrEmpty() && topAdCode != "N/A") {
                    if (!is_top_added) {
                        val adCode = AdsBannerCategory()
                        adCode.adCode = topAdCode
                        mAurPadheyFeedList.add(2, adCode)
                        is_top_added = true
                    }
                }
            }

            // On the second page the list grows from 11 to 21 rows. The mid-list scan over 15..21
            // finds no multiple of 11, and then the same AdsBannerCategory instance is inserted at
            // 7 and at 13, ending at 23 rows.
            if (mAurPadheyFeedList.size > 15) {
                val middleAdCode = Amd.getInstance().ca_listing_bottom_300x250
                if (!middleAdCode.isNullOrEmpty() && middleAdCode != "N/A" && (!is_middle_added || !is_bottom_added)) {
                    val middleAdCode1 = AdsBannerCategory()
                    middleAdCode1.adCode = middleAdCode
                    if (!is_middle_added) {
                        mAurPadheyFeedList.add(7, middleAdCode1)
                        is_middle_added = true
                    }
                    if (!is_bottom_added) {
                        // Index 13 is counted after the insert at 7, so the two banners end up
                        // five articles apart.
                        mAurPadheyFeedList.add(13, middleAdCode1)
                        is_bottom_added = true
                    }
                }
            }
        }
    }

    /**
     * Only request code 1234 with RESULT_OK triggers a payment-status check; JSON errors from it
     * are printed and ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1234 && resultCode == RESULT_OK) {
            try {
                getPaymentStatus(requestCode, "", "")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Shows the sticky bottom banner only when the category carries an ad_bucket_value; otherwise
     * the container is left as it is.
     */
    fun load_bottom_sticky() {
        val adBucketValue = mCategory?.ad_bucket_value
        if (adBucketValue != null) {
            Helper.showStickyAds(
                this,
                findViewById<LinearLayout>(R.id.bottomadscontainer),
                Amd.getInstance().ca_listing_sticky_320x50,
                adBucketValue,
                ""
            )
        }
    }

    /**
     * Needs the stored login JSON, and either a Firebase user id or the login's email, plus both
     * testchampion URLs from the home JSON; a missing piece shows a retry toast. The txnid and
     * amount arguments are not sent; the request uses fixed "0" values. When no login is stored,
     * nothing happens at all.
     */
    private fun getPaymentStatus(requestcode: Int, txnid: String, amount: String) {
        try {
            val user =
                Helper.getStringValuefromPrefs(this@AurPadheyActivity, Constants.LOGIN_USER_DATA)
            if (!user.isNullOrEmpty()) {
                val userModel: Login = Gson().fromJson<Login>(user, Login::class.java)
                val firebase_id = Helper.getFirebaseUser(this)
                val mobile = userModel.getmEmail()
                if (firebase_id.isNullOrEmpty() && mobile.isNullOrEmpty()) {
                    Toast.makeText(this, R.string.try_again, Toast.LENGTH_SHORT).show()
                    return
                }
                val basUrl_tc = mHomeJSON?.items?.base_url_testchampion
                if (basUrl_tc.isNullOrEmpty()) {
                    Toast.makeText(this, R.string.try_again, Toast.LENGTH_SHORT).show()
                    return
                }
                val basUrl_tcp_url = mHomeJSON?.items?.payment_status_url
                if (basUrl_tcp_url.isNullOrEmpty()) {
                    Toast.makeText(this, R.string.try_again, Toast.LENGTH_SHORT).show()
                    return
                }
                findViewById<ProgressBar>(R.id.progressHome)?.visibility = View.VISIBLE
                val apiinterface = RestHttpApiClient.getClient(basUrl_tc)
                    .create<ApiInterface>(ApiInterface::class.java)
                // Retrofit's enqueue runs the call in the background and delivers the callbacks on
                // the main thread on Android, so the views can be updated directly inside them.
                apiinterface.getPaymentStatusBody(
                    mobile, "0", "0",
                    firebase_id, "Current Affair Hindi", basUrl_tcp_url
                ).enqueue(object : Callback<PaymentResponse> {
                    override fun onResponse(
                        call: Call<PaymentResponse>,
                        response: retrofit2.Response<PaymentResponse>
                    ) {
                        try {
                            Log.d("Response", "" + response.body())

                            findViewById<ProgressBar>(R.id.progressHome)?.visibility = View.GONE

                            val paymentResponse = response.body()
                            // The server's response string replaces the stored "adfree" value,
                            // even when the body is null. The toast and the later ad checks read
                            // this stored value.
                            Helper.saveStringValueInPrefs(
                                this@AurPadheyActivity,
                                "adfree",
                                paymentResponse?.response
                            )

                            if (Helper.getStringValuefromPrefs(
                                    this@AurPadheyActivity,
                                    "adfree"
                                ) == Constants.AD_FREE_STATUS_EXISTING
                            ) {
                                Toast.makeText(
                                    this@AurPadheyActivity, R.string.ads_free_already_subscribed,
                                    Toast.LENGTH_LONG
                                ).show()
                            } else {
                                Toast.makeText(
                                    this@AurPadheyActivity,
                                    getString(R.string.login_success), Toast.LENGTH_LONG
                                ).show()

                            }

                            // After a response, MainActivity is started with the task cleared so
                            // the whole app reloads under the new ad-free state, and this screen
                            // finishes.
                            val main_intent = Intent(this@AurPadheyActivity, MainActivity::class.java)
                            main_intent.flags =
                                Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            startActivity(main_intent)
                            finish()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    // On a network failure only the progress bar is hidden; the stored ad-free
                    // status stays as it was.
                    override fun onFailure(call: Call<PaymentResponse>, t: Throwable) {
                        Log.e("", "Unable to get checksum - " + t.message)

                        try {
                            findViewById<ProgressBar>(R.id.progressHome)?.visibility = View.GONE
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * For non-ad-free users, fetches recommendations for the given URL and widget, appends each
     * one to obRecommendations and keeps the request in obRequest. Errors are only logged.
     */
    private fun fetchOutBrainRecommendations(currentUrl: String, widgetId: String) {
        if (Helper.getStringValuefromPrefs(
                this@AurPadheyActivity,
                "adfree"
            ) != Constants.AD_FREE_STATUS_EXISTING
        ) {
            Helper.outBrainRecommendations(currentUrl, widgetId, { recommendations, request ->
                val size = recommendations.all.size

                for (i in 0 until size) {
                    obRecommendations.add(recommendations[i])
                }
                obRequest = request
                Log.e("Outbrain", " size - $size")
            }) { e -> Log.e("OutBrain::", " Error $e") }
        }
    }
}
