/*
 * Shows a video home screen that fetches a layout feed with Retrofit and hosts the education
 * categories in a VideoFragmentContainer. The base URL comes from the cached home JSON on
 * caapplication's instance, and the category comes from the intent extra "category". A successful
 * response is filtered to categories whose label contains "education". That list and the category
 * are passed to the fragment, and a bottom sticky ad is then loaded. The ad is loaded again
 * whenever the activity resumes after a pause, tracked by shouldExecuteOnResume.
 */
package com.landevia.zalrira.android.activity.hindi.ui.activity

import android.os.Bundle
import android.os.Parcel
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast
import com.branorex.zalrira.android.activity.data.model.videohome.AppCategory
import com.zalrira.jagrantv.fragment.VideoFragmentContainer
import com.zalrira.jagrantv.model.home_json.Sub
import com.zalrira.jagrantv.model.home_json.VideoHomeResponse
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.caapplication
import com.landevia.zalrira.android.activity.hindi.customview.MontTextViewSemiBold
import com.landevia.zalrira.android.activity.hindi.data.model.Amd
import com.landevia.zalrira.android.activity.hindi.data.model.home.Category
import com.landevia.zalrira.android.activity.hindi.data.model.home.RootJsonCategory
import com.landevia.zalrira.android.activity.hindi.data.retrofit.ApiInterface
import com.landevia.zalrira.android.activity.hindi.data.retrofit.RestHttpApiClient
import com.landevia.zalrira.android.activity.hindi.utility.Helper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VideoHomeActivity() : ActivityBase() {
    private val TAG = "MainActivity"
    /**
     * Read once in onCreate. It may be null, in which case the default base URL is used.
     */
    private var mHomeJSON: RootJsonCategory? = null

    /**
     * Supplies the ad bucket for the sticky ad and is required to build the fragment. When it is
     * null, neither the fragment nor the ad appears.
     */
    var mCategory: Category? = null
    /**
     * Set in onPause and cleared in onResume. Because it starts false, the first onResume after
     * onCreate skips the ad, leaving the first load to the response callback.
     */
    var shouldExecuteOnResume: Boolean = false
    var is_top_adloaded = false
    var is_bottom_adloaded = false

    constructor(parcel: Parcel) : this() {

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_home)

        mHomeJSON = caapplication.instance?.mHomeJsonFile

        if (intent != null) {
            mCategory = intent?.getParcelableExtra("category")
        }
        findViewById<MontTextViewSemiBold>(R.id.tv_header)?.text = resources.getString(R.string.videos)

        findViewById<ImageView>(R.id.iv_back_header)?.setOnClickListener {
            onBackPressed()
        }
        checkInternetAndCallApi()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    private fun checkInternetAndCallApi() {
        if (Helper.isConnected(this)) {
            getVideoResponse()
        } else {
            Toast.makeText(this, R.string.No_internet, Toast.LENGTH_SHORT).show()
        }
    }

    private fun getVideoResponse() {
        // A missing or empty base URL falls back to a fixed default. The !! is reached only after
        // the null-or-empty check has returned false, so the value is non-null there.
        val baseUrljagrantv =
            if (mHomeJSON?.items?.baseUrljagrantv.isNullOrEmpty()) "https://appfeeds.videofeed.example/" else mHomeJSON?.items?.baseUrljagrantv!!
        val api: ApiInterface? =
            RestHttpApiClient.getClient(baseUrljagrantv).create(
                ApiInterface::class.java
            )
        // The relative path, including its trailing "?", is resolved against the chosen base URL.
        val call: Call<VideoHomeResponse>? =
            api?.getHomeVideosResponseJson("vapi/app/layout/education?")
       // Retrofit on Android delivers these callbacks on the main thread by default, which lets
       // them update views directly.
       call?.enqueue(object : Callback<VideoHomeResponse> {
            // On failure the progress bar is hidden and a message is shown.
            override fun onFailure(call: Call<VideoHomeResponse>, t: Throwable) {
                findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.GONE
                Toast.makeText(this@VideoHomeActivity, R.string.No_internet, Toast.LENGTH_SHORT).show()
            }

            override fun onResponse(
                call: Call<VideoHomeResponse>,
                response: Response<VideoHomeResponse>
            ) {
                // An unsuccessful response, a null body, null videos or a null first sub list all
                // leave the screen unchanged, with the progress bar untouched.
                if (response.isSuccessful && response.body() != null) {
                    if (response.body()?.videos != null) {
                        // The first category's sub list only gates the rest; an empty category
                        // list gives null here.
                        val listSub: List<Sub>? =
                            response.body()?.videos?.appCategorys?.getOrNull(0)?.sub

                        if (listSub != null) {

                            val list: ArrayList<AppCategory> =
                                ArrayList<AppCategory>()
                            // Keeps every category whose lower-cased label contains "education"; a
                            // category with a null label is skipped.
                            for (i in 0..response.body()?.videos?.appCategorys!!.size - 1) {
                                if (response.body()?.videos?.appCategorys?.get(i)?.label?.toLowerCase()
                                        ?.contains("education") == true
                                ) {
                                    list.add(response.body()?.videos?.appCategorys?.get(i)!!)
                                }
                            }

                            // The container is revealed before the fragment is built. If mCategory
                            // is null, it stays visible but empty.
                            findViewById<FrameLayout>(R.id.container).visibility = View.VISIBLE
                            findViewById<ProgressBar>(R.id.progress_bar).visibility =
                                View.GONE
                            val fragment = mCategory?.let {
                                VideoFragmentContainer.newInstance(
                                    list,
                                    it
                                )
                            }
                            if (fragment != null) {
                                // commitAllowingStateLoss keeps a response that arrives after
                                // onSaveInstanceState from throwing, at the cost of this
                                // transaction possibly not being restored.
                                supportFragmentManager
                                    .beginTransaction()
                                    .replace(
                                        com.google.android.material.R.id.container,
                                        fragment
                                    )
                                    .commitAllowingStateLoss()
                            }
                            // This is the first ad load for the screen. Later loads come from
                            // onResume.
                            loadbottomStickyAds()
                        }
                    }
                }
            }
        });
    }

    override fun onPause() {
        super.onPause()
        // Marks that the next onResume should load the sticky ad again.
        shouldExecuteOnResume = true
    }

    override fun onResume() {
        super.onResume()
        if (shouldExecuteOnResume) {
            loadbottomStickyAds()
            shouldExecuteOnResume = false
        }
    }

    /**
     * Does nothing when mCategory or its ad_bucket_value is null. Otherwise it passes the bucket
     * value, the ad unit from Amd.getInstance() and an empty trailing string to
     * Helper.showStickyAds.
     */
    fun loadbottomStickyAds() {
        mCategory?.ad_bucket_value?.let {
            Helper.showStickyAds(
                this,
                findViewById(R.id.bottomadscontainer),
                Amd.getInstance().ca_listing_sticky_320x50,
                it, ""
            )
        }
    }
}
