/*
 * Shows a subcategory's quiz list as a RecyclerView that mixes quiz rows with banner ad rows,
 * choosing the row layout from each item's class. Binding a quiz row works out from price fields,
 * a stored purchased-id string and a download flag whether it reads as buy, take, mock test or
 * download. Taps on the main button re-check those rules and go through callforlogin. That method
 * reads the stored login JSON and opens paid details, free quiz details, a mock test web page, a
 * mobile-number prompt or the login screen. Download taps go to OnDownloadListener. Ad rows at
 * positions 1 and 12 load only while flags on QuizCategoryListingActivity are still false.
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
import com.landevia.zalrira.android.activity.hindi.caapplication
import com.landevia.zalrira.android.activity.hindi.data.appinterface.AdFailedToLoadCallBack
import com.landevia.zalrira.android.activity.hindi.data.appinterface.AdLoadCallBack
import com.landevia.zalrira.android.activity.hindi.data.model.Login
import com.landevia.zalrira.android.activity.hindi.data.model.MoctestRequest
import com.landevia.zalrira.android.activity.hindi.data.model.ads.AdsBannerCategory
import com.landevia.zalrira.android.activity.hindi.data.model.home.Category
import com.landevia.zalrira.android.activity.hindi.data.model.home.RootJsonCategory
import com.landevia.zalrira.android.activity.hindi.data.model.home.SubCategory
import com.landevia.zalrira.android.activity.hindi.data.model.quiz.QuizListItem
import com.landevia.zalrira.android.activity.hindi.ui.activity.LoginActivity
import com.landevia.zalrira.android.activity.hindi.ui.activity.QuizCategoryListingActivity
import com.landevia.zalrira.android.activity.hindi.ui.activity.QuizContentDetailActivity
import com.landevia.zalrira.android.activity.hindi.ui.activity.QuizDetailActivity
import com.landevia.zalrira.android.activity.hindi.ui.activity.WebViewActivity
import com.landevia.zalrira.android.activity.hindi.ui.fragment.AskForMobileFragment
import com.landevia.zalrira.android.activity.hindi.utility.Constants
import com.landevia.zalrira.android.activity.hindi.utility.Helper
import com.landevia.zalrira.android.activity.hindi.utility.MyToast

/**
 * Items in feed_data_list must be QuizListItem or AdsBannerCategory; mSubcategory supplies the
 * type extra for detail screens, and mCategory supplies the ad bucket value and the category
 * extra.
 */
