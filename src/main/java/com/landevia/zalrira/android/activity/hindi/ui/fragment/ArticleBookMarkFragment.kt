/*
 * Loads the saved bookmarks from a local JSON file, keeps only those whose language matches the
 * preferred-language preference, and shows them in a list, or shows an empty-state message with a
 * prompt instead. The callbacks depend on the fragment lifecycle order. onAttach stores the
 * context and the database instance. onCreate reads the tab position. onCreateView rebuilds the
 * bookmark list. onActivityCreated creates the adapter once both the list and the context are
 * available. When rows are checked, the adapter calls onChecked, which copies the selection into
 * the host BookmarkActivity and shows or hides its delete icon.
 */
package com.landevia.zalrira.android.activity.hindi.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.data.model.ArticleBookmarkListResponse
import com.landevia.zalrira.android.activity.hindi.data.model.BookmarkDoc
import com.landevia.zalrira.android.activity.hindi.database.AppDatabase
import com.landevia.zalrira.android.activity.hindi.ui.activity.BookmarkActivity
import com.landevia.zalrira.android.activity.hindi.ui.adapter.listadapter.BookMarkAdapter
import com.landevia.zalrira.android.activity.hindi.utility.ApplicationUtil
import com.landevia.zalrira.android.activity.hindi.utility.Helper

class ArticleBookMarkFragment : Fragment(), BookMarkAdapter.OnCheckListener {
    var recyclerView: RecyclerView? = null
    var tv_no_data: TextView? = null
    var tv_add_bookmark: TextView? = null
     /**
      * Filled fresh in each onCreateView and handed to the adapter in onActivityCreated, so the
      * adapter shows this same list instance.
      */
     var docArrayList: ArrayList<BookmarkDoc> = ArrayList()
    /**
     * Set from the "pos" argument in onCreate; it stays 0 when no arguments were supplied.
     */
    var tab_position = 0
    var appDatabase: AppDatabase? = null
    /**
     * Assigned in onAttach; onActivityCreated builds the adapter only when this is non-null.
     */
    var mContext: Context? = null
    var progressHome: ProgressBar? = null
    var newsListingAdapter: BookMarkAdapter? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = inflater.inflate(R.layout.fragment_book_mark, container, false)
        recyclerView = v.findViewById<View>(R.id.rv_bookmarks) as RecyclerView
        tv_no_data = v.findViewById<View>(R.id.tv_no_data) as TextView
        tv_add_bookmark = v.findViewById<View>(R.id.tv_add_bookmark) as TextView
        progressHome = v.findViewById<View>(R.id.progressHome) as ProgressBar
        // The spinner stays visible until onActivityCreated hides it, which happens in both of its
        // branches.
        progressHome?.visibility = View.VISIBLE
        // Clearing first keeps a recreated view from appending the same bookmarks a second time.
        docArrayList.clear()
        if (activity != null) {
            val json: String? =
                ApplicationUtil.readFile(activity!!, "cahindibookmarks.txt")
            // A missing or empty file leaves the list empty, which leads onActivityCreated to show
            // the empty-state views.
            if (!json.isNullOrEmpty()) {
                val gSONParserBookmark = Gson().fromJson(json, ArticleBookmarkListResponse::class.java)
                if (!gSONParserBookmark?.bookmarks.isNullOrEmpty()) {
                    for (i in 0 until gSONParserBookmark?.bookmarks?.size!!) {
                        val docBookmarkLocal = gSONParserBookmark?.bookmarks?.get(i)
                        val lang_id = docBookmarkLocal?.LANGUAGE_ID
                        // A null or empty LANGUAGE_ID counts as language 1, so "" becomes 1 and
                        // "2" becomes 2.
                        val languageId = if (!lang_id.isNullOrEmpty()) {
                            lang_id.toInt()
                        } else {
                            1
                        }
                        // Only bookmarks saved for the currently preferred language are listed
                        if (languageId == Helper.getIntValueFromPrefs(activity!!, "preferred_language")) {
                            val doc = BookmarkDoc()
                            doc.ID = docBookmarkLocal?.ID ?: ""
                            doc.LANGUAGE_ID = docBookmarkLocal?.LANGUAGE_ID
                            // The saved BOOKMARK_SECTION value is stored as doc_type; the adapter
                            // later passes a docType to onChecked.
                            doc.doc_type = docBookmarkLocal?.BOOKMARK_SECTION
                            doc.THUMBNAIL_PATH = docBookmarkLocal?.THUMBNAIL_PATH
                            doc.PATH = docBookmarkLocal?.THUMBNAIL_PATH
                            doc.TITLE = docBookmarkLocal?.TITLE
                            doc.type = docBookmarkLocal?.TYPE ?: ""
                            docArrayList.add(doc)
                        }
                    }
                }
            }
        }
        // The add-bookmark prompt simply navigates back through the host; the cast requires the
        // host to be a BookmarkActivity.
        tv_add_bookmark?.setOnClickListener {
            (activity as BookmarkActivity).onBackPressed()
        }
        return v
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A non-empty list hides the empty-state views and attaches the adapter. Otherwise the
        // empty message and the add-bookmark prompt are shown, and the spinner is hidden either
        // way.
        if (docArrayList.size > 0 && mContext != null) {
            tv_no_data?.visibility = View.GONE
            tv_add_bookmark?.visibility = View.GONE
            // The fragment passes itself as the OnCheckListener, so selection changes in the
            // adapter arrive at onChecked.
            newsListingAdapter = BookMarkAdapter(docArrayList, mContext!!, this)
            recyclerView?.setLayoutManager(LinearLayoutManager(getContext()))
            recyclerView?.setItemAnimator(DefaultItemAnimator())
            recyclerView?.setAdapter(newsListingAdapter)
            progressHome?.visibility = View.GONE
        } else {
            tv_no_data?.visibility = View.VISIBLE
            tv_add_bookmark?.visibility = View.VISIBLE
            progressHome?.visibility = View.GONE
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        appDatabase = AppDatabase.getInstance(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // Reads the position that newInstance stored under "pos", defaulting to 0.
            tab_position = arguments?.getInt(ARG_SECTION_NUMBER, 0)!!
        }
    }

    companion object {
        /*
  The fragment argument representing the section number for the
  fragment.
   */
        private const val ARG_SECTION_NUMBER = "pos"

        /*
  Returns a new instance of this fragment for the given section
  number.
   */
        fun newInstance(position: Int): ArticleBookMarkFragment {
            val fragment = ArticleBookMarkFragment()
            val args = Bundle()
            args.putInt(ARG_SECTION_NUMBER, position)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Replaces the host's whole selection list rather than merging into it. A docType of
     * "article_doc_type" updates the article list, and any other value updates the quiz list.
     */
    override fun onChecked(checked_list: ArrayList<BookmarkDoc>, docType: String) {
        if (docType == "article_doc_type") {
            (activity as BookmarkActivity).checked_article_list.clear()
            (activity as BookmarkActivity).checked_article_list.addAll(checked_list)
        } else {
            (activity as BookmarkActivity).checked_quiz_list.clear()
            (activity as BookmarkActivity).checked_quiz_list.addAll(checked_list)
        }
        // The delete icon is tied to the current selection: for example, three checked items show
        // it, and unchecking the last item hides it again.
        if (checked_list.isNotEmpty()) {
            (activity as BookmarkActivity).findViewById<AppCompatImageView>(R.id.iv_delete_bookmark)?.visibility =
                View.VISIBLE
        } else {
            (activity as BookmarkActivity).findViewById<AppCompatImageView>(R.id.iv_delete_bookmark)?.visibility =
                View.GONE
        }
    }
}
