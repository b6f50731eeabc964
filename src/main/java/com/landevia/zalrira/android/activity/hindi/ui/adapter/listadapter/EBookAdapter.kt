/*
 * Shows a mixed list in a RecyclerView: Ebook items as cover-and-title rows, AdsBannerCategory
 * items as 300x250 banner slots, and String items as a WebView ad row. getItemViewType maps each
 * element's runtime type to a view type, onCreateViewHolder inflates the matching layout and
 * holder, and onBindViewHolder fills it. Banner requests depend on flags held by the hosting
 * EbookActivity for positions 2, 7 and 13. Each loaded banner view is kept in loadedAdViews under
 * its position and re-attached on later binds.
 */
package com.landevia.zalrira.android.activity.hindi.ui.adapter.listadapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.doubleclick.PublisherAdView
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.data.appinterface.AdFailedToLoadCallBack
import com.landevia.zalrira.android.activity.hindi.data.appinterface.AdLoadCallBack
import com.landevia.zalrira.android.activity.hindi.data.appinterface.OnLoadMoreListener
import com.landevia.zalrira.android.activity.hindi.data.model.Ebook
import com.landevia.zalrira.android.activity.hindi.data.model.ads.AdsBannerCategory
import com.landevia.zalrira.android.activity.hindi.data.model.home.Category
import com.landevia.zalrira.android.activity.hindi.ui.activity.EbookActivity
import com.landevia.zalrira.android.activity.hindi.utility.Constants
import com.landevia.zalrira.android.activity.hindi.utility.Helper
import com.squareup.picasso.Picasso

import java.util.ArrayList

