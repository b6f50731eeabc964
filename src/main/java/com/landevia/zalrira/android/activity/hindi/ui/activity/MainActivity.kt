package com.landevia.zalrira.android.activity.hindi.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.caapplication
import com.landevia.zalrira.android.activity.hindi.data.appinterface.MobileSubmitListener
import com.landevia.zalrira.android.activity.hindi.data.model.Amd
import com.landevia.zalrira.android.activity.hindi.data.model.Login
import com.landevia.zalrira.android.activity.hindi.data.model.MoctestRequest
import com.landevia.zalrira.android.activity.hindi.data.model.PaymentResponse
import com.landevia.zalrira.android.activity.hindi.data.model.home.Category
import com.landevia.zalrira.android.activity.hindi.data.model.home.RootJsonCategory
import com.landevia.zalrira.android.activity.hindi.data.model.home.SubCategory
import com.landevia.zalrira.android.activity.hindi.data.model.quiz.QuizDocItem
import com.landevia.zalrira.android.activity.hindi.data.model.quiz.QuizListItem
import com.landevia.zalrira.android.activity.hindi.data.retrofit.ApiInterface
import com.landevia.zalrira.android.activity.hindi.data.retrofit.NetworkService
import com.landevia.zalrira.android.activity.hindi.data.retrofit.RestHttpApiClient
import com.landevia.zalrira.android.activity.hindi.database.DBHelper
import com.landevia.zalrira.android.activity.hindi.service.UpdateAMSFileService
import com.landevia.zalrira.android.activity.hindi.ui.adapter.listadapter.HeaderMenuAdapter
import com.landevia.zalrira.android.activity.hindi.ui.fragment.AskForMobileFragment
import com.landevia.zalrira.android.activity.hindi.ui.fragment.GKFragment
import com.landevia.zalrira.android.activity.hindi.ui.fragment.HomeCaFragment
import com.landevia.zalrira.android.activity.hindi.ui.fragment.HomeExamFragment
import com.landevia.zalrira.android.activity.hindi.ui.fragment.HomeFragment
import com.landevia.zalrira.android.activity.hindi.ui.fragment.HomeQuizFragment
import com.landevia.zalrira.android.activity.hindi.ui.fragment.RateAppDialog
import com.landevia.zalrira.android.activity.hindi.utility.ApplicationUtil
import com.landevia.zalrira.android.activity.hindi.utility.Constants
import com.landevia.zalrira.android.activity.hindi.utility.DataConstant
import com.landevia.zalrira.android.activity.hindi.utility.Helper
import com.landevia.zalrira.android.activity.hindi.utility.MyToast
import com.outbrain.OBSDK.FetchRecommendations.OBRequest
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The home screen. It loads the remote config (RootJsonCategory: the cached file
 * homejsonnew_ver1.txt first, then the network), keeps it in [mHomeJSON] and in caapplication for
 * every other screen, builds the side menu from `items.side_menu_items` and the bottom navigation
 * from `items.appCategorys`, and shows for the selected category the tab fragment its type calls
 * for (see [tabKindOf]). The tab fragments and the list adapters reach back through the public
 * members below: the bottom navigation and selected index (to refresh a tab), the ad flags and
 * the sticky ad, hide-on-scroll, the mock-test login (AskForMobileFragment, MobileSubmitListener),
 * side-menu web pages, the in-app review and the offline quiz download.
 */
class MainActivity : ActivityBase(), MobileSubmitListener {

    companion object {
        private const val TAG = "MainActivity"

        /**
         * The remote config shared by the tab fragments and adapters (they read base URLs and
         * flags from it). Null until the cached file or the network has given a config whose
         * appCategorys is non-empty.
         */
        @JvmField
        var mHomeJSON: RootJsonCategory? = null

        /** Login returns to the screens that start it for a result with this request code. */
        private const val REQUEST_LOGIN = 1234

        /** Rows scrolled in one step before the bottom navigation hides or shows again. */
        private const val SCROLL_THRESHOLD = 10

        /** Time between two rate-the-app prompts on leaving the app. */
        private const val RATE_APP_INTERVAL = 3L * 24 * 60 * 60 * 1000

        private const val STATE_SELECTED_INDEX = "selected_category_index"
        private const val TAB_FRAGMENT_TAG = "home_tab"

        private const val KIND_HOME = 0
        private const val KIND_CA = 1
        private const val KIND_GK = 2
        private const val KIND_EXAM = 3
        private const val KIND_QUIZ = 4
    }

