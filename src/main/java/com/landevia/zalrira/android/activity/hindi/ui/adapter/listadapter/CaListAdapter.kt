/*
 * A RecyclerView adapter that shows one subcategory's feed, a mixed list of Doc articles and
 * AdsBannerCategory ad slots, inside a CaFragment whose parent must be a HomeCaFragment.
 * getItemViewType picks a row type from each item's class, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills it. Article rows show an image, HTML title and
 * summary, a read or unread colour, and either a read-more row or a quiz row, and their clicks
 * lead to callforArticleDetails or callforQuizDetails. Ad rows request a banner only at positions
 * 5 and 11, until one has loaded there. The loaded views are kept in loadedAdViews and the
 * is_top_adloaded and is_bottom_adloaded flags, which the bind code and the ad callback share.
 */
package com.landevia.zalrira.android.activity.hindi.ui.adapter.listadapter

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.doubleclick.PublisherAdView
import com.google.gson.Gson
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.data.appinterface.AdFailedToLoadCallBack
import com.landevia.zalrira.android.activity.hindi.data.appinterface.AdLoadCallBack
import com.landevia.zalrira.android.activity.hindi.data.model.DetailPageList
import com.landevia.zalrira.android.activity.hindi.data.model.Login
import com.landevia.zalrira.android.activity.hindi.data.model.ads.AdsBannerCategory
import com.landevia.zalrira.android.activity.hindi.data.model.feed.Doc
import com.landevia.zalrira.android.activity.hindi.data.model.home.Category
import com.landevia.zalrira.android.activity.hindi.data.model.home.SubCategory
import com.landevia.zalrira.android.activity.hindi.database.AppDatabase
import com.landevia.zalrira.android.activity.hindi.ui.activity.ArticleDetailActivity
import com.landevia.zalrira.android.activity.hindi.ui.activity.LoginActivity
import com.landevia.zalrira.android.activity.hindi.ui.activity.MainActivity
import com.landevia.zalrira.android.activity.hindi.ui.activity.QuizDetailActivity
import com.landevia.zalrira.android.activity.hindi.ui.fragment.CaFragment
import com.landevia.zalrira.android.activity.hindi.ui.fragment.HomeCaFragment
import com.landevia.zalrira.android.activity.hindi.utility.ApplicationUtil
import com.landevia.zalrira.android.activity.hindi.utility.Constants
import com.landevia.zalrira.android.activity.hindi.utility.Helper
import com.squareup.picasso.Picasso

import java.util.ArrayList

/**
 * The adapter reads the caller's list by position on every call, so the list's order and contents
 * decide row types, ad slot positions and click targets.
 */
