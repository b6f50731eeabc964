/*
 * Shows a list of e-books from a language-specific XML feed in a RecyclerView, with ad entries
 * mixed into the same list, and opens a tapped book in a web view. onActivityCreated starts an
 * XMLGetTask whose callback fills two lists: one that the adapter shows and that gets ads
 * inserted, and one that keeps only the books. An item touch listener catches single taps, checks
 * that the tapped row is an Ebook, then starts WebViewActivity and sends an analytics event. After
 * a pause, onResume rebuilds the shown list from the ad-free copy, resets the ad flags and scroll
 * position, and reloads the sticky bottom banner in the EbookActivity host.
 */
package com.landevia.zalrira.android.activity.hindi.ui.fragment

import android.content.Context
import android.content.Intent
import android.os.AsyncTask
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
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.data.appinterface.URLResponse
import com.landevia.zalrira.android.activity.hindi.data.model.Amd
import com.landevia.zalrira.android.activity.hindi.data.model.Ebook
import com.landevia.zalrira.android.activity.hindi.data.model.ads.AdsBannerCategory
import com.landevia.zalrira.android.activity.hindi.data.model.home.Category
import com.landevia.zalrira.android.activity.hindi.ui.activity.EbookActivity
import com.landevia.zalrira.android.activity.hindi.ui.activity.WebViewActivity
import com.landevia.zalrira.android.activity.hindi.ui.adapter.listadapter.EBookAdapter
import com.landevia.zalrira.android.activity.hindi.utility.Constants
import com.landevia.zalrira.android.activity.hindi.utility.Helper
import com.landevia.zalrira.android.activity.hindi.utility.MyToast
import com.landevia.zalrira.android.activity.hindi.utility.XMLGetTask

class EBookListFragment : Fragment() {

    var mcontext: Context? = null
    var childView: View? = null
    var mRecyclerView: RecyclerView? = null
    /**
     * Adapter position of the last tapped row, used as an index into mEbookArrayList.
     */
    var recyclerViewItemPosition: Int = 0
    var mAdapter: EBookAdapter? = null
    /**
     * Set in onPause and cleared after a rebuild, so the first onResume after creation does not
     * rebuild the list.
     */
    var shouldExecuteOnResume: Boolean = false
    private var objXmlGetTask: XMLGetTask? = null
    /**
     * The list the adapter shows: Ebook items plus "MgId" strings and AdsBannerCategory entries,
     * so an index here equals an adapter position.
     */
    private var mEbookArrayList: ArrayList<Any> = ArrayList()
    /**
     * Holds only the books from the feed and is never given ads; onResume rebuilds the shown list
     * from it.
     */
    private var mEbookArrayList_withoutads: ArrayList<Any> = ArrayList()
    private var mCategory: Category? = null
    /**
     * These flags stop each banner from being inserted twice when bindAdapter runs more than once.
     */
    private var is_top_added = false
    private var is_middle_added = false
    private var is_bottom_added = false

