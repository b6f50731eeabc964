/*
 * Builds a mixed list for one quiz category in which each entry of homeList is a SubCategory or an
 * AdsBannerCategory. getItemViewType maps each entry to one of four row kinds: a grid of
 * sub-buttons, a live-quiz banner, a nested quiz list with a view-all action, or a banner ad.
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it, giving nested
 * rows their own child adapters built from lists on the SubCategory. Labels are chosen on each
 * bind from the "preferred_language" int preference. Ad rows share load flags with the hosting
 * MainActivity, so each of the two ad slots is requested once.
 */
package com.landevia.zalrira.android.activity.hindi.ui.adapter.listadapter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.doubleclick.PublisherAdView
import com.google.gson.Gson
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.data.appinterface.AdFailedToLoadCallBack
import com.landevia.zalrira.android.activity.hindi.data.appinterface.AdLoadCallBack
import com.landevia.zalrira.android.activity.hindi.data.model.ads.AdsBannerCategory
import com.landevia.zalrira.android.activity.hindi.data.model.home.Category
import com.landevia.zalrira.android.activity.hindi.data.model.home.SubCategory
import com.landevia.zalrira.android.activity.hindi.data.model.home.Subbutton
import com.landevia.zalrira.android.activity.hindi.ui.activity.ActivityLatestnMyQuiz
import com.landevia.zalrira.android.activity.hindi.ui.activity.MainActivity
import com.landevia.zalrira.android.activity.hindi.ui.activity.contest_quiz.QuizLoginActivity
import com.landevia.zalrira.android.activity.hindi.utility.AdmobInterstitial
import com.landevia.zalrira.android.activity.hindi.utility.Constants
import com.landevia.zalrira.android.activity.hindi.utility.Helper
import com.landevia.zalrira.android.activity.hindi.utility.SpacesItemDecoration
import com.landevia.zalrira.android.activity.hindi.utility.setDivider
import com.squareup.picasso.Picasso

/**
 * mCategory is passed to every child adapter and launched screen, and it supplies the ad bucket
 * for interstitials and banner ads; homeList may be null, which gives an empty list.
 */
