/*
 * EbookTabAdapter is a pager adapter with a single tab, which shows the e-book list for one
 * category. getItem builds that list fragment from the context and category given to the
 * constructor. The tab title is chosen from the "preferred_language" preference.
 */
package com.landevia.zalrira.android.activity.hindi.ui.adapter.pageradapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.landevia.zalrira.android.activity.hindi.data.model.home.Category;
import com.landevia.zalrira.android.activity.hindi.ui.fragment.EBookListFragment;
import com.landevia.zalrira.android.activity.hindi.utility.Helper;

public class EbookTabAdapter extends FragmentStatePagerAdapter {


    Context mContext;
    Category mcategory;

    public EbookTabAdapter(@NonNull FragmentManager fm, Context context, Category category) {

        super(fm);
        mContext = context;
        mcategory = category;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        int languageId = Helper.Companion.getIntValueFromPrefs(mContext, "preferred_language");
        // A stored language id of 1 gives the English title; any other value, including one that
        // was never set, gives the Hindi title.
        if(languageId == 1){
            return  "E Book";
        }else {
            return  "ई-बुक";
        }


    }


    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The position is ignored, because getCount fixes the pager at one page; each call makes a
        // new fragment for the same category.
        return EBookListFragment.newInstance(mContext, mcategory);
    }

    @Override
    public int getCount() {
        return 1;

    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Only passes through to FragmentStatePagerAdapter, which restores or creates the page
        // fragment.
        return super.instantiateItem(container, position);
    }


}
