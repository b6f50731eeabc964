/*
 * Feeds a RecyclerView with a mixed list of quiz rows, banner ad slots and Taboola units, and
 * picks each row's layout from the runtime class of its list item. getItemViewType stores the
 * position it was asked about in currentIndex, and onCreateViewHolder reads that index to find the
 * Taboola unit view, so the two calls must come back to back for the same position. Quiz rows show
 * a title, a question count and a price, purchased or free state. Their buttons either go through
 * callForLogin, which checks the stored login before opening a detail screen, or report downloads
 * to the OnDownloadListener. Ad slots load a banner once per slot, record success on the host
 * ActivityLatestnMyQuiz, and keep the loaded view in loadedAdViews for later binds.
 */
package com.landevia.zalrira.android.activity.hindi.ui.adapter.listadapter

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.doubleclick.PublisherAdView
import com.google.gson.Gson
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.data.appinterface.AdFailedToLoadCallBack
import com.landevia.zalrira.android.activity.hindi.data.appinterface.AdLoadCallBack
import com.landevia.zalrira.android.activity.hindi.data.model.DetailPageList
import com.landevia.zalrira.android.activity.hindi.data.model.Login
import com.landevia.zalrira.android.activity.hindi.data.model.ads.AdsBannerCategory
import com.landevia.zalrira.android.activity.hindi.data.model.home.Category
import com.landevia.zalrira.android.activity.hindi.data.model.home.SubCategory
import com.landevia.zalrira.android.activity.hindi.data.model.quiz.QuizListItem
import com.landevia.zalrira.android.activity.hindi.ui.activity.ActivityLatestnMyQuiz
import com.landevia.zalrira.android.activity.hindi.ui.activity.LoginActivity
import com.landevia.zalrira.android.activity.hindi.ui.activity.QuizContentDetailActivity
import com.landevia.zalrira.android.activity.hindi.ui.activity.QuizDetailActivity
import com.landevia.zalrira.android.activity.hindi.utility.Constants
import com.landevia.zalrira.android.activity.hindi.utility.Helper
import com.taboola.android.TBLClassicUnit

/**
 * The list passed in is kept by reference, not copied, so items the caller adds or removes show up
 * here after the matching notify call.
 */
