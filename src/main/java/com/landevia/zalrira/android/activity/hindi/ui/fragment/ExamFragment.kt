/*
 * Shows a scrolling feed for one Category, built one section at a time from a JSON list of
 * SubCategory entries passed in the fragment arguments. newInstance packs the arguments, onCreate
 * decodes them, and onActivityCreated requests section 0. getFeedFromServer either appends a
 * section directly or fetches its articles over Retrofit first, then calls bindAdapter.
 * bindAdapter inserts banner ads, creates or refreshes the adapter, and reinstalls a scroll
 * listener that requests the next section index. The loadMore flag, the section index and the two
 * feed lists (with and without ads) are shared by all of these; onPause and onResume use the
 * ad-free list to rebuild the feed with fresh ad slots.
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
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ExamFragment : Fragment() {
    /**
     * Items the adapter displays: SubCategory sections plus AdsBannerCategory entries. The adapter
     * is built on this same list instance, so any change here shows once notifyDataSetChanged is
     * called.
     */
    private val mFeedList: ArrayList<Any> = ArrayList<Any>()
    /**
     * True while a section request is pending or the last section has been passed; the scroll
     * listener starts a new load only while this is false.
     */
    private var loadMore = true
    private var subCategoryList: List<SubCategory>? = null
    private val visibleThreshold = 4
    private var lastVisibleItem = 0
    private var totalItemCount = 0
    private var mAdapter: HomeListAdapter? = null
    /**
     * Set from the most recent button, web_view or mock_test section. Only mParamLabel and
     * mParamLabelEn reach the adapter, and only the values present when the adapter is first
     * created.
     */
    private var mParamType: String = ""
    private var mParamLabel: String = ""
    private var mParamLabelEn: String = ""
    /**
     * Index into subCategoryList of the section requested most recently; the scroll listener
     * increments it before each new request.
     */
    var msubcat_loadmore_Index: Int = 0
    /**
     * Number of sections, set in onActivityCreated; the scroll listener loads only indexes below
     * this.
     */
    var mTotlaSize: Int = 0
    /**
     * Same sections as mFeedList without the ad entries, so onResume can rebuild the feed and
     * insert ads again.
     */
    private val mFeedList_withoutads: ArrayList<Any> = ArrayList<Any>()
    /**
     * Set in onPause so that the next onResume rebuilds the list once and then clears it.
     */
    var shouldExecuteOnResume = false
    /**
     * Keep each ad slot from being inserted more than once per build of mFeedList; onResume resets
     * both flags.
     */
    private var is_top_added = false
    private var is_bottom_added = false
    var mcategory: Category? = null
    var outbrain_ad_postion = 0


    companion object {
        const val ARG_DATA: String = "CAData"
        const val ARG_LIST_GSON: String = "DataList_GSON"

        // newInstance constructor for creating fragment with arguments
        fun newInstance(
            position: Int,
            subCategory: String,
            category: Category?
        ): ExamFragment {
            // The sub category list travels as a JSON string that onCreate decodes; the category
            // travels as a Parcelable.
            val fragmentFirst = ExamFragment()
            val args = Bundle()
            args.putString(ARG_LIST_GSON, subCategory)
            args.putParcelable(ARG_DATA, category)
            fragmentFirst.arguments = args
            return fragmentFirst
        }
    }

    /*
     Starts loading the first sub category and sets up pull to refresh.
      */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // With a null or empty list, nothing is requested and no pull-to-refresh listener is set.
        if (subCategoryList != null && subCategoryList!!.isNotEmpty()) {
            mTotlaSize = subCategoryList!!.size
            // The index starts at 0, so the first section is requested here, and later ones are
            // requested from the scroll listener.
            getFeedFromServer(msubcat_loadmore_Index)
            Log.e(
                "subCategoryList",
                "subCategoryList - " + subCategoryList.toString() + " position " + subCategoryList!!.size
            )
            val srl = requireView().findViewById<SwipeRefreshLayout?>(R.id.srl_refresh_home)
            srl?.setOnRefreshListener {
                if (activity == null) {
                    return@setOnRefreshListener
                }
                // When connected, pull-to-refresh does not call getFeedFromServer; it sets the
                // activity's bottom navigation selection to its selectedCategoryIndex.
                if (Helper.isConnected(requireActivity())) {
                    if (activity is MainActivity) {
                        val bottomNavigationView =
                            (activity as MainActivity).bottomNavigationView
                        bottomNavigationView?.selectedItemId =
                            (activity as MainActivity).selectedCategoryIndex
                    }
                } else {
                    // When offline, the spinner is stopped at once and a toast is shown.
                    val layout =
                        requireView().findViewById<SwipeRefreshLayout?>(R.id.srl_refresh_home)
                    layout?.setRefreshing(false)
                    Toast.makeText(activity, R.string.no_internet, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // The TypeToken keeps the generic element type, so Gson builds SubCategory objects
            // rather than generic maps.
            val listInterest: Type = object : TypeToken<ArrayList<SubCategory?>?>() {
            }.type
            val dataJson: String? = arguments?.getString(ARG_LIST_GSON)
            // Gson returns null for a null string, which leaves subCategoryList null and makes
            // onActivityCreated skip loading.
            subCategoryList = Gson().fromJson<List<SubCategory>?>(dataJson, listInterest)
            mcategory = arguments?.getParcelable<Category?>(ARG_DATA)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView: View = inflater.inflate(R.layout.fragment_home, container, false)

        return rootView
    }


    fun getFeedFromServer(position: Int) {
        val isInternetAvailable: Boolean = activity?.let { Utils.isInternetAvailable(it) }!!
        // When offline, the index is stepped back by one (never below 0) and loadMore is cleared.
        // The scroll listener increments before loading, so it retries the same section: an index
        // of 3 becomes 2, and the next trigger raises it back to 3.
        if (!isInternetAvailable) {
            Toast.makeText(activity, R.string.no_internet, Toast.LENGTH_SHORT).show()
            msubcat_loadmore_Index = maxOf(position - 1, 0)
            loadMore = false
            return
        }

        // designType is lowercased and then compared exactly, so "Button" also matches. A null
        // designType matches none of the branches, and nothing is added for that section.
        if (subCategoryList?.get(position)?.designType?.lowercase()
                .equals("button", ignoreCase = false)) {
            // Button sections need no request; the SubCategory itself is added to both lists.
            mFeedList.add(subCategoryList!!.get(position))
            mFeedList_withoutads.add(subCategoryList!!.get(position))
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
        } else if (subCategoryList?.get(position)?.designType?.lowercase()
                .equals("slider", ignoreCase = false) ||
            subCategoryList?.get(position)?.designType?.lowercase()
                .equals("listing", ignoreCase = false) ||
            subCategoryList?.get(position)?.designType?.lowercase()
                .equals("video", ignoreCase = false)
        ) {
            // Slider, listing and video sections fetch articles. The base URL is picked by
            // urlDomain from MainActivity.mHomeJSON, and any other urlDomain leaves retrofit null.
            var retrofit: ApiInterface? = null
            if (subCategoryList?.get(position)?.urlDomain?.lowercase()
                    .equals("ca_baseurl", ignoreCase = false)
            ) {
                retrofit =
                    MainActivity.mHomeJSON?.items?.baseUrlCA?.let {
                        RestHttpApiClient.getClient(it)
                            .create<ApiInterface>(ApiInterface::class.java)
                    }
            } else if (subCategoryList?.get(position)?.urlDomain?.lowercase()
                    .equals("jagrantv_baseurl", ignoreCase = false)
            ) {
                retrofit =
                    MainActivity.mHomeJSON?.items?.baseUrljagrantv?.let {
                        RestHttpApiClient.getClient(it)
                            .create<ApiInterface>(ApiInterface::class.java)
                    }
            }

            // The non-short-circuit or evaluates both checks. A missing subKey or a detached
            // fragment ends the load without a request.
            if (subCategoryList?.get(position)?.subKey.isNullOrEmpty() or (activity == null)) {
                if (activity != null) {
                    Toast.makeText(activity, R.string.try_again, Toast.LENGTH_SHORT).show()
                }
                loadMore = false
                return
            }
            val prefLangKey: Int = Helper.getIntValueFromPrefs(
                activity!!,
                "preferred_language"
            )
            // "&lang=" is appended to subKey. Any stored preference other than KEY_LANG_ENGLISH
            // falls back to KEY_LANG_Hindi.
            val subkey: String = if (prefLangKey == Constants.KEY_LANG_ENGLISH) {
                subCategoryList?.get(position)?.subKey + "&lang=" + Constants.KEY_LANG_ENGLISH
            } else {
                subCategoryList?.get(position)?.subKey + "&lang=" + Constants.KEY_LANG_Hindi
            }
            val layout = requireView().findViewById<SwipeRefreshLayout?>(R.id.srl_refresh_home)
            // The spinner is shown only when a request will actually be sent. Without a client,
            // loadMore is cleared so that scrolling can move on to the next section.
            layout?.setRefreshing(retrofit != null)
            if (retrofit == null) {
                loadMore = false
            }

            retrofit?.getHomeFeedData(
                subkey
            )?.enqueue(object : Callback<MainResponse> {
                override fun onResponse(
                    call: Call<MainResponse>,
                    response: Response<MainResponse>
                ) {
                    // Every response clears the flag first, including unsuccessful or empty ones,
                    // so the next scroll can continue.
                    loadMore = false
                    // The view is null once the fragment's view has been destroyed, and the UI
                    // work below is skipped.
                    if (view == null) {
                        return
                    }
                    if (response.isSuccessful && (response.body() != null)) {
                        val homeResponse = response.body()
                        // The spinner is stopped here only while the section index is at least the
                        // number of feed items. Otherwise it is stopped later by the scroll
                        // listener.
                        if (msubcat_loadmore_Index >= mFeedList.size) {
                            val srl =
                                requireView().findViewById<SwipeRefreshLayout?>(
                                    R.id.srl_refresh_home
                                )
                            srl?.setRefreshing(false)
                        }
                        // Only a response with at least one doc adds the section; an empty docs
                        // list leaves the feed unchanged.
                        if ((homeResponse?.responseData != null) &&
                            (homeResponse!!.responseData?.docs?.isNotEmpty()) == true
                        ) {
                            if (homeResponse != null) {
                                if (homeResponse.responseData?.docs != null) {
                                    // The position captured when the request was made is used, not
                                    // the current msubcat_loadmore_Index, which may have changed
                                    // by then.
                                    val subcategory: SubCategory? =
                                        subCategoryList?.get(position)
                                    val noOfArticles = homeResponse.responseData?.docs!!.size
                                    // With 8 docs, compareTo(5) is positive, so docs 0 to 4 are
                                    // copied and the remaining 3 are dropped. With exactly 5, all
                                    // of them are added by the else branch.
                                    if (noOfArticles.compareTo(5) > 0) {
                                        // only the first five articles are shown per section
                                        val loadMoreFeedList = ArrayList<Any>()
                                        var ia = 0
                                        while (ia < 5) {
                                            loadMoreFeedList.add(homeResponse.responseData?.docs?.get(ia)!!)
                                            ia = ia + 1
                                        }
                                        // The docs are stored on the SubCategory, which the
                                        // adapter renders as one item. If datarraylist is null, no
                                        // docs are stored but the section is still appended.
                                        subcategory?.datarraylist?.addAll(loadMoreFeedList)
                                    } else {
                                        subcategory?.datarraylist?.addAll((homeResponse.responseData!!.docs!!))
                                    }
                                    if (subcategory != null) {
                                        // Appending to both lists keeps the section when onResume
                                        // rebuilds mFeedList from the ad-free copy.
                                        mFeedList.add(subcategory)
                                        mFeedList_withoutads.add(subcategory)
                                    }
                                }
                            }
                            bindAdapter()
                        }
                    }
                }

                // A failed request stops the spinner and clears loadMore, so a later scroll
                // requests the next section.
                override fun onFailure(call: Call<MainResponse>, t: Throwable) {
                    loadMore = false
                    val layout =
                        view?.findViewById<SwipeRefreshLayout?>(R.id.srl_refresh_home)
                    layout?.setRefreshing(false)
                }

            })

        } else if (subCategoryList?.get(position)?.designType?.lowercase()
                .equals("web_view", ignoreCase = false)
        ) {
            // Web view sections are added directly, the same way as button sections.
            mFeedList.add(subCategoryList!!.get(position))
            mFeedList_withoutads.add(subCategoryList!!.get(position))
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
        } else if (subCategoryList?.get(position)?.designType?.lowercase()
                .equals("mock_test", ignoreCase = false)
        ) {
            // Mock test sections are added directly, the same way as button sections.
            mFeedList.add(subCategoryList!!.get(position))
            mFeedList_withoutads.add(subCategoryList!!.get(position))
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
        }
    }

    /**
     * Ads are inserted into mFeedList first. If the RecyclerView has no adapter yet, one is
     * created over mFeedList; otherwise the existing adapter is notified. If the activity or
     * mcategory is null, no adapter is set, and a later call tries again.
     */
    private fun bindAdapter() {
        addAdtoList()
        if (requireView().findViewById<RecyclerView?>(R.id.rv_home)
                ?.getAdapter() != null
        ) {
            requireView().findViewById<RecyclerView?>(R.id.rv_home)
                ?.getAdapter()?.notifyDataSetChanged()
        } else {

            if (activity != null && mcategory != null) {
                mAdapter = HomeListAdapter(
                    activity!!,
                    mFeedList,
                    mcategory!!,
                    mParamLabel,
                    mParamLabelEn
                )
                requireView().findViewById<RecyclerView?>(R.id.rv_home)
                    ?.setLayoutManager(LinearLayoutManager(activity))
                requireView().findViewById<RecyclerView?>(R.id.rv_home)
                    ?.setItemAnimator(DefaultItemAnimator())
                requireView().findViewById<RecyclerView?>(R.id.rv_home)
                    ?.setAdapter(mAdapter)
            }
        }
        // Clearing the flag here, after the list has grown, lets the scroll listener request the
        // next section. A response with no docs never reaches bindAdapter; onResponse clears the
        // flag for it.
        loadMore = false
        // Removing old listeners first keeps repeated bindAdapter calls from stacking several
        // listeners that would each start loads.
        requireView().findViewById<RecyclerView?>(R.id.rv_home)
            ?.clearOnScrollListeners()
        requireView().findViewById<RecyclerView?>(R.id.rv_home)
            ?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    try {
                        val linearLayoutManager: LinearLayoutManager =
                            recyclerView.getLayoutManager() as LinearLayoutManager
                        // Both counts are read on every scroll event; itemCount includes the
                        // inserted ad entries.
                        totalItemCount = linearLayoutManager.itemCount
                        lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()
                        synchronized(this) {
                            // Loading starts when the last visible position is within
                            // visibleThreshold (4) of the item count. For example, with 10 items
                            // and last visible position 6, 10 <= 6 + 4 triggers a load. Setting
                            // loadMore to true before the request keeps further scroll events from
                            // starting a second request until the load ends and clears it.
                            if (!loadMore && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                                Log.e(
                                    ExamFragment::class.java.getSimpleName(),
                                    "Load data"
                                )
                                // End has been reached
                                loadMore = true
                                // With mTotlaSize 3 and index 2, the increment gives 3, which
                                // fails the check. The spinner stops and loadMore stays true, so
                                // further scrolls start nothing.
                                msubcat_loadmore_Index++

                                if (msubcat_loadmore_Index < mTotlaSize) {
                                    getFeedFromServer(msubcat_loadmore_Index)
                                    Log.e(
                                        ExamFragment::class.java.getSimpleName(),
                                        "Load data" + msubcat_loadmore_Index
                                    )
                                } else {
                                    val srl =
                                        requireView().findViewById<SwipeRefreshLayout?>(
                                            R.id.srl_refresh_home
                                        )
                                    srl?.setRefreshing(false)
                                }
                            } else {
                                // Every scroll event that does not start a load also stops the
                                // spinner.
                                val srl =
                                    requireView().findViewById<SwipeRefreshLayout?>(
                                        R.id.srl_refresh_home
                                    )
                                srl?.setRefreshing(false)
                            }
                        }

                        // forward the scroll offset to the activity
                        (activity as MainActivity).hideonscroll(dy)
                    } catch (ex: Exception) {
                        // An exception in the listener stops the spinner and is only logged, so
                        // scrolling keeps working.
                        val srl =
                            requireView().findViewById<SwipeRefreshLayout?>(
                                R.id.srl_refresh_home
                            )
                        srl?.setRefreshing(false)
                        ex.printStackTrace()
                    }
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                }
            })
    }

    override fun onResume() {
        super.onResume()
        // The rebuild runs only after an onPause, only when an adapter exists and only when the
        // ad-free list has items. The non-short-circuit and evaluates both sides.
        if (requireView().findViewById<RecyclerView?>(R.id.rv_home)
                ?.getAdapter() != null
        ) {
            if ((mFeedList_withoutads.size > 0) and shouldExecuteOnResume
            ) {
                // Replacing the content in place keeps the adapter's list reference valid.
                // Resetting the local flags and the activity's ad-loaded flags lets bindAdapter
                // insert both ad slots again.
                mFeedList.clear()
                mFeedList.addAll(mFeedList_withoutads)

                is_top_added = false
                is_bottom_added = false
                (activity as MainActivity).set_top_adloaded(false)
                (activity as MainActivity).set_bottom_adloaded(false)
                bindAdapter()
                shouldExecuteOnResume = false
            }
        }
        //dynamic content slot id;
        if (activity != null) {
            // The bottom sticky ad is requested on every resume using the category's
            // ad_bucket_value.
            if (mcategory != null && mcategory?.ad_bucket_value != null) {
                (activity as MainActivity).loadBottomSticky(mcategory?.ad_bucket_value!!)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // This marks that the feed should be rebuilt with fresh ads when the fragment resumes.
        shouldExecuteOnResume = true
    }

    /**
     * Inserts the top ad at index 1 once the list has 2 or more items, and the bottom ad at index
     * 4 once it has 5 or more. Each slot is skipped if its code is empty or "N/A". The size checks
     * run in order, so [A,B,C,D] becomes [A,top,B,C,D] with size 5, then [A,top,B,C,bottom,D] in
     * the same call.
     */
    fun addAdtoList() {
        if (mFeedList.size >= 2) {
            if (!Amd.getInstance().ca_listing_top_300x250
                    .isNullOrEmpty()
            ) {
                if (Amd.getInstance().ca_listing_top_300x250 != "N/A" && !is_top_added
                ) {
                    val adsModel: AdsBannerCategory = AdsBannerCategory()
                    adsModel.adCode = Amd.getInstance().ca_listing_top_300x250
                    mFeedList.add(1, adsModel)
                    is_top_added = true
                }
            }
        }

        if (mFeedList.size >= 5) {
            if (!Amd.getInstance().ca_listing_bottom_300x250
                    .isNullOrEmpty()
            ) {
                if (Amd.getInstance().ca_listing_bottom_300x250 != "N/A" && !is_bottom_added
                ) {
                    val adsModel: AdsBannerCategory = AdsBannerCategory()
                    adsModel.adCode =
                        Amd.getInstance().ca_listing_bottom_300x250
                    mFeedList.add(4, adsModel)
                    is_bottom_added = true
                }
            }
        }
    }
}
