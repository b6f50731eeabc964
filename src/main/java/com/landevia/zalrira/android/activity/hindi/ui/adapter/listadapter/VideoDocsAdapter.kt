/*
 * Backs a RecyclerView that mixes video rows with ad slots. getItemViewType picks a row kind from
 * the runtime type of each element of videoSeriesSubs, onCreateViewHolder inflates the matching
 * holder, and onBindViewHolder fills it. Video rows show a YouTube thumbnail and a headline chosen
 * by the language preference, and a tap starts YoutubePlayerActivity with only the videos of the
 * list. Banner and Outbrain slots bind only when the host is VideoListingActivity, and their
 * per-slot progress lives on that activity as flags and a position string, so it survives rebinds.
 * The Taboola row's view is read through currentIndex, so onCreateViewHolder relies on
 * getItemViewType having just run for the same position.
 */
package com.landevia.zalrira.android.activity.hindi.ui.adapter.listadapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.doubleclick.PublisherAdView
import com.zalrira.jagrantv.model.home_json.videodetails.VideoDoc
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.customview.MontTextView
import com.landevia.zalrira.android.activity.hindi.customview.MontTextViewSmallBold
import com.landevia.zalrira.android.activity.hindi.data.appinterface.AdFailedToLoadCallBack
import com.landevia.zalrira.android.activity.hindi.data.appinterface.AdLoadCallBack
import com.landevia.zalrira.android.activity.hindi.data.model.ads.AdsBannerCategory
import com.landevia.zalrira.android.activity.hindi.data.model.home.Category
import com.landevia.zalrira.android.activity.hindi.ui.activity.VideoListingActivity
import com.landevia.zalrira.android.activity.hindi.ui.activity.WebViewActivity
import com.landevia.zalrira.android.activity.hindi.ui.activity.YoutubePlayerActivity
import com.landevia.zalrira.android.activity.hindi.utility.CircleTransform
import com.landevia.zalrira.android.activity.hindi.utility.Constants
import com.landevia.zalrira.android.activity.hindi.utility.Helper
import com.outbrain.OBSDK.Entities.OBRecommendation
import com.outbrain.OBSDK.Outbrain
import com.outbrain.OBSDK.Viewability.OBTextView
import com.squareup.picasso.Picasso
import com.taboola.android.TBLClassicUnit

import java.util.ArrayList

/**
 * videoSeriesSubs holds elements of mixed types (VideoDoc, AdsBannerCategory, String,
 * OBRecommendation, TBLClassicUnit). title is forwarded to the player screen, and mCategory
 * supplies the ad bucket value for banner requests.
 */