class CaListAdapter (context: Context,
                                  feed_data_list: ArrayList<Any>,  subCategory: SubCategory,
                                     category: Category, fragment: CaFragment) :
    RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {
    /**
     * This is the same ArrayList object the caller passed in, not a copy; getItemCount asserts it
     * is non-null.
     */
    private var mfeed_data_list: ArrayList<Any>? = feed_data_list
    /**
     * These two values are the only row types getItemViewType returns, and onCreateViewHolder
     * switches on them.
     */
    private val VIEW_LIST_ARTICLE = 1
    private val VIEW_LIST_ADS = 2
    private val layoutInflater = LayoutInflater.from(context)
    private val mContext: Context
    private val mSubCategory:SubCategory
    private val mCategory: Category
    var appDatabase:AppDatabase?
    var is_top_adloaded :Boolean = false
    private val mfragment: CaFragment
    var is_bottom_adloaded :Boolean = false
    /** The loaded ad of each slot, shown again when the slot is bound to another holder. */
    private val loadedAdViews = HashMap<Int, PublisherAdView>()
    init {
        mContext = context
        mCategory=category
        mSubCategory=subCategory
        mfragment=fragment
        appDatabase=AppDatabase.getInstance(context)
    }
    /**
     * A viewType of 1 inflates an article row and 2 an ad row; any other value throws a
     * NullPointerException.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        return  if (viewType==VIEW_LIST_ARTICLE) {
            val view = LayoutInflater.from(parent.context).inflate( R.layout.item_ca_list_adapter, parent, false)

            return CAListViewHolder(
                view
            )
        } else if(viewType==VIEW_LIST_ADS) {
            val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.ca_news_listing_ads, parent, false)
          return AdViewHolder(
              view
            )
        }else {

            throw NullPointerException()
        }

    }

    override fun getItemCount(): Int {
        return mfeed_data_list!!.size
    }
    /**
     * An item that is neither a Doc nor an AdsBannerCategory falls back to 1, the article type.
     */
    override fun getItemViewType(position: Int): Int {
        return if(mfeed_data_list?.get(position) is Doc){
            VIEW_LIST_ARTICLE
        }else if(mfeed_data_list?.get(position) is AdsBannerCategory){
            VIEW_LIST_ADS
        }else
        {
            1
        }
    }

    /**
     * Article and ad rows are handled in separate branches. Every field is set or cleared on every
     * bind, so a recycled holder keeps nothing from its previous row.
     */
    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        if (holder is CAListViewHolder) {
            val feed_item = mfeed_data_list!!.get(position) as Doc

            val path: String? =feed_item.PATH
            if (!path.isNullOrEmpty()) {
                Picasso.get().load(
                    path!!.replace("www.newsportal.example", "img.newsportal.example"),
                ).placeholder(R.drawable.jagranjosh_logo).into(holder.iv_ca_article)
            } else {
                // Cancelling the pending request stops an earlier row's image from arriving later
                // in this recycled ImageView.
                Picasso.get().cancelRequest(holder.iv_ca_article)
                holder.iv_ca_article.setImageResource(R.drawable.jagranjosh_logo)
            }

            val title: String? =feed_item.TITLE
            if (!title.isNullOrEmpty()) {
                // The two-argument Html.fromHtml exists from API 24 (N) on, so older devices use
                // the one-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    holder.tv_title_ca.setText(Html.fromHtml(title,Html.FROM_HTML_MODE_LEGACY))
                } else {
                    holder.tv_title_ca.setText(Html.fromHtml(title))
                }
            } else {
                holder.tv_title_ca.text = ""
            }

            val summary: String? =feed_item.SUMMARY
            if (!summary.isNullOrEmpty()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    holder.tv_summary_ca.setText(Html.fromHtml(summary,Html.FROM_HTML_MODE_LEGACY))
                } else {
                    holder.tv_summary_ca.setText(Html.fromHtml(summary))
                }
            } else {
                holder.tv_summary_ca.text = ""
            }

            // articles whose id is stored in the read-list file are shown dimmed
            val itemcolor= if(ApplicationUtil.fileExists(mContext,"cahindireadunreadfile.txt"))
            {

                // The file holds comma-separated article ids, and the match is on whole tokens.
                // With "12,345" and an ID of "345" the row is dimmed, but an ID of "34" does not
                // match.
                val uniqueArticleIds=ApplicationUtil.readFile(mContext,"cahindireadunreadfile.txt")
                 if (!uniqueArticleIds.isNullOrEmpty() && !feed_item!!.ID.isNullOrEmpty() && uniqueArticleIds!!.split(",").contains(feed_item!!.ID!!)) {
                     R.color.md_readunread
                 }
                 else{
                     R.color.md_grey_900

                 }

            }
            else
            {
                R.color.md_grey_900
            }
            // One colour is applied to all four text views, so the title, summary and both date
            // fields dim together.
            holder.tv_title_ca.setTextColor(ContextCompat.getColor(mContext,itemcolor))
            holder.tv_summary_ca.setTextColor(ContextCompat.getColor(mContext,itemcolor))
            holder.tv_time_ca.setTextColor(ContextCompat.getColor(mContext,itemcolor))
            holder.tv_time_ca_quiz.setTextColor(ContextCompat.getColor(mContext,itemcolor))

            // Only the first row of the sub-tab on screen (the resumed one) updates the parent's
            // bookmark icon and the fragment's current index. This needs the parent fragment to be
            // a HomeCaFragment with a created view, otherwise the cast or the assertion throws.
            if(position==0 && mfragment.isResumed)
            {

                mfragment.current_index=position
                (mfragment.parentFragment as HomeCaFragment).view!!.findViewById<AppCompatImageView>(
                    R.id.iv_bookmark)?.let {
                    // The header icon shows the red bookmark when this first article is
                    // bookmarked, and the plain one otherwise.
                    if (feed_item.isBookmark) {
                        it.setImageDrawable(ResourcesCompat.getDrawable(mContext.resources,R.drawable.ic_bookmark_red,null))
                    }
                    else
                    {
                        it.setImageDrawable(ResourcesCompat.getDrawable(mContext.resources,R.drawable.ic_bookmark,null))
                    }
                }

            }

            val quiz_id: String? =feed_item.QUIZ_ID

            // An article with no quiz id shows the read-more row with its date in tv_time_ca. A
            // quiz article shows the play-quiz row with its date in tv_time_ca_quiz. Both
            // visibilities are set in each case so a recycled row flips correctly.
            if (quiz_id.isNullOrEmpty()) {
                holder.rl_read_more_ca_list.visibility = View.VISIBLE
                holder.rl_play_quiz.visibility = View.GONE
                val publish_date: String? =feed_item!!.PUBLISH_DATE
                if (!publish_date.isNullOrEmpty()) {
                    holder.tv_time_ca.setText(Helper.convertDate(feed_item!!.PUBLISH_DATE))
                } else {
                    holder.tv_time_ca.text = ""
                }
            }
            else
            {
                holder.rl_read_more_ca_list.visibility = View.GONE
                holder.rl_play_quiz.visibility = View.VISIBLE
                val publish_date: String? =feed_item!!.PUBLISH_DATE
                if (!publish_date.isNullOrEmpty()) {
                    holder.tv_time_ca_quiz.setText(Helper.convertDate(feed_item!!.PUBLISH_DATE))
                } else {
                    holder.tv_time_ca_quiz.text = ""
                }
            }

            // The detail screen receives only the articles, so the click index is recounted
            // without ads. For example, with Doc items at positions 0 to 4, an ad at 5 and a Doc
            // at 6, tapping position 6 counts five earlier Docs and passes index 5. The position
            // is captured at bind time.
            holder.tv_readmore_ca.setOnClickListener {
                try {
                    // position among articles only, ads are skipped
                    val feed_list_without_ad=ArrayList<Doc>()
                    var readmore_position=0
                    for(i in 0..mfeed_data_list!!.size-1)
                    {

                        if(mfeed_data_list!!.get(i) is Doc) {
                            feed_list_without_ad.add(mfeed_data_list!!.get(i) as Doc)
                            if(i<position)
                                readmore_position++
                        }

                    }
                    callforArticleDetails(mSubCategory, readmore_position, feed_list_without_ad)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Tapping the whole card does the same as tapping read more: it builds the
            // article-only list and its index.
            holder.rl_ca_article.setOnClickListener {
                try {
                    val feed_list_without_ad=ArrayList<Doc>()
                    var readmore_position=0
                    for(i in 0..mfeed_data_list!!.size-1)
                    {

                        if(mfeed_data_list!!.get(i) is Doc) {
                            feed_list_without_ad.add(mfeed_data_list!!.get(i) as Doc)
                            if(i<position)
                                readmore_position++
                        }

                    }
                    callforArticleDetails(mSubCategory, readmore_position, feed_list_without_ad)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // The quiz opens only when the article has both a quiz id and a title. The document
            // type is passed through so callforQuizDetails can tag general-knowledge quizzes.
            holder.tv_start_quiz.setOnClickListener {
                if (mSubCategory != null) {
                    val start_quiz_id: String? = feed_item.QUIZ_ID
                    if (!start_quiz_id.isNullOrEmpty()) {
                        if (!feed_item.TITLE.isNullOrEmpty()) {
                            var doc_type = feed_item.type
                            // An item without an id opens its quiz too, and is not marked read.
                            callforQuizDetails(mSubCategory, start_quiz_id!!, feed_item.TITLE!!, feed_item.ID ?: "", doc_type)

                        }
                    }

                }
            }
        }
        else if(holder is AdViewHolder){
            (mfragment.parentFragment as HomeCaFragment).mcategory
            // Only the ad slots at positions 5 and 11 request an ad, and only until one has loaded
            // there. Other binds show the slot's loaded ad, or none.
            if ((position == 5 && !is_top_adloaded) || (position == 11 && !is_bottom_adloaded)) {

                // Only the item at a requesting slot is cast; the slot's adCode selects the ad to
                // request.
                val category = mfeed_data_list!!.get(position) as AdsBannerCategory
                holder?.articleAds?.removeAllViews()
                val buttonLayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                buttonLayoutParams.setMargins(5, 20, 5, 5)
                val padding = 10
                holder?.articleAds?.setPadding(0, 0, 0, padding)
                val ad_code = category?.adCode
                // The request also passes the "NewsListing" label and the category's
                // ad_bucket_value. The result arrives later through the callback objects below,
                // not as a return value.
                Helper.showAds300x250withCallBack(mContext,ad_code,object : AdLoadCallBack {
                        override fun adsLoaded(adView: PublisherAdView, status: Boolean) {
                            // A holder can be rebound to another position before the ad arrives.
                            // In that case the ad is dropped, the flag stays false and no view is
                            // cached, so the slot requests again on its next bind.
                            if (holder.adapterPosition != position) return
                            (holder as AdViewHolder).articleAds.removeAllViews()
                            try {
                                if (position == 5) {
                                    is_top_adloaded = true
                                }
                                if (position == 11) {
                                    is_bottom_adloaded = true
                                }
                                // The view is cached under its position, so later binds of slot 5
                                // or 11 on any holder show this same ad view.
                                loadedAdViews[position] = adView
                                holder.articleAds.addView(adView)
                                holder.articleAds.visibility = View.VISIBLE
                                holder.adContainer.visibility = View.VISIBLE
                                holder.tvAd.visibility = View.VISIBLE
                            } catch (e: Exception) {

                            }
                        }
                    }, object : AdFailedToLoadCallBack {
                        // A failure changes nothing. The flag stays false, so the next bind of
                        // that slot sends a new request.
                        override fun adFailedToLoadCallBack(errorCode: Int) {


                        }
                    }, "NewsListing", mCategory.ad_bucket_value)
            } else {
                // This branch handles binds of slots 5 and 11 after their ad has loaded, and every
                // other ad position. Positions other than 5 and 11 have no cached view and stay
                // empty.
                holder.articleAds.removeAllViews()
                val cachedAd = loadedAdViews[position]
                if (cachedAd != null) {
                    (cachedAd.parent as? ViewGroup)?.removeView(cachedAd)
                    holder.articleAds.addView(cachedAd)
                    holder.articleAds.visibility = View.VISIBLE
                    holder.adContainer.visibility = View.VISIBLE
                    holder.tvAd.visibility = View.VISIBLE
                }
            }



            }
    }

    /**
     * This method works only when the device is online. It puts the article-only list, the field
     * mSubCategory as JSON and the category into the DetailPageList singleton for the detail
     * screen. The intent itself carries just the type from the subcategory parameter and the index
     * under the key "clickPostion".
     */
    fun callforArticleDetails(
        subcategory: SubCategory,
        position: Int,
        feed_list_without_ad: ArrayList<Doc>
    ) {
        if (mContext != null && Helper.isConnected(mContext)) {
            DetailPageList.getInstance().docs = feed_list_without_ad
            val intent = Intent(mContext, ArticleDetailActivity::class.java)
            DetailPageList.getInstance().setmSubcategory(Gson().toJson(mSubCategory))
            DetailPageList.getInstance().setmCategory(mCategory)
            intent.putExtra("type", subcategory.type)
            intent.putExtra("clickPostion", position)
            mContext.startActivity(intent)
            // The position indexes the article-only list, not the adapter list. That article is
            // marked read after the detail screen is started, and only if it has an id.
            val feedlistitem = feed_list_without_ad[position]
            if(!feedlistitem?.ID.isNullOrEmpty())
            {
                Helper.markArticleRead(mContext,feedlistitem?.ID)

            }


        } else {
            // When offline, nothing is stored or opened; only the no-internet toast is shown.
            Toast.makeText(mContext, R.string.no_internet, Toast.LENGTH_SHORT).show()
        }
    }
    /**
     * A quiz opens only for a user whose stored LOGIN_USER_DATA JSON parses to a Login with a
     * non-empty email. Missing prefs and a blank email both lead to the login screen.
     */
    fun callforQuizDetails(
        subcategory: SubCategory, testid: String,
        title:String,ID:String,doc_type:String?
    ) {
        when {
            mContext != null -> {
                val userdata =
                    Helper.getStringValuefromPrefs(mContext, Constants.LOGIN_USER_DATA)
                if (!userdata.isNullOrEmpty()) {
                    val `object`: Login =
                        Gson().fromJson(userdata, Login::class.java)

                    if (!TextUtils.isEmpty(`object`.getmEmail())) {

                        val intent = Intent(mContext, QuizDetailActivity::class.java)
                        // The category travels as a Parcelable, while the subcategory travels as a
                        // JSON string.
                        intent.putExtra("category", mCategory as Parcelable)
                        intent.putExtra("subcategory", Gson().toJson(subcategory))
                        intent.putExtra("quizid", testid)
                        intent.putExtra("title", title)
                        intent.putExtra("type", subcategory.type)
                        intent.putExtra("quiz_type", "article_quiz")
                        // Documents of type "gk" or "gkbycategory" also get ga_quiz_type
                        // "article_quiz_gk"; other types get no such extra.
                        if (!doc_type.isNullOrEmpty() &&(doc_type=="gk" || doc_type=="gkbycategory")) {
                            intent.putExtra(
                                "ga_quiz_type",
                                "article_quiz_gk"
                            )
                        }

                        mContext.startActivity(intent)
                        // An empty ID, passed when the article had none, opens the quiz without
                        // marking anything read.
                        if(ID.isNotEmpty())
                        Helper.markArticleRead(mContext,ID)
                    } else {
                        // When hosted by MainActivity, login starts for a result with request code
                        // 1234, so the result returns to that activity. Any other context starts
                        // login with "comingfrom" set to "refresh_home".
                        if (mContext is MainActivity ) {
                            val loginintent =
                                Intent(mContext, LoginActivity::class.java)
                            loginintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            mContext.startActivityForResult(
                                loginintent,
                                1234
                            )
                        } else {
                            val loginintent =
                                Intent(mContext, LoginActivity::class.java)
                            loginintent.putExtra("comingfrom", "refresh_home")
                            loginintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            mContext.startActivity(loginintent)
                        }
                    }
                } else {
                    // With no stored user data at all, the same two login routes are taken as for
                    // a blank email.
                    if (mContext is MainActivity ) {
                        val loginintent =
                            Intent(mContext, LoginActivity::class.java)
                        loginintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        mContext.startActivityForResult(
                            loginintent,
                            1234
                        )
                    } else {
                        val loginintent =
                            Intent(mContext, LoginActivity::class.java)
                        loginintent.putExtra("comingfrom", "refresh_home")
                        loginintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        mContext.startActivity(loginintent)
                    }
                }
            }
        }
    }
    /**
     * Looks up the article row's views once per holder, so each bind only sets them.
     */
    inner class CAListViewHolder(view: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {
        var cv_image_ca:CardView=view.findViewById(R.id.cv_image_ca)
        var iv_ca_article:AppCompatImageView =view.findViewById(R.id.iv_ca_article)
        var tv_title_ca:AppCompatTextView =view.findViewById(R.id.tv_title_ca)
        var tv_summary_ca:AppCompatTextView =view.findViewById(R.id.tv_summary_ca)
        var tv_time_ca:AppCompatTextView =view.findViewById(R.id.tv_time_ca)
        var tv_time_ca_quiz:AppCompatTextView =view.findViewById(R.id.tv_time_ca_quiz)
        var tv_start_quiz:AppCompatTextView =view.findViewById(R.id.tv_start_quiz)
        var rl_play_quiz:RelativeLayout =view.findViewById(R.id.rl_play_quiz)
        var rl_read_more_ca_list:RelativeLayout =view.findViewById(R.id.rl_read_more_ca_list)
        var rl_ca_article:RelativeLayout =view.findViewById(R.id.rl_ca_article)
        var tv_readmore_ca:AppCompatTextView =view.findViewById(R.id.tv_readmore_ca)



    }
    /**
     * articleAds receives the ad view itself. adContainer and tvAd are made visible whenever an ad
     * is attached.
     */
    inner class AdViewHolder(view: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {
        var adContainer: LinearLayout
        var tvAd: androidx.appcompat.widget.AppCompatTextView
        val articleAds: LinearLayout
        init {
            adContainer = view.findViewById(R.id.list_ad_container)
            tvAd = view.findViewById(R.id.tv_advertisement)
            articleAds = view.findViewById(R.id.layout_listing_ad)

        }
    }
}
