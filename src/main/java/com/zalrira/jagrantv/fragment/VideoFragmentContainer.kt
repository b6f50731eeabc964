/*
 * Shows a tab bar over a ViewPager with one page per video category. newInstance packs the
 * category list as a JSON string, plus a parcelable Category, into the fragment arguments.
 * onViewCreated parses the JSON back into videoCategoryList, which then supplies the tab labels,
 * the page count and each page's VideoHomeFragment. The list must be parsed before the adapter and
 * custom tab views are built, since both index into it by position. A tab listener swaps each tab
 * between selected and unselected custom views and sends an analytics event on selection.
 */
package com.zalrira.jagrantv.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.branorex.zalrira.android.activity.data.model.videohome.AppCategory
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.data.model.home.Category
import com.landevia.zalrira.android.activity.hindi.ui.fragment.VideoHomeFragment
import com.landevia.zalrira.android.activity.hindi.utility.Constants
import com.landevia.zalrira.android.activity.hindi.utility.Helper

class VideoFragmentContainer : Fragment() {

    private var pager: ViewPager? = null
    /**
     * Set to the list size in onViewCreated; it stays 0 when no arguments are given, leaving the
     * pager with no pages.
     */
    var noOfTabs = 0
    private val mTabList = ArrayList<String>()
    private var tabAdapter //TabAdapter
            : TabAdapter? = null
    private var tabLayout //TabLayout
            : TabLayout? = null

    /**
     * Replaced by the parsed argument list; the tab views and every page fragment read it by tab
     * position.
     */
    private var videoCategoryList: ArrayList<AppCategory> = ArrayList()

    /**
     * Handed unchanged to every VideoHomeFragment the adapter creates.
     */
    var mCategory: Category? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.video_fragment_container, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (arguments != null) {
            mCategory = arguments?.getParcelable(ARG_CATEGORY_DATA)
            val gson = Gson()
            // The TypeToken keeps the ArrayList<AppCategory> element type for Gson; a plain class
            // token would yield generic maps instead of AppCategory objects.
            val sType =
                object : TypeToken<ArrayList<AppCategory>>() {}.type

            // Key must match the one written in newInstance.
            val convertedList = this.requireArguments().getString("videolist")

            videoCategoryList = gson.fromJson<Any>(convertedList, sType) as ArrayList<AppCategory>
            Log.e(VideoHomeFragment::class.java.simpleName, "Video List" + videoCategoryList)
        }
        tabLayout = view.findViewById(R.id.tabLayout)
        if (tabLayout != null) {
            tabLayout!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    if (videoCategoryList != null) {
                        val categoryName = videoCategoryList[tab.position].label
                        sendLandingGA()
                    }
                    // Replaces the tab's custom view with the selected layout; onTabUnselected
                    // does the reverse for the tab being left.
                    createTabItemViewSelected(tab.position)
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    createTabItemViewUnSelected(tab.position)
                }

