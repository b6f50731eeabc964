/*
 * Builds a scrolling home feed for one category and loads its subcategory sections one at a time
 * as the user nears the end of the list. The section list arrives as a Gson string in the fragment
 * arguments. onActivityCreated requests the section at msubcat_loadmore_Index, and each load ends
 * in bindAdapter. bindAdapter inserts ad banners, refreshes or creates the RecyclerView adapter
 * and reopens the paging gate for the scroll listener. mFeedList feeds the adapter and may hold
 * ads, while mFeedList_withoutads keeps the same sections without them so onResume can rebuild the
 * list with fresh ad slots.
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

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Expects to be created through newInstance and hosted by MainActivity; the scroll listener casts
 * activity to MainActivity without checking, inside a try block.
 */
class HomeFragment : Fragment() {

    /**
     * Sections of this category, parsed from ARG_LIST_GSON in onCreate; getFeedFromServer indexes
     * it by position, and its size becomes mTotlaSize.
     */
    private var subCategoryList: List<SubCategory>? = null
    /**
     * Items shown by the adapter: SubCategory sections plus AdsBannerCategory entries inserted by
     * addAdtoList.
     */
    private val mFeedList = ArrayList<Any>()
    /**
     * Gets the same sections, appended in the same order as mFeedList, but never ads; onResume
     * copies it back into mFeedList.
     */
    private val mFeedList_withoutads = ArrayList<Any>()

    /**
     * Each flag keeps addAdtoList from inserting its banner a second time; onResume clears both
     * after rebuilding the list.
     */
    private var is_top_added = false
    private var is_bottom_added = false
    /**
     * Paging gate. bindAdapter sets it to false and the scroll listener sets it back to true
     * before requesting the next section, so only one section is requested at a time. An early
     * return in getFeedFromServer that neither calls bindAdapter nor clears it leaves it true, so
     * scrolling will not request another section.
     */
    private var loadMore: Boolean = true

    /**
     * Written by the scroll listener on each scroll and compared there; nothing else reads them.
     */
    private var totalItemCount = 0
    private var lastVisibleItem = 0
    /**
     * The next section is requested when the last visible row is within this many rows of the end,
     * e.g. 10 rows and last visible position 6 gives 6 + 4 >= 10.
     */
    private val visibleThreshold = 4

    /**
     * Number of sections, set in onActivityCreated; paging stops once msubcat_loadmore_Index
     * reaches it.
     */
    var mTotlaSize = 0
    /**
     * Position of the section being loaded or last loaded; the scroll listener adds one before
     * each request.
     */
    var msubcat_loadmore_Index = 0
    /**
     * Null until bindAdapter first runs with both an activity and mcategory available.
     */
    private var mAdapter: HomeListAdapter? = null
    var mcategory: Category? = null


    /**
     * Copied from the last button or web_view section handled; the two labels are read only when
     * bindAdapter first builds the adapter, so later sections do not change what the adapter got.
     */
    private var mParamType = ""
    private var mParamLabel = ""
    private var mParamLabelEn = ""

