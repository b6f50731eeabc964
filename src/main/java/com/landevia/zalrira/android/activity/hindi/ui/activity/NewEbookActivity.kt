/*
 * Shows the list of ebooks for one category as swipeable tabs. onCreate reads the category from
 * the launching intent and the home JSON from the application instance, hides most toolbar
 * actions, and starts fetchEbookdata. That method requests ebook data through Retrofit and RxJava
 * only when the category's urlDomain is "other". loadTabData then keeps the active ebooks in
 * selceted_tab, the one list that the pager adapter, tab titles and custom tab views all index by
 * position. A tab listener swaps each tab between selected and unselected layouts, and onDestroy
 * clears the request held in a CompositeDisposable.
 */
package com.landevia.zalrira.android.activity.hindi.ui.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.caapplication
import com.landevia.zalrira.android.activity.hindi.customview.MontTextViewSemiBold
import com.landevia.zalrira.android.activity.hindi.data.model.EbookData
import com.landevia.zalrira.android.activity.hindi.data.model.NewEbook
import com.landevia.zalrira.android.activity.hindi.data.model.home.Category
import com.landevia.zalrira.android.activity.hindi.data.model.home.RootJsonCategory
import com.landevia.zalrira.android.activity.hindi.data.retrofit.NetworkService
import com.landevia.zalrira.android.activity.hindi.data.retrofit.RestHttpApiClient
import com.landevia.zalrira.android.activity.hindi.ui.fragment.NewEBookListFragment
import com.landevia.zalrira.android.activity.hindi.utility.Helper
import com.landevia.zalrira.android.activity.hindi.utility.Utils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import com.landevia.zalrira.android.activity.hindi.utility.Constants