                override fun onTabReselected(tab: TabLayout.Tab) {}
            })
        }

        pager = view.findViewById(R.id.pager)

        if(videoCategoryList != null && videoCategoryList.size > 0){
            noOfTabs = videoCategoryList.size
            for (i in 0 until noOfTabs) {
                    mTabList.add(videoCategoryList[i].label)

            }
        }
        Log.e(VideoFragmentContainer::class.java.simpleName, "No. of Tabs - $noOfTabs")

        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach RESUMED, while
        // kept neighbours stay STARTED.
        tabAdapter = TabAdapter(childFragmentManager, noOfTabs, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
        pager?.adapter = tabAdapter
        tabLayout?.setupWithViewPager(pager)
        // Keeps every page alive off screen; for example, 5 categories give a limit of 4. With 0
        // or 1 tab the value falls below 1, which ViewPager raises to its default of 1.
        pager?.offscreenPageLimit = noOfTabs - 1

        // Every tab but the first starts with the unselected look
        for (i in 1 until videoCategoryList.size) {
            // Runs after setupWithViewPager, which creates the tabs; before that, getTabAt would
            // return null and nothing would be set.
            tabLayout?.getTabAt(i)?.setCustomView(getUnSelectedTabView(i))
        }

    }

    private fun createTabItemViewSelected(position: Int) {
        val tab = tabLayout?.getTabAt(position)
        tab?.setCustomView(null)
        tab?.setCustomView(getSelectedTabView(position))
    }

    private fun createTabItemViewUnSelected(position: Int) {
        val tab = tabLayout?.getTabAt(position)
        tab?.setCustomView(null)
        tab?.setCustomView(getUnSelectedTabView(position))
    }

    fun getSelectedTabView(position: Int): View {
        // Inflated with no parent, so the layout root's layout_* attributes are not applied;
        // TabLayout supplies its own params.
        val customTabView: View = LayoutInflater.from(
            context
        ).inflate(R.layout.custom_tab_selected, null)
        val tvTabNam = customTabView.findViewById<TextView>(R.id.tv_tab_video_selected)

        // Hindi users see the Hindi label when there is one, others the English label
        if(context != null &&
            Helper.getIntValueFromPrefs(context!!, "preferred_language") == Constants.KEY_LANG_Hindi){
            if(videoCategoryList[position].label.isNotEmpty()){
                tvTabNam.text = videoCategoryList[position].label

            }else{
                tvTabNam.text = videoCategoryList[position].label_en
            }
        }else {
                tvTabNam.text = videoCategoryList[position].label_en
        }

        return customTabView
    }

    /**
     * Same label rule as getSelectedTabView, using the unselected layout and its text id.
     */
    fun getUnSelectedTabView(position: Int): View {
        val customTabView: View = LayoutInflater.from(
            context
        ).inflate(R.layout.custom_tab_unselected, null)
        val tvTabNam = customTabView.findViewById<TextView>(R.id.tv_tab_video_unselected)

        if(context != null &&
            Helper.getIntValueFromPrefs(context!!, "preferred_language") == Constants.KEY_LANG_Hindi){
            if(videoCategoryList[position].label.isNotEmpty()){
                tvTabNam.text = videoCategoryList[position].label

            }else{
                tvTabNam.text = videoCategoryList[position].label_en
            }
        }else{
                tvTabNam.text = videoCategoryList[position].label_en

        }

        return customTabView
    }

    /**
     * The page count comes from the noOfTabs given at construction, not from the list, so the two
     * must agree. getItem builds a new VideoHomeFragment for each position, passing the whole list
     * and the index.
     */
    inner class TabAdapter(
        fm: FragmentManager,
        var noOfTabs: Int,
        var behaviour: Int
    ) :
        FragmentStatePagerAdapter(fm, behaviour) {
        override fun getItem(position: Int): Fragment {

            return VideoHomeFragment.newInstance(videoCategoryList, position,mCategory)
        }

        override fun getCount(): Int {
            return noOfTabs
        }
    }

    companion object {

        const val ARG_CATEGORY_DATA: String = "CA_CATEGORY_Data"

        /**
         * Stores the list as a JSON string instead of parcelables; onViewCreated reverses it with
         * the same Gson type.
         */
        fun newInstance(videoCategoryList: List<AppCategory>, mCategory: Category): VideoFragmentContainer {
            val fragment = VideoFragmentContainer()

            val json = Gson().toJson(videoCategoryList)
            val args = Bundle()
            args.putString("videolist", json)
            args.putParcelable(ARG_CATEGORY_DATA, mCategory)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Sends a Video listing event only while attached to an activity, then clears
     * Constants.isFromSideMenu so later calls see false.
     */
    fun sendLandingGA() {
        val mApplication = activity
        if (mApplication != null) {
            if (Constants.isFromSideMenu) {
                Helper.sendCustomDimensiontoGA(mApplication, "Video", "Video", "Video", "", "", "Listing", "pageurl")
            } else {
                Helper.sendCustomDimensiontoGA(mApplication, "Video", "Video", "Video", "", "", "Listing", "pageurl")
            }
            Constants.isFromSideMenu = false
        }

    }
}
