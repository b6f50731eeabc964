/*
 * Binds feed items into rows that show an image and a title, and opens the article detail screen
 * when a row is tapped. Each bound Doc takes its image from PATH, then THUMBNAIL_PATH, then a
 * bundled drawable. Its title colour comes from a comma-separated list of read IDs stored in a
 * file. On a tap, only the Doc entries are copied into a new list, and that list, the subcategory
 * as JSON and the category are put into the DetailPageList singleton. ArticleDetailActivity is
 * then started with the type and the tapped position, so the singleton is filled before that
 * screen opens.
 */
package com.landevia.zalrira.android.activity.hindi.ui.adapter.listadapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.data.model.DetailPageList
import com.landevia.zalrira.android.activity.hindi.data.model.feed.Doc
import com.landevia.zalrira.android.activity.hindi.data.model.home.Category
import com.landevia.zalrira.android.activity.hindi.data.model.home.SubCategory
import com.landevia.zalrira.android.activity.hindi.ui.activity.ArticleDetailActivity
import com.landevia.zalrira.android.activity.hindi.utility.AdmobInterstitial
import com.landevia.zalrira.android.activity.hindi.utility.ApplicationUtil
import com.landevia.zalrira.android.activity.hindi.utility.Helper
import com.squareup.picasso.Picasso

import java.util.Objects

class NewsSliderAdapter(
    context: Context,
    feed_data_list: ArrayList<Any>,
    subcategory: SubCategory,
    category: Category
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The caller's ArrayList object is kept rather than copied, so changes the caller makes to it
     * show up here once the adapter is notified.
     */
    private var mfeed_data_list: ArrayList<Any> = feed_data_list
    private val VIEW_LIST_DOC = 1
    private val layoutInflater: LayoutInflater
    private val mContext: Context
    private val mSubcategory: SubCategory
    private val mCategory: Category

    /**
     * Every row uses the same layout whatever viewType is passed.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.item_big_imge, parent, false)
        return NewsSliderViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mfeed_data_list.size
    }

    /**
     * Both branches yield 1, so all rows share one view type.
     */
    override fun getItemViewType(position: Int): Int {
        return if (mfeed_data_list[position] is Doc) {
            VIEW_LIST_DOC
        } else {
            1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is NewsSliderViewHolder) {
            val doc: Doc = mfeed_data_list[position] as Doc
            if (!Objects.isNull(doc.PATH) && !doc.PATH!!.isEmpty() && doc.PATH!!
                    .contains("https://")
            ) {
                Picasso.get()
                    .load(doc.PATH!!.replace("www.newsportal.example", "img.newsportal.example"))
                    .placeholder(R.drawable.jagranjosh_logo).into(holder.iv_slider)
            } else if (!Objects.isNull(doc.THUMBNAIL_PATH) && !doc.THUMBNAIL_PATH!!
                    .isEmpty()
            ) {
                Picasso.get().load(
                    doc.THUMBNAIL_PATH!!.replace("www.newsportal.example", "img.newsportal.example")
                ).placeholder(R.drawable.jagranjosh_logo).into(holder.iv_slider)
            } else {
                // Cancelling any pending load stops an older request from a recycled holder from
                // replacing the fallback image.
                Picasso.get().cancelRequest(holder.iv_slider)
                holder.iv_slider.setImageResource(R.drawable.jagranjosh_logo)
            }
            // An empty or null title clears the view's text.
            if (!Objects.isNull(doc.TITLE) && !doc.TITLE!!.isEmpty()) {
                holder.tv_title_slider.setText(doc.TITLE)
            } else {
                holder.tv_title_slider.text = ""
            }
            // Titles of articles already opened get the "read" colour
            if (ApplicationUtil.fileExists(mContext, "cahindireadunreadfile.txt")) {
                val readUnread: String? =
                    ApplicationUtil.readFile(mContext, "cahindireadunreadfile.txt")
                // The file holds the read IDs separated by commas; the ID must be one of them.
                if (!readUnread.isNullOrEmpty() && !Objects.isNull(doc.ID) && !doc.ID
                        .isEmpty() && readUnread.split(",").contains(doc.ID)
                ) {
                    holder.tv_title_slider.setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.md_readunread
                        )
                    )
                } else {
                    // A colour is set in every branch because recycled holders would otherwise
                    // keep the colour of their previous item.
                    holder.tv_title_slider.setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.md_grey_900
                        )
                    )
                }
            } else {
                holder.tv_title_slider.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.md_grey_900
                    )
                )
            }
            // The position is captured at bind time, and the listener reads the whole list when
            // the row is tapped.
            holder.itemView.setOnClickListener { view ->
                try {
                    // A null type throws here, and the catch below reduces the tap to a printed
                    // stack trace.
                    val type: String = mSubcategory.type!!
                    // Entries that are not Doc objects are dropped, and the detail screen receives
                    // only this filtered list.
                    val feed_list_without_ad: ArrayList<Doc> = ArrayList<Doc>()
                    for (`object` in mfeed_data_list) {
                        if (`object` is Doc) {
                            feed_list_without_ad.add(`object`)
                        }
                    }
                    callforArticleDetails(mSubcategory, position, type, feed_list_without_ad)
                    // The interstitial request runs after callforArticleDetails, whether or not a
                    // connection was found.
                    AdmobInterstitial.displayInterstitial(mContext, mCategory.ad_bucket_value)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun callforArticleDetails(
        subcategory: SubCategory,
        position: Int,
        type: String,
        feed_list_without_ad: ArrayList<Doc>
    ) {
        // Without a connection only a toast is shown, and nothing is stored or marked read.
        if (Helper.isConnected(mContext)) {
            DetailPageList.getInstance().setDocs(feed_list_without_ad)
            val intent: Intent = Intent(mContext, ArticleDetailActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("clickPostion", position)
            // The subcategory is passed as a JSON string, while the category is passed as the
            // object itself.
            DetailPageList.getInstance().setmSubcategory(Gson().toJson(subcategory))
            DetailPageList.getInstance().setmCategory(mCategory)
            mContext.startActivity(intent)
            // The tapped article is recorded as read only when its ID is non-empty. This happens
            // after the activity is started.
            if (!Objects.isNull(feed_list_without_ad[position].ID) && !feed_list_without_ad[position].ID
                    .isEmpty()
            ) {
                Helper.markArticleRead(mContext, feed_list_without_ad[position].ID)
            }
        } else {
            Toast.makeText(mContext, R.string.no_internet, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The title and image views are looked up once per holder and reused on every bind.
     */
    inner class NewsSliderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv_title_slider: AppCompatTextView
        var iv_slider: AppCompatImageView

        init {
            tv_title_slider = itemView.findViewById<AppCompatTextView>(R.id.tv_title_slider)
            iv_slider = itemView.findViewById<AppCompatImageView>(R.id.iv_slider)
        }
    }

    /**
     * The constructor arguments are stored in fields. mContext serves file reads, colours, toasts
     * and starting the detail activity.
     */
    init {
        layoutInflater = LayoutInflater.from(context)
        mContext = context
        mSubcategory = subcategory
        mCategory = category
    }
}
