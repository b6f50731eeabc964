/*
 * Reads the finished quiz's review data from the launching intent and shows it as pages of the
 * vp_quiz_review pager through a QuizReviewPagerAdapter, which receives both the decoded question
 * list and the choice map. onCreate does the work in a fixed order: layout, extras, toolbar, back
 * handlers, the empty check that can finish early, then the pager, the optional sticky banner and
 * finally sendGA. sendGA reads quiz_type and mSubCategory, so it must run after the extras are
 * parsed. Any exception in onCreate is printed and swallowed, so a failure part way leaves the
 * screen partly set up.
 */
package com.landevia.zalrira.android.activity.hindi.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.customview.MontTextViewSemiBold
import com.landevia.zalrira.android.activity.hindi.data.model.Amd
import com.landevia.zalrira.android.activity.hindi.data.model.DetailPageList
import com.landevia.zalrira.android.activity.hindi.data.model.home.Category
import com.landevia.zalrira.android.activity.hindi.data.model.home.SubCategory
import com.landevia.zalrira.android.activity.hindi.data.model.quiz.QuizDocItem
import com.landevia.zalrira.android.activity.hindi.ui.adapter.pageradapter.QuizReviewPagerAdapter
import com.landevia.zalrira.android.activity.hindi.utility.Helper
import com.landevia.zalrira.android.activity.hindi.utility.MyToast

/**
 * Read-only review of the answered questions of a finished quiz, one QuizReviewFragment page each,
 * with the user's choice and the correct answer marked.
 *
 * Extras (QuizResultActivity): `quizreview` (JSON list of QuizDocItem), `hashMap` (HashMap<Int,
 * String> of chosen options by review position), `subcategory` (SubCategory JSON), `category`
 * (Parcelable), `quiz_type`.
 */
class ReviewQuizActivity : ActivityBase() {
    /**
     * Used only for its ad_bucket_value; a null category or null value skips the sticky banner.
     */
    var mCategory: Category? = null
    /**
     * Read only by sendGA for random quizzes; stays null when the extra is absent or empty.
     */
    var mSubCategory: SubCategory? = null
    /**
     * Any value other than "article_quiz" or "random_quiz", null included, takes sendGA's else
     * branch.
     */
    var quiz_type: String? = null
    /**
     * Starts empty, so the isEmpty check below also catches an absent extra or JSON that decodes
     * to null.
     */
    var mQuizReviewList: ArrayList<QuizDocItem> = ArrayList()
    /**
     * Stays empty when the extra is absent or is not a HashMap.
     */
    var mMapChoice_result: HashMap<Int, String> = HashMap()
    private var reviewPagerAdapter: QuizReviewPagerAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            setContentView(R.layout.activity_review_quiz)

            mCategory = intent?.getParcelableExtra<Category>("category")
            quiz_type = intent?.getStringExtra("quiz_type")
            val subcategory = intent?.getStringExtra("subcategory")
            if (!subcategory.isNullOrEmpty())
                // Malformed JSON throws here, and the outer catch then skips everything below,
                // pager included.
                mSubCategory = Gson().fromJson(subcategory, SubCategory::class.java)
            val reviewJson = intent?.getStringExtra("quizreview")
            if (!reviewJson.isNullOrEmpty()) {
                // The anonymous TypeToken subclass keeps the element type, so Gson builds
                // QuizDocItem objects rather than generic maps.
                val listType = object : TypeToken<ArrayList<QuizDocItem>>() {}.type
                val list: ArrayList<QuizDocItem>? = Gson().fromJson(reviewJson, listType)
                if (list != null) mQuizReviewList = list
            }
            // The cast checks only that the extra is a HashMap; its key and value types are not
            // verified.
            @Suppress("UNCHECKED_CAST")
            val map = intent?.getSerializableExtra("hashMap") as? HashMap<Int, String>
            if (map != null) mMapChoice_result = map

            // Hides every toolbar action except the title and the back icon.
            changeToolbarForReview()
            findViewById<ImageView>(R.id.iv_back_toolbar)?.setOnClickListener { onBackPressed() }
            // The back icon and the whole navigation area both end in onBackPressed.
            findViewById<RelativeLayout>(R.id.rl_navigation)?.setOnClickListener { onBackPressed() }

            // Nothing answered means nothing to review.
            if (mQuizReviewList.isEmpty()) {
                // The toast, finish and return happen before the adapter exists, so the pager is
                // never built with zero pages.
                MyToast.getToast(this, resources.getString(R.string.not_attempted_question))
                finish()
                return
            }

            // With this behaviour only the visible page's fragment is resumed; the other loaded
            // pages stop at started.
            reviewPagerAdapter = QuizReviewPagerAdapter(
                supportFragmentManager,
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,
                mQuizReviewList,
                mMapChoice_result
            )
            findViewById<ViewPager>(R.id.vp_quiz_review)?.adapter = reviewPagerAdapter

            // The bucket value itself is passed to the banner call.
            mCategory?.ad_bucket_value?.let {
                Helper.showStickyAds(
                    this, findViewById<LinearLayout>(R.id.bottomadscontainer),
                    Amd.getInstance().ca_detail_sticky_320x50, it, ""
                )
            }
            sendGA()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun changeToolbarForReview() {
        findViewById<MontTextViewSemiBold>(R.id.tv_title_toolbar)?.visibility = View.VISIBLE
        findViewById<MontTextViewSemiBold>(R.id.tv_title_toolbar)?.text =
            resources.getString(R.string.reviewquiz_title)
        findViewById<ImageView>(R.id.iv_back_toolbar)?.visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_drawer_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_bookmark_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_brightness_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_profile_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_help_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_notify_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_fontsize_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_share_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_search_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_report_toolbar)?.visibility = View.GONE
    }

    /**
     * Same labels as the result screen: in-article quiz, random quiz (Current Affairs or General
     * Knowledge by its sub key), else the quiz list's subcategory.
     */
    private fun sendGA() {
        try {
            val adunit: String
            val adcodes: String
            when (quiz_type) {
                "article_quiz" -> {
                    adunit = "Inarticle Quiz"
                    adcodes = "Current Affairs"
                }
                "random_quiz" -> {
                    adunit = "Random Quiz"
                    // A subKey containing "lang.ca" gives "Current Affairs"; a missing subcategory
                    // or null subKey compares false and gives "General Knowledge".
                    adcodes = if (mSubCategory?.subKey?.contains("lang.ca") == true) "Current Affairs" else "General Knowledge"
                }
                else -> {
                    // A null subcategory label is sent as an empty string.
                    adunit = DetailPageList.getInstance().ga_quiz_subcategory ?: ""
                    adcodes = ""
                }
            }
            Helper.sendCustomDimensiontoGA(this, "Review Screen", "Quiz", adunit, adcodes, "Review Screen", "Quiz", "pageurl")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }
}
