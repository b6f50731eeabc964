/*
 * Shows one e-paper category either as a web page in a WebView or as swipeable pages fetched from
 * a feed, with ad entries mixed into the page list. onCreate reads the category from the intent,
 * initialize binds the views and header, and epaper_type then picks the mode: type 2 loads the
 * category URL into the WebView, any other type requests the feed for the first edition. The feed
 * request goes from getEpaperListData through getEpaperFeed to onResponsereceived, which rebuilds
 * pagesBeanArrayList and sets or refreshes the ViewPager2 adapter. SharedPreferences keys "edate",
 * "savedate", "feedExTime" and "edition_city_name" carry the chosen date index and city between
 * these steps, and onDestroy removes them. Edition picks from the EditionSelection sheet return
 * through onFragmentInteraction and start a new fetch.
 */
package com.landevia.zalrira.android.activity.hindi.ui.activity.epaper

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.viewpager2.widget.ViewPager2

import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.caapplication
import com.landevia.zalrira.android.activity.hindi.data.model.Amd
import com.landevia.zalrira.android.activity.hindi.data.model.EpaperEdition
import com.landevia.zalrira.android.activity.hindi.data.model.EpaperEdition.EditionBean
import com.landevia.zalrira.android.activity.hindi.data.model.ItemEpaperCategory.EpaperitemsBean
import com.landevia.zalrira.android.activity.hindi.data.model.ads.AdSection
import com.landevia.zalrira.android.activity.hindi.data.model.ads.AdSectionMediumRectangle
import com.landevia.zalrira.android.activity.hindi.data.model.home.Category
import com.landevia.zalrira.android.activity.hindi.data.model.home.RootJsonCategory
import com.landevia.zalrira.android.activity.hindi.data.retrofit.NetworkService
import com.landevia.zalrira.android.activity.hindi.data.retrofit.RestHttpApiClient
import com.landevia.zalrira.android.activity.hindi.ui.activity.ActivityBase
import com.landevia.zalrira.android.activity.hindi.ui.adapter.pageradapter.EpaperPagerAdapter
import com.landevia.zalrira.android.activity.hindi.ui.fragment.EditionSelection
import com.landevia.zalrira.android.activity.hindi.utility.Constants
import com.landevia.zalrira.android.activity.hindi.utility.Helper
import com.landevia.zalrira.android.activity.hindi.utility.ProviderUtitlity
import com.landevia.zalrira.android.activity.hindi.utility.Utils
import com.outbrain.OBSDK.Entities.OBRecommendation
import com.outbrain.OBSDK.FetchRecommendations.OBRequest

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

