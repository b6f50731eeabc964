/*
 * Shows one category's video sections in a pull-to-refresh list, fetching each section's feed from
 * the server in turn and placing ad slots between them. The category list arrives as a Gson string
 * in the fragment arguments. onViewCreated decodes it and calls checkInternetAndCallApi, which
 * picks the sub-list at category_index and fetches its first entry through getFeedFromServer. Each
 * response stores up to four videos under its Sub key in the ordered map mHashMAp.
 * bindDataToRecyclerView then rebuilds the adapter over that map and calls getMoreFeed, which
 * advances index and fetches the next sub, so sections load one after another. The loading flag
 * and index are shared with a scroll listener that also calls getMoreFeed near the list end, and
 * onPause/onResume reload the sections when the fragment comes back.
 */
package com.landevia.zalrira.android.activity.hindi.ui.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.ads.doubleclick.PublisherAdView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.branorex.zalrira.android.activity.data.model.videohome.AppCategory
import com.zalrira.jagrantv.model.home_json.Sub
import com.zalrira.jagrantv.model.home_json.videodetails.VideoDoc
import com.zalrira.jagrantv.model.home_json.videodetails.VideosListResponse
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.caapplication
import com.landevia.zalrira.android.activity.hindi.data.model.Amd
import com.landevia.zalrira.android.activity.hindi.data.model.ads.AdsBannerCategory
import com.landevia.zalrira.android.activity.hindi.data.model.home.Category
import com.landevia.zalrira.android.activity.hindi.data.model.home.RootJsonCategory
import com.landevia.zalrira.android.activity.hindi.data.retrofit.ApiInterface
import com.landevia.zalrira.android.activity.hindi.data.retrofit.NetworkCallHandler
import com.landevia.zalrira.android.activity.hindi.data.retrofit.NetworkCallInterface
import com.landevia.zalrira.android.activity.hindi.data.retrofit.RestHttpApiClient
import com.landevia.zalrira.android.activity.hindi.ui.activity.VideoHomeActivity
import com.landevia.zalrira.android.activity.hindi.ui.activity.VideoListingActivity
import com.landevia.zalrira.android.activity.hindi.ui.adapter.listadapter.VideoHomeAdapter
import com.landevia.zalrira.android.activity.hindi.utility.Constants
import com.landevia.zalrira.android.activity.hindi.utility.Helper

class VideoHomeFragment : Fragment() {


    /**
     * Position in videoCategoryList of the category this fragment shows; read from the arguments,
     * defaulting to 0.
     */
    private var category_index: Int = 0
    private var videoCategoryList: List<AppCategory> = ArrayList()
    private var mContext: Context? = null
    private var recyclerView: RecyclerView? = null
    private var progressBar: ProgressBar? = null
    private var adapter: VideoHomeAdapter? = null
    /**
     * Set by onPause so the next onResume reloads. It starts false because onViewCreated already
     * fetches on first display.
     */
    var shouldExecuteOnResume: Boolean = false

    private var mHomeJSON: RootJsonCategory? = null
    /**
     * Subs of the chosen category; each position is one section to request, and index tracks how
     * far the chain has got.
     */
    private var videoList: List<Sub>? = ArrayList()
    /**
     * Section key to its items, in insertion order: feed Subs map to up to four VideoDoc items,
     * and ad Subs map to one AdsBannerCategory. Nothing here clears it, so entries from earlier
     * loads stay across refreshes unless a put with an equal key replaces them. The same instance
     * is handed to every adapter built.
     */
    private val mHashMAp: LinkedHashMap<Any?, List<Any?>?> = LinkedHashMap()

    /**
     * True while a follow-on request is pending, and the scroll listener starts nothing while it
     * is set. Every response and failure callback clears it.
     */
    private var loading = false
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var linearLayoutManager: LinearLayoutManager? = null

    private var adsBannerCategory: AdsBannerCategory? = null
    private var adsBannerCategoryAdView: PublisherAdView? = null
    /**
     * Position in videoList of the sub last requested. A full load resets it to 0, and getMoreFeed
     * increments it before each further request.
     */
    private var index = 0
    private var scrollListener: RecyclerView.OnScrollListener? = null

