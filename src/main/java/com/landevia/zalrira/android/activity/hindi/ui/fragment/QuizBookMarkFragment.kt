/*
 * Shows the user's saved quiz bookmarks from a local JSON text file, keeping only those in the
 * preferred language, as a RecyclerView list. onCreateView reads and parses the file and maps each
 * matching entry onto a BookmarkDoc in docArrayList. onActivityCreated then shows either that list
 * or the empty-state views, and it relies on mContext having been set in onAttach. Checkbox
 * changes from BookMarkAdapter come back through onChecked, which copies the selection into the
 * host BookmarkActivity and toggles its delete icon. The host is cast to BookmarkActivity, so any
 * other host activity throws ClassCastException.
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
import com.landevia.zalrira.android.activity.hindi.data.model.BookmarkDoc
import com.landevia.zalrira.android.activity.hindi.data.model.QuizBookmarkListResponse
import com.landevia.zalrira.android.activity.hindi.database.AppDatabase
import com.landevia.zalrira.android.activity.hindi.ui.activity.BookmarkActivity
import com.landevia.zalrira.android.activity.hindi.ui.adapter.listadapter.BookMarkAdapter
import com.landevia.zalrira.android.activity.hindi.utility.ApplicationUtil
import com.landevia.zalrira.android.activity.hindi.utility.Helper

class QuizBookMarkFragment : Fragment(), BookMarkAdapter.OnCheckListener {
    var mContext: Context? = null
    /**
     * Filled in onCreateView and passed as the same instance to BookMarkAdapter, so the adapter
     * and this fragment share one list.
     */
    var docArrayList: ArrayList<BookmarkDoc> = ArrayList()
    var recyclerView: RecyclerView? = null
    var newsListingAdapter: BookMarkAdapter? = null
    var tv_no_data: TextView? = null

    var appDatabase: AppDatabase? = null
    /**
     * Set from the "pos" argument in onCreate, and stays 0 when no arguments were supplied.
     */
    var tab_position: Int = 0
    var tv_add_bookmark: TextView? = null
    var progressHome: ProgressBar? = null

    companion object {
        /**
         * The fragment argument representing the section number for a
         * fragment.
         */
        private const val ARG_SECTION_NUMBER = "pos"

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        fun newInstance(position: Int): QuizBookMarkFragment {
            // Storing the position in the arguments Bundle lets it survive the system recreating
            // the fragment, unlike a constructor parameter.
            val fragment = QuizBookMarkFragment()
            val bundle = Bundle()
            bundle.putInt(ARG_SECTION_NUMBER, position)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root: View = inflater.inflate(R.layout.fragment_book_mark, container, false)
        recyclerView = root.findViewById<View>(R.id.rv_bookmarks) as RecyclerView
        tv_no_data = root.findViewById<View>(R.id.tv_no_data) as TextView
        tv_add_bookmark = root.findViewById<View>(R.id.tv_add_bookmark) as TextView
        progressHome = root.findViewById<View>(R.id.progressHome) as ProgressBar
        // The spinner stays visible until onActivityCreated hides it, on both the list branch and
        // the empty branch.
        progressHome?.visibility = View.VISIBLE
        // The list is a field that outlives the view, so clearing it stops a recreated view from
        // adding the same bookmarks a second time.
        docArrayList.clear()
        activity?.let { importActivity ->

            val quizBookmarkCategoryList =
                ApplicationUtil.readFile(
                    importActivity,
                    "cahindiquizbookmarks.txt"
                )
            // A missing or empty file leaves the list empty, which makes onActivityCreated show
            // the "no data" and add-bookmark views.
            if (!quizBookmarkCategoryList.isNullOrEmpty()) {
                val response = Gson().fromJson(
                    quizBookmarkCategoryList,
                    QuizBookmarkListResponse::class.java
                )
                val docs = response?.bookmarks
                if (!docs.isNullOrEmpty()) {

                    for (i in docs.indices) {
                        // Bookmarks without a language id count as language 1
                        val languageId =
                            if (!docs[i].LANGUAGE_ID.isNullOrEmpty()) docs[i].LANGUAGE_ID!!.toInt() else 1
                        // For example, an entry with LANGUAGE_ID "2" is kept when the preference
                        // is 2, and an entry with no id is kept only when the preference is 1; a
                        // non-numeric id makes toInt throw NumberFormatException.
                        if (languageId == Helper.getIntValueFromPrefs(importActivity, "preferred_language")) {
                            // Quiz fields are copied onto the generic bookmark names, so the
                            // adapter shows QUESTION_TEXT as TITLE and EXPLANATION as SUMMARY, and
                            // BOOKMARK_SECTION becomes doc_type.
                            val doc = BookmarkDoc().apply {
                                ID = docs[i].ID
                                LANGUAGE_ID = docs[i].LANGUAGE_ID
                                doc_type = docs[i].BOOKMARK_SECTION
                                SUMMARY = docs[i].EXPLANATION
                                quiz_correct_answer = docs[i].QUIZ_CORRECT_ANSWER
                                TITLE = docs[i].QUESTION_TEXT
                                QUIZ_ID = docs[i].QUIZ_ID
                            }
                            docArrayList.add(doc)
                        }
                    }
                }
            }
        }
        // Tapping the add-bookmark prompt leaves this screen through the host's back handling.
        tv_add_bookmark?.setOnClickListener {
            (activity as BookmarkActivity).onBackPressed()
        }

        return root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val context = mContext
        // The list is built only when at least one bookmark passed the language filter and a
        // context is present; otherwise the empty state is shown.
        if (docArrayList.isNotEmpty() && context != null) {
            tv_no_data?.visibility = View.GONE
            tv_add_bookmark?.visibility = View.GONE
            newsListingAdapter = BookMarkAdapter(docArrayList, context, this)
            recyclerView?.layoutManager = LinearLayoutManager(getContext())
            recyclerView?.itemAnimator = DefaultItemAnimator()
            recyclerView?.adapter = newsListingAdapter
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
        arguments?.let {
            tab_position = it.getInt(ARG_SECTION_NUMBER, 0)
        }
    }

    /**
     * checked_list is the whole current selection, not a change, so the host's list is replaced
     * rather than extended, and the delete icon stays visible only while something is selected.
     */
    override fun onChecked(checked_list: ArrayList<BookmarkDoc>, docType: String) {
        (activity as BookmarkActivity).checked_quiz_list.clear()
        (activity as BookmarkActivity).checked_quiz_list.addAll(checked_list)
        if (checked_list.isNotEmpty()) {
            (activity as BookmarkActivity).findViewById<AppCompatImageView>(R.id.iv_delete_bookmark)?.visibility =
                View.VISIBLE
        } else {
            (activity as BookmarkActivity).findViewById<AppCompatImageView>(R.id.iv_delete_bookmark)?.visibility =
                View.GONE
        }
    }
}
