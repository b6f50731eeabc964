/*
 * Feeds a fragment-state pager with one QuizDetailFragment per quiz item in the list passed to the
 * constructor, each fragment created from its page position alone.
 */
package com.landevia.zalrira.android.activity.hindi.ui.adapter.pageradapter

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.landevia.zalrira.android.activity.hindi.data.model.DetailPageList
import com.landevia.zalrira.android.activity.hindi.data.model.quiz.QuizDocItem
import com.landevia.zalrira.android.activity.hindi.ui.fragment.QuizDetailFragment

import java.util.ArrayList

class QuizDetailPagerAdapter(fm: FragmentManager, behaviour: Int, context: Context, mFeedList: ArrayList<QuizDocItem>) : FragmentStatePagerAdapter(fm, behaviour) {
    private var quizList: ArrayList<QuizDocItem> = ArrayList()
    var context: Context = context

    init {
        quizList = ArrayList()
        // The caller's list is stored by reference, replacing the empty list made on the line
        // above, so later changes to it alter the page count.
        this.quizList = mFeedList
    }

    override fun getItem(pos: Int): Fragment {
        return QuizDetailFragment.newInstance(pos)
    }


    override fun getCount(): Int {
        var count = 0
        // Count is 0 whenever DetailPageList has no quiz docs, even if the list passed in is not
        // empty.
        if (quizList != null && DetailPageList.getInstance().getQuizDocs().size > 0)
            count = quizList.size
        return count
    }

}
