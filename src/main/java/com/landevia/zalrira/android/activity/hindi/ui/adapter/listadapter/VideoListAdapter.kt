/*
 * Shows a mixed feed of video and mock-test entries in a RecyclerView, choosing a row layout for
 * each item from the item's type field. getItemViewType picks the layout, onCreateViewHolder
 * inflates the matching holder, and onBindViewHolder fills it and attaches a click handler.
 * Tapping a video row opens the player screen with the video id. Tapping a mock-test row checks
 * the stored login record and then sends the user to log in, asks for a mobile number, or calls
 * callforMocktest. That method encrypts the user's details, builds the mock-test URL from the home
 * configuration read at construction, opens it in a web view and logs an analytics event.
 */
package com.landevia.zalrira.android.activity.hindi.ui.adapter.listadapter

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.caapplication
import com.landevia.zalrira.android.activity.hindi.data.model.Login
import com.landevia.zalrira.android.activity.hindi.data.model.MoctestRequest
import com.landevia.zalrira.android.activity.hindi.data.model.feed.Doc
import com.landevia.zalrira.android.activity.hindi.data.model.home.RootJsonCategory
import com.landevia.zalrira.android.activity.hindi.ui.activity.ActivityShowVideo
import com.landevia.zalrira.android.activity.hindi.ui.activity.LoginActivity
import com.landevia.zalrira.android.activity.hindi.ui.activity.MainActivity
import com.landevia.zalrira.android.activity.hindi.ui.activity.WebViewActivity
import com.landevia.zalrira.android.activity.hindi.ui.fragment.AskForMobileFragment
import com.landevia.zalrira.android.activity.hindi.utility.Constants
import com.landevia.zalrira.android.activity.hindi.utility.Helper
import com.landevia.zalrira.android.activity.hindi.utility.MyToast
import com.squareup.picasso.Picasso

/**
 * Items are typed Any?, but onBindViewHolder casts each bound item to Doc, so the list is expected
 * to hold Doc entries.
 */