    /**
     * Does nothing when the parsed list is null or empty, so neither the first request nor the
     * pull-to-refresh listener is set up.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (subCategoryList != null && subCategoryList?.size!! > 0) {
            mTotlaSize = subCategoryList!!.size
            // On a fresh fragment the index is 0, so the first section is requested here; later
            // sections come from the scroll listener.
            getFeedFromServer(msubcat_loadmore_Index)
            Log.e(
                "subCategoryList",
                "subCategoryList - " + subCategoryList + " position " + subCategoryList?.size
            )
            // When online, a pull only shows the spinner and reassigns the bottom navigation's
            // selected item to MainActivity.selectedCategoryIndex; offline, the spinner is hidden
            // and a toast is shown.
            requireView().findViewById<SwipeRefreshLayout>(R.id.srl_refresh_home)
                ?.setOnRefreshListener {
                    activity?.let {
                        if (Helper.isConnected(it)) {
                            requireView().findViewById<SwipeRefreshLayout>(R.id.srl_refresh_home)
                                ?.isRefreshing = true
                            if (activity is MainActivity) {
                                (activity as MainActivity).bottomNavigationView?.selectedItemId =
                                    (activity as MainActivity).selectedCategoryIndex
                            }
                        } else {
                            requireView().findViewById<SwipeRefreshLayout>(R.id.srl_refresh_home)
                                ?.isRefreshing = false
                            Toast.makeText(it, R.string.no_internet, Toast.LENGTH_SHORT).show()
                        }
                    }

                }
        }
    }

    companion object {
        const val ARG_DATA = "CAData"
        const val ARG_LIST_GSON = "DataList_GSON"

        /**
         * Packs the section list as a JSON string and the category as a Parcelable; onCreate reads
         * both back under the same keys.
         */
        fun newInstance(
            gson: String, category: Category
        ): HomeFragment {
            val fragment = HomeFragment()
            val args = Bundle()
            args.putString(ARG_LIST_GSON, gson)
            args.putParcelable(ARG_DATA, category)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * A missing arguments bundle leaves subCategoryList null, which makes onActivityCreated skip
     * loading entirely.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The TypeToken keeps the generic element type so Gson builds SubCategory objects
            // rather than untyped maps.
            val listType = object : TypeToken<ArrayList<SubCategory>>() {}.type
            subCategoryList = Gson().fromJson(
                it.getString(ARG_LIST_GSON),
                listType
            )
            mcategory = arguments!!.getParcelable(ARG_DATA)

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    /**
     * Routes one section by its design type. Button and web_view sections become a row as they
     * are, and slider, listing, video and mock_test_home sections are fetched from the server. Any
     * other type adds nothing. Each path that ends in bindAdapter lets the scroll listener move on
     * to the next section.
     */
    fun getFeedFromServer(position: Int) {
        if (!Utils.isInternetAvailable(requireActivity())) {
            Toast.makeText(requireActivity(), R.string.no_internet, Toast.LENGTH_SHORT).show();
            // Steps the index back so the next scroll trigger, which increments first, asks for
            // this position again; e.g. position 3 leaves the index at 2 and the retry requests 3.
            // Clearing loadMore lets that trigger fire.
            msubcat_loadmore_Index = maxOf(position - 1, 0)
            loadMore = false
            return;
        }
        // Lowercased, so "Button" and "button" take the same path.
        var designType = subCategoryList?.get(position)?.designType?.lowercase()
        if (designType == "button") {
            mFeedList.add(subCategoryList?.get(position)!!)
            mFeedList_withoutads.add(subCategoryList?.get(position)!!)
            subCategoryList?.get(position)?.type?.let { mParamType = it }
            subCategoryList?.get(position)?.subLabel?.let { mParamLabel = it }
            subCategoryList?.get(position)?.subLabelEn?.let { mParamLabelEn = it }
            bindAdapter()
            return
        } else {
            if (designType != "slider" && designType != "listing" && designType != "video" && designType != "mock_test_home") {
                if (designType == "web_view") {
                    mFeedList.add(subCategoryList?.get(position)!!)
                    mFeedList_withoutads.add(subCategoryList?.get(position)!!)
                    subCategoryList?.get(position)?.type?.let { mParamType = it }
                    subCategoryList?.get(position)?.subLabel?.let { mParamLabel = it }
                    subCategoryList?.get(position)?.subLabelEn?.let { mParamLabelEn = it }
                    bindAdapter()
                    return
                }
                // An unrecognised design type adds no row, but bindAdapter still reopens paging,
                // so the next scroll skips past this section.
                bindAdapter()
                return;
            }
        }

        // The base URL comes from the home JSON held statically by MainActivity, chosen by the
        // section's urlDomain; any other domain, or a missing URL, leaves apiInterface null.
        var apiInterface: ApiInterface? = null
        val urlDomain = subCategoryList?.get(position)?.urlDomain?.lowercase()
        if (urlDomain == "ca_baseurl") {
            apiInterface =
                MainActivity.mHomeJSON?.items?.baseUrlCA?.let {
                    RestHttpApiClient.getClient(it).create(
                        ApiInterface::class.java
                    )
                }

        } else if (urlDomain == "jagrantv_baseurl") {
            apiInterface =
                MainActivity.mHomeJSON?.items?.baseUrljagrantv?.let {
                    RestHttpApiClient.getClient(it)
                        .create(
                            ApiInterface::class.java
                        )
                }

        } else if (urlDomain == "mocktest_baseurl") {
            apiInterface =
                MainActivity.mHomeJSON?.items?.categorywise_mocktest_base_url?.let {
                    RestHttpApiClient.getClient(it)
                        .create(
                            ApiInterface::class.java
                        )
                }

        }
        // A section without subKey cannot form a request; clearing loadMore without calling
        // bindAdapter still lets the next scroll move to the following section.
        if (subCategoryList?.get(position)?.subKey.isNullOrEmpty() || activity == null) {
            if (activity != null) {
                Toast.makeText(requireActivity(), R.string.try_again, Toast.LENGTH_SHORT).show()
            }
            loadMore = false
            return
        }

        // Mock test sections send subKey unchanged. The other domains append a lang parameter
        // chosen from the saved preferred_language, so subKey "a?b=1" becomes "a?b=1&lang="
        // followed by the English or the Hindi constant.
        val formattedDate: String
        if (urlDomain == "mocktest_baseurl") {
            formattedDate = subCategoryList?.get(position)?.subKey!!
        } else {
            formattedDate =
                if (Helper.getIntValueFromPrefs(requireActivity(), "preferred_language") == Constants.KEY_LANG_ENGLISH) {
                    subCategoryList?.get(position)?.subKey!! + "&lang=" + Constants.KEY_LANG_ENGLISH
                } else {
                    subCategoryList?.get(position)?.subKey!! + "&lang=" + Constants.KEY_LANG_Hindi
                }
        }
        // With no client there is nothing to call, so the section is skipped the same way as an
        // unrecognised design type.
        if (apiInterface == null) {
            bindAdapter()
            return
        }
        // onSectionFailed and the scroll listener turn the spinner off; on success, onResponse
        // turns it off only when msubcat_loadmore_Index exceeds mFeedList.size.
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_refresh_home)?.isRefreshing = true
        var feedCall: Call<MainResponse>? = apiInterface?.getHomeFeedData(formattedDate)
        apiInterface?.let {
            feedCall?.enqueue(object : Callback<MainResponse?> {

                override fun onResponse(
                    call: Call<MainResponse?>, response: Response<MainResponse?>
                ) {
                    try {
                        // Non-2xx responses and empty bodies go to onSectionFailed, as do
                        // exceptions thrown while handling the body and network failures reported
                        // to onFailure.
                        if (response.isSuccessful && response.body() != null) {
                            val responseData_ = response.body()

                            if (msubcat_loadmore_Index > mFeedList.size) {
                                requireView().findViewById<SwipeRefreshLayout>(R.id.srl_refresh_home)
                                    ?.isRefreshing = false
                            }
                            // Missing or empty docs add no row; bindAdapter then runs only while
                            // the index is below mTotlaSize, otherwise loadMore stays true as the
                            // scroll listener left it.
                            if (responseData_?.responseData != null && responseData_.responseData?.docs != null && responseData_.responseData?.docs!!.isNotEmpty()) {
                                val subcate = subCategoryList?.get(position)
                                val subCateSize = responseData_.responseData?.docs!!.size
                                // More than five docs are cut to the first five, e.g. 8 docs keep
                                // indices 0 to 4; five or fewer are kept whole in the else branch.
                                if (subCateSize > 5) {
                                    val ConverstationsList: ArrayList<Any> = ArrayList()
                                    for (i in 0..4) {
                                        // For sliders each kept doc is tagged "gk" when its
                                        // URL_TITLE contains "general-knowledge" in any letter
                                        // case or is null or empty, and "ca" otherwise; the tag is
                                        // written onto the response object itself.
                                        if (subcate?.designType?.lowercase() == "slider") {
                                            val url = responseData_.responseData?.docs!![i]?.URL_TITLE

                                            if (url?.lowercase()?.contains("general-knowledge") == true) {
                                                responseData_.responseData?.docs!![i]?.type = "gk"
                                            } else if (responseData_.responseData?.docs!![i]?.URL_TITLE.isNullOrEmpty()) {
                                                responseData_.responseData?.docs!![i]?.type = "gk"
                                            } else {
                                                responseData_.responseData?.docs!![i]?.type = "ca"
                                            }
                                        }
                                        ConverstationsList!!.add(responseData_.responseData?.docs!![i])
                                    }


                                    // The docs go into the section's own datarraylist; the section
                                    // object, not each doc, becomes one row of the feed.
                                    subcate?.datarraylist?.addAll(ConverstationsList)

                                    if (subcate != null) {
                                        // Exceptions here are swallowed, so bindAdapter below
                                        // still runs; in the five-or-fewer branch the same code is
                                        // not wrapped, and an exception there reaches
                                        // onSectionFailed instead.
                                        try {
                                            if (subcate.contenttype != null && subcate.contenttype?.isNotEmpty()!!) {
                                                // Exam sections appear only if their id is in the
                                                // examSelectedList string set saved in shared
                                                // preferences. With no saved set the empty default
                                                // applies and the section is left out. A set holds
                                                // each id once, so the row is added at most once.
                                                if (subcate.contenttype?.lowercase() == "exam") {
                                                    val listStr = ArrayList<String>()
                                                    val examSelectedList = Helper.getSharedPref(
                                                        requireActivity()
                                                    ).getStringSet(
                                                        "examSelectedList", HashSet(listStr)
                                                    )
                                                    // Copied into a list so it can be walked by index.
                                                    val list_temp = ArrayList(examSelectedList)

                                                    subcate.id?.let {
                                                        if (it.isNotEmpty() && list_temp.isNotEmpty()) {
                                                            for (i in 0..list_temp.size - 1) {
                                                                if (list_temp[i] == subcate.id) {
                                                                    mFeedList.add(subcate)
                                                                    mFeedList_withoutads.add(subcate)
                                                                }
                                                            }
                                                        }
                                                    }

                                                } else {
                                                    mFeedList.add(subcate)
                                                    mFeedList_withoutads.add(subcate)
                                                }
                                            } else {
                                                mFeedList.add(subcate)
                                                mFeedList_withoutads.add(subcate)
                                            }
                                        } catch (e: Exception) {
                                        }
                                    }

                                    Log.e(
                                        HomeFragment::class.java.simpleName,
                                        "ResponseData" + mFeedList.size
                                    )
                                    bindAdapter()
                                } else {
                                    // Same handling as above for five or fewer docs, keeping every
                                    // doc.
                                    val ConverstationsList: ArrayList<Any> = ArrayList()
                                    for (i in 0..responseData_.responseData?.docs!!.size - 1) {
                                        if (subcate?.designType?.lowercase() == "slider") {
                                            if (responseData_.responseData?.docs!![i]?.URL_TITLE?.lowercase()
                                                    ?.contains("general-knowledge") == true
                                            ) {
                                                responseData_.responseData?.docs!![i]?.type = "gk"
                                            } else if (responseData_.responseData?.docs!![i]?.URL_TITLE.isNullOrEmpty()) {
                                                responseData_.responseData?.docs!![i]?.type = "gk"
                                            } else {
                                                responseData_.responseData?.docs!![i]?.type = "ca"
                                            }
                                        }
                                        ConverstationsList!!.add(responseData_.responseData?.docs!![i])
                                    }
                                    subcate?.datarraylist?.addAll(ConverstationsList)

                                    if (subcate != null) {
                                        if (subcate.contenttype != null && subcate.contenttype?.isNotEmpty()!!) {
                                            if (subcate.contenttype?.lowercase() == "exam") {
                                                val listStr = ArrayList<String>()
                                                val examSelectedList = Helper.getSharedPref(
                                                    requireActivity()
                                                ).getStringSet(
                                                    "examSelectedList", HashSet(listStr)
                                                )
                                                val list_temp = ArrayList(examSelectedList)
                                                subcate.id?.let {
                                                    if (it.isNotEmpty() && list_temp.isNotEmpty()) {
                                                        for (i in 0..list_temp.size - 1) {
                                                            if (list_temp[i] == subcate.id) {
                                                                mFeedList.add(subcate)
                                                                mFeedList_withoutads.add(subcate)
                                                            }
                                                        }
                                                    }
                                                }


                                            } else {
                                                mFeedList.add(subcate)
                                                mFeedList_withoutads.add(subcate)
                                            }
                                        } else {
                                            mFeedList.add(subcate)
                                            mFeedList_withoutads.add(subcate)
                                        }
                                    }
                                    bindAdapter()
                                }
                            } else {
                                if (msubcat_loadmore_Index < mTotlaSize) {
                                    bindAdapter()
                                }
                            }
                        } else {
                            onSectionFailed()
                        }
                    } catch (e: Exception) {
                        onSectionFailed()
                    }
                }

                override fun onFailure(call: Call<MainResponse?>, t: Throwable) {
                    onSectionFailed()
                }
            })
        }
    }




