/*
 * Shows video rows, each with a headline and a YouTube thumbnail taken from the VideoDoc items of
 * a mixed list. The headline is chosen from a stored language preference, and Picasso loads the
 * thumbnail behind a placeholder drawable. A tap on a thumbnail opens YoutubePlayerActivity with
 * the list title, every VideoDoc in the list and the tapped row's position.
 */
package com.landevia.zalrira.android.activity.hindi.ui.adapter.listadapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.zalrira.jagrantv.model.home_json.videodetails.VideoDoc
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.ui.activity.YoutubePlayerActivity
import com.landevia.zalrira.android.activity.hindi.utility.Helper
import com.squareup.picasso.Picasso
import com.landevia.zalrira.android.activity.hindi.utility.Constants

class VideoHomeCategoryListAdapter(
    var mContext: Context,
    var videoSeriesSubs: List<Any>,
    var title: String?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Every view type gets the same row layout and ViewHolderVideo, so items that are not VideoDoc
     * still get a row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_video_home_category, parent, false)
        return ViewHolderVideo(v)
    }

    @SuppressLint("ResourceType")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Items that are not VideoDoc keep whatever text and image the recycled holder already
        // shows.
        if (videoSeriesSubs[position] is VideoDoc) {
            val data = videoSeriesSubs[position] as VideoDoc


            // Preference value 2 shows the plain headline; otherwise the English headline is preferred
            if (Helper.getIntValueFromPrefs(mContext, "preferred_language") == Constants.KEY_LANG_Hindi) {
                (holder as ViewHolderVideo).titleTV.text = data.headline
            } else {
                // A null or empty English headline falls back to the plain headline.
                if(!TextUtils.isEmpty(data.mEnglishHeadline))
                    (holder as ViewHolderVideo).titleTV.text ="" + data.mEnglishHeadline
                else
                    (holder as ViewHolderVideo).titleTV.text ="" + data.headline
            }


            // The thumbnail address is built by placing the video id between the fixed image
            // prefix and /maxresdefault.jpg.
            val url = "https://img.youtube.com/vi/" + (data).youtube_video_id + "/maxresdefault.jpg"
            val placeHolderDrawable =  ResourcesCompat.getDrawable(mContext.resources, R.drawable.jagranjosh_logo, null)


            // The same drawable serves as both the placeholder and the error image. If it can't be
            // loaded, no thumbnail request is made at all.
            if (placeHolderDrawable != null) {
                Picasso.get()
                    .load(url)
                    .placeholder(placeHolderDrawable)
                    .error(placeHolderDrawable)
                    .into((holder as ViewHolderVideo).videoImageView)
            }
        }


        (holder as ViewHolderVideo).videoImageView.setOnClickListener(View.OnClickListener {
            val intent = Intent(mContext, YoutubePlayerActivity::class.java)

            intent.putExtra("title", title)
            val arrayList = ArrayList<VideoDoc>()

            // Only VideoDoc items go into the extra, so the player receives a list without the
            // other item types.
            for (`object` in videoSeriesSubs) {if (`object` is VideoDoc)arrayList.add(`object`)}

            intent.putParcelableArrayListExtra("doc", arrayList)

            // position is the row's index in videoSeriesSubs, captured when the row was bound.
            intent.putExtra("position", position)
            mContext.startActivity(intent)
        })

    }

    override fun getItemCount(): Int {
        return videoSeriesSubs.size
    }





    inner class ViewHolderVideo(view: View) : RecyclerView.ViewHolder(view) {
        var titleTV: TextView = view.findViewById(R.id.tv_title)
        var videoImageView: ImageView = view.findViewById(R.id.iv_video)

    }
}
