/*
 * Shows one sub-category's feed as a vertical list that snaps one row at a time, fetched page by
 * page from a server with RxJava, with up to two banner ads mixed into the same list. onCreate
 * reads the SubCategory and Category from arguments. onActivityCreated requests the first page,
 * and each page is merged into mcaFeedList and shown by bindAdapter. bindAdapter also installs a
 * scroll listener that asks for the next page near the end of the list. The row on screen is kept
 * in current_index, which the parent HomeCaFragment's shared bookmark and share buttons act on.
 * Bookmark state for each Doc comes from the local file cahindibookmarks.txt, which the server add
 * and remove calls keep up to date.
 */
package com.landevia.zalrira.android.activity.hindi.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.gson.Gson
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.data.model.Amd
import com.landevia.zalrira.android.activity.hindi.data.model.ArticleBookmarkAddRequest
import com.landevia.zalrira.android.activity.hindi.data.model.ArticleBookmarkListResponse
import com.landevia.zalrira.android.activity.hindi.data.model.Bookmark
import com.landevia.zalrira.android.activity.hindi.data.model.BookmarkDoc
import com.landevia.zalrira.android.activity.hindi.data.model.BookmarkRemoveRequest
import com.landevia.zalrira.android.activity.hindi.data.model.BookmarkSuccess
import com.landevia.zalrira.android.activity.hindi.data.model.Login
import com.landevia.zalrira.android.activity.hindi.data.model.ads.AdsBannerCategory
import com.landevia.zalrira.android.activity.hindi.data.model.feed.Doc
import com.landevia.zalrira.android.activity.hindi.data.model.feed.MainResponse
import com.landevia.zalrira.android.activity.hindi.data.model.home.Category
import com.landevia.zalrira.android.activity.hindi.data.model.home.SubCategory
import com.landevia.zalrira.android.activity.hindi.data.retrofit.NetworkService
import com.landevia.zalrira.android.activity.hindi.data.retrofit.RestHttpApiClient
import com.landevia.zalrira.android.activity.hindi.database.AppDatabase
import com.landevia.zalrira.android.activity.hindi.database.DBHelper
import com.landevia.zalrira.android.activity.hindi.ui.activity.LoginActivity
import com.landevia.zalrira.android.activity.hindi.ui.activity.MainActivity
import com.landevia.zalrira.android.activity.hindi.ui.adapter.listadapter.CaListAdapter
import com.landevia.zalrira.android.activity.hindi.utility.ApplicationUtil
import com.landevia.zalrira.android.activity.hindi.utility.Constants
import com.landevia.zalrira.android.activity.hindi.utility.Helper
import com.landevia.zalrira.android.activity.hindi.utility.MyToast
import com.landevia.zalrira.android.activity.hindi.utility.ProviderUtitlity
import com.landevia.zalrira.android.activity.hindi.utility.Utils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.Locale

