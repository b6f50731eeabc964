/*
 * Binds a mixed feed list of articles and sponsored items to a RecyclerView, choosing each row's
 * layout from the runtime class of its item. Article rows show image, title, date, read state and
 * bookmark state, and offer three actions: a tap opens the detail screen, the share icon shares
 * the article, and the bookmark icon toggles a server bookmark. The bookmark flow runs
 * callforlogin, then addremoveArticleBookmarkDetails, then either callforAddBookmark or an inline
 * remove request. Each success rewrites a local bookmark file and updates the Doc's isBookmark
 * flag. Ad rows share load flags with the hosting AurPadheyActivity. Taboola rows depend on
 * getItemViewType running just before onCreateViewHolder, because it records the position being
 * created.
 */
package com.landevia.zalrira.android.activity.hindi.ui.adapter.listadapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.customview.MontTextView
import com.landevia.zalrira.android.activity.hindi.customview.MontTextViewSmallBold
import com.google.android.gms.ads.doubleclick.PublisherAdView
import com.landevia.zalrira.android.activity.hindi.data.appinterface.AdFailedToLoadCallBack
import com.landevia.zalrira.android.activity.hindi.data.appinterface.AdLoadCallBack
import com.landevia.zalrira.android.activity.hindi.data.model.ArticleBookmarkAddRequest
import com.landevia.zalrira.android.activity.hindi.data.model.ArticleBookmarkListResponse
import com.landevia.zalrira.android.activity.hindi.data.model.Bookmark
import com.landevia.zalrira.android.activity.hindi.data.model.BookmarkRemoveRequest
import com.landevia.zalrira.android.activity.hindi.data.model.BookmarkSuccess
import com.landevia.zalrira.android.activity.hindi.data.model.DetailPageList
import com.landevia.zalrira.android.activity.hindi.data.model.Login
import com.landevia.zalrira.android.activity.hindi.data.model.ads.AdsBannerCategory
import com.landevia.zalrira.android.activity.hindi.data.model.feed.Doc
import com.landevia.zalrira.android.activity.hindi.data.model.home.Category
import com.landevia.zalrira.android.activity.hindi.data.model.home.SubCategory
import com.landevia.zalrira.android.activity.hindi.data.retrofit.NetworkService
import com.landevia.zalrira.android.activity.hindi.data.retrofit.RestHttpApiClient
import com.landevia.zalrira.android.activity.hindi.database.AppDatabase
import com.landevia.zalrira.android.activity.hindi.database.DBHelper
import com.landevia.zalrira.android.activity.hindi.ui.activity.ArticleDetailActivity
import com.landevia.zalrira.android.activity.hindi.ui.activity.AurPadheyActivity
import com.landevia.zalrira.android.activity.hindi.ui.activity.LoginActivity
import com.landevia.zalrira.android.activity.hindi.ui.activity.MainActivity
import com.landevia.zalrira.android.activity.hindi.ui.activity.WebViewActivity
import com.landevia.zalrira.android.activity.hindi.utility.ApplicationUtil
import com.landevia.zalrira.android.activity.hindi.utility.Constants
import com.landevia.zalrira.android.activity.hindi.utility.Helper
import com.landevia.zalrira.android.activity.hindi.utility.MyToast
import com.landevia.zalrira.android.activity.hindi.utility.ProviderUtitlity
import com.landevia.zalrira.android.activity.hindi.utility.Utils
import com.outbrain.OBSDK.Entities.OBRecommendation
import com.outbrain.OBSDK.Outbrain
import com.outbrain.OBSDK.Viewability.OBTextView
import com.squareup.picasso.Picasso
import com.taboola.android.TBLClassicUnit

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * Several paths cast the context to AurPadheyActivity or Activity, so the ad, Outbrain, login and
 * share paths need such a context; the list, subcategory, type, category and subbutton are held
 * for the article detail screen and bookmark requests.
 */