class VideoListAdapter(
    context: Context,
    private var mfeed_data_list: ArrayList<Any?>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * These view type codes are returned by getItemViewType and matched in onCreateViewHolder. Any
     * unmatched code falls back to the video row.
     */
    private val VIEW_LIST_VIDEO = 1
    private val VIEW_LIST_MOCKTEST = 2
    private val layoutInflater: LayoutInflater
    private val mContext: Context
    /**
     * Read once in init. If the application later replaces its home file, this adapter keeps the
     * earlier one. It is null when the application instance or its file is null, and then
     * callforMocktest uses its default URL parts.
     */
    private var mHomeJSON: RootJsonCategory? = null

    init {
        layoutInflater = LayoutInflater.from(context)
        mContext = context
        mHomeJSON = caapplication.getInstance()?.mHomeJsonFile
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each branch returns, so the inflation after the when only runs for any other viewType
        // and gives a video row.
        when (viewType) {
            VIEW_LIST_MOCKTEST -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_mocktest_home, parent, false)
                return MockTestHolder(view)
            }

            VIEW_LIST_VIDEO -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_video_row, parent, false)
                return VideoListViewHolder(view)
            }
        }
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_video_row, parent, false)
        return VideoListViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mfeed_data_list.size
    }

    /**
     * A Doc whose type is exactly "mock_test" gets the mock-test layout. The match is
     * case-sensitive, so "Mock_Test" gets a video row. Null or empty types, other values and
     * non-Doc items all map to the video row.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val modelPhotoData = mfeed_data_list[position]) {
            is Doc -> {
                val type = modelPhotoData.type
                if (!type.isNullOrEmpty()) {
                    if (type.equals("mock_test", ignoreCase = false)) {
                        return VIEW_LIST_MOCKTEST
                    }
                }
                return VIEW_LIST_VIDEO
            }

            else -> VIEW_LIST_VIDEO
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is VideoListViewHolder) {
            val modelVideoData = mfeed_data_list[position] as Doc
            val imagesPath: String? = modelVideoData.YOUTUBE_VIDEO_ID
            if (imagesPath != null && imagesPath.isNotEmpty()) {
                // For the id abc123 the thumbnail path ends in /vi/abc123/maxresdefault.jpg. The
                // placeholder shows while loading and also on error.
                val url = "https://img.youtube.com/vi/" + modelVideoData.YOUTUBE_VIDEO_ID + "/maxresdefault.jpg"
                Picasso.get()
                    .load(url)
                    .placeholder(R.drawable.jagranjosh_logo)
                    .error(R.drawable.jagranjosh_logo)
                    .into(holder.iv_video_news)
            } else {
                // Holders are recycled, so a load still running for a previous item could finish
                // later and overwrite the fallback image. Cancelling it first prevents that.
                Picasso.get().cancelRequest(holder.iv_video_news)
                holder.iv_video_news.setImageResource(R.drawable.jagranjosh_logo)
            }
            val news_title = modelVideoData.TITLE
            if (news_title != null && news_title.isNotEmpty()) {
                holder.tv_news_video_title.text = news_title
            } else {
                // The title is cleared explicitly so a recycled row does not keep the previous
                // item's title.
                holder.tv_news_video_title.text = ""
            }

            // The listener is replaced on every bind and captures this position's Doc, so a
            // recycled row opens the video it currently shows. The player only starts for a
            // non-empty id, which is passed under the "data" extra.
            holder.itemView.setOnClickListener {
                try {
                    if (!modelVideoData.YOUTUBE_VIDEO_ID.equals("") && modelVideoData.YOUTUBE_VIDEO_ID != null) {
                        val it = Intent(mContext, ActivityShowVideo::class.java)
                        it.putExtra("data", modelVideoData.YOUTUBE_VIDEO_ID)
                        mContext.startActivity(it)
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }

        } else if (holder is MockTestHolder) {
            val modelData = mfeed_data_list[position] as Doc
            val title = modelData.TITLE
            if (title != null) {
                if (title.isNotEmpty()) {
                    holder.tv_mock_title.text = title
                }
            }
            val summary = modelData.SUMMARY
            if (summary != null) {
                if (summary.isNotEmpty()) {
                    holder.tv_mock_summary.text = summary
                }
            }
            val image_path= modelData.THUMBNAIL_PATH
            if (!image_path.isNullOrEmpty()) {
                Picasso.get()
                    .load(image_path)
                    .placeholder(R.drawable.jagranjosh_logo)
                    .error(R.drawable.jagranjosh_logo)
                    .into(holder.iv_mock_news)
            }

            // Nothing happens without a URL_TITLE. With one, the stored login JSON is parsed into
            // Login. No stored data, or an empty email, sends the user to LoginActivity, and a
            // null TITLE stops the flow. A known mobile number opens the mock test when online and
            // shows the no-internet toast when offline. A missing number asks for it through
            // AskForMobileFragment.
            holder.itemView.setOnClickListener {
                try {
                    val url_title=modelData.URL_TITLE
                    if (!url_title.isNullOrEmpty()){
                        val userData= Helper.getStringValuefromPrefs(mContext, Constants.LOGIN_USER_DATA)
                        if (!userData.isNullOrEmpty()){
                            val mymodel: Login = Gson().fromJson(userData, Login::class.java)
                            if (!TextUtils.isEmpty(mymodel.getmEmail())) {
                                val page_Title=modelData.TITLE
                                if (page_Title != null) {
                                    if (!mymodel.mobile.isNullOrEmpty()) {
                                        if (Helper.isConnected(mContext)) {
                                            callforMocktest(mymodel, mContext, page_Title, url_title)
                                        }else{
                                            val no_intent = mContext.resources.getString(R.string.no_internet)
                                            MyToast.getToast(mContext, no_intent)
                                        }
                                    }else{
                                        // The title and URL are stored on MainActivity fields
                                        // before the dialog opens, so the dialog's host can read
                                        // them. From any other host context the tap does nothing.
                                        if (mContext is MainActivity) {
                                            val act= mContext as MainActivity
                                            act.mtitle_MockTest = page_Title
                                            act.mPageUrl_MockTest = url_title
                                            act.dFragment = AskForMobileFragment.newInstance()
                                            act.dFragment?.show(act.supportFragmentManager,"mobile_screen")
                                        }
                                    }
                                }
                            } else {
                                // This is the same login redirect as the branch for missing stored
                                // data below.
                                val intentLogin = Intent(mContext, LoginActivity::class.java)
                                intentLogin.putExtra("comingfrom", "refresh_home")
                                intentLogin.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                mContext.startActivity(intentLogin)
                            }
                        }else{
                            val intentLogin = Intent(mContext, LoginActivity::class.java)
                            intentLogin.putExtra("comingfrom", "refresh_home")
                            intentLogin.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            mContext.startActivity(intentLogin)
                        }
                    }
                } catch (e: java.lang.Exception) {
                    // Malformed stored login JSON makes Gson throw. The exception is caught here,
                    // so the tap does nothing.
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * The title and thumbnail views are looked up once per inflated row, so binding avoids
     * repeated findViewById calls.
     */
    inner class VideoListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv_news_video_title: AppCompatTextView
        var iv_video_news: AppCompatImageView

        init {
            tv_news_video_title = itemView.findViewById(R.id.tv_news_video_title)
            iv_video_news = itemView.findViewById(R.id.iv_video_news)
        }
    }

    /**
     * This follows the same pattern for the mock-test row and adds the summary view.
     */
    inner class MockTestHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv_mock_title: AppCompatTextView
        var iv_mock_news: AppCompatImageView
        var tv_mock_summary: AppCompatTextView
        init {
            tv_mock_title = itemView.findViewById(R.id.tv_mock_title)
            iv_mock_news = itemView.findViewById(R.id.iv_mock_news)
            tv_mock_summary = itemView.findViewById(R.id.tv_mock_summary)
        }
    }

    /**
     * The email, name and mobile are serialized to JSON and encrypted. The mContext parameter
     * shadows the adapter's field, so the web view is started from the context the caller passes
     * in.
     */
    fun callforMocktest(model: Login, mContext: Context, page_title: String, pageUrl: String) {
        try {
            val moc = MoctestRequest()
            moc.email = model.getmEmail()
            moc.name=model.userName
            moc.mobile=model.mobile
            var params_req=Gson().toJson(moc)
            val data= Helper.encrypt(mContext, params_req)
            // The encrypted result is split on the "#Encoded#" marker. The first part becomes ct
            // and the second becomes iv, and any parts after a second marker are ignored. A null
            // result, or fewer than two parts, opens nothing.
            val array= data?.split("#Encoded#")
            if (!array.isNullOrEmpty()) {
                if (array.size >= 2) {
                    val ct = array[0]
                    val iv = array[1]
                    // ct and iv (Base64, with '+', '/' and '=') go into the query string
                    // percent-encoded, so the page reads them back as they were sent.
                    val postParam = HashMap<String, String>()
                    postParam["ct"] = ct
                    postParam["iv"] = iv
                    // The base and sub URL come from the home configuration, and each falls back
                    // to a built-in default when null or empty. They are joined with no separator,
                    // so the base must end in a slash and the sub URL in '?'. For example, with
                    // the defaults and ct a+b, the query begins ct=a%2Bb&iv=.
                    var burl = mHomeJSON?.items?.mocktest_base_url
                    if (burl.isNullOrEmpty())
                        burl = "https://mocktest.example/"
                    var surl = mHomeJSON?.items?.mocktest_sub_url
                    if (surl.isNullOrEmpty())
                        surl = "api/v1/auth/crypt_cbc_login?"

                    // the return url is passed percent-encoded
                    val url_mocktest = "$burl$surl" + "ct=" + android.net.Uri.encode(ct) + "&iv=" + android.net.Uri.encode(iv) + "&r_url=" + android.net.Uri.encode(pageUrl)

                    val intent_web = Intent(mContext, WebViewActivity::class.java)
                    intent_web.putExtra("coming_4mWebview", true)
                    intent_web.putExtra("url", url_mocktest)
                    intent_web.putExtra("title", page_title)
                    intent_web.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    mContext.startActivity(intent_web)
                    // The analytics event is only sent after startActivity returns. An exception
                    // anywhere above skips it.
                    sendGA(page_title, "", "", pageUrl)
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * This forwards the three subcategory strings and the page URL to Helper's custom-dimension
     * call, with "Mock Test" in both leading slots and "WebView" just before the URL.
     * callforMocktest passes the page title first and empty strings for the other two.
     */
    fun sendGA(
        str_subcategory: String,
        str_secndsubcategory: String,
        str_thirdsubcategory: String,
        pageUrl: String
    ) {
        Helper.sendCustomDimensiontoGA(
            mContext,
            "Mock Test",
            "Mock Test",
            str_subcategory,
            str_secndsubcategory,
            str_thirdsubcategory,
            "WebView",
            pageUrl
        )

    }
}
