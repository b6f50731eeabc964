/*
 * Shows a paginated list of a category's videos and mixes ad rows into it. onCreate reads the
 * intent extras and, when online, calls getfeedFromServer. That method requests one page, appends
 * the docs to both the displayed list and an ad-free copy, and runs addAdview. It then binds or
 * refreshes the adapter and advances the page counter. When keyType is "feed", a scroll listener
 * asks for the next page near the end of the list, guarded by the loading flag, and onResume after
 * a pause rebuilds the displayed list from the ad-free copy.
 */
package com.landevia.zalrira.android.activity.hindi.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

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
import com.landevia.zalrira.android.activity.hindi.ui.adapter.listadapter.VideoDocsAdapter
import com.landevia.zalrira.android.activity.hindi.utility.Constants
import com.landevia.zalrira.android.activity.hindi.utility.Helper
import com.outbrain.OBSDK.Entities.OBRecommendation
import com.outbrain.OBSDK.Entities.OBRecommendationsResponse
import com.outbrain.OBSDK.FetchRecommendations.OBRequest

class VideoListingActivity : ActivityBase() {
    var recyclerView: RecyclerView? = null
    /**
     * Holds only the kept video docs, in load order, so onResume can rebuild objectArrayList
     * without the ad rows that addAdview inserted.
     */
    private val mVideoListWithoutAds = ArrayList<Any>()
    var mCategory: Category? = null
    var subKey: String? = null
    var designType: String? = null
    var title: String? = null
    private var mHomeJSON: RootJsonCategory? = null
    var progressBar: ProgressBar? = null
    var keyType: String? = null
    var keySource: String? = null
    /**
     * Set while a page request is in flight; the scroll listener checks it, and both response
     * callbacks clear it.
     */
    var loading = false
    var index = 0
    var adapter: VideoDocsAdapter? = null
    /**
     * The rows handed to the adapter: video docs mixed with ad views and AdsBannerCategory
     * entries, so positions here are not video positions.
     */
    var objectArrayList: MutableList<Any> = ArrayList()
    /**
     * Next page number sent to the server, starting at 1; it only advances after a matched
     * response, so a failed page is asked for again on the next scroll.
     */
    var cp = 1
    var rpp = 10
    var shouldExecuteOnResume = false
    /**
     * Index from which addAdview scans for new inline ad slots; after each scan it moves to the
     * list size, so earlier rows are not scanned again.
     */
    var scrollPos = 15
    /**
     * Each of these flags makes one fixed banner slot insert at most once until onResume clears
     * them.
     */
    private var is_top_added = false
    private var is_bottom_added = false
    private var is_middle_added = false
    var is_top_adloaded = false
    var is_bottom_adloaded = false
    var is_middle_adloaded = false
    var outbrain_ad_postion = 0
    val obRecommendations: ArrayList<OBRecommendation> = ArrayList()
    var obRequest: OBRequest? = null
    var ob_ad_postions_added = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video)
        // The home JSON supplies the base URL and the default listing path that getfeedFromServer
        // falls back on.
        mHomeJSON = caapplication.getInstance()?.getMHomeJsonFile()
        recyclerView = findViewById(R.id.recycler_view)
        if (intent != null) {
            mCategory = intent?.getParcelableExtra("category")
            subKey = intent.getStringExtra("sub_key")
            designType = intent.getStringExtra("design_type")
            title = intent.getStringExtra("title")
            keyType = intent.getStringExtra("key_type")
            keySource = intent.getStringExtra("key_source")
        }
        sendGA()
        progressBar = findViewById(R.id.progress_bar)
        val back = findViewById<ImageView>(R.id.back)
        var titleView = findViewById<TextView>(R.id.title)
        titleView.text = title

        back.setOnClickListener { finish() }

        // With no connection nothing is requested and the spinner is hidden, so the screen stays
        // empty until it is opened again.
        if (Helper.isConnected(this)) {
            if (!Helper.getStringValuefromPrefs(this, "adfree").equals(Constants.AD_FREE_STATUS_EXISTING)) {
                if (!mCategory?.outbrain_url.isNullOrEmpty()) {
                    mCategory?.outbrain_url
                }
            }

            getfeedFromServer()
        } else {
            Toast.makeText(this, R.string.No_internet, Toast.LENGTH_SHORT).show()
            progressBar?.visibility = View.GONE
        }
    }

    /**
     * Nothing is requested unless designType is set; only "new_videos" fills url and the path, and
     * for any other value both stay empty.
     */
    private fun getfeedFromServer() {
        if (designType != null) {
            var url: String? = ""
            var uriJoshVideos: String? = ""
            if (designType.equals("new_videos")) {
                url = if (!mHomeJSON?.items?.baseUrljagrantv.isNullOrEmpty())
                    mHomeJSON?.items?.baseUrljagrantv
                else
                    "https://appfeeds.tv-portal.example/"

                try {
                    // An empty subKey takes the home JSON's latest-video path or a built-in one,
                    // while a bare key is wrapped, e.g. "sports" becomes
                    // "vapi/app/listing?category=sports".
                    if (TextUtils.isEmpty(subKey)) {
                        subKey = if (!mHomeJSON?.items?.latestVideo.isNullOrEmpty())
                            mHomeJSON?.items?.latestVideo
                        else
                            "vapi/app/listing?category=news.latestuploads"
                    } else {
                        if (!subKey!!.contains("vapi/app/", false)) subKey = "vapi/app/listing?category=$subKey"
                    }

                } catch (x: Exception) {
                    subKey = "vapi/app/listing?category=news.latestuploads"
                }
                // With cp = 1 and rpp = 10 the path ends "&pageNumber=1&pagePerRecords=10". subKey
                // already holds the query, so later pages only change the paging part.
                uriJoshVideos = "$subKey&pageNumber=$cp&pagePerRecords=$rpp"
            }
            // Both the client and the call stay null when a value is missing, and then the request
            // is skipped below.
            val restHttpApiClient: ApiInterface? =
                url?.let { RestHttpApiClient.getClient(it).create(ApiInterface::class.java) }
            val modelCall = uriJoshVideos?.let { restHttpApiClient?.getDocs(it) }
            val handler = NetworkCallHandler(
                getApplication(),
                object : NetworkCallInterface {
                    override fun onResponse(res: Any?, responseCode: Int, bundle: Bundle?) {
                        // Only a response tagged with the same code given to the handler below is
                        // handled; any other code just clears loading.
                        if (responseCode == 1004) {
                            progressBar?.visibility = View.GONE
                            val videoResponse = res as VideosListResponse?

                            for (i in videoResponse?.responseData?.docList?.indices!!) {
                                if (!videoResponse?.responseData?.docList?.get(i)?.youtube_video_id.equals("")) {
                                    objectArrayList.add(videoResponse?.responseData?.docList!![i]!!)
                                    mVideoListWithoutAds.add(videoResponse?.responseData?.docList!![i]!!)
                                }
                            }

                            // Ads go in before the adapter is bound or notified, so the first draw
                            // already includes them.
                            addAdview()

                            if (adapter == null) {
                                bindDataToRecyclerView()
                            } else {
                                val oldCount = objectArrayList.size
                                adapter?.notifyDataSetChanged()
                            }
                            // The page counter only advances here, after a page has been added.
                            cp++
                        }
                        loading = false
                    }

                    // Failure only hides the spinner and clears loading, so the same page can be
                    // asked for again.
                    override fun onFailure(res: Any?, responseCode: Int, bundle: Bundle?) {
                        progressBar?.visibility = View.GONE
                        loading = false
                    }
                },
                1004,
            )
            if (modelCall != null) {
                handler.callToServerForData(modelCall, null)
            }
        }
    }

    /**
     * Called on the first loaded page; it shows the sticky banner, sets the layout manager and
     * adapter, and, for feed lists, adds paging on scroll.
     */
    fun bindDataToRecyclerView() {
        mCategory?.ad_bucket_value?.let {
            Helper.showStickyAds(
                this, findViewById(R.id.bottomadscontainer),
                Amd.getInstance().ca_listing_sticky_320x50,
                it, ""
            )
        }
        progressBar?.visibility = View.GONE
        recyclerView?.layoutManager = LinearLayoutManager(this)
        // The adapter is only built when both title and mCategory are present; otherwise the list
        // has no adapter.
        adapter = if (title != null && mCategory != null) {
            VideoDocsAdapter(this, objectArrayList, title!!, mCategory!!)
        } else {
            null
        }
        recyclerView?.adapter = adapter
        // Only "feed" lists page further; any other keyType shows just the first page.
        if (keyType.equals("feed")) {
            recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager?

                    val totalItemCount = linearLayoutManager?.getItemCount()!!
                    val lastVisibleItem = linearLayoutManager?.findLastVisibleItemPosition()!!
                    if (!loading) {

                        // Load the next page when the list is within five items of its end
                        if (totalItemCount > 0 && totalItemCount <= lastVisibleItem + 5) {

                            if (Helper.isConnected(this@VideoListingActivity)) {

                                getfeedFromServer()
                                loading = true
                            }
                        }
                    }
                }
            })
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Sends one listing hit using the title as the label; nothing is sent when the title is
     * missing.
     */
    fun sendGA() {
        title?.let {
            Helper.sendCustomDimensiontoGA(this, "Video", "Video", it, "", "", "Listing", "pageurl")
        }
    }


    /**
     * Marks that the screen was left, so the next onResume rebuilds the list.
     */
    override fun onPause() {
        super.onPause()
        shouldExecuteOnResume = true
    }

    /**
     * The rebuild runs only after a pause and once at least one video has loaded, so the first
     * onResume after onCreate does nothing.
     */
    override fun onResume() {
        super.onResume()
        if (shouldExecuteOnResume && mVideoListWithoutAds.isNotEmpty()) {
            is_top_added = false
            is_bottom_added = false
            is_middle_added = false
            is_top_adloaded = false
            is_bottom_adloaded = false
            is_middle_adloaded = false
            scrollPos = 15

            // Rebuilds from the ad-free copy, and the reset flags and scrollPos let addAdview
            // insert every ad slot again in the new list.
            objectArrayList.clear()
            objectArrayList.addAll(mVideoListWithoutAds)
            addAdview()
            shouldExecuteOnResume = false
            if (adapter == null) {
                bindDataToRecyclerView()
            } else {
                val oldCount = objectArrayList.size
                adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Inserts inline recommendation views into new rows past scrollPos, then the fixed banners at
     * 2, 7 and 13. A first page of 10 docs only gets the top banner, making 11 rows.
     */
    fun addAdview() {
        if (scrollPos < objectArrayList.size) {
            var i = scrollPos
            // lastPosition is fixed before the loop, so inserted views shift rows but do not
            // extend the scan. E.g. at 33 rows from index 21, views go in at 22 and 33, giving 35
            // rows.
            val lastPosition = objectArrayList.size
            // Insert a Taboola unit at every position divisible by 11 among the newly loaded items
            while (i <= lastPosition) {
                if (i % 11 == 0) {
                    // Slots are skipped offline or in ad-free mode, and scrollPos still advances
                    // below, so those rows are not scanned again.
                    if (Helper.isConnected(this)) {

                        if (!Helper.getStringValuefromPrefs(this, "adfree")
                                .equals(Constants.AD_FREE_STATUS_EXISTING)
                        ) {
                            val objectBannerTaboola = Helper.taboolaMidArticleRecommendations(
                                this,
                                mCategory?.outbrain_url.takeIf { !it.isNullOrEmpty() }
                                    ?: "https://www.tv-portal.example/education?utm_source=web-click&utm_medium=web-button&utm_campaign=web",
                                "home",
                                "thumbs-feed-stream"
                            )

                            val params = FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT
                            )
                            // Adds a side margin to the view, and its background follows the
                            // night-mode preference.
                            params.setMargins(40, 0, 40, 0)
                            objectBannerTaboola?.setLayoutParams(params)
                            if (Helper.getBooleanValueFromPrefs(this, Constants.NIGHT_MODE)==true){
                                objectBannerTaboola?.setBackgroundColor(Color.BLACK)
                            }else{
                                objectBannerTaboola?.setBackgroundColor(Color.WHITE)
                            }
                            if (objectBannerTaboola != null){
                                objectArrayList.add(i,objectBannerTaboola)
                            }
                        }
                    }
                }
                i += 1
            }
            scrollPos = objectArrayList.size
        }

        // The top banner needs more than three rows and an ad code that is neither empty nor
        // "N/A". It goes at index 2, after the first two rows.
        if (objectArrayList.size > 3) {
            if (Amd.getInstance()?.ca_listing_top_300x250
                    .isNullOrEmpty() == false && Amd.getInstance()?.ca_listing_top_300x250 != "N/A"
            ) {
                if (!is_top_added) {
                    val obj = AdsBannerCategory()
                    obj.adCode = Amd.getInstance().ca_listing_top_300x250
                    objectArrayList.add(2, obj)
                    is_top_added = true
                }
            }
        }

        // The bottom code serves two slots and one instance is inserted at 7 and then at 13. Index
        // 13 is counted after the insert at 7, so it sits six rows later.
        if (objectArrayList.size > 15) {
            if (Amd.getInstance()?.ca_listing_bottom_300x250
                    .isNullOrEmpty() == false && Amd.getInstance()?.ca_listing_bottom_300x250 != "N/A"
            ) {
                if (!is_middle_added || (!is_bottom_added)) {
                    val obj = AdsBannerCategory()
                    obj.adCode = Amd.getInstance().ca_listing_bottom_300x250

                    if (!is_middle_added) {
                        objectArrayList.add(7, obj)
                        is_middle_added = true
                    }
                    if (!is_bottom_added) {
                        objectArrayList.add(13, obj)
                        is_bottom_added = true
                    }
                }
            }
        }
    }

    /**
     * Adds every recommendation from the response to obRecommendations without clearing earlier
     * ones, and keeps the request; errors are only logged, and nothing is fetched in ad-free mode.
     */
    private fun fetchOutBrainRecommendations(currentURL: String, widgetId: String) {
        if (!Helper.getStringValuefromPrefs(this, "adfree")
                .equals(Constants.AD_FREE_STATUS_EXISTING)
        ) {
            Helper.outBrainRecommendations(currentURL, widgetId,
                { obRecommendationsResponse: OBRecommendationsResponse, obRequest: OBRequest ->
                    var i = 0
                    val size = obRecommendationsResponse.all.size
                    while (i < size) {
                        obRecommendations.add(obRecommendationsResponse[i])
                        i++
                    }
                    this.obRequest = obRequest
                    Log.e("Outbrain", " size - $size")
                }) {
                Log.e("OutBrain::", " Error $it")
            }
        }
    }
}
