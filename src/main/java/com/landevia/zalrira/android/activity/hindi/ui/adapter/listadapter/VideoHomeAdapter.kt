/*
 * Builds a vertical home feed of video sections from an ordered map whose keys are Sub section
 * descriptors and whose values are each section's items. The sub_type of each key picks one of
 * four row kinds. Featured rows page through their items in a ViewPager, and plain rows show them
 * in a nested two-column grid. Series rows show one thumbnail card that opens the player with the
 * whole row. Ad rows request a 300x250 ad through Helper and cache the returned view by position,
 * so rebinding reuses it instead of requesting again. The hosting VideoHomeActivity's flags record
 * which ad slots were already requested.
 */
package com.landevia.zalrira.android.activity.hindi.ui.adapter.listadapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.ads.doubleclick.PublisherAdView
import com.google.android.material.tabs.TabLayout
import com.zalrira.jagrantv.model.home_json.Sub
import com.zalrira.jagrantv.model.home_json.videodetails.VideoDoc
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.data.appinterface.AdFailedToLoadCallBack
import com.landevia.zalrira.android.activity.hindi.data.appinterface.AdLoadCallBack
import com.landevia.zalrira.android.activity.hindi.data.model.ads.AdsBannerCategory
import com.landevia.zalrira.android.activity.hindi.data.model.home.Category
import com.landevia.zalrira.android.activity.hindi.ui.activity.VideoHomeActivity
import com.landevia.zalrira.android.activity.hindi.ui.activity.YoutubePlayerActivity
import com.landevia.zalrira.android.activity.hindi.ui.adapter.pageradapter.VideoHomePagerAdapter
import com.landevia.zalrira.android.activity.hindi.utility.Helper
import com.squareup.picasso.Picasso
import com.viewpagerindicator.CirclePageIndicator
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Timer
import com.landevia.zalrira.android.activity.hindi.utility.Constants

/**
 * Row order follows the map's insertion order, and every key is expected to be a Sub.
 */
