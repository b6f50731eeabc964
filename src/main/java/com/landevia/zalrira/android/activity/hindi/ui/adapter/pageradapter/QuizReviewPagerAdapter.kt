/*
 * Feeds a fragment-state pager with one QuizReviewFragment per quiz item, handing each fragment
 * the whole item list, its own position and the map given as mapresult.
 */
package com.landevia.zalrira.android.activity.hindi.ui.adapter.pageradapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.landevia.zalrira.android.activity.hindi.data.model.quiz.QuizDocItem
import com.landevia.zalrira.android.activity.hindi.ui.fragment.QuizReviewFragment

import java.util.ArrayList
import java.util.HashMap

class QuizReviewPagerAdapter(fm: FragmentManager, behaviour: Int, mFeedList: ArrayList<QuizDocItem>, mapresult: HashMap<Int, String>) : FragmentStatePagerAdapter(fm, behaviour) {
    private var mQuizList:ArrayList<QuizDocItem> = ArrayList()
    private var mMapChoice_result:HashMap<Int,String> = HashMap()

    override fun getItem(pos: Int): Fragment {
        // A fresh QuizReviewFragment is created only to call newInstance on it, and the fragment
        // that call returns becomes the page.
        return QuizReviewFragment().newInstance(mQuizList, pos, mMapChoice_result)
    }

    init {

        // Both the list and the map are kept by reference, not copied.
        this.mQuizList = mFeedList
        this.mMapChoice_result = mapresult

    }

    override fun getCount(): Int {
        var count = 0
        if (mQuizList.isNotEmpty()) {
            count = mQuizList.size
        }
        return count
    }
}