    // Ad position management
    var scrollPos = 15

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fragment the system re-creates gets its category back from the arguments.
        if (mCategory == null) mCategory = arguments?.getParcelable(ARG_DATA)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_ebook_list, container, false)
        // A new view starts with an empty shown list, while the ad-free copy keeps its books.
        mEbookArrayList = ArrayList()
        mcontext = activity
        mRecyclerView = view.findViewById<View>(R.id.ebook_recycler_view) as RecyclerView
        val layoutManager = LinearLayoutManager(mcontext)
        mRecyclerView!!.layoutManager = layoutManager
        mRecyclerView!!.itemAnimator = DefaultItemAnimator()
        mRecyclerView!!.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            // The detector returns true only for a single tap-up, so scrolls and long presses do
            // not open a book.
            var gestureDetector: GestureDetector

            init {
                gestureDetector = GestureDetector(mcontext, object : GestureDetector.SimpleOnGestureListener() {
                    override fun onSingleTapUp(motionEvent: MotionEvent): Boolean {
                        return true
                    }
                })
            }

            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                childView = rv.findChildViewUnder(e.x, e.y)
                if (childView != null && gestureDetector.onTouchEvent(e)) {
                    recyclerViewItemPosition = rv.getChildAdapterPosition(childView!!)
                    // Ad rows fail the Ebook check and do nothing; NO_POSITION covers a row with
                    // no adapter position.
                    if (recyclerViewItemPosition != RecyclerView.NO_POSITION && mEbookArrayList[recyclerViewItemPosition] is Ebook) {
                        // Open the tapped e-book link in WebViewActivity
                        val intent = Intent(mcontext, WebViewActivity::class.java)
                        // The book URL travels as the intent action, not as an extra.
                        intent.action = (mEbookArrayList[recyclerViewItemPosition] as Ebook).link
                        startActivity(intent)

                        val fromPage = (mEbookArrayList[recyclerViewItemPosition] as Ebook).link
                        // The event is sent only when a context exists and the book has a name;
                        // the link is sent again as the source page.
                        if (mcontext != null && (mEbookArrayList[recyclerViewItemPosition] as Ebook).name != null) Helper.sendCustomDimensiontoGA(mcontext!!, "E-Book Details", "E-Book Details", (mEbookArrayList[recyclerViewItemPosition] as Ebook).name, "", "Side Menu", "Detail", fromPage)


                    }


                }
                // Returning false leaves the touch to the RecyclerView, so scrolling and child
                // clicks still work.
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {

            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {

            }
        })


        return view
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Loading and the sticky ad need the host activity, so nothing starts while detached.
        if (activity != null) {
            loadData()
            load_bottom_sticky()
        }
    }

    private fun loadData() {
        val urlToParse: String
        // Any stored language other than English, including no value, selects the Hindi feed.
        if (mcontext != null && Helper.getIntValueFromPrefs(mcontext!!, "preferred_language") == Constants.KEY_LANG_ENGLISH) {
            urlToParse = Constants.EBOOK_ENG_URL
        } else {
            urlToParse = Constants.EBOOK_HINDI_URL
        }

        objXmlGetTask = activity?.let {
            XMLGetTask(it, true, urlToParse, object : URLResponse() {

                override fun onReceived(str: String, ebooklist: ArrayList<Ebook>?) {
                    // The task reports failures through these fixed strings; each gets a toast,
                    // and an empty context gives a null message.
                    if (str == "No Network")
                        MyToast.getToast(mcontext, if (mcontext != null) mcontext!!.resources.getString(R.string.no_internet) else null)
                    else if (str == "Fail")
                        MyToast.getToast(mcontext, if (mcontext != null) mcontext!!.resources.getString(R.string.some_error) else null)
                    else {
                        // Books are used only when a stored preference under the ebook_parse key
                        // equals the success string; otherwise the callback does nothing.
                        val parse = if (mcontext != null) Helper.getStringPref(mcontext!!, mcontext!!.resources.getString(R.string.ebook_parse))!! else ""
                        if (parse != null && parse == mcontext?.resources?.getString(R.string.success)) {
                            if (ebooklist != null) {
                                // The same books go into both lists, so the shown list and its
                                // ad-free copy start out equal.
                                mEbookArrayList.addAll(ebooklist)
                                mEbookArrayList_withoutads.addAll(ebooklist)
                            }
                            bindAdapter()

                        }


                    }
                }
            }).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR)
        } as XMLGetTask
    }

    fun bindAdapter() {
        // With no books no adapter is set and the list stays blank.
        if (mEbookArrayList!!.isNotEmpty()) {
            //Below function is called to add google ad view to arraylist
            addAdview()
            // The adapter stays null when either the context or the category is missing.
            mAdapter = mcontext?.let { context -> mCategory?.let { category -> EBookAdapter(context, mEbookArrayList, category) } }
            mRecyclerView?.adapter = mAdapter
        }
    }

    override fun onAttach(mcontext: Context) {
        super.onAttach(mcontext)
    }

    override fun onDetach() {
        super.onDetach()
    }

    /**
     * Unless the user is ad-free, inserts native ad placeholders at every position divisible by 11
     * from scrollPos onwards, plus a top banner at position 2 and bottom banners at positions 7 and 13.
     */
    fun addAdview() {

        // A user with the existing ad-free status gets no native or banner entries.
        if (mcontext != null && (Helper.getStringValuefromPrefs(mcontext!!, "adfree") != Constants.AD_FREE_STATUS_EXISTING)) {
            if (scrollPos < mEbookArrayList.size) {
                //Add google ads to the list
                for (adsCount in scrollPos..mEbookArrayList.size) {
                    if (adsCount % 11 == 0) {
                        mEbookArrayList.add(adsCount, "MgId")
                    }
                }

                // Moving scrollPos to the end stops a later call from scanning the same rows
                // again; onResume sets it back to 15.
                scrollPos = mEbookArrayList.size
            }

            // The top banner needs more than three entries and an ad code that is non-empty and
            // not "N/A". Because it goes in after the native ads, every entry from index 2 moves
            // down by one.
            if (mEbookArrayList.size > 3 && Amd.getInstance().ca_listing_top_300x250 != null && !Amd.getInstance().ca_listing_top_300x250.isEmpty() && Amd.getInstance().ca_listing_top_300x250 != "N/A" && !is_top_added) {
                val adsBannerCategory = AdsBannerCategory()
                adsBannerCategory.adCode = Amd.getInstance().ca_listing_top_300x250
                mEbookArrayList.add(2, adsBannerCategory)
                is_top_added = true
            }

            // One AdsBannerCategory object fills both slots; index 13 is counted after the insert
            // at 7, so the banners sit five entries apart.
            if (mEbookArrayList.size > 15 && Amd.getInstance().ca_listing_bottom_300x250 != null && !Amd.getInstance().ca_listing_bottom_300x250.isEmpty() && Amd.getInstance().ca_listing_bottom_300x250 != "N/A" && !(is_middle_added && is_bottom_added)) {
                val adsBannerCategory = AdsBannerCategory()
                adsBannerCategory.adCode = Amd.getInstance().ca_listing_bottom_300x250
                if (!is_middle_added) {
                    mEbookArrayList.add(7, adsBannerCategory)
                    is_middle_added = true
                }

                if (!is_bottom_added) {
                    mEbookArrayList.add(13, adsBannerCategory)
                    is_bottom_added = true
                }
            }
        }

    }


    override fun onResume() {
        super.onResume()

        // The list is rebuilt only after a pause and only when books were loaded.
        if (shouldExecuteOnResume && mEbookArrayList_withoutads.isNotEmpty()) {

            is_bottom_added = false
            is_top_added = false
            is_middle_added = false
            scrollPos = 15

            // The host's three banner-loaded flags are cleared along with this fragment's own
            // flags.
            if (activity is EbookActivity) {
                (activity as EbookActivity).is_top_adloaded = false
                (activity as EbookActivity).is_bottom_adloaded = false
                (activity as EbookActivity).is_middle_adloaded = false
            }

            // Clear, copy the plain books, then bindAdapter: that order re-inserts every ad at its
            // base position and attaches a new adapter.
            mEbookArrayList.clear()
            mEbookArrayList.addAll(mEbookArrayList_withoutads)
            bindAdapter()

            (activity as EbookActivity).findViewById<LinearLayout>(R.id.bottomadscontainer).removeAllViews()
            (activity as EbookActivity).findViewById<LinearLayout>(R.id.bottomadscontainer).visibility = View.GONE

            load_bottom_sticky()

            // Reset so that a further onResume without a pause does not rebuild again.
            shouldExecuteOnResume = false
        }

    }


    fun load_bottom_sticky() {
        val ad_bucket: String?
        if (mCategory != null) {
            ad_bucket = mCategory!!.ad_bucket_value
            if (ad_bucket != null)
                Helper.showStickyAds(mcontext, (activity as EbookActivity).findViewById<LinearLayout>(R.id.bottomadscontainer), Amd.getInstance().ca_listing_sticky_320x50, ad_bucket, "")
        }

    }

    override fun onPause() {
        super.onPause()

        // Marks the list for a rebuild on the next onResume.
        shouldExecuteOnResume = true
    }

    companion object {
        /**
         * Bundle key under which newInstance stores the category and onCreate reads it back.
         */
        const val ARG_DATA = "CAData"

        /**
         * The context and category are set straight on the fields, and the category is kept in
         * the arguments too; it is needed for both the adapter and the sticky ad.
         */
        @JvmStatic
        fun newInstance(mContext: Context?, category: Category?): EBookListFragment {
            val fragment = EBookListFragment()
            fragment.mcontext = mContext
            fragment.mCategory = category
            fragment.arguments = Bundle().apply { putParcelable(ARG_DATA, category) }
            return fragment
        }
    }
}