    /**
     * Category from the arguments; bindDataToRecyclerView builds an adapter only when this is
     * non-null.
     */
    var mCategory: Category? = null

    companion object {

        fun newInstance(
            videoList: List<AppCategory>,
            category_index: Int,
            mCategory: Category?
        ): VideoHomeFragment {
            val videoHomeFragment = VideoHomeFragment()
            val args = Bundle()
            val gson = Gson()
            // The category list is stored as a JSON string and decoded with a TypeToken in
            // onViewCreated.
            val json = gson.toJson(videoList)
            args.putString("list", json)
            args.putInt("category_index", category_index)
            args.putParcelable(ARG_CATEGORY_DATA, mCategory)
            videoHomeFragment.arguments = args
            return videoHomeFragment
        }

        /**
         * Must equal the literal key that onViewCreated reads the category with.
         */
        const val ARG_CATEGORY_DATA: String = "CA_CATEGORY_Data"
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        // Home configuration held by the application; getFeedFromServer takes the video base URL
        // from it.
        mHomeJSON = caapplication.getInstance()?.mHomeJsonFile
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.fragment_video_home, container, false)
        swipeRefreshLayout = v.findViewById(R.id.srlRefresh)
        if (swipeRefreshLayout != null) {
            // A pull clears the activity's top and bottom ad-loaded flags and restarts loading
            // from the first sub. The casts throw if the host is not a VideoHomeActivity.
            swipeRefreshLayout?.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener {
                (activity as VideoHomeActivity?)!!.is_top_adloaded = false
                (activity as VideoHomeActivity?)!!.is_bottom_adloaded = false
                checkInternetAndCallApi()
            })
        }
        recyclerView = v.findViewById(R.id.rvVideo)
        progressBar = v.findViewById(R.id.progressBar)
        // Null unless the layout XML gives the list a LinearLayoutManager. bindDataToRecyclerView
        // installs its own without updating this field, and only the scroll listener reassigns it,
        // yet onResume reloads only when it is non-null.
        linearLayoutManager = recyclerView?.layoutManager as LinearLayoutManager?
        adsBannerCategory = AdsBannerCategory()
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (arguments != null) {
            // An anonymous TypeToken subclass keeps the generic element type that Gson needs to
            // rebuild AppCategory objects.
            val listType = object : TypeToken<ArrayList<AppCategory?>?>() {
            }.type
            val json = requireArguments().getString("list", "")
            category_index = requireArguments().getInt("category_index", 0)
            videoCategoryList = Gson().fromJson(json, listType)
            mCategory = requireArguments().getParcelable<Category>("CA_CATEGORY_Data")
            Log.e(
                VideoHomeFragment::class.java.getSimpleName(),
                "Video List" + videoCategoryList
            )
        }
        // First load, from the first sub of the chosen category.
        checkInternetAndCallApi()
    }

    /**
     * Starts a full load from the first sub of the chosen category. When offline, or when there is
     * nothing to load, it only stops the refresh indicator and in those cases shows a toast.
     */
    private fun checkInternetAndCallApi() {
        if (Helper.isConnected(mContext!!)) {
            // On a refresh that already has content the list stays visible; before any content it
            // stays hidden until bindDataToRecyclerView shows it.
            if (mHashMAp.values.isNotEmpty()) recyclerView?.visibility =
                View.VISIBLE else recyclerView?.visibility = View.GONE
            videoList = ArrayList<Sub>()
            // An out-of-range category_index only stops the refresh indicator, with no message.
            if (category_index < videoCategoryList.size) {
                videoList = videoCategoryList.get(category_index).sub
                if (videoList != null && videoList!!.size > 0) {
                    // Resetting index restarts the chain, so getMoreFeed will next request sub 1,
                    // then 2, and so on.
                    index = 0
                    getFeedFromServer(0)
                } else {
                    swipeRefreshLayout?.setRefreshing(false)
                    Toast.makeText(
                        mContext,
                        resources.getString(R.string.no_data_available),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                swipeRefreshLayout?.setRefreshing(false)
            }
        } else {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout?.setRefreshing(false)
            }
            Toast.makeText(mContext, R.string.No_internet, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Builds the relative listing URL for videoList[feedIndex] and sends it with request code
     * 1004. An index at or past the list size sends nothing.
     */
    private fun getFeedFromServer(feedIndex: Int) {
        var baseUrl = mHomeJSON?.items?.baseUrljagrantv
        // Falls back to a fixed base URL when the home configuration has none or an empty one.
        if (baseUrl == null || baseUrl.isEmpty()) baseUrl =
            "https://videofeeds.example/"
        var StrUrl: String? = ""
        if (feedIndex < videoList!!.size) {
            // Featured subs request the category without paging. Every other type asks for page 1
            // with item_count records; for example, sub_key abc with item_count 10 gives
            // vapi/app/listing?category=abc&pageNumber=1&pagePerRecords=10.
            if (videoList!![feedIndex].sub_type == "Featured")//feature
            {
                StrUrl = "vapi/app/listing?category=" + videoList!![feedIndex].sub_key
            } else if (videoList!![feedIndex].sub_type == "listing") //listing
            {
                StrUrl =
                    "vapi/app/listing?category=" + videoList!![feedIndex].sub_key + "&pageNumber=1&pagePerRecords=" + videoList!![feedIndex].item_count
            } else {
                StrUrl =
                    "vapi/app/listing?category=" + videoList!![feedIndex].sub_key + "&pageNumber=1&pagePerRecords=" + videoList!![feedIndex].item_count
            }
            val apiService = RestHttpApiClient.getClient(baseUrl).create(
                ApiInterface::class.java
            )
            val finalStrUrl: String? = StrUrl
            // If apiService is null, no call is made and loading and the refresh indicator are
            // left as they are.
            val call = apiService?.getDocs(finalStrUrl!!)
            val handler = NetworkCallHandler(
                mContext,
                object : NetworkCallInterface {
                    override fun onResponse(
                        response: Any?,
                        responseCode: Int,
                        data: Bundle?
                    ) {
                        loading = false
                        // Only the request code given to this handler counts as this feed's
                        // result; any other code leaves the map and list untouched.
                        if (responseCode == 1004) {
                            if (swipeRefreshLayout != null) {
                                swipeRefreshLayout?.setRefreshing(false)
                            }
                            recyclerView?.visibility = View.VISIBLE
                            val mResponse = response as VideosListResponse?
                            try {
                                // The map size at response time decides ad placement. With every
                                // feed returning docs and both ad codes set: response 1 finds size
                                // 0 and adds feed 0; response 2 finds size 1, adds the top ad,
                                // then feed 1; response 3 finds size 3 and adds feed 2; response 4
                                // finds size 4, adds the bottom ad, then feed 3. Order: feed 0,
                                // top ad, feed 1, feed 2, bottom ad, feed 3.
                                if (mHashMAp.keys.size == 1) {
                                    // An empty ad code or the value "N/A" means no ad slot is
                                    // added.
                                    if (!Amd.getInstance().ca_listing_top_300x250.isNullOrEmpty() && Amd.getInstance().ca_listing_top_300x250 != "N/A") {
                                        val subItem =
                                            Sub("", "", "AdBanner1", "AdBanner1", "AdBanner1", "AdBanner")
                                        val adItem = AdsBannerCategory()
                                        adItem.adCode =
                                            Amd.getInstance().ca_listing_top_300x250!!

                                        val al_adItems: MutableList<Any> = ArrayList()
                                        al_adItems.add(adItem)
                                        mHashMAp.put(
                                            subItem,
                                            al_adItems
                                        ) // adding one item in linked map with ad type
                                    }
                                }

                                if (mHashMAp.keys.size == 4) {
                                    if (!Amd.getInstance().ca_listing_bottom_300x250.isNullOrEmpty() && Amd.getInstance().ca_listing_bottom_300x250 != "N/A") {
                                        val subItem =
                                            Sub("", "", "AdBanner4", "AdBanner4", "AdBanner4", "AdBanner")
                                        val adItem = AdsBannerCategory()
                                        adItem.adCode =
                                            Amd.getInstance().ca_listing_bottom_300x250!!

                                        val al_adItems: MutableList<Any> = ArrayList()
                                        al_adItems.add(adItem)
                                        mHashMAp.put(
                                            subItem,
                                            al_adItems
                                        ) // adding one item in linked map with ad type
                                    }
                                }


                                // The Sub that was requested becomes this section's key.
                                val sub = videoList?.get(feedIndex)
                                val mList: MutableList<VideoDoc?> = ArrayList()
                                if (!mResponse?.responseData?.docList.isNullOrEmpty()) {
                                    for (i in mResponse!!.responseData!!.docList!!.indices) {
                                        // Only the first four positions are taken, and null docs
                                        // among them are skipped, so a section holds at most four
                                        // videos.
                                        if (i < 4 && mResponse.responseData != null && mResponse.responseData!!.docList != null) {
                                            if (mResponse.responseData!!.docList!![i] != null) mList.add(
                                                mResponse.responseData!!.docList!![i]
                                            )
                                        }
                                    }
                                    // A response with no usable docs adds no section, but binding
                                    // still runs, so the chain moves on to the next sub.
                                    if (mList.size > 0) {
                                        mHashMAp[sub] = mList
                                    }
                                    bindDataToRecyclerView()
                                } else {
                                    bindDataToRecyclerView()
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }

                    override fun onFailure(
                        response: Any?,
                        responseCode: Int,
                        data: Bundle?
                    ) {
                        // Clearing loading lets the scroll listener continue. Because getMoreFeed
                        // increments index again, the failed sub is skipped until a full reload.
                        loading = false
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout?.setRefreshing(false)
                        }
                    }
                },
                1004
            )
            if (call != null) {
                handler.callToServerForData(call, null)
            }
        }
    }

    /**
     * Runs after each feed response. It rebuilds the adapter over the shared map, requests the
     * next section, and reinstalls the scroll listener.
     */
    private fun bindDataToRecyclerView() {
        progressBar?.visibility = View.GONE
        recyclerView?.visibility = View.VISIBLE

        // With no category the adapter stays null, so every later bind is also treated as the
        // first.
        val firstBind = recyclerView?.adapter == null
        if (firstBind) recyclerView?.layoutManager = LinearLayoutManager(mContext)

        val category = mCategory
        val adapter = category?.let {
            // Unchecked cast; the adapter receives the same map object this fragment keeps adding
            // to.
            VideoHomeAdapter(mContext!!, mHashMAp as LinkedHashMap<Any, List<Any>>, object :
                VideoHomeAdapter.OnReadMoreClickedListener {
                // Opens VideoListingActivity for the clicked sub as a feed with the new_videos
                // design, passing the category and a title in the user's preferred language.
                override fun OnReadMoreClicked(subList: List<Sub>, position: Int) {

                    val intent =
                        Intent(mContext, VideoListingActivity::class.java)
                    intent.putExtra(
                        "sub_key",
                        subList?.get(position)?.sub_key
                    )
                    intent.putExtra(
                        "key_type",
                        "feed"
                    )
                    intent.putExtra(
                        "design_type",
                        "new_videos"
                    )
                    intent.putExtra("category", category)
                    // The English label is used only when the stored preference equals
                    // KEY_LANG_ENGLISH; any other value, including a missing one, gets sub_label.
                    if (mContext?.let {
                            Helper.getIntValueFromPrefs(
                                it,
                                "preferred_language"
                            )
                        } == Constants.KEY_LANG_ENGLISH
                    ) {
                        intent.putExtra(
                            "title",
                            subList?.get(position)?.sub_label_en
                        )
                    } else {
                        intent.putExtra(
                            "title",
                            subList?.get(position)?.sub_label
                        )
                    }

                    mContext?.startActivity(intent)
                }
            }, object : VideoHomeAdapter.OnSeriesCategoryClickedListener {
                // Series clicks open the same listing screen with the same extras as read-more
                // clicks.
                override fun OnSeriesCategoryClicked(
                    subList: List<Sub>,
                    position: Int
                ) {

                    val intent =
                        Intent(mContext, VideoListingActivity::class.java)
                    intent.putExtra(
                        "sub_key",
                        subList?.get(position)?.sub_key
                    )
                    intent.putExtra(
                        "key_type",
                        "feed"
                    )
                    if (mContext?.let {
                            Helper.getIntValueFromPrefs(
                                it,
                                "preferred_language"
                            )
                        } == Constants.KEY_LANG_ENGLISH
                    ) {
                        intent.putExtra(
                            "title",
                            subList?.get(position)?.sub_label_en
                        )
                    } else {
                        intent.putExtra(
                            "title",
                            subList?.get(position)?.sub_label
                        )
                    }
                    intent.putExtra("category", category)
                    intent.putExtra(
                        "design_type",
                        "new_videos"
                    )
                    mContext?.startActivity(intent)
                }
            }, category)
        }
        this.adapter = adapter
        // With false, RecyclerView keeps the current views and may rebind them in the new adapter
        // instead of recycling them first.
        if (firstBind) recyclerView?.adapter = adapter else recyclerView?.swapAdapter(adapter, false)

        // The next section is requested right after binding. Setting loading blocks the scroll
        // listener until a callback clears it.
        if (Helper.isConnected(mContext!!)) {
            getMoreFeed()
            loading = true
        } else {
            Toast.makeText(mContext, R.string.No_internet, Toast.LENGTH_SHORT).show()
        }

        // The old listener is removed first, so only one is ever registered.
        scrollListener?.let { recyclerView?.removeOnScrollListener(it) }
        scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                linearLayoutManager =
                    recyclerView.layoutManager as LinearLayoutManager?
                val totalItemCount =
                    if (linearLayoutManager == null) 0 else linearLayoutManager!!.itemCount
                // Despite its name, this holds the last visible position.
                val firstVisibleItemPosition =
                    linearLayoutManager?.findLastVisibleItemPosition()

                // load the next section when the end of the list comes within 4 items
                if (!loading && totalItemCount > 0) {
                    // For example, with 10 items and position 6 the last visible, 10 <= 6 + 4
                    // holds and the next section is requested.
                    if (totalItemCount <= firstVisibleItemPosition!! + 4) {
                        if (!videoList.isNullOrEmpty() && index < videoList!!.size) {
                            if (Helper.isConnected(mContext!!)) {
                                loading = true
                                getMoreFeed()
                            }
                        }
                    }
                }
            }
        }
        recyclerView?.addOnScrollListener(scrollListener!!)
    }

    /**
     * Reloads the sections when the fragment returns after a pause. This needs a layout manager
     * reference, existing content and an attached activity, and it first clears the activity's
     * ad-loaded flags.
     */
    override fun onResume() {
        super.onResume()

        if (linearLayoutManager != null && shouldExecuteOnResume) {
            if (mHashMAp.isNotEmpty()) {
                if (activity != null) {
                    (activity as VideoHomeActivity?)!!.is_top_adloaded = false
                    (activity as VideoHomeActivity?)!!.is_bottom_adloaded = false

                    checkInternetAndCallApi()
                    // Cleared so that each pause brings at most one reload.
                    shouldExecuteOnResume = false

                }
            }
        }
    }

    override fun onPause() {
        super.onPause()

        shouldExecuteOnResume = true
    }

    /**
     * Increments before requesting, so a call after feed n asks for feed n+1; past the last sub
     * nothing is sent.
     */
    private fun getMoreFeed() {
        index++
        if (!videoList.isNullOrEmpty() && index < videoList!!.size) {
            if (videoList!![index] != null)
                getFeedFromServer(index)
        }
    }

}
