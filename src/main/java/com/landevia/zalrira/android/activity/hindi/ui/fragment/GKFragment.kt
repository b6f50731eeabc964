/*
 * Shows one home tab as a scrolling list of sections, one section per subcategory passed in
 * through the arguments. onCreate parses the arguments, onActivityCreated requests the first
 * section, and getFeedFromServer either adds a section directly or fetches its docs over Retrofit.
 * Each new section goes through bindAdapter, which adds banner ads, refreshes the RecyclerView and
 * re-arms a scroll listener. Near the bottom, that listener asks for the next subcategory. The
 * loadMore flag, the section index and the two feed lists are shared state between these methods,
 * and onPause/onResume rebuild the ad slots.
 */
package com.landevia.zalrira.android.activity.hindi.ui.fragment

import android.os.Bundle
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
import com.landevia.zalrira.android.activity.hindi.data.retrofit.ApiInterface
import com.landevia.zalrira.android.activity.hindi.data.retrofit.RestHttpApiClient
import com.landevia.zalrira.android.activity.hindi.ui.activity.MainActivity
import com.landevia.zalrira.android.activity.hindi.ui.adapter.listadapter.HomeListAdapter
import com.landevia.zalrira.android.activity.hindi.utility.Constants
import com.landevia.zalrira.android.activity.hindi.utility.Helper
import com.landevia.zalrira.android.activity.hindi.utility.Utils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Locale

class GKFragment : Fragment() {


    /**
     * Position in subCategoryList of the section most recently requested; it starts at 0 and only
     * the scroll listener advances it, one step per trigger.
     */
    var msubcat_loadmore_Index = 0
    /**
     * Set by onPause so that the next onResume rebuilds the ad slots once, then cleared there.
     */
    var shouldExecuteOnResume = false
    private var mAdapter: HomeListAdapter? = null
    private var subCategoryList: List<SubCategory>? = null
    /**
     * Backing list of the adapter; it holds section objects (SubCategory) and AdsBannerCategory
     * entries inserted by addAdtoList.
     */
    private val mFeedList = ArrayList<Any>()
    /**
     * Same sections as mFeedList but never with ads; onResume restores mFeedList from it before
     * ads are inserted again.
     */
    private val mFeedList_withoutads = ArrayList<Any>()
    /**
     * Number of rows left below the last visible one at which the next section is requested.
     */
    private val visibleThreshold = 4
    var mcategory: Category? = null
    private var lastVisibleItem = 0

