/*
 * Shows one swipeable tab per exam subcategory that the user has saved, taken from the Category
 * passed in the fragment arguments. onCreate reads that Category. onViewCreated binds the views
 * and calls setSelectedExamData, which filters the category's sub list by the ids stored in shared
 * preferences and then either builds the tabs through bindTabData or shows the empty-state
 * message. The edit controls set isExamEdited before opening SelectExamCategory, so onResume
 * rebuilds the tabs once when the user comes back. The tab listener, the custom tab views and the
 * pager adapter all index selceted_examCategory by position, so that list must stay in tab order.
 */
package com.landevia.zalrira.android.activity.hindi.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.data.model.DetailPageList
import com.landevia.zalrira.android.activity.hindi.data.model.home.Category
import com.landevia.zalrira.android.activity.hindi.data.model.home.SubCategory
import com.landevia.zalrira.android.activity.hindi.ui.activity.SelectExamCategory
import com.landevia.zalrira.android.activity.hindi.utility.Constants
import com.landevia.zalrira.android.activity.hindi.utility.Helper

class HomeExamFragment : Fragment() {
    /**
     * Read from the arguments in onCreate; its sub list is the only source that tab entries are
     * filtered from.
     */
    var mcategory: Category? = null
    private var viewpager_exam: ViewPager? = null
    private var tabLayout: TabLayout? = null
    private var tabAdapter: HomeExamTabsAdapter? = null
    private var iv_filter_exam: AppCompatImageView? = null
    var ll_tablayout_exam: LinearLayout? = null
    var rl_exam_select_message: RelativeLayout? = null
    var btn_select_exam: AppCompatButton? = null
    /**
     * Raised just before the exam editor is launched and cleared in onResume after the rebuild, so
     * each return from the editor refreshes the tabs exactly once.
     */
    var isExamEdited: Boolean = false

    // selceted category
    var selceted_examCategory = ArrayList<SubCategory?>()
    /**
     * Holds the tab count from the last bindTabData call that had entries, and drives the pager's
     * offscreen page limit.
     */
    var noOfTabs = 0

    private val mTabList = ArrayList<String>()

