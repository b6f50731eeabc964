/*
 * Shows one tab per subcategory of a current-affairs category, each tab paging to its own
 * CaFragment. The fragment reads the subcategory list from JSON and the category from its
 * arguments in onCreate. It builds the tabs in onViewCreated, then sets up pull-to-refresh and the
 * sticky ad in onActivityCreated. When a filter is picked in CaFilterDialog, the result returns
 * through onDataReceived, which shrinks the list to that one subcategory and rebuilds the tabs.
 * Tab labels, the filter caption and the fallback ad unit all follow the "preferred_language"
 * preference, choosing English labels only when it equals KEY_LANG_ENGLISH.
 */
package com.landevia.zalrira.android.activity.hindi.ui.fragment

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.data.appinterface.CaFilterCallbackListener
import com.landevia.zalrira.android.activity.hindi.data.model.Amd
import com.landevia.zalrira.android.activity.hindi.data.model.home.Category
import com.landevia.zalrira.android.activity.hindi.data.model.home.SubCategory
import com.landevia.zalrira.android.activity.hindi.ui.activity.MainActivity
import com.landevia.zalrira.android.activity.hindi.utility.Constants
import com.landevia.zalrira.android.activity.hindi.utility.Helper
import java.lang.reflect.Type

 /**
  * Implements CaFilterCallbackListener so that it can pass itself to CaFilterDialog and receive
  * the chosen subcategory.
  */
 class HomeCaFragment  : Fragment(), CaFilterCallbackListener{

    private var tabLayout: TabLayout? = null
    /**
     * Tab count from the last bindTabData run that found a non-empty list; it stays 0 if the list
     * was empty.
     */
    var noOfTabs: Int = 0
    /**
     * Titles are appended on each bindTabData call and are never read elsewhere in this class.
     */
    private var mTabList = ArrayList<String> ()
    private var viewpager_ca: ViewPager?=null
    private var tabAdapter: HomeCATabsAdapter?=null
    /**
     * Shared by the adapter, the tab views and the analytics code; every one of them indexes it by
     * tab position.
     */
    var subCategoryList:  ArrayList<SubCategory>? = null
    var mcategory: Category? = null
    /**
     * Keys of the current filter choice, handed back to CaFilterDialog so it can show what is
     * already selected.
     */
    var selectedsubkey="";
    var selectedkey="";
    private var tv_filter_ca: AppCompatTextView? = null
    /**
     * Set in onPause and cleared in onResume, so the sticky ad reloads only when the fragment
     * comes back, not on its first resume.
     */
    var shouldExecuteOnResume : Boolean =false
    var tv_gototop_ca : AppCompatTextView?=null

    companion object {
        const val ARG_LIST_GSON = "DataList_GSON"
        const val ARG_DATA = "CAData"

        /**
         * The list travels as a JSON string because Bundle has no put method for a list of this
         * model type; onCreate parses it back.
         */
        fun newInstance(gson: String, category: Category): HomeCaFragment {
            val fragment = HomeCaFragment()
            val args = Bundle().apply {
                putString(ARG_LIST_GSON, gson)
                putParcelable(ARG_DATA,category)
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Refresh and the sticky ad are set up only when there is at least one subcategory.
        if (subCategoryList != null) {
            if (subCategoryList!!.size > 0) {
                Log.e("subCategoryList", "subCategoryList - " + subCategoryList + " position " + subCategoryList?.size)

                requireView().findViewById<SwipeRefreshLayout>(R.id.srl_refresh_ca_list)?.setOnRefreshListener {
                    if(activity != null) {
                        if (Helper.isConnected(activity!!)) {
                            // Online, re-assigns the bottom navigation's selected item to the
                            // activity's current category index; what that triggers is left to the
                            // activity's listener.
                            if (activity is MainActivity) {
                                 (activity as MainActivity).bottomNavigationView?.selectedItemId = (activity as MainActivity).selectedCategoryIndex
                            }
                        } else {
                            // Offline, the spinner is stopped here, because otherwise it would
                            // keep spinning.
                            requireView().findViewById<SwipeRefreshLayout>(R.id.srl_refresh_ca_list)?.isRefreshing = false
                            Toast.makeText(activity!!, R.string.no_internet, Toast.LENGTH_SHORT).show()
                        }
                    }
                }

                if (mcategory!=null){
                    if(mcategory!!.ad_bucket_value != null){
                        loadBottomSticky(mcategory!!.ad_bucket_value!!)
                    }
                }
            }
        }
    }

    /**
     * Runs before onActivityCreated, so the tabs are bound before refresh and ads are wired.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tabLayout = view.findViewById(R.id.tablayout_ca)
        tv_gototop_ca = view.findViewById(R.id.tv_gototop_ca)

        tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                if(subCategoryList != null){
                    subCategoryList?.size!!
                    subCategoryList?.get(tab.position)?.subLabelEn
                }
                // Swaps in the bold, primary-coloured custom view; onTabUnselected swaps the plain
                // one back in.
                createTabItemViewSelected(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                createTabItemViewUnSelected(tab.position)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })

        viewpager_ca=view.findViewById(R.id.viewpager_ca)
        tv_filter_ca=view.findViewById(R.id.tv_filter_ca)

        tv_filter_ca?.setOnClickListener{
            if(activity != null)showFilterDialog(activity!!)
        }

        requireView().findViewById<ImageView>(R.id.iv_filter_ca)?.setOnClickListener {
            if(activity != null)showFilterDialog(activity!!)
        }

        // Needs subCategoryList set by onCreate; if the fragment has no arguments, the list is
        // null and bindTabData's loop fails on its non-null assertion.
        bindTabData()
    }

    fun bindTabData(){

        if (subCategoryList != null) {
            if (subCategoryList!!.size > 0) {
                noOfTabs = subCategoryList!!.size;
                for (i in 0 until noOfTabs) {

                    // Each label must be non-null for the chosen language, because the !! throws
                    // otherwise.
                    if(activity?.let { Helper.getIntValueFromPrefs(it, "preferred_language") } == Constants.KEY_LANG_ENGLISH) {
                        mTabList.add(subCategoryList?.get(i)?.subLabelEn!!)
                    }else{
                        mTabList.add(subCategoryList?.get(i)?.subLabel!!)
                    }
                }
            }
        }
        Log.e(HomeCaFragment::class.java.getSimpleName(), "No. of Tabs - " + noOfTabs);
        // A fresh adapter is attached on every call, so onDataReceived can reuse this method to
        // rebuild the pager.
        tabAdapter = HomeCATabsAdapter(childFragmentManager, 1);
        viewpager_ca?.adapter=tabAdapter
        tabLayout?.setupWithViewPager(viewpager_ca)
        // Keeps every other page alive beside the current one; for 4 tabs the limit is 3.
        // ViewPager raises values below 1 to 1.
        viewpager_ca?.offscreenPageLimit = noOfTabs - 1
        // every tab except the first starts with the unselected custom view
        var i = 1
        // Tab 0 keeps the default TabLayout view until it is selected. For 3 subcategories, tabs 1
        // and 2 receive the unselected view.
        while (i < subCategoryList?.size!!) {
            tabLayout?.getTabAt(i)?.customView = getUnSelectedTabView(i)
            if (i == (subCategoryList?.size!! - 1)) {
                break
            }
            i++
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // A TypeToken keeps the element type that erasure would drop, so Gson builds
            // SubCategory objects instead of maps.
            val  listType: Type = object : TypeToken<ArrayList<SubCategory>>() {}.type
            val  mSubCategoryList = arguments!!.getString(ARG_LIST_GSON)
            subCategoryList = Gson().fromJson<ArrayList<SubCategory>>(mSubCategoryList, listType)
            mcategory = arguments?.getParcelable(ARG_DATA)

            // Logs the default listing once per creation. An empty parent key makes sendGA report
            // this label as the filtered type, with an empty child category.
            sendGA("Latest Current Affairs", "");

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
         return inflater.inflate(R.layout.fragment_ca_home, container, false)
    }

    private fun createTabItemViewSelected(position: Int) {
        // Looks up the tab through requireView, so it must run while the view exists.
        val tabOne: TabLayout.Tab? = requireView().findViewById<TabLayout?>(R.id.tablayout_ca)?.getTabAt(position)
        // Clearing first detaches the old custom view before a new one is inflated in its place.
        tabOne?.customView = null
        tabOne?.customView = getSelectedTabView(position)
    }

    private fun createTabItemViewUnSelected(position: Int) {
        val tabOne: TabLayout.Tab? = requireView().findViewById<TabLayout?>(R.id.tablayout_ca)?.getTabAt(position)
        tabOne?.customView = null
        tabOne?.customView = getUnSelectedTabView(position)
    }

    fun getSelectedTabView(position: Int): View {
        val inflater = LayoutInflater.from(context)
        // Inflated with no parent because TabLayout takes ownership when it is assigned as
        // customView.
        val v: View = inflater.inflate(R.layout.custom_tab_selected, null)
        val tv: TextView = v.findViewById(R.id.tv_tab_video_selected) as TextView

        // With no activity, the inflated view is returned with no text or styling.
        if(activity != null) {
            if (Helper.getIntValueFromPrefs(
                    activity!!,
                    "preferred_language"
                ) == Constants.KEY_LANG_ENGLISH) {
                tv.text = subCategoryList?.get(position)?.subLabelEn
            } else {
                tv.text = subCategoryList?.get(position)?.subLabel
            }
            tv.setBackgroundColor(Color.TRANSPARENT)
            tv.setTextColor(ContextCompat.getColor(activity!!, R.color.colorPrimary))
            tv.setTypeface(Typeface.DEFAULT_BOLD)
        }
        return v
    }

    fun getUnSelectedTabView(position: Int): View {
        val inflater = LayoutInflater.from(context)
        val v: View = inflater.inflate(R.layout.custom_tab_unselected, null)
        val tv: TextView = v.findViewById(R.id.tv_tab_video_unselected) as TextView

        if(activity != null) {
            if (Helper.getIntValueFromPrefs(
                    activity!!,
                    "preferred_language"
                ) == Constants.KEY_LANG_ENGLISH) {
                tv.text = subCategoryList?.get(position)?.subLabelEn
            } else {
                tv.text = subCategoryList?.get(position)?.subLabel
            }
        }

        return v
    }

    /**
     * Replaces the list's contents in place with the single chosen subcategory, so the pager shows
     * exactly one tab after the rebuild.
     */
    override fun onDataReceived(data: SubCategory,mselectedkey: String,mparentSelectedkey: String) {
        val list = ArrayList<SubCategory>()
        list.add(data)

        tabLayout?.visibility=View.VISIBLE

        subCategoryList?.clear()
        subCategoryList?.addAll(list)

        // A null subKey keeps the previous selectedsubkey, while selectedkey is always
        // overwritten.
        data.subKey?.let { this.selectedsubkey = it }
        this.selectedkey = mselectedkey

        bindTabData()

        if(activity?.let { Helper.getIntValueFromPrefs(it, "preferred_language") } == Constants.KEY_LANG_ENGLISH) {
            tv_filter_ca?.text=data.subLabelEn
        }else{
            tv_filter_ca?.text=data.subLabel
        }

        // The English label is sent even when Hindi is shown, so analytics values do not depend on
        // the UI language.
        data.subLabelEn?.let { sendGA(it, mparentSelectedkey) }
    }

    /**
     * Maps a label and optional parent key to the custom dimensions. With ("Quiz", any key), it
     * sends parent "Quiz", content "Quiz"/"Quiz", type "Inarticle Quiz" and child "Current
     * Affairs". With ("Weekly", "Monthly"), it sends parent and content "Current Affairs", sub
     * "Listing", type "Monthly" and child "Weekly".
     */
    fun sendGA(filteredtype: String, mparentSelectedkey: String) {
        if(activity != null) {
            var mfilteredtype = filteredtype;
            var parent_category = "Current Affairs";
            var child_category: String? = ""
            var content_cat = "Current Affairs"
            var content_sub_cat  =  "Listing"

            // The quiz check ignores case, so "QUIZ" also matches; parent_category keeps the
            // caller's original casing.
            if (filteredtype.length != 0 && filteredtype.toLowerCase() == "quiz") {
                mfilteredtype = "Inarticle Quiz"
                content_cat = "Quiz"
                content_sub_cat = "Quiz"
                parent_category = filteredtype
                child_category = "Current Affairs"
            }else{


                if (mparentSelectedkey.length != 0) {
                    child_category = mfilteredtype
                    mfilteredtype = mparentSelectedkey
                } else {
                    child_category = ""
                }
            }
            Helper.sendCustomDimensiontoGA(
                activity!!,
                parent_category,
                content_cat!!,
                mfilteredtype,
                child_category!!,
                "",
                content_sub_cat, "pageurl"
            )
        }
    }

    private fun showFilterDialog(context: Context) {
        // With no sub_filter entries the tap does nothing, because no dialog is shown.
        if (mcategory?.sub_filter != null && !mcategory?.sub_filter!!.isEmpty()) {
            var subfilter = ArrayList<Any>()
            // Copied into an ArrayList of Any because that is the list type the dialog constructor
            // is given here.
            subfilter.addAll(mcategory?.sub_filter!!)
            val filterDialog = CaFilterDialog(
                (context),
                subfilter,
                selectedsubkey,selectedkey,
                this as CaFilterCallbackListener
            )
            filterDialog.show(childFragmentManager, "filterdialog")
        }
    }

    override fun onResume() {
        super.onResume()
        // On the first resume the flag is still false, so the ad loaded in onActivityCreated is
        // not requested twice.
        if(mcategory != null && shouldExecuteOnResume){
            if(mcategory != null){
                if(mcategory!!.ad_bucket_value != null){
                    loadBottomSticky(mcategory!!.ad_bucket_value!!)
                }
            }
            shouldExecuteOnResume = false;
        }
    }

    override fun onPause() {
        super.onPause()
        shouldExecuteOnResume = true;
    }

    /**
     * Takes the unit ID from the Amd singleton when it is non-empty; otherwise it picks a fixed
     * English or Hindi unit ID by the language preference.
     */
    fun loadBottomSticky(category_name: String){
        if(activity != null) {
            if(Amd.getInstance().ca_listing_sticky_320x50!= null && Amd.getInstance().ca_listing_sticky_320x50!!.length!=0) {
                Helper.showStickyAds(
                    activity!!,
                    requireView().findViewById(R.id.topadcontainer_sticky) as LinearLayout,
                    Amd.getInstance().ca_listing_sticky_320x50!!, category_name, ""
                )
            }else{
                if (Helper.getIntValueFromPrefs(activity!!, "preferred_language") ==
                    Constants.KEY_LANG_ENGLISH
                ) {
                    Helper.showStickyAds(
                        activity!!,
                        requireView().findViewById(R.id.topadcontainer_sticky) as LinearLayout,
                        "YOUR_CA_ENG_LISTING_STICKY_AD_UNIT_ID", category_name, ""
                    )
                } else {
                    Helper.showStickyAds(
                        activity!!,
                        requireView().findViewById(R.id.topadcontainer_sticky) as LinearLayout,
                        "YOUR_CA_HIN_LISTING_STICKY_AD_UNIT_ID", category_name, ""
                    )
                }
            }

            (activity as MainActivity).findViewById<LinearLayout>(R.id.bottomadscontainer)?.visibility = View.GONE;
            requireView().findViewById<LinearLayout>(R.id.topadcontainer_sticky)?.visibility = View.VISIBLE;
        }
    }

    /**
     * Inner class, so every call reads the fragment's current subCategoryList and mcategory
     * instead of a copy.
     */
    inner class HomeCATabsAdapter(fm: FragmentManager, behaviour: Int) : FragmentStatePagerAdapter(fm, behaviour) {
        override fun getItem(position: Int): Fragment {
            // Each page receives its position, its subcategory and the parent category.
            return CaFragment.newInstance(position, subCategoryList?.get(position),
                mcategory)
        }

        override fun getCount(): Int {
            // Throws if the list is null; bindTabData attaches this adapter only after onCreate
            // has set the list.
            return subCategoryList!!.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return (if(activity?.let { Helper.getIntValueFromPrefs(it, "preferred_language") } == Constants.KEY_LANG_ENGLISH) {
                     subCategoryList?.get(position)?.subLabelEn
             }
                    else{
                         subCategoryList?.get(position)?.subLabel
             })
        }
    }

 }