class VideoDocsAdapter(var context: Activity, var videoSeriesSubs: List<Any>, var title: String, var mCategory: Category) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
     /**
      * Written by every getItemViewType call and read only by the Taboola branch of
      * onCreateViewHolder. -1 means no position has been classified yet.
      */
     var currentIndex = -1

   /**
    * The constructor's Activity seen as a Context. The casts to VideoListingActivity below test
    * this same object.
    */
   private val mContext: Context = context
    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder. Any distinct
     * ints would work, as long as both methods use the same ones.
     */
    private val VIEW_ITEM = 1
    private val VIEW_AD_BANNER = 2
    private val VIEW_MGID_ADS = 3
    private val VIEW_OUTBRAIN_ADS = 4
    private val VIEW_TABOOLA = 5
    /**
     * RecyclerView asks for the type of a position before it creates a holder for it, so
     * currentIndex points at the element that needs this view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == VIEW_ITEM) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.row_video_list, parent, false)
            return ViewHolderVideo(view)
        } else if (viewType == VIEW_AD_BANNER) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.news_listing_ads, parent, false)
            return ViewHolderListingCategory300x250(view)
        } else if (viewType == VIEW_MGID_ADS) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_mgidad_listing, parent, false)
            return MGIDAdViewHolder(view)
        } else if (viewType == VIEW_OUTBRAIN_ADS) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_outbrainad_listing, parent, false)
            return OutBrainAdViewHolder(view)
        }
        else if (viewType == VIEW_TABOOLA) {
            val tblClassicUnit = videoSeriesSubs[currentIndex] as TBLClassicUnit
            return ViewHolderTaboola(tblClassicUnit as View)
        }
        // Fallback for unknown type codes. getItemViewType never returns one, since it also maps
        // unknown elements to VIEW_ITEM.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_video_list, parent, false)
        return ViewHolderVideo(view)
    }

    /**
     * Classifies by runtime type. A plain String marks an MGID slot, whatever its contents. Any
     * type not listed gets VIEW_ITEM and will fail the VideoDoc cast in onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        // Records the position for the Taboola lookup in onCreateViewHolder.
        currentIndex = position
        return if (videoSeriesSubs.get(position) is VideoDoc) {
            VIEW_ITEM
        } else if (videoSeriesSubs.get(position) is AdsBannerCategory) {
            VIEW_AD_BANNER
        } else if (videoSeriesSubs.get(position) is String) {
            VIEW_MGID_ADS
        } else if (videoSeriesSubs.get(position) is OBRecommendation) {
            VIEW_OUTBRAIN_ADS
        } else if (videoSeriesSubs.get(position) is TBLClassicUnit) {
            VIEW_TABOOLA
        } else {
            VIEW_ITEM
        }
    }

    /**
     * Dispatches on the holder class, not on the view type, so each branch casts the element at
     * position to the type that getItemViewType matched for it.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Resets the recyclable state on every bind. The Taboola branch sets it back to false in
        // the same pass, so only Taboola rows end up non-recyclable.
        holder.setIsRecyclable(true)
        if (holder is ViewHolderVideo) {
            val video: VideoDoc = videoSeriesSubs[position] as VideoDoc
            // With the Hindi preference the row shows headline. Otherwise it shows
            // mEnglishHeadline when that is non-empty, falling back to headline.
            if (Helper.getIntValueFromPrefs(mContext, "preferred_language") == Constants.KEY_LANG_Hindi) {
                holder.titleTV.text = "" + video.headline
            } else {
                if (!TextUtils.isEmpty(video.mEnglishHeadline)) {
                    (holder as ViewHolderVideo).titleTV.text = "" + video.mEnglishHeadline
                } else {
                    (holder as ViewHolderVideo).titleTV.text = "" + video.headline
                }
            }
            val youtubeThumnailUrl = "https://img.youtube.com/vi/" + video.youtube_video_id + "/maxresdefault.jpg"
            // The same drawable is the placeholder and the error image. The image is requested
            // only when this resource resolves.
            val drawablePlaceholder: Drawable? = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.jagranjosh_logo, null)
            if (drawablePlaceholder != null) {
                Picasso.get().load(youtubeThumnailUrl).placeholder(drawablePlaceholder).error(drawablePlaceholder).transform(CircleTransform(10, 0)).into((holder as ViewHolderVideo).videoImageView)
            }
            (holder as ViewHolderVideo).container.tag = position

            (holder as ViewHolderVideo).container.setOnClickListener(View.OnClickListener { view ->
                val index: Int = Integer.parseInt(view.tag.toString())
                // An empty id means there is nothing to play, so a toast is shown and no activity
                // starts.
                if (video.youtube_video_id == "") {
                    Toast.makeText(mContext, "Video not available!", Toast.LENGTH_SHORT).show()
                    return@OnClickListener
                }
                // Collects only the videos and maps the clicked row to its index among them
                val videos = ArrayList<VideoDoc>()
                // idxActual counts the VideoDocs at list positions before the tapped one, which
                // gives the tapped video's index in videos. idxOper tracks the list position.
                // Example: for [Video, Banner, Video, Video] with index 2, only position 0 counts,
                // so idxActual is 1, which points at the third list element inside videos.
                var idxActual = 0
                var idxOper = 0
                for (obj in videoSeriesSubs) {
                    // This branch is reached only when idxActual equals size - 1, which needs
                    // every element before index to be a video and index to be the last position.
                    // The element is then still added before the loop stops.
                    when (idxActual == videoSeriesSubs.size - 1) {
                        true -> {
                            if ((obj is VideoDoc)) {
                                videos.add(obj as VideoDoc)

                                // Counting stops at the tapped position, but later videos are
                                // still collected, so the player gets the full video list.
                                if (idxOper < index) idxActual++
                            }

                            break
                        }
                        else -> {
                            if ((obj is VideoDoc)) {
                                videos.add(obj as VideoDoc)

                                if (idxOper < index) idxActual++
                            }
                            idxOper++
                        }
                    }
                }

                // The player receives the screen title, the filtered video list as parcelables,
                // and the start index within that list.
                val i = Intent(mContext, YoutubePlayerActivity::class.java)
                i.putExtra("title", title)
                i.putParcelableArrayListExtra("doc", videos)
                i.putExtra("position", idxActual)
                mContext.startActivity(i)
            })
        } else if (holder is ViewHolderListingCategory300x250) {
            // Banners are only loaded at positions 2, 7 and 13
            var isAdReponseRecieved = position != 2 && position != 7 && position != 13
            // Banner slots are handled only inside VideoListingActivity. In any other host the row
            // stays as inflated.
            if (mContext is VideoListingActivity) {
                if (position == 2) {
                    val usersFragment: VideoListingActivity = mContext as VideoListingActivity
                    if (usersFragment.is_top_adloaded == true) {
                        isAdReponseRecieved = true
                    }
                }
                if (position == 7) {
                    val usersFragment: VideoListingActivity = mContext as VideoListingActivity
                    if (usersFragment.is_middle_adloaded == true) {
                        isAdReponseRecieved = true
                    }
                }
                if (position == 13) {
                    val usersFragment: VideoListingActivity = mContext as VideoListingActivity
                    if (usersFragment.is_bottom_adloaded == true) {
                        isAdReponseRecieved = true
                    }
                }

                // Reached once per slot per activity. Later binds of the same position skip the
                // request because the flag is already set, unless a load came back after its row
                // was recycled.
                if (!isAdReponseRecieved) {
                    // The flag is set before the request is sent, so a rebind while the request is
                    // in flight does not send a second one.
                    val currentAD: AdsBannerCategory = videoSeriesSubs.get(position) as AdsBannerCategory
                    (holder as ViewHolderListingCategory300x250).articleAds.removeAllViews()
                    // These layout params are built but never attached to any view.
                    val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
                    layoutParams.setMargins(5, 20, 5, 5)
                    (holder as ViewHolderListingCategory300x250).articleAds.setPadding(0, 0, 0, 10)
                    if (position == 2) {
                        val usersFragment: VideoListingActivity = mContext as VideoListingActivity
                        usersFragment.is_top_adloaded = true
                    }
                    if (position == 7) {
                        val usersFragment: VideoListingActivity = mContext as VideoListingActivity
                        usersFragment.is_middle_adloaded = true
                    }
                    if (position == 13) {
                        val usersFragment: VideoListingActivity = mContext as VideoListingActivity
                        usersFragment.is_bottom_adloaded = true
                    }
                    // The request is sent through Helper with the slot's ad code, the
                    // "NewsListing" tag and the category's ad bucket value. Callbacks may arrive
                    // after the row has scrolled away.
                    Helper.showAds300x250withCallBack(mContext, currentAD.adCode, object : AdLoadCallBack {
                        override fun adsLoaded(adView: PublisherAdView, status: Boolean) {
                            // If the holder now shows another position, the ad is dropped and the
                            // slot's flag is cleared. The next bind of that position then requests
                            // again instead of showing an empty slot.
                            if (holder.adapterPosition != position) {
                                when (position) {
                                    2 -> (mContext as VideoListingActivity).is_top_adloaded = false
                                    7 -> (mContext as VideoListingActivity).is_middle_adloaded = false
                                    13 -> (mContext as VideoListingActivity).is_bottom_adloaded = false
                                }
                                return
                            }
                            (holder as ViewHolderListingCategory300x250).articleAds.removeAllViews()
                            // The ad view, its container and the advertisement label are revealed
                            // only after a load succeeds. Exceptions while attaching are
                            // swallowed.
                            try {
                                (holder as ViewHolderListingCategory300x250).articleAds.addView(adView)
                                (holder as ViewHolderListingCategory300x250).articleAds.setVisibility(View.VISIBLE)
                                (holder as ViewHolderListingCategory300x250).adContainer.setVisibility(View.VISIBLE)
                                (holder as ViewHolderListingCategory300x250).tvAd.setVisibility(View.VISIBLE)
                            } catch (e: Exception) {
                            }
                        }
                    }, object : AdFailedToLoadCallBack {
                        // A failed load leaves the slot's flag set, so that position is not
                        // requested again during this activity.
                        override fun adFailedToLoadCallBack(errorCode: Int) {
                        }
                    }, "NewsListing", mCategory.ad_bucket_value)
                }
            }
        } else if (holder is OutBrainAdViewHolder) {
            if (mContext is VideoListingActivity) {
                // ob_ad_postions_added is tested with a case-sensitive substring check for the
                // position's digits. The result is null when that string is null.
                val isObPostionAdded: Boolean? = (mContext as VideoListingActivity).ob_ad_postions_added?.contains(position.toString(), false)

                // Binds only when the string exists and does not contain the position. A null
                // string evaluates to false, and the row is left empty.
                if (isObPostionAdded?.not() ?: false) {
                    if (Helper.isConnected(mContext)) {
                        // Users whose adfree preference equals AD_FREE_STATUS_EXISTING get no
                        // Outbrain content or click handlers.
                        if (Helper.getStringValuefromPrefs(mContext, "adfree").equals(Constants.AD_FREE_STATUS_EXISTING, false)) {
                            return
                        }
                        val item: Any = videoSeriesSubs[position]
                        if (item is OBRecommendation) {
                            val obRecommendation = videoSeriesSubs[position] as OBRecommendation
                            if (obRecommendation != null) {
                                // Content is filled and registered for viewability only while the
                                // activity holds an Outbrain request. The click handlers below are
                                // attached either way.
                                if ((mContext as VideoListingActivity).obRequest != null) {
                                    Picasso.get().load(obRecommendation?.getThumbnail()?.getUrl()).into((holder as OutBrainAdViewHolder).iv_ob_list)
                                    (holder as OutBrainAdViewHolder).tv_ob_title.setText(obRecommendation.content)
                                    (holder as OutBrainAdViewHolder).tv_ob_sourcename.setText(obRecommendation.sourceName)
                                    // The disclosure icon is shown only for paid recommendations
                                    // that ask for it, and hidden otherwise so a recycled row does
                                    // not keep an old icon.
                                    if (obRecommendation?.isPaid ?: false && obRecommendation?.shouldDisplayDisclosureIcon() ?: false) {
                                        (holder as OutBrainAdViewHolder).iv_obdisclosure.visibility = View.VISIBLE
                                        Picasso.get().load(obRecommendation.getDisclosure()?.getIconUrl()).into((holder as OutBrainAdViewHolder).iv_obdisclosure)
                                    } else {
                                        (holder as OutBrainAdViewHolder).iv_obdisclosure.visibility = View.GONE
                                    }
                                    // Links the row's OBTextView to the activity's request so that
                                    // Outbrain can track the impression.
                                    Outbrain.registerOBTextView((holder as OutBrainAdViewHolder).obTextView, (mContext as VideoListingActivity).obRequest)
                                }
                            }

                            // The URL comes from Outbrain.getUrl. Organic (unpaid) links open in
                            // the in-app WebViewActivity with coming_4mWebview set, and paid links
                            // go to an external viewer through ACTION_VIEW.
                            holder.itemView.setOnClickListener {
                                val url: String = Outbrain.getUrl(obRecommendation)
                                if (obRecommendation.isPaid() == false) {
                                    val intent = Intent(mContext, WebViewActivity::class.java)
                                    intent.putExtra("url", url)
                                    intent.putExtra("coming_4mWebview", true)
                                    mContext.startActivity(intent)
                                } else {
                                    mContext.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                                }
                            }
                            (holder as OutBrainAdViewHolder).iv_obdisclosure?.setOnClickListener(View.OnClickListener { view ->
                                val url: String? = obRecommendation.getDisclosure()?.getClickUrl()
                                // The disclosure click URL is opened only for paid items, and only
                                // when it is not empty.
                                if (obRecommendation?.isPaid ?: false) {
                                    if (TextUtils.isEmpty(url)) {
                                        return@OnClickListener
                                    }
                                    mContext?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                                }
                            })
                            (holder as OutBrainAdViewHolder).iv_oblogo?.setOnClickListener(View.OnClickListener { view ->
                                val url: String? = Outbrain.getOutbrainAboutURL()
                                // The Outbrain about page opens externally, and only when the SDK
                                // returns a non-empty URL.
                                if (TextUtils.isEmpty(url)) {
                                    return@OnClickListener
                                }
                                mContext?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                            })
                        }
                    }
                }
            }
        } else if (holder is ViewHolderTaboola) {
            (holder as ViewHolderTaboola)?.setIsRecyclable(false)
        }
    }


    /**
     * Counts every element, ads included, so adapter positions are indices into videoSeriesSubs.
     */
    override fun getItemCount(): Int {
        return videoSeriesSubs.size
    }

    /**
     * Holds the title, thumbnail and clickable container of a video row. The container carries the
     * bound position as its tag for the click handler.
     */
    inner class ViewHolderVideo(view: View) : RecyclerView.ViewHolder(view) {
        var titleTV: TextView
        var videoImageView: ImageView
        var container: RelativeLayout

        init {
            videoImageView = view.findViewById(R.id.iv_video)
            titleTV = view.findViewById(R.id.tv_headline)
            // The container is looked up by an id from the Material library's R class, not from
            // the app's own resources.
            container = view.findViewById(com.google.android.material.R.id.container)
        }
    }

    /**
     * Wraps the Taboola unit view as it is, with no child lookups.
     */
    inner class ViewHolderTaboola(view: View) : RecyclerView.ViewHolder(view)

    /**
     * articleAds receives the loaded banner, while adContainer and tvAd are made visible only once
     * a banner arrives.
     */
    inner class ViewHolderListingCategory300x250(view: View) : RecyclerView.ViewHolder(view) {
        var articleAds: LinearLayout
        var adContainer: LinearLayout
        var tvAd: AppCompatTextView
        init {
            articleAds = view.findViewById(R.id.layout_listing_ad)
            adContainer = view.findViewById(R.id.list_ad_container)
            tvAd = view.findViewById(R.id.tv_advertisement)
        }
    }

   /**
    * Loads its content once per holder, at construction, and onBindViewHolder does not touch it. A
    * recycled holder therefore keeps the page it already has.
    */
   inner class MGIDAdViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var ad_mgid_list: WebView
    init {
            ad_mgid_list = view.findViewById(R.id.ad_mgid_list)
            // Skipped when offline or when the adfree preference equals AD_FREE_STATUS_EXISTING,
            // leaving the WebView blank.
            if (mContext != null && Helper.isConnected(mContext)) {
                if (!Helper.getStringValuefromPrefs(mContext, "adfree").equals(Constants.AD_FREE_STATUS_EXISTING, false)) {
                    val settings: WebSettings? = ad_mgid_list.settings
                    settings?.javaScriptEnabled = true
                    // JavaScript is enabled before the bundled mgid_listing.html asset loads, so
                    // the page's scripts can run.
                    ad_mgid_list.loadUrl("file:///android_asset/mgid_listing.html")
                }
            }
        }
    }

    /**
     * Holds the title, image, source name, viewability text view, disclosure icon and logo of an
     * Outbrain row, all filled by the Outbrain branch of onBindViewHolder.
     */
    inner class OutBrainAdViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tv_ob_title: MontTextView
        var iv_ob_list: AppCompatImageView
        var tv_ob_sourcename: MontTextViewSmallBold
        var obTextView: OBTextView
        var iv_obdisclosure: AppCompatImageView
        var iv_oblogo: AppCompatImageView
    init {
            tv_ob_title = view.findViewById(R.id.tv_ob_title)
            iv_ob_list = view.findViewById(R.id.iv_ob_list)
            tv_ob_sourcename = view.findViewById(R.id.tv_ob_sourcename)
            obTextView = view.findViewById(R.id.obTextView)
            iv_obdisclosure = view.findViewById(R.id.iv_obdisclosure)
            iv_oblogo = view.findViewById(R.id.iv_oblogo)
        }
    }
}
