/*
 * Binds a mixed list of e-paper pages and ad slots into a RecyclerView, and picks each row's
 * layout from the runtime type of its item. Page rows load the page image with Picasso and make it
 * zoomable once the bitmap arrives. They then either hide the recommendations block for ad-free
 * users or fill it from the host activity's category URL. Ad rows load a PublisherAdView once per
 * position and cache it in adViewHashMap, so a later bind of that position moves the loaded view
 * into the new container instead of requesting again. Page binds cast the context to
 * ActivityEpaperList.
 */
package com.landevia.zalrira.android.activity.hindi.ui.adapter.pageradapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

import com.github.chrisbanes.photoview.PhotoView
import com.github.chrisbanes.photoview.PhotoViewAttacher
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.doubleclick.PublisherAdRequest
import com.google.android.gms.ads.doubleclick.PublisherAdView
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.data.model.Amd
import com.landevia.zalrira.android.activity.hindi.data.model.EpaperEdition
import com.landevia.zalrira.android.activity.hindi.data.model.ads.AdSection
import com.landevia.zalrira.android.activity.hindi.ui.activity.epaper.ActivityEpaperList
import com.landevia.zalrira.android.activity.hindi.utility.Constants
import com.landevia.zalrira.android.activity.hindi.utility.Helper
import com.outbrain.OBSDK.Viewability.OBTextView
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

/**
 * mPagesList is read by position both for the view type and for the bind, so the class of each
 * element decides its row layout.
 */
