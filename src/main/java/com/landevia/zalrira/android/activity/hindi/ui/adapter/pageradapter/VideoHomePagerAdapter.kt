/*
 * Builds the pages of a plain PagerAdapter for a video carousel, inflating one view per entry in
 * docsArrayList. VideoDoc entries get a headline chosen by the saved language preference and a
 * YouTube thumbnail loaded by Picasso. Tapping any page's image opens YoutubePlayerActivity with
 * every VideoDoc from the list and the tapped position. The inflated view is both added to the
 * container and returned as the page key, which isViewFromObject and destroyItem rely on.
 */
package com.landevia.zalrira.android.activity.hindi.ui.adapter.pageradapter

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.viewpager.widget.PagerAdapter

import com.zalrira.jagrantv.model.home_json.videodetails.VideoDoc
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.ui.activity.YoutubePlayerActivity
import com.landevia.zalrira.android.activity.hindi.utility.Helper
import com.squareup.picasso.Picasso

import java.util.ArrayList
import com.landevia.zalrira.android.activity.hindi.utility.Constants

class VideoHomePagerAdapter(var mContext: Context, var docsArrayList: List<Any>) : PagerAdapter() {


    override fun getCount(): Int {
        return docsArrayList.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        /*********** Layout Inflater Code  */

        val view = LayoutInflater.from(mContext).inflate(R.layout.video_home_pager, container, false)

        val mTv_headline = view.findViewById<TextView>(R.id.tv_title)
        val mIv_thumb_nail = view.findViewById<ImageView>(R.id.iv_video)
        // Entries that are not VideoDoc keep the layout's default text and image but still get the
        // click handler below.
        if (docsArrayList.get(position) is VideoDoc) {
            val doc = docsArrayList.get(position) as VideoDoc
            // A Hindi preference shows headline; any other language shows mEnglishHeadline when it
            // is non-empty and falls back to headline otherwise.
            if (Helper.getIntValueFromPrefs(mContext, "preferred_language") == Constants.KEY_LANG_Hindi) {
                mTv_headline.setText(doc.headline)
            } else {
                if (!TextUtils.isEmpty(doc.mEnglishHeadline)) {
                    mTv_headline.setText("" + doc.mEnglishHeadline)
                } else {
                    mTv_headline.setText("" + doc.headline)
                }
            }
            val thumbimageUrl = "https://img.youtube.com/vi/" + doc.youtube_video_id + "/maxresdefault.jpg"
            val drawable = ResourcesCompat.getDrawable(mContext.resources, R.drawable.jagranjosh_logo, null)
            // If the logo drawable cannot be resolved, no thumbnail load is started.
            if (drawable != null) {
                Picasso.get().load(thumbimageUrl).placeholder(drawable).error(drawable).into(mIv_thumb_nail)
            }
        }

        mIv_thumb_nail.setOnClickListener { view ->
            val i = Intent(mContext, YoutubePlayerActivity::class.java)
            i.putExtra("title", "Featured")
            val tvDocArrayList = ArrayList<VideoDoc>()
            // Only VideoDoc entries are passed on, since the extra must be a list of parcelables.
            for (obj in docsArrayList) {
                if (obj is VideoDoc) {
                    tvDocArrayList.add(obj)
                }
            }
            i.putParcelableArrayListExtra("doc", tvDocArrayList)
            i.putExtra("position", position)
            mContext.startActivity(i)
        }
        container.addView(view)
        return view
    }


    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Casts the page key to LinearLayout, so the root of video_home_pager must be a
        // LinearLayout or this throws a ClassCastException.
        container.removeView(`object` as LinearLayout)
    }
}
