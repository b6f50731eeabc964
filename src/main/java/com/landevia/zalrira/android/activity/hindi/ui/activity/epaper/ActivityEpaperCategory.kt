/*
 * Shows a two-column grid of e-paper editions, loaded from a remote feed with a fallback to a
 * bundled asset. onCreate reads the "category" extra, then initialize binds views, ads and
 * toolbar, and getepaperCategoryData starts the fetch. Results from the network, or from
 * assets/ca_epaper.json when the feed fails or is empty, collect in categoryBeanArrayList, which
 * setEpaperCategoryData hands to EpaperListAdapter. If the asset also has no categories, a
 * TryAgainFragment restarts the fetch. The RxJava subscription is held in a CompositeDisposable
 * that onDestroy clears.
 */
package com.landevia.zalrira.android.activity.hindi.ui.activity.epaper

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.caapplication
import com.landevia.zalrira.android.activity.hindi.data.appinterface.TryAgainClickListener
import com.landevia.zalrira.android.activity.hindi.data.model.Amd
import com.landevia.zalrira.android.activity.hindi.data.model.ItemEpaperCategory
import com.landevia.zalrira.android.activity.hindi.data.model.home.Category
import com.landevia.zalrira.android.activity.hindi.data.model.home.RootJsonCategory
import com.landevia.zalrira.android.activity.hindi.data.retrofit.NetworkService
import com.landevia.zalrira.android.activity.hindi.data.retrofit.RestHttpApiClient
import com.landevia.zalrira.android.activity.hindi.ui.activity.ActivityBase
import com.landevia.zalrira.android.activity.hindi.ui.adapter.listadapter.EpaperListAdapter
import com.landevia.zalrira.android.activity.hindi.ui.fragment.TryAgainFragment
import com.landevia.zalrira.android.activity.hindi.utility.Constants
import com.landevia.zalrira.android.activity.hindi.utility.EpaperSpacesItemDecoration
import com.landevia.zalrira.android.activity.hindi.utility.Helper
import com.landevia.zalrira.android.activity.hindi.utility.ProviderUtitlity
import com.landevia.zalrira.android.activity.hindi.utility.Utils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class ActivityEpaperCategory : ActivityBase() {
   var mCategory: Category? = null
   var mHomeJSON: RootJsonCategory? = null
   var mRecyclerView: RecyclerView? = null
   var mProgressBar: ProgressBar? = null
   var mToolbar: Toolbar? = null
   var mHeaderText: TextView? = null
   var mHeaderBack: ImageView? = null
   var tv_select_epaper: TextView? = null
   var mAdapter: EpaperListAdapter? = null
   var bottomadscontainer: LinearLayout? = null
   /**
    * Shared by the network and asset paths. setEpaperCategoryData only reads the bundled file
    * while this list is empty.
    */
   var categoryBeanArrayList: ArrayList<ItemEpaperCategory.EpaperitemsBean.EpapercategoriesBean>? = ArrayList<ItemEpaperCategory.EpaperitemsBean.EpapercategoriesBean>()
   var TAG1 = "EpaperCategory"
   /**
    * Holds the feed subscription so onDestroy can cancel it before the views are torn down.
    */
   private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_epaper_category)
        // The extra is read before initialize because initialize uses mCategory.ad_bucket_value to
        // decide on sticky ads.
        if (intent != null) {
            mCategory = intent?.getParcelableExtra("category")
        }
        initialize()
        getepaperCategoryData()
        // Analytics are sent only when online. Resetting isFromSideMenu makes the flag apply to
        // this one screen open only.
        if(Helper.isConnected(this)){
            if (Constants.isFromSideMenu) Helper.sendCustomDimensiontoGA(this, "Epaper", "Epaper", "Selection", "", "", "Listing", "pageurl")
            else Helper.sendCustomDimensiontoGA(this, "Epaper", "Epaper", "Selection", "", "", "Listing", "pageurl")
            Constants.isFromSideMenu = false
        }

    }

    fun initialize() {
        // May be null. getEpaperCategoryFeed then finds no base URL and shows the try_again toast
        // instead of fetching.
        mHomeJSON = caapplication.instance?.mHomeJsonFile
        mRecyclerView = findViewById(R.id.rv_epaper_cat)
        mProgressBar = findViewById(R.id.progressbar_epaper_cat)
        mToolbar = findViewById(R.id.toolbar)
        tv_select_epaper = findViewById(R.id.tv_select_epaper)
        mHeaderBack = findViewById(R.id.iv_back_toolbar)
        bottomadscontainer = findViewById(R.id.sticpartadscontainer)
        mHeaderText = findViewById(R.id.tv_heading_toolbar)
        mHeaderText?.setText(resources.getString(R.string.epaper))
        tv_select_epaper?.setText(resources.getString(R.string.select_your_e_paper))
        mRecyclerView?.setHasFixedSize(true)
        // The sticky ad is shown unless the "adfree" preference equals AD_FREE_STATUS_EXISTING. It
        // also needs a non-null ad bucket on the category, so an intent without "category" gets no
        // ad.
        if (!Helper.getStringValuefromPrefs(this, "adfree").equals(Constants.AD_FREE_STATUS_EXISTING)) {
            val adBucketValue = mCategory?.ad_bucket_value
            if (adBucketValue != null) {
                 Helper.showStickyAds(this, bottomadscontainer, Amd.getInstance().ca_listing_bottom_300x250, adBucketValue, "")
            }

        }
        changeToolbarForEpaper()
        mHeaderBack?.setOnClickListener { onBackPressed() }
        findViewById<RelativeLayout>(R.id.rl_navigation)?.setOnClickListener { onBackPressed() }
    }

    /**
     * Entry point for both the first load and the TryAgainFragment retry. When offline it only
     * shows a toast, with no fallback grid.
     */
    fun getepaperCategoryData() {
        if (Helper.isConnected(this@ActivityEpaperCategory)) getEpaperCategoryFeed()
        else Toast.makeText(this@ActivityEpaperCategory, this@ActivityEpaperCategory.resources.getString(R.string.no_internet), Toast.LENGTH_SHORT).show()
    }
    fun getEpaperCategoryFeed() {
        // A second connectivity check through Utils. Failing it also ends with a toast only.
        if (!Utils.isInternetAvailable(this)) {
            Toast.makeText(this, R.string.no_internet, Toast.LENGTH_SHORT).show()
            return
        }
        val baseDomain = mHomeJSON?.items?.baseUrlCA_other
        if (baseDomain.isNullOrEmpty()) {
            Toast.makeText(this@ActivityEpaperCategory, R.string.try_again, Toast.LENGTH_SHORT).show()
            return
        }
        val epaperCategoryUrl = mHomeJSON?.items?.epaper_url
        if (epaperCategoryUrl.isNullOrEmpty()) {
            Toast.makeText(this@ActivityEpaperCategory, R.string.try_again, Toast.LENGTH_SHORT).show()
            return
        }
        // The Retrofit client is built on baseUrlCA_other, and epaper_url is passed to the call as
        // its path or URL. The !! holds because the isNullOrEmpty check above returns on null.
        val networkService = RestHttpApiClient.getClient(baseDomain!!).create(NetworkService::class.java)
        disposables.add(networkService.getEpaperCategoryFeed(epaperCategoryUrl)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // Show ProgressBar
                mProgressBar?.visibility = View.VISIBLE
            }
            .doOnComplete {
                // Nothing to do on completion
            }
            .doOnError {
                // Handle error and hide ProgressBar; the grid falls back to the bundled papers
                mProgressBar?.visibility = View.GONE
                // doOnError runs before the error reaches the onErrorLog handler in subscribe.
                // This is what puts the bundled papers on screen after a network failure.
                setEpaperCategoryData()
            }
            .subscribe({ result ->
                try {
                    // A network error never reaches this block; doOnError hides the progress bar
                    // and shows the bundled fallback.
                    result?.let {
                        val gson = Gson()
                        val amd: ItemEpaperCategory.EpaperitemsBean? = it?.epaperitems
                        // An empty or missing remote list adds nothing. setEpaperCategoryData then
                        // finds the list empty and loads the bundled asset.
                        if (amd?.epapercategories != null && (amd.epapercategories?.size ?: 0) > 0) {
                            categoryBeanArrayList?.addAll(amd.epapercategories!!)
                        }
                    }
                    // Successfully processed the response
                    mProgressBar?.visibility = View.GONE
                    setEpaperCategoryData()
                } catch (e: IllegalArgumentException) {
                    // Parsing failures still end in setEpaperCategoryData, so the grid or the
                    // asset fallback is always attempted.
                    setEpaperCategoryData()
                    mProgressBar?.visibility = View.GONE
                } catch (e: Exception) {
                    setEpaperCategoryData()
                    mProgressBar?.visibility = View.GONE
                }

            },ProviderUtitlity.onErrorLog()))
    }

    fun setEpaperCategoryData() {
        // The layout manager is rebuilt on every call with two columns.
        val mLayoutManager: RecyclerView.LayoutManager = GridLayoutManager(this, 2)
        mRecyclerView!!.setLayoutManager(mLayoutManager)
        val spacingInPixels: Int = resources.getDimensionPixelSize(R.dimen.size_10_dp)
        // This method can run more than once, for example after a retry. The count check keeps
        // spacing from stacking with duplicate decorations.
        if (mRecyclerView!!.itemDecorationCount == 0) mRecyclerView!!.addItemDecoration(EpaperSpacesItemDecoration(2, 30, true))
        mRecyclerView!!.setItemAnimator(DefaultItemAnimator())
        if (categoryBeanArrayList != null && categoryBeanArrayList!!.size > 0) {
            // The adapter needs a non-null category. Without the "category" extra, mAdapter stays
            // null and the grid shows nothing even with data.
            mAdapter = mCategory?.let { EpaperListAdapter(categoryBeanArrayList!!, this, it) }
            mRecyclerView?.setAdapter(mAdapter)
        } else {

            try{
                val ip = assets.open("ca_epaper.json")
                val jsonObj: String = Helper.getStringFromInputStream(ip)
                val gson1 = Gson()
                val mCategoryroot: ItemEpaperCategory = gson1.fromJson(jsonObj, ItemEpaperCategory::class.java)
                // The asset is used only when it yields at least one category. Otherwise the retry
                // dialog is shown.
                if (mCategoryroot.epaperitems != null && mCategoryroot.epaperitems?.epapercategories != null && mCategoryroot.epaperitems?.epapercategories?.size!! > 0) {
                    // Cleared before filling so the asset entries replace, rather than add to,
                    // anything already held.
                    categoryBeanArrayList!!.clear()
                    categoryBeanArrayList!!.addAll(mCategoryroot.epaperitems?.epapercategories!!)
                    mAdapter=        mCategory?.let { EpaperListAdapter(categoryBeanArrayList!!, this@ActivityEpaperCategory, it) }
                    mRecyclerView!!.setAdapter(mAdapter)
                }
                else {
                    // The retry click goes back through getepaperCategoryData, rechecking
                    // connectivity before fetching again.
                    val tryAgainFragment: TryAgainFragment = TryAgainFragment.newInstance(this@ActivityEpaperCategory)!!
                    tryAgainFragment.setClickListener(object : TryAgainClickListener {
                        override fun click() {
                            this@ActivityEpaperCategory.getepaperCategoryData()
                        }

                    })
                    tryAgainFragment.show(supportFragmentManager, "tryAgain")
                }

            }
            catch (e:Exception){
                // A missing or malformed asset is only logged. The screen then stays with no grid
                // and no retry dialog.
                e.printStackTrace()
            }

        }
    }
    override fun onBackPressed() {
        super.onBackPressed()
        // Calls finish after the default back handling. Both toolbar back views route here.
        finish()
    }
    override fun onDestroy() {
        // Clearing first disposes any in-flight feed request, so its callbacks never touch views
        // of a destroyed activity.
        disposables.clear()
        super.onDestroy()
    }
    /**
     * Hides every toolbar action except the back arrow, which is made visible. This leaves the
     * shared toolbar layout showing only navigation and the heading.
     */
    private fun changeToolbarForEpaper() {
        findViewById<RelativeLayout>(R.id.rl_bookmark_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_brightness_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_profile_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_help_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_notify_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_fontsize_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_share_toolbar)?.visibility = View.GONE
        findViewById<ImageView>(R.id.iv_back_toolbar)?.visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_drawer_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_search_toolbar).visibility =View.GONE
        findViewById<RelativeLayout>(R.id.rl_report_toolbar).visibility =View.GONE
    }

}