class EpaperPagerAdapter(context: Context, private val mPagesList: List<Any>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val mInflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * View type codes returned by getItemViewType and compared in onCreateViewHolder; the three
     * values must stay distinct.
     */
    private var VIEW_EPAPER = 0
    private val VIEW_LIST_ADS = 1
    private val VIEW_LIST_MEDIUM_RECTANGLE = 2
    /**
     * Reassigned on every successful page image load, so it refers only to the most recently
     * loaded page.
     */
    var mAttacher: PhotoViewAttacher? = null
    /**
     * Used to read preferences, to create ad views and to cast to the host activity when page rows
     * are bound.
     */
    var mcontext: Context
    /**
     * Cleared at the start of each page bind, so it holds only the outcome of the latest bind.
     */
    var adloaded = false
    /**
     * Loaded ad views keyed by adapter position; an entry is added only in onAdLoaded, so a failed
     * load is retried on the next bind of that position.
     */
    var adViewHashMap: HashMap<Int, PublisherAdView?> = HashMap()
    /**
     * Read by page binds: a position present as a key skips the recommendations block entirely.
     */
    var mgadViewHashMap: HashMap<Int, String> = HashMap()

    init {
        mcontext = context
    }

    /**
     * Both ad view types are built as ViewHolderAdsMediumRectangle and differ only in the inflated
     * layout; every other type gets a page holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val hold: RecyclerView.ViewHolder
        if (viewType == VIEW_LIST_ADS) {
            val mItemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.ads_container, parent, false)

            hold = ViewHolderAdsMediumRectangle(mItemView)

        } else if (viewType == VIEW_LIST_MEDIUM_RECTANGLE) {
            val mItemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.medium_epaper_ads_container, parent, false)
            hold = ViewHolderAdsMediumRectangle(mItemView)

        } else {
            val mItemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_epaper_list, parent, false)
            hold = ViewHolderEpaper(mItemView)
        }
        return hold
    }

    /**
     * Any exception thrown while binding is caught and printed, so a bind that throws leaves the
     * row showing whatever it held before.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        try {
        if (holder is ViewHolderEpaper) {

            // A null element passes this nullable cast and simply skips the image load.
            val page = mPagesList[position] as EpaperEdition.PagesBean?

            if (page != null && !TextUtils.isEmpty(page.pageImage)) {
                val url = page.pageImage
                // The same drawable serves as placeholder and error image, though onError then
                // hides the view.
                Picasso.get().load(url).placeholder(R.drawable.epaper_default)
                    .error(R.drawable.epaper_default).into(
                        holder.iv_epaper,
                        object : Callback {
                            override fun onSuccess() {
                                holder.iv_epaper.visibility = View.VISIBLE
                                holder.iv_epaper.scaleType = ImageView.ScaleType.FIT_XY
                                // Zoom is attached only after the image has arrived; maximumScale
                                // of 10f allows up to ten-fold magnification, and update() is
                                // called after the settings change.
                                mAttacher = PhotoViewAttacher(holder.iv_epaper)
                                mAttacher!!.maximumScale = 10f
                                mAttacher!!.setZoomable(true)
                                mAttacher!!.update()
                            }

                            override fun onError(ex: Exception) {
                                holder.iv_epaper.visibility = View.GONE
                            }
                        })
            }
            // Because the flag is cleared just before the test, the branch depends only on whether
            // mgadViewHashMap holds this position.
            adloaded = false
            if (!adloaded && !mgadViewHashMap.containsKey(position)) {
                adloaded = true
                val adFree =
                    Helper.getStringValuefromPrefs(mcontext, "adfree")
                // Only a stored value equal to the ad-free constant hides the block; any other
                // value, including a missing preference, loads recommendations.
                if (adFree == Constants.AD_FREE_STATUS_EXISTING) {
                    /////////////////   disable outbrain  /////////////
                    holder.cl_outbrain?.visibility = View.GONE
                } else {
                    // The category's outbrain_url is used when it is non-empty, and a null
                    // category or URL falls back to the fixed address. A context that is not an
                    // ActivityEpaperList makes the cast throw, which the outer catch absorbs.
                    val mUrl: String? =
                        if (!(this.mcontext as ActivityEpaperList?)?.mCategory?.outbrain_url.isNullOrEmpty()) {
                            (this.mcontext as ActivityEpaperList?)?.mCategory?.outbrain_url
                        } else {
                            "https://news.example/current-affairs?ref=nav_dd"
                        }
                    // Clearing first keeps a recycled row from stacking a second recommendations
                    // widget on top of the previous one.
                    holder.frame_container_taboola.removeAllViews()
                    Helper.taboolaRecommendations(this.mcontext as ActivityEpaperList,
                        mUrl,"article",
                        holder.frame_container_taboola,
                        "thumbs-feed-stream",
                        "Below Epaper Thumbnails", 2)
                }
            } else {
                adloaded = true
            }
            // A color of 0 is fully transparent ARGB, so the row background shows through the
            // WebView.
            holder.wv_grid_Ads.settings.javaScriptEnabled = true
            holder.wv_grid_Ads.setBackgroundColor(0)
        } else if (holder is ViewHolderAds) {
            // pos records the position now bound, so the asynchronous ad callback can tell whether
            // this holder has since been recycled for another row.
            holder.pos = position
            if (adViewHashMap.containsKey(position)) {
                try {
                    val view = adViewHashMap[position]
                    // A view can have only one parent, so a cached ad still attached to an older
                    // container is detached by clearing that container first; otherwise addView
                    // would throw.
                    if (view!!.parent == null) {
                        holder.mAdsContainer.removeAllViews()
                        holder.mAdsContainer.addView(view)
                        holder.mAdsContainer.visibility = View.VISIBLE
                    } else {
                        (view.parent as ViewGroup).removeAllViews()
                        holder.mAdsContainer.addView(view)
                        holder.mAdsContainer.visibility = View.VISIBLE
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                val adUnitId: String =
                    Amd.getInstance().epaperlist_fourth_position
                // The configured value is split on the "#id#" marker, and the trimmed second piece
                // is the ad unit: for "a#id# b" the split gives ["a", " b"] and the unit is "b". A
                // value without the marker yields one piece, and no ad is requested.
                val adid = adUnitId.split("#id#").toTypedArray()
                if (adid.size >= 2) {
                    val view = PublisherAdView(mcontext)
                    view.adUnitId = adid[1].trim { it <= ' ' }
                    view.setAdSizes(AdSize.MEDIUM_RECTANGLE, AdSize.SMART_BANNER)
                    // The container stays hidden until onAdLoaded has something to show.
                    holder.mAdsContainer.visibility = View.GONE
                    val request =
                        PublisherAdRequest.Builder().addTestDevice("DB953D173282B3ECE87BCAC4EEBBFF9D").build()
                    view.loadAd(request)
                    // The view is cached before the position check, so an ad that arrives after
                    // the holder moved on is still shown when its position is bound again.
                    view.adListener = object : AdListener() {
                        override fun onAdLoaded() {
                            adViewHashMap[position] = view
                            if (holder.pos == position) {
                                holder.mAdsContainer.removeAllViews()
                                holder.mAdsContainer.addView(view)
                                holder.mAdsContainer.visibility = View.VISIBLE
                            }
                        }

                        // Nothing is cached on failure, so the next bind of this position requests
                        // again.
                        override fun onAdFailedToLoad(i: Int) {
                            holder.mAdsContainer.visibility = View.GONE
                        }
                    }
                }
            }
        } else {
            // The cast throws for any other holder class, and the outer catch absorbs it.
            holder as ViewHolderAdsMediumRectangle
            holder.pos = position
            // Same cache-or-load flow as the ViewHolderAds branch, writing into this holder's
            // LinearLayout container.
            if (adViewHashMap.containsKey(position)) {
                try {
                    val view = adViewHashMap[position]
                    if (view!!.parent == null) {
                        holder.mAdsContainer.removeAllViews()
                        holder.mAdsContainer.addView(view)
                        holder.mAdsContainer.visibility = View.VISIBLE
                    } else {
                        (view.parent as ViewGroup).removeAllViews()
                        holder.mAdsContainer.addView(view)
                        holder.mAdsContainer.visibility = View.VISIBLE
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                val adUnitId: String =
                    Amd.getInstance().epaperlist_fourth_position
                val adid = adUnitId.split("#id#").toTypedArray()
                if (adid.size >= 2) {
                    val view = PublisherAdView(mcontext)
                    view.adUnitId = adid[1].trim { it <= ' ' }
                    view.setAdSizes(AdSize.MEDIUM_RECTANGLE, AdSize.SMART_BANNER)
                    holder.mAdsContainer.visibility = View.GONE
                    val request =
                        PublisherAdRequest.Builder().addTestDevice("DB953D173282B3ECE87BCAC4EEBBFF9D").build()
                    view.loadAd(request)
                    view.adListener = object : AdListener() {
                        override fun onAdLoaded() {
                            adViewHashMap[position] = view
                            if (holder.pos == position) {
                                holder.mAdsContainer.removeAllViews()
                                holder.mAdsContainer.addView(view)
                                holder.mAdsContainer.visibility = View.VISIBLE
                            }
                        }

                        override fun onAdFailedToLoad(i: Int) {
                            holder.mAdsContainer.visibility = View.GONE
                        }
                    }
                }
            }
        }
        }
        catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * One row per list element; ads occupy their own list positions rather than being inserted by
     * the adapter.
     */
    override fun getItemCount(): Int {
        return mPagesList.size
    }

    /**
     * For example, a list of [page, AdSection, String] yields types 0, 1 and 2.
     */
    override fun getItemViewType(position: Int): Int {
        return if (mPagesList[position] is EpaperEdition.PagesBean) {
            VIEW_EPAPER
        } else if (mPagesList[position] is AdSection) {
            VIEW_LIST_ADS
        } else {
            VIEW_LIST_MEDIUM_RECTANGLE
        }
    }

    /**
     * Looks up its child views once, at creation; frame_container_taboola receives the
     * recommendations widget, and cl_outbrain is hidden for ad-free users.
     */
    inner class ViewHolderEpaper(itemView: View) : RecyclerView.ViewHolder(
        itemView
    ) {
        var wv_grid_Ads: WebView = itemView.findViewById(R.id.wv_grid_Ads)
        var iv_epaper: PhotoView = itemView.findViewById(R.id.iv_epaper)
        var nestedScrollView: NestedScrollView = itemView.findViewById(R.id.nested_scroll_view_epaper)
        var cl_outbrain: ConstraintLayout = itemView.findViewById(R.id.cl_outbrain)
        var tv_outbraintitle: OBTextView = itemView.findViewById(R.id.tv_outbraintitle)
        var obIvLogo: AppCompatImageView = itemView.findViewById(R.id.obIvLogo)
        var rv_outbrain: RecyclerView = itemView.findViewById(R.id.rv_outbrain)
        var frame_container_taboola: FrameLayout = itemView.findViewById(R.id.frame_container_taboola)
    }

    /**
     * pos is written on each bind and compared by the ad load callback before the loaded view is
     * inserted.
     */
    inner class ViewHolderAds(view: View) : RecyclerView.ViewHolder(
        view
    ) {

        var pos = 0
        var viewMore: ImageView? = null
        var mAdsContainer: RelativeLayout = view.findViewById(R.id.smartBannerAdContainer)

    }

    /**
     * pos plays the same role as in ViewHolderAds: the ad callback inserts its view only while pos
     * still equals the position that requested it.
     */
    inner class ViewHolderAdsMediumRectangle(view: View) : RecyclerView.ViewHolder(view) {

        var pos = 0
        var mAdsContainer: LinearLayout = view.findViewById(R.id.mediumAdsContainer)
    }
}