    /**
     * This only logs the selection; the tabs themselves are built from onViewCreated.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (selceted_examCategory.size > 0) {
            Log.e(
                "selceted_examCategory",
                "selceted_examCategory - $selceted_examCategory position ${selceted_examCategory.size}"
            )

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tabLayout = view.findViewById(R.id.tablayout_exam)
        ll_tablayout_exam = view.findViewById(R.id.ll_tablayout_exam)
        rl_exam_select_message = view?.findViewById(R.id.rl_exam_select_message)
        btn_select_exam = view?.findViewById(R.id.btn_select_exam)

        // Each callback turns the tab position into an index of selceted_examCategory, which
        // matches because the adapter builds its pages from the same list.
        tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                selceted_examCategory[tab.position]?.subLabelEn?.also {
                    sendGA(it)

                    // Stores the English label in the shared DetailPageList instance whatever the
                    // display language is.
                    DetailPageList.getInstance().ga_exam_subcategory = it
                }

                // Replaces the tab's custom view with the selected layout; onTabUnselected below
                // restores the unselected one.
                createTabItemViewSelected(tab.position)

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                createTabItemViewUnSelected(tab.position)

            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })

        viewpager_exam = view.findViewById(R.id.viewpager_exam)



        // The add icon and the empty-state button do the same thing: both open SelectExamCategory
        // with "coming4m" set to "edit".
        view?.findViewById<AppCompatImageView>(R.id.iv_add_exam)?.setOnClickListener {
            activity?.let {
                isExamEdited = true
                startActivity(Intent(it, SelectExamCategory::class.java).apply {
                    putExtra("coming4m", "edit")
                })
            }


        }
        btn_select_exam?.setOnClickListener {
            activity?.let {
                isExamEdited = true
                startActivity(Intent(it, SelectExamCategory::class.java).apply {
                    putExtra("coming4m", "edit")
                })
            }
        }

        // Builds the first set of tabs; onResume skips its rebuild here because isExamEdited is
        // still false.
        setSelectedExamData()
    }

    override fun onResume() {
        super.onResume()
        if (isExamEdited) {
            setSelectedExamData()
            isExamEdited = false
        }

    }


    /**
     * Sets a new adapter on every call, so the pager drops its old pages and creates fresh
     * ExamFragment instances from the current list.
     */
    fun bindTabData() {

        if (selceted_examCategory.size > 0) {

            noOfTabs = selceted_examCategory.size
            for (i in 0 until noOfTabs) {

                // When activity is null, the let gives null, the comparison fails and the
                // non-English subLabel is used.
                if (activity?.let {
                        Helper.getIntValueFromPrefs(it, "preferred_language")
                    } == Constants.KEY_LANG_ENGLISH
                ) {
                    selceted_examCategory[i]?.subLabelEn?.let {
                        mTabList.add(it)
                    }

                } else {
                    selceted_examCategory[i]?.subLabel?.let {
                        mTabList.add(it)
                    }
                }
            }
        }

        Log.e(HomeExamFragment::class.java.simpleName, "No. of Tabs - $noOfTabs")

        // With this behaviour only the page on screen reaches the resumed state; the other pages
        // that are kept alive stop at started.
        tabAdapter = HomeExamTabsAdapter(childFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
        viewpager_exam?.adapter = tabAdapter
        // Rebuilds the tabs from the adapter, which takes their titles from getPageTitle.
        tabLayout?.setupWithViewPager(viewpager_exam)


        // Keeps every page alive; for example, 4 tabs give a limit of 3. A single tab gives 0,
        // which ViewPager raises to its minimum of 1.
        viewpager_exam?.offscreenPageLimit = noOfTabs - 1

        // every tab but the first starts with the unselected look
        for (i in 1 until selceted_examCategory.size) {
            tabLayout?.getTabAt(i)?.setCustomView(getUnSelectedTabView(i))
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // Without arguments, mcategory stays null and setSelectedExamData leaves the screen
            // untouched.
            mcategory = requireArguments().getParcelable(ARG_DATA)

        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_exam_home, container, false)

    }

    companion object {
        const val ARG_DATA = "CAData"
        const val ARG_LIST_GSON = "DataList_GSON"

        /**
         * The Category is parcelled into the arguments so that it survives the fragment being
         * recreated.
         */
        fun newInstance(category: Category) =
            HomeExamFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_DATA, category)

                }
            }
    }

    /**
     * Calls requireView, so this only works while the fragment's view exists, as it does during
     * tab callbacks.
     */
    private fun createTabItemViewSelected(position: Int) {
        val mTabLayout: TabLayout? = requireView().findViewById(R.id.tablayout_exam)
        val tab = mTabLayout?.getTabAt(position)
        tab?.customView = null
        tab?.customView = getSelectedTabView(position)
    }

    private fun createTabItemViewUnSelected(position: Int) {
        val mTabLayout: TabLayout? = requireView().findViewById(R.id.tablayout_exam)
        val tab = mTabLayout?.getTabAt(position)
        tab?.customView = null
        tab?.customView = getUnSelectedTabView(position)
    }

    /**
     * Inflates with a null parent, so the tab gets a standalone view whose text is the label in
     * the preferred language.
     */
    fun getSelectedTabView(position: Int): View {
        val mCustomView: View = LayoutInflater.from(context).inflate(R.layout.custom_tab_selected, null)
        val mTextView: TextView = mCustomView.findViewById(R.id.tv_tab_video_selected)
        if (activity?.let { Helper.getIntValueFromPrefs(it, "preferred_language") } == Constants.KEY_LANG_ENGLISH) {
            mTextView.text = selceted_examCategory[position]?.subLabelEn
        } else {
            mTextView.text = selceted_examCategory[position]?.subLabel
        }
        return mCustomView
    }

    fun getUnSelectedTabView(position: Int): View {
        val mCustomView: View = LayoutInflater.from(context).inflate(R.layout.custom_tab_unselected, null)
        val mTextView: TextView = mCustomView.findViewById(R.id.tv_tab_video_unselected)
        if (activity?.let { Helper.getIntValueFromPrefs(it, "preferred_language") } == Constants.KEY_LANG_ENGLISH) {
            mTextView.text = selceted_examCategory[position]?.subLabelEn
        } else {
            mTextView.text = selceted_examCategory[position]?.subLabel
        }
        return mCustomView
    }

    /**
     * Does nothing unless both activity and mcategory are set; otherwise it rebuilds the selection
     * from scratch, which is why it clears the list first.
     */
    fun setSelectedExamData() {

        if (activity != null) if (mcategory != null) {
            selceted_examCategory.clear()

            val defaultExames = ArrayList<String>()
            // Falls back to an empty set when the "examSelectedList" key is absent, which leads to
            // the empty-state branch below.
            val saved_exams: Set<String> = Helper.getSharedPref(activity!!)?.getStringSet("examSelectedList", HashSet(defaultExames))!!

            val saved_exams_list: List<String> = ArrayList(saved_exams)
            // The kept entries follow the order of mcategory.sub, not the order of the saved set.
            // For example, sub ids [a, b, c] with saved {c, a} give the tabs a then c.
            for (i in 0 until mcategory!!.sub!!.size) {
                if (saved_exams_list.contains(mcategory!!.sub?.get(i)?.id)) {
                    mcategory!!.sub?.get(i)?.let {
                        selceted_examCategory.add(it)
                    }
                }

            }


            // Shows either the tab strip with the pager or the selection prompt, never both.
            if (selceted_examCategory.isNotEmpty()) {
                ll_tablayout_exam?.visibility = View.VISIBLE
                viewpager_exam?.visibility = View.VISIBLE
                rl_exam_select_message?.visibility = View.GONE

                bindTabData()
            } else {
                ll_tablayout_exam?.visibility = View.GONE
                viewpager_exam?.visibility = View.GONE
                rl_exam_select_message?.visibility = View.VISIBLE
            }

        }
    }

    /**
     * Reports the chosen tab label under the "Exam" event with the "Listing" page type.
     */
    fun sendGA(selectedTab: String) {
        activity?.let {
            Helper.sendCustomDimensiontoGA(it, "Exam", "Exam", selectedTab, "", "", "Listing", "pageurl")
        }
    }

    /**
     * An inner class so that it reads the fragment's current selceted_examCategory and mcategory
     * directly.
     */
    inner class HomeExamTabsAdapter(fm: FragmentManager, behaviour: Int) : FragmentStatePagerAdapter(fm, behaviour) {

        override fun getItem(position: Int): Fragment {
            // Passes the subcategory's sub_exam list to the page as a Gson JSON string, together
            // with its position and the parent category.
            return ExamFragment.newInstance(position, Gson().toJson(selceted_examCategory[position]?.sub_exam), mcategory)
        }


        override fun getCount(): Int {
            return selceted_examCategory.size
        }

        /**
         * Picks the same language-dependent label as the custom tab views, so the default and
         * custom titles match.
         */
        override fun getPageTitle(position: Int): CharSequence? {

            return if (activity?.let { Helper.getIntValueFromPrefs(it, "preferred_language") } == Constants.KEY_LANG_ENGLISH) {
                selceted_examCategory[position]?.subLabelEn
            } else {
                selceted_examCategory[position]?.subLabel
            }




        }
    }
}
