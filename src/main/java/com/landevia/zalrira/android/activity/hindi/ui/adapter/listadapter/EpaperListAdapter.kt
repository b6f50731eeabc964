/*
 * Binds a list of e-paper categories to card rows, each showing a name and an image in the
 * language chosen in preferences. getItemViewType returns a single type, so onCreateViewHolder
 * always inflates the same row layout into a ViewHolderRow. onBindViewHolder then fills that row
 * from the list entry at its position. Tapping a row's image opens ActivityEpaperList with the
 * adapter-wide Category and that entry as extras, but only when Helper reports a connection;
 * otherwise a short toast is shown.
 */
package com.landevia.zalrira.android.activity.hindi.ui.adapter.listadapter

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.data.model.ItemEpaperCategory
import com.landevia.zalrira.android.activity.hindi.data.model.home.Category
import com.landevia.zalrira.android.activity.hindi.ui.activity.epaper.ActivityEpaperList
import com.landevia.zalrira.android.activity.hindi.utility.Helper
import com.squareup.picasso.Picasso

import java.util.ArrayList
import com.landevia.zalrira.android.activity.hindi.utility.Constants

class EpaperListAdapter(
    private val mepaperList: ArrayList<ItemEpaperCategory.EpaperitemsBean.EpapercategoriesBean>,
    var mContext: Context,
    var mCategory: Category
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The only view type; because getItemViewType returns it for every position, the when in
     * onCreateViewHolder always matches it.
     */
    private val VIEW_SLIDER = 1

    override fun getItemViewType(position: Int): Int {
        return VIEW_SLIDER
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var holder: RecyclerView.ViewHolder? = null
        when (viewType) {
            VIEW_SLIDER -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_epaper_category, parent, false)
                holder = ViewHolderRow(v)
            }
        }
        // The assertion holds because VIEW_SLIDER is the only type ever requested; a new type
        // returned by getItemViewType without a branch here would throw.
        return holder!!
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolderRow) {
            val epaper_categoryitems: ItemEpaperCategory.EpaperitemsBean.EpapercategoriesBean? =
                mepaperList.get(position)
            if (epaper_categoryitems != null) {
                // Only a stored language equal to KEY_LANG_ENGLISH selects the English fields, and
                // any other value selects the Hindi ones. An empty name leaves the text view
                // untouched.
                if (Helper.getIntValueFromPrefs(mContext, "preferred_language") == Constants.KEY_LANG_ENGLISH) {
                    if (!TextUtils.isEmpty(epaper_categoryitems.catName_en)) {
                        holder.tv_epaper_adapter!!.setText(epaper_categoryitems.catName_en)
                    }
                } else {
                    if (!TextUtils.isEmpty(epaper_categoryitems.catName_hn)) {
                        holder.tv_epaper_adapter!!.setText(epaper_categoryitems.catName_hn)
                    }
                }
                // This repeats the language test above, this time for the image; an empty URL
                // skips the Picasso load entirely.
                if (Helper.getIntValueFromPrefs(mContext, "preferred_language") == Constants.KEY_LANG_ENGLISH) {
                    if (!TextUtils.isEmpty(epaper_categoryitems.catImage_en)) {
                        val thumb: String? = epaper_categoryitems.catImage_en
                        Picasso.get().load(thumb).into(holder.iv_epaper_adapter)
                    }
                } else {
                    if (!TextUtils.isEmpty(epaper_categoryitems.catImage_hn)) {
                        val thumb: String? = epaper_categoryitems.catImage_hn
                        Picasso.get().load(thumb).into(holder.iv_epaper_adapter)
                    }
                }
                // The listener captures this position's entry, so each row opens its own e-paper
                // category while all rows pass the same mCategory.
                holder.iv_epaper_adapter.setOnClickListener(View.OnClickListener {
                    if (Helper.isConnected(mContext)) {
                        val intent = Intent(mContext, ActivityEpaperList::class.java)
                        intent.putExtra("category", mCategory)
                        intent.putExtra("epaper_category_data", epaper_categoryitems)
                        mContext.startActivity(intent)
                    } else {
                        Toast.makeText(
                            mContext,
                            mContext.getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT
                        ).show()
                    }
                })
            }
        }
    }

    override fun getItemCount(): Int {
        return mepaperList.size
    }

    /**
     * Looks up the row's three views once per inflated layout, so binding does not repeat
     * findViewById.
     */
    inner class ViewHolderRow(v: View) : RecyclerView.ViewHolder(v) {
        var tv_epaper_adapter: TextView
        var iv_epaper_adapter: ImageView
        var cv_epaper_adapter: CardView

        init {
            tv_epaper_adapter = v.findViewById<View>(R.id.tv_epaper_adapter) as TextView
            iv_epaper_adapter = v.findViewById<View>(R.id.iv_epaper_adapter) as ImageView
            cv_epaper_adapter = v.findViewById<View>(R.id.cv_epaper_adapter) as CardView
        }
    }
}