class LatestQuizListAdapter(
        context: Context,
        feed_data_list: ArrayList<Any>,
        subcategory: SubCategory,
        category: Category,
        listener: OnDownloadListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds QuizListItem, AdsBannerCategory and TBLClassicUnit objects; getItemViewType treats an
     * object of any other class as a quiz row.
     */
    private var mfeed_data_list: ArrayList<Any> = ArrayList()
    private val VIEW_QUIZ_LIST: Int = 1
    private val VIEW_LIST_ADS = 2
    private val VIEW_TABOOLA = 3
    /**
     * Last position passed to getItemViewType, -1 until the first call; onCreateViewHolder depends
     * on it.
     */
    var currentIndex = -1
    private val layoutInflater: LayoutInflater
    val mContext = context
    private val mSubcategory: SubCategory = subcategory
    private val mCategory: Category = category
    var mListener: OnDownloadListener = listener
    /**
     * Ad views that finished loading, keyed by adapter position, so a slot that already has an ad
     * can show it again after its holder is recycled or recreated.
     */
    private val loadedAdViews = HashMap<Int, PublisherAdView>()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var holder: RecyclerView.ViewHolder? = null
        if (viewType == VIEW_LIST_ADS) {
            val rowList: View = LayoutInflater.from(parent.context).inflate(R.layout.news_listing_ads, parent, false)
            holder = AdViewHolder(rowList)
        } else if (viewType == VIEW_TABOOLA) {
            // onCreateViewHolder gets only a view type, not a position, so the unit is looked up
            // through currentIndex; nothing is inflated because the TBLClassicUnit stored in the
            // list is itself the row view.
            holder = ViewHolderTaboola((mfeed_data_list[currentIndex] as TBLClassicUnit) as View)
        } else {
            val convertview: View = LayoutInflater.from(parent.context).inflate(R.layout.item_quiz_cat_list_row, parent, false)
            holder = QuizListViewHolder(convertview)
        }
        return holder!!
    }

    /**
     * Wraps a Taboola unit as its item view; onBindViewHolder has no branch for it, so it is never
     * rebound.
     */
    inner class ViewHolderTaboola(view: View?) : RecyclerView.ViewHolder(view!!)

    override fun getItemCount(): Int {
        return mfeed_data_list.size
    }


    /**
     * Chooses the type from the item's class; for example, an AdsBannerCategory at position 1
     * gives VIEW_LIST_ADS (2), and an unmatched class keeps the default VIEW_QUIZ_LIST (1).
     */
    override fun getItemViewType(position: Int): Int {

        var viewType: Int = VIEW_QUIZ_LIST
        // This side effect is what onCreateViewHolder reads for Taboola rows.
        currentIndex = position
        var itemData: Any = mfeed_data_list[position]
        if (itemData is QuizListItem) {
            viewType = VIEW_QUIZ_LIST
        } else if (itemData is AdsBannerCategory) {
            viewType = VIEW_LIST_ADS
        } else if (itemData is TBLClassicUnit) {
            viewType = VIEW_TABOOLA
        }

        return viewType
    }

    /**
     * A quiz row is bound in one of two ways, chosen by the subcategory key. An ad row either
     * starts a banner load or reattaches a cached one. A Taboola row matches neither branch and is
     * left as created.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        holder.setIsRecyclable(true)

        //set data on row view
        if (holder is QuizListViewHolder) {
            // In the "my_quiz" subcategory a row shows only its title, the download button is
            // hidden, and tapping take opens the quiz through the "OfflineQuiz" route.
            if (mSubcategory.subKey.equals("my_quiz")) {
                val item: QuizListItem = mfeed_data_list[position] as QuizListItem

                val title_quiz = item.title
                if (title_quiz != null && title_quiz.isNotEmpty()) {
                    holder.tv_quiz_title.text = item.title
                } else {
                    holder.tv_quiz_title.text = ""
                }

                holder.tv_download_quiz.visibility = View.GONE

                // The lambda captures this bind's item and position; binding the holder again
                // replaces the listener, so a tap always acts on the current row.
                holder.tv_take_quiz.setOnClickListener({view ->
                    try {
                        callForLogin(mSubcategory, item, position, "quiz", "OfflineQuiz")
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                })
            } else {
                val item: QuizListItem = mfeed_data_list[position] as QuizListItem

                val title_quiz = item.title
                if (title_quiz != null && title_quiz.isNotEmpty()) {
                    holder.tv_quiz_title.text = item.title
                } else {
                    holder.tv_quiz_title.text = ""
                }

                val price = item.price
                val spacial_price = item.spacial_price
                // The row counts as paid only when price and spacial_price are both non-empty and
                // both parse to integers above zero; for example, price "50" with spacial_price
                // "0" goes to the free branch below.
                if (price != null && !price.isEmpty() && !spacial_price.isNullOrEmpty() && price.toInt() > 0 && spacial_price.toInt() > 0) {
                    holder.tv_take_quiz.text = mContext.resources.getString(R.string.buy_quiz)
                    holder.tv_title_time_or_price_quiz.text = "Price"
                    // The shown amount is price when the two are equal and spacial_price
                    // otherwise; for example, "50" and "40" shows "40".
                    if (price.toInt() == spacial_price.toInt()) {
                        holder.tv_time_or_price_quiz.text = price
                    } else {
                        holder.tv_time_or_price_quiz.text = spacial_price
                    }
                    holder.ll_time_or_price_quiz.visibility = View.VISIBLE

                    holder.tv_take_quiz.background = ContextCompat.getDrawable(mContext, R.drawable.rounded_magenta_30)
                    holder.tv_download_quiz.visibility = View.GONE
                    holder.tv_downloaded.visibility = View.GONE

                    // Purchased ids come back from preferences as one string, and membership is a
                    // substring test on it; testId is required to be non-null at this point.
                    val purchasequizids: String? = Helper.getStringPref(mContext, Constants.PURCHASEDQUIZID)

                    if (!purchasequizids.isNullOrEmpty() && purchasequizids!!.contains(item.testId!!)) {
                        // A purchased paid quiz is shown like a free one: take label, pink
                        // background, download controls, and the price row hidden.
                        holder.tv_take_quiz.text = mContext.resources.getString(R.string.take_quiz)
                        holder.tv_take_quiz.background = ContextCompat.getDrawable(mContext, R.drawable.rounded_pink)

                        holder.tv_downloaded.visibility = View.GONE
                        holder.tv_download_quiz.visibility = View.VISIBLE
                        holder.tv_title_time_or_price_quiz.text = "Purchased"
                        holder.tv_time_or_price_quiz.visibility = View.GONE
                        holder.ll_time_or_price_quiz.visibility = View.GONE
                        if (item.is_downloaded) {
                            holder.tv_download_quiz.visibility = View.GONE
                            holder.tv_downloaded.visibility = View.VISIBLE
                        } else {
                            holder.tv_download_quiz.visibility = View.VISIBLE
                            holder.tv_downloaded.visibility = View.GONE
                        }
                    } else {
                        // Not purchased: the buy label stays and both download controls stay
                        // hidden.
                        holder.tv_take_quiz.text = mContext.resources.getString(R.string.buy_quiz)
                        holder.tv_downloaded.visibility = View.GONE
                        holder.tv_download_quiz.visibility = View.GONE
                        holder.tv_title_time_or_price_quiz.text = "Price"
                        holder.tv_time_or_price_quiz.visibility = View.VISIBLE
                    }
                } else {
                    // Free quiz: take label, no price row, and the download button or the
                    // downloaded label depending on is_downloaded.
                    holder.tv_take_quiz.text = mContext.resources.getString(R.string.take_quiz)
                    holder.ll_time_or_price_quiz.visibility = View.GONE
                    holder.tv_take_quiz.background = ContextCompat.getDrawable(mContext, R.drawable.rounded_pink)
                    if (item.is_downloaded) {
                        holder.tv_download_quiz.visibility = View.GONE
                        holder.tv_downloaded.visibility = View.VISIBLE
                    } else {
                        holder.tv_download_quiz.visibility = View.VISIBLE
                        holder.tv_downloaded.visibility = View.GONE
                    }

                }
                // A new background drawable can replace a view's padding with the drawable's own,
                // so padding is set again here in pixels after the backgrounds above have been
                // chosen.
                holder.tv_take_quiz.setPadding(25, 15, 25, 15)
                holder.tv_download_quiz.setPadding(25, 15, 25, 15)

                holder.ll_question_quiz.visibility = View.VISIBLE
                holder.tv_quiz_total_questions.text = item.quesCount


                // Runs the price and purchase checks again at tap time, so a purchase saved to
                // preferences after the row was bound takes effect on the next tap.
                holder.tv_take_quiz.setOnClickListener({ view ->
                    try {
                        val price: String? = item.price
                        val spacial_price: String? = item.spacial_price
                        // Routes by the same paid test as the bind: a purchased or free quiz goes
                        // through "Quiz" to callforQuizDetails, and an unpaid one goes through
                        // "PaidQuiz" to callforPaidQuizDetails.
                        if (price != null && !price.isEmpty() && !spacial_price.isNullOrEmpty() && price.toInt() > 0 && spacial_price.toInt() > 0) {
                            val purchasequizids: String? = Helper.getStringPref(mContext, Constants.PURCHASEDQUIZID)
                            if (!purchasequizids.isNullOrEmpty() && purchasequizids!!.contains(item.testId!!)) {
                                callForLogin(mSubcategory, item, position, "quiz", "Quiz")
                            } else {
                                callForLogin(mSubcategory, item, position, "", "PaidQuiz")
                            }
                        } else {
                            callForLogin(mSubcategory, item, position, "quiz", "Quiz")
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                })
                // Passes the id, position and title to the listener and does nothing for a null or
                // empty testId; the adapter never sets is_downloaded itself, so the caller must
                // update the item and rebind for the downloaded label to appear.
                holder.tv_download_quiz.setOnClickListener({ view ->
                    try {
                        val quiz_id = item.testId
                        if (!quiz_id.isNullOrEmpty()) {
                            mListener.onDownload(quiz_id!!, position, item.title)
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                })
            }
        } else {
            if (holder is AdViewHolder) {
                // Ad slots are filled only when the host is ActivityLatestnMyQuiz, because the
                // per-slot loaded flags live on that activity.
                if (mContext is ActivityLatestnMyQuiz) {
                    // Ads sit at positions 1 and 12 and are loaded only once each
                    if ((position == 1 && !mContext.is_top_adloaded)
                            || (position == 12 && !mContext.is_bottom_adloaded)
                    ) {

                        // Any AdsBannerCategory at a position other than 1 or 12 skips this branch
                        // and, having no cached view, never gets an ad.
                        val ads_banner = mfeed_data_list[position] as AdsBannerCategory
                        // A recycled holder may still hold another slot's ad, so it is cleared
                        // before the new request.
                        holder.articleAds.removeAllViews()
                        val mAdParams = LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        mAdParams.setMargins(5, 20, 5, 5)
                        holder.articleAds.setPadding(0, 0, 0, 10)

                        // The loaded flag is set only when an ad actually arrives. A failed or
                        // pending load leaves it false, so a later bind of the same slot tries
                        // again. Once it is set, binding the slot puts the ad already loaded for
                        // that slot back into the holder.
                        var ad_code = ads_banner.adCode
                        var ad_load_call_back = object : AdLoadCallBack {
                            override fun adsLoaded(adView: PublisherAdView, status: Boolean) {
                                if (position == 1) {
                                    (mContext as ActivityLatestnMyQuiz).set_top_adloaded(true)
                                }

                                if (position == 12) {
                                    (mContext as ActivityLatestnMyQuiz).set_bottom_adloaded(true)
                                }

                                // The ad is cached before the position check, so it is kept even
                                // if the holder has moved on; the next bind of this slot then
                                // shows it through the branch below.
                                loadedAdViews[position] = adView
                                // A holder that now displays another position gets nothing added,
                                // which keeps this ad out of the wrong row.
                                if ((holder as AdViewHolder).adapterPosition != position) return
                                holder.articleAds.removeAllViews()
                                try {
                                    holder.articleAds.addView(adView)
                                    holder.articleAds.visibility = View.VISIBLE
                                    holder.adContainer.visibility = View.VISIBLE
                                    holder.tvAd.visibility = View.VISIBLE

                                } catch (ex: Exception) {

                                }

                            }
                        }
                        var ad_failed_to_load_result = object : AdFailedToLoadCallBack {
                            override fun adFailedToLoadCallBack(errorCode: Int) {
                            }
                        }
                        // The category's bucket value and the "NewsListing" label go to Helper
                        // together with the slot's ad code.
                        val ad_bucket_value = mCategory.ad_bucket_value
                        Helper.showAds300x250withCallBack(
                                mContext,
                                ad_code,
                                ad_load_call_back,
                                ad_failed_to_load_result,
                                "NewsListing",
                                ad_bucket_value
                        )

                    } else {
                        // Reached once a slot's flag is set, or for any ad position other than 1
                        // and 12; with no cached view the holder is left as it is.
                        val cachedAd = loadedAdViews[position]
                        // The identity check skips the detach and re-add when the ad is already
                        // inside this holder. A View can have only one parent, so it is removed
                        // from its old container before it is added here.
                        if (cachedAd != null && cachedAd.parent !== holder.articleAds) {
                            (cachedAd.parent as? ViewGroup)?.removeView(cachedAd)
                            holder.articleAds.removeAllViews()
                            holder.articleAds.addView(cachedAd)
                            holder.articleAds.visibility = View.VISIBLE
                            holder.adContainer.visibility = View.VISIBLE
                            holder.tvAd.visibility = View.VISIBLE
                        }
                    }


                }
            }
        }
    }

    /**
     * Child views are looked up once per holder and reused on every bind.
     */
    inner class QuizListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var tv_quiz_title: AppCompatTextView = itemView.findViewById(R.id.tv_quiz_title)
        var tv_take_quiz: AppCompatTextView = itemView.findViewById(R.id.tv_take_quiz)
        var tv_download_quiz: AppCompatTextView = itemView.findViewById(R.id.tv_download_quiz)
        var tv_downloaded: AppCompatTextView = itemView.findViewById(R.id.tv_downloaded)

        var tv_quiz_total_questions: AppCompatTextView = itemView.findViewById(R.id.tv_quiz_total_questions)
        var tv_time_or_price_quiz: AppCompatTextView = itemView.findViewById(R.id.tv_time_or_price_quiz)
        var tv_title_time_or_price_quiz: AppCompatTextView = itemView.findViewById(R.id.tv_title_time_or_price_quiz)

        var ll_question_quiz: LinearLayout = itemView.findViewById(R.id.ll_question_quiz)
        var ll_time_or_price_quiz: LinearLayout = itemView.findViewById(R.id.ll_time_or_price_quiz)

    }

    /**
     * articleAds receives the ad view, and adContainer and tvAd are made visible only once an ad
     * has been added.
     */
    inner class AdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val articleAds: LinearLayout
        var tvAd: AppCompatTextView
        var adContainer: LinearLayout

        init {
            adContainer = itemView.findViewById(R.id.list_ad_container)
            tvAd = itemView.findViewById(R.id.tv_advertisement)
            articleAds = itemView.findViewById(R.id.layout_listing_ad)
        }
    }

    /**
     * Implemented by the host to start a download; the adapter only reports which quiz row was
     * tapped.
     */
    interface OnDownloadListener {
        fun onDownload(quiz_id: String, position: Int, title: String?)
    }

    /**
     * Records the subcategory label on the DetailPageList singleton, then opens QuizDetailActivity
     * with the quiz id, title, quiz_type, subcategory type and category; mCategory must be
     * Parcelable for the cast to succeed.
     */
    fun callforQuizDetails(subcategory: SubCategory, quizlistitem: QuizListItem, position: Int, quiz_type: String) {
        DetailPageList.getInstance().setGa_quiz_subcategory(subcategory.subLabelEn)
        val detailActivity = Intent(mContext, QuizDetailActivity::class.java)
        detailActivity.putExtra("quizid", quizlistitem.testId)
        detailActivity.putExtra("title", quizlistitem.title)
        detailActivity.putExtra("quiz_type", quiz_type)
        detailActivity.putExtra("type", subcategory.type)
        detailActivity.putExtra("category", mCategory as Parcelable)
        mContext.startActivity(detailActivity)
    }

    /**
     * Opens QuizContentDetailActivity for an unpaid quiz, passing the testId under "data" and
     * false for "coming_4m_notify".
     */
    fun callforPaidQuizDetails(subcategory: SubCategory, quizlistitem: QuizListItem) {
        DetailPageList.getInstance().setGa_quiz_subcategory(subcategory.subLabelEn)
        val detailActivity = Intent(mContext, QuizContentDetailActivity::class.java)
        detailActivity.putExtra("type", subcategory.type)
        detailActivity.putExtra("title", quizlistitem.title)
        detailActivity.putExtra("data", quizlistitem.testId)
        detailActivity.putExtra("coming_4m_notify", false)
        detailActivity.putExtra("category", mCategory as Parcelable)
        mContext.startActivity(detailActivity)

    }

    /**
     * Sends the same extras as callforQuizDetails but accepts a null subcategory or item, in which
     * case those extras are null.
     */
    private fun callforOfflineQuizDetails(subcategory: SubCategory?, quizlistitem: QuizListItem?, position: Int, quiz_type: String) {
        DetailPageList.getInstance().setGa_quiz_subcategory(subcategory?.subLabelEn)
        val detailActivity = Intent(mContext, QuizDetailActivity::class.java)
        detailActivity.putExtra("quizid", quizlistitem?.testId)
        detailActivity.putExtra("title", quizlistitem?.title)
        detailActivity.putExtra("quiz_type", quiz_type)
        detailActivity.putExtra("type", subcategory?.type)
        detailActivity.putExtra("category", mCategory as Parcelable)
        mContext.startActivity(detailActivity)

    }

    /**
     * Treats the user as logged in when the stored JSON parses into a Login with a non-empty
     * email, then routes by coming_from: "PaidQuiz" goes to paid details, "OfflineQuiz" to offline
     * details, and anything else to callforQuizDetails. The quiz_type argument is not passed on;
     * the callees receive "quiz".
     */
    fun callForLogin(subcategory: SubCategory, quizlistitem: QuizListItem, position: Int, quiz_type: String, coming_from: String) {

        val userDataFromPrefs = Helper.getStringValuefromPrefs(mContext, Constants.LOGIN_USER_DATA)
        if (!userDataFromPrefs.isNullOrEmpty()) {
            val loginUser = Gson().fromJson(userDataFromPrefs, Login::class.java)
            if (!TextUtils.isEmpty(loginUser.getmEmail())) {
                // A logged-in tap opens a screen only when the host is ActivityLatestnMyQuiz; with
                // any other context it does nothing.
                if (mContext is ActivityLatestnMyQuiz) {
                    if (coming_from.equals("PaidQuiz")) {
                        callforPaidQuizDetails(subcategory, quizlistitem)
                    } else if (coming_from.equals("OfflineQuiz")) {
                        callforOfflineQuizDetails(subcategory, quizlistitem, position, "quiz")
                    } else {
                        callforQuizDetails(subcategory, quizlistitem, position, "quiz")
                    }
                }
            } else {
                // Stored data without an email: from ActivityLatestnMyQuiz, login is started for a
                // result with request code 1234 so that activity receives the outcome. From any
                // other context it is started normally with "comingfrom" set to "refresh_home".
                // FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing LoginActivity in
                // the task.
                if (mContext is ActivityLatestnMyQuiz) {
                    val loginIntent = Intent(mContext, LoginActivity::class.java)
                    loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    (mContext as ActivityLatestnMyQuiz).startActivityForResult(loginIntent, 1234)
                } else {
                    val loginIntent = Intent(mContext, LoginActivity::class.java)
                    loginIntent.putExtra("comingfrom", "refresh_home")
                    loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    mContext.startActivity(loginIntent)

                }
            }
        } else {
            // Same split as the empty-email case, reached when no login JSON is stored at all.
            if (mContext is ActivityLatestnMyQuiz) {
                val loginIntent = Intent(mContext, LoginActivity::class.java)
                loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                mContext.startActivityForResult(loginIntent, 1234)
            } else {
                val loginIntent = Intent(mContext, LoginActivity::class.java)
                loginIntent.putExtra("comingfrom", "refresh_home")
                loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                mContext.startActivity(loginIntent)

            }
        }
    }


    /**
     * init runs after the property initializers, so the empty ArrayList created at the declaration
     * of mfeed_data_list is replaced here by the caller's list.
     */
    init {
        this.layoutInflater = LayoutInflater.from(context)
        mfeed_data_list = feed_data_list
    }
}
