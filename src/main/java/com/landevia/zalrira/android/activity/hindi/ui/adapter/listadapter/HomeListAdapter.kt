/*
 * Turns a mixed list of home sections into RecyclerView rows. getItemViewType maps each
 * SubCategory's designType, or an AdsBannerCategory, to one of seven view type codes.
 * onCreateViewHolder inflates the matching inner holder, and onBindViewHolder fills it, often by
 * building a nested adapter over the section's datarraylist. Clicks leave the list through helper
 * methods that start other activities: callforAurPadey for a section's full listing, clickVideos
 * for the video feed, and callforMocktest, which encrypts the signed-in user's details into a
 * login URL opened in WebViewActivity. Banner ads are requested only while load flags kept on
 * MainActivity are false, and views that arrive are cached by position so recycled rows can show
 * them again.
 */
package com.landevia.zalrira.android.activity.hindi.ui.adapter.listadapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.doubleclick.PublisherAdView
import com.google.gson.Gson
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.caapplication
import com.landevia.zalrira.android.activity.hindi.data.appinterface.AdFailedToLoadCallBack
import com.landevia.zalrira.android.activity.hindi.data.appinterface.AdLoadCallBack
import com.landevia.zalrira.android.activity.hindi.data.model.DetailPageList
import com.landevia.zalrira.android.activity.hindi.data.model.Login
import com.landevia.zalrira.android.activity.hindi.data.model.MoctestRequest
import com.landevia.zalrira.android.activity.hindi.data.model.ads.AdsBannerCategory
import com.landevia.zalrira.android.activity.hindi.data.model.home.Category
import com.landevia.zalrira.android.activity.hindi.data.model.home.RootJsonCategory
import com.landevia.zalrira.android.activity.hindi.data.model.home.SubCategory
import com.landevia.zalrira.android.activity.hindi.ui.activity.AurPadheyActivity
import com.landevia.zalrira.android.activity.hindi.ui.activity.LoginActivity
import com.landevia.zalrira.android.activity.hindi.ui.activity.MainActivity
import com.landevia.zalrira.android.activity.hindi.ui.activity.VideoHomeActivity
import com.landevia.zalrira.android.activity.hindi.ui.activity.WebViewActivity
import com.landevia.zalrira.android.activity.hindi.ui.activity.contest_quiz.QuizLoginActivity
import com.landevia.zalrira.android.activity.hindi.ui.fragment.AskForMobileFragment
import com.landevia.zalrira.android.activity.hindi.utility.AdmobInterstitial
import com.landevia.zalrira.android.activity.hindi.utility.CirclePagerIndicatorDecoration
import com.landevia.zalrira.android.activity.hindi.utility.Constants
import com.landevia.zalrira.android.activity.hindi.utility.Helper
import com.landevia.zalrira.android.activity.hindi.utility.MyToast
import com.landevia.zalrira.android.activity.hindi.utility.setDivider
import com.landevia.zalrira.android.activity.hindi.utility.SpacesItemDecoration
import com.squareup.picasso.Picasso
import com.taboola.android.TBLClassicUnit

import java.util.ArrayList
import java.util.HashMap

/**
 * Holds the home list, the parent Category and the Context. The click helpers pass the Category on
 * to other screens and read its ad bucket value. The Context must be a MainActivity for ad rows
 * and the mobile-number prompt to do anything. mParamLabel and mParamLabelEn are constructor
 * parameters only and are not stored.
 */