class QuizListAdapter(
    private val mContext: Context,
    private val homeList: List<Any>?,
    private val mCategory: Category,
    mParamLabel: String,
    mParamLabelEn: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type ids produced by getItemViewType and matched in onCreateViewHolder; any entry that
     * is not a SubCategory or an AdsBannerCategory also gets 1, the quiz kind.
     */
    private val VIEW_LIST_QUIZ = 1
    private val VIEW_LIST_ADS = 2
    private val VIEW_LIST_SINGLE_IMAGE = 3
    private val VIEW_LIST_BUTTON = 4

    /**
     * Each branch inflates against the parent without attaching, as RecyclerView requires; a view
     * type outside the four ids throws instead of returning a holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == VIEW_LIST_QUIZ) {
            return QuizViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_news_listing, parent, false)
            )
        } else if (viewType == VIEW_LIST_BUTTON) {
            return ButtonViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_news_slider, parent, false)
            )
        } else if (viewType == VIEW_LIST_ADS) {
            return AdViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.news_listing_ads, parent, false)
            )
        } else if (viewType == VIEW_LIST_SINGLE_IMAGE) {
            return SingleImageViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_live_quiz, parent, false)
            )
        }
        throw NullPointerException()
    }

    override fun getItemCount(): Int {
        // A null list counts as zero rows, so no bind or getItemViewType call happens.
        return homeList?.size ?: 0
    }

    /**
     * Dispatches on the holder's class, not on the view type, so each branch relies on
     * getItemViewType having given that row the matching holder; every branch except ads casts the
     * entry to SubCategory.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ButtonViewHolder) {
            val subCategory: SubCategory = homeList?.get(position) as SubCategory

            // The button list is rebuilt on every bind, but it only reaches a child adapter when
            // the section changes, as the tag check below decides.
            val tempButtonList = ArrayList<Subbutton>()
            // With no sub-buttons, the row is left as it was: the title's visibility is not
            // touched and no child adapter is set.
            if (!subCategory.sub_button.isNullOrEmpty()) {
                holder.tv_title_item_news_slider.visibility = View.VISIBLE
                for (j in 0 until subCategory.sub_button?.size!!) {
                    // Keeps only buttons with a label in the chosen language, so a Hindi reader
                    // gets buttons with sub_button_label and everyone else gets buttons with
                    // sub_button_label_en; for example, four buttons of which one lacks a Hindi
                    // label give three Hindi buttons.
                    if (Helper.getIntValueFromPrefs(mContext, "preferred_language") == Constants.KEY_LANG_Hindi) {
                        if (!subCategory.sub_button?.get(j)?.sub_button_label.isNullOrEmpty())
                            subCategory.sub_button?.get(j)?.let { tempButtonList.add(it) }
                    } else {
                        if (!subCategory.sub_button?.get(j)?.sub_button_label_en.isNullOrEmpty())
                            subCategory.sub_button?.get(j)?.let { tempButtonList.add(it) }
                    }
                }

                // The child list is set up when the holder is bound to another section than
                // before. Each addItemDecoration call stacks more spacing, so the earlier
                // decorations are removed first.
                if (holder.rv_news_slider_child.tag !== subCategory) {
                    holder.rv_news_slider_child.tag = subCategory
                    while (holder.rv_news_slider_child.itemDecorationCount > 0) holder.rv_news_slider_child.removeItemDecorationAt(0)
                    // The title checks for English, while the button filter above checks for
                    // Hindi, so for any other stored value the buttons are filtered by English
                    // label but the title uses subLabel.
                    if (Helper.getIntValueFromPrefs(mContext, "preferred_language") == Constants.KEY_LANG_ENGLISH) {
                        holder.tv_title_item_news_slider.text = subCategory.subLabelEn
                    } else {
                        holder.tv_title_item_news_slider.text = subCategory.subLabel
                    }
                    val holder_child_adapter =
                        NewsCategoryButtonAdapter(mContext, tempButtonList, subCategory, mCategory)
                    val spacingInPixels =
                        mContext.resources.getDimensionPixelSize(R.dimen.size_10_dp)
                    holder.rv_news_slider_child.addItemDecoration(
                        SpacesItemDecoration(
                            spacingInPixels
                        )
                    )
                    // Three columns, so the three filtered buttons in the example fill one row and
                    // a fourth would start a second.
                    val mLayoutManager2 = GridLayoutManager(mContext, 3)
                    holder.rv_news_slider_child.layoutManager = mLayoutManager2
                    holder.rv_news_slider_child.setHasFixedSize(false)
                    holder.rv_news_slider_child.itemAnimator = DefaultItemAnimator()
                    holder.rv_news_slider_child.isNestedScrollingEnabled = false
                    holder.rv_news_slider_child.adapter = holder_child_adapter
                }
            }
        } else if (holder is SingleImageViewHolder) {
            // The banner shows only when the home JSON says "yes" in any letter case, since the
            // value is lowercased first; for example "YES" shows it, while null, empty or "no"
            // hide it.
            if (MainActivity.mHomeJSON?.items?.is_live_quiz_active
                    .isNullOrEmpty() == false && MainActivity.mHomeJSON?.items?.is_live_quiz_active
                    ?.lowercase() == "yes"
            ) {
                holder.cv_live_quiz.visibility = View.VISIBLE
                holder.iv_live_quiz.visibility = View.VISIBLE
                holder.cv_live_quiz.setContentPadding(0, 0, 0, 0)
                val subCategory: SubCategory = homeList?.get(position) as SubCategory
                // subKey is used as the image URL, and the placeholder stays if loading fails.
                Picasso.get().load(subCategory.subKey)
                    .placeholder(R.drawable.jagranjosh_logo)
                    .into(holder.iv_live_quiz)
                // The listener is replaced on each bind, so it always uses this adapter's
                // mCategory; the interstitial is requested whether or not the quiz screen was
                // opened.
                holder.iv_live_quiz.setOnClickListener {
                    if (Helper.isConnected(mContext)) {
                        val intent = Intent(mContext, QuizLoginActivity::class.java)
                        intent.putExtra("category", mCategory)
                        mContext.startActivity(intent)
                    } else {
                        Toast.makeText(mContext, R.string.noInternet, Toast.LENGTH_LONG).show()
                    }
                    AdmobInterstitial.displayInterstitial(mContext, mCategory.ad_bucket_value)
                }
            } else {
                holder.cv_live_quiz.visibility = View.GONE
                holder.iv_live_quiz.visibility = View.GONE
                // Negative top and bottom padding pulls the hidden card's content in, so the row
                // takes as little height as it can.
                holder.cv_live_quiz.setContentPadding(0, -20, 0, -20)
            }
        } else if (holder is QuizViewHolder) {
            val subCategory = homeList?.get(position) as SubCategory

            val mAdapter: NewsnQuizListAdapter?

            if (!subCategory.random_quiz.isNullOrEmpty()) {
                holder.tv_title_item_random_quiz.visibility = View.GONE
                holder.btn_view_all.visibility = View.GONE
                holder.fl_viewall.visibility = View.GONE
                val listTemp = ArrayList<Any>()
                subCategory.random_quiz?.let {
                    listTemp.addAll(it)
                }
                mAdapter = NewsnQuizListAdapter(
                    mContext,
                    listTemp,
                    subcategory = subCategory,
                    category = mCategory,
                )
            } else {
                // Without random quizzes the row shows a header and a view-all action over the
                // section's datarraylist, and all three views are made visible again because a
                // recycled holder may have hidden them.
                holder.tv_title_item_random_quiz.visibility = View.VISIBLE
                holder.btn_view_all.visibility = View.VISIBLE
                holder.fl_viewall.visibility = View.VISIBLE
                if (Helper.getIntValueFromPrefs(
                        mContext,
                        "preferred_language"
                    ) == Constants.KEY_LANG_ENGLISH
                ) {
                    holder.tv_title_item_random_quiz.text = subCategory.subLabelEn
                } else {
                    holder.tv_title_item_random_quiz.text = subCategory.subLabel
                }
                // color_code must be a string that Color.parseColor accepts, such as "#RRGGBB",
                // because parseColor throws on anything else; an empty or null value falls back to
                // the fixed light colour.
                if (!subCategory.color_code.isNullOrEmpty()) {
                    holder.tv_title_item_random_quiz.setBackgroundColor(
                        Color.parseColor(
                            subCategory.color_code
                        )
                    )
                } else holder.tv_title_item_random_quiz.setBackgroundColor(Color.parseColor("#eadcf6"))
                mAdapter = NewsnQuizListAdapter(
                    mContext,
                    subCategory.datarraylist,
                    subcategory = subCategory,
                    category = mCategory
                )
            }

            // The child list gets a new layout manager and adapter on every bind, unlike the
            // button row, so it always shows the items of the section being bound.
            val mLayoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
            holder.rv_quiz_child.layoutManager = mLayoutManager
            holder.rv_quiz_child.setHasFixedSize(false)
            holder.rv_quiz_child.itemAnimator = DefaultItemAnimator()
            holder.rv_quiz_child.isNestedScrollingEnabled = false
            holder.rv_quiz_child.adapter = mAdapter
            holder.rv_quiz_child.setBackgroundColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.md_white_1000
                )
            )
            holder.rv_quiz_child.setDivider(R.drawable.recycler_view_divider)

            //ViewAll Button Click
            holder.fl_viewall.setOnClickListener {
                if (Helper.isConnected(mContext)) {
                    callforLatestQuiz(subCategory)
                }
            }
            holder.btn_view_all.setOnClickListener {
                if (Helper.isConnected(mContext)) {
                    callforLatestQuiz(subCategory)
                }
            }
        } else if (holder is AdViewHolder) {
            // The holder's context must be MainActivity because the load flags live there.
            if (mContext is MainActivity) {
                val mainActivity = mContext as MainActivity
                // Ads go only at positions 2 and 5, and each loads once per MainActivity. The flag
                // is set before the request, so a rebind while the ad is loading does not request
                // again. It is not cleared on failure, so a failed slot is not retried; it is
                // cleared when the ad arrives after its row was recycled, so the slot asks again.
                // A context other than MainActivity shows no ad.
                if ((position == 2 && !mainActivity.is_top_adloaded) || (position == 5 && !mainActivity.is_bottom_adloaded)) {

                    val adsBannerCategory: AdsBannerCategory =
                        this.homeList?.get(position) as AdsBannerCategory

                    // Clears any ad left in the recycled container before the new request.
                    holder.articleAds.removeAllViews()
                    val param = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    param.setMargins(5, 20, 5, 5)
                    holder.articleAds.setPadding(0, 0, 0, 10)

                    // Flags are set here, before the request, as the comment above explains.
                    if (position == 2)
                        mainActivity.set_top_adloaded(true)

                    if (position == 5)
                        mainActivity.set_bottom_adloaded(true)

                    Helper.showAds300x250withCallBack(
                        mainActivity,
                        adsBannerCategory.adCode,
                        object :
                            AdLoadCallBack {
                            override fun adsLoaded(publisherAdView: PublisherAdView, isFluid: Boolean) {
                                // adapterPosition shows whether the holder still stands for this
                                // slot; for example, if the ad for position 2 arrives after the
                                // holder was rebound to position 8, 8 differs from 2, so the ad is
                                // dropped.
                                if (holder.adapterPosition != position) {
                                    when (position) {
                                        2 -> mainActivity.set_top_adloaded(false)
                                        5 -> mainActivity.set_bottom_adloaded(false)
                                    }
                                    return
                                }
                                // Visibility is set only once an ad is attached, so a slot whose
                                // ad fails stays in whatever state the layout gives it.
                                val holderAd = holder as AdViewHolder
                                holderAd.articleAds.removeAllViews()
                                try {
                                    holderAd.articleAds.addView(publisherAdView)
                                    holderAd.articleAds.visibility = View.VISIBLE
                                    holderAd.adContainer.visibility = View.VISIBLE
                                    holderAd.tvAd.visibility = View.VISIBLE
                                } catch (e: Exception) {
                                    // The ad is simply not shown if it cannot be attached
                                }
                            }
                        },
                        object : AdFailedToLoadCallBack {
                            override fun adFailedToLoadCallBack(errorCode: Int) {
                                // Nothing to do when the ad fails to load
                            }
                        },
                        "NewsListing",
                        mCategory.ad_bucket_value
                    )
                }
            }
        }
    }

    /**
     * Lowercasing designType before an exact compare makes the match case-insensitive, so
     * "Web_View" gives the live-quiz banner; a null designType matches neither name and gives the
     * quiz layout.
     */
    override fun getItemViewType(position: Int): Int {
        val `object`: Any? = homeList?.get(position)
        if (`object` is SubCategory) {
            val subCategory: SubCategory = `object`

            val contentType = subCategory.designType?.lowercase()

            if (contentType.equals("web_view", false)) {
                return VIEW_LIST_SINGLE_IMAGE
            } else if (contentType.equals("button", false)) {
                return VIEW_LIST_BUTTON
            } else {
                // Every SubCategory that is neither web_view nor button gets the quiz layout,
                // whatever its type, and with or without random_quiz.
                if (subCategory.random_quiz?.isEmpty() == false)
                    return VIEW_LIST_QUIZ
                else
                    return if (subCategory.type.equals("quiz", false)) VIEW_LIST_QUIZ else VIEW_LIST_QUIZ
            }
        } else {
            // Entries that are neither kind fall through to 1, the quiz id.
            if (homeList?.get(position) is AdsBannerCategory) {
                return VIEW_LIST_ADS
            }
            return 1
        }
    }

    /**
     * Holds the section title and the nested grid; the grid's tag records which SubCategory it was
     * last set up for.
     */
    inner class ButtonViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var rv_news_slider_child: RecyclerView
        var tv_title_item_news_slider: AppCompatTextView

        init {
            rv_news_slider_child = view.findViewById<RecyclerView>(R.id.rv_news_slider_child)
            tv_title_item_news_slider =
                view.findViewById<AppCompatTextView>(R.id.tv_title_item_news_slider)
        }
    }

    /**
     * Both objects are sent as JSON strings made by Gson under "subcategory" and "category", so
     * the receiving screen must parse them from strings; the live-quiz path passes the category
     * object itself instead.
     */
    fun callforLatestQuiz(subcategory: SubCategory) {
        val intent = Intent(mContext, ActivityLatestnMyQuiz::class.java)
        intent.putExtra("subcategory", Gson().toJson(subcategory))
        intent.putExtra("category", Gson().toJson(mCategory))
        mContext.startActivity(intent)
    }

    /**
     * Views are looked up once per holder, so binds only change their content and listeners.
     */
    inner class QuizViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var rv_quiz_child: RecyclerView = view.findViewById<RecyclerView>(R.id.rv_news_listing_child)
        var tv_title_item_random_quiz: AppCompatTextView =
            view.findViewById<AppCompatTextView>(R.id.tv_title_item_news_listing)
        var btn_view_all: AppCompatButton = view.findViewById<AppCompatButton>(R.id.btn_view_all)
        var fl_viewall: LinearLayout = view.findViewById<LinearLayout>(R.id.fl_viewall)

        // Ad containers
        var ad_mgid_list: WebView = view.findViewById(R.id.ad_mgid_list)
        var frame_container_taboola: FrameLayout = view.findViewById(R.id.frame_container_taboola)

        /**
         * Runs once when the holder is created, not on each bind, so connectivity and the ad-free
         * preference at creation time decide whether the recommendation view is added; a recycled
         * holder keeps the one it already has.
         */
        init {
            if (Helper.isConnected(mContext)) {
                if (!Helper.getStringValuefromPrefs(
                        mContext,
                        "adfree"
                    ).equals(Constants.AD_FREE_STATUS_EXISTING)
                ) {
                    // Uses the category's URL when set and a fixed default URL otherwise.
                    val outbrainUrl = mCategory.outbrain_url
                    val closestUrl =
                        if (!outbrainUrl.isNullOrEmpty()) outbrainUrl else "https://www.newsportal.example"
                    val view = Helper.taboolaMidArticleRecommendations(
                        mContext, closestUrl, "home", "thumbs-feed-stream"
                    )
                    val parames = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    )
                    parames.setMargins(0, 40, 0, 10)
                    view?.layoutParams = parames
                    // The recommendation view's background follows the NIGHT_MODE preference:
                    // black when it is on, white otherwise.
                    if (Helper.getBooleanValueFromPrefs(mContext, Constants.NIGHT_MODE)) {
                        view?.setBackgroundColor(Color.BLACK)
                    } else {
                        view?.setBackgroundColor(Color.WHITE)
                    }
                    // The helper may return null, and then the container stays empty.
                    if (view != null) {
                        frame_container_taboola.addView(view)
                    }
                }
            }
        }
    }

    /**
     * articleAds receives the loaded ad view; adContainer and tvAd are made visible only in
     * adsLoaded.
     */
    inner class AdViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var adContainer: LinearLayout =
            view.findViewById<LinearLayout>(R.id.list_ad_container) as LinearLayout
        var tvAd: AppCompatTextView =
            view.findViewById(R.id.tv_advertisement) as AppCompatTextView
        val articleAds: LinearLayout = view.findViewById(R.id.layout_listing_ad)

    }

    /**
     * The card and image are shown or hidden together, according to whether the live quiz is
     * active.
     */
    inner class SingleImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var iv_live_quiz: AppCompatImageView = view.findViewById<AppCompatImageView>(R.id.iv_live_quiz)
        var cv_live_quiz: CardView = view.findViewById<CardView>(R.id.cv_live_quiz)
    }

}
