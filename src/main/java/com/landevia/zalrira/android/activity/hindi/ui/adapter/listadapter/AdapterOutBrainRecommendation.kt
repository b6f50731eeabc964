/*
 * Shows Outbrain recommendations in a RecyclerView, one row each with title, source name,
 * thumbnail and, for paid items, a disclosure icon. Rows are inflated in onCreateViewHolder and
 * filled in onBindViewHolder, which reads the item at the bound position from recList. A null list
 * yields zero rows through getItemCount. Tapping a row hands the whole list and the position to
 * the listener. Tapping the disclosure icon opens that item's disclosure click URL with an
 * ACTION_VIEW intent started from mContext.
 */
package com.landevia.zalrira.android.activity.hindi.ui.adapter.listadapter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.landevia.zalrira.android.activity.hindi.R
import com.outbrain.OBSDK.Entities.OBRecommendation
import com.squareup.picasso.Picasso

/**
 * recList may be null, and every read of it goes through a safe call, so a null list simply shows
 * nothing.
 */
class AdapterOutBrainRecommendation(
    private val recList: List<OBRecommendation>?,
    var listener: OnItemClickListener,
    var mContext: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Caches the row's child views once per inflated row so each bind does not repeat
     * findViewById.
     */
    inner class OutBrainViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var obMain: LinearLayout = view.findViewById(R.id.obAdMain)
        var obThumb: ImageView = view.findViewById(R.id.obAdThumb)
        var obTitle: TextView = view.findViewById(R.id.obAdTitle)
        var obSource: TextView = view.findViewById(R.id.obAdSource)
        var obDisclosureImageView: ImageView = view.findViewById(R.id.obDisclosureImageView)
    }

    /**
     * Every viewType gets the same row layout. attachToRoot is false because RecyclerView attaches
     * the view itself.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val rowItem =
            LayoutInflater.from(viewGroup.context).inflate(R.layout.outbrain_article_detail_list_row, viewGroup, false)
        return OutBrainViewHolder(rowItem)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is OutBrainViewHolder) {
            val recommendation = recList?.get(position)
            if (recommendation != null) {
                holder.obTitle.text = recommendation.content
                holder.obSource.text = recommendation.sourceName
                // With no thumbnail URL, the bundled drawable is loaded directly. Otherwise the
                // same drawable serves as placeholder and error image, so the thumbnail never
                // stays blank.
                if (recommendation.thumbnail.url.isNullOrEmpty()) {
                    Picasso.get().load(R.drawable.jagranjosh_logo).placeholder(R.drawable.jagranjosh_logo)
                        .error(R.drawable.jagranjosh_logo)
                        .into(holder.obThumb)
                } else {
                    Picasso.get().load(recommendation.thumbnail.url)
                        .placeholder(R.drawable.jagranjosh_logo)
                        .error(R.drawable.jagranjosh_logo)
                        .into(holder.obThumb)
                }
                // The icon loads only for paid items the SDK marks for disclosure. In every other
                // case the pending request is cancelled and the image cleared, so a recycled
                // holder neither keeps nor later receives another row's icon.
                if (recommendation.isPaid && recommendation.shouldDisplayDisclosureIcon()) {
                    Picasso.get().load(recommendation.disclosure.iconUrl)
                        .into(holder.obDisclosureImageView)
                } else {
                    Picasso.get().cancelRequest(holder.obDisclosureImageView)
                    holder.obDisclosureImageView.setImageDrawable(null)
                }
                holder.obMain.setOnClickListener {
                    // position is captured at bind time, so the listener gets the index the row
                    // had when it was last bound.
                    listener.onOutbrainItemClick(recList, position)
                }
                // Paid recommendations open their disclosure page in a browser
                holder.obDisclosureImageView.setOnClickListener {
                    // The click re-reads the item from recList at the captured position. A null
                    // list, a missing disclosure or an empty URL means no activity is started.
                    val disclosureURL = recList?.get(position)?.disclosure?.clickUrl
                    val isPaid = recList?.get(position)?.isPaid
                    if (isPaid != null && isPaid) {
                        val isPaid = recList?.get(position)?.isPaid
                        if (isPaid == true) {
                            if (!disclosureURL.isNullOrEmpty()) {
                                mContext?.startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse(disclosureURL)
                                    )
                                )
                            }
                        }

                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        // A null list counts as zero items.
        return recList?.size ?: 0
    }

    /**
     * Implemented by the host to react to row taps. It gets the full list so it can look up the
     * tapped recommendation itself.
     */
    interface OnItemClickListener {
        fun onOutbrainItemClick(recList: List<OBRecommendation>?, position: Int)
    }

}