class CaFragment : Fragment() {
    /**
     * Holds both Doc rows from the server and AdsBannerCategory rows added by bindAdapter. The
     * adapter is given this same list, so rows added here appear after notifyDataSetChanged.
     */
    private val mcaFeedList = ArrayList<Any>()
    /**
     * Set from the arguments in onCreate. While it is null, onActivityCreated loads nothing and
     * onResume binds no buttons.
     */
    var mSubCategory: SubCategory? = null
    var mcategory: Category? = null
    /**
     * Stays false until the first onPause, so the first onResume skips re-reading the bookmark
     * file.
     */
    var shouldExecuteOnResume = false
    /**
     * Set to the host activity in onActivityCreated, but only when mSubCategory is present. Until
     * then the paths guarded by mContext skip their work.
     */
    var mContext: Context? = null
    private var mAdapter: CaListAdapter? = null
    var appDatabase: AppDatabase? = null
    /**
     * The offset sent as &start=. getMoreFeed raises it by 10 for each page, and rollBackPage
     * lowers it again when that page fails.
     */
    var loadmore_Index = 0
    /**
     * Position of the row on screen, written by showCard. The parent's bookmark and share buttons
     * read it when clicked.
     */
    var current_index = 0
    var layoutManager: LinearLayoutManager? = null
    var cv_ca_otions: CardView? = null
    /**
     * A page is requested once item count <= last visible position + 4. For example, with 10 rows
     * the request starts when row 6 becomes visible.
     */
    private val visibleThreshold = 4
    private var lastVisibleItem = 0
    private var totalItemCount = 0
    /**
     * While true, the scroll listener requests nothing. It is set while a page is in flight, and
     * it stays set after a page of fewer than 10 docs, which ends paging. rollBackPage clears it.
     */
    private var loadMore = false
    /**
     * Each ad slot is inserted at most once per fragment instance, even though bindAdapter runs
     * after every page.
     */
    private var is_top_added = false
    private var is_bottom_added = false
    /**
     * Kept so that bindAdapter can remove the previous listener before adding a new one, leaving a
     * single listener on the list.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null
    /**
     * Holds the feed subscriptions, which onDestroyView clears.
     */
    private val disposables = CompositeDisposable()
    /**
     * Loading and wiring happen only when a SubCategory was passed. The parent must be a
     * HomeCaFragment, whose go-to-top, bookmark and share views are bound to this list in
     * onResume.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.run {
            if (mSubCategory != null) {
                mContext = this
                appDatabase = AppDatabase.getInstance(this)
                // The first page always starts at offset 0, because loadmore_Index is still 0
                // here.
                getFeedFromServer(loadmore_Index)
                Log.e("ca_subCategoryData", "ca_subCategoryData - " + mSubCategory?.subLabelEn)

                val srl_refresh_ca_list = requireView().findViewById<SwipeRefreshLayout>(R.id.srl_refresh_ca_list)
                // Pull-to-refresh does not call getFeedFromServer. Online, it only sets
                // MainActivity's bottom navigation selection to selectedCategoryIndex; offline, it
                // stops the spinner and shows a toast.
                srl_refresh_ca_list?.setOnRefreshListener {
                    if (activity != null)
                        if (Helper.isConnected(requireActivity())) {
                            val mainActivity = activity as? MainActivity
                            mainActivity?.run {
                                bottomNavigationView?.selectedItemId = selectedCategoryIndex
                            }
                        } else {
                            val srl_refresh_ca_list = requireView().findViewById<SwipeRefreshLayout>(R.id.srl_refresh_ca_list)
                            srl_refresh_ca_list?.isRefreshing = false
                            Toast.makeText(requireActivity(), R.string.no_internet, Toast.LENGTH_SHORT)
                                    .show()

                        }


                }
            }
        }

    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            // The keys match newInstance: ARG_LIST_GSON carries the SubCategory and ARG_DATA
            // carries the Category.
            mSubCategory = getParcelable(ARG_LIST_GSON)
            mcategory = getParcelable(ARG_DATA)
        }
    }


    /**
     * Inflates the layout holding srl_refresh_ca_list and rv_ca_list_item, which the other methods
     * look up through requireView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_ca_list, container, false)
    }

    /**
     * Requests one page starting at index, then either appends it and rebinds or rolls the page
     * back. Offline, it shows a toast and calls rollBackPage, so that the offset and loadMore
     * return to their earlier values.
     */
    fun getFeedFromServer(index: Int) {
        if (!Utils.isInternetAvailable(requireActivity())) {
            Toast.makeText(activity, R.string.no_internet, Toast.LENGTH_SHORT).show()
            rollBackPage(index)
            return
        }
        // The base URL depends on urlDomain, compared in lower case with "ca_baseurl" or
        // "jagrantv_baseurl". Any other value, or a missing base URL in MainActivity.mHomeJSON,
        // leaves service null, and then the ?. chain below sends no request.
        val service =
                when {
                    mSubCategory?.urlDomain?.lowercase(Locale.getDefault()) == "ca_baseurl" -> {
                        MainActivity.mHomeJSON?.items?.baseUrlCA?.run {
                            RestHttpApiClient.getClient(this)!!.create(NetworkService::class.java)
                        }

                    }
                    mSubCategory?.urlDomain?.lowercase(Locale.getDefault()) == "jagrantv_baseurl" -> {
                        MainActivity.mHomeJSON?.items?.baseUrljagrantv?.run {
                            RestHttpApiClient.getClient(this)!!.create(NetworkService::class.java)
                        }

                    }
                    else -> {
                        null
                    }
                }


        // The request URL is subKey with &start and &lang appended. For example, subKey
        // "feed?x=1", index 20 and the English preference give "feed?x=1&start=20&lang=" followed
        // by KEY_LANG_ENGLISH. Any other preference value selects KEY_LANG_Hindi.
        var apiurl = mSubCategory?.subKey
        if (!apiurl.isNullOrEmpty()) {
            activity?.run {
                apiurl = if (Helper.getIntValueFromPrefs(this, "preferred_language") == Constants.KEY_LANG_ENGLISH)
                    apiurl + "&start=$index&lang=${Constants.KEY_LANG_ENGLISH}"
                else {
                    apiurl + "&start=$index&lang=${Constants.KEY_LANG_Hindi}"
                }
                // The request runs on the io scheduler, and the results arrive on the main thread,
                // where views and mcaFeedList are touched.
                service?.getFeedData(apiurl!!)
                        ?.subscribeOn(Schedulers.io())
                        ?.observeOn(AndroidSchedulers.mainThread())
                        ?.doOnSubscribe {
                            (requireView().findViewById<SwipeRefreshLayout>(R.id.srl_refresh_ca_list))?.isRefreshing = true
                        }
                        ?.doOnComplete {
                            (requireView().findViewById<SwipeRefreshLayout>(R.id.srl_refresh_ca_list))?.isRefreshing = false
                        }
                        ?.doOnError {
                            (requireView().findViewById<SwipeRefreshLayout>(R.id.srl_refresh_ca_list))?.isRefreshing = false
                            // On error the spinner stops and this page is rolled back, so a later
                            // scroll asks for the same offset again.
                            rollBackPage(index)
                        }
                        ?.subscribe({ result: MainResponse ->
                            val docs = result.responseData?.docs
                            // An empty page only stops the spinner. On a later page, loadMore
                            // stays true as the scroll listener set it, so paging ends there.
                            if (!docs.isNullOrEmpty()) {
                                // A page shorter than 10 ends paging. For example, 7 docs set
                                // loadMore to true, while exactly 10 leave it false so the next
                                // page can load.
                                loadMore = docs.size < 10
                                mcaFeedList.addAll(docs)
                                // Every row is scanned again on each page, earlier pages included.
                                // Ad rows are skipped by the Doc check. Flags are only raised
                                // here, never cleared; clearing happens in onResume.
                                for (i in 0 until mcaFeedList.size) {
                                    if (mContext != null && ApplicationUtil.fileExists(mContext!!, "cahindibookmarks.txt")) {
                                        val fileContent = ApplicationUtil.readFile(mContext!!, "cahindibookmarks.txt")
                                        val item = mcaFeedList.getOrNull(i)
                                        if (item is Doc) {
                                            val data = item

                                            if (!item.ID.isNullOrEmpty()) {
                                                if (ApplicationUtil.isArticleBookmarked(fileContent, data.ID)) {
                                                    val story = mcaFeedList[i] as Doc
                                                    story.isBookmark = true
                                                }
                                            }
                                        }
                                    }
                                }
                                // Inserts any due ad and creates or refreshes the adapter.
                                bindAdapter()
                            } else {
                                val srl_refresh_ca_list = requireView().findViewById<SwipeRefreshLayout>(R.id.srl_refresh_ca_list)
                                srl_refresh_ca_list?.isRefreshing = false
                            }
                        }, ProviderUtitlity.onErrorLog())?.let { disposables.add(it) }

            }
        } else Toast.makeText(activity, R.string.try_again, Toast.LENGTH_SHORT).show()
    }