    /**
     * Built from appCategorys: the item id of each entry is its index in that list, so
     * `bottomNavigationView?.selectedItemId = selectedCategoryIndex` re-selects (and reloads) the
     * current tab, which is how the tab fragments refresh.
     */
    var bottomNavigationView: BottomNavigationView? = null

    /** Index in appCategorys (and menu item id) of the tab on screen. */
    @JvmField
    var selectedCategoryIndex: Int = 0

    fun getSelectedCategoryIndex(): Int = selectedCategoryIndex

    /**
     * Whether the top and bottom 300x250 slots of the tab list have requested their ad. The list
     * adapters read and set them both as fields and through the functions below; each tab change
     * or tab reload clears them.
     */
    @JvmField
    var is_top_adloaded: Boolean = false

    @JvmField
    var is_bottom_adloaded: Boolean = false

    fun is_top_adloaded(): Boolean = is_top_adloaded

    fun is_bottom_adloaded(): Boolean = is_bottom_adloaded

    fun set_top_adloaded(b: Boolean) {
        is_top_adloaded = b
    }

    fun set_bottom_adloaded(b: Boolean) {
        is_bottom_adloaded = b
    }

    /** The Outbrain request whose recommendations a home list shows, if any. */
    var obRequest: OBRequest? = null

    /** Title and page of the mock test waiting for the mobile number (set by the list adapters). */
    var mtitle_MockTest: String? = null
    var mPageUrl_MockTest: String? = null

    /** The mobile-number prompt shown by the list adapters before a mock test. */
    var dFragment: AskForMobileFragment? = null

    private var drawerLayout: DrawerLayout? = null
    private var drawerToggle: MainDrawerToggle? = null
    private var homeBound = false
    private var amsRefreshStarted = false
    private var restoredIndex = -1
    private var shouldExecuteOnResume = false
    private val disposables = CompositeDisposable()

    /** Picasso holds targets weakly; the bottom-navigation icon targets are kept here. */
    private val menuIconTargets = ArrayList<Target>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        if (savedInstanceState != null) {
            restoredIndex = savedInstanceState.getInt(STATE_SELECTED_INDEX, -1)
        }

        bottomNavigationView = findViewById(R.id.bottom_navigation_home)
        drawerLayout = findViewById(R.id.drawer_layout)

        setupToolbar()
        setupDrawer()

        // The first prompt to rate the app comes one interval after the first start.
        if (Helper.getLongValueFromPrefs(this, Constants.LAST_TIME_RATE_APP) == 0L) {
            Helper.setLongValueinPrefs(this, Constants.LAST_TIME_RATE_APP, System.currentTimeMillis())
        }