    private var mParamType = ""
    private var mParamLabel = ""
    private var mParamLabelEn = ""
    private var totalItemCount: Int = 0
    /**
     * Gate for paging: while true the scroll listener requests nothing. Set true when a request
     * starts, and false again by bindAdapter or by the network callbacks.
     */
    private var loadMore: Boolean = true
    /**
     * Count of subcategories; paging stops once msubcat_loadmore_Index reaches it.
     */
    public var mTotlaSize: Int = 0
    /**
     * Ensure each ad slot is inserted at most once until onResume resets them.
     */
    private var is_bottom_added = false
    private var is_top_added = false
    private var scrollListener: RecyclerView.OnScrollListener? = null
    /**
     * The first load and the refresh wiring both need the inflated view, which is why they happen
     * here and not in onCreate. Nothing is loaded when the list is null or empty.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (subCategoryList != null) {
            if (subCategoryList!!.size > 0) {
                mTotlaSize = subCategoryList!!.size
                getFeedFromServer(msubcat_loadmore_Index)

                Log.e(
                    "subCategoryList",
                    "subCategoryList - ${subCategoryList} position ${subCategoryList?.size}"
                )

                // A refresh does not reload here directly; it re-selects the current bottom
                // navigation item in MainActivity. When offline it stops the spinner at once and
                // shows a toast.
                val swipe = requireView().findViewById<View>(R.id.srl_refresh_home) as SwipeRefreshLayout?
                swipe?.setOnRefreshListener {
                            val activity = activity
                            if (activity != null) {
                                if (Helper.isConnected(activity)) {
                                    if (activity is MainActivity) {

                                        activity.bottomNavigationView?.selectedItemId=activity.selectedCategoryIndex
                                    }
                                } else {
                                    (requireView().findViewById<View>(R.id.srl_refresh_home) as SwipeRefreshLayout?)?.isRefreshing = false

                                    Toast.makeText(activity, R.string.no_internet, Toast.LENGTH_SHORT).show()
                                }


                            }
                        }
            }
        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The list arrives as a Gson string and is parsed back into SubCategory objects; the
        // category comes as a Parcelable. A missing or null string leaves subCategoryList null,
        // and onActivityCreated then skips loading.
        if (arguments != null) {
            val layoutListType =
                object : TypeToken<ArrayList<SubCategory?>?>() {}.type
            subCategoryList =
                Gson().fromJson(arguments!!.getString(ARG_LIST_GSON), layoutListType)
                mcategory = arguments?.getParcelable(
                    ARG_DATA
                )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_home, container, false)
        return view
    }



    /**
     * Loads the subcategory at position and appends it as one section. A sent request resets
     * loadMore when its answer or failure arrives, so a failed or empty section lets paging go on.
     */
    fun getFeedFromServer(position: Int) {

        if (Utils.isInternetAvailable(requireActivity())) {
            // The design type decides how a section is filled. Types not listed below, or a null
            // type, add nothing and call no callback.
            val designType = subCategoryList?.get(position)?.designType?.lowercase(Locale.getDefault())

            when (designType) {
                "button", "web_view" -> {
                    // These types need no network data; the subcategory itself becomes the
                    // section, and its type and labels are kept for the adapter.
                    mFeedList.add(subCategoryList!![position])
                    mFeedList_withoutads.add(subCategoryList!![position])
                    subCategoryList?.get(position)?.type?.let { mParamType = it }
                    subCategoryList?.get(position)?.subLabel?.let { mParamLabel = it }
                    subCategoryList?.get(position)?.subLabelEn?.let { mParamLabelEn = it }
                        bindAdapter()
                }

                "slider", "listing", "video" -> {
                    // Pick the API client by url domain
                    var apiInterface: ApiInterface? = null

                    val urlDomain = subCategoryList?.get(position)?.urlDomain?.lowercase(Locale.getDefault())
                    // Only the two listed domain keys give a client, built from base URLs held in
                    // MainActivity.mHomeJSON. Any other key, or a missing base URL, leaves
                    // apiInterface null.
                    apiInterface = when (urlDomain) {
                        "ca_baseurl" -> {
                            // use retrofit base url of CA
                            MainActivity.mHomeJSON?.items?.baseUrlCA?.let {
                                RestHttpApiClient.getClient(it)
                                    .create(ApiInterface::class.java)
                            }
                        }

                        "jagrantv_baseurl" -> {
                            // use retrofit base url of JAGRANTV
                            MainActivity.mHomeJSON?.items?.baseUrljagrantv?.let {
                                RestHttpApiClient.getClient(it)
                                    .create(ApiInterface::class.java)
                            }
                        }

                        else -> {
                            null
                        }
                    }
                    val subKey = subCategoryList?.get(position)?.subKey
                    if (subKey != null && subKey.isNotEmpty() && activity != null) {

                        // The language parameter is appended with '&', so subKey is expected to
                        // already contain a query string. For example, the subKey "feed?id=7" with
                        // English preferred becomes "feed?id=7&lang=" followed by
                        // Constants.KEY_LANG_ENGLISH.
                        var url =
                            if (Helper.getIntValueFromPrefs(
                                    requireActivity(),
                                    "preferred_language"
                                ) == Constants.KEY_LANG_ENGLISH
                            ) {
                                "${subKey}&lang=${Constants.KEY_LANG_ENGLISH}"
                            } else {
                                "${subKey}&lang=${Constants.KEY_LANG_Hindi}"
                            }

                        // The spinner is shown only when a request will actually be sent.
                        if (apiInterface != null) (requireView().findViewById<View>(R.id.srl_refresh_home) as SwipeRefreshLayout?)?.isRefreshing = true

                        apiInterface?.getHomeFeedData(url)?.enqueue(object : Callback<MainResponse?> {
                                override fun onResponse(
                                    call: Call<MainResponse?>,
                                    response: Response<MainResponse?>
                                ) {
                                    // The fragment's view may be gone by the time the answer
                                    // arrives; returning early avoids requireView throwing.
                                    if (view == null) return
                                    loadMore = false

                                    if (response.isSuccessful && response.body() != null) {
                                        var mainResponse = response.body()
                                        // The spinner is stopped only when the index is at or past
                                        // the current list size. For example, on the first load
                                        // the index is 0 and the list is empty, so it stops.
                                        if (msubcat_loadmore_Index >= mFeedList.size)
                                            (requireView().findViewById<View>(R.id.srl_refresh_home) as SwipeRefreshLayout?)?.isRefreshing =
                                                false

                                        if (mainResponse?.responseData != null) {
                                            if (mainResponse.responseData!!.docs != null && mainResponse.responseData!!.docs!!.isNotEmpty()) {
                                                if (mainResponse.responseData!!.docs != null) {

                                                    val category =
                                                        subCategoryList?.get(position)
                                                    // At most five docs are kept per section. With 12
                                                    // docs, only indexes 0 to 4 are added; with 3 docs,
                                                    // all three are added. In a slider, each kept doc
                                                    // gets the type "gk".
                                                    if (mainResponse.responseData!!.docs?.size!! > 5) {
                                                        var fiveItems =
                                                            ArrayList<Doc>()
                                                        for (index in 0..4) {
                                                            if (category?.designType?.lowercase(Locale.getDefault()) == "slider") {
                                                                mainResponse.responseData?.docs?.get(
                                                                    index
                                                                )?.type = "gk"
                                                            }
                                                            fiveItems.add(
                                                                mainResponse.responseData!!.docs!![index]
                                                            )
                                                        }
                                                        // Docs are appended to the SubCategory object
                                                        // itself, so the section carries its own rows into
                                                        // the adapter.
                                                        category?.datarraylist?.addAll(
                                                            fiveItems
                                                        )

                                                    } else {
                                                        category?.datarraylist?.addAll(
                                                            mainResponse.responseData!!.docs!!
                                                        )
                                                    }


                                                    // The section is added to both lists only when docs
                                                    // were returned. An empty answer adds nothing, but
                                                    // loadMore was already reset above, so scrolling can
                                                    // move on.
                                                    if (category != null) {
                                                        mFeedList.add(category)
                                                        mFeedList_withoutads.add(category)
                                                    }
                                                }
                                                bindAdapter()
                                            }
                                        }
                                    }


                                }

                                override fun onFailure(call: Call<MainResponse?>, t: Throwable) {
                                    if (view == null) return
                                    loadMore = false


                                    (requireView().findViewById<View>(R.id.srl_refresh_home) as SwipeRefreshLayout?)?.isRefreshing = false


                                }
                            })
                        // With no client, no callback will ever reset loadMore, so it is reset
                        // here to let the next scroll move past this section.
                        if (apiInterface == null) loadMore = false


                    } else {
                        activity?.let {
                            Toast.makeText(
                                it,
                                R.string.try_again, Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }

        } else {
            // Offline, nothing is requested and loadMore keeps whatever value it had.
            Toast.makeText(requireActivity(), R.string.no_internet, Toast.LENGTH_SHORT).show()
        }

    }




    /**
     * Ads are inserted before the adapter is notified, so their positions are part of the data the
     * adapter sees.
     */
    private fun bindAdapter() {
        addAdtoList()
        var view = requireView().findViewById<View>(R.id.rv_home) as RecyclerView?
        if (view?.adapter != null) {

            Log.e("Index_loaded", "" + msubcat_loadmore_Index)
            // Once an adapter exists, it shares mFeedList, so a full notify is enough to show new
            // sections and ads.
            view?.adapter?.notifyDataSetChanged()
        } else {
            if (activity != null) {

                // The adapter is created only on the first bind and only when a category was
                // passed in.
                if (mcategory!= null) {
                    mAdapter = HomeListAdapter(
                        requireActivity(),
                        mFeedList,
                        mcategory!!,
                        mParamLabel,
                        mParamLabelEn
                    )
                    view =
                        requireView().findViewById<View>(R.id.rv_home) as RecyclerView?
                    view?.layoutManager =
                        LinearLayoutManager(requireActivity())
                    view =
                        requireView().findViewById<View>(R.id.rv_home) as RecyclerView?
                    view?.itemAnimator = DefaultItemAnimator()
                    view =
                        requireView().findViewById<View>(R.id.rv_home) as RecyclerView?
                    view?.adapter = mAdapter
                }
            }
        }
        // A bind means the pending section has arrived, so paging is allowed again.
        loadMore = false
        val rvHome = requireView().findViewById<View>(R.id.rv_home) as RecyclerView?
        scrollListener?.let { rvHome?.removeOnScrollListener(it) }
        scrollListener =
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    try {
                        val linearLayoutManager =
                            recyclerView.layoutManager as LinearLayoutManager
                        totalItemCount = linearLayoutManager.itemCount
                        lastVisibleItem =
                            linearLayoutManager.findLastVisibleItemPosition()
                        // The lock is taken on the listener object, since this is the anonymous
                        // OnScrollListener.
                        synchronized(this) {
                            // Triggers when the total is no more than the last visible position
                            // plus the threshold. For example, with 10 rows and row 6 the last
                            // visible, 10 <= 6 + 4, so the next section is requested.
                            if (!loadMore && totalItemCount <= lastVisibleItem + visibleThreshold) {
                                Log.e(
                                    GKFragment::class.java.simpleName,
                                    "Load data"
                                )
                                loadMore = true
                                // The index advances before the range check, so after the last
                                // subcategory it passes mTotlaSize and every later trigger only
                                // stops the spinner.
                                msubcat_loadmore_Index = msubcat_loadmore_Index + 1
                                if (msubcat_loadmore_Index < mTotlaSize) {
                                    getFeedFromServer(msubcat_loadmore_Index)
                                    Log.e(
                                        GKFragment::class.java.simpleName,
                                        "Load data" + msubcat_loadmore_Index
                                    )
                                } else {
                                    (requireView().findViewById<View>(R.id.srl_refresh_home) as SwipeRefreshLayout?)?.isRefreshing =
                                        false

                                }
                            } else {
                                (requireView().findViewById<View>(R.id.srl_refresh_home) as SwipeRefreshLayout?)?.isRefreshing =
                                    false

                            }
                        }
                        (activity as MainActivity).hideonscroll(dy)
                    } catch (e: java.lang.Exception) {
                        (requireView().findViewById<View>(R.id.srl_refresh_home) as SwipeRefreshLayout?)?.isRefreshing =
                            false
                        e.printStackTrace()
                    }
                }

                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int
                ) {
                    super.onScrollStateChanged(recyclerView, newState)
                }
            }
        scrollListener?.let { rvHome?.addOnScrollListener(it) }
    }
    override fun onResume() {
        super.onResume()
        val adapter = requireView().findViewById<View>(R.id.rv_home) as RecyclerView?
        if (adapter?.adapter != null) {
            // Runs only after a pause and only when sections exist. Ads are stripped by restoring
            // the ad-free copy, and the slot flags are cleared so that bindAdapter inserts fresh
            // ads.
            if (mFeedList_withoutads.size > 0 && shouldExecuteOnResume) {
                mFeedList.clear()
                mFeedList.addAll(mFeedList_withoutads)

                is_top_added = false
                is_bottom_added = false
                val activity = activity
                if (activity != null) {
                    (activity as MainActivity).set_top_adloaded(false)
                    (activity as MainActivity).set_bottom_adloaded(false)
                    // The bottom sticky ad is reloaded only when the category has an ad bucket
                    // value.
                    mcategory?.ad_bucket_value?.let {
                        (activity as MainActivity).loadBottomSticky(
                            it
                        )
                    }


                }
                bindAdapter()
                // Cleared so that later onResume calls without a pause do not rebuild the list
                // again.
                shouldExecuteOnResume = false
            }
        }
    }

    override fun onPause() {
        super.onPause()
        shouldExecuteOnResume = true

    }
    /**
     * Inserts at fixed indexes, so it only works as intended on a list whose earlier ads are
     * already in place. Starting from 3 sections, the top ad goes to index 2 and the size becomes
     * 4. Once the size reaches 6, the bottom ad goes to index 5.
     */
    fun addAdtoList() {
        if (mFeedList.size >= 3) {

            // An ad code that is null, empty, or the text "N/A" means that slot stays empty.
            if (!Amd.getInstance().ca_listing_top_300x250.isNullOrEmpty()
                && (Amd.getInstance().ca_listing_top_300x250 != "N/A") && !is_top_added
            ) {
                val ads = AdsBannerCategory()
                ads.adCode = Amd.getInstance().ca_listing_top_300x250
                mFeedList.add(2, ads)
                is_top_added = true
            }


        }
        if (mFeedList.size >= 6) {

            if (!Amd.getInstance().ca_listing_bottom_300x250.isNullOrEmpty()
                &&  (Amd.getInstance().ca_listing_bottom_300x250 != "N/A") && !is_bottom_added
            ) {
                val ads = AdsBannerCategory()
                ads.adCode = Amd.getInstance().ca_listing_bottom_300x250
                mFeedList.add(5, ads)
                is_bottom_added = true
            }
        }
    }
    /**
     * The argument keys are shared by newInstance, which writes them, and onCreate, which reads
     * them.
     */
    companion object {
        const val ARG_DATA = "CAData"
        const val ARG_LIST_GSON = "DataList_GSON"

        /**
         * The caller passes the subcategory list already serialized with Gson, matching the
         * ArrayList<SubCategory> type that onCreate parses.
         */
        fun newInstance(gson: String, category: Category): GKFragment {
            val fragment = GKFragment()
            val args = Bundle()
            args.putString(
                ARG_LIST_GSON,
                gson
            )
            args.putParcelable(
                ARG_DATA, category
            )

            fragment.arguments = args
            return fragment
        }
    }
}