class VideoHomeAdapter(private val mContext: Context, private val mHashMAp: LinkedHashMap<Any, List<Any>>,
                       private val mOnReadMoreClickedListener: OnReadMoreClickedListener,
                       private val mOnSeriesCategoryClickedListener: OnSeriesCategoryClickedListener,
                       category: Category) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val VIEW_ITEM = 1
    private val VIEW_BIG_ITEM = 2
    private val VIEW_SERIES_ITEM = 3
    private val VIEW_AD_BANNER = 4
    private var timer: Timer? = null
    private var currentPage = 0
    private var adsBannerCategoryAdView: PublisherAdView? = null
    /**
     * Ad views returned by the load callback, keyed by adapter position, so showLoadedAd can
     * reattach them when a recycled holder binds that position again.
     */
    private val loadedAdViews = HashMap<Int, PublisherAdView>()
    /**
     * Snapshot of the keys taken once at construction, so position n always means the nth key; the
     * unchecked cast relies on all keys being Sub.
     */
    private val indexes: List<Sub> = ArrayList(mHashMAp.keys) as List<Sub>
    private val mCategory: Category = category
    /**
     * Matching ignores case, so "FEATURED" and "featured" both give VIEW_BIG_ITEM; any other or
     * unknown sub_type falls through to the plain grid row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (indexes[position].sub_type.equals("AdBanner", ignoreCase = true)) {
            VIEW_AD_BANNER
        } else if (indexes[position].sub_type.equals("Featured", ignoreCase = true)) {
            VIEW_BIG_ITEM
        } else if (indexes[position].sub_type.equals("series", ignoreCase = true)) {
            VIEW_SERIES_ITEM
        } else {
            VIEW_ITEM
        }
    }

    /**
     * Each view type gets its own layout and matching holder class, which onBindViewHolder later
     * tells apart with is-checks.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == VIEW_ITEM) {
            val v1 = LayoutInflater.from(parent.context).inflate(R.layout.video_list_item, parent, false)
            return ViewHolderVideo(v1)
        } else if (viewType == VIEW_AD_BANNER) {
            val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.news_listing_ads, parent, false)
            return ViewHolderListingCategory300x250(v)
        } else if (viewType == VIEW_BIG_ITEM) {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.video_list_big_item, parent, false)
            return ViewHolderBigVideo(v)
        } else if (viewType == VIEW_SERIES_ITEM) {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.series, parent, false)
            return ViewHolderSeriesVideo(v)
        }
        return null!!
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolderBigVideo) {
            // A recycled featured holder keeps its old listeners, so they are cleared before
            // another is added; otherwise each rebind would stack one more.
            holder.viewPager.clearOnPageChangeListeners()
            // A fresh pager adapter is made on every bind from that row's list, which must be
            // present for the non-null assertion.
            val pagerAdapter = VideoHomePagerAdapter(mContext, mHashMAp[indexes[position]]!!)
            holder.viewPager.adapter = pagerAdapter
            holder.tabLayout.setupWithViewPager(holder.viewPager)
            // With clipToPadding off, the 20 px top padding and 20 px page margin leave a visible
            // gap between neighbouring pages while swiping.
            holder.viewPager.clipToPadding = false
            holder.viewPager.setPadding(0, 20, 0, 0)
            holder.viewPager.pageMargin = 20
            holder.indicator.setViewPager(holder.viewPager)
            holder.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float,
                                            positionOffsetPixels: Int) {
                }

                // The selected page is kept in one adapter-wide field, so every featured row
                // writes to the same currentPage.
                override fun onPageSelected(position: Int) {
                    currentPage = position
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
        } else if (holder is ViewHolderVideo) {
            // Only the exact string "1" shows the view-all link; any other value, including null,
            // hides it.
            val readMore = indexes[position].read_more
            if (readMore == "1") {
                holder.viewAllTV.visibility = View.VISIBLE
                // The listener gets the whole key list plus this row's position, so the receiver
                // looks up the Sub itself.
                holder.readMore.setOnClickListener { v: View? -> mOnReadMoreClickedListener.OnReadMoreClicked(indexes, position) }
            } else {
                holder.viewAllTV.visibility = View.GONE
                holder.readMore.isFocusable = false
                holder.readMore.isClickable = false
            }
            // Any stored language other than the Hindi constant, including a missing preference,
            // falls back to the English label.
            if (Helper.getIntValueFromPrefs(mContext, "preferred_language") == Constants.KEY_LANG_Hindi) {
                holder.titleTV.text = indexes[position].sub_label
            } else {
                holder.titleTV.text = indexes[position].sub_label_en
            }
            val videoHomeCategoryListAdapter: VideoHomeCategoryListAdapter?
            videoHomeCategoryListAdapter = if (mHashMAp[indexes[position]] != null) {
                VideoHomeCategoryListAdapter(mContext, mHashMAp[indexes[position]]!!, indexes[position].sub_label)
            } else {
                null
            }
            // The layout manager is recreated on each bind and always lays the items out in two
            // columns.
            holder.recyclerView.layoutManager = GridLayoutManager(mContext, 2)
            holder.recyclerView.setHasFixedSize(true)
            holder.recyclerView.itemAnimator = DefaultItemAnimator()
            holder.recyclerView.adapter = videoHomeCategoryListAdapter
            videoHomeCategoryListAdapter?.notifyDataSetChanged()
        } else if (holder is ViewHolderSeriesVideo) {
            val list = mHashMAp[indexes[position]]
            if (list != null) {
                // Only the first item supplies the headline and thumbnail, and it must be a
                // VideoDoc.
                val doc = list[0] as VideoDoc
                if (Helper.getIntValueFromPrefs(mContext, "preferred_language") == Constants.KEY_LANG_Hindi) {
                    holder.headline.text = doc.headline
                } else {
                    holder.headline.text = doc.mEnglishHeadline
                }
                // The thumbnail is fetched from YouTube's image host using the video id, at its
                // largest standard size.
                val imageUrl = "https://img.youtube.com/vi/" + doc.youtube_video_id + "/maxresdefault.jpg"
                val drawable = ResourcesCompat
                        .getDrawable(mContext.resources,
                                R.drawable.jagranjosh_logo, null)
                // The logo drawable serves as both placeholder and error image; if it cannot be
                // resolved, no image load is started at all.
                drawable?.let {
                    Picasso.get()
                            .load(imageUrl)
                            .placeholder(it)
                            .error(it)
                            .into(holder.thumbnail)
                }
                // A tap hands the player every VideoDoc in the row, skipping other element types,
                // and starts playback at index 0.
                holder.cardView.setOnClickListener { v: View? ->
                    val intent = Intent(mContext, YoutubePlayerActivity::class.java)
                    intent.putExtra("title", "")
                    val docList: MutableList<VideoDoc> = ArrayList()
                    for (`object` in list) {
                        if (`object` is VideoDoc) {
                            docList.add(`object`)
                        }
                    }
                    // The cast holds because docList was created as an ArrayList.
                    intent.putParcelableArrayListExtra("doc", docList as ArrayList<VideoDoc>)
                    intent.putExtra("position", 0)
                    intent.putExtra("isfromnotification", false)
                    mContext.startActivity(intent)
                }
            }
        } else if (holder is ViewHolderListingCategory300x250) {
            // Each listing ad slot (positions 1 and 4) is loaded only once per activity
            if (mContext is VideoHomeActivity && (position == 1 && !mContext.is_top_adloaded
                            || position == 4 && !mContext.is_bottom_adloaded)) {
                // Ad rows are expected to carry a list of AdsBannerCategory, of which only the
                // first entry is used.
                val adsBannerCategoryList = mHashMAp[indexes[position]] as ArrayList<AdsBannerCategory>
                // With an empty list or a null first entry no request is made and the flag stays
                // unset, so a later bind of this slot tries again.
                if (!adsBannerCategoryList.isEmpty() && adsBannerCategoryList[0] != null) {
                    holder.articleAds.removeAllViews()
                    val params = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT)
                    params.setMargins(5, 20, 5, 5)
                    holder.articleAds.setPadding(0, 0, 0, 10)
                    // The flags are set before the ad arrives, so a rebind during loading takes
                    // the showLoadedAd path, finds nothing cached and leaves the slot empty until
                    // the callback fires.
                    if (position == 1) {
                        mContext.is_top_adloaded = true
                    }
                    if (position == 4) {
                        mContext.is_bottom_adloaded = true
                    }
                    val adsBannerCategory = adsBannerCategoryList[0]
                    val test_ad = adsBannerCategory.adCode
                    val adLoadCallBack = object : AdLoadCallBack {
                        override fun adsLoaded(adsView: PublisherAdView, isLoaded: Boolean) {
                            // The view is cached before the position check, so even if this holder
                            // has since moved, a later bind of this position can still show the
                            // ad.
                            loadedAdViews[position] = adsView
                            // While the ad loaded, the holder may have been recycled for another
                            // row; in that case the ad is only cached, not shown here.
                            if (holder.adapterPosition != position) return
                            holder.articleAds.removeAllViews()
                            // Exceptions from attaching the view, such as addView refusing a view
                            // that already has a parent, are swallowed and the slot stays hidden.
                            try {
                                holder.articleAds.addView(adsView)
                                holder.articleAds.visibility = View.VISIBLE
                                holder.adContainer.visibility = View.VISIBLE
                                holder.tvAd.visibility = View.VISIBLE
                            } catch (ignored: Exception) {
                            }
                        }
                    }
                    // A failed load does nothing, and because the slot's flag is already set, this
                    // adapter does not request that slot again.
                    val adFailedToLoadCallBack = object : AdFailedToLoadCallBack {
                        override fun adFailedToLoadCallBack(errorCode: Int) {
                        }
                    }
                    // The request carries the ad code, both callbacks, a screen tag and the
                    // category's ad bucket value.
                    Helper.showAds300x250withCallBack(mContext, test_ad, adLoadCallBack,
                            adFailedToLoadCallBack, "VideoHomeListing", mCategory.ad_bucket_value)
                }
            } else {
                // Reached when the context is not VideoHomeActivity, the position is not 1 or 4,
                // or the slot was already requested.
                showLoadedAd(holder, position)
            }
        }
    }

    /**
     * The container is cleared first so a recycled holder never keeps another slot's ad; with
     * nothing cached for this position it stays empty.
     */
    private fun showLoadedAd(holder: ViewHolderListingCategory300x250, position: Int) {
        holder.articleAds.removeAllViews()
        val adView = loadedAdViews[position] ?: return
        (adView.parent as? ViewGroup)?.removeView(adView)
        holder.articleAds.addView(adView)
        holder.articleAds.visibility = View.VISIBLE
        holder.adContainer.visibility = View.VISIBLE
        holder.tvAd.visibility = View.VISIBLE
    }

    /**
     * One row per map key.
     */
    override fun getItemCount(): Int {
        return indexes.size
    }

    /**
     * Holds the title, view-all link and nested grid of a plain video row.
     */
    inner class ViewHolderVideo(view: View) : RecyclerView.ViewHolder(view) {
        val readMore: LinearLayout
        val titleTV: TextView
        val recyclerView: RecyclerView
        val viewAllTV: TextView

        init {
            readMore = view.findViewById(R.id.ll_read_more)
            titleTV = view.findViewById(R.id.tv_title)
            recyclerView = view.findViewById(R.id.recycler_slider)
            viewAllTV = view.findViewById(R.id.tv_view_all)
        }
    }

    /**
     * Holds the pager, tab strip and circle indicator of a featured row, all bound to the same
     * ViewPager.
     */
    inner class ViewHolderBigVideo(v: View) : RecyclerView.ViewHolder(v) {
        var viewPager: ViewPager
        var tabLayout: TabLayout
        var indicator: CirclePageIndicator
        var featuredLayout: LinearLayout? = null

        init {
            viewPager = v.findViewById(R.id.viewPager)
            tabLayout = v.findViewById(R.id.tabLayout)
            indicator = v.findViewById(R.id.indicator)
        }
    }

    /**
     * Holds the clickable card, thumbnail and headline of a series row.
     */
    inner class ViewHolderSeriesVideo(v: View) : RecyclerView.ViewHolder(v) {
        var headline: TextView
        var thumbnail: ImageView
        var cardView: CardView

        init {
            cardView = v.findViewById(R.id.series_cv_main)
            thumbnail = v.findViewById(R.id.iv_video)
            headline = v.findViewById(R.id.tv_title)
        }
    }

    /**
     * Holds the ad slot container, its outer wrapper and the advertisement label, all of which are
     * shown once an ad is attached.
     */
    inner class ViewHolderListingCategory300x250(view: View) : RecyclerView.ViewHolder(view) {
        var articleAds: LinearLayout = view.findViewById(R.id.layout_listing_ad)
        var adContainer: LinearLayout = view.findViewById(R.id.list_ad_container)
        var tvAd: AppCompatTextView = view.findViewById(R.id.tv_advertisement)

    }

    /**
     * Receives the full section list and the tapped row's position when a view-all link is
     * clicked.
     */
    interface OnReadMoreClickedListener {
        fun OnReadMoreClicked(subList: List<Sub>, position: Int)
    }

    /**
     * Takes the same section list and position arguments as the read-more callback.
     */
    interface OnSeriesCategoryClickedListener {
        fun OnSeriesCategoryClicked(subList: List<Sub>, position: Int)
    }

}