class QuizCategoryListAdapter(context: Context, feed_data_list: ArrayList<Any>, private val mSubcategory: SubCategory, private val mCategory: Category, listener: OnDownloadListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the caller's own list, so changes the caller makes show up here after it notifies the
     * adapter.
     */
    private var mfeed_data_list: ArrayList<Any> = ArrayList()
    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Read once at construction from the application; callforMocktest uses it for the mock test
     * base and sub URLs and falls back to defaults when it or those fields are null or empty.
     */
    private var mHomeJSON: RootJsonCategory?=null
    private val VIEW_QUIZ_LIST = 1
    private val VIEW_LIST_ADS = 2
    var mListener: OnDownloadListener? = listener

    val mContext: Context
    /**
     * Receives the test id, the position captured at bind time and the title when a download
     * button is tapped; the adapter only forwards the tap.
     */
    interface OnDownloadListener {
        fun onDownload(quiz_id: String, position: Int, title: String?)
    }
    init {
        this.mfeed_data_list = feed_data_list
        this.mContext = context
        this.mHomeJSON= caapplication.instance?.mHomeJsonFile
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        val view: View
        // Only VIEW_LIST_ADS gets the ad layout, and every other view type gets the quiz row
        // layout.
        if (viewType == VIEW_LIST_ADS) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.news_listing_ads, parent, false)
            holder = AdViewHolder(view)
        }
        else {
            view = LayoutInflater.from(parent.context).inflate(R.layout.item_quiz_cat_list_row, parent, false)
            holder = QuizListViewHolder(view)
        }

        return holder
    }

    override fun getItemCount(): Int {
        return mfeed_data_list.size
    }
    /**
     * Starts from VIEW_QUIZ_LIST, so an item that is neither a QuizListItem nor an
     * AdsBannerCategory also maps to the quiz row layout.
     */
    override fun getItemViewType(position: Int): Int {
        var type = VIEW_QUIZ_LIST
        if (mfeed_data_list[position] is QuizListItem) {
            type = VIEW_QUIZ_LIST
        }else if(mfeed_data_list[position] is AdsBannerCategory){
            type = VIEW_LIST_ADS
        }

        return type
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is QuizListViewHolder) {
            val feed_data = mfeed_data_list[position] as QuizListItem
            // Holders are recycled, so the title is cleared on empty input instead of keeping the
            // previous row's text.
            if(!feed_data.title.isNullOrEmpty()) {
                holder.tv_quiz_title.text = feed_data.title
            } else {
                holder.tv_quiz_title.text = ""
            }
            // A quiz counts as paid only when both price strings are non-empty and both parse
            // above zero; for example price "99" with spacial_price "49" is paid, while price "0"
            // or an empty spacial_price takes the free branch below.
            if(!feed_data.price.isNullOrEmpty() && !feed_data.spacial_price.isNullOrEmpty() && feed_data.price!!.toInt()>0 && feed_data.spacial_price!!.toInt()>0){
                holder.tv_take_quiz.text = mContext.getResources().getString(R.string.buy_quiz)
                holder.tv_title_time_or_price_quiz.text = "Price"
                
                // Equal prices show the plain price; otherwise the special price is shown, so 99
                // and 49 displays "49".
                if(feed_data.price!!.toInt() == feed_data.spacial_price!!.toInt()){
                    holder.tv_time_or_price_quiz.text =  feed_data.price
                }
                else{
                    holder.tv_time_or_price_quiz.text =  feed_data.spacial_price
                }
                holder.ll_time_or_price_quiz.visibility = View.VISIBLE
                holder.tv_take_quiz.setBackground(ContextCompat.getDrawable(mContext, R.drawable.rounded_magenta_30))
                holder.tv_download_quiz.visibility = View.GONE
                holder.tv_downloaded.visibility = View.GONE
                // Whether the quiz is purchased depends on whether the stored preference string
                // contains this test id.
                val purchased_quiz_list = Helper.getStringPref(mContext, Constants.PURCHASEDQUIZID)
                // A purchased paid quiz is shown like a free one: take label, pink background,
                // price block hidden and the download controls driven by is_downloaded.
                if(!purchased_quiz_list.isNullOrEmpty() && (purchased_quiz_list.contains(feed_data.testId!!))) {
                    holder.tv_take_quiz.text = mContext.getResources().getString(R.string.take_quiz)
                    holder.tv_take_quiz.setBackground(ContextCompat.getDrawable(mContext, R.drawable.rounded_pink))
                    holder.tv_downloaded.visibility = View.GONE
                    holder.tv_download_quiz.visibility = View.VISIBLE
                    holder.tv_title_time_or_price_quiz.text = "Purchased"
                    holder.tv_time_or_price_quiz.visibility = View.GONE
                    holder.ll_time_or_price_quiz.visibility = View.GONE
                    if(feed_data.is_downloaded == true) {
                        holder.tv_download_quiz.visibility = View.GONE
                        holder.tv_downloaded.visibility = View.VISIBLE
                    }else{
                        holder.tv_download_quiz.visibility = View.VISIBLE
                        holder.tv_downloaded.visibility = View.GONE
                    }
                }else{
                    // Not purchased: the buy label stays and both download controls are hidden, so
                    // the only action is buying.
                    holder.tv_take_quiz.text = mContext.getResources().getString(R.string.buy_quiz)
                    holder.tv_downloaded.visibility = View.GONE
                    holder.tv_download_quiz.visibility = View.GONE
                    holder.tv_title_time_or_price_quiz.text = "Price"
                    holder.tv_time_or_price_quiz.visibility = View.VISIBLE
                }
            }
            else {
                // Free quiz path: no price block, and exactly one of the download button or the
                // downloaded marker is visible, depending on is_downloaded.
                holder.tv_take_quiz.text = mContext.getResources().getString(R.string.take_quiz)
                holder.ll_time_or_price_quiz.visibility = View.GONE
                holder.tv_take_quiz.setBackground(ContextCompat.getDrawable(mContext, R.drawable.rounded_pink))
                if(feed_data.is_downloaded == true) {
                    holder.tv_download_quiz.visibility = View.GONE
                    holder.tv_downloaded.visibility = View.VISIBLE
                }else{
                    holder.tv_download_quiz.visibility = View.VISIBLE
                    holder.tv_downloaded.visibility = View.GONE
                }




            }

            // Checked after the price branches, so a mock URL always wins the button label, even
            // for paid rows.
            if(!feed_data.mock_url.isNullOrEmpty()){
                holder.tv_take_quiz.text = mContext.getResources().getString(R.string.take_mock_test)
            }
            // Padding is set again after the background change because setBackground can replace a
            // view's padding with the drawable's own.
            holder.tv_take_quiz.setPadding(25, 15, 25, 15)
            holder.tv_download_quiz.setPadding(25, 15, 25, 15)
            // Reset to visible on every bind, since a recycled holder may have had it hidden by a
            // mock test row.
            holder.ll_question_quiz.visibility = View.VISIBLE
            holder.tv_quiz_total_questions.text = feed_data.quesCount

            // Mock test rows show the description in place of the question count and hide both
            // download controls, overriding what the price branches set.
            if(!feed_data.mock_url.isNullOrEmpty()) {
                holder.ll_question_quiz.visibility = View.GONE
                holder.tv_download_quiz.visibility = View.GONE
                holder.tv_downloaded.visibility = View.GONE
                holder.tv_quiz_description.visibility=View.VISIBLE
                holder.tv_quiz_description.text= feed_data.description
            }
            else{holder.tv_quiz_description.visibility=View.GONE}
            // The paid and purchased checks run again at tap time, reading the preference afresh;
            // quiz_type "quiz" marks free or purchased quizzes, and "" marks unpurchased paid
            // ones, which callforlogin sends to the paid detail screen.
            holder.tv_take_quiz.setOnClickListener { view: View? ->
                try {

                    if(!feed_data.price.isNullOrEmpty() && !feed_data.spacial_price.isNullOrEmpty() && feed_data.price!!.toInt()>0 && feed_data.spacial_price!!.toInt()>0){
                        val purchased_quiz_list = Helper.getStringPref(mContext, Constants.PURCHASEDQUIZID)
                        if(!purchased_quiz_list.isNullOrEmpty() && (purchased_quiz_list.contains(feed_data.testId!!))) {
                            callforlogin(mSubcategory, feed_data, position, "quiz")
                        }else {
                            callforlogin(mSubcategory, feed_data, position, "")
                        }
                    }
                     else{
                        callforlogin(mSubcategory, feed_data, position, "quiz")
                    }

                } catch (e:Exception){e.printStackTrace()}
            }
            // Nothing is forwarded when the test id is null or empty.
            holder.tv_download_quiz.setOnClickListener { view: View? ->
                try {
                    if (!feed_data.testId.isNullOrEmpty()) {
                        mListener?.onDownload(feed_data.testId!!,position,feed_data.title)
                    }
                } catch (e:Exception){e.printStackTrace()}
            }
        }
        else if( holder is AdViewHolder) {
            // Ad slots load only inside QuizCategoryListingActivity; in any other context the ad
            // row stays as inflated.
            if(mContext is QuizCategoryListingActivity){
                // Only positions 1 and 12 request ads, and only until their flag is set, so an ad
                // item at position 5 never loads and a loaded slot is not requested again on
                // rebind.
                if ((position == 1 && !(mContext).is_top_adloaded) || (position == 12 && !(mContext).is_bottom_adloaded)) {
                    val feed_data = mfeed_data_list[position] as AdsBannerCategory
                    val adParams =
                        LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    adParams.setMargins(5, 20, 5, 5)
                    // Clears any ad view left over from an earlier bind of this recycled holder
                    // before the new request.
                    holder.articleAds.removeAllViews()
                    holder.articleAds.setPadding(0, 0, 0, 10)

                    var adscode = feed_data.adCode
                    val adsLoadCallback: AdLoadCallBack = object : AdLoadCallBack {
                        override fun adsLoaded(adView: PublisherAdView, success: Boolean) {
                            // Drops the ad if the holder now shows a different position, so a late
                            // response cannot land in the wrong row.
                            if (holder.adapterPosition != position) return
                            holder.articleAds.removeAllViews()
                            try {
                                // The flag is set only when the ad is attached here, so a slot
                                // whose request fails, or whose row was recycled meanwhile, is
                                // requested again on its next bind. The position is the one
                                // captured when this bind ran.
                                if (position == 1) {
                                    (mContext).is_top_adloaded = true
                                }
                                if (position == 12) {
                                    (mContext).is_bottom_adloaded = true
                                }
                                // The container and the advertisement label become visible only
                                // once an ad view is attached.
                                holder.articleAds.addView(adView)
                                holder.articleAds.visibility = View.VISIBLE
                                holder.adContainer.visibility = View.VISIBLE
                                holder.tvAd.visibility = View.VISIBLE
                            } catch (e: Exception) {
                            }

                        }
                    }
                    // Failure does nothing, so the row keeps whatever visibility the layout gave
                    // it.
                    val failedToLoadCallBack: AdFailedToLoadCallBack = object : AdFailedToLoadCallBack {
                        override fun adFailedToLoadCallBack(code: Int) {

                        }
                    }
                    // The request carries the item's ad code, the "NewsListing" label and the
                    // category's ad bucket value.
                    Helper.showAds300x250withCallBack(
                        mContext,
                        adscode,
                        adsLoadCallback,
                        failedToLoadCallBack,
                        "NewsListing", mCategory.ad_bucket_value
                    )
                }
            }

        }
    }
    /**
     * Opens the free quiz screen with the test id, title, quiz_type, subcategory type and the
     * category.
     */
    fun callforQuizDetails(subcategory: SubCategory, quizlistitem: QuizListItem, position:Int, quiz_type: String) {
        val quizintent = Intent(mContext, QuizDetailActivity::class.java)
        quizintent.putExtra("quizid", quizlistitem.testId)
        quizintent.putExtra("title", quizlistitem.title)
        quizintent.putExtra("quiz_type", quiz_type)
        quizintent.putExtra("type", subcategory.type)
        quizintent.putExtra("category", mCategory as Parcelable)
        mContext.startActivity(quizintent)
    }
    /**
     * Opens the paid quiz content screen, passing the test id under "data" and coming_4m_notify as
     * false.
     */
    fun callforPaidQuizDetails(subcategory: SubCategory, quizlistitem: QuizListItem) {
        val intent = Intent(mContext, QuizContentDetailActivity::class.java)
        intent.putExtra("type", subcategory.type)
        intent.putExtra("title", quizlistitem.title)
        intent.putExtra("data", quizlistitem.testId)
        intent.putExtra("coming_4m_notify", false)
        intent.putExtra("category", mCategory as Parcelable)
        mContext.startActivity(intent)
    }

    /**
     * Routes a tap: no stored login JSON, or a login with an empty email, leads to the login
     * screen; a logged-in user inside QuizCategoryListingActivity goes to a mock test, the mobile
     * prompt, paid details or free details; a logged-in user in any other context gets no action.
     */
    fun callforlogin(subcategory: SubCategory, quizlistitem: QuizListItem, position: Int, quiz_type: String) {
        val loginuser_str = Helper.getStringValuefromPrefs(mContext, Constants.LOGIN_USER_DATA)
        if(!loginuser_str.isNullOrEmpty()) {

            // The stored string is parsed as a Login, and an empty email is treated the same as
            // not being logged in.
            val loginuser: Login = Gson().fromJson(loginuser_str, Login::class.java)
            if (!(TextUtils.isEmpty(loginuser.mEmail))) {
                if (mContext is QuizCategoryListingActivity) {
                    // Mock tests need a mobile number; without one, the title and URL are saved on
                    // the activity and AskForMobileFragment is shown, so the activity holds what
                    // it needs to continue after the number is given.
                    if (!quizlistitem.mock_url.isNullOrEmpty()) {
                        if (!loginuser.mobile.isNullOrEmpty()) {
                            // The network is checked before the encrypted URL is built; offline,
                            // only a toast is shown.
                            if (Helper.isConnected(mContext)) {
                                val data_to_encrypt=loginuser
                                val page_title=quizlistitem.title
                                val pageUrl=quizlistitem.mock_url
                                val page_category=quizlistitem.category
                                callforMocktest(data_to_encrypt,mContext,page_title!!,pageUrl!!,page_category!!)
                            }else{
                                MyToast.getToast(mContext, (mContext).resources.getString(R.string.no_internet))
                            }
                        }else{
                            (mContext as QuizCategoryListingActivity).mtitle_MockTest = quizlistitem.title
                            (mContext).mPageUrl_MockTest=quizlistitem.mock_url
                            (mContext).dFragment = AskForMobileFragment.newInstance()
                            (mContext).dFragment?.show((mContext).getSupportFragmentManager(), "mobile_screen")
                        }
                    }else{
                        // An empty quiz_type means an unpurchased paid quiz, which goes to the
                        // paid content screen; anything else opens free quiz details.
                        if(quiz_type.isEmpty()) callforPaidQuizDetails(subcategory, quizlistitem)
                        else callforQuizDetails(subcategory, quizlistitem, position, "quiz")
                    }
                }


            } else {
                // Inside the listing activity the login screen starts for result with request code
                // 1234, so that activity receives the outcome; other contexts start it plainly
                // with the "refresh_home" extra.
                if (mContext is QuizCategoryListingActivity) {
                    val intent = Intent(mContext, LoginActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    (mContext).startActivityForResult(intent, 1234)
                }
                else {
                    val mIntent = Intent(mContext, LoginActivity::class.java)
                    mIntent.putExtra("comingfrom", "refresh_home")
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    mContext.startActivity(mIntent)
                }
            }
        } else {
            // With no stored login data at all, the same two login routes apply as for a login
            // with an empty email.
            if (mContext is QuizCategoryListingActivity) {
                val intent = Intent(mContext, LoginActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                (mContext).startActivityForResult(intent, 1234)
            }
            else {
                val mIntent = Intent(mContext, LoginActivity::class.java)
                mIntent.putExtra("comingfrom", "refresh_home")
                mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                mContext.startActivity(mIntent)
            }
        }
    }
    
    /**
     * Looks up each row view once per holder, so binds only set text, visibility and listeners.
     */
    inner class QuizListViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var tv_quiz_title: AppCompatTextView

        var tv_quiz_description: AppCompatTextView

        var tv_take_quiz: AppCompatTextView

        var tv_download_quiz: AppCompatTextView

        var tv_downloaded: AppCompatTextView

        var tv_quiz_total_questions: AppCompatTextView

        var tv_time_or_price_quiz: AppCompatTextView
        var tv_title_time_or_price_quiz: AppCompatTextView

        var ll_question_quiz: LinearLayout
        var ll_time_or_price_quiz: LinearLayout

        init {


            tv_quiz_title = view.findViewById(R.id.tv_quiz_title)
            tv_quiz_description = view.findViewById(R.id.tv_quiz_description)
            tv_take_quiz = view.findViewById(R.id.tv_take_quiz)
            tv_download_quiz = view.findViewById(R.id.tv_download_quiz)
            tv_downloaded = view.findViewById(R.id.tv_downloaded)
            tv_quiz_total_questions = view.findViewById(R.id.tv_quiz_total_questions)
            tv_time_or_price_quiz = view.findViewById(R.id.tv_time_or_price_quiz)
            tv_title_time_or_price_quiz = view.findViewById(R.id.tv_title_time_or_price_quiz)
            ll_question_quiz = view.findViewById(R.id.ll_question_quiz)
            ll_time_or_price_quiz = view.findViewById(R.id.ll_time_or_price_quiz)
        }
    }
    /**
     * Ad rows keep the container, the label and the layout that receives the loaded ad view.
     */
    inner class AdViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var adContainer: LinearLayout = view.findViewById<LinearLayout>(R.id.list_ad_container)
        var tvAd: AppCompatTextView = view.findViewById<AppCompatTextView>(R.id.tv_advertisement)
        val articleAds: LinearLayout = view.findViewById<LinearLayout>(R.id.layout_listing_ad)

    }
    /**
     * Builds a JSON request from the user's email, name and mobile, encrypts it, and splits the
     * result into cipher text and IV. It then opens the mock test page in WebViewActivity and logs
     * the visit. Any exception ends the call silently.
     */
    fun callforMocktest(model: Login,mContext:Context,page_title:String,pageUrl:String,page_category:String){
        try {
            val moctestRequest = MoctestRequest()
            moctestRequest.email = model.mEmail
            moctestRequest.name = model.userName
            moctestRequest.mobile = model.mobile
            var data_to_encrypt: String=Gson().toJson(moctestRequest)
            // A null result from encrypt leaves encoded null, so the check below skips the whole
            // launch.
            val final_data_to_encrypt=Helper.encrypt(mContext,data_to_encrypt)
            // The encrypted payload holds the cipher text and the IV separated by "#Encoded#"
            val encoded = final_data_to_encrypt?.split("#Encoded#")
            // Fewer than two parts after the split also means nothing is opened and nothing is
            // logged.
            if(!encoded.isNullOrEmpty() && encoded.size>=2) {
                val encrypted_data: String = encoded[0]
                val iv: String = encoded[1]
                val params = HashMap<String, String>()
                params["ct"] = encrypted_data
                params["iv"] = iv
                var base_url: String = ""
                var sub_url: String = ""

                // The home JSON URL is used when it is non-empty; otherwise the built-in default
                // applies.
                base_url = if (!mHomeJSON?.items?.mocktest_base_url.isNullOrEmpty()) {
                    mHomeJSON?.items?.mocktest_base_url!!
                } else {
                    "https://mocktest.example/"
                }
                // The default sub URL ends in "?", so the query parameters appended below attach
                // directly to it.
                sub_url = if (!mHomeJSON?.items?.mocktest_sub_url.isNullOrEmpty()) {
                    mHomeJSON?.items?.mocktest_sub_url!!
                } else {
                    "api/v1/auth/crypt_cbc_login?"
                }

                // Each value is URI-encoded so reserved characters survive as query values; the
                // final URL is base + sub + "ct=…&iv=…&r_url=…", with the page URL as the return
                // target.
                val mock_page_url= base_url + sub_url + "ct=" + android.net.Uri.encode(encrypted_data) +
                        "&iv=" + android.net.Uri.encode(iv) + "&r_url=" + android.net.Uri.encode(pageUrl)
                val webview = Intent(mContext, WebViewActivity::class.java)
                webview.putExtra("coming_4mWebview", true)
                webview.putExtra("url", mock_page_url)
                webview.putExtra("title", page_title)
                // CLEAR_TOP is added so that if WebViewActivity is already in the task, the
                // activities above it are cleared.
                webview.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                mContext.startActivity(webview)

                // Logged only after the web view has been started, with the quiz category and
                // title as dimensions.
                sendGA(page_category,page_title,"")
            }
        }catch (e: Exception){

        }

    }
    /**
     * Sends one analytics event, labelled "Mock Test" for both category and action, with the three
     * given levels plus "WebView" and "pageurl".
     */
    fun sendGA(str_subcategory: String, str_secndsubcategory: String, str_thirdsubcategory: String) {
        Helper.sendCustomDimensiontoGA(
            mContext, "Mock Test",
            "Mock Test", str_subcategory, str_secndsubcategory,
            str_thirdsubcategory, "WebView", "pageurl"
        )
    }

}
