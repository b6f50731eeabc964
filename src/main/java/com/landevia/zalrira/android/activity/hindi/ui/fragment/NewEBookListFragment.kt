/*
 * Shows one NewEbook's monthly e-books as a vertical RecyclerView list with ad entries mixed in.
 * The e-book and category come in through newInstance, both as fields and as arguments, and
 * onCreate restores them from the arguments when the fields are null. Once the activity exists,
 * loadData copies the monthly e-books into the displayed list and into an ad-free copy.
 * bindAdapter then inserts ad entries through addAdview and attaches a NewEBookAdapter, and
 * load_bottom_sticky fills the activity's bottom banner container. onPause sets a flag so that the
 * next onResume rebuilds the list from the ad-free copy, resets the ad flags here and in
 * NewEbookActivity, and reloads the sticky banner.
 */
package com.landevia.zalrira.android.activity.hindi.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.data.model.Amd
import com.landevia.zalrira.android.activity.hindi.data.model.NewEbook
import com.landevia.zalrira.android.activity.hindi.data.model.ads.AdsBannerCategory
import com.landevia.zalrira.android.activity.hindi.data.model.home.Category
import com.landevia.zalrira.android.activity.hindi.ui.activity.NewEbookActivity
import com.landevia.zalrira.android.activity.hindi.ui.adapter.listadapter.NewEBookAdapter
import com.landevia.zalrira.android.activity.hindi.utility.Constants
import com.landevia.zalrira.android.activity.hindi.utility.Helper