class NewEbookActivity : AppCompatActivity() {
    private val TAG = "NewEbookActivity"
    var noOfTabs = 0
    var mCategory: Category? = null
    var mHomeJSON: RootJsonCategory? = null
    /**
     * Filled only by loadTabData. Index i here is page i of the pager and tab i of the TabLayout,
     * so every position-based method reads the same entry.
     */
    var selceted_tab:ArrayList<NewEbook> = ArrayList()
    var is_top_adloaded: Boolean = false
    var is_middle_adloaded:Boolean=false
    var is_bottom_adloaded:Boolean=false
    /**
     * Holds the ebook request's subscription so onDestroy can dispose it while it is still
     * running.
     */
    private val disposables = CompositeDisposable()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ebook)

        if (intent!=null)
        {
            intent.also {
                // Stays null when the extra is absent; fetchEbookdata's urlDomain check then fails
                // and no request is made.
                mCategory = it.getParcelableExtra("category")
            }
        }

        // Its items.baseUrlCA_other becomes the base URL of the ebook request.
        mHomeJSON = caapplication.getInstance().mHomeJsonFile;

        findViewById<ImageView>(R.id.iv_back_toolbar)?.let{
            it.setOnClickListener { finish() }
        }

        findViewById<RelativeLayout>(R.id.rl_navigation)?.let {
            it.setOnClickListener {
                finish()
            }
        }

        findViewById<MontTextViewSemiBold>(R.id.tv_title_toolbar)?.let { it.setText("Ebook") }

        // The result comes back later through the main-thread scheduler, so the tab listener below
        // is registered before any tabs exist.
        fetchEbookdata()

        changeToolbarForEbook()
        findViewById<TabLayout>(R.id.tablayout_ebook)?.let {
            it.addOnTabSelectedListener(object :TabLayout.OnTabSelectedListener{
                override fun onTabReselected(p0: TabLayout.Tab?) {

                }

                override fun onTabUnselected(p0: TabLayout.Tab?) {
                    // The !! throws if the callback ever passes a null tab.
                    createTabItemViewUnSelected(p0?.position!!)
                }

                override fun onTabSelected(p0: TabLayout.Tab?) {
                    createTabItemViewSelected(p0?.position!!)
                }

            })
        }

    }


    /**
     * Clears the current custom view, then inflates a fresh unselected one. It reads
     * selceted_tab[position], so position must be inside that list.
     */
    private fun createTabItemViewUnSelected(position: Int) {
        val tabLayout: TabLayout? =findViewById<TabLayout>(R.id.tablayout_ebook)
        val tab = tabLayout?.getTabAt(position)
        tab?.let {
            it.setCustomView(null)
            tab.setCustomView(getUnSelectedTabView(position));
        }

    }

    private fun createTabItemViewSelected(position: Int) {
        val tabLayout: TabLayout? =findViewById<TabLayout>(R.id.tablayout_ebook)
        val tab = tabLayout?.getTabAt(position)
        tab?.let {
            it.setCustomView(null)
            tab.setCustomView(getSelectedTabView(position));
        }
    }


    /**
     * Hides every toolbar action except the back arrow.
     */
    private fun changeToolbarForEbook() {
        findViewById<RelativeLayout>(R.id.rl_bookmark_toolbar)?.let{it.visibility=View.GONE}
        findViewById<RelativeLayout>(R.id.rl_brightness_toolbar)?.let{it.visibility=View.GONE}
        findViewById<RelativeLayout>(R.id.rl_profile_toolbar)?.let{it.visibility=View.GONE}
        findViewById<RelativeLayout>(R.id.rl_help_toolbar)?.let{it.visibility=View.GONE}
        findViewById<RelativeLayout>(R.id.rl_notify_toolbar)?.let{it.visibility=View.GONE}
        findViewById<RelativeLayout>(R.id.rl_fontsize_toolbar)?.let{it.visibility=View.GONE}
        findViewById<RelativeLayout>(R.id.rl_share_toolbar)?.let()
        {
            it.visibility=View.GONE
        }
        findViewById<ImageView>(R.id.iv_back_toolbar)?.let()
        {
            it.visibility=View.VISIBLE
        }

        findViewById<ImageView>(R.id.iv_drawer_toolbar)?.let()
        {
            it.visibility=View.GONE
        }

        findViewById<RelativeLayout>(R.id.rl_search_toolbar).visibility=View.GONE
        findViewById<RelativeLayout>(R.id.rl_report_toolbar).visibility=View.GONE

    }

    /**
     * Shows name_en when the stored preferred_language equals KEY_LANG_ENGLISH, and name for any
     * other value. The view is inflated without a parent and attached by the caller through
     * setCustomView.
     */
    fun getSelectedTabView(position: Int): View {
        val tabModels: NewEbook?
        val view = LayoutInflater.from(this@NewEbookActivity).inflate(R.layout.custom_tab_selected, null)

        val tv = view.findViewById<View>(R.id.tv_tab_video_selected) as TextView
        if (Helper.getIntValueFromPrefs(this@NewEbookActivity, "preferred_language")  == Constants.KEY_LANG_ENGLISH) {
            tabModels = selceted_tab!![position]
            tv.text = tabModels?.name_en
        } else {
            tabModels = selceted_tab!![position]
            tv.text = tabModels?.name
        }

        return view
    }

    fun getUnSelectedTabView(position: Int): View {
        val tabModels: NewEbook?
        val view = LayoutInflater.from(this@NewEbookActivity).inflate(R.layout.custom_tab_unselected, null)

        val tv = view.findViewById<View>(R.id.tv_tab_video_unselected) as TextView
        if (Helper.getIntValueFromPrefs(this@NewEbookActivity, "preferred_language")  == Constants.KEY_LANG_ENGLISH) {
            tabModels = selceted_tab!![position]
            tv.text = tabModels?.name_en
        } else {
            tabModels = selceted_tab!![position]
            tv.text = tabModels?.name
        }

        return view
    }


    /**
     * Stops with a no_internet toast when offline. With no category, or a urlDomain other than
     * "other", it does nothing. An empty baseUrlCA_other gives a try_again toast instead of a
     * request.
     */
    fun fetchEbookdata() {
        if (!Utils.isInternetAvailable(this@NewEbookActivity)) {
            Toast.makeText(this@NewEbookActivity, R.string.no_internet,Toast.LENGTH_SHORT).show()
            return
        }

        // Example: a urlDomain of null or "" fails the first test, and "web" fails the equals, so
        // in both cases no request or toast follows.
        if (!mCategory?.urlDomain.isNullOrEmpty()
                && mCategory?.urlDomain.equals("other")) {
            if (!mHomeJSON?.items?.baseUrlCA_other.isNullOrEmpty()) {
                val networkService: NetworkService = RestHttpApiClient
                        .getClient(mHomeJSON?.items?.baseUrlCA_other!!).create(NetworkService::class.java)
                var url: String =
                if (Helper.getIntValueFromPrefs(this@NewEbookActivity, "preferred_language") == Constants.KEY_LANG_ENGLISH) {
                    // The language preference picks url or url_hn. The !! throws if the chosen
                    // field is null.
                    mCategory?.url!!
                } else {
                    mCategory?.url_hn!!
                }
                // The progress bar is shown when the subscription starts and hidden when the
                // request ends. The error handler hides it and shows nothing else.
                val myobservable = networkService.getEbookData(url)
                disposables.add(myobservable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe { findViewById<ProgressBar>(R.id.progressHome).visibility= View.VISIBLE }
                        .doOnComplete {
                            findViewById<ProgressBar>(R.id.progressHome).visibility= View.GONE
                        }
                        .doOnError {

                        }
                        .subscribe(
                                { result ->
                                    if (result!=null)
                                        // Runs on the main thread because of observeOn, so
                                        // loadTabData can touch views directly.
                                        loadTabData(result)
                                },
                                { error ->
                                    findViewById<ProgressBar>(R.id.progressHome).visibility= View.GONE

                                }
                        ))
            } else {
                Toast.makeText(this@NewEbookActivity, R.string.try_again,Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Clearing before super disposes the pending request, so its callbacks cannot reach the views
     * of a finished activity.
     */
    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    fun loadTabData(ebookdata: EbookData) {
        // A null or empty ebooks list leaves the pager without an adapter and the tab row empty.
        if (!ebookdata.ebooks.isNullOrEmpty()) {
            for (i in ebookdata.ebooks!!.indices) {
                if (ebookdata.ebooks!!.get(i).is_active)
                {
                    // Appends to the existing list. Example: ebooks [A active, B inactive, C
                    // active] gives [A, C], shown as tabs 0 and 1.
                    selceted_tab.add(ebookdata.ebooks!!.get(i))
                }
            }

            val fm: FragmentManager = supportFragmentManager
            // With this behaviour only the visible page's fragment is resumed, and off-screen
            // pages stay started.
            val adapter = InnerEBookTabsAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
            findViewById<ViewPager>(R.id.vp_ebook)?.adapter=adapter
            // Rebuilds the tabs from the adapter, taking their titles from getPageTitle. The
            // custom views below must be set after this call or they would be lost.
            findViewById<TabLayout>(R.id.tablayout_ebook)?.setupWithViewPager(findViewById<ViewPager>(R.id.vp_ebook))
            findViewById<ViewPager>(R.id.vp_ebook)?.setOffscreenPageLimit(noOfTabs - 1)
            if (selceted_tab?.size!! > 0) {
                noOfTabs = selceted_tab?.size!!
               }

            // Every tab except the first starts with the unselected view; the first is marked selected below
            for (i in 1..(selceted_tab?.size!!-1)) {
                findViewById<TabLayout>(R.id.tablayout_ebook)?.getTabAt(i)?.setCustomView(getUnSelectedTabView(i));
            }

            // Tab 0 gets the selected view directly here rather than through the tab listener.
            createTabItemViewSelected(0)
        }
    }

    /**
     * Reads selceted_tab live on every call, so the page count and page contents follow that list.
     */
    inner class InnerEBookTabsAdapter(fm: FragmentManager, behaviour: Int) : FragmentStatePagerAdapter(fm, behaviour) {


        /**
         * Each page is a new fragment for one ebook entry plus the category received in the
         * intent.
         */
        override fun getItem(position: Int): Fragment = NewEBookListFragment.newInstance(this@NewEbookActivity,selceted_tab[position],mCategory)


        override fun getCount(): Int {
            return selceted_tab?.size!!
        }

        /**
         * Uses the same language rule as the custom tab views. setupWithViewPager shows these
         * titles until the custom views replace them.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            val tab: NewEbook?
            if (Helper.getIntValueFromPrefs(this@NewEbookActivity, "preferred_language") == Constants.KEY_LANG_ENGLISH) {
                tab = selceted_tab!![position]
                return tab?.name_en
            } else {
                tab = selceted_tab!![position]
                return tab?.name
            }
        }

        // Makes the pager recreate its pages whenever the data set changes
        override fun getItemPosition(obj: Any): Int {
            return PagerAdapter.POSITION_NONE
        }
    }
}