class AurPadheyListAdapter(context: Context, feed_data_list: ArrayList<Any>, subcategory: SubCategory, type: String, category: Category, subbutton: String?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * One view type per item class recognised in getItemViewType: Doc, AdsBannerCategory, String,
     * OBRecommendation and TBLClassicUnit.
     */
    private val VIEW_LIST_ARTICLE = 1
    private val VIEW_LIST_ADS = 2
    private val VIEW_MGID_ADS = 3
    private val VIEW_OUTBRAIN_ADS = 4
    private val VIEW_TABOOLA = 5
    /**
     * Adapter positions index straight into this list, including inside click handlers and network
     * callbacks, so a row's meaning depends on the list not shifting between bind and use.
     */
    private var mfeed_data_list: ArrayList<Any>
    /**
     * Set to the last position passed to getItemViewType and read by onCreateViewHolder to fetch
     * the Taboola unit for that position; it is -1 before the first call.
     */
    var currentIndex = -1
    private val layoutInflater: LayoutInflater
    private val mContext: Context
    private val mSubcategory: SubCategory
    private val mType: String
    private val mCategory: Category
    /**
     * Passed on to DetailPageList when an article is opened.
     */
    private var msubbutton: String? = ""
    /**
     * Read only by addtoBookmark, which checks and edits bookmarks in the local database.
     */
    var appDatabase: AppDatabase?
    val DEEP_LINK_URL = "https://app-links.example"
    /**
     * Inflates a layout per view type, except for Taboola rows, whose item view is the
     * TBLClassicUnit object itself taken from the list.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == VIEW_LIST_ARTICLE) {
            val mView = LayoutInflater.from(parent.context).inflate(R.layout.item_aur_padey, parent, false)
            return AurpadeyListViewHolder(mView)
        }
        if (viewType == VIEW_LIST_ADS) {
            val mView = LayoutInflater.from(parent.context).inflate(R.layout.news_listing_ads, parent, false)
            return AdViewHolder(mView)
        }
        if (viewType == VIEW_OUTBRAIN_ADS) {
            val mView = LayoutInflater.from(parent.context).inflate(R.layout.item_outbrainad_listing, parent, false)
            return OutBrainAdViewHolder(mView)
        }
        if (viewType == VIEW_MGID_ADS) {
            val mView = LayoutInflater.from(parent.context).inflate(R.layout.item_mgidad_listing, parent, false)
            return MGIDAdViewHolder(mView)
        }

        // Uses currentIndex rather than a position argument, relying on RecyclerView asking
        // getItemViewType for the same position just before creating a holder for it.
        if (viewType == VIEW_TABOOLA) {
            var currentView = mfeed_data_list.get(currentIndex) as TBLClassicUnit;
            return ViewHolderTaboola(currentView)
        }
        // Reached only for a view type outside the five constants above.
        throw NullPointerException()
    }

    override fun getItemCount(): Int {
        return mfeed_data_list.size
    }

    /**
     * Checks the item's class in order and defaults to the article type, so an item of any
     * unlisted class is treated as an article row.
     */
    override fun getItemViewType(position: Int): Int {
        var viewType = VIEW_LIST_ARTICLE;
        // Side effect: records the position for onCreateViewHolder's Taboola branch.
        currentIndex = position;
        val itemObj = mfeed_data_list.get(position);
        if (itemObj is Doc) {
            viewType = VIEW_LIST_ARTICLE;
        } else if (itemObj is AdsBannerCategory) {
            viewType = VIEW_LIST_ADS;
        } else if (itemObj is String) {
            viewType = VIEW_MGID_ADS;
        } else if (itemObj is OBRecommendation) {
            viewType = VIEW_OUTBRAIN_ADS;
        } else if (itemObj is TBLClassicUnit) {
            viewType = VIEW_TABOOLA;
        }
        return viewType;
    }


    /**
     * Fills the row according to its holder class; ad rows may return early and leave earlier
     * content in place.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Every holder is first marked recyclable, and the Taboola branch then overrides this.
        holder.setIsRecyclable(true)
        if (holder is AurpadeyListViewHolder) {
            val doc = mfeed_data_list[position] as Doc
            if (doc.PATH != null && doc.PATH!!.isNotEmpty() && doc.PATH!!.contains("https://")) {
                // Rewrites the page host in the URL to the image host named in the code before
                // loading; the logo shows until the image arrives.
                Picasso.get().load(doc.PATH?.replace("www.news-site.example", "img.news-site.example")).placeholder(R.drawable.jagranjosh_logo).into(holder.iv_news_aur_padey)
            } else if (doc.THUMBNAIL_PATH != null && doc.THUMBNAIL_PATH!!.isNotEmpty()) {
                Picasso.get().load(doc.THUMBNAIL_PATH?.replace("www.news-site.example", "img.news-site.example")).placeholder(R.drawable.jagranjosh_logo).into(holder.iv_news_aur_padey)
            } else {
                // Cancels any load still pending into this recycled view, so an image started for
                // an earlier item cannot overwrite the logo.
                Picasso.get().cancelRequest(holder.iv_news_aur_padey)
                holder.iv_news_aur_padey.setImageResource(R.drawable.jagranjosh_logo)
            }
            if (doc.TITLE != null && doc.TITLE!!.isNotEmpty()) {
                // From API 24 the flagged fromHtml overload is used; older devices get the
                // single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    holder.tv_news_aur_padey_title.setText(Html.fromHtml(doc.TITLE, Html.FROM_HTML_MODE_LEGACY))
                } else {
                    holder.tv_news_aur_padey_title.setText(Html.fromHtml(doc.TITLE))
                }
            } else {
                holder.tv_news_aur_padey_title.text = ""
            }

            // The read list is a comma-separated ID file that is read on every bind. With file
            // text "12,34", an ID of "34" gets the read colour, while "3" does not, because split
            // compares whole tokens.
            if (ApplicationUtil.fileExists(mContext, "cahindireadunreadfile.txt")) {
                var readunreadfile: String? = null
                readunreadfile = ApplicationUtil.readFile(mContext, "cahindireadunreadfile.txt")
                if (readunreadfile != null && readunreadfile.isNotEmpty() && doc.ID != null && doc.ID!!.isNotEmpty()) {
                    if (readunreadfile.split(",").contains(doc.ID!!)) {

                        holder.tv_news_aur_padey_title?.setTextColor(ContextCompat.getColor(mContext, R.color.md_readunread))
                        holder.tv_datetime_aur_padey?.setTextColor(ContextCompat.getColor(mContext, R.color.md_readunread))
                    } else {
                        holder.tv_news_aur_padey_title?.setTextColor(ContextCompat.getColor(mContext, R.color.md_grey_900))
                        holder.tv_datetime_aur_padey?.setTextColor(ContextCompat.getColor(mContext, R.color.md_grey_900))
                    }
                } else {
                    holder.tv_news_aur_padey_title?.setTextColor(ContextCompat.getColor(mContext, R.color.md_grey_900))
                    holder.tv_datetime_aur_padey?.setTextColor(ContextCompat.getColor(mContext, R.color.md_grey_900))
                }
            } else {
                holder.tv_news_aur_padey_title?.setTextColor(ContextCompat.getColor(mContext, R.color.md_grey_900))
                holder.tv_datetime_aur_padey?.setTextColor(ContextCompat.getColor(mContext, R.color.md_grey_900))
            }

            // isBookmark is set by the bookmark callbacks below, so a rebind after a successful
            // add or remove shows the matching icon.
            if(doc.isBookmark){
                holder.iv_bookmark_aur_padey?.setImageDrawable(ResourcesCompat.getDrawable(mContext.resources, R.drawable.ic_bookmark_red, null))
            }else{
                holder.iv_bookmark_aur_padey?.setImageDrawable(ResourcesCompat.getDrawable(mContext.resources, R.drawable.ic_bookmark, null))
            }

            if (doc.PUBLISH_DATE != null && doc.PUBLISH_DATE!!.isNotEmpty()) {
                holder.tv_datetime_aur_padey.setText(Helper.convertDate(doc.PUBLISH_DATE))
            } else {
                holder.tv_datetime_aur_padey.text = ""
            }

            // Builds the article-only list and converts the adapter position into an index in it.
            // With items [Doc, Ad, Doc, Doc] and a tap at position 3, the two Docs before it give
            // j = 2, which is the tapped Doc's index in feedlist.
            holder.itemView.setOnClickListener {
                // Position of the clicked article in the list without ads
                var j = 0
                val feedlist: ArrayList<Doc> = ArrayList()
                for (i in 0 until mfeed_data_list.size) {
                    if (mfeed_data_list[i] is Doc) {
                        feedlist.add(mfeed_data_list[i] as Doc)
                        if (i < position) {
                            j++
                        }
                    }
                }
                callforArticleDetails(mSubcategory, j, mType, feedlist)
            }
            holder.iv_share_aurpadey.setOnClickListener {
                shareArticle(doc)
            }

            // Passes the position captured at bind time; the bookmark methods read the Doc at that
            // index of mfeed_data_list.
            holder.iv_bookmark_aur_padey.setOnClickListener {
                callforlogin(holder, position)
            }
        } else if (holder is AdViewHolder) {
            // Ad rows are only filled when the context is AurPadheyActivity, whose three flags
            // record which slots have already requested an ad.
            if (mContext is AurPadheyActivity) {
                // Ads are only shown once each at positions 2, 7 and 13
                if (!(position == 2 && !(mContext as AurPadheyActivity).is_top_adloaded || position == 7 && !(mContext as AurPadheyActivity).is_middle_adloaded || position == 13 && !(mContext as AurPadheyActivity).is_bottom_adloaded)) {
                    return
                }
                val ful_ad_cat = mfeed_data_list[position] as AdsBannerCategory
                // Clears views left from an earlier fill before a new ad is requested.
                holder.articleAds?.removeAllViews()
                val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                layoutParams.setMargins(5, 20, 5, 5)
                holder.articleAds.setPadding(0, 0, 0, 10)
                // The flags are set before the ad request, so a rebind during loading does not
                // request a second ad for the same slot.
                if (position == 2) {
                    (mContext as AurPadheyActivity).is_top_adloaded = true
                }
                if (position == 7) {
                    (mContext as AurPadheyActivity).is_middle_adloaded = true
                }
                if (position == 13) {
                    (mContext as AurPadheyActivity).is_bottom_adloaded = true
                }
                // Both callbacks are empty, so a load success or failure does not change the row.
                Helper.showAds300x250withCallBack(mContext, ful_ad_cat.adCode, object : AdLoadCallBack {
                    override fun adsLoaded(adView: PublisherAdView, status: Boolean) {
                    }
                }, object : AdFailedToLoadCallBack {
                    override fun adFailedToLoadCallBack(errorCode: Int) {}
                }, "NewsListing", mCategory.ad_bucket_value)
            }
        } else if (holder is OutBrainAdViewHolder) {
            // The Outbrain row is shown only when offline status, the ad-free preference and the
            // context type all allow it; otherwise the else branch hides its container.
            if (mContext is AurPadheyActivity && Helper.isConnected(mContext) && !Helper.getStringValuefromPrefs(mContext, "adfree").equals(Constants.AD_FREE_STATUS_EXISTING)) {
                holder.ll_ob_listing.visibility = View.VISIBLE
                if (mfeed_data_list[position] is OBRecommendation) {
                    val obRecommendation: OBRecommendation = mfeed_data_list[position] as OBRecommendation
                    // The activity's obRequest is needed below to register the text view with the
                    // Outbrain SDK.
                    if (obRecommendation != null && (mContext as AurPadheyActivity).obRequest != null) {
                        Picasso.get().load(obRecommendation.thumbnail?.url).into(holder.iv_ob_list)
                        holder.tv_ob_title.text = obRecommendation.content
                        holder.tv_ob_sourcename.text = obRecommendation.sourceName
                        // The disclosure icon appears only for paid recommendations that the SDK
                        // says should display it, and is hidden otherwise so recycled rows do not
                        // keep it.
                        if (obRecommendation.isPaid && obRecommendation.shouldDisplayDisclosureIcon()) {
                            holder.iv_obdisclosure.visibility = View.VISIBLE
                            Picasso.get().load(obRecommendation.disclosure?.iconUrl).into(holder.iv_obdisclosure)
                        } else {
                            holder.iv_obdisclosure.visibility = View.GONE
                        }
                        // Links this row's OBTextView to the request for the SDK's viewability
                        // tracking.
                        Outbrain.registerOBTextView(holder.obTextView, (mContext as AurPadheyActivity).obRequest)
                        holder.itemView.setOnClickListener { v ->
                            val url = Outbrain.getUrl(obRecommendation)
                            // Unpaid recommendations open in the in-app WebViewActivity with the
                            // URL and a coming_4mWebview flag; paid ones go to an external
                            // ACTION_VIEW intent.
                            if (!obRecommendation.isPaid) {
                                val intent_webview = Intent(mContext, WebViewActivity::class.java)
                                intent_webview.putExtra("url", url)
                                intent_webview.putExtra("coming_4mWebview", true)
                                mContext.startActivity(intent_webview)
                            } else {
                                mContext.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                            }
                        }
                        holder.iv_obdisclosure.setOnClickListener { v ->
                            val disclosure11: String
                            // Falls back to an empty string when there is no disclosure, and the
                            // click then does nothing.
                            disclosure11 = if (obRecommendation.disclosure != null) obRecommendation.disclosure.clickUrl else ""
                            if (obRecommendation.isPaid && disclosure11 != null && disclosure11.isNotEmpty()) {
                                mContext.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(disclosure11)))
                            }
                        }
                        holder.iv_oblogo.setOnClickListener { v ->
                            val Outbrainlogo = Outbrain.getOutbrainAboutURL()
                            if (Outbrainlogo != null && Outbrainlogo.isNotEmpty()) {
                                mContext.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(Outbrainlogo)))
                            }
                        }
                    }
                }
            } else {
                // Hides the whole Outbrain row when the conditions above fail.
                val holderob = holder
                holderob.ll_ob_listing.visibility = View.GONE
            }
        } else if (holder is ViewHolderTaboola) {

            // Each Taboola holder wraps one specific unit's view, so it is kept out of recycling
            // to stop that view from being rebound to a different Taboola position.
            var holdertbl = holder as ViewHolderTaboola;
            holdertbl.setIsRecyclable(false);

        }

    }

    /**
     * When offline it only shows a toast. Otherwise it hands the article-only list, the category,
     * the subcategory as JSON and the subbutton over through the DetailPageList singleton, and
     * puts only type and the index into the intent.
     */
    fun callforArticleDetails(subcategory: SubCategory, position: Int, mType: String, feed_list_without_ad: ArrayList<Doc>) {
        if (Helper.isConnected(mContext)) {
            DetailPageList.getInstance().setDocs(feed_list_without_ad)
            val intent = Intent(mContext, ArticleDetailActivity::class.java)
            intent.putExtra("type", mType)
            // position here is an index into feed_list_without_ad, not an adapter position.
            intent.putExtra("clickPostion", position)
            val gson = Gson()
            val json = gson.toJson(subcategory)
            DetailPageList.getInstance().setmSubcategory(json)
            DetailPageList.getInstance().setmCategory(mCategory)
            DetailPageList.getInstance().setSubbutton(msubbutton)
            mContext.startActivity(intent)

            // Marks the opened article read after the activity start is requested; a Doc with no
            // ID is not marked.
            if(!feed_list_without_ad[position].ID.isNullOrEmpty()){
                Helper.markArticleRead(mContext, feed_list_without_ad[position].ID);
            }
        } else {
            Toast.makeText(mContext, R.string.no_internet, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Views of an article row; the bind code reads these ids from item_aur_padey.
     */
    inner class AurpadeyListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var iv_news_aur_padey: AppCompatImageView = view.findViewById(R.id.iv_news_aur_padey)
        var tv_news_aur_padey_title: AppCompatTextView = view.findViewById(R.id.tv_news_aur_padey_title)
        var tv_datetime_aur_padey: AppCompatTextView = view.findViewById(R.id.tv_datetime_aur_padey)
        var iv_bookmark_aur_padey: AppCompatImageView = view.findViewById(R.id.iv_bookmark_aur_padey)
        var iv_share_aurpadey: AppCompatImageView = view.findViewById(R.id.iv_share_aurpadey)
        var rl_aurpadey: RelativeLayout = view.findViewById(R.id.rl_aurpadey)
    }

    /**
     * Only articleAds is used in binding, as the container the ad is placed into.
     */
    inner class AdViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var adContainer: LinearLayout = view.findViewById(R.id.list_ad_container)
        var tvAd: AppCompatTextView = view.findViewById(R.id.tv_advertisement)
        val articleAds: LinearLayout = view.findViewById(R.id.layout_listing_ad)
    }

    inner class OutBrainAdViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tv_ob_title: MontTextView = view.findViewById(R.id.tv_ob_title)
        var iv_ob_list: AppCompatImageView = view.findViewById(R.id.iv_ob_list)
        var tv_ob_sourcename: MontTextViewSmallBold = view.findViewById(R.id.tv_ob_sourcename)
        var obTextView: OBTextView = view.findViewById(R.id.obTextView)
        var iv_obdisclosure: AppCompatImageView = view.findViewById(R.id.iv_obdisclosure)
        var iv_oblogo: AppCompatImageView = view.findViewById(R.id.iv_oblogo)
        var ll_ob_listing: LinearLayout = view.findViewById(R.id.ll_ob_listing)
    }

    /**
     * The WebView is set up once when the holder is created, not on each bind. The connectivity
     * and ad-free checks therefore apply only at creation, and a recycled holder keeps whatever
     * page it loaded.
     */
    inner class MGIDAdViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var ad_mgid_list: WebView

        init {
            ad_mgid_list = view.findViewById(R.id.ad_mgid_list)
            val webSettings: WebSettings?
            if (Helper.isConnected(mContext) && !Helper.getStringValuefromPrefs(mContext, "adfree").equals(Constants.AD_FREE_STATUS_EXISTING)) {
                webSettings = ad_mgid_list.getSettings()
                // JavaScript is enabled before the bundled asset page is loaded.
                webSettings?.javaScriptEnabled = true
                ad_mgid_list.loadUrl("file:///android_asset/mgid_listing.html")
            }
        }
    }

    /**
     * A null Doc still sends the analytics event but shares nothing. With a YouTube ID the text
     * includes the video link; with an empty URL_TITLE it includes the article body; otherwise a
     * deep link is built instead of plain text.
     */
    fun shareArticle(movie: Doc?) {
        // Casts the context to Activity and force-unwraps the subcategory's contenttype before any
        // of the Doc checks run.
        Helper.sendEventNameToGA(mContext as Activity, "Share", "Article List", "Share", mSubcategory.contenttype!!)
        if (movie != null) {
            if (!movie.YOUTUBE_VIDEO_ID.isNullOrEmpty()) {
                // The pieces are joined with no separators: title, summary, YouTube watch URL,
                // promo text and store link.
                val shareBody = "${movie.TITLE}${if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(movie.SUMMARY, Html.FROM_HTML_MODE_COMPACT) else Html.fromHtml(movie.SUMMARY)}https://www.youtube.com/watch?v=${movie.YOUTUBE_VIDEO_ID}To Read More Download #1 Current Affairs App${if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(mContext.resources.getString(R.string.googleplay_url), Html.FROM_HTML_MODE_COMPACT) else Html.fromHtml(mContext.resources.getString(R.string.googleplay_url))}"
                val sharingIntent = Intent(Intent.ACTION_SEND)
                sharingIntent.type = "text/plain"
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Sub: " + movie.TITLE)
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
                mContext.startActivity(Intent.createChooser(sharingIntent, "Share this Article"))
            } else {
                if (TextUtils.isEmpty(movie.URL_TITLE)) {
                    // trimIndent strips the shared leading indentation, so the lines of the shared
                    // text start at the left edge.
                    val shareBody =
                            """
                    ${movie.TITLE}
                    ${Html.fromHtml(movie.BODY)}
                    
                    To Read More Download #1 Current Affairs App 
                    
                    ${Html.fromHtml(mContext?.resources?.getString(R.string.googleplay_url))}
                    """.trimIndent()
                    val sharingIntent = Intent(Intent.ACTION_SEND)
                    sharingIntent.type = "text/plain"
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Sub: " + movie.TITLE)
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
                    mContext.startActivity(Intent.createChooser(sharingIntent, "Share this Article"))
                } else {
                    // Builds a link from DEEP_LINK_URL and the Doc through Helper, which handles
                    // the sharing in this case.
                    Helper.buildDeepLink(mContext, DEEP_LINK_URL, movie)
                }
            }
        }
    }

    /**
     * The list reference is stored as given, so later changes to the caller's list show in this
     * adapter once it is notified.
     */
    init {
        this.mfeed_data_list = feed_data_list
        layoutInflater = LayoutInflater.from(context)
        mContext = context
        // May be null; addtoBookmark checks for this before it uses the database.
        appDatabase = AppDatabase.getInstance(mContext)
        mSubcategory = subcategory
        mType = type
        mCategory = category
        msubbutton = subbutton
    }

    /**
     * Reads the stored login JSON. If it is missing, or its email is empty, it starts
     * LoginActivity for result code 1234 on AurPadheyActivity. Otherwise it builds an add request,
     * which addremoveArticleBookmarkDetails uses for adding and ignores when removing.
     */
    fun callforlogin(holder: AurpadeyListViewHolder, position: Int) {
        val loginuser = Helper.getStringValuefromPrefs(mContext, Constants.LOGIN_USER_DATA)
        if (!loginuser.isNullOrEmpty()) {
            val gson = Gson()
            val model = gson.fromJson(loginuser, Login::class.java)
            if (!model.getmEmail().isNullOrEmpty()) {
                val doc = mfeed_data_list[position] as Doc
                // Image path order: a thumbnail on the image host, then a PATH on the image host,
                // then any non-empty thumbnail, then any non-empty PATH, else empty. A thumbnail
                // on another host with PATH on the image host picks PATH.
                var imgpath = ""
                if (doc.THUMBNAIL_PATH?.contains("img.news-site.example") == true) {
                    imgpath = doc.THUMBNAIL_PATH.toString()
                } else if (doc.PATH?.contains("img.news-site.example") == true) {
                    imgpath = doc.PATH.toString()
                } else if (!doc.THUMBNAIL_PATH.isNullOrEmpty()) {
                    imgpath = doc.THUMBNAIL_PATH.toString()
                } else if (!doc.PATH.isNullOrEmpty()) {
                    imgpath = doc.PATH.toString()
                }
                // Whichever branch runs, LANGUAGE_ID ends equal to the preferred_language value as
                // a string. For example "3" with preference 1 becomes "1", and so does "2". The
                // change is written to the Doc in the list.
                var validate_language_id = false

                if (!doc.LANGUAGE_ID.isNullOrEmpty() && doc.LANGUAGE_ID == "1" || doc.LANGUAGE_ID == "2") {
                    validate_language_id = true
                }

                if (!validate_language_id) {
                    doc.LANGUAGE_ID = Helper.getIntValueFromPrefs(mContext, "preferred_language").toString()
                } else {
                    if (doc.LANGUAGE_ID != Helper.getIntValueFromPrefs(mContext, "preferred_language").toString()) {
                        doc.LANGUAGE_ID = Helper.getIntValueFromPrefs(mContext, "preferred_language").toString()
                    }
                }

                // Returns silently, without a message or a request, if any field the request needs
                // is null.
                if (model.getUserID() == null || doc.ID == null || doc.LANGUAGE_ID == null || doc.TITLE == null) {
                    return
                }
                // The section is fixed as "article_doc_type" and mType is sent as the bookmark
                // type.
                val callforaddremove = ArticleBookmarkAddRequest("article_doc_type", model.getmEmail()!!, model.getUserID()!!, doc.ID!!, doc.LANGUAGE_ID!!, imgpath, doc.TITLE!!, mType)
                addremoveArticleBookmarkDetails(callforaddremove,model,holder,position)
            } else {
                val intent = Intent(mContext, LoginActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                (mContext as AurPadheyActivity).startActivityForResult(intent, 1234)
            }
        } else {
            val intent = Intent(mContext, LoginActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            (mContext as AurPadheyActivity).startActivityForResult(intent, 1234)
        }
    }

    /**
     * Toggles a bookmark in the local database only. If rows exist for the ID it deletes them and
     * shows the outline icon. Otherwise it needs a non-empty SUMMARY and a false limit check
     * before it inserts. Any exception is caught and ends the method quietly.
     */
    fun addtoBookmark(holder: AurpadeyListViewHolder, position: Int) {
        try {
            val doc : Doc= mfeed_data_list[position] as Doc
            // Runs the status query twice; a non-empty result means the article is already
            // bookmarked locally.
            if (appDatabase != null && appDatabase?.getBookMarksDao() != null && appDatabase?.getBookMarksDao()?.checkBookMarkStatus(doc.ID) != null && appDatabase?.getBookMarksDao()?.checkBookMarkStatus(doc.ID)?.size!! > 0) {
                holder.iv_bookmark_aur_padey?.setImageDrawable(ResourcesCompat.getDrawable(mContext.resources, R.drawable.ic_bookmark, null))
                DBHelper.deleteBookMarkArticle(mContext, doc)
                var bookmark_removed = ""
                val resources: Resources = mContext.getResources()
                if (resources != null) bookmark_removed = resources.getString(R.string.bookmark_removed_successfully)
                MyToast.getToast(mContext , bookmark_removed)

                doc.isBookmark = false
            } else {
                if(!doc.SUMMARY.isNullOrEmpty()){
                        // A true result shows the limit message and nothing is inserted.
                        if (DBHelper.getBookMarkTotalRows(mContext, "article_doc_type")) {
                            var bookmark = ""
                            val resources: Resources = mContext.getResources()
                            if (resources != null) bookmark = resources.getString(R.string.max_limit_bookmark_crossed)
                            MyToast.getToast(mContext , bookmark)
                        } else {
                            holder.iv_bookmark_aur_padey?.setImageDrawable(ResourcesCompat.getDrawable(mContext.resources, R.drawable.ic_bookmark_red, null))
                            // doc_type is set before the insert so the stored row carries the
                            // article section.
                            doc.doc_type = "article_doc_type"
                            DBHelper.insertBookMarkRow(mContext, doc, "article_doc_type")
                            var bookmark_saved = ""
                            val resources: Resources = mContext.getResources()
                            if (resources != null) bookmark_saved = resources.getString(R.string.bookmark_saved_successfully)
                            MyToast.getToast(mContext, bookmark_saved)

                            doc.isBookmark = true
                    }
                }else{
                    var wait_for_news_load = ""
                    val resources: Resources = mContext.getResources()
                    if (resources != null) wait_for_news_load = resources.getString(R.string.wait_for_news_load)
                    MyToast.getToast(mContext , wait_for_news_load)
                }
                }
        } catch (e: Exception) {
        }
    }

    /**
     * Picks add or remove from the local bookmark file. A missing file means add with empty
     * content; a missing or empty ID with the file present does nothing. It returns quietly when
     * offline or when no service can be built, and exceptions are caught.
     */
    fun addremoveArticleBookmarkDetails(bookmark_request: ArticleBookmarkAddRequest, model: Login,holder: AurpadeyListViewHolder, position: Int) {
        try {
            if (!Utils.isInternetAvailable(mContext)) {
                return
            }

            var service: NetworkService? = null
            // The service exists only when the home JSON supplies a base URL; it is null otherwise
            // and no request is sent.
            service = MainActivity.mHomeJSON?.items?.base_url_testchampion?.let { RestHttpApiClient.getClient(it).create(NetworkService::class.java) }

            val doc = mfeed_data_list[position] as Doc

            if (ApplicationUtil.fileExists(mContext, "cahindibookmarks.txt")) {
                val bookmarkfile = ApplicationUtil.readFile(mContext, "cahindibookmarks.txt")

                // Not yet bookmarked: add it
                if (doc.ID != null && doc.ID!!.isNotEmpty()) {
                    // The file's JSON is parsed and the ID is matched against each bookmark's ID.
                    if (bookmarkfile == null || bookmarkfile.isEmpty() || !ApplicationUtil.isArticleBookmarked(bookmarkfile, doc.ID!!)) {
                        if (service != null) {
                            callforAddBookmark(service, bookmark_request, bookmarkfile,holder,position)
                        }

                        // Returning here keeps the remove branch below from also running for the
                        // same tap.
                        return
                    }

                }

                // Reached only when the ID is already in the file, so this branch sends a remove
                // request.
                if (doc.ID != null && doc.ID!!.isNotEmpty()) {
                    if (bookmarkfile != null && bookmarkfile.isNotEmpty() && ApplicationUtil.isArticleBookmarked(bookmarkfile, doc.ID!!)) {
                        if (service != null) {

                            // Uses the delete endpoint from the home JSON, or an empty string when
                            // none is configured.
                            var delete_bookmark = if (MainActivity.mHomeJSON?.items?.delete_bookmark != null && MainActivity.mHomeJSON?.items?.delete_bookmark!!.isNotEmpty()) MainActivity.mHomeJSON?.items?.delete_bookmark!! else ""

                            var validate_language_id = false
                            // Same normalisation as in callforlogin: LANGUAGE_ID ends as the
                            // preferred_language value.
                            if (!doc.LANGUAGE_ID.isNullOrEmpty() && doc.LANGUAGE_ID == "1" || doc.LANGUAGE_ID == "2") {
                                validate_language_id = true
                            }

                            if (!validate_language_id) {
                                doc.LANGUAGE_ID = Helper.getIntValueFromPrefs(mContext, "preferred_language").toString()
                            } else {
                                if (doc.LANGUAGE_ID != Helper.getIntValueFromPrefs(mContext, "preferred_language").toString()) {
                                    doc.LANGUAGE_ID = Helper.getIntValueFromPrefs(mContext, "preferred_language").toString()
                                }
                            }

                      if (!doc.ID.isNullOrEmpty() && !doc.LANGUAGE_ID.isNullOrEmpty()) {

                            // The force-unwraps hold because callforlogin already checked that the
                            // email is non-empty and the user ID is non-null.
                            val removerequest = BookmarkRemoveRequest(doc.ID!!, model.getmEmail()!!, model.getUserID()!!, doc.LANGUAGE_ID!!)
                             var list: MutableList<BookmarkRemoveRequest> = ArrayList()
                            list.add(removerequest)
                           var gson = Gson()
                           // The request body is a JSON array holding one remove request.
                           var jsonString = gson.toJson(list)

                        // The request runs on the IO scheduler and its result is handled on the
                        // main thread; the doOn hooks are empty and errors go to
                        // ProviderUtitlity.onErrorLog.
                        service.removeBookmark(delete_bookmark, jsonString)?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.doOnSubscribe { disposable: Disposable? ->
                        }?.doOnComplete { }?.doOnError { throwable: Throwable? -> }?.subscribe(Consumer { success: BookmarkSuccess? ->
                            if (success != null) {
                                try {
                                    // Only a reply whose message contains "Successfully" changes
                                    // local state; any other reply leaves the file, icon and Doc
                                    // unchanged.
                                    if (success.message != null && success.message!!.isNotEmpty() && success.message!!.contains("Successfully")) {

                                        // The file is read again here so that changes made while
                                        // the request was pending are kept.
                                        var bookmarkListResponse: ArticleBookmarkListResponse? = gson.fromJson(ApplicationUtil.readFile(mContext, "cahindibookmarks.txt"), ArticleBookmarkListResponse::class.java)

                                        // For each ID removed, deletes the first matching bookmark
                                        // and breaks, so removeAt never shifts indices under a
                                        // running loop. With bookmarks [A, B, C] and a request for
                                        // B, only index 1 is removed.
                                        if (list.isNotEmpty() && bookmarkListResponse?.bookmarks != null && bookmarkListResponse?.bookmarks!!.isNotEmpty()) {
                                            for (j in list.indices) {
                                                for (i in 0..bookmarkListResponse?.bookmarks?.size!! - 1) {
                                                    if (bookmarkListResponse?.bookmarks!!.get(i)?.ID == list.get(j).ID) {
                                                        bookmarkListResponse.bookmarks?.removeAt(i);
                                                        break;
                                                    }
                                                }
                                            }

                                        }
                                        Helper.savejsonfile(mContext, gson.toJson(bookmarkListResponse), "cahindibookmarks.txt")
                                        // The icon is changed only if the holder still shows this
                                        // same Doc; a recycled holder showing another item is left
                                        // alone, while the Doc flag below still updates for the
                                        // next bind.
                                        if (mfeed_data_list.getOrNull(holder.adapterPosition) === doc)
                                            holder.iv_bookmark_aur_padey?.setImageDrawable(ResourcesCompat.getDrawable(mContext.resources, R.drawable.ic_bookmark, null))
                                        var bookmark_removed = ""
                                        val resources: Resources = mContext.getResources()
                                        if (resources != null) bookmark_removed = resources.getString(R.string.bookmark_removed_successfully)
                                        MyToast.getToast(mContext , bookmark_removed)

                                        doc.isBookmark = false
                                        doc.doc_type = "article_doc_type"
                                    }
                                } catch (e: Exception) {
                                }
                            }
                        }, ProviderUtitlity.onErrorLog())
                   }
                    }
                }
                }

            } else {
                // No bookmark file yet, so the article cannot be bookmarked locally and an add
                // request is sent with empty file content.
                if (service != null) {
                    callforAddBookmark(service, bookmark_request,"",holder,position)
                }
            }
        } catch (e: Exception) {
        }
    }

/**
 * Adds the bookmark on the server. Only after a reply containing "Successfully" does it update the
 * local file, icon and Doc. fileContent is the file text read before the request; the file is
 * read again when the reply comes.
 */
fun callforAddBookmark(networkService: NetworkService, bookmark_request: ArticleBookmarkAddRequest, fileContent: String?,holder: AurpadeyListViewHolder, position: Int) {
    // Uses the add endpoint from the home JSON, or an empty string when none is configured.
    val addbookmarkUrl = if (MainActivity.mHomeJSON?.items?.add_bookmark != null && MainActivity.mHomeJSON?.items?.add_bookmark!!.isNotEmpty()) MainActivity.mHomeJSON?.items?.add_bookmark!! else ""
    val gson = Gson()
    val jsonString = gson.toJson(bookmark_request)
    // Captured when the request is sent, so the response updates the Doc that was tapped even if
    // the rows have since been rebound.
    val requestDoc = mfeed_data_list[position] as Doc
    networkService.addBookmark(addbookmarkUrl, jsonString)?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.doOnSubscribe { disposable: Disposable? ->
    }?.doOnComplete { }?.doOnError { throwable: Throwable? -> }?.subscribe(Consumer { success: BookmarkSuccess? ->
        if (success != null) {
            try {
                if (success.message != null && success.message!!.isNotEmpty() && success.message!!.contains("Successfully")) {

                    // The local entry copies the request's section, ID, language, image path,
                    // title and type.
                    val bookmarkData = Bookmark(bookmark_request.BOOKMARK_SECTION,bookmark_request.ID,bookmark_request.LANGUAGE_ID,bookmark_request.THUMBNAIL_PATH,bookmark_request.TITLE,bookmark_request.TYPE)

                    var bookmarkListResponse: ArticleBookmarkListResponse? = null
                    // The file is read again here so bookmarks saved while this request was pending are kept.
                    val latestContent = ApplicationUtil.readFile(mContext, "cahindibookmarks.txt")
                    // With no stored bookmarks a new list holding only this entry is created;
                    // otherwise the entry is inserted at index 0, so the newest bookmark comes
                    // first.
                    if (latestContent.isNullOrEmpty()) {
                        var bookmarks = ArrayList<Bookmark>()
                        bookmarks.add(bookmarkData)
                        bookmarkListResponse = ArticleBookmarkListResponse(bookmarks)
                    } else {
                        bookmarkListResponse = gson.fromJson(latestContent, ArticleBookmarkListResponse::class.java)
                        bookmarkListResponse?.bookmarks?.add(0,bookmarkData)
                    }

                    Helper.savejsonfile(mContext,gson.toJson(bookmarkListResponse),"cahindibookmarks.txt")
                    // Identity check as in the remove path: only a holder still bound to
                    // requestDoc gets the filled icon.
                    if (mfeed_data_list.getOrNull(holder.adapterPosition) === requestDoc) {
                        holder.iv_bookmark_aur_padey?.setImageDrawable(ResourcesCompat.getDrawable(mContext.resources, R.drawable.ic_bookmark_red, null))
                    }
                    var bookmark_saved = ""
                    val resources: Resources? = mContext.getResources()
                    if (resources != null) {
                        bookmark_saved = resources.getString(R.string.bookmark_saved_successfully)
                    }
                    MyToast.getToast(mContext, bookmark_saved)
                    // The item captured when the request was made is updated once the
                    // response arrives on the main thread.
                    val doc = requestDoc
                    doc.isBookmark = true
                    doc.doc_type = "article_doc_type"
                }
            } catch (e: Exception) {
            }
        }
    }, ProviderUtitlity.onErrorLog())
}

    /**
     * Holds the Taboola unit's own view, so it needs no view lookups; a null view fails at
     * construction.
     */
    inner class ViewHolderTaboola(view: View?) : RecyclerView.ViewHolder(view!!)
}