class ActivityEpaperList : ActivityBase(), EditionSelection.OnFragmentInteractionListener {
    /**
     * Read from the "epaper_category_data" intent extra; its epaper_type, URLs, names and editions
     * drive both display modes and every feed request.
     */
    var epapercategoriesBean: EpaperitemsBean.EpapercategoriesBean? = null
    var vp2_epaper: ViewPager2? = null
    var wv_epaper: WebView? = null
    var mProgressBar: ProgressBar? = null
    var rl_epaper_list: RelativeLayout? = null
    var toolbar_epaper_list: Toolbar? = null
    var mHeaderText: TextView? = null
    var tv_edition_name:TextView?=null
    var iv_refresh: ImageView? = null
    var tv_edition_date:TextView?=null
    var btn_edition_page:Button?=null
    var mHeaderBack: ImageView? = null
    var bottomadscontainer: LinearLayout? = null
    var root_container:RelativeLayout?=null
    /**
     * Holds the query parameters of the most recent feed request. It starts empty, so a refresh
     * before any fetch falls back to the first edition.
     */
    private var url: String? = ""
    var mCategory: Category? = null
    var TAG1 = "EpaperCategory"
    private var sharedPreferences: SharedPreferences? = null
    var edate = ""
    var editionBeanArrayList = ArrayList<EditionBean>()
    var mHomeJSON: RootJsonCategory? = null
    /**
     * Last page selected in the pager. A non-zero value makes the next feed response refresh the
     * existing adapter instead of replacing it.
     */
    var current_position = 0
    /**
     * Typed Any because it holds the feed's page objects and also the ad code strings inserted at
     * every fourth position.
     */
    var pagesBeanArrayList: ArrayList<Any>? = ArrayList()
    var mTodaydate: String? = null
    val obRecommendations = java.util.ArrayList<OBRecommendation>()
    var obRequest: OBRequest? = null
    /**
     * Collects the feed subscriptions so onDestroy can clear them.
     */
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_epaper)

        // Both extras are read before initialize, because the header text and the sticky ad depend
        // on them.
        intent?.let {
            epapercategoriesBean = intent.getParcelableExtra<EpaperitemsBean.EpapercategoriesBean>("epaper_category_data")
            mCategory = intent?.getParcelableExtra("category")
        }
        initialize()

        // Type 2 shows only the WebView. Every other value, including a missing category, uses the
        // pager path.
        if (epapercategoriesBean != null && epapercategoriesBean!!.epaper_type == 2) {
            root_container?.visibility=View.GONE
            vp2_epaper?.visibility=View.GONE
            wv_epaper?.visibility=View.VISIBLE
            bindWebviewEpaper(epapercategoriesBean?.epaper_url)
        } else {
            root_container?.visibility=View.VISIBLE
            vp2_epaper?.visibility=View.VISIBLE
            wv_epaper?.visibility=View.GONE
            // Preferences are opened only on the pager path, so sharedPreferences stays null in
            // WebView mode until onDestroy opens it.
            sharedPreferences = getSharedPreferences(resources.getString(R.string.PREFERENCE_NAME), Context.MODE_PRIVATE)
            val editor = sharedPreferences?.edit()
            // Resets the date index so that setDateandEdition shows the first date in the saved
            // list.
            editor?.putInt("edate", 0)
            editor?.apply()

            vp2_epaper?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // Positions 3, 7, 11 and so on are the ad slots that onResponsereceived
                    // inserts, so the header container is hidden there. Every other page reloads
                    // the sticky ad, sends the GA dimension in the preferred language, and shows
                    // the container again.
                    if (position > 0 && (position + 1) % 4 == 0) {
                        root_container?.visibility=View.GONE
                    }
                    else {
                        if (Helper.isConnected(this@ActivityEpaperList)) {
                            loadbottomSticky()

                            if (Helper.getIntValueFromPrefs(this@ActivityEpaperList, "preferred_language") == Constants.KEY_LANG_ENGLISH) {
                                if (epapercategoriesBean != null && !TextUtils.isEmpty(epapercategoriesBean?.catName_en)) {
                                    Helper.sendCustomDimensiontoGA(this@ActivityEpaperList, "Epaper ", "Epaper ",
                                        epapercategoriesBean?.catName_en!!, "", "", "Epaper landing page", "pageurl")
                                }
                            } else {
                                if (epapercategoriesBean != null && !TextUtils.isEmpty(epapercategoriesBean?.catName_hn)) {
                                    Helper.sendCustomDimensiontoGA(this@ActivityEpaperList, "Epaper", "Epaper", epapercategoriesBean?.catName_hn!!,
                                        "", "", "Epaper landing page", "pageurl")
                                }
                            }
                        }
                        root_container?.visibility=View.VISIBLE
                    }

                    // Recorded for onResponsereceived, which uses it to choose between notifying
                    // the existing adapter and creating a new one.
                    current_position = position
                    super.onPageSelected(position)
                }
            })

            // Both branches do the same thing. When the category has a non-empty URL and at least
            // one edition, the first edition's name is saved as the city and its key is fetched.
            if (Helper.isConnected(this) && !Helper.getStringValuefromPrefs(this, "adfree").equals(Constants.AD_FREE_STATUS_EXISTING, ignoreCase = false)) {
                if (epapercategoriesBean != null && epapercategoriesBean?.epaper_url != null && epapercategoriesBean?.epaper_url?.length!! > 0 && epapercategoriesBean?.editions != null && epapercategoriesBean!!.editions?.size!! > 0) {
                    val edition = epapercategoriesBean!!.editions?.get(0)
                    // A first edition whose key is 0 makes no request, so the pager stays empty
                    // until the user picks an edition.
                    val ecode_all = edition?.key == 0
                    if (!ecode_all) {
                        if (sharedPreferences != null) {
                            val editor = sharedPreferences?.edit()
                            if (editor != null) {
                                editor.putString("edition_city_name", epapercategoriesBean!!.editions?.get(0)?.name).apply()
                            }
                        }
                        val edition_city = epapercategoriesBean!!.editions?.get(0)?.key
                        // With a key of 12, for example, the request parameters are "ecode=12".
                        getEpaperListData("ecode=$edition_city")
                    }
                }
            }
            else {
                if (epapercategoriesBean != null && epapercategoriesBean?.epaper_url != null && epapercategoriesBean?.epaper_url?.length!! > 0 && epapercategoriesBean?.editions != null && epapercategoriesBean!!.editions?.size!! > 0) {
                    val edition = epapercategoriesBean!!.editions?.get(0)
                    val ecode_all = edition?.key == 0
                    if (!ecode_all) {
                        if (sharedPreferences != null) {
                            val editor = sharedPreferences?.edit()
                            if (editor != null) {
                                editor.putString("edition_city_name", epapercategoriesBean!!.editions?.get(0)?.name).apply()
                            }
                        }
                        val edition_city = epapercategoriesBean!!.editions?.get(0)?.key
                        getEpaperListData("ecode=$edition_city")
                    }
                }
            }
        }

        /*  GA Dimension Epaper */
        if (Helper.isConnected(this)) {
            // Runs once on create in both modes, with the English or Hindi category name picked by
            // the preferred_language preference.
            if (Helper.getIntValueFromPrefs(this, "preferred_language") == Constants.KEY_LANG_ENGLISH) {
                if (epapercategoriesBean != null && !TextUtils.isEmpty(epapercategoriesBean?.catName_en)) {
                    Helper.sendCustomDimensiontoGA(this, "Epaper", "Epaper", epapercategoriesBean?.catName_en!!,
                        "", "", "E-paper landing page", "pageurl")
                }
            }
            else {
                if (epapercategoriesBean != null && !TextUtils.isEmpty(epapercategoriesBean?.catName_hn)) {
                    Helper.sendCustomDimensiontoGA(this, "Epaper", "Epaper", epapercategoriesBean?.catName_hn!!,
                        "", "", "E-paper landing page", "pageurl")
                }
            }
        }
    }

    fun bindWebviewEpaper(wv_url: String?) {
        wv_epaper?.setWebViewClient(object : WebViewClient() {
            // Every link opens inside the same WebView; returning true stops the system from
            // handing it to another app.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                view.loadUrl(url)
                return true
            }

            // The loader is hidden when loading ends. The catch also hides it, so a failure here
            // does not leave the spinner showing.
            override fun onPageFinished(view: WebView, url: String) {
                try {
                    mProgressBar?.visibility = View.GONE

                    if (!Helper.getStringValuefromPrefs(this@ActivityEpaperList, "adfree").equals(Constants.AD_FREE_STATUS_EXISTING, ignoreCase = false) &&
                            !TextUtils.isEmpty(Amd.getInstance().listing_second_Ad_Vendor) &&
                            (Amd.getInstance().listing_second_Ad_Vendor != "N/A")) {
                            val adStr: Array<String> = Amd.getInstance().listing_second_Ad_Vendor.split("#id#").toTypedArray()
                    }

                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    mProgressBar?.visibility = View.GONE
                }
            }

            // On a load error the loader is hidden too, so it never stays visible after the page
            // fails.
            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                try {
                    mProgressBar?.visibility = View.GONE
                    if (!Helper.getStringValuefromPrefs(this@ActivityEpaperList, "adfree").equals(Constants.AD_FREE_STATUS_EXISTING, ignoreCase = false) &&
                            !TextUtils.isEmpty(Amd.getInstance().listing_second_Ad_Vendor) && Amd.getInstance().listing_second_Ad_Vendor != "N/A") {

                        val adStr: Array<String> = Amd.getInstance().listing_second_Ad_Vendor.split("#id#").toTypedArray()
                    }

                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    mProgressBar?.visibility = View.GONE
                }
            }

        })
        wv_epaper?.settings?.setBuiltInZoomControls(true)
        wv_epaper?.settings?.javaScriptEnabled = true
        // Each load goes to the network and skips the cache, so the latest e-paper page is always
        // fetched.
        wv_epaper?.settings?.cacheMode = WebSettings.LOAD_NO_CACHE
        // A null URL leaves the WebView blank.
        wv_url?.let { wv_epaper?.loadUrl(it) }
    }

    /**
     * Must run after setContentView and after the intent extras are read, because it binds views
     * by id and sets the header from epapercategoriesBean.
     */
    fun initialize() {
        // Takes the home JSON already held by the application instance; nothing here fetches it.
        mHomeJSON = caapplication.instance?.mHomeJsonFile
        vp2_epaper = findViewById(R.id.vp2_epaper)
        wv_epaper = findViewById(R.id.wv_epaper)
        mProgressBar = findViewById(R.id.pb_loader_epaper)
        rl_epaper_list = findViewById(R.id.rl_epaper_list)
        toolbar_epaper_list = findViewById(R.id.toolbar_epaper_list)
        mHeaderBack = findViewById(R.id.header_back)
        mHeaderText = findViewById(R.id.section_name)
        tv_edition_name = findViewById(R.id.tv_edition_name)
        iv_refresh = findViewById(R.id.iv_refresh)
        tv_edition_date = findViewById(R.id.tv_edition_date)
        btn_edition_page = findViewById(R.id.btn_edition_page)
        bottomadscontainer = findViewById(R.id.bottomadscontainer)
        root_container = findViewById(R.id.root_container)

        tv_edition_name?.setOnClickListener { onEditionNameClick() }
        tv_edition_date?.setOnClickListener { onEditionNameClick() }
        iv_refresh?.setOnClickListener { onRefreshClick() }

        // Uses the English or Hindi category name according to the preference. An empty name or a
        // missing category falls back to the generic e-paper string.
        if (epapercategoriesBean != null) {
            if (Helper.getIntValueFromPrefs(this, "preferred_language") == Constants.KEY_LANG_ENGLISH) {
                if (epapercategoriesBean != null && !TextUtils.isEmpty(epapercategoriesBean?.catName_en)) {
                    mHeaderText?.text = epapercategoriesBean?.catName_en
                }
                else {
                    mHeaderText?.text = resources.getString(R.string.epaper)
                }
            } else {
                if (epapercategoriesBean != null && !TextUtils.isEmpty(epapercategoriesBean?.catName_hn)) {
                    mHeaderText?.text = epapercategoriesBean?.catName_hn
                }
                else {
                    mHeaderText?.text = resources.getString(R.string.epaper)
                }
            }
        }
        else {
            mHeaderText?.text = resources.getString(R.string.epaper)
        }

        // Runs after the views are bound, because the sticky ad needs bottomadscontainer.
        loadbottomSticky();
        changeToolbarForEpaper()

        mHeaderBack?.setOnClickListener { onBackPressed() }

        var rl_navigation :RelativeLayout ?=null
            rl_navigation = findViewById(R.id.rl_navigation)

        // The navigation area acts as a second back button.
        rl_navigation?.setOnClickListener { onBackPressed() }

    }

    /**
     * Opens the edition sheet only under the same conditions that allow a feed fetch. The chosen
     * value comes back through onFragmentInteraction.
     */
    private fun onEditionNameClick() {
        if (epapercategoriesBean != null && epapercategoriesBean?.epaper_url != null && epapercategoriesBean?.epaper_url?.length!! > 0 && epapercategoriesBean?.editions != null && epapercategoriesBean!!.editions?.size!! > 0) {
            val bottomSheetDialogFragment = EditionSelection.newInstance(epapercategoriesBean?.editions?.toTypedArray())
            bottomSheetDialogFragment?.show(supportFragmentManager, "")
        }
    }

    /**
     * Repeats the last request when one was made. Otherwise it builds the first-edition request
     * the same way onCreate does, but does not save the city name.
     */
    private fun onRefreshClick() {


        if (url?.length!! != 0) {
            // refresh screen
            getEpaperListData(url)
        } else if (epapercategoriesBean != null && epapercategoriesBean?.epaper_url != null && epapercategoriesBean?.epaper_url?.length!! > 0 && epapercategoriesBean?.editions != null && epapercategoriesBean!!.editions?.size!! > 0) {
            val edition = epapercategoriesBean!!.editions?.get(0)
            val ecode_all = edition?.key == 0
            if (!ecode_all) {
                val edition_city = epapercategoriesBean!!.editions?.get(0)?.key
                getEpaperListData("ecode=$edition_city")
            }
        }


    }



    /**
     * Hides the shared toolbar's actions, so only the back arrow shows on this screen.
     */
    private fun changeToolbarForEpaper() {
        var rl_bookmark_toolbar :RelativeLayout ?=null
        var rl_brightness_toolbar :RelativeLayout ?=null
        var rl_profile_toolbar :RelativeLayout ?=null
        var rl_help_toolbar :RelativeLayout ?=null
        var rl_notify_toolbar :RelativeLayout ?=null
        var rl_fontsize_toolbar :RelativeLayout ?=null
        var rl_search_toolbar :RelativeLayout ?=null
        var rl_report_toolbar :RelativeLayout ?=null
        var iv_back_toolbar:ImageView ?=null
        var iv_drawer_toolbar: ImageView ?=null
        var rl_share_toolbar: RelativeLayout ?=null

            rl_bookmark_toolbar = findViewById(R.id.rl_bookmark_toolbar)
            rl_brightness_toolbar = findViewById(R.id.rl_brightness_toolbar)
            rl_profile_toolbar = findViewById(R.id.rl_profile_toolbar)
            rl_help_toolbar = findViewById(R.id.rl_help_toolbar)
            rl_notify_toolbar = findViewById(R.id.rl_notify_toolbar)
            rl_fontsize_toolbar = findViewById(R.id.rl_fontsize_toolbar)
            rl_share_toolbar = findViewById(R.id.rl_share_toolbar)
            iv_back_toolbar = findViewById(R.id.iv_back_toolbar)
            iv_drawer_toolbar = findViewById(R.id.iv_drawer_toolbar)
            rl_search_toolbar = findViewById(R.id.rl_search_toolbar)
            rl_report_toolbar = findViewById(R.id.rl_report_toolbar)


        if (rl_bookmark_toolbar != null) rl_bookmark_toolbar.visibility = View.GONE
        if (rl_brightness_toolbar !=null) rl_brightness_toolbar.visibility = View.GONE
        if (rl_profile_toolbar != null) rl_profile_toolbar.visibility = View.GONE
        if (rl_help_toolbar != null) rl_help_toolbar.visibility = View.GONE
        if (rl_notify_toolbar != null) rl_notify_toolbar.visibility = View.GONE
        if (rl_fontsize_toolbar != null) rl_fontsize_toolbar.visibility = View.GONE
        // These two views are dereferenced without a null check, so the layout must contain both
        // ids or this throws.
        rl_search_toolbar!!.visibility = View.GONE
        rl_report_toolbar!!.visibility = View.GONE
        if (rl_share_toolbar != null) rl_share_toolbar.visibility = View.GONE

        if (iv_back_toolbar != null) iv_back_toolbar.visibility = View.VISIBLE
        if (iv_drawer_toolbar != null) iv_drawer_toolbar.visibility = View.GONE
    }

    /**
     * Builds the relative feed path from the parameters and the category's sub URL, then starts
     * the network call.
     */
    fun getEpaperListData(params: String?) {
        try {
            if (Helper.isConnected(this)) {
                mProgressBar?.visibility = View.VISIBLE
                // url is stored before the empty check, so onRefreshClick and the "edate" test in
                // onResponsereceived see even an empty request.
                url = params
                if (params?.length == 0) return
                // Spaces in the parameters become %20 so they can go into the query string.
                val slug = params?.replace(" ".toRegex(), "%20")
                val sb = StringBuffer()
                if (epapercategoriesBean != null && epapercategoriesBean?.epaper_url != null && epapercategoriesBean?.epaper_url?.length!! > 0) {
                    // With no sub URL and parameters of "ecode=12", the path is
                    // "feed.aspx?ecode=12".
                    val epaperSubUrl = if (epapercategoriesBean?.epaper_sub_url.isNullOrEmpty()) "feed.aspx?" else epapercategoriesBean?.epaper_sub_url
                    getEpaperFeed(sb.append(epaperSubUrl).append(slug).toString(), epapercategoriesBean?.epaper_url!!)
                } else {
                    // Without a base URL, the loader is hidden and the no-internet message is
                    // shown.
                    mProgressBar?.visibility = View.GONE
                    Toast.makeText(this, resources.getString(R.string.no_internet), Toast.LENGTH_SHORT).show()
                }
            } else {
                Toast.makeText(this, resources.getString(R.string.no_internet), Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
        }
    }

    fun getEpaperFeed(subUrl: String, epaperbaseUrl: String) {
        try {
            // This second connectivity check uses Utils rather than Helper, so a request can still
            // stop here after getEpaperListData has shown the loader.
            if (!Utils.isInternetAvailable(this@ActivityEpaperList)) {
                Toast.makeText(this@ActivityEpaperList, R.string.no_internet, Toast.LENGTH_SHORT).show()
                return
            }
            if (subUrl.isNotEmpty()) {
                // Removes "feed.aspx?" from the base, so the base and the relative path do not
                // both contain it.
                RestHttpApiClient.getClient(epaperbaseUrl.replace("feed.aspx?",""))
                    .create(NetworkService::class.java)
                    .getEpaperListFeed(subUrl)
                    ?.subscribeOn(Schedulers.io())
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.doOnSubscribe { mProgressBar?.visibility = View.VISIBLE }
                    ?.doOnComplete { }
                    ?.doOnError { mProgressBar?.visibility = View.GONE }
                    ?.subscribe(
                        { objects ->
                            onResponsereceived(objects)
                        }, ProviderUtitlity.onErrorLog())?.let { disposables.add(it) }
            } else {
                // An empty relative path shows the try-again toast and makes no request.
                Toast.makeText(this@ActivityEpaperList, R.string.try_again, Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Only the first EpaperEdition in the response is used. An empty or null result changes
     * nothing except hiding the loader.
     */
    private fun onResponsereceived(result: ArrayList<EpaperEdition>?) {
        try {
            if (result != null && result.size > 0) {
                // Clearing first means the list holds only the latest feed's pages, never pages
                // added on top of an earlier response.
                if (pagesBeanArrayList != null) pagesBeanArrayList!!.clear()
                val ePaperEdition = result[0]
                if (ePaperEdition.pages != null && ePaperEdition.pages.size > 0) {
                    pagesBeanArrayList?.addAll(ePaperEdition.pages)


                    if (!Helper.getStringValuefromPrefs(this, "adfree").equals(Constants.AD_FREE_STATUS_EXISTING, ignoreCase = false) &&
                        !TextUtils.isEmpty(Amd.getInstance().epaperlist_fourth_position)) {
                        // The setting is split on "#id#" into a vendor type and a vendor code.
                        // With fewer than two parts, no ad entries are added.
                        val adStr: Array<String> = Amd.getInstance().epaperlist_fourth_position.split("#id#").toTypedArray()
                        if (adStr.size >= 2) {
                            val Vendertype = adStr[0]
                            val vendercode = adStr[1]
                            if (pagesBeanArrayList != null && pagesBeanArrayList!!.size > 0) {
                                // max_count is fixed before any inserts, so the loop covers only
                                // the original page count. With 8 pages, inserts at i=3 and i=7
                                // put codes at indices 3 and 7, making 10 entries. These are the
                                // slots that onPageSelected checks.
                                val max_count: Int = pagesBeanArrayList!!.size
                                var position = 0
                                for (i in (0 until max_count)) {
                                    position = i + 1
                                    // every fourth page gets an ad slot
                                    if (i > 0 && position % 4 == 0) {
                                        // In all three branches, the entry put into the list is
                                        // the vendor code string itself.
                                        if (Vendertype != null && Vendertype.trim { it <= ' ' }.equals("google_native", ignoreCase = true)) {
                                            val adSection = AdSection()
                                            adSection.adUnit = vendercode.trim { it <= ' ' }
                                            pagesBeanArrayList!!.add(i, vendercode)
                                        }
                                        else if (Vendertype != null && Vendertype.trim { it <= ' ' }.equals("medium_rectangle", ignoreCase = true)) {
                                            val adSection = AdSectionMediumRectangle()
                                            adSection.adCode = vendercode.trim { it <= ' ' }
                                            pagesBeanArrayList!!.add(i, vendercode)
                                        }
                                        else {
                                            val adSection = AdSectionMediumRectangle()
                                            adSection.adCode = "/00000000/AD_UNIT_PLACEHOLDER"
                                            pagesBeanArrayList!!.add(i, vendercode)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // The first edition's otherDates string is saved for setDateandEdition, which
                // splits it on commas. An empty string leaves the previous value in place.
                if (ePaperEdition.edition != null && ePaperEdition.edition.size > 0) {
                    val editionBean = ePaperEdition.edition[0]
                    val saveDate = editionBean.otherDates
                    if (saveDate.length > 0) {
                        val editor = sharedPreferences?.edit()
                        editor?.putString("savedate", saveDate)
                        editor?.apply()
                    }
                }
                // A request without an edate parameter counts as a fresh feed: the fetch time is
                // stored and the date index goes back to 0.
                if (!url!!.contains("edate")) {
                    val editor = sharedPreferences?.edit()
                    editor?.putLong("feedExTime", System.currentTimeMillis())
                    editor?.putInt("edate", 0)
                    editor?.apply()
                }
                setDateandEdition()
                // A non-zero current_position refreshes the existing adapter. Otherwise a new
                // adapter is set, which also takes the pager back to the first page. An empty page
                // list leaves the adapter untouched in both cases.
                if ((current_position != 0) && vp2_epaper != null) {
                    if (pagesBeanArrayList != null && pagesBeanArrayList!!.size > 0) vp2_epaper?.adapter?.notifyDataSetChanged()
                } else {
                    if (pagesBeanArrayList != null && pagesBeanArrayList!!.size > 0) vp2_epaper?.adapter = EpaperPagerAdapter(this, pagesBeanArrayList!!)
                }
            }
            if (mProgressBar != null) mProgressBar!!.visibility = View.GONE
        } catch (e: IllegalArgumentException) {
            mProgressBar?.visibility = View.GONE
        } catch (e: Exception) {
            mProgressBar?.visibility = View.GONE
        }
    }

    /**
     * The value from the edition sheet is used as the request parameters unchanged. Resetting
     * current_position makes the response install a new adapter that starts at page 0.
     */
    override fun onFragmentInteraction(selcted_value: String) {
        try {
            if (Helper.isConnected(this)) {
                if (TextUtils.isEmpty(selcted_value)) {
                    mProgressBar?.visibility = View.GONE
                } else {
                    current_position = 0
                    getEpaperListData(selcted_value)
                }
            } else {
                Toast.makeText(this, resources.getString(R.string.no_internet), Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Takes the entry at the "edate" index from the comma-separated "savedate" list. For example,
     * "A,B,C" with index 1 shows "B". An index past the end throws, the exception is swallowed,
     * and both labels keep their old text.
     */
    fun setDateandEdition() {
        try {
            val saveDate = sharedPreferences?.getString("savedate", "")
            var sdate: String? = null
            if (saveDate != null) {
                val myList = saveDate.split(",").toTypedArray()
                if (myList != null) {
                    sdate = myList[sharedPreferences?.getInt("edate", 0)!!]
                }
            }
            tv_edition_date?.text = "\t$sdate"
            // Uses the saved city name when it is not empty. Otherwise the first edition's name is
            // shown, with the same two-space prefix.
            val city_name = sharedPreferences?.getString("edition_city_name", "")
            val city_name_selected = "  " + city_name
            if (!TextUtils.isEmpty(city_name)) {
                tv_edition_name?.text = city_name_selected
            } else {
                tv_edition_name?.text = "  " + epapercategoriesBean?.editions?.get(0)?.name
            }
        } catch (e: Exception) {
        }
    }

    override fun onDestroy() {
        // Subscriptions are cleared first, so a late feed response cannot reach views of a
        // destroyed activity.
        disposables.clear()
        super.onDestroy()
        try {
            // sharedPreferences is still null in WebView mode, so it is opened here before the
            // keys are removed.
            if (sharedPreferences == null) sharedPreferences = getSharedPreferences(resources.getString(R.string.PREFERENCE_NAME), Context.MODE_PRIVATE)
            if (sharedPreferences != null) {
                val editor = sharedPreferences?.edit()
                // commit writes the removal synchronously, so the keys are gone before the
                // activity finishes.
                editor?.remove("savedate")?.remove("edate")?.remove("feedExTime")?.remove("edPos")?.remove("edition_city_name")?.commit()
            }
        } catch (ex: Exception) {
        }
    }

    /**
     * Shows the bottom sticky ad only for users who are not ad-free and only when the category has
     * an ad bucket value. It runs again on each resume and on each non-ad page change.
     */
    fun loadbottomSticky() {
        if(!Helper.getStringValuefromPrefs(this, "adfree").equals(Constants.AD_FREE_STATUS_EXISTING, ignoreCase = false)){
            if (mCategory != null) {
                val adBucketPath = mCategory?.ad_bucket_value
                if (adBucketPath != null) {
                    Helper.showStickyAds(this, bottomadscontainer, Amd.getInstance().ca_listing_bottom_300x250, adBucketPath, "")
                }
            }
        }
    }
    override fun onResume() {
        super.onResume()
        loadbottomSticky()
    }

    /*OutBrain Callback*/
    private fun fetchOutBrainRecommendations(currentUrl: String, widgetId: String) {
        if(!Helper.getStringValuefromPrefs(this, "adfree").equals(Constants.AD_FREE_STATUS_EXISTING, ignoreCase = false)){
            Helper.outBrainRecommendations(currentUrl, widgetId, { obRecommendationsResponse, obRequest ->
                for(item in 0 until obRecommendationsResponse.all.size)
                    obRecommendations.add(obRecommendationsResponse.get(item))
                this.obRequest = obRequest
                if (epapercategoriesBean != null && epapercategoriesBean?.epaper_url != null && epapercategoriesBean?.epaper_url?.length!! > 0 && epapercategoriesBean?.editions != null && epapercategoriesBean!!.editions?.size!! > 0) {
                    val edition = epapercategoriesBean!!.editions?.get(0)
                    val ecode_all = edition?.key == 0
                    if (!ecode_all) {
                        if (sharedPreferences != null) {
                            val editor = sharedPreferences?.edit()
                            if (editor != null) {
                                editor.putString("edition_city_name", epapercategoriesBean!!.editions?.get(0)?.name).apply()
                            }
                        }
                        val edition_city = epapercategoriesBean!!.editions?.get(0)?.key
                        getEpaperListData("ecode=$edition_city")
                    }
                }
                Log.e("Outbrain", " size - ".plus(obRecommendationsResponse.all.size))
            }
                , { error ->
                    Log.e("OutBrain::", " Error $error")
                })
        }
    }
}