class HomeListAdapter(
    private val mContext: Context,
    private val homeList: List<Any>?,
    private val mCategory: Category,
    mParamLabel: String,
    mParamLabelEn: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder. The
     * values only need to be distinct, because onBindViewHolder picks its branch by holder class
     * instead.
     */
    private val VIEW_LIST_SLIDE_NEWS = 4
    private val VIEW_LIST_SINGLE_IMAGE = 3
    private val VIEW_LIST_VIDEO_NEWS = 5
    private val VIEW_LIST_ADS = 2
    private val VIEW_LIST_NORMAL = 1
    private val VIEW_LIST_MOCKTEST_EXAM = 6
    private val VIEW_LIST_MOCKTEST_HOME = 7

    /**
     * Home configuration, read once in init from the application instance, which may be null. Only
     * callforMocktest reads it, for the mock test base and sub URL, and it falls back to built-in
     * defaults when this or those fields are null or empty.
     */
    private var mHomeJSON: RootJsonCategory?

    private val loadedAds = HashMap<Int, PublisherAdView>()

    init {
        mHomeJSON = caapplication.instance?.mHomeJsonFile
    }

    /**
     * Inflates the layout for the view type and wraps it in its holder. VIEW_LIST_VIDEO_NEWS and
     * VIEW_LIST_MOCKTEST_HOME both get item_news_slider with a VideoViewHolder, and slider rows
     * use the same layout with a SliderViewHolder. getItemViewType only returns the seven codes
     * handled here, so the final !! does not meet null for those values.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View
        var viewHolder: RecyclerView.ViewHolder? = null
        if (viewType == VIEW_LIST_NORMAL) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.item_news_listing, parent, false)
            viewHolder = ChildListViewHolder(view)
        } else if (viewType == VIEW_LIST_SLIDE_NEWS) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.item_news_slider, parent, false)
            viewHolder = SliderViewHolder(view)
        } else if (viewType == VIEW_LIST_ADS) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.news_listing_ads, parent, false)
            viewHolder = AdViewHolder(view)
        } else if (viewType == VIEW_LIST_SINGLE_IMAGE) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.item_live_quiz, parent, false)
            viewHolder = SingleImageViewHolder(view)
        } else if (viewType == VIEW_LIST_VIDEO_NEWS) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.item_news_slider, parent, false)
            viewHolder = VideoViewHolder(view)
        } else if (viewType == VIEW_LIST_MOCKTEST_HOME) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.item_news_slider, parent, false)
            viewHolder = VideoViewHolder(view)
        } else if (viewType == VIEW_LIST_MOCKTEST_EXAM) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.item_exam_mocktest, parent, false)
            viewHolder = ExamMockTestViewHolder(view)
        }
        return viewHolder!!
    }

    /**
     * A null list counts as empty, so the RecyclerView shows no rows instead of failing.
     */
    override fun getItemCount(): Int {
        return if (homeList == null) 0 else homeList.size
    }

    /**
     * Binds by holder class. Every branch except ads casts homeList[position] to SubCategory, and
     * requireNotNull turns a null entry into IllegalArgumentException before the cast. The
     * language comes from the int pref preferred_language in every branch:
     * Constants.KEY_LANG_ENGLISH picks subLabelEn, and any other value picks subLabel.
     */
    @SuppressLint("WrongConstant")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var category: SubCategory
        if (holder is SliderViewHolder) {
            // homeList is non-null whenever a row exists, since getItemCount returns 0 for null,
            // so the null branch only feeds requireNotNull.
            val list = if (homeList == null) null else homeList[position]
            requireNotNull(list) { "null cannot be cast to non-null type com.landevia.zalrira.android.activity.hindi.data.model.home.SubCategory" }
            category = list as SubCategory
            // A section with buttons is shown as a grid of NewsCategoryButtonAdapter. One without
            // buttons is shown as a horizontal pager over datarraylist with circle indicators. A
            // null sub_button counts as empty.
            if (category.sub_button!=null && category.sub_button!!.isNotEmpty()) {
                holder.tv_title_item_news_slider.setVisibility(View.VISIBLE)
                holder.rl_home_slider.visibility = View.VISIBLE
                if (Helper.getIntValueFromPrefs(mContext, "preferred_language") == Constants.KEY_LANG_ENGLISH) {
                    holder.tv_title_item_news_slider.text = category.subLabelEn
                } else {
                    holder.tv_title_item_news_slider.text = category.subLabel
                }
                // The child list is set up when the holder is bound to another row than before.
                // Decorations and any snap helper from the earlier row are removed first, so
                // decorations are never added twice.
                if (holder.rv_news_slider_child.tag !== category) {
                    holder.rv_news_slider_child.tag = category
                    clearSliderChild(holder)
                    val newsCatButtonAdapter = NewsCategoryButtonAdapter(mContext, category.sub_button!!, category, mCategory)
                    holder.rv_news_slider_child.addItemDecoration(
                        SpacesItemDecoration(
                            mContext.resources.getDimensionPixelSize(R.dimen.size_10_dp)
                        )
                    )
                    // Three columns, e.g. seven buttons fill rows of 3, 3 and 1.
                    holder.rv_news_slider_child.setLayoutManager(GridLayoutManager(mContext, 3))
                    holder.rv_news_slider_child.setHasFixedSize(false)
                    holder.rv_news_slider_child.itemAnimator = DefaultItemAnimator()
                    holder.rv_news_slider_child.isNestedScrollingEnabled = false
                    holder.rv_news_slider_child.setAdapter(newsCatButtonAdapter)
                }
            } else if (holder.rv_news_slider_child.tag !== category) {
                holder.rv_news_slider_child.tag = category
                clearSliderChild(holder)
                holder.rl_home_slider.visibility = View.VISIBLE
                holder.cv_home_button.visibility = View.GONE
                holder.tv_title_item_news_slider.visibility = View.GONE
                if (Helper.getIntValueFromPrefs(mContext, "preferred_language") == Constants.KEY_LANG_ENGLISH) {
                    holder.tv_title_item_news_slider.text = category.subLabelEn
                } else {
                    holder.tv_title_item_news_slider.text = category.subLabel
                }
                val newsSliderAdapter = NewsSliderAdapter(mContext, category.datarraylist!!, category, mCategory)
                holder.rv_news_slider_child.setLayoutManager(
                    LinearLayoutManager(
                        mContext,
                        RecyclerView.HORIZONTAL,
                        false
                    )
                )
                holder.rv_news_slider_child.setHasFixedSize(false)
                holder.rv_news_slider_child.addItemDecoration(CirclePagerIndicatorDecoration())
                holder.rv_news_slider_child.isNestedScrollingEnabled = false
                holder.rv_news_slider_child.setAdapter(newsSliderAdapter)
                // Any earlier helper was detached by clearSliderChild. A second
                // SnapHelper on the same RecyclerView throws IllegalStateException because an
                // OnFlingListener is already set.
                holder.snapHelper = PagerSnapHelper()
                holder.snapHelper?.attachToRecyclerView(holder.rv_news_slider_child)
            }
        } else if (holder is SingleImageViewHolder) {
            // The live quiz card shows only when the static MainActivity.mHomeJSON says
            // is_live_quiz_active is yes in any letter case, e.g. YES or Yes. Null, empty or any
            // other value hides both views. This reads MainActivity's copy, not this adapter's
            // mHomeJSON.
            if (MainActivity.mHomeJSON?.items?.is_live_quiz_active.isNullOrEmpty().not() && MainActivity.mHomeJSON?.items?.is_live_quiz_active?.lowercase() == "yes") {
                holder.cv_live_quiz?.visibility = View.VISIBLE
                holder.iv_live_quiz?.visibility = View.VISIBLE
                holder.cv_live_quiz.setContentPadding(0, 0, 0, 0)
                val `object` = if (homeList == null) null else homeList[position]
                requireNotNull(`object`) { "null cannot be cast to non-null type com.landevia.zalrira.android.activity.hindi.data.model.home.SubCategory" }
                category = `object` as SubCategory
                // For this row, subKey holds the image URL given to Picasso, and the placeholder
                // shows until it loads.
                Picasso.get().load(category.subKey)
                    .placeholder(R.drawable.jagranjosh_logo)
                    .into(holder.iv_live_quiz)
                // Without a connection only a toast is shown, but the interstitial call below runs
                // in both cases.
                holder.iv_live_quiz.setOnClickListener(View.OnClickListener {
                    if (Helper.isConnected(mContext)) {
                        val intent = Intent(mContext, QuizLoginActivity::class.java)
                        intent.putExtra("category", mCategory)
                        mContext.startActivity(intent)
                    } else {
                        Toast.makeText(mContext, R.string.noInternet, Toast.LENGTH_LONG).show()
                    }
                    AdmobInterstitial.displayInterstitial(mContext, mCategory.ad_bucket_value)
                })
            } else {
                holder.cv_live_quiz?.visibility = View.GONE
                holder.iv_live_quiz?.visibility = View.GONE
                holder.cv_live_quiz.setContentPadding(0, -20, 0, -20)
            }
        } else if (holder is VideoViewHolder) {
            val `object` = if (homeList == null) null else homeList[position]
            requireNotNull(`object`) { "null cannot be cast to non-null type com.landevia.zalrira.android.activity.hindi.data.model.home.SubCategory" }
            category = `object` as SubCategory
            // The tag check builds the nested video list once per SubCategory object, so scrolling
            // back to the same row reuses it.
            if (holder.rv_news_slider_child.tag !== category) {
                holder.rv_news_slider_child.tag = category
                holder.tv_title_item_news_slider.visibility = View.VISIBLE
                if (Helper.getIntValueFromPrefs(mContext, "preferred_language") == Constants.KEY_LANG_ENGLISH) {
                    holder.tv_title_item_news_slider.text = category.subLabelEn
                } else {
                    holder.tv_title_item_news_slider.text = category.subLabel
                }
                // These padding values are raw pixels, not dp.
                holder.rl_slider_vertical.setPadding(0, 20, 0, 20)
                holder.ll_top_slider.setPadding(0, 10, 0, 0)
                // A type of mock_test, compared ignoring case, gets a grey header and no view-all
                // link. Null or any other type gets a black header with a white title and the
                // link.
                if (category.type == null || !category.type.equals("mock_test", ignoreCase = true)) {
                    holder.ll_top_slider.setBackgroundColor(ContextCompat.getColor(mContext, R.color.md_black_1000))
                    holder.tv_title_item_news_slider.setTextColor(ContextCompat.getColor(mContext, R.color.md_white_1000))
                    holder.tv_view_all.visibility = View.VISIBLE
                } else {
                    holder.ll_top_slider.setBackgroundColor(ContextCompat.getColor(mContext, R.color.md_grey_200))
                    holder.tv_title_item_news_slider.setTextColor(ContextCompat.getColor(mContext, R.color.md_grey_900))
                    holder.tv_view_all.visibility = View.GONE
                }
                // datarraylist must be a non-null ArrayList, or the !! or the cast throws.
                val videoListAdapter = VideoListAdapter(mContext, category.datarraylist!! as ArrayList<Any?>)
                holder.tv_view_all.text = mContext.resources.getString(R.string.watch_more)
                holder.rv_news_slider_child.setLayoutManager(
                    LinearLayoutManager(
                        mContext,
                        RecyclerView.HORIZONTAL,
                        false
                    )
                )
                holder.rv_news_slider_child.setHasFixedSize(false)
                holder.rv_news_slider_child.isNestedScrollingEnabled = false
                holder.rv_news_slider_child.setAdapter(videoListAdapter)
            }
            // Set on every bind, outside the per-row setup. It always opens the general video
            // feed for mCategory, not this sub category.
            holder.tv_view_all.setOnClickListener {
                clickVideos(mContext, mCategory)
                AdmobInterstitial.displayInterstitial(mContext, mCategory.ad_bucket_value)
            }
        } else if (holder is ChildListViewHolder) {
            // Unlike slider and video rows, this branch has no tag check. The nested
            // NewsnQuizListAdapter, layout manager and animator are replaced on every bind.
            val categoryObject = if (homeList == null) null else homeList[position]
            requireNotNull(categoryObject) { "null cannot be cast to non-null type com.landevia.zalrira.android.activity.hindi.data.model.home.SubCategory" }
            category = categoryObject as SubCategory
            val newsListingAdapter = NewsnQuizListAdapter(mContext, category.datarraylist!!, category, mCategory)
            holder.rv_news_listing_child.setLayoutManager(LinearLayoutManager(mContext, RecyclerView.VERTICAL, false))
            holder.rv_news_listing_child.setHasFixedSize(false)
            holder.rv_news_listing_child.itemAnimator = DefaultItemAnimator()
            holder.rv_news_listing_child.isNestedScrollingEnabled = false
            holder.rv_news_listing_child.setAdapter(newsListingAdapter)
            holder.rv_news_listing_child.setBackgroundColor(ContextCompat.getColor(mContext, R.color.md_white_1000))
            holder.rv_news_listing_child.setDivider(R.drawable.recycler_view_divider)
            holder.fl_viewall.visibility = View.VISIBLE
            holder.tv_title_item_news_listing.visibility = View.VISIBLE
            if (Helper.getIntValueFromPrefs(mContext, "preferred_language") == Constants.KEY_LANG_ENGLISH) {
                holder.tv_title_item_news_listing.text = category.subLabelEn
            } else {
                holder.tv_title_item_news_listing.text = category.subLabel
            }
            // color_code goes straight to Color.parseColor, which throws IllegalArgumentException
            // for text it cannot parse, such as a value missing its leading #. Only null or empty
            // falls back to the fixed light colour.
            val categolty_color_code = category.color_code
            if (!categolty_color_code.isNullOrEmpty()) {
                holder.tv_title_item_news_listing.setBackgroundColor(Color.parseColor(category.color_code))
            } else {
                holder.tv_title_item_news_listing.setBackgroundColor(Color.parseColor("#eadcf6"))
            }
            // Both the frame and the button open the full listing for this row's SubCategory
            // through callforAurPadey.
            holder.fl_viewall.setOnClickListener {
                callforAurPadey(
                    category
                )
            }
            holder.btn_view_all.setOnClickListener {
                callforAurPadey(
                    category
                )
            }
            // The WebView slot is hidden on every bind of a listing row.
            holder.ad_mgid_list?.visibility = View.GONE
        } else if (holder is ExamMockTestViewHolder) {
            // Fills the mock test card and sets a click handler that walks the sign-in checks in
            // order before any test opens.
            val categoryObject = if (homeList == null) null else homeList[position]
            requireNotNull(categoryObject) { "null cannot be cast to non-null type com.landevia.zalrira.android.activity.hindi.data.model.home.SubCategory" }
            category = categoryObject as SubCategory
            if (Helper.getIntValueFromPrefs(mContext, "preferred_language") == Constants.KEY_LANG_ENGLISH) {
                holder.tv_quiz_title.text = category.subLabelEn
            } else {
                holder.tv_quiz_title.text = category.subLabel
            }
            val categolty_color_code = category.color_code
            if (!categolty_color_code.isNullOrEmpty()) {
                holder.tv_title_item_news_listing.setBackgroundColor(Color.parseColor(category.color_code))
            } else {
                holder.tv_title_item_news_listing.setBackgroundColor(Color.parseColor("#eadcf6"))
            }
            // The header text is fixed, whatever the language pref says.
            holder.tv_title_item_news_listing.text = "Mock Test"
            holder.itemView.setOnClickListener {
                // Any exception in the chain is caught and printed, so the tap just does nothing.
                // Examples are a null label under !! or malformed JSON in the stored login data.
                try {
                    // subKey is the page URL handed to the mock test login, and null or empty
                    // makes the tap do nothing. The String? equals extension returns false for
                    // null, so the null check after it is what filters null out.
                    if (!category.subKey.equals("", ignoreCase = true) && category.subKey != null) {
                        // Signed-in means stored LOGIN_USER_DATA that parses to a Login with a
                        // non-empty mEmail. Otherwise LoginActivity opens with comingfrom
                        // refresh_home and FLAG_ACTIVITY_CLEAR_TOP.
                        if (Helper.getStringValuefromPrefs(mContext, Constants.LOGIN_USER_DATA).isNullOrEmpty().not()) {
                            val data = Helper.getStringValuefromPrefs(mContext, Constants.LOGIN_USER_DATA)
                            val model = Gson().fromJson(data, Login::class.java)
                            if (!TextUtils.isEmpty(model.mEmail)) {
                                val page_title = if (Helper.getIntValueFromPrefs(mContext, "preferred_language") == Constants.KEY_LANG_ENGLISH) category.subLabelEn!! else category.subLabel!!
                                // With a stored mobile number and a connection, callforMocktest
                                // runs. Without a mobile number, a MainActivity context gets the
                                // title and URL stored in mtitle_MockTest and mPageUrl_MockTest,
                                // and AskForMobileFragment is shown under the tag mobile_screen.
                                // Any other context gets no response.
                                if (model.mobile.isNullOrEmpty().not()) {
                                    if (Helper.isConnected(mContext)) {
                                        callforMocktest(model, mContext, page_title, category.subKey!!)
                                    } else {
                                        val noInternet = mContext.resources.getString(R.string.no_internet)
                                        MyToast.getToast(mContext, noInternet)
                                    }
                                } else {
                                    if (mContext is MainActivity) {
                                        mContext.mtitle_MockTest = page_title
                                        mContext.mPageUrl_MockTest = category.subKey!!
                                        mContext.dFragment =AskForMobileFragment.newInstance()
                                        mContext.dFragment?.show(mContext.supportFragmentManager, "mobile_screen")
                                    }
                                }
                            } else {
                                val intent = Intent(mContext, LoginActivity::class.java)
                                intent.putExtra("comingfrom", "refresh_home")
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                mContext.startActivity(intent)
                            }
                        } else {
                            val intent = Intent(mContext, LoginActivity::class.java)
                            intent.putExtra("comingfrom", "refresh_home")
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            mContext.startActivity(intent)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else if (holder is AdViewHolder) {

            // Ads are placed only when the context is a MainActivity, because the load flags live
            // there. A view cached in loadedAds for this position is shown first. With none,
            // leftovers from the row the holder showed before are removed.
            if (mContext is MainActivity) {
                val loadedAd = loadedAds[position]
                if (loadedAd != null) showLoadedAd(holder, loadedAd) else holder.articleAds.removeAllViews()
                // Slot positions depend on the bucket. exam puts the top ad at position 1 and the
                // bottom ad at 4, and other buckets put them at 2 and 5. A request starts only
                // when that slot's flag on MainActivity is still false.
                if (mCategory!!.ad_bucket_value == "exam") {
                    // && binds tighter than ||, so this reads as (position 1 and top not loaded)
                    // or (position 4 and bottom not loaded). For example, position 4 with the top
                    // flag already true still requests.
                    if (position == 1 && mContext.is_top_adloaded==false || position == 4 && mContext.is_bottom_adloaded==false) {
                        val ad = if (homeList == null) null else homeList[position]
                        requireNotNull(ad) { "null cannot be cast to non-null type com.landevia.zalrira.android.activity.hindi.data.model.ads.AdsBannerCategory" }
                        val adBanner = ad as AdsBannerCategory
                        holder.articleAds.removeAllViews()
                        val params = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        params.setMargins(5, 20, 5, 5)
                        holder.articleAds.setPadding(0, 0, 0, 10)
                        // The flag is set before the load starts, so a rebind while the request is
                        // still running does not start a second one.
                        if (position == 1) {
                            mContext.is_top_adloaded = true
                        }
                        if (position == 4) {
                            mContext.is_bottom_adloaded = true
                        }
                        Helper.showAds300x250withCallBack(mContext, adBanner.adCode, object :
                            AdLoadCallBack {
                            override fun adsLoaded(
                                publisherAdViewObj: PublisherAdView,
                                adTab: Boolean
                            ) {
                                // The view is cached first so a later bind of this position can
                                // show it. If the holder has been recycled meanwhile, e.g. bound
                                // to 9 while position 1's ad was loading, nothing is added here.
                                // showLoadedAd places the ad when position 1 is bound again.
                                loadedAds[position] = publisherAdViewObj
                                if (holder.adapterPosition != position) return
                                holder.articleAds.removeAllViews()
                                // A failure while adding the view is swallowed, and the ad stays
                                // cached in loadedAds.
                                try {
                                    holder.articleAds.addView(publisherAdViewObj)
                                    holder.articleAds.visibility = View.VISIBLE
                                    holder.adContainer.visibility = View.VISIBLE
                                    holder.tvAd.visibility = View.VISIBLE
                                } catch (ignored: Exception) {
                                }
                            }
                        }, object :
                            AdFailedToLoadCallBack {
                            // A failed load leaves the slot flag set, so this path does not
                            // request that slot again.
                            override fun adFailedToLoadCallBack(adsFailed: Int) {
                            }
                        }, "NewsListing",mCategory.ad_bucket_value)
                    }
                } else {
                    // Same flow as the exam branch, with slots at positions 2 and 5.
                    if (position == 2 && mContext.is_top_adloaded==false || position == 5 && mContext.is_bottom_adloaded==false) {
                        val ad = if (homeList == null) null else homeList[position]
                        requireNotNull(ad) { "null cannot be cast to non-null type com.landevia.zalrira.android.activity.hindi.data.model.ads.AdsBannerCategory" }
                        val adBanner = ad as AdsBannerCategory
                        holder.articleAds.removeAllViews()
                        val params = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        params.setMargins(5, 20, 5, 5)
                        holder.articleAds.setPadding(0, 0, 0, 10)
                        if (position == 2) {
                            mContext.is_top_adloaded = true
                        }
                        if (position == 5) {
                            mContext.is_bottom_adloaded = true
                        }
                        Helper.showAds300x250withCallBack(mContext, adBanner.adCode, object :
                            AdLoadCallBack {
                            override fun adsLoaded(
                                publisherAdViewObj: PublisherAdView,
                                adTab: Boolean
                            ) {
                                // Same caching and recycle check as in the exam branch: cache by
                                // position, then add only if the holder still shows that position.
                                loadedAds[position] = publisherAdViewObj
                                if (holder.adapterPosition != position) return
                                holder.articleAds.removeAllViews()
                                try {
                                    holder.articleAds.addView(publisherAdViewObj)
                                    holder.articleAds.visibility = View.VISIBLE
                                    holder.adContainer.visibility = View.VISIBLE
                                    holder.tvAd.visibility = View.VISIBLE
                                } catch (ignored: Exception) {
                                }
                            }
                        }, object :
                            AdFailedToLoadCallBack {
                            override fun adFailedToLoadCallBack(adsFailed: Int) {
                            }
                        }, "NewsListing",mCategory.ad_bucket_value)
                    }
                }
            }
        }
    }

    /**
     * Opens AurPadheyActivity for one section. The trimmed SubCategory travels as Gson JSON
     * through the DetailPageList singleton, together with mCategory. The key, type and
     * language-chosen label go as intent extras.
     */
    fun callforAurPadey(mSubCategory: SubCategory) {
        try {
            val aurPadhey = Intent(mContext, AurPadheyActivity::class.java)
            // Copies items in order until the first TBLClassicUnit and stops there, and the copy
            // then replaces datarraylist. E.g. [a, b, unit, c] becomes [a, b], and a list with no
            // unit is copied whole. The assignment changes the SubCategory object held in homeList
            // itself.
            if (mSubCategory.datarraylist != null && mSubCategory.datarraylist!!.isNotEmpty()) {
                val datarraylist: ArrayList<Any> = ArrayList()
                var index = 0
                for (i2 in 0 until mSubCategory.datarraylist!!.size) {
                    if (mSubCategory.datarraylist?.get(i2) !is TBLClassicUnit) {
                        datarraylist.add(index, mSubCategory.datarraylist?.get(i2)!!)
                        index++
                    } else {
                        mSubCategory.datarraylist?.remove(i2)
                        break
                    }
                }
                mSubCategory.datarraylist = datarraylist
            }
            // Serialised after the trim, so the JSON holds only the copied items.
            val jsonSubCategory: String = Gson().toJson(mSubCategory)
            DetailPageList.getInstance().mSubcategory = jsonSubCategory
            DetailPageList.getInstance().mCategory = mCategory
            aurPadhey.putExtra("sub_key", mSubCategory.subKey)
            aurPadhey.putExtra("type", mSubCategory.type)
            if (Helper.getIntValueFromPrefs(mContext, "preferred_language") == Constants.KEY_LANG_ENGLISH) {
                aurPadhey.putExtra("sub_label", mSubCategory.subLabelEn)
            } else {
                aurPadhey.putExtra("sub_label", mSubCategory.subLabel)
            }
            mContext.startActivity(aurPadhey)
            AdmobInterstitial.displayInterstitial(mContext, mCategory.ad_bucket_value)
        } catch (e: Exception) {
            // Any failure, including from Gson or startActivity, is logged under the tag
            // Exception. No interstitial is shown if the failure came before it.
            Log.e("Exception", "" + e.message)
        }
    }

    /**
     * Maps a row to its view type. A SubCategory is mapped by its lowercased designType, so Slider
     * and SLIDER both give VIEW_LIST_SLIDE_NEWS; button gives the same type, and web_view gives
     * the live quiz row. A null or unknown designType, or an item that is neither SubCategory nor
     * AdsBannerCategory, falls back to VIEW_LIST_NORMAL.
     */
    override fun getItemViewType(position: Int): Int {
        return if (homeList?.get(position) is SubCategory) {
            if ((homeList!![position] as SubCategory).designType?.lowercase().equals("web_view")) {
                VIEW_LIST_SINGLE_IMAGE
            } else if ((homeList[position] as SubCategory).designType?.lowercase().equals("mock_test")) {
                VIEW_LIST_MOCKTEST_EXAM
            } else if ((homeList[position] as SubCategory).designType?.lowercase().equals("slider")) {
                VIEW_LIST_SLIDE_NEWS
            } else if ((homeList[position] as SubCategory).designType?.lowercase().equals("video")) {
                VIEW_LIST_VIDEO_NEWS
            } else if ((homeList[position] as SubCategory).designType?.lowercase().equals("mock_test_home")) {
                VIEW_LIST_MOCKTEST_HOME
            } else if ((homeList[position] as SubCategory).designType?.lowercase().equals("button")) {
                VIEW_LIST_SLIDE_NEWS
            }else {
                VIEW_LIST_NORMAL
            }
        } else if (homeList?.get(position) is AdsBannerCategory) {
            VIEW_LIST_ADS
        } else {
            VIEW_LIST_NORMAL
        }
    }

    /**
     * Opens VideoHomeActivity on the general video feed. All extras are fixed apart from the
     * Category, and sub_key is empty.
     */
    fun clickVideos(context: Context, category: Category) {
        val intent = Intent(context, VideoHomeActivity::class.java)
        intent.putExtra("sub_key", "")
        intent.putExtra("design_type", "new_videos")
        intent.putExtra("title", "Video")
        intent.putExtra("key_type", "feed")
        intent.putExtra("category", category)
        context.startActivity(intent)
    }

    /* RecyclerView.ViewHolder Start */
    inner class ChildListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tv_title_item_news_listing: AppCompatTextView = view.findViewById(R.id.tv_title_item_news_listing)
        var rv_news_listing_child: RecyclerView = view.findViewById(R.id.rv_news_listing_child)
        var btn_view_all: AppCompatButton = view.findViewById(R.id.btn_view_all)
        var fl_viewall: LinearLayout = view.findViewById(R.id.fl_viewall)
        var ad_mgid_list: WebView = view.findViewById(R.id.ad_mgid_list)
        var frame_container_taboola: FrameLayout = view.findViewById(R.id.frame_container_taboola)

        /**
         * Runs once per created holder, not per bind, so each listing holder gets at most one
         * recommendation unit. It is added only with a connection and when the adfree pref differs
         * from Constants.AD_FREE_STATUS_EXISTING in exact case. The URL is mCategory.outbrain_url,
         * or a fixed default when that is null or empty. A null unit from Helper adds nothing.
         */
        init {
            if (mContext!=null && Helper.isConnected(mContext) && Helper.getStringValuefromPrefs(mContext, "adfree").equals(Constants.AD_FREE_STATUS_EXISTING,ignoreCase = false).not()) {
                val url = if (mCategory?.outbrain_url.isNullOrEmpty() .not()) mCategory?.outbrain_url else "https://www.exam-portal.example"
                val taboolaMidArticle: TBLClassicUnit? = Helper.taboolaMidArticleRecommendations(mContext, url!!, "home", "thumbs-feed-stream")
                val params =
                    FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                params.setMargins(0, 40, 0, 10)
                taboolaMidArticle?.layoutParams = params
                // The unit's background follows the NIGHT_MODE pref: black when true, white
                // otherwise.
                if (Helper.getBooleanValueFromPrefs(mContext, Constants.NIGHT_MODE)) {
                    taboolaMidArticle?.setBackgroundColor(Color.BLACK)
                } else {
                    taboolaMidArticle?.setBackgroundColor(Color.WHITE)
                }
                taboolaMidArticle?.let { frame_container_taboola.addView(it) }
            }
        }
    }

    /**
     * Holder for slider and button rows. The child RecyclerView's tag records which SubCategory
     * its current setup was built for.
     */
    inner class SliderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        // widgets
        var rv_news_slider_child: RecyclerView = view.findViewById(R.id.rv_news_slider_child)
        var rv_news_slider_child_button: RecyclerView = view.findViewById(R.id.rv_news_slider_child_button)
        var tv_title_item_news_slider_button: AppCompatTextView = view.findViewById(R.id.tv_title_item_news_slider_button)
        var cv_home_button: CardView = view.findViewById(R.id.cv_home_button)
        var rl_home_slider: RelativeLayout = view.findViewById(R.id.rl_home_slider)
        /**
         * The PagerSnapHelper attached for pager rows; null for grid rows or before setup.
         * clearSliderChild detaches it.
         */
        var snapHelper: PagerSnapHelper? = null
        var tv_title_item_news_slider: AppCompatTextView = view.findViewById(R.id.tv_title_item_news_slider)
    }

    /**
     * Holder for video rows and VIEW_LIST_MOCKTEST_HOME rows. The view-all link starts visible,
     * and the bind hides it for mock_test types.
     */
    inner class VideoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        // widgets
        var rv_news_slider_child: RecyclerView = view.findViewById(R.id.rv_news_slider_child)
        var tv_title_item_news_slider: AppCompatTextView = view.findViewById(R.id.tv_title_item_news_slider)
        var tv_view_all: AppCompatTextView = view.findViewById(R.id.tv_view_all)
        var ll_top_slider: RelativeLayout = view.findViewById(R.id.ll_top_slider)
        var rl_slider_vertical: RelativeLayout = view.findViewById(R.id.rl_slider_vertical)

        init {
            tv_view_all?.setVisibility(View.VISIBLE)
        }
    }

    inner class MockTestHomeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        // widgets
        var rv_news_slider_child: RecyclerView = view.findViewById(R.id.rv_news_slider_child)
        var tv_title_item_news_slider: AppCompatTextView = view.findViewById(R.id.tv_title_item_news_slider)
        var tv_view_all: AppCompatTextView = view.findViewById(R.id.tv_view_all)
        var ll_top_slider: RelativeLayout = view.findViewById(R.id.ll_top_slider)
        var rl_slider_vertical: RelativeLayout = view.findViewById(R.id.rl_slider_vertical)

        init {
            tv_view_all?.setVisibility(View.VISIBLE)
        }
    }

    /**
     * Mock test card. The bind fills tv_quiz_title with the language-chosen label and
     * tv_title_item_news_listing with a fixed header and colour.
     */
    inner class ExamMockTestViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        // widgets
        var tv_quiz_title: AppCompatTextView = view.findViewById(R.id.tv_quiz_title)
        var tv_quiz_description: AppCompatTextView = view.findViewById(R.id.tv_quiz_description)
        var tv_title_item_news_listing: AppCompatTextView = view.findViewById(R.id.tv_title_item_news_listing)
    }

    /**
     * Ad row. Once an ad view is available, the bind puts it into articleAds and makes all three
     * views visible.
     */
    inner class AdViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var adContainer: LinearLayout = view.findViewById(R.id.list_ad_container)
        var tvAd: AppCompatTextView = view.findViewById(R.id.tv_advertisement)
        val articleAds: LinearLayout = view.findViewById(R.id.layout_listing_ad)
    }

    /**
     * Live quiz row. The bind shows or hides both views together.
     */
    inner class SingleImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        // widgets
        var iv_live_quiz: AppCompatImageView = view.findViewById(R.id.iv_live_quiz)
        var cv_live_quiz: CardView = view.findViewById(R.id.cv_live_quiz)
    }
    /* RecyclerView.ViewHolder End*/
    /* callMehod Start */
    fun callforMocktest(model: Login, mContext: Context, page_title: String, pageUrl: String) {
        // Builds the mock test login URL and opens it in WebViewActivity. The user's email, name
        // and mobile are Gson-encoded and passed to Helper.encrypt, whose result is split on the
        // marker #Encoded#. The first part goes out as ct and the second as iv. Any exception is
        // caught with nothing logged, so a failure just means no screen opens.
        try {
            val reqModel = MoctestRequest()
            reqModel.email = model.mEmail
            reqModel.name = model.userName
            reqModel.mobile = model.mobile
            val jsonString = Gson().toJson(reqModel)
            val enc_str = Helper.encrypt(mContext, jsonString)
            val splitText = enc_str?.split("#Encoded#")?.toTypedArray()
            if (splitText != null) {
                // A null result or fewer than two parts opens nothing, and any extra parts are
                // ignored.
                if (splitText.isNotEmpty() && splitText.size >= 2) {
                    val ct = splitText[0]
                    val iv = splitText[1]
                    val params: MutableMap<String?, String?> = HashMap()
                    params["ct"] = ct
                    params["iv"] = iv
                    // The base and sub URL come from home config, each falling back to its default
                    // when null or empty. They are joined by plain concatenation, so the base
                    // needs a trailing / and the sub a trailing ?, as the defaults have. ct, iv
                    // and the page URL are Uri-encoded as query values.
                    val mocktest_base_url = if (mHomeJSON?.items?.mocktest_base_url.isNullOrEmpty()
                            .not()
                    ) mHomeJSON?.items?.mocktest_base_url else "https://mocktest.exam-portal.example/"
                    val mock_sub_url = if (mHomeJSON?.items?.mocktest_sub_url.isNullOrEmpty()
                            .not()
                    ) mHomeJSON?.items?.mocktest_sub_url else "api/v1/auth/crypt_cbc_login?"
                    val surl = mocktest_base_url + mock_sub_url + "ct=" + android.net.Uri.encode(ct) + "&iv=" + android.net.Uri.encode(iv) + "&r_url=" + android.net.Uri.encode(pageUrl)
                    val intent = Intent(mContext, WebViewActivity::class.java)
                    intent.putExtra("coming_4mWebview", true)
                    intent.putExtra("url", surl)
                    intent.putExtra("title", page_title)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    mContext.startActivity(intent)
                    // Picks the tracking label from mCategory.id by the first match in the order
                    // banking, ias, ssc. For example, an id containing both banking and ssc gives
                    // Banking, and no match sends an empty string. This runs after startActivity.
                    var GA_subcat = ""
                    if (mCategory!!.id?.contains("banking") == true) {
                        GA_subcat = "Banking"
                    } else if (mCategory.id?.contains("ias") == true) {
                        GA_subcat = "IAS"
                    } else if (mCategory.id?.contains("ssc") == true) {
                        GA_subcat = "SSC"
                    }
                    sendGA(GA_subcat, mCategory.labelEn?:"", "")
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Detaches the snap helper and removes item decorations at index 0 until none are left. This
     * lets a slider holder be set up again for another row, grid or pager, without doubled spacing
     * or indicators.
     */
    private fun clearSliderChild(holder: SliderViewHolder) {
        holder.snapHelper?.attachToRecyclerView(null)
        holder.snapHelper = null
        while (holder.rv_news_slider_child.itemDecorationCount > 0) {
            holder.rv_news_slider_child.removeItemDecorationAt(0)
        }
    }

    /**
     * A View can have only one parent, and addView throws IllegalStateException otherwise. So the
     * cached ad is first taken out of the row it was shown in before.
     */
    private fun showLoadedAd(holder: AdViewHolder, adView: PublisherAdView) {
        (adView.parent as? ViewGroup)?.removeView(adView)
        holder.articleAds.removeAllViews()
        holder.articleAds.addView(adView)
        holder.articleAds.visibility = View.VISIBLE
        holder.adContainer.visibility = View.VISIBLE
        holder.tvAd.visibility = View.VISIBLE
    }

    /**
     * Sends the mock test event through Helper.sendCustomDimensiontoGA. The labels Mock Test,
     * WebView and pageurl are fixed, and the three given sub categories are passed around them.
     */
    fun sendGA(str_subcategory: String, str_secndsubcategory: String, str_thirdsubcategory: String) {
        Helper.sendCustomDimensiontoGA(
            mContext,
            "Mock Test",
            "Mock Test",
            str_subcategory,
            str_secndsubcategory,
            str_thirdsubcategory,
            "WebView",
            "pageurl"
        )
    }
}