    /**
     * Inserts ads at fixed positions, creates the list the first time, and replaces the paging
     * scroll listener. Ads are skipped when the unit code is empty or "N/A", or when the "adfree"
     * preference equals AD_FREE_STATUS_EXISTING.
     */
    private fun bindAdapter() {
        mContext?.run {
            // The top ad goes in when the list holds 6 to 10 rows. For example, a first page of 10
            // docs puts the ad at index 5, giving 11 rows, and docs 5 to 9 move to 6 to 10.
            if (mcaFeedList.size in 6..10) {
                val adsUnitCode = Amd.getInstance()?.ca_listing_top_300x250
                if (!adsUnitCode.isNullOrEmpty() && adsUnitCode != "N/A" && !is_top_added) {
                    val adfree_state = Helper.getStringValuefromPrefs(mContext!!, "adfree")
                    if (!adfree_state.equals(Constants.AD_FREE_STATUS_EXISTING)) {
                        val obj = AdsBannerCategory()
                        obj.adCode = adsUnitCode
                        mcaFeedList.add(5, obj)
                        is_top_added = true
                    }

                }
            }

            // The bottom ad goes in when the list holds 12 to 21 rows. For example, 11 rows plus a
            // second page of 10 gives 21, so the ad lands at index 11 and the list reaches 22.
            if (mcaFeedList.size in 12..21) {
                val adsUnitCode = Amd.getInstance()?.ca_listing_bottom_300x250
                if (!adsUnitCode.isNullOrEmpty() && adsUnitCode != "N/A" && !is_bottom_added) {
                    val adfree_state = Helper.getStringValuefromPrefs(mContext!!, "adfree")
                    if (!adfree_state.equals(Constants.AD_FREE_STATUS_EXISTING)) {
                        val obj = AdsBannerCategory()
                        obj.adCode = adsUnitCode
                        mcaFeedList.add(11, obj)
                        is_bottom_added = true
                    }
                }
            }
        }

        // Only the first call builds the adapter and RecyclerView setup, and that needs both
        // mSubCategory and mcategory. Later calls just refresh the rows from the shared list.
        if (mAdapter != null) mAdapter!!.notifyDataSetChanged() else {
            activity?.let {
                mSubCategory?.let { it1 ->
                    mcategory?.let { it2 ->
                        mAdapter = CaListAdapter(requireActivity(), mcaFeedList, it1, it2, this)
                        val recyclerView = requireView().findViewById<RecyclerView>(R.id.rv_ca_list_item)
                        layoutManager = LinearLayoutManager(it)
                        recyclerView?.layoutManager = layoutManager
                        recyclerView?.itemAnimator = DefaultItemAnimator()
                        // With nested scrolling off, the list does not pass its scrolling to an
                        // enclosing scrolling parent.
                        recyclerView?.isNestedScrollingEnabled = false
                        recyclerView?.adapter = mAdapter
                    }
                }
            }
            // PagerSnapHelper settles on one row at a time. The override only records the row
            // being snapped to (showCard), which the parent's bookmark and share buttons read.
            val snapHelper: SnapHelper = object : PagerSnapHelper() {
                override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int {
                    val pos = super.findTargetSnapPosition(layoutManager, velocityX, velocityY)
                    showCard(pos)
                    return pos
                }
            }
            // The snap helper is attached inside the else branch, so it is set up only on a call
            // where mAdapter was still null.
            snapHelper.attachToRecyclerView(requireView().findViewById<RecyclerView>(R.id.rv_ca_list_item))
        }
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.rv_ca_list_item)
        // Removing the old listener before adding the new one means a page is never requested
        // twice by two listeners.
        scrollListener?.let { recyclerView?.removeOnScrollListener(it) }
        scrollListener = object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                try {

                    val linearLayoutManager = recyclerView
                            .layoutManager as LinearLayoutManager?
                    totalItemCount = linearLayoutManager!!.itemCount
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()
                    // A slow drag settles on a row without a fling, so findTargetSnapPosition is
                    // not asked; the row that has come fully on screen is recorded here.
                    val shown = linearLayoutManager.findFirstCompletelyVisibleItemPosition()
                    // Calling showCard only when the fully visible row changes keeps the icon from
                    // being redrawn on every scroll event.
                    if (shown != RecyclerView.NO_POSITION && shown != current_index) showCard(shown)
                    synchronized(this) {
                        // loadMore is checked and set together under the lock, so only the first
                        // event past the threshold asks for a page. For example, with 21 rows,
                        // last visible 17 triggers, because 21 <= 17 + 4.
                        if (!loadMore && totalItemCount <= lastVisibleItem + visibleThreshold) {
                            Log.e(HomeFragment::class.java.simpleName, "Load data")
                            loadMore = true
                            getMoreFeed()
                            Log.e(HomeFragment::class.java.simpleName, "Load data$loadmore_Index")
                        }
                    }
                } catch (e: Exception) {
                    // Any exception in this block, such as the forced non-null layout manager
                    // being absent, is printed and the scroll continues.
                    e.printStackTrace()
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
        }
        scrollListener?.let { recyclerView?.addOnScrollListener(it) }
    }


    /**
     * Records the row on screen in current_index and repaints the parent's bookmark icon to match
     * that row's isBookmark flag.
     */
    private fun showCard(pos: Int) {
        current_index = pos
        // pos must be a valid index into mcaFeedList. Ad rows are not Doc, so the icon keeps its
        // previous state for them.
        val movie = mcaFeedList[current_index]
        if (movie is Doc) {
            mContext?.run {
                if (movie.isBookmark) {
                    val sortutil =
                            parentFragment as HomeCaFragment
                    val view = sortutil.requireView().findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.iv_bookmark)
                    view?.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_bookmark_red, null))
                } else {
                    val sortutil =
                            parentFragment as HomeCaFragment
                    val view = sortutil.requireView().findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.iv_bookmark)
                    view?.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_bookmark, null))
                }
            }
        }
        if (current_index == 0) {
            val ca_otp_recyler_view = requireView().findViewById<RecyclerView>(R.id.rv_ca_list_item)
            // When the first row is the one shown, the adapter is told that row 0 changed, so it
            // binds that row again.
            ca_otp_recyler_view?.adapter?.notifyItemChanged(current_index)
        }
    }

    private fun rollBackPage(index: Int) {
        // A page that did not load is asked for again on a later scroll.
        if (index > 0 && index == loadmore_Index) loadmore_Index -= 10
        loadMore = false
    }

    private fun getMoreFeed() {
        // The offset is raised before the request, so the first extra page asks for start=10.
        loadmore_Index += 10
        getFeedFromServer(loadmore_Index)
    }

    /**
     * Sends a server bookmark add or remove for the given row if a saved login with an email
     * exists. Otherwise it opens LoginActivity with request code 1234. A logged-in user on a
     * non-Doc row, such as an ad, gets no action. The request data is read from current_index,
     * which matches index when called from the parent's bookmark button.
     */
    fun callforlogin(index: Int) {
        val jsonUserData = Helper.getStringValuefromPrefs(mContext!!, Constants.LOGIN_USER_DATA)
        if (!jsonUserData.isNullOrEmpty()) {
            val model = Gson().fromJson(jsonUserData, Login::class.java)
            if (!TextUtils.isEmpty(model.getmEmail())) {
                val movie = mcaFeedList.getOrNull(index)
                if (movie is Doc) {
                    val item = mcaFeedList[current_index] as Doc
                    var bookmark_thumbnail_path = ""
                    // The thumbnail is chosen in this order: a THUMBNAIL_PATH containing the
                    // matched host text, then a PATH containing it, then any non-empty
                    // THUMBNAIL_PATH, then any non-empty PATH, otherwise "". A null path simply
                    // does not match the first two branches.
                    bookmark_thumbnail_path = when {
                        item.THUMBNAIL_PATH?.contains("img.example") == true -> {
                            item.THUMBNAIL_PATH!!
                        }
                        item.PATH?.contains("img.example") == true -> {
                            item.PATH!!
                        }
                        !item.THUMBNAIL_PATH.isNullOrEmpty() -> {
                            item.THUMBNAIL_PATH!!
                        }
                        !item.PATH.isNullOrEmpty() -> {
                            item.PATH!!
                        }
                        else -> {
                            ""
                        }
                    }

                    // LANGUAGE_ID is kept only when it is "1" or "2". Otherwise it is replaced
                    // with the preferred_language preference as text, and the change is written
                    // into the Doc in the list.
                    if (item.LANGUAGE_ID.isNullOrEmpty()) {
                        item.LANGUAGE_ID = Helper.getIntValueFromPrefs(mContext!!, "preferred_language").toString()
                    } else {
                        if (item.LANGUAGE_ID != "1" && item.LANGUAGE_ID != "2") {
                            item.LANGUAGE_ID = Helper.getIntValueFromPrefs(mContext!!, "preferred_language").toString()
                        }
                    }

                    val bookmark_request = ArticleBookmarkAddRequest("article_doc_type",
                            model.getmEmail(), model.userID!!, item.ID!!, item.LANGUAGE_ID!!,
                            bookmark_thumbnail_path, item.TITLE!!, item.type!!)
                    addremoveArticleBookmarkDetails(bookmark_request, model, index)

                    // After the request is sent, the method returns so that the login screen below
                    // is not opened.
                    return


                }
                return
            }
        }
        val mLoginIntent = Intent(mContext, LoginActivity::class.java)
        startActivityForResult(mLoginIntent, 1234)
    }

    /**
     * Toggles a bookmark in the local database instead of the server file. When the DAO finds rows
     * for the ID, it deletes the bookmark, shows the outline icon and clears the flag. Otherwise
     * it needs a non-empty SUMMARY and a false result from getBookMarkTotalRows before it inserts
     * the row as article_doc_type. Any exception is swallowed.
     */
    fun addtoBookmark(index: Int) {
        try {
            val movie = mcaFeedList.getOrNull(index)
            if (movie is Doc) {
                val item = mcaFeedList[index] as Doc
                val checkBookMarkStatus: List<BookmarkDoc>? = appDatabase?.bookMarksDao?.checkBookMarkStatus(item.ID)
                if (checkBookMarkStatus != null) {
                    val results = appDatabase?.bookMarksDao?.checkBookMarkStatus(item.ID)
                    if (results!!.size > 0) {
                        val sortutil =
                                parentFragment as HomeCaFragment
                        val view = sortutil.requireView().findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.iv_bookmark)
                        view?.setImageDrawable(ResourcesCompat.getDrawable(mContext?.resources!!, R.drawable.ic_bookmark, null))
                        DBHelper.deleteBookMarkArticle(mContext, item)
                        MyToast.getToast(mContext, mContext?.resources?.getString(R.string.bookmark_removed_successfully))
                        val story = mcaFeedList[index] as Doc
                        story.isBookmark = false
                        return
                    }
                }
                if (!item.SUMMARY.isNullOrEmpty()) {
                    // A true result from getBookMarkTotalRows is treated as the bookmark limit
                    // being reached, and nothing is saved.
                    if (DBHelper.getBookMarkTotalRows(mContext, "article_doc_type")) {
                        MyToast.getToast(mContext, mContext?.resources?.getString(R.string.max_limit_bookmark_crossed))
                        return
                    } else {
                        val sortutil =
                                parentFragment as HomeCaFragment
                        val view = sortutil.requireView().findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.iv_bookmark)
                        view?.setImageDrawable(ResourcesCompat.getDrawable(mContext?.resources!!, R.drawable.ic_bookmark_red, null))
                        item.doc_type = "article_doc_type"
                        DBHelper.insertBookMarkRow(mContext, item, "article_doc_type")
                        MyToast.getToast(mContext, mContext?.resources?.getString(R.string.bookmark_saved_successfully))
                        val story = mcaFeedList[index] as Doc
                        story.isBookmark = true
                    }
                } else {
                    MyToast.getToast(mContext, mContext?.resources?.getString(R.string.wait_for_news_load))
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Toggles the row's server bookmark, using cahindibookmarks.txt to decide. An ID not in the
     * file is added; an ID in the file is removed. With no file, the add path runs with empty
     * content, and callforAddBookmark then creates the file. It returns quietly without a context
     * or a connection, and does nothing when the testchampion base URL gives no service.
     */
    fun addremoveArticleBookmarkDetails(bookmark_request: ArticleBookmarkAddRequest, model: Login, index: Int) {
        try {
            if (mContext == null) return
            if (!Utils.isInternetAvailable(mContext!!))
                return
            val service = MainActivity.mHomeJSON?.items?.base_url_testchampion?.run {
                RestHttpApiClient.getClient(this)!!.create(NetworkService::class.java)
            }
            val movie = mcaFeedList[index] as Doc
            if (ApplicationUtil.fileExists(mContext!!, "cahindibookmarks.txt")) {
                val fileContent = ApplicationUtil.readFile(mContext!!, "cahindibookmarks.txt")
            if (!movie.ID.isNullOrEmpty()) {
                if (!ApplicationUtil.isArticleBookmarked(fileContent, movie.ID))
                    service?.let { callforAddBookmark(it, bookmark_request, fileContent, index) }
                else {
                    if (!movie.ID.isNullOrEmpty() && !fileContent.isNullOrEmpty() && ApplicationUtil.isArticleBookmarked(fileContent, movie.ID)) {

                        service?.run {
                            // The remove URL is delete_bookmark from the home JSON, or "" when
                            // that is null or empty.
                            val url: String = MainActivity.mHomeJSON?.items?.delete_bookmark.let { value ->
                                if (!value.isNullOrEmpty()) value else ""
                            }
                            if (movie.LANGUAGE_ID.isNullOrEmpty()) {
                                movie.LANGUAGE_ID = Helper.getIntValueFromPrefs(mContext!!, "preferred_language").toString()
                            } else {
                                if (movie.LANGUAGE_ID != "1" && movie.LANGUAGE_ID != "2") {
                                    movie.LANGUAGE_ID = Helper.getIntValueFromPrefs(mContext!!, "preferred_language").toString()
                                }
                            }
                            if (!movie.ID.isNullOrEmpty() && !movie.LANGUAGE_ID.isNullOrEmpty()) {
                                // The remove body is a JSON array holding one
                                // BookmarkRemoveRequest.
                                val bookmark_remove_request = BookmarkRemoveRequest(movie.ID!!, model.getmEmail(), model.userID, movie.LANGUAGE_ID!!)
                                val arraylist = java.util.ArrayList<BookmarkRemoveRequest>()
                                arraylist.add(bookmark_remove_request)
                                val article_bookmark_remove_request_gson = Gson().toJson(arraylist)
                                removeBookmark(url, article_bookmark_remove_request_gson)
                                        ?.subscribeOn(Schedulers.io())
                                        ?.observeOn(AndroidSchedulers.mainThread())
                                        ?.doOnSubscribe { }
                                        ?.doOnComplete { }
                                        ?.doOnError { }
                                        ?.subscribe({ result: BookmarkSuccess ->
                                            try {
                                                // Success is recognised only by a message containing
                                                // "Successfully", case-sensitive. Any other reply
                                                // leaves the file and the flag unchanged.
                                                if (!result.message.isNullOrEmpty() && result.message!!.contains("Successfully")) {
                                                    val bookMarkData = Gson().fromJson(fileContent, ArticleBookmarkListResponse::class.java)
                                                    if (arraylist.isNotEmpty() && !bookMarkData?.bookmarks.isNullOrEmpty()) {
                                                        for (position in 0 until arraylist.size) {
                                                            // For each removed ID, only the first matching entry
                                                            // in the file is dropped, and the file is then
                                                            // written back. If the file holds no bookmark list,
                                                            // it is saved unchanged.
                                                            for (i in 0 until bookMarkData!!.bookmarks!!.size) {
                                                                if (bookMarkData.bookmarks?.get(i)?.ID == arraylist[position].ID) {
                                                                    bookMarkData.bookmarks?.removeAt(i)
                                                                    break
                                                                }
                                                            }
                                                        }
                                                    }
                                                    val toJson = Gson().toJson(bookMarkData)
                                                    Helper.savejsonfile(mContext!!, toJson, "cahindibookmarks.txt")
                                                    val sortutil =
                                                            parentFragment as HomeCaFragment
                                                    val view = sortutil.requireView().findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.iv_bookmark)
                                                    view?.setImageDrawable(ResourcesCompat.getDrawable(mContext?.resources!!, R.drawable.ic_bookmark, null))
                                                    MyToast.getToast(mContext, mContext?.resources?.getString(R.string.bookmark_removed_successfully))
                                                    val story = mcaFeedList[index] as Doc
                                                    story.isBookmark = false
                                                    story.doc_type = "article_doc_type"
                                                }
                                            } catch (e: Exception) {
                                            }
                                        }, ProviderUtitlity.onErrorLog())

                            }
                        }

                    }
                }
            }} else {
                // With no bookmark file yet, adding is the only possible action, and the empty
                // content makes the success handler start a new list.
                service?.let { callforAddBookmark(it, bookmark_request, "", index) }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Posts the request as JSON to add_bookmark, or to "" when that is missing. On a
     * "Successfully" reply it records the bookmark in the local file, turns the shared icon red
     * and sets the row's flag. Any exception in the handler is swallowed.
     */
    fun callforAddBookmark(networkService: NetworkService, bookmark_request: ArticleBookmarkAddRequest, fileContent: String?, index: Int) {
        val url: String = MainActivity.mHomeJSON?.items?.add_bookmark.let { value ->
            if (!value.isNullOrEmpty()) value else ""
        }
        val article_bookmark_request_gson = Gson().toJson(bookmark_request)
        val service = networkService
        service.addBookmark(url, article_bookmark_request_gson)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.doOnSubscribe { }
                ?.doOnComplete { }
                ?.doOnError { }
                ?.subscribe({ result: BookmarkSuccess ->
                    try {
                        if (!result.message.isNullOrEmpty() && result.message!!.contains("Successfully")) {
                            val bookmark = Bookmark(bookmark_request.BOOKMARK_SECTION, bookmark_request.ID, bookmark_request.LANGUAGE_ID,
                                    bookmark_request.THUMBNAIL_PATH, bookmark_request.TITLE, bookmark_request.TYPE)
                            if (!fileContent.isNullOrEmpty()) {
                                val bookMarkData = Gson().fromJson(fileContent, ArticleBookmarkListResponse::class.java)
                                // The new bookmark is put first in the saved list. If the parsed
                                // file has no list, nothing is added, but the file is saved again.
                                bookMarkData?.bookmarks?.add(0, bookmark)
                                val toJson = Gson().toJson(bookMarkData)
                                Helper.savejsonfile(mContext!!, toJson, "cahindibookmarks.txt")
                            } else {
                                // With no earlier content, a new list holding only this bookmark
                                // becomes the file.
                                val bookmarks = java.util.ArrayList<Bookmark>()
                                bookmarks.add(bookmark)

                                val toJson = Gson().toJson(ArticleBookmarkListResponse(bookmarks))
                                Helper.savejsonfile(mContext!!, toJson, "cahindibookmarks.txt")
                            }
                            val sortutil =
                                    parentFragment as HomeCaFragment
                            val view = sortutil.requireView().findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.iv_bookmark)
                            view?.setImageDrawable(ResourcesCompat.getDrawable(mContext?.resources!!, R.drawable.ic_bookmark_red, null))
                            MyToast.getToast(mContext, mContext?.resources?.getString(R.string.bookmark_saved_successfully))
                            val story = mcaFeedList[index] as Doc
                            story.isBookmark = true
                            story.doc_type = "article_doc_type"
                        }
                    } catch (e: Exception) {
                    }
                }, ProviderUtitlity.onErrorLog())
    }

    fun shareArticle(movie: Doc?) {
        val content_type_value = mSubCategory?.contenttype
        // The analytics event is sent before anything else. It needs contenttype to be non-null
        // and mContext to be an Activity.
        Helper.sendEventNameToGA(mContext as Activity, "Share", "Article List", "Share", content_type_value!!)
        mContext?.run {
            movie?.let {
                // A null or empty YOUTUBE_VIDEO_ID takes the article branch below.
                // The video text joins title, summary, watch link, promo line and store URL with
                // no separators.
                if (!it.YOUTUBE_VIDEO_ID.isNullOrEmpty()) {
                    val shareBody = it.TITLE + if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Html.fromHtml(it.SUMMARY, Html.FROM_HTML_MODE_COMPACT)
                    } else {
                        Html.fromHtml(it.SUMMARY)
                    } +
                            "https://www.youtube.com/watch?v=" + it.YOUTUBE_VIDEO_ID + "To Read More Download #1 Current Affairs App" +
                            (resources?.let { it1 ->
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    Html.fromHtml(it1.getString(R.string.googleplay_url),
                                            Html.FROM_HTML_MODE_COMPACT)
                                } else {
                                    Html.fromHtml(it1.getString(R.string.googleplay_url))
                                }
                            })
                    val sharingIntent = Intent(android.content.Intent.ACTION_SEND)
                    sharingIntent.type = "text/plain"
                    val shareSubBody = "Sub: " + it.TITLE
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubBody)
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
                    startActivity(Intent.createChooser(sharingIntent, "Share this Article"))
                } else {
                    if (TextUtils.isEmpty(it.URL_TITLE)) {
                        // Used when there is no video and URL_TITLE is empty: title and
                        // HTML-stripped body are joined with indented line breaks. The app link is
                        // then appended, and trimIndent removes the shared leading spaces and the
                        // blank first and last lines.
                        val shareBody = "\n                    " + it.TITLE +
                                "\n                    " + Html.fromHtml(it.BODY) + "\n                    " +
                                "\n                    To Read More Download #1 Current Affairs App " + "\n                    "

                        val builderShareBody = StringBuilder()
                                .append(shareBody)
                                .append(resources?.let { it1 -> Html.fromHtml(it1.getString(R.string.googleplay_url)) })
                                .append("\n                    ")

                        val sharingIntent = Intent(android.content.Intent.ACTION_SEND)
                        sharingIntent.type = "text/plain"
                        val shareSubBody = "Sub: " + it.TITLE
                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubBody)
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, builderShareBody.toString().trimIndent())
                        startActivity(Intent.createChooser(sharingIntent, "Share this Article"))
                    } else {
                        // A non-empty URL_TITLE takes this branch: instead of a text share,
                        // Helper.buildDeepLink is given DEEP_LINK_URL and the Doc.
                        Helper.buildDeepLink(this, DEEP_LINK_URL, it)

                    }
                }
            }
        }
    }


    /**
     * The parent's go-to-top, bookmark and share buttons are shared by all tabs, which the pager
     * creates at once; the pager resumes only the tab on screen, so they are bound here.
     */
    private fun bindCardButtons() {
        val sortutil =
            parentFragment as HomeCaFragment
        val tv_gototop_ca = sortutil.tv_gototop_ca
        // Go-to-top scrolls this tab's own list, because the listener is replaced on every resume.
        tv_gototop_ca?.setOnClickListener {
            val recyclerView = requireView().findViewById<RecyclerView>(R.id.rv_ca_list_item)
            recyclerView?.smoothScrollToPosition(0)
        }
        var view = sortutil.requireView().findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.iv_bookmark)
        // current_index is read when the button is clicked, not when it is bound, so the click
        // acts on the card showing at that moment.
        view?.setOnClickListener(View.OnClickListener { callforlogin(current_index) })
        view = sortutil.requireView().findViewById(R.id.iv_share)
        view?.setOnClickListener(View.OnClickListener {
            // Share ignores ad rows and out-of-range positions, because getOrNull and the Doc
            // check both fall through.
            val movie = mcaFeedList.getOrNull(current_index)
            if (movie is Doc)
                shareArticle(movie)

        })
    }

    override fun onResume() {
        super.onResume()
        if (mSubCategory != null) bindCardButtons()
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.rv_ca_list_item)
        // A null adapter means the first page has not arrived yet, so there is nothing to resync
        // or show.
        if (recyclerView?.adapter != null) {
            if (mcaFeedList.size > 0 && shouldExecuteOnResume) {
                // Bookmarks may have been removed meanwhile (on the bookmarks screen): the flags
                // follow the bookmark file again.
                val saved = if (ApplicationUtil.fileExists(requireContext(), "cahindibookmarks.txt"))
                    ApplicationUtil.readFile(requireContext(), "cahindibookmarks.txt") else ""
                for (row in mcaFeedList) if (row is Doc) row.isBookmark = ApplicationUtil.isArticleBookmarked(saved, row.ID)
                val recyclerView = requireView().findViewById<RecyclerView>(R.id.rv_ca_list_item)
                recyclerView?.adapter?.notifyDataSetChanged()
            }
            // The shared bookmark icon shows the card on screen of this tab.
            if (mcaFeedList.size > 0) showCard(current_index)
        }


    }

    override fun onPause() {
        super.onPause()
        // Any later resume will re-read the bookmark file and refresh the rows.
        shouldExecuteOnResume = true
    }

    override fun onDestroyView() {
        // Clearing stops pending feed callbacks, which call requireView, from running after the
        // view is gone.
        disposables.clear()
        super.onDestroyView()
    }

    companion object {
        const val ARG_DATA = "CAData"
        /**
         * ARG_LIST_GSON carries the SubCategory and ARG_DATA the Category, both as Parcelables.
         */
        const val ARG_LIST_GSON = "CADataList_GSON"
        const val DEEP_LINK_URL = "https://links.example"
        /**
         * Builds the fragment with both objects put into its arguments, so that onCreate can
         * restore them after the fragment is recreated.
         */
        fun newInstance(position: Int, mSubCategory: SubCategory?, mcategory: Category?): CaFragment {
            val categoryListFragment = CaFragment()
            val args = Bundle()
            args.putParcelable(ARG_LIST_GSON, mSubCategory)
            args.putParcelable(ARG_DATA, mcategory)
            categoryListFragment.arguments = args
            return categoryListFragment
        }
    }
}