        bindCachedAdUnits()
        loadHomeConfig()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(STATE_SELECTED_INDEX, selectedCategoryIndex)
    }

    /**
     * Reached with SINGLE_TOP when this screen is already on top: the tab asked for by the new
     * extras (isQuizTab, tab_name) is selected.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent == null) return
        setIntent(intent)
        val categories = mHomeJSON?.items?.appCategorys
        if (homeBound && !categories.isNullOrEmpty()) {
            val index = tabIndexFromExtras(intent, categories)
            if (index >= 0) bottomNavigationView?.selectedItemId = index
        }
    }

    //region Toolbar and drawer

    private fun setupToolbar() {
        findViewById<ImageView>(R.id.iv_back_toolbar)?.visibility = View.GONE
        findViewById<ImageView>(R.id.iv_drawer_toolbar)?.visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_title_toolbar)?.visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_title_toolbar)?.text = resources.getString(R.string.app_name)

        findViewById<RelativeLayout>(R.id.rl_search_toolbar)?.visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.rl_notify_toolbar)?.visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.rl_profile_toolbar)?.visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.rl_bookmark_toolbar)?.visibility = View.VISIBLE
        // The home toolbar has no help page to open.
        findViewById<RelativeLayout>(R.id.rl_help_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_brightness_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_fontsize_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_share_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_report_toolbar)?.visibility = View.GONE

        findViewById<RelativeLayout>(R.id.rl_navigation)?.setOnClickListener { toggleDrawer() }
        findViewById<ImageView>(R.id.iv_drawer_toolbar)?.setOnClickListener { toggleDrawer() }

        findViewById<RelativeLayout>(R.id.rl_search_toolbar)?.setOnClickListener {
            startActivity(Intent(this, SearchActivity::class.java))
        }
        findViewById<RelativeLayout>(R.id.rl_notify_toolbar)?.setOnClickListener {
            startActivity(Intent(this, NotificationFeedActivity::class.java))
        }
        // Settings holds the profile, login state, ads-free, exams and the other options.
        findViewById<RelativeLayout>(R.id.rl_profile_toolbar)?.setOnClickListener {
            startActivity(Intent(this, SettingsActivity::class.java))
        }
        findViewById<RelativeLayout>(R.id.rl_bookmark_toolbar)?.setOnClickListener {
            startActivity(Intent(this, BookmarkActivity::class.java))
        }
    }

    /**
     * The drawer is opened by the toolbar's own drawer icon, so the toggle draws no navigation
     * icon of its own; it only listens (MainDrawerToggle reports each opening).
     */
    private fun setupDrawer() {
        val drawer = drawerLayout ?: return
        val toolbar = findViewById<Toolbar>(R.id.toolbar) ?: return
        try {
            val toggle = MainDrawerToggle(this, drawer, toolbar)
            toggle.isDrawerIndicatorEnabled = false
            drawer.addDrawerListener(toggle)
            toggle.syncState()
            drawerToggle = toggle
        } catch (e: Exception) {
            e.printStackTrace()
        }
        findViewById<RecyclerView>(R.id.rv_side_menu)?.layoutManager = LinearLayoutManager(this)
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    private fun toggleDrawer() {
        val drawer = drawerLayout ?: return
        if (drawer.getDrawerLockMode(GravityCompat.START) == DrawerLayout.LOCK_MODE_LOCKED_CLOSED) return
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START)
        } else {
            drawer.openDrawer(GravityCompat.START)
        }
    }

    private fun bindSideMenu(items: ArrayList<Category>?) {
        val list = findViewById<RecyclerView>(R.id.rv_side_menu)
        if (items.isNullOrEmpty() || list == null) {
            drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            findViewById<ImageView>(R.id.iv_drawer_toolbar)?.visibility = View.INVISIBLE
            return
        }
        list.adapter = HeaderMenuAdapter(items, this)
        drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        findViewById<ImageView>(R.id.iv_drawer_toolbar)?.visibility = View.VISIBLE
    }

    //endregion

    //region Remote config

    private fun isUsable(config: RootJsonCategory?): Boolean =
        config?.items?.appCategorys?.isNotEmpty() == true

    /**
     * The config already in caapplication, else the cached file, is shown at once and then
     * refreshed from the network in the background (the fresh copy replaces the shared one and
     * the cache). Without either, the screen waits for the network.
     */
    private fun loadHomeConfig() {
        var config: RootJsonCategory? = caapplication.instance?.mHomeJsonFile
        if (!isUsable(config)) config = readCachedConfig()

        if (config != null && isUsable(config)) {
            applyConfig(config, false)
            bindHome(false)
            fetchHomeConfig(true)
        } else {
            fetchHomeConfig(false)
        }
    }

    private fun menusDiffer(old: RootJsonCategory?, new: RootJsonCategory): Boolean {
        val gson = Gson()
        return gson.toJson(old?.items?.appCategorys) != gson.toJson(new.items?.appCategorys) ||
                gson.toJson(old?.items?.sidemenuitems) != gson.toJson(new.items?.sidemenuitems)
    }

    private fun readCachedConfig(): RootJsonCategory? {
        try {
            if (ApplicationUtil.fileExists(this, Constants.JsonTabsFileName)) {
                val text = ApplicationUtil.readFile(this, Constants.JsonTabsFileName)
                if (text.isNotEmpty()) {
                    return Gson().fromJson(text, RootJsonCategory::class.java)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * `silent`: a cached config is already on screen, so a failure shows nothing. Otherwise the
     * progress bar runs and a failure is told by a toast.
     */
    private fun fetchHomeConfig(silent: Boolean) {
        if (!Helper.isConnected(this)) {
            if (!silent) Toast.makeText(this, R.string.no_internet, Toast.LENGTH_SHORT).show()
            return
        }
        try {
            val service = RestHttpApiClient.getClient(DataConstant.baseUrl).create(NetworkService::class.java)
            disposables.add(
                service.getHomeFeed(DataConstant.homeFeedString)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { if (!silent) showProgress(true) }
                    .subscribe({ config: RootJsonCategory? ->
                        showProgress(false)
                        if (config != null && isUsable(config)) {
                            val menusChanged = menusDiffer(mHomeJSON, config)
                            applyConfig(config, true)
                            if (!homeBound) {
                                bindHome(false)
                            } else if (menusChanged) {
                                // The fresh config has other tabs or side-menu entries than the
                                // cached one on screen: rebuild them, staying on the same tab.
                                bindHome(true)
                            }
                        } else if (!silent) {
                            Toast.makeText(this, R.string.try_again, Toast.LENGTH_SHORT).show()
                        }
                    }, { error: Throwable ->
                        error.printStackTrace()
                        showProgress(false)
                        if (!silent) Toast.makeText(this, R.string.try_again, Toast.LENGTH_SHORT).show()
                    })
            )
        } catch (e: Exception) {
            e.printStackTrace()
            showProgress(false)
        }
    }

    /**
     * Shares the config (this screen's static copy and caapplication), caches a network copy in
     * homejsonnew_ver1.txt, and starts the ad-config refresh (once per screen), which reads the
     * config from caapplication.
     */
    private fun applyConfig(config: RootJsonCategory, fromNetwork: Boolean) {
        mHomeJSON = config
        caapplication.instance?.mHomeJsonFile = config
        if (fromNetwork) {
            Helper.savejsonfile(this, Gson().toJson(config), Constants.JsonTabsFileName)
        }
        if (amsRefreshStarted) return
        amsRefreshStarted = true
        try {
            UpdateAMSFileService.enqueueWork(this, Intent(this, UpdateAMSFileService::class.java))
        } catch (e: Exception) {
            Log.e(TAG, "Ad-config refresh not started", e)
        }
    }

    /** Ad units saved by an earlier ad-config refresh are bound before the first list asks. */
    private fun bindCachedAdUnits() {
        try {
            if (Amd.getInstance().ca_listing_sticky_320x50.isNullOrEmpty()
                && ApplicationUtil.fileExists(this, Constants.JsonAmsFileName)
            ) {
                val text = ApplicationUtil.readFile(this, Constants.JsonAmsFileName)
                if (text.isNotEmpty()) Helper.bindAmsData(this, text)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showProgress(show: Boolean) {
        findViewById<ProgressBar>(R.id.progressHome)?.visibility = if (show) View.VISIBLE else View.GONE
    }

    //endregion

    //region Bottom navigation and tabs

    private fun isEnglish(): Boolean =
        Helper.getIntValueFromPrefs(this, "preferred_language") == Constants.KEY_LANG_ENGLISH

    private fun labelOf(category: Category): String =
        if (isEnglish()) category.labelEn.ifEmpty { category.label } else category.label.ifEmpty { category.labelEn }

    /**
     * The tab fragment a category calls for, by its `type` (or its `id` when the type is empty),
     * compared in lower case: "quiz" -> HomeQuizFragment, "exam" -> HomeExamFragment, "gk" ->
     * GKFragment, "ca"/current affairs -> HomeCaFragment, anything else ("home") -> HomeFragment.
     */
    private fun tabKindOf(category: Category): Int {
        val key = category.type.ifEmpty { category.id }.trim().lowercase()
        return when {
            key.contains("quiz") -> KIND_QUIZ
            key.contains("exam") -> KIND_EXAM
            key == "gk" || key.contains("general") -> KIND_GK
            key == "ca" || key.contains("current") -> KIND_CA
            else -> KIND_HOME
        }
    }

    /**
     * Builds the side menu and the bottom navigation from the shared config and selects a tab:
     * with `keepTab` the one on screen, else the one the intent asks for, else the one saved
     * before a re-creation, else the first.
     */
    private fun bindHome(keepTab: Boolean) {
        val items = mHomeJSON?.items ?: return
        val categories = items.appCategorys ?: return
        val nav = bottomNavigationView ?: return
        homeBound = true

        bindSideMenu(items.sidemenuitems)

        nav.setOnItemSelectedListener(null)
        nav.menu.clear()
        menuIconTargets.clear()
        val night = Helper.getBooleanValueFromPrefs(this, Constants.NIGHT_MODE)
        val count = Math.min(categories.size, nav.maxItemCount)
        for (i in 0 until count) {
            val category = categories[i]
            val item = nav.menu.add(Menu.NONE, i, i, labelOf(category))
            item.setIcon(R.mipmap.currentaffair_icon)
            val iconUrl = if (night && category.icon_url_dark_mode.isNotEmpty()) category.icon_url_dark_mode else category.iconUrl
            loadMenuIcon(item, iconUrl)
        }
        // No reselect listener: re-selecting the current item calls this listener again, which
        // reloads the tab (the refresh path of the tab fragments).
        nav.setOnItemSelectedListener { item ->
            loadCategory(item.itemId)
            true
        }

        var index = if (keepTab) selectedCategoryIndex else tabIndexFromExtras(intent, categories)
        if (index < 0) index = restoredIndex
        if (index < 0 || index >= count) index = 0
        restoredIndex = -1
        nav.selectedItemId = index
    }

    private fun loadMenuIcon(item: MenuItem, url: String?) {
        if (url.isNullOrEmpty()) return
        val target = object : Target {
            override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                if (bitmap != null) item.icon = BitmapDrawable(resources, bitmap)
            }

            override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {}

            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
        }
        menuIconTargets.add(target)
        try {
            Picasso.get().load(url).into(target)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The tab the launching intent asks for: `isQuizTab` (a quiz push) selects the first quiz
     * category, `tab_name` (the video player's way back) the category with that label. -1 when
     * neither applies.
     */
    private fun tabIndexFromExtras(intent: Intent?, categories: List<Category>): Int {
        if (intent == null) return -1
        val count = Math.min(categories.size, bottomNavigationView?.maxItemCount ?: categories.size)
        if (intent.getBooleanExtra("isQuizTab", false)) {
            for (i in 0 until count) {
                if (tabKindOf(categories[i]) == KIND_QUIZ) return i
            }
        }
        val tabName = intent.getStringExtra("tab_name")?.trim()
        if (!tabName.isNullOrEmpty()) {
            for (i in 0 until count) {
                val category = categories[i]
                if (category.label.trim() == tabName || category.labelEn.trim().equals(tabName, true)) return i
            }
        }
        return -1
    }

    /**
     * Shows the tab fragment of appCategorys[index] (a new instance each time, so re-selecting
     * the same item reloads it), clears the ad flags and loads the sticky ad of its ad bucket
     * (the current-affairs tab shows its own sticky ad at the top instead).
     */
    private fun loadCategory(index: Int) {
        val categories = mHomeJSON?.items?.appCategorys ?: return
        if (index < 0 || index >= categories.size) return
        val category = categories[index]
        selectedCategoryIndex = index
        is_top_adloaded = false
        is_bottom_adloaded = false
        bottomNavigationView?.visibility = View.VISIBLE

        findViewById<TextView>(R.id.tv_title_toolbar)?.text = labelOf(category)

        val kind = tabKindOf(category)
        val fragment = createTabFragment(category, kind)
        try {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_main_container, fragment, TAB_FRAGMENT_TAG)
                .commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (kind == KIND_CA || category.ad_bucket_value.isEmpty()) {
            hideBottomSticky()
        } else {
            loadBottomSticky(category.ad_bucket_value)
        }
    }

    private fun createTabFragment(category: Category, kind: Int): Fragment {
        val subList: List<SubCategory> = category.sub ?: ArrayList()
        val gson = Gson().toJson(subList)
        return when (kind) {
            KIND_QUIZ -> HomeQuizFragment.newInstance(gson, category)
            KIND_EXAM -> HomeExamFragment.newInstance(category)
            KIND_GK -> GKFragment.newInstance(gson, category)
            KIND_CA -> HomeCaFragment.newInstance(gson, category)
            else -> HomeFragment.newInstance(gson, category)
        }
    }

    /**
     * Called by the tab lists on every scroll: scrolling down hides the bottom navigation,
     * scrolling up shows it again.
     */
    fun hideonscroll(dy: Int) {
        val nav = bottomNavigationView ?: return
        if (dy > SCROLL_THRESHOLD && nav.visibility == View.VISIBLE) {
            nav.visibility = View.GONE
        } else if (dy < -SCROLL_THRESHOLD && nav.visibility != View.VISIBLE) {
            nav.visibility = View.VISIBLE
        }
    }

    /** The 320x50 sticky banner of the given ad bucket, in bottomadscontainer. */
    fun loadBottomSticky(adBucket: String) {
        val container = findViewById<LinearLayout>(R.id.bottomadscontainer) ?: return
        if (Helper.getStringValuefromPrefs(this, Constants.AD_FREE) == Constants.AD_FREE_STATUS_EXISTING) {
            hideBottomSticky()
            return
        }
        Helper.showStickyAds(this, container, Amd.getInstance().ca_listing_sticky_320x50, adBucket, "")
    }

    private fun hideBottomSticky() {
        val container = findViewById<LinearLayout>(R.id.bottomadscontainer) ?: return
        container.removeAllViews()
        container.visibility = View.GONE
    }

    private fun currentCategory(): Category? {
        val categories = mHomeJSON?.items?.appCategorys ?: return null
        return if (selectedCategoryIndex in categories.indices) categories[selectedCategoryIndex] else null
    }

    /** Reloads the tab on screen (a new fragment instance, fresh ad flags). */
    private fun refreshCurrentTab() {
        if (homeBound) bottomNavigationView?.selectedItemId = selectedCategoryIndex
    }

    //endregion

    //region Life cycle, back and results

    override fun onResume() {
        super.onResume()
        // Coming back reloads the sticky ad, unless the screen left asked for no refresh
        // (REFRESH_HOME_ADS false, e.g. back from a video); the flag is then set again.
        if (shouldExecuteOnResume) {
            shouldExecuteOnResume = false
            if (Constants.REFRESH_HOME_ADS) {
                val category = currentCategory()
                if (category != null && tabKindOf(category) != KIND_CA && category.ad_bucket_value.isNotEmpty()) {
                    loadBottomSticky(category.ad_bucket_value)
                }
            } else {
                Constants.REFRESH_HOME_ADS = true
            }
        }
    }

    override fun onPause() {
        super.onPause()
        shouldExecuteOnResume = true
    }

    override fun onStop() {
        super.onStop()
        // A screen opened from the side menu comes back to a closed drawer.
        drawerLayout?.closeDrawer(GravityCompat.START, false)
    }

    override fun onDestroy() {
        disposables.clear()
        drawerToggle?.let { drawerLayout?.removeDrawerListener(it) }
        super.onDestroy()
    }

    /**
     * Back closes an open drawer. Otherwise it leaves the app, first asking (at most once per
     * interval, until the user has chosen to rate) to rate the app: "later" there also closes
     * this screen, "rate now" runs [callforInAppReview].
     */
    override fun onBackPressed() {
        val drawer = drawerLayout
        if (drawer != null && drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START)
            return
        }
        if (shouldAskForRating()) {
            Helper.setLongValueinPrefs(this, Constants.LAST_TIME_RATE_APP, System.currentTimeMillis())
            try {
                RateAppDialog().show(supportFragmentManager, "rate_app")
                return
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        super.onBackPressed()
    }

    private fun shouldAskForRating(): Boolean {
        if (isFinishing || supportFragmentManager.isStateSaved) return false
        if (Helper.getBooleanValueFromPrefs(this, Constants.RATE_THE_APP_STATUS)) return false
        val last = Helper.getLongValueFromPrefs(this, Constants.LAST_TIME_RATE_APP)
        return last > 0 && System.currentTimeMillis() - last >= RATE_APP_INTERVAL
    }

    /**
     * "Rate now" of RateAppDialog: the app's store page (the Play in-app review library is not
     * part of this build; Helper.rateApp falls back to the web page of the listing).
     */
    fun callforInAppReview() {
        try {
            Helper.rateApp(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Login started for a result (request 1234) by the home lists: on success the ads-free status
     * is checked again, then the tab on screen is reloaded.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_LOGIN && resultCode == Activity.RESULT_OK) {
            getPaymentStatus()
        }
    }

    /**
     * Same check as the other screens after a login: POST to
     * `{base_url_testchampion}{payment_status_url}`, result stored under "adfree". Whatever the
     * outcome, the tab on screen is reloaded afterwards.
     */
    private fun getPaymentStatus() {
        try {
            val loginjson = Helper.getStringValuefromPrefs(this, Constants.LOGIN_USER_DATA)
            val baseUrl = mHomeJSON?.items?.base_url_testchampion
            val statusUrl = mHomeJSON?.items?.payment_status_url
            if (loginjson.isNullOrEmpty() || baseUrl.isNullOrEmpty() || statusUrl.isNullOrEmpty()) {
                refreshCurrentTab()
                return
            }
            val userdata = Gson().fromJson(loginjson, Login::class.java)
            val firebaseUser = Helper.getFirebaseUser(this)
            val email: String? = userdata?.getmEmail()
            if (firebaseUser.isEmpty() && email.isNullOrEmpty()) {
                refreshCurrentTab()
                return
            }
            showProgress(true)
            val apiInterface = RestHttpApiClient.getClient(baseUrl).create(ApiInterface::class.java)
            apiInterface.getPaymentStatusBody(email, "0", "0", firebaseUser, Constants.APP_NAME, statusUrl)
                .enqueue(object : Callback<PaymentResponse> {
                    override fun onResponse(call: Call<PaymentResponse>, response: Response<PaymentResponse>) {
                        showProgress(false)
                        try {
                            val body = response.body()
                            if (response.isSuccessful && body != null) {
                                Helper.saveStringValueInPrefs(this@MainActivity, Constants.AD_FREE, body.response)
                            }
                            if (Helper.getStringValuefromPrefs(this@MainActivity, Constants.AD_FREE) == Constants.AD_FREE_STATUS_EXISTING) {
                                Toast.makeText(this@MainActivity, R.string.ads_free_already_subscribed, Toast.LENGTH_LONG).show()
                            } else {
                                Toast.makeText(this@MainActivity, R.string.login_success, Toast.LENGTH_LONG).show()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        refreshCurrentTab()
                    }

                    override fun onFailure(call: Call<PaymentResponse>, t: Throwable) {
                        Log.e(TAG, "Payment status not checked - " + t.message)
                        showProgress(false)
                        refreshCurrentTab()
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
            showProgress(false)
            refreshCurrentTab()
        }
    }

    //endregion

    //region Side-menu web pages, mock test, quiz download

    /**
     * A side-menu entry that is a web page: reported to analytics under gaLabel, then opened in
     * the in-app browser with the given title.
     */
    fun openWebPage(url: String?, gaLabel: String?, title: String?) {
        drawerLayout?.closeDrawer(GravityCompat.START)
        if (url.isNullOrEmpty()) {
            Toast.makeText(this, R.string.try_again, Toast.LENGTH_SHORT).show()
            return
        }
        try {
            if (!gaLabel.isNullOrEmpty()) Helper.sendScreenNameToGA(this, gaLabel, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("url", url)
        intent.putExtra("title", title)
        intent.putExtra("coming_4mWebview", true)
        startActivity(intent)
    }

    /**
     * The number typed in AskForMobileFragment is saved into the stored login, then the mock test
     * the adapter asked for (mtitle_MockTest, mPageUrl_MockTest) opens.
     */
    override fun enterMobile(mobile: String) {
        val userJson = Helper.getStringValuefromPrefs(this, Constants.LOGIN_USER_DATA)
        if (userJson.isNullOrEmpty()) return
        val login = Gson().fromJson(userJson, Login::class.java) ?: return
        if (TextUtils.isEmpty(login.getmEmail())) return
        login.setMobile(mobile)
        Helper.saveStringValueInPrefs(this, Constants.LOGIN_USER_DATA, Gson().toJson(login))
        onDismiss()
        val pageTitle = if (!mtitle_MockTest.isNullOrEmpty()) mtitle_MockTest!! else "Mock Test"
        if (mPageUrl_MockTest.isNullOrEmpty()) mPageUrl_MockTest = "https://mocktest.example"
        if (Helper.isConnected(this)) {
            callforMocktest(login, pageTitle, mPageUrl_MockTest!!)
        } else {
            MyToast.getToast(this, resources.getString(R.string.no_internet))
        }
    }

    override fun onDismiss() {
        val dialog = dFragment
        if (dialog != null && dialog.isAdded) {
            dialog.dismissAllowingStateLoss()
        }
    }

    /**
     * Opens the mock-test login page with the user's email, name and mobile, encrypted into the
     * URL ("ct" and "iv"), returning to pageUrl.
     */
    private fun callforMocktest(model: Login, pageTitle: String, pageUrl: String) {
        try {
            val request = MoctestRequest()
            request.setEmail(model.getmEmail())
            request.setName(model.userName)
            request.setMobile(model.mobile)
            val encrypted = Helper.encrypt(this, Gson().toJson(request))
            val parts = encrypted?.split("#Encoded#")
            if (parts == null || parts.size < 2) return
            val ct = parts[0]
            val iv = parts[1]

            var baseUrl: String? = mHomeJSON?.items?.mocktest_base_url
            if (baseUrl.isNullOrEmpty()) baseUrl = "https://mocktest.example/"
            var subUrl: String? = mHomeJSON?.items?.mocktest_sub_url
            if (subUrl.isNullOrEmpty()) subUrl = "api/v1/auth/crypt_cbc_login?"

            val url = baseUrl + subUrl + "ct=" + android.net.Uri.encode(ct) + "&iv=" + android.net.Uri.encode(iv) + "&r_url=" +
                    android.net.Uri.encode(pageUrl)
            val intent = Intent(this, WebViewActivity::class.java)
            intent.putExtra("coming_4mWebview", true)
            intent.putExtra("url", url)
            intent.putExtra("title", pageTitle)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Downloads a quiz of a home list for offline use: its questions (`questionurl` + quizid on
     * `baseUrlCA`) go into the quiz table, the quiz itself into the downloaded-quiz list, and the
     * row then shows as downloaded.
     */
    fun callfordownloadquiz(quizid: String, position: Int, title: String, quizlistitem: QuizListItem?) {
        if (quizlistitem == null) return
        if (!Helper.isConnected(this)) {
            Toast.makeText(this, R.string.no_internet, Toast.LENGTH_SHORT).show()
            return
        }
        val questionUrl = mHomeJSON?.items?.questionurl
        val baseUrlCA = mHomeJSON?.items?.baseUrlCA
        if (questionUrl.isNullOrEmpty() || baseUrlCA.isNullOrEmpty() || quizid.isEmpty()) {
            Toast.makeText(this, R.string.try_again, Toast.LENGTH_SHORT).show()
            return
        }
        val url = questionUrl + quizid + "&rows=2000"
        try {
            val service = RestHttpApiClient.getClient(baseUrlCA).create(NetworkService::class.java)
            disposables.add(
                service.getQuizData(url)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { showProgress(true) }
                    .subscribe({ value ->
                        showProgress(false)
                        val docs = value?.response?.docs
                        if (docs.isNullOrEmpty()) {
                            Toast.makeText(this, R.string.question_not_avail, Toast.LENGTH_SHORT).show()
                            return@subscribe
                        }
                        val questions = ArrayList<QuizDocItem>()
                        for (item in docs) {
                            // Stored questions are matched to their quiz by id and title.
                            item.quiz_id = quizid
                            item.title = title
                            questions.add(item)
                        }
                        DBHelper.insertAllQuizDocs(this, questions)
                        try {
                            // row_count: how many quizzes were downloaded before this one.
                            quizlistitem.row_count = DBHelper.getAllListDownloadedQuizzes(this).size.toString()
                        } catch (e: Exception) {
                            quizlistitem.row_count = "0"
                        }
                        quizlistitem.is_downloaded = true
                        DBHelper.insertAllListQuizDocs(this, listOf(quizlistitem))
                        MyToast.getToast(this, resources.getString(R.string.offline_successfully_downloaded))
                        Log.d(TAG, "Quiz $quizid downloaded from row $position")
                        notifyTabList()
                    }, { error: Throwable ->
                        error.printStackTrace()
                        showProgress(false)
                        Toast.makeText(this, R.string.try_again, Toast.LENGTH_SHORT).show()
                    })
            )
        } catch (e: Exception) {
            e.printStackTrace()
            showProgress(false)
        }
    }

    /** Rebinds the list of the tab on screen (its rows re-read the quiz download state). */
    private fun notifyTabList() {
        try {
            val view = supportFragmentManager.findFragmentByTag(TAB_FRAGMENT_TAG)?.view ?: return
            view.findViewById<RecyclerView>(R.id.rv_home)?.adapter?.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //endregion
}