    /**
     * Hides the spinner and, while sections remain, calls bindAdapter so the gate reopens and the
     * next scroll moves past the failed section. On the last section loadMore stays true and
     * paging ends.
     */
    private fun onSectionFailed() {
        // The callback can arrive after the view is destroyed, and then there is nothing to
        // update.
        val root = view ?: return
        root.findViewById<SwipeRefreshLayout>(R.id.srl_refresh_home)?.isRefreshing = false
        if (msubcat_loadmore_Index < mTotlaSize) {
            bindAdapter()
        }
    }

    /**
     * Adds any due ads, then refreshes the existing adapter or builds it on first use, then
     * reopens paging and attaches the scroll listener once. Any exception, such as requireView
     * with no view, is caught and ignored; if it is thrown before loadMore is cleared, the gate
     * stays as it was.
     */
    private fun bindAdapter() {
        try {
            addAdtoList()
            if (mAdapter != null) {
                val recyclerView =
                    requireView().findViewById<RecyclerView?>(R.id.rv_home)
                // Posted so the notify runs after the current callback returns, since bindAdapter
                // can be reached from onScrolled through getFeedFromServer.
                recyclerView?.post { mAdapter?.notifyDataSetChanged() }
            } else if (activity != null && mcategory != null) {
                mAdapter = HomeListAdapter(
                    requireActivity(), mFeedList, mcategory!!, mParamLabel, mParamLabelEn
                )
                requireView().findViewById<RecyclerView?>(R.id.rv_home)?.layoutManager =
                    LinearLayoutManager(requireActivity())
                requireView().findViewById<RecyclerView?>(R.id.rv_home)?.itemAnimator =
                    DefaultItemAnimator()
                requireView().findViewById<RecyclerView?>(R.id.rv_home)?.adapter = mAdapter
            }

            loadMore = false
            // The view tag keyed by R.id.rv_home marks that the listener is attached, so repeated
            // bindAdapter calls add one listener per RecyclerView instance.
            if (requireView().findViewById<RecyclerView?>(R.id.rv_home)?.getTag(R.id.rv_home) == null) {
                requireView().findViewById<RecyclerView?>(R.id.rv_home)?.setTag(R.id.rv_home, true)
                requireView().findViewById<RecyclerView?>(R.id.rv_home)
                    ?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                        // Reads positions on each scroll. When the gate is open and the end is
                        // near, it closes the gate, advances the index and requests that section;
                        // past the last section it only hides the spinner.
                        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                            super.onScrolled(recyclerView, dx, dy)

                            try {
                                // A missing layout manager or a host that is not MainActivity
                                // throws and lands in the catch, which hides the spinner; a
                                // request already started above still proceeds.
                                val linearLayoutManager =
                                    recyclerView.layoutManager as LinearLayoutManager?
                                totalItemCount = linearLayoutManager!!.itemCount
                                lastVisibleItem =
                                    linearLayoutManager.findLastVisibleItemPosition()
                                synchronized(this) {
                                    // With 12 rows, last visible position 8 triggers (8 + 4 >= 12)
                                    // but position 7 does not.
                                    if (!loadMore && totalItemCount <= lastVisibleItem + visibleThreshold) {
                                        loadMore = true
                                        // Load more data here
                                        msubcat_loadmore_Index++
                                        Log.e(
                                            HomeFragment::class.java.simpleName,
                                            "Load data$msubcat_loadmore_Index"
                                        )
                                        // Once the index reaches mTotlaSize, loadMore stays true,
                                        // so later scrolls take the else branch and only hide the
                                        // spinner.
                                        if (msubcat_loadmore_Index < mTotlaSize) {
                                            getFeedFromServer(msubcat_loadmore_Index)
                                        } else {
                                            requireView().findViewById<SwipeRefreshLayout>(R.id.srl_refresh_home)
                                                ?.isRefreshing = false
                                        }
                                    } else {
                                        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_refresh_home)
                                            ?.isRefreshing = false
                                    }
                                }
                                (activity as MainActivity).hideonscroll(dy)
                            } catch (e: Exception) {
                                requireView().findViewById<SwipeRefreshLayout>(R.id.srl_refresh_home)
                                    ?.isRefreshing = false
                                e.printStackTrace()
                            }
                        }

                        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                            super.onScrollStateChanged(recyclerView, newState)
                        }
                    })
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Runs only after an onPause, with the adapter attached and at least one section loaded. It
     * copies the ad-free list back over mFeedList and resets both local ad flags and
     * MainActivity's ad-loaded flags. bindAdapter then inserts fresh banners. Because
     * shouldExecuteOnResume starts false, the first resume does nothing.
     */
    override fun onResume() {
        super.onResume()
        if (requireView().findViewById<RecyclerView?>(R.id.rv_home)?.adapter != null) {
            if (mFeedList_withoutads.size > 0 && shouldExecuteOnResume) {
                mFeedList.clear()
                mFeedList.addAll(mFeedList_withoutads)
                is_top_added = false
                is_bottom_added = false
                if (activity != null) {
                    (activity as MainActivity).set_top_adloaded(false)
                    (activity as MainActivity).set_bottom_adloaded(false)
                }
                // Also clears loadMore, so paging can resume if it had been gated.
                bindAdapter()
                shouldExecuteOnResume = false
            }
        }
    }

    /**
     * Set by onPause and cleared once onResume has rebuilt the list.
     */
    var shouldExecuteOnResume: Boolean = false
    override fun onPause() {
        super.onPause();
        shouldExecuteOnResume = true;
    }

    /**
     * Each banner is inserted once, at a fixed row, when the list is long enough and its ad code
     * is non-empty and not "N/A". The bottom check runs after the top insert, so the top banner
     * counts toward the size. With 5 sections and both codes set, the top banner goes to index 2,
     * making size 6, and the bottom banner goes to index 5 in the same call.
     */
    fun addAdtoList() {
        if (mFeedList.size >= 3 && !Amd.getInstance().ca_listing_top_300x250.isNullOrEmpty() && Amd.getInstance().ca_listing_top_300x250 != "N/A" && !is_top_added) {
            val adsBannerCategory: AdsBannerCategory = AdsBannerCategory()
            adsBannerCategory.adCode = Amd.getInstance().ca_listing_top_300x250
            mFeedList.add(2, adsBannerCategory)
            is_top_added = true
        }
        if (mFeedList.size >= 6 && !Amd.getInstance().ca_listing_bottom_300x250.isNullOrEmpty() && !is_bottom_added && Amd.getInstance().ca_listing_bottom_300x250 != "N/A") {
            val adsBannerCategory: AdsBannerCategory = AdsBannerCategory()
            adsBannerCategory.adCode = Amd.getInstance().ca_listing_bottom_300x250
            mFeedList.add(5, adsBannerCategory)
            is_bottom_added = true
        }
    }
}