class EBookAdapter(var mContext: Context, private val m_ebookArrayList: ArrayList<Any>, var mCategory: Category) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View type codes returned by getItemViewType and checked again in onCreateViewHolder.
     */
    private val VIEW_LIST_ARTICLE = 1
    private val VIEW_LIST_ADS = 2
    private val VIEW_MGID_ADS = 3
    private var onLoadMoreListener: OnLoadMoreListener? = null
    /**
     * Ad views keyed by adapter position. Entries are only written by the load callback, so only
     * positions 2, 7 and 13 can ever have one.
     */
    private val loadedAdViews = HashMap<Int, PublisherAdView>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // getItemViewType only returns 1, 2 or 3, so one branch always assigns a holder before the
        // non-null assertion below.
        val viewHolder: RecyclerView.ViewHolder?
        val inflater = LayoutInflater.from(parent.context)
        val view: View
        if (viewType == VIEW_LIST_ARTICLE) {
            view = inflater.inflate(R.layout.ebook_list_item, parent, false)
            viewHolder = EbookViewHolder(view)
        } else if (viewType == VIEW_LIST_ADS) {
            view = inflater.inflate(R.layout.news_listing_ads, parent, false)
            viewHolder = AdViewHolder(view)
        } else {
            if (viewType == VIEW_MGID_ADS) {
                view = inflater.inflate(R.layout.item_mgidad_listing, parent, false)
                viewHolder = MGIDAdViewHolder(view)
            } else viewHolder = null
        }
        return viewHolder!!
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is EbookViewHolder) {
            val obj = m_ebookArrayList[position]
            if (obj is Ebook) {
                val ebook = obj
                var imageStr: String
                // With a null or empty image the logo is shown.
                if (!TextUtils.isEmpty(ebook.image)) {
                    imageStr = ebook.image
                    // The logo is the placeholder while the cover downloads.
                    Picasso.get().load(imageStr.replace("9999", "")).placeholder(R.drawable.jagranjosh_logo).into(holder.img_ebook)
                } else {
                    // A recycled holder may still have a request pending for its previous item;
                    // cancelling it keeps that image from replacing the logo.
                    Picasso.get().cancelRequest(holder.img_ebook)
                    holder.img_ebook.setImageResource(R.drawable.jagranjosh_logo)
                }
                holder.txt_ebook_name.text = ebook.name
            }
        } else if (holder is AdViewHolder) {
            if (mContext is EbookActivity) {
                // Each ad slot is loaded only once per activity
                if ((position == 2 && !(mContext as EbookActivity).is_top_adloaded) || (position == 7 && !(mContext as EbookActivity).is_middle_adloaded) || (position == 13 && !(mContext as EbookActivity).is_bottom_adloaded)) {
                    // The item at 2, 7 or 13 must be an AdsBannerCategory, or this cast throws.
                    val a_ad = m_ebookArrayList[position] as AdsBannerCategory
                    (holder as AdViewHolder).articleAds.removeAllViews()
                    val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    params.setMargins(5, 20, 5, 5)
                    (holder as AdViewHolder).articleAds.setPadding(0, 0, 0, 10)
                    // The flags are set before the request starts, so a rebind while it is pending
                    // does not request again. If loading fails, the flag stays set and the slot
                    // gets no ad for this activity.
                    if (position == 2) (mContext as? EbookActivity)?.is_top_adloaded = true
                    if (position == 7) (mContext as? EbookActivity)?.is_middle_adloaded = true
                    if (position == 13) (mContext as? EbookActivity)?.is_bottom_adloaded = true
                    val adCode = a_ad.adCode
                    // The ad is kept for this position and goes into this holder only if it is
                    // still bound to the same position when the callback fires.
                    Helper.showAds300x250withCallBack(mContext, adCode, object : AdLoadCallBack {
                        override fun adsLoaded(adView: PublisherAdView, status: Boolean) {
                            // The view is stored even when the holder has moved on, so the next
                            // bind of this position can show it from the cache.
                            loadedAdViews[position] = adView
                            // adapterPosition differs when the holder was recycled for another row
                            // before the ad arrived.
                            if (holder.adapterPosition != position) return
                            (holder as AdViewHolder).articleAds.removeAllViews()
                            try {
                                (holder as AdViewHolder).articleAds.addView(adView)
                                (holder as AdViewHolder).articleAds.visibility = View.VISIBLE
                                (holder as AdViewHolder).adContainer.visibility = View.VISIBLE
                                (holder as AdViewHolder).tvAd.visibility = View.VISIBLE
                            } catch (e: Exception) {
                            }
                        }
                    }, object : AdFailedToLoadCallBack {
                        // On failure nothing is cached or shown.
                        override fun adFailedToLoadCallBack(errorCode: Int) {
                        }
                    }, "EbookListing", mCategory.ad_bucket_value)
                } else {
                    // Null while a request is pending or after it failed. In that case the holder
                    // is not touched.
                    val cachedAd = loadedAdViews[position]
                    if (cachedAd != null) {
                        (cachedAd.parent as? ViewGroup)?.removeView(cachedAd)
                        holder.articleAds.removeAllViews()
                        holder.articleAds.addView(cachedAd)
                        holder.articleAds.visibility = View.VISIBLE
                        holder.adContainer.visibility = View.VISIBLE
                        holder.tvAd.visibility = View.VISIBLE
                    }
                }
            }
        } else if (holder is MGIDAdViewHolder) {
        }
    }

    override fun getItemCount(): Int {
        // The count includes the ad rows, so positions refer to the mixed list and not to ebooks
        // alone.
        return m_ebookArrayList.size
    }

    fun setOnLoadMoreListener(onLoadMoreListener: OnLoadMoreListener?) {
        this.onLoadMoreListener = onLoadMoreListener
    }

    override fun getItemViewType(position: Int): Int {
        val item = m_ebookArrayList[position]
        if (item is Ebook) {
            return VIEW_LIST_ARTICLE
        } else if (item is AdsBannerCategory) {
            return VIEW_LIST_ADS
        } else if (item is String) {
            return VIEW_MGID_ADS
        }
        // Any other element type falls back to the article layout. Binding then leaves it empty
        // because the item is not an Ebook.
        return VIEW_LIST_ARTICLE
    }

    /**
     * Holds the banner row: an outer container, an advertisement label and the layout that
     * receives the ad view.
     */
    inner class AdViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val articleAds: LinearLayout
        var tvAd: AppCompatTextView
        var adContainer: LinearLayout

        init {
            adContainer = view.findViewById(R.id.list_ad_container)
            tvAd = view.findViewById(R.id.tv_advertisement)
            articleAds = view.findViewById(R.id.layout_listing_ad)
        }
    }

    /**
     * The WebView loads its local asset page once, when the holder is created, and only when a
     * connection is present and the "adfree" preference differs from AD_FREE_STATUS_EXISTING.
     * Binding adds nothing, so a recycled holder keeps whatever page it already loaded.
     */
    inner class MGIDAdViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var ad_mgid_list: WebView
        init {
            ad_mgid_list = view.findViewById(R.id.ad_mgid_list)
            if (mContext != null) {
                if (Helper.isConnected(mContext)) {
                    if (!Helper.getStringValuefromPrefs(mContext, "adfree").equals(Constants.AD_FREE_STATUS_EXISTING)) {
                        ad_mgid_list.settings.javaScriptEnabled = true
                        ad_mgid_list.loadUrl("file:///android_asset/mgid_listing.html")
                    }
                }
            }
        }
    }

    /**
     * Cover image and title views for an Ebook row.
     */
    inner class EbookViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
        val img_ebook: ImageView
        val txt_ebook_name: TextView

        init {
            img_ebook = mView.findViewById(R.id.img_ebook)
            txt_ebook_name = mView.findViewById(R.id.txt_ebook_name)
        }
    }
}