class NewEBookListFragment:Fragment() {
    var ChildView: View? = null
    var RecyclerViewItemPosition:Int = 0
    /**
     * Displayed list: e-books mixed with "MgId" strings and AdsBannerCategory entries, which is
     * why its element type is Any.
     */
    private var mEbookArrayList: ArrayList<Any>? = arrayListOf()
    /**
     * Holds only the e-books, so onResume can rebuild the displayed list without the ads inserted
     * earlier.
     */
    private var mEbookArrayList_withoutads: ArrayList<Any>? = arrayListOf()
    var newebookItem: NewEbook? = null
    var mRecyclerView: RecyclerView? =null
    var  mAdapter:NewEBookAdapter? =null
    /**
     * Each flag stops its banner from being inserted again until onResume clears it.
     */
    private var is_top_added = false
    private var is_middle_added = false
    private var is_bottom_added = false
    var mcontext: Context? = null
    private var mCategory: Category? = null
    var shouldExecuteOnResume = false
    /**
     * Index where addAdview starts its content-ad scan. After a scan it becomes the list size, and
     * onResume sets it back to 15.
     */
    var scrollPos = 15
    companion object {
        const val ARG_EBOOK_GSON = "Ebook_GSON"
        const val ARG_DATA = "CAData"

        fun newInstance(mContext: Context?,newebook: NewEbook?, category: Category?): NewEBookListFragment {
            val fragment = NewEBookListFragment()
            fragment.mcontext = mContext
            fragment.newebookItem = newebook
            fragment.mCategory = category
            fragment.arguments = Bundle().apply {
                // The e-book is stored as Gson JSON and the category as a Parcelable, so onCreate
                // can restore both when the fields are null.
                putString(ARG_EBOOK_GSON, Gson().toJson(newebook))
                putParcelable(ARG_DATA, category)
            }
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fragment the system re-creates gets its e-book and category back from the arguments.
        if (newebookItem == null) newebookItem = Gson().fromJson(arguments?.getString(ARG_EBOOK_GSON), NewEbook::class.java)
        if (mCategory == null) mCategory = arguments?.getParcelable(ARG_DATA)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_ebook_list, container, false)
        mEbookArrayList = arrayListOf()
        mcontext = activity
        mRecyclerView =  rootView.findViewById(R.id.ebook_recycler_view)
        val mLayoutManager = LinearLayoutManager(mcontext)
        mRecyclerView!!.layoutManager = mLayoutManager
        mRecyclerView!!.itemAnimator = DefaultItemAnimator()
        // Records the child under each touch in ChildView and feeds the gesture detector.
        // onInterceptTouchEvent returns false, so touches still reach the items.
        mRecyclerView!!.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            var gestureDetector = GestureDetector(mcontext, object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapUp(motionEvent: MotionEvent): Boolean {
                    return true
                }
            })

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                ChildView = rv.findChildViewUnder(e.x, e.y)
                if (ChildView != null) {
                    gestureDetector.onTouchEvent(e)
                }
                return false
            }

            override fun onRequestDisallowInterceptTouchEvent(b: Boolean) {}
        })

        return rootView
    }

    override fun onAttach(mcontext: Context) {
        super.onAttach(mcontext)
    }

    override fun onDetach() {
        super.onDetach()
    }

    private fun loadData(){
        // Copies only when monthly_ebooks has items. bindAdapter runs either way and does nothing
        // on an empty list.
        if (!newebookItem?.monthly_ebooks.isNullOrEmpty()) {
            mEbookArrayList?.addAll(newebookItem?.monthly_ebooks!!)
            // Clearing first keeps the ad-free copy equal to monthly_ebooks, while the displayed
            // list is appended to.
            mEbookArrayList_withoutads?.clear()
            mEbookArrayList_withoutads?.addAll(newebookItem?.monthly_ebooks!!)
        }
        bindAdapter()
    }
    fun bindAdapter(){
        if(mEbookArrayList!=null && mEbookArrayList?.size!!>0) {
            // Ads go in before the adapter is created, so the adapter gets the list with ads. The
            // adapter is built only when both the context and the category are set; otherwise the
            // RecyclerView's adapter is set to null.
            addAdview()
            mAdapter =
                mcontext?.let {
                    mCategory?.let { it1 ->
                        NewEBookAdapter(
                            it,mEbookArrayList!!,
                            it1
                        )
                    }
                };
            mRecyclerView?.adapter = mAdapter
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (activity!=null) {
            loadData()
            load_bottom_sticky()
        }
    }

    fun addAdview(){
        if(mcontext!=null) {
            var isadfree = Helper.getStringValuefromPrefs(mcontext!!, "adfree")
            // Users whose stored "adfree" value equals AD_FREE_STATUS_EXISTING get no ad entries
            // at all.
            if (isadfree.equals(Constants.AD_FREE_STATUS_EXISTING)) {
                return
            }
            //My Content Ad
            if (scrollPos < mEbookArrayList!!.size && scrollPos <= mEbookArrayList!!.size) {
                //Insert MyContent ad at every position divisible by 11
                val listSize = mEbookArrayList!!.size
                // Scans from scrollPos up to the original size inclusive and inserts "MgId" at
                // each index divisible by 11. Example: with 30 e-books and scrollPos 15, one entry
                // goes in at index 22, the list grows to 31 and scrollPos becomes 31. listSize is
                // fixed before the loop, so the inserted entries don't extend the scan.
                var count = scrollPos
                do {
                    if (count % 11 == 0) {
                        mEbookArrayList?.add(count, "MgId")
                    }
                    count++
                } while (count != listSize + 1)
                // Moving scrollPos to the end makes a later call on the same list skip this block.
                scrollPos = mEbookArrayList!!.size
            }
            //Top Ad
            if (mEbookArrayList?.size!! > 3 && !Amd.getInstance().ca_listing_top_300x250.isNullOrEmpty() && Amd.getInstance().ca_listing_top_300x250 != "N/A" && !is_top_added) {
                val adModel = AdsBannerCategory()
                adModel.adCode = Amd.getInstance().ca_listing_top_300x250
                mEbookArrayList?.add(2, adModel)
                is_top_added = true
            }
            //Bottom Ad
            if (mEbookArrayList?.size!! > 15 && !Amd.getInstance().ca_listing_bottom_300x250.isNullOrEmpty() && Amd.getInstance().ca_listing_bottom_300x250 != "N/A" && (!is_middle_added || !is_bottom_added)) {
                val adModel = AdsBannerCategory()
                adModel.adCode = Amd.getInstance().ca_listing_bottom_300x250
                if (!is_middle_added) {
                    mEbookArrayList?.add(7, adModel)
                    is_middle_added = true
                }
                if (!is_bottom_added) {
                    mEbookArrayList?.add(13, adModel)
                    is_bottom_added = true
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs only after onPause and only when the ad-free copy has items, so the first resume
        // after creation does nothing here.
        if (shouldExecuteOnResume && !mEbookArrayList_withoutads.isNullOrEmpty()) {
            is_top_added = false
            is_bottom_added = false
            is_middle_added = false
            scrollPos = 15
            if (activity is NewEbookActivity) {
                (activity as NewEbookActivity).is_top_adloaded = false
                (activity as NewEbookActivity).is_bottom_adloaded = false
                (activity as NewEbookActivity).is_middle_adloaded = false

            }
            // The list is rebuilt from the ad-free copy with every ad flag cleared, so bindAdapter
            // places each ad again instead of adding them to the old ones.
            mEbookArrayList?.clear()
            mEbookArrayList?.addAll(mEbookArrayList_withoutads!!)
            bindAdapter()
            (activity as NewEbookActivity).findViewById<LinearLayout>(R.id.bottomadscontainer).removeAllViews();
            (activity as NewEbookActivity).findViewById<LinearLayout>(R.id.bottomadscontainer).visibility =View.GONE;
            // The container was emptied and hidden just above, so the sticky banner loads into an
            // empty container.
            load_bottom_sticky()
            shouldExecuteOnResume = false
        }
    }

    /**
     * Loads the sticky banner into the activity's bottomadscontainer only when the category has an
     * ad_bucket_value, which is passed as the section name.
     */
    fun load_bottom_sticky() {
        var sectionname: String? = null
        if (mCategory != null && mCategory!!.ad_bucket_value != null) sectionname =
            mCategory!!.ad_bucket_value
        if (sectionname != null) {
            Helper.showStickyAds(
                mcontext,
                (activity as NewEbookActivity).findViewById<LinearLayout>(R.id.bottomadscontainer),
                Amd.getInstance().ca_listing_sticky_320x50,  // banner adunit
                sectionname,
                ""
            )
        }
    }
    override fun onPause() {
        super.onPause()
        // Makes the next onResume rebuild the list and its ads.
        shouldExecuteOnResume = true
    }
}
