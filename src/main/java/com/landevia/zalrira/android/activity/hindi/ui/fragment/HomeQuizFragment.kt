/*
 * Shows a home tab as a vertical list of sections and loads one more section each time the user
 * scrolls near the end. newInstance packs a JSON list of SubCategory entries and a Category into
 * the arguments. onCreate unpacks them, and onActivityCreated requests section 0.
 * getFeedFromServer picks a source from the section's designType and urlDomain: the entry itself,
 * downloaded quizzes from DBHelper, or a Retrofit call through NetworkService. Each section it
 * keeps is appended to mFeedList and shown by bindAdapter, which inserts banner ads, creates or
 * refreshes the QuizListAdapter and installs the scroll listener that advances
 * msubcat_loadmore_Index, with loadMore stopping that listener from starting a load while one is
 * pending.
 */
package com.landevia.zalrira.android.activity.hindi.ui.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.data.model.Amd
import com.landevia.zalrira.android.activity.hindi.data.model.ads.AdsBannerCategory
import com.landevia.zalrira.android.activity.hindi.data.model.feed.Doc
import com.landevia.zalrira.android.activity.hindi.data.model.feed.MainResponse
import com.landevia.zalrira.android.activity.hindi.data.model.home.Category
import com.landevia.zalrira.android.activity.hindi.data.model.home.SubCategory
import com.landevia.zalrira.android.activity.hindi.data.model.quiz.QuizListItem
import com.landevia.zalrira.android.activity.hindi.data.retrofit.NetworkService
import com.landevia.zalrira.android.activity.hindi.data.retrofit.RestHttpApiClient
import com.landevia.zalrira.android.activity.hindi.database.DBHelper
import com.landevia.zalrira.android.activity.hindi.ui.activity.MainActivity
import com.landevia.zalrira.android.activity.hindi.ui.adapter.listadapter.QuizListAdapter
import com.landevia.zalrira.android.activity.hindi.utility.Constants
import com.landevia.zalrira.android.activity.hindi.utility.Helper
import com.landevia.zalrira.android.activity.hindi.utility.ProviderUtitlity
import com.landevia.zalrira.android.activity.hindi.utility.Utils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class HomeQuizFragment : Fragment() {
    /**
     * Set from the type, subLabel and subLabelEn of sections added without a network call, and a
     * null value keeps the previous one. The two labels reach the adapter only when bindAdapter
     * first creates it.
     */
    private var mParamType = ""
    private var mParamLabel = ""
    private var mParamLabelEn = ""
    /**
     * Parsed from ARG_LIST_GSON in onCreate. Its order is the order in which sections are loaded
     * and shown, and its size bounds msubcat_loadmore_Index through mTotlaSize.
     */
    private var subCategoryList: List<SubCategory>? = null
    /**
     * Read from ARG_DATA. The adapter is created only when this is non-null, and onResume uses its
     * ad_bucket_value.
     */
    var mcategory: Category? = null
    /**
     * The list behind the adapter: SubCategory sections in load order plus up to two
     * AdsBannerCategory entries placed by addAdtoList, hence the element type Any.
     */
    private val mFeedList = ArrayList<Any>()
    /**
     * The same sections without ads. onResume reads only its size, to tell whether anything has
     * been shown yet.
     */
    private val mFeedList_withoutads = ArrayList<Any>()

    /**
     * True while a section load is pending. bindAdapter clears it, and so does a section that
     * adds nothing, so paging goes on past it.
     */
    private var loadMore = true
    /**
     * Created once, on the first bindAdapter that has an attached activity and a category. Later
     * binds only notify it.
     */
    private var mAdapter: QuizListAdapter? = null
    /**
     * Holds the Rx subscriptions of the network loads so that onDestroyView can cancel them.
     */
    private val disposables = CompositeDisposable()

    /**
     * Both are refreshed from the layout manager on every scroll and then compared in the near-end
     * test.
     */
    private var totalItemCount = 0
    private var lastVisibleItem: Int = 0
    /**
     * The next section loads once the last visible position is within two items of the item count.
     */
    private val visibleThreshold = 2
    /**
     * Index into subCategoryList of the section most recently requested. The scroll listener
     * increments it before each load, and the offline path steps it back.
     */
    var msubcat_loadmore_Index = 0

    /**
     * Number of sections, set in onActivityCreated. Paging stops once msubcat_loadmore_Index
     * reaches it.
     */
    var mTotlaSize = 0

    /**
     * Starts paging by loading section 0 and wires up pull-to-refresh. It runs after onCreateView,
     * so requireView is valid here. If the list is null or empty, or the fragment is detached,
     * nothing loads and no refresh listener is set.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)


        if (subCategoryList != null && subCategoryList!!.size > 0 && activity != null) {
            mTotlaSize = subCategoryList!!.size


            // Only bindAdapter adds the scroll listener, so no further section is requested until
            // this first load binds one.
            getFeedFromServer(msubcat_loadmore_Index)
            Log.e(
                "subCategoryList",
                "subCategoryList - " + subCategoryList.toString() + " position " + subCategoryList?.size
            )


            val mSwipeRefreshLayout: SwipeRefreshLayout? =
                requireView().findViewById(R.id.srl_refresh_home)

            // When online, a refresh only reselects the activity's current bottom-navigation item.
            // This listener itself neither clears mFeedList nor stops the spinner.
            mSwipeRefreshLayout?.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener {
                if (activity != null) {
                    if (Helper.isConnected(activity!!)) {
                        if (activity is MainActivity) {

                            if ((activity as MainActivity).bottomNavigationView != null) {
                                (activity as MainActivity).bottomNavigationView!!.selectedItemId =
                                    (activity as MainActivity?)!!.selectedCategoryIndex
                            }
                        }
                    } else {
                        // Offline: stop the spinner that the pull started and tell the user.
                        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_refresh_home)?.isRefreshing =
                            false
                        Toast.makeText(
                            activity,
                            R.string.no_internet,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            })

        }

    }

    /**
     * Each ad slot is inserted at most once per fragment instance. addAdtoList sets these flags
     * right after inserting.
     */
    private var is_top_added: Boolean = false
    private var is_bottom_added: Boolean = false

    /**
     * Rebuilds the section list from its JSON argument. Gson returns null for a null string, so a
     * missing ARG_LIST_GSON leaves subCategoryList null and onActivityCreated loads nothing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // The TypeToken keeps the generic element type that a plain class literal would lose,
            // so the entries come back as SubCategory objects rather than maps.
            val type = object : TypeToken<ArrayList<SubCategory>>() {}.type
            val gson = Gson()
            subCategoryList = gson.fromJson(
                requireArguments().getString(ARG_LIST_GSON),
                type
            )
            mcategory = arguments?.getParcelable(ARG_DATA)
        }
    }

    companion object {
        const val ARG_LIST_GSON = "DataList_GSON"
        const val ARG_DATA = "CAData"

        /**
         * Packs the section list as a JSON string and the category as a Parcelable. onCreate reads
         * both back under the same keys.
         */
        fun newInstance(gson: String, category: Category): HomeQuizFragment {
            val fragment = HomeQuizFragment()
            val args = Bundle()
            args.putString(ARG_LIST_GSON, gson)
            args.putParcelable(ARG_DATA, category)

            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_home, container, false)

    /**
     * Loads the section at position and appends it if it has content. The branch is chosen by the
     * lowercased designType. Button and web_view entries, and listing entries with random_quiz,
     * are added as they stand. A listing with subKey my_quiz takes downloaded quizzes, and other
     * listings fetch from the server named by urlDomain. An unknown designType only clears
     * loadMore. position must be a valid index, because get on the list throws otherwise.
     */
    fun getFeedFromServer(position: Int) {

        // This requires an attached fragment, because activity!! throws otherwise. When offline it
        // returns without binding, steps the index back and lets a later scroll try again.
        if (!Utils.isInternetAvailable(activity!!)) {
            Toast
                .makeText(activity, R.string.no_internet, Toast.LENGTH_SHORT)
                .show()
            // At position 3 the index becomes 2, and the next near-end scroll increments it back
            // to 3 to retry. At position 0 it stays 0, so that scroll moves on to 1.
            msubcat_loadmore_Index = maxOf(position - 1, 0)
            loadMore = false
            return
        }

        // A null list, entry or designType makes the chained value null, and null.equals(...) is
        // false here, so the check falls through to the next branch.
        if (subCategoryList?.get(position)?.designType?.lowercase()
                .equals("button", ignoreCase = false)
        ) {
            // A button section is shown from its own data, with no request.
            mFeedList.add(subCategoryList!![position])
            mFeedList_withoutads.add(subCategoryList!![position])
            subCategoryList!![position].type?.let {
                mParamType = it
            }

            subCategoryList!![position].subLabel?.let {
                mParamLabel = it
            }
            subCategoryList!![position].subLabelEn?.let {
                mParamLabelEn = it
            }
            bindAdapter()
        } else if (subCategoryList?.get(position)?.designType?.lowercase()
                .equals("listing", ignoreCase = false)
        ) {

            // my_quiz is matched exactly and case-sensitively, unlike designType.
            if (!subCategoryList?.get(position)?.subKey.isNullOrEmpty()
                && subCategoryList?.get(position)?.subKey.equals("my_quiz")
            ) {
                // With no downloaded quizzes the section is dropped and only loadMore is cleared.
                if (!DBHelper.getAllListDownloadedQuizzes(activity).isNullOrEmpty()) {
                    // The query runs a second time here to get the list itself, and the cast
                    // expects QuizListItem entries.
                    val mDownloadedQuizzes =
                        DBHelper.getAllListDownloadedQuizzes(activity) as ArrayList<QuizListItem>?
                    val categoryArr: ArrayList<QuizListItem> = ArrayList()

                    val subCat = subCategoryList?.get(position)
                    // At most the first five quizzes are shown. With 8 downloaded, indices 0 to 4
                    // are copied; with 3, all three are.
                    if (mDownloadedQuizzes!!.size > 5) {
                        for (i in 0..4) {
                            categoryArr.add(mDownloadedQuizzes[i])
                        }
                    }else{
                        categoryArr.addAll(mDownloadedQuizzes)
                    }

                    // The quizzes are appended to the section's existing datarraylist rather than
                    // replacing it.
                    subCat?.datarraylist?.addAll(categoryArr)

                    subCat?.let {
                        mFeedList.add(subCat)
                        mFeedList_withoutads.add(subCat)
                    }

                    subCategoryList?.get(position)?.type?.let {
                        mParamType = it
                    }

                    subCategoryList?.get(position)?.subLabel?.let {
                        mParamLabel = it
                    }
                    subCategoryList?.get(position)?.subLabelEn?.let {
                        mParamLabelEn = it
                    }

                    bindAdapter()
                } else loadMore = false

            } else if (!subCategoryList?.get(position)?.random_quiz.isNullOrEmpty()) {
                // A random_quiz section needs no fetch, so it is added as it stands.
                mFeedList.add(subCategoryList!![position])
                mFeedList_withoutads.add(subCategoryList!![position])
                subCategoryList!![position].type?.let {
                    mParamType = it
                }

                subCategoryList!![position].subLabel?.let {
                    mParamLabel = it
                }
                subCategoryList!![position].subLabelEn?.let {
                    mParamLabelEn = it
                }
                bindAdapter()
            } else {
                // urlDomain selects which base URL is read from MainActivity.mHomeJSON:
                // quiz_baseurl here, ca_baseurl or jagrantv_baseurl in the branch below.
                if (subCategoryList?.get(position)?.urlDomain?.lowercase()
                        .equals("quiz_baseurl")
                ) {
                    // The try covers only building and subscribing the request. The Rx callbacks
                    // run later, and their errors go to the handler passed to subscribe, not to
                    // this catch.
                    try {
                        // If mHomeJSON or base_url_quiz is null, networkService is null. The ?.
                        // chain below then sends no request and binds nothing, and paging goes on.
                        val networkService =
                            MainActivity
                                .mHomeJSON
                                ?.items
                                ?.base_url_quiz
                                ?.let {
                                    RestHttpApiClient.getClient(
                                        it
                                    ).create(
                                        NetworkService::class.java
                                    )
                                }


                        // subKey holds the request path and query. An empty one, or a detached
                        // fragment, aborts the load, with a retry toast when an activity is
                        // present.
                        val listingPath = subCategoryList?.get(position)?.subKey

                        if (listingPath.isNullOrEmpty() || activity == null) {
                            if (activity != null)
                                Toast.makeText(
                                    activity,
                                    R.string.try_again,
                                    Toast.LENGTH_SHORT
                                ).show()
                            loadMore = false
                            return
                        }

                        // The language preference adds a search filter. For example, a subKey of
                        // list?page=1 becomes list?page=1&search[0][lang]=en for English and ends
                        // in =hi otherwise. The & is appended directly, so subKey must already
                        // carry a query string.
                        val params: String = if (Helper.getIntValueFromPrefs(
                                activity!!,
                                "preferred_language"
                            ) ==
                            Constants.KEY_LANG_ENGLISH
                        ) {
                            "$listingPath&search[0][lang]=en"
                        } else
                            "$listingPath&search[0][lang]=hi"

                        // The request runs on the IO scheduler and its result arrives on the main
                        // thread, so the callbacks can touch views and the lists directly.
                        // doOnSubscribe shows the spinner.
                        networkService
                            ?.getQuizListData(params)
                            ?.subscribeOn(Schedulers.io())
                            ?.observeOn(AndroidSchedulers.mainThread())
                            ?.doOnSubscribe {
                                requireView().findViewById<SwipeRefreshLayout>(R.id.srl_refresh_home)?.isRefreshing =
                                    true
                            }?.doOnComplete {
                                // On completion the spinner stops only when msubcat_loadmore_Index
                                // is at least mFeedList.size, and that size counts ad entries as
                                // well as sections.
                                if (msubcat_loadmore_Index >= mFeedList.size) {
                                    requireView().findViewById<SwipeRefreshLayout>(R.id.srl_refresh_home)?.isRefreshing =
                                        false
                                }
                            }
                            ?.doOnError {
                                // A failed request stops the spinner and lets paging go on.
                                requireView().findViewById<SwipeRefreshLayout>(R.id.srl_refresh_home)?.isRefreshing =
                                    false
                                loadMore = false
                            }
                            ?.subscribe(
                                { response ->
                                    if (!response.isNullOrEmpty()) {
                                        val subCat = subCategoryList?.get(position)
                                        // Only the first five quizzes are kept, each marked
                                        // is_downloaded when the DB holds a quiz with its testId.
                                        // For example, 12 results keep indices 0 to 4.
                                        if(response.size>5){
                                            val tempQuizList:ArrayList<QuizListItem> = ArrayList()
                                            for(i in 0..4){

                                                val quizitem=response[i]
                                                if(quizitem != null){
                                                    quizitem.is_downloaded = DBHelper.getQuizwithquizID(activity, response[i]?.testId)?.size!! > 0
                                                }

                                                tempQuizList.add(response[i])
                                            }
                                            subCat?.datarraylist?.addAll(tempQuizList)
                                        }else{
                                            // With five or fewer results, every item is marked and
                                            // the whole response is appended.
                                            for(i in 0..(response.size-1)){
                                                val quizitem=response[i]
                                                if(quizitem != null){
                                                    quizitem.is_downloaded = DBHelper.getQuizwithquizID(activity, response[i]?.testId)?.size!! > 0
                                                }
                                            }
                                            subCat?.datarraylist?.addAll(response)
                                        }

                                        subCat?.let {
                                            mFeedList.add(subCat)
                                            mFeedList_withoutads.add(subCat)
                                        }
                                        bindAdapter()
                                    } else {
                                        // An empty response adds no section and lets paging go on.
                                        loadMore = false
                                    }
                                },
                                ProviderUtitlity.onErrorLog()
                            )?.let { disposables.add(it) }
                        // Without a service the chain above sent nothing and no callback will
                        // clear loadMore, so it is cleared here.
                        if (networkService == null) loadMore = false

                    } catch (e: Exception) {
                    }

                } else {
                    try {
                        // Same flow as the quiz branch, but against the CA or jagrantv base URL.
                        // Any other urlDomain leaves networkService null, which is handled after
                        // the chain.
                        val networkService: NetworkService? =
                            if (subCategoryList?.get(position)?.urlDomain?.lowercase()
                                    .equals("ca_baseurl")
                            ) {
                                MainActivity
                                    .mHomeJSON
                                    ?.items
                                    ?.baseUrlCA
                                    ?.let {
                                        RestHttpApiClient.getClient(
                                            it
                                        ).create(
                                            NetworkService::class.java
                                        )
                                    }
                            } else if (subCategoryList?.get(position)?.urlDomain?.lowercase()
                                    .equals("jagrantv_baseurl")
                            ) {
                                MainActivity
                                    .mHomeJSON
                                    ?.items
                                    ?.baseUrljagrantv
                                    ?.let {
                                        RestHttpApiClient.getClient(
                                            it
                                        ).create(
                                            NetworkService::class.java
                                        )
                                    }
                            } else
                                null

                        val listingPath = subCategoryList?.get(position)?.subKey

                        if (listingPath.isNullOrEmpty() || activity == null) {
                            if (activity != null)
                                Toast.makeText(
                                    activity,
                                    R.string.try_again,
                                    Toast.LENGTH_SHORT
                                ).show()
                            loadMore = false
                            return
                        }

                        // Feed requests use a plain lang parameter built from the language
                        // constants instead of the quiz search filter.
                        val params: String = if (Helper.getIntValueFromPrefs(
                                activity!!,
                                "preferred_language"
                            ) ==
                            Constants.KEY_LANG_ENGLISH
                        ) {
                            "$listingPath&lang=${Constants.KEY_LANG_ENGLISH}"
                        } else
                            "$listingPath&lang=${Constants.KEY_LANG_Hindi}"

                        networkService
                            ?.getFeedData(params)
                            ?.subscribeOn(Schedulers.io())
                            ?.observeOn(AndroidSchedulers.mainThread())
                            ?.doOnSubscribe {
                                requireView().findViewById<SwipeRefreshLayout>(R.id.srl_refresh_home)?.isRefreshing =
                                    true
                            }?.doOnComplete {
                                if (msubcat_loadmore_Index >= mFeedList.size) {
                                    requireView().findViewById<SwipeRefreshLayout>(R.id.srl_refresh_home)?.isRefreshing =
                                        false
                                }
                            }
                            ?.doOnError {
                                requireView().findViewById<SwipeRefreshLayout>(R.id.srl_refresh_home)?.isRefreshing =
                                    false
                                loadMore = false
                            }
                            ?.subscribe(
                                { response: MainResponse? ->
                                    val mFeedsList = response?.responseData?.docs
                                    if (!mFeedsList.isNullOrEmpty()) {
                                        val subCat = subCategoryList?.get(position)
                                        // As with quizzes, at most five docs are appended. For
                                        // example, 7 docs keep indices 0 to 4.
                                        if(mFeedsList.size>5){
                                            val tempDocList:ArrayList<Doc> = ArrayList()
                                            for(i in 0..4){
                                                tempDocList.add(mFeedsList[i])
                                            }
                                            subCat?.datarraylist?.addAll(tempDocList)
                                        }else{
                                            subCat?.datarraylist?.addAll(mFeedsList)
                                        }

                                        subCat?.let {
                                            mFeedList.add(subCat)
                                            mFeedList_withoutads.add(subCat)
                                        }
                                        bindAdapter()
                                    } else loadMore = false
                                },
                                ProviderUtitlity.onErrorLog()
                            )?.let { disposables.add(it) }
                        // As in the quiz branch, a missing service means no callback will clear
                        // loadMore.
                        if (networkService == null) loadMore = false

                    } catch (e: Exception) {
                    }

                }
            }

        } else if (subCategoryList?.get(position)?.designType?.lowercase()
                .equals("web_view", ignoreCase = false)
        ) {
            // web_view sections carry their own content and are added without a request.
            mFeedList.add(subCategoryList!![position])
            mFeedList_withoutads.add(subCategoryList!![position])
            subCategoryList!![position].type?.let {
                mParamType = it
            }

            subCategoryList!![position].subLabel?.let {
                mParamLabel = it
            }
            subCategoryList!![position].subLabelEn?.let {
                mParamLabelEn = it
            }
            bindAdapter()
        } else loadMore = false
    }

    /**
     * Adds ads, shows the updated list, clears loadMore and installs the paging scroll listener
     * again. It is called on the main thread from each branch that added a section, either
     * directly or from an Rx callback. Exceptions are swallowed, and one thrown before loadMore is
     * cleared leaves it true.
     */
    private fun bindAdapter() {

        try {
            addAdtoList()
            if (mAdapter != null) {
                // The notification is posted rather than called directly, so it runs after the
                // current call returns.
                Handler(Looper.getMainLooper()).post { mAdapter?.notifyDataSetChanged() }

            } else {
                // Without an attached activity or a category no adapter is made. The sections stay
                // in mFeedList, and the next bind tries again.
                if (activity != null && mcategory != null) {
                    // The adapter receives mFeedList and the labels current at this moment. Later
                    // label changes do not reach it.
                    mAdapter = QuizListAdapter(
                        activity!!,
                        mFeedList,
                        mcategory!!,
                        mParamLabel, mParamLabelEn
                    )


                    requireView().findViewById<RecyclerView>(R.id.rv_home)?.layoutManager =
                        LinearLayoutManager(activity)
                    requireView().findViewById<RecyclerView>(R.id.rv_home)?.itemAnimator =
                        DefaultItemAnimator()
                    requireView().findViewById<RecyclerView>(R.id.rv_home)?.adapter = mAdapter
                }
            }


            // Clearing the flag lets the scroll listener request the next section.
            loadMore = false

            // Removing every earlier listener first leaves exactly one paging listener, however
            // many times this runs.
            requireView().findViewById<RecyclerView>(R.id.rv_home)?.clearOnScrollListeners()
            requireView().findViewById<RecyclerView>(R.id.rv_home)
                ?.addOnScrollListener(object : RecyclerView.OnScrollListener() {

                    // Runs on each scroll. When no load is pending and the list is near its end,
                    // it marks a load pending and requests the next section. Once the index passes
                    // the last section, loadMore stays true, so no further loads start. It also
                    // forwards dy to MainActivity.hideonscroll.
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        try {

                            val layoutManager: LinearLayoutManager =
                                recyclerView.layoutManager as LinearLayoutManager

                            totalItemCount = layoutManager.itemCount
                            lastVisibleItem = layoutManager
                                .findLastVisibleItemPosition()

                            synchronized(this) {

                                // For example, 6 items with last visible position 4 gives 6 <= 4 +
                                // 2, so the next section loads. With last visible position 3 it
                                // waits.
                                if (!loadMore
                                    && totalItemCount <= lastVisibleItem + visibleThreshold
                                ) {
                                    Log.e(
                                        HomeQuizFragment::class.java.simpleName,
                                        "Load data"
                                    )
                                    // tester variable to know if list
                                    // is being loaded or not.
                                    loadMore =
                                        true

                                    msubcat_loadmore_Index++

                                    if (msubcat_loadmore_Index < mTotlaSize) {
                                         getFeedFromServer(msubcat_loadmore_Index)
                                        Log.e(
                                            HomeQuizFragment::class.java.simpleName,
                                            "Load data" + msubcat_loadmore_Index
                                        )
                                    } else
                                        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_refresh_home)?.isRefreshing =
                                            false


                                } else {
                                    // Otherwise, with a load pending or the list not near its end,
                                    // it just stops the spinner. While loadMore is true this
                                    // happens on every scroll.
                                    requireView().findViewById<SwipeRefreshLayout>(R.id.srl_refresh_home)?.isRefreshing =
                                        false
                                }
                            }
                            (activity as MainActivity).hideonscroll(dy)
                        } catch (e: Exception) {
                            // Any failure here, including a host activity that is not a
                            // MainActivity, stops the spinner and prints the stack trace.
                            requireView().findViewById<SwipeRefreshLayout>(R.id.srl_refresh_home)?.isRefreshing =
                                false
                            e.printStackTrace()
                        }
                    }

                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                    }
                })

        } catch (e: Exception) {

        }


    }


    /**
     * Reposts notifyDataSetChanged through the handler until the RecyclerView is not computing a
     * layout. RecyclerView throws if an adapter notifies it during a layout pass.
     */
    protected fun postAndNotifyAdapter(
        handler: Handler,
        recyclerView: RecyclerView,
        adapter: RecyclerView.Adapter<*>
    ) {
        handler.post {
            if (!recyclerView.isComputingLayout()) {

                adapter.notifyDataSetChanged()
            } else {
                postAndNotifyAdapter(
                    handler,
                    recyclerView,
                    adapter
                )
            }
        }
    }

    /**
     * Set by onPause, so onResume skips the refresh path on the first resume and runs it on every
     * resume after a pause.
     */
    var shouldExecuteOnResume: Boolean = false

    /**
     * When the fragment is returned to with sections already shown, it repeats the refresh path:
     * reselect the bottom-navigation item when online, otherwise stop the spinner and show a
     * toast. It then asks MainActivity to load the bottom sticky ad for the category's ad bucket,
     * when one is set. Failures here are swallowed.
     */
    override fun onResume() {


        try {
            super.onResume()

            if (requireView().findViewById<RecyclerView>(R.id.rv_home)?.adapter !=
                null
            ) {
                if (mFeedList_withoutads.size > 0 &&
                    shouldExecuteOnResume
                    && activity != null) {
                    if (Helper.isConnected(activity!!)) {

                        if (activity is MainActivity) {
                            if ((activity as MainActivity).bottomNavigationView != null) {


                                (activity as MainActivity).bottomNavigationView!!.selectedItemId =
                                    (activity as MainActivity?)!!.selectedCategoryIndex
                            }
                        }

                    } else {
                        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_refresh_home)?.isRefreshing =
                            false
                        Toast.makeText(
                            activity,
                            R.string.no_internet,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }


            }

            if (activity != null) {
                mcategory?.ad_bucket_value?.let {
                    (activity as MainActivity).loadBottomSticky(it)
                }
            }
        } catch (e: Exception) {
        }

    }

    override fun onPause() {
        super.onPause()
        shouldExecuteOnResume = true
    }

    override fun onDestroyView() {
        // Clearing disposes pending requests, so no callback calls requireView after the view is
        // gone. Unlike dispose, clear keeps the composite usable for a new view.
        disposables.clear()
        super.onDestroyView()
    }

    /**
     * Inserts one top and one bottom banner into mFeedList, each only once, when its ad code from
     * Amd is set and is not N/A. With sections A, B, C the top ad goes to index 2, giving A, B,
     * ad, C. When later sections bring the size to 6, the bottom ad goes to index 5, giving A, B,
     * ad, C, D, ad, E.
     */
    fun addAdtoList() {
        try {
            // addition of ad on top
            if (mFeedList.size >= 3) {
                if (!Amd.getInstance().ca_listing_top_300x250.isNullOrEmpty() && !Amd.getInstance().ca_listing_top_300x250.equals(
                        "N/A"
                    ) && !is_top_added
                ) {
                    val mcAdMobModelTop = AdsBannerCategory()
                    mcAdMobModelTop.adCode = Amd.getInstance().ca_listing_top_300x250
                    mFeedList.add(2, mcAdMobModelTop)
                    is_top_added = true
                }
            }

            // addition of ad on bottom
            if (mFeedList.size >= 6) {
                if (!Amd.getInstance().ca_listing_bottom_300x250.isNullOrEmpty() && !Amd.getInstance().ca_listing_bottom_300x250.equals(
                        "N/A"
                    ) && !is_bottom_added
                ) {
                    val mcAdmobModelBottom = AdsBannerCategory()
                    mcAdmobModelBottom.adCode = Amd.getInstance().ca_listing_bottom_300x250
                    mFeedList.add(5, mcAdmobModelBottom)
                    is_bottom_added = true
                }
            }
        } catch (e: Exception) {
        }
    }

}
