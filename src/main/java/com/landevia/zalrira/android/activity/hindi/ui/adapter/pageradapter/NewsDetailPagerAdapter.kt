/*
 * Supplies the pages of a fragment-state pager for article detail screens, one
 * ArticleDetailFragment per entry in the document list held by DetailPageList. The list is read
 * once at construction, while the page count also checks the singleton's current list. Each page
 * fragment is built from its position plus the section values given to the constructor.
 */
package com.landevia.zalrira.android.activity.hindi.ui.adapter.pageradapter

import android.content.Context
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.landevia.zalrira.android.activity.hindi.data.model.DetailPageList
import com.landevia.zalrira.android.activity.hindi.data.model.feed.Doc
import com.landevia.zalrira.android.activity.hindi.data.model.home.Category
import com.landevia.zalrira.android.activity.hindi.data.model.home.SubCategory
import com.landevia.zalrira.android.activity.hindi.ui.fragment.ArticleDetailFragment

import java.util.ArrayList

/**
 * The FragmentManager must not be null: the !! throws a NullPointerException at construction
 * otherwise.
 */
class NewsDetailPagerAdapter(
        fm: FragmentManager?,
        behaviour: Int,
        var context: Context,
        var subUrl: String,
        var type: String,
        var title: String,
        var subCategory: SubCategory,
        var mCategory: Category
) : FragmentStatePagerAdapter(fm!!, behaviour) {

    private var articleList: ArrayList<Doc> = ArrayList()

    init {
        articleList = DetailPageList.getInstance().getDocs()
    }

    override fun getItem(pos: Int): Fragment {
        return if (!articleList[pos].QUIZ_ID.equals("", true) && articleList[pos].QUIZ_ID != null) {
            ArticleDetailFragment.newInstance(pos, subUrl, type, title, subCategory, mCategory)
        } else {
            ArticleDetailFragment.newInstance(pos, subUrl, type, title, subCategory, mCategory)
        }
    }

    /**
     * Yields 0 while DetailPageList holds no docs, otherwise the size of the list read in init;
     * with five docs, the pager shows five pages.
     */
    override fun getCount(): Int {
        var count = 0
        if (articleList != null && DetailPageList.getInstance().getDocs().size > 0)
            count = articleList.size
        return count
    }


    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment: Any = super.instantiateItem(container, position)
        return fragment
    }


}
