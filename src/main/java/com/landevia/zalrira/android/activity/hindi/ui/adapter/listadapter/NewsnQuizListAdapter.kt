/*
 * Fills a RecyclerView from one mixed list of articles (Doc), random-quiz entries (SubCategory),
 * quiz items (QuizListItem), Outbrain recommendations and Taboola units, choosing the row type
 * from each element's runtime class. getItemViewType maps an element to a view-type constant and
 * records its position in currentIndex. onCreateViewHolder inflates the layout for that type or
 * wraps the Taboola unit itself, and onBindViewHolder fills the row and wires its clicks. Article
 * clicks go to callforArticleDetails; quiz clicks go through callforlogin, which checks stored
 * login data and then dispatches on a tag string to one of the callfor...Details methods or to
 * MainActivity's download method. The list, context, subcategory and category come from the
 * constructor and are shared by every row and click handler.
 */
package com.landevia.zalrira.android.activity.hindi.ui.adapter.listadapter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.customview.MontTextView
import com.landevia.zalrira.android.activity.hindi.customview.MontTextViewSmallBold
import com.landevia.zalrira.android.activity.hindi.data.model.DetailPageList
import com.landevia.zalrira.android.activity.hindi.data.model.Login
import com.landevia.zalrira.android.activity.hindi.data.model.feed.Doc
import com.landevia.zalrira.android.activity.hindi.data.model.home.Category
import com.landevia.zalrira.android.activity.hindi.data.model.home.SubCategory
import com.landevia.zalrira.android.activity.hindi.data.model.quiz.QuizListItem
import com.landevia.zalrira.android.activity.hindi.ui.activity.ArticleDetailActivity
import com.landevia.zalrira.android.activity.hindi.ui.activity.LoginActivity
import com.landevia.zalrira.android.activity.hindi.ui.activity.MainActivity
import com.landevia.zalrira.android.activity.hindi.ui.activity.QuizContentDetailActivity
import com.landevia.zalrira.android.activity.hindi.ui.activity.QuizDetailActivity
import com.landevia.zalrira.android.activity.hindi.ui.activity.RandomQuizDetailActivity
import com.landevia.zalrira.android.activity.hindi.ui.activity.WebViewActivity
import com.landevia.zalrira.android.activity.hindi.utility.AdmobInterstitial
import com.landevia.zalrira.android.activity.hindi.utility.ApplicationUtil
import com.landevia.zalrira.android.activity.hindi.utility.Constants
import com.landevia.zalrira.android.activity.hindi.utility.Helper
import com.outbrain.OBSDK.Entities.OBRecommendation
import com.outbrain.OBSDK.Outbrain
import com.outbrain.OBSDK.Viewability.OBTextView
import com.squareup.picasso.Picasso
import com.taboola.android.TBLClassicUnit

/**
 * The given list is kept by reference, so later changes the caller makes to it show up here once
 * the adapter is notified; feed_data_list may hold any element type, and unknown types are bound
 * as articles.
 */
class NewsnQuizListAdapter(context: Context, feed_data_list: ArrayList<Any>,
                           subcategory: SubCategory, category: Category) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    companion object {
        val DEEP_LINK_URL = "https://links.newsportal.example"
    }

    /**
     * Set once in init and never reassigned to null, so every access below uses !! on it.
     */
    private var mfeed_data_list: ArrayList<Any>? = ArrayList()
    /**
     * View-type ids returned by getItemViewType. Any element that is not a SubCategory,
     * QuizListItem, OBRecommendation or TBLClassicUnit gets VIEW_LIST_ARTICLE, and binding then
     * casts it to Doc.
     */
    private val VIEW_LIST_ARTICLE = 1
    private val VIEW_QUIZ_RANDOM = 2
    private val VIEW_QUIZ_LIST = 3
    private val VIEW_OUTBRAIN_ADS = 4
    private val VIEW_TABOOLA = 5
    private var layoutInflater: LayoutInflater
    /**
     * Besides starting activities, this context decides behaviour: Outbrain rows fill only when it
     * is a MainActivity, quiz dispatch in callforlogin runs only for a MainActivity, and the login
     * screen is opened for a result only from a MainActivity.
     */
    private var mContext: Context? = null
    /**
     * Shared by all rows: its subKey "my_quiz" switches quiz rows to offline mode, its random_quiz
     * list feeds the random-quiz click, and it is passed to every detail screen.
     */
    private var mSubcategory : SubCategory?=null
    /**
     * Its ad_bucket_value, or "" when the category or the value is null, is handed to every
     * interstitial call, and it is passed as a Parcelable extra to the quiz screens.
     */
    private var mCategory : Category?=null

    // set by getItemViewType so that onCreateViewHolder can take the Taboola unit at that position
    var currentIndex = -1

    init {
        layoutInflater = LayoutInflater.from(context)
        mContext = context
        mfeed_data_list = feed_data_list
        mSubcategory=subcategory
        mCategory=category
    }

    /**
     * Views of item_news_list_row, looked up once per holder so binding only sets their content.
     */
    inner class NewsArticleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tv_news_article_title: AppCompatTextView
        var iv_news_article: AppCompatImageView
        var articleCardAurPadhe: RelativeLayout
        init {
            tv_news_article_title = view.findViewById(R.id.tv_news_article_title)
            iv_news_article = view.findViewById(R.id.iv_news_article)
            articleCardAurPadhe = view.findViewById(R.id.articleCardAurPadhe)
        }
    }

    /**
     * Views of item_outbrainad_home; obTextView is registered with Outbrain for visibility
     * tracking each time a recommendation is bound.
     */
    inner class OutBrainAdViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var ob_ad_home: RelativeLayout
        var tv_ob_title: MontTextView
        var iv_ob_home: AppCompatImageView
        var tv_ob_sourcename: MontTextViewSmallBold
        var obTextView: OBTextView
        var iv_obdisclosure: AppCompatImageView
        var iv_oblogo: AppCompatImageView

        init {
            ob_ad_home = view.findViewById<View>(R.id.ob_ad_home) as RelativeLayout
            tv_ob_title = view.findViewById<View>(R.id.tv_ob_title_home) as MontTextView
            iv_ob_home = view.findViewById<View>(R.id.iv_ob_home) as AppCompatImageView
            tv_ob_sourcename = view.findViewById<View>(R.id.tv_ob_sourcename_home) as MontTextViewSmallBold
            obTextView = view.findViewById<View>(R.id.obTextView_home) as OBTextView
            iv_obdisclosure = view.findViewById<View>(R.id.iv_obdisclosure_home) as AppCompatImageView
            iv_oblogo = view.findViewById<View>(R.id.iv_oblogo) as AppCompatImageView
        }
    }

    /**
     * Uses the same layout as QuizListViewHolder but fills it with fixed values for a random quiz.
     */
    inner class RandomQuizViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tv_quiz_title: AppCompatTextView
        var tv_take_quiz: AppCompatTextView
        var tv_download_quiz: AppCompatTextView
        var tv_quiz_total_questions: AppCompatTextView
        var tv_time_or_price_quiz: AppCompatTextView
        var tv_title_time_or_price_quiz: AppCompatTextView
        var ll_question_quiz: LinearLayout
        var ll_time_or_price_quiz: LinearLayout

        init {
            tv_quiz_title = view.findViewById(R.id.tv_quiz_title)
            tv_take_quiz = view.findViewById(R.id.tv_take_quiz)
            tv_download_quiz = view.findViewById(R.id.tv_download_quiz)
            tv_quiz_total_questions = view.findViewById(R.id.tv_quiz_total_questions)
            tv_time_or_price_quiz = view.findViewById(R.id.tv_time_or_price_quiz)
            tv_title_time_or_price_quiz = view.findViewById(R.id.tv_title_time_or_price_quiz)
            ll_question_quiz = view.findViewById(R.id.ll_question_quiz)
            ll_time_or_price_quiz = view.findViewById(R.id.ll_time_or_price_quiz)

            // Hidden once at creation; random-quiz binding never touches this view, so this row
            // type never offers a download.
            tv_download_quiz.setVisibility(View.GONE)
        }
    }

    /**
     * Quiz row that, unlike the random one, also has tv_downloaded, which binding swaps with
     * tv_download_quiz according to the item's is_downloaded flag.
     */
    inner class QuizListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tv_quiz_title: AppCompatTextView
        var tv_take_quiz: AppCompatTextView
        var tv_download_quiz: AppCompatTextView
        var tv_quiz_total_questions: AppCompatTextView
        var tv_time_or_price_quiz: AppCompatTextView
        var tv_title_time_or_price_quiz: AppCompatTextView
        var ll_question_quiz: LinearLayout
        var ll_time_or_price_quiz: LinearLayout
        var tv_downloaded: AppCompatTextView
        init {
            tv_quiz_title = view.findViewById(R.id.tv_quiz_title)
            tv_take_quiz = view.findViewById(R.id.tv_take_quiz)
            tv_download_quiz = view.findViewById(R.id.tv_download_quiz)
            tv_quiz_total_questions = view.findViewById(R.id.tv_quiz_total_questions)
            tv_time_or_price_quiz = view.findViewById(R.id.tv_time_or_price_quiz)
            tv_title_time_or_price_quiz = view.findViewById(R.id.tv_title_time_or_price_quiz)
            ll_question_quiz = view.findViewById(R.id.ll_question_quiz)
            ll_time_or_price_quiz = view.findViewById(R.id.ll_time_or_price_quiz)
            tv_downloaded=view.findViewById(R.id.tv_downloaded)
            // Visible by default; binding hides it for "my_quiz" rows, for paid quizzes not yet
            // bought, and for quizzes already downloaded.
            tv_download_quiz.setVisibility(View.VISIBLE)
        }
    }
    /**
     * The passed view becomes itemView as is; view!! throws if it is null.
     */
    inner class ViewHolderTaboola(view:View?) : RecyclerView.ViewHolder(view!!){
    }
    /**
     * Picks a layout by the type from getItemViewType; the two quiz types share item_quiz_list_row
     * and differ only in holder class and binding.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var holder: RecyclerView.ViewHolder?=null
        if (viewType == VIEW_QUIZ_RANDOM) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_quiz_list_row, parent, false)
            holder = RandomQuizViewHolder(view)
        } else if (viewType == VIEW_QUIZ_LIST) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_quiz_list_row, parent, false)
            holder = QuizListViewHolder(view)
        } else if (viewType == VIEW_OUTBRAIN_ADS) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_outbrainad_home, parent, false)
            holder = OutBrainAdViewHolder(view)
        }
        else if (viewType == VIEW_TABOOLA) {
            // No layout is inflated: the TBLClassicUnit at currentIndex is itself the row view.
            // This depends on currentIndex still pointing at the position for which
            // getItemViewType returned VIEW_TABOOLA.
            holder = ViewHolderTaboola(mfeed_data_list!![currentIndex] as TBLClassicUnit)
        }
        else {
            // Fallback for VIEW_LIST_ARTICLE and any other value.
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_news_list_row, parent, false)
            holder = NewsArticleViewHolder(view)
        }
        return holder
    }

    override fun getItemCount(): Int {
        return mfeed_data_list!!.size
    }

    /**
     * Checks run in order and the first match wins, e.g. a Doc matches none of the four tests and
     * yields VIEW_LIST_ARTICLE (1), while a QuizListItem yields VIEW_QUIZ_LIST (3).
     */
    override fun getItemViewType(position: Int): Int {
        // Recorded before any test so onCreateViewHolder can fetch the Taboola unit for the same
        // position.
        currentIndex = position
        if (mfeed_data_list!!.get(position) is SubCategory) {
            return VIEW_QUIZ_RANDOM
        } else if (mfeed_data_list!!.get(position) is QuizListItem) {
            return VIEW_QUIZ_LIST
        } else if (mfeed_data_list!!.get(position) is OBRecommendation) {
            return VIEW_OUTBRAIN_ADS
        } else if (mfeed_data_list!!.get(position) is TBLClassicUnit) {
            return VIEW_TABOOLA
        }
        else {
            return VIEW_LIST_ARTICLE
        }
    }

    /**
     * Binds by holder class rather than by view type, so the data cast in each branch must match
     * the holder chosen for that position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Resets the recyclable flag on every bind, since a holder may carry an earlier setting;
        // the Taboola branch below turns it off again for its own rows.
        holder.setIsRecyclable(true)
        if (holder is NewsArticleViewHolder) {
            // A null element skips the image and title but still gets the read colour and click
            // listener below.
            val doc = mfeed_data_list!!.get(position) as Doc?
            if (doc != null) {
                // The try covers only image loading: any exception here leaves the image as it was
                // and binding goes on to the title and colour.
                try {
                    if (!doc.PATH.isNullOrEmpty() && doc.PATH!!.contains("https://")) {

                        // The host in the stored URL is swapped for the image host before loading;
                        // the same swap is done for the thumbnail below.
                        Picasso.get().load(doc.PATH?.replace("www.newsportal.example", "img.newsportal.example"))
                            .placeholder(R.drawable.jagranjosh_logo)
                            .into(holder.iv_news_article)

                    } else if (!doc.THUMBNAIL_PATH.isNullOrEmpty()) {
                        Picasso.get().load(doc.THUMBNAIL_PATH?.replace("www.newsportal.example", "img.newsportal.example"))
                            .placeholder(R.drawable.jagranjosh_logo)
                            .into(holder.iv_news_article)
                    } else {
                        // Cancels any load still pending for this recycled image view so an older
                        // article's picture cannot arrive after the placeholder is set.
                        Picasso.get().cancelRequest(holder.iv_news_article)
                        holder.iv_news_article.setImageResource(R.drawable.jagranjosh_logo)
                    }
                } catch (e: Exception) {
                }

                // set title
                if (doc.TITLE != null && !doc.TITLE.isNullOrEmpty()) {
                    // An empty or null title clears the holder's previous text.
                    holder.tv_news_article_title.text = doc.TITLE
                } else {
                    // Cleared so a recycled holder does not keep the previous article's title.
                    holder.tv_news_article_title.text = ""
                }
            }

            //check read unread news and change color for read and unread
            if (ApplicationUtil.fileExists(mContext!!, "cahindireadunreadfile.txt")) {
                // Read again on every bind, so an ID added while the list is showing takes effect
                // the next time the row is bound.
                val readurls = ApplicationUtil.readFile(mContext!!, "cahindireadunreadfile.txt")
                // A row counts as read when the file's comma-separated IDs hold the doc ID. A
                // null doc or an empty ID falls to the unread colour.
                if (!readurls.isNullOrEmpty() && !doc?.ID.isNullOrEmpty() && readurls.split(",").contains(
                        doc?.ID!!
                    )
                ) {
                    holder.tv_news_article_title.setTextColor(
                        ContextCompat.getColor(
                            mContext!!,
                            R.color.md_readunread
                        )
                    )
                } else {
                    // A file that exists but holds no matching ID gives the same default colour as
                    // a missing file.
                    holder.tv_news_article_title.setTextColor(
                        ContextCompat.getColor(
                            mContext!!,
                            R.color.md_grey_900
                        )
                    )
                }
            } else {
                holder.tv_news_article_title.setTextColor(
                    ContextCompat.getColor(
                        mContext!!,
                        R.color.md_grey_900
                    )
                )
            }

            // At click time the list is filtered to its Doc elements, dropping ads, quiz entries
            // and Taboola units, and the row's position in the mixed list as bound is passed on
            // with it.
            holder.itemView.setOnClickListener {
                try {
                    val feed_list_without_ad = ArrayList<Doc>()
                    for (j in mfeed_data_list!!.indices) {
                        if (mfeed_data_list!!.get(j) is Doc) {
                            feed_list_without_ad.add(mfeed_data_list!!.get(j) as Doc)
                        }
                    }

                    // mSubcategory!! throws when no subcategory was given; the catch only prints
                    // the trace, so the click does nothing.
                    callforArticleDetails(mSubcategory!!, position, feed_list_without_ad)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else if (holder is RandomQuizViewHolder) {
            // Rows of this type are the SubCategory elements of the list, so the cast matches
            // getItemViewType.
            val mRandom_quiz = mfeed_data_list!!.get(position) as SubCategory

            // english label
            if (Helper.getIntValueFromPrefs(mContext!!, "preferred_language") == Constants.KEY_LANG_ENGLISH) {
                if (!mRandom_quiz.subLabelEn.isNullOrEmpty()) {
                    holder.tv_quiz_title.text = mRandom_quiz.subLabelEn
                } else {
                    holder.tv_quiz_title.text = ""
                }
            } else { // hindi
                if (!mRandom_quiz.subLabel.isNullOrEmpty()) {
                    holder.tv_quiz_title.text =
                    mRandom_quiz.subLabel
                } else {
                    holder.tv_quiz_title.text = ""
                }
            }
            // Question count and time are fixed texts, not read from the entry, and the layout
            // blocks are made visible because a recycled holder may have had them hidden.
            holder.ll_question_quiz.setVisibility(View.VISIBLE)
            holder.ll_time_or_price_quiz.setVisibility(View.VISIBLE)
            holder.tv_title_time_or_price_quiz.setText("Time:")
            holder.tv_quiz_total_questions.setText("10")
            holder.tv_time_or_price_quiz.setText("02:00")
            // Opens nothing unless the adapter's subcategory carries a random_quiz list. The empty
            // quiz id and title are unused on the "RandomQuiz" path, and the row position picks
            // the entry there.
            holder.tv_take_quiz.setOnClickListener(View.OnClickListener {
                try {
                    if(mSubcategory!!.random_quiz!=null){
                        callforlogin("", position, "", null, mSubcategory!!,mSubcategory!!.random_quiz,"RandomQuiz")
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            })
        } else if (holder is QuizListViewHolder) {
            // String?.equals returns false for a null subKey, so a missing subcategory falls to
            // the online-quiz branch.
            if(mSubcategory?.subKey.equals("my_quiz")){
                val mQuizItem: QuizListItem = mfeed_data_list!!.get(position) as QuizListItem
                if (!mQuizItem!!.title.isNullOrEmpty()) {
                    holder.tv_quiz_title.text = mQuizItem!!.title
                } else {
                    holder.tv_quiz_title.text = ""
                }
                // Downloaded quizzes of "my_quiz" get no download button, and their click is
                // tagged "OfflineQuiz".
                holder.tv_download_quiz.visibility=View.GONE
                holder.tv_take_quiz.setOnClickListener(View.OnClickListener {
                    try {
                        // A null testId or title throws on !!; the catch prints it and nothing
                        // opens.
                        callforlogin(mQuizItem!!.testId!!, position, mQuizItem.title!!, mQuizItem, mSubcategory!!,null,"OfflineQuiz")

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                })
            }
            else{
                // Online quiz row: the price, purchase and download state decide button text,
                // colour and which labels show.
                val mQuizItem: QuizListItem = mfeed_data_list!!.get(position) as QuizListItem
                if (!mQuizItem!!.title.isNullOrEmpty()) {
                    holder.tv_quiz_title.text = mQuizItem!!.title
                } else {
                    holder.tv_quiz_title.text = ""
                }

                // paid quiz: price and special price both set and above zero
                if (mQuizItem!!.price != null && mQuizItem!!.price!!.isNotEmpty() && mQuizItem!!.spacial_price != null && mQuizItem!!.spacial_price!!.isNotEmpty() && Integer.parseInt(mQuizItem!!.price!!) > 0 && Integer.parseInt(
                        mQuizItem!!.spacial_price!!
                    ) > 0
                ) {

                    // Paid case: both price strings are non-empty and parse to numbers above zero;
                    // a price of "0" in either field makes the quiz free.
                    holder.tv_take_quiz.setText(mContext?.resources?.getString(R.string.buy_quiz))
                    // show price and other details
                    holder.tv_title_time_or_price_quiz.setText("Price")
                    //for check price and special price equal or not.
                    if (Integer.parseInt(mQuizItem!!.price!!) == Integer.parseInt(mQuizItem!!.spacial_price!!)) {
                        // Equal numbers show the price, otherwise the special price, e.g. price
                        // "499" and special "299" shows 299, while "199"/"199" shows 199.
                        holder.tv_time_or_price_quiz.setText(mQuizItem!!.price)
                    } else {
                        holder.tv_time_or_price_quiz.setText(mQuizItem!!.spacial_price)
                    }

                    holder.ll_time_or_price_quiz.setVisibility(View.VISIBLE)
                    holder.tv_take_quiz.setBackground(
                        ContextCompat.getDrawable(
                            mContext!!,
                            R.drawable.rounded_magenta_30
                        )
                    )

                    // show & hide purchased button with purchased quiz details
                    holder.tv_download_quiz.setVisibility(View.GONE)
                    // Both download views start hidden for a paid quiz; only the purchased branch
                    // below may show one of them.
                    holder.tv_downloaded.visibility=View.GONE


                    // check purchased quiz
                    val purchasedquizid = Helper.getStringPref(mContext!!, Constants.PURCHASEDQUIZID)
                    if (purchasedquizid != null && !purchasedquizid.isEmpty() && purchasedquizid.contains(
                            mQuizItem!!.testId!!
                        )
                    ) {
                        // A bought quiz is shown like a free one: take-quiz text, pink button, and
                        // download or downloaded according to is_downloaded.
                        holder.tv_take_quiz.text=mContext?.resources?.getString(R.string.take_quiz)
                        holder.tv_take_quiz.background =ContextCompat.getDrawable(mContext!!,R.drawable.rounded_pink)

                        holder.tv_downloaded.visibility=View.GONE
                        holder.tv_download_quiz.visibility=View.VISIBLE

                        holder.tv_title_time_or_price_quiz.text="Purchased"
                        holder.tv_time_or_price_quiz.visibility=View.GONE

                        // Overrides the VISIBLE set a few lines up, so a purchased row shows no
                        // price block.
                        holder.ll_time_or_price_quiz.visibility=View.GONE

                        if(mQuizItem!!.is_downloaded==true){
                            holder.tv_download_quiz.visibility=View.GONE
                            holder.tv_downloaded.visibility=View.VISIBLE
                        }
                        else{
                            holder.tv_download_quiz.visibility=View.VISIBLE
                            holder.tv_downloaded.visibility=View.GONE
                        }
                    }
                    else {
                        // Not yet bought: keeps the magenta button and price block set above and
                        // hides both download views.
                        holder.tv_take_quiz.text=mContext?.resources?.getString(R.string.buy_quiz)

                        holder.tv_downloaded.visibility=View.GONE
                        holder.tv_download_quiz.visibility=View.GONE
                        holder.tv_title_time_or_price_quiz.text="Price"
                        holder.tv_time_or_price_quiz.visibility=View.VISIBLE
                    }
                } else {
                    // Free case, reached when either price string is null or empty or either
                    // parses to zero or less.
                    holder.tv_take_quiz.text=mContext?.resources?.getString(R.string.take_quiz)
                    holder.ll_time_or_price_quiz.visibility=View.GONE
                    holder.tv_take_quiz.background = ContextCompat.getDrawable(mContext!!,R.drawable.rounded_pink)
                    if (mQuizItem!!.is_downloaded == true) {
                        holder.tv_download_quiz.visibility=View.GONE
                        holder.tv_downloaded.visibility=View.VISIBLE
                    } else {
                        holder.tv_download_quiz.visibility=View.VISIBLE
                        holder.tv_downloaded.visibility=View.GONE
                    }
                }


                // Checked after the paid and free logic, so any row with a mock_url shows the
                // mock-test text whatever its price or purchase state; the background chosen above
                // stays.
                if (!mQuizItem.mock_url.isNullOrEmpty()) {
                    holder.tv_take_quiz.text=mContext?.resources?.getString(R.string.take_mock_test)
                }

                // Set after the background change because a new background drawable can replace a
                // view's padding; values are raw pixels.
                holder.tv_take_quiz.setPadding(25, 15, 25, 15)
                holder.tv_download_quiz.setPadding(25, 15, 25, 15)

                // Question
                holder.ll_question_quiz.visibility=View.VISIBLE
                // Question count comes from the item's quesCount field.
                holder.tv_quiz_total_questions.setText(mQuizItem!!.quesCount)



                holder.ll_question_quiz.setVisibility(View.VISIBLE)
                holder.tv_quiz_total_questions.setText(mQuizItem!!.quesCount)


                // Re-runs the paid and purchased tests at click time with the current pref, so a
                // quiz bought after binding is routed as "Quiz", an unbought paid one as
                // "PaidQuiz", and a free one as "Quiz".
                holder.tv_take_quiz.setOnClickListener(View.OnClickListener {
                    try {

                        // for paid quiz
                        if (mQuizItem!!.price != null && !mQuizItem!!.price!!.isEmpty() && mQuizItem!!.spacial_price != null && !mQuizItem!!.spacial_price!!.isEmpty() && Integer.parseInt(
                                mQuizItem!!.price!!
                            ) > 0 && Integer.parseInt(mQuizItem!!.spacial_price!!) > 0
                        ) {
                            var purchasedquizid =
                                Helper.getStringPref(mContext!!, Constants.PURCHASEDQUIZID)
                            if (purchasedquizid != null && !purchasedquizid.isEmpty() && (purchasedquizid!!.contains(
                                    mQuizItem!!.testId!!
                                ))
                            ) {
                                callforlogin(mQuizItem!!.testId!!, position, mQuizItem.title!!, mQuizItem, mSubcategory!!,null,"Quiz")
                            }
                            else{
                                callforlogin(mQuizItem!!.testId!!, position, mQuizItem.title!!, mQuizItem, mSubcategory!!,null,"PaidQuiz")
                            }
                        } else {
                            callforlogin(mQuizItem!!.testId!!, position, mQuizItem.title!!, mQuizItem, mSubcategory!!,null,"Quiz")
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                })


                // Reaches callforlogin only for a non-empty testId; a null title still throws on
                // !! and is caught here.
                holder.tv_download_quiz.setOnClickListener(View.OnClickListener {
                    try {
                        if(!mQuizItem!!.testId.isNullOrEmpty())
                        {
                            callforlogin(
                                mQuizItem!!.testId!!,
                                position,
                                mQuizItem.title!!,
                                mQuizItem,
                                mSubcategory!!,
                                null,
                                "Download"
                            )
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                })
            }
        } else if (holder is OutBrainAdViewHolder) {
            // Recommendations fill only inside MainActivity, when online, and when the "adfree"
            // pref is not the existing ad-free status.
            if (mContext is MainActivity && Helper.isConnected(mContext!!) && !Helper.getStringValuefromPrefs(
                    mContext!!,
                    "adfree"
                ).equals(
                    Constants.AD_FREE_STATUS_EXISTING
                )
            ) {
                (holder as OutBrainAdViewHolder).ob_ad_home.visibility = View.VISIBLE
                if (mfeed_data_list!!.get(position) is OBRecommendation) {
                    val obmodel =
                        mfeed_data_list!!.get(position) as OBRecommendation

                    //outbrain ads
                    if ((mContext as MainActivity).obRequest != null) {
                        // Filling also needs MainActivity's obRequest, which is the same request
                        // the text view is registered against below.
                        Picasso.get().load(obmodel.thumbnail?.url).into(
                            holder.iv_ob_home
                        )


                        holder.tv_ob_title.text = obmodel.content
                        holder.tv_ob_sourcename.text = obmodel.sourceName

                        // check OutBrain Advertising
                        if (obmodel.isPaid && obmodel.shouldDisplayDisclosureIcon()) {
                            holder.iv_obdisclosure.visibility = View.VISIBLE
                            Picasso.get().load(obmodel.disclosure?.iconUrl).into(
                                holder.iv_obdisclosure
                            )
                        } else {
                            holder.iv_obdisclosure.visibility = View.GONE
                        }

                        //Important : Register OBTextView for visibility tracking
                        Outbrain.registerOBTextView(
                            holder.obTextView,
                            (mContext as MainActivity).obRequest
                        )

                        //Handle user clicks on recommendation
                        holder.itemView.setOnClickListener {
                            // The link comes from Outbrain.getUrl; organic recommendations open in
                            // the in-app WebViewActivity with the url and coming_4mWebview extras,
                            // paid ones through an ACTION_VIEW intent.
                            val urlToOpen = Outbrain.getUrl(
                                obmodel
                            )
                            if (!obmodel.isPaid) {
                                //Use internal WebView
                                val intent: Intent =
                                    Intent(mContext, WebViewActivity::class.java)
                                intent.putExtra("url", urlToOpen)
                                intent.putExtra("coming_4mWebview", true)
                                mContext!!.startActivity(intent)
                            } else {
                                mContext!!.startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse(urlToOpen)
                                    )
                                )
                            }
                        }

                        //Handle click on AdChoices icon and redirect it to AdChoices URL
                        //Notice that AdChoices clicks should be handled separately when you use your own views
                        holder.iv_obdisclosure.setOnClickListener {
                            // Opens the disclosure URL only for paid recommendations and only when
                            // the URL is non-empty.
                            val urlToOpen = obmodel.disclosure?.clickUrl
                            if (obmodel.isPaid) {
                                if (!urlToOpen.isNullOrEmpty()) {
                                    mContext?.startActivity(
                                        Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse(urlToOpen)
                                        )
                                    )
                                }
                            }
                        }

                        //Handle click on Outbrain logo and redirect it to Outbrain logo URL
                        //Notice that Outbrain logo clicks should be handled separately when you use your own views
                        holder.iv_oblogo.setOnClickListener {
                            // The logo opens the URL returned by Outbrain.getOutbrainAboutURL, and
                            // nothing happens when it is null or empty.
                            val urlToOpen = Outbrain.getOutbrainAboutURL()
                            if (!urlToOpen.isNullOrEmpty()) {
                                mContext?.startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse(urlToOpen)
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
        else if(holder is ViewHolderTaboola){
            (holder as ViewHolderTaboola).setIsRecyclable(false);
        }

    }

    /**
     * Needs a context and a connection. The Doc-only list, the subcategory as JSON and the
     * category are placed in the DetailPageList singleton, and only type and clickPostion travel
     * as extras.
     */
    fun callforArticleDetails(subcategory: SubCategory, position: Int, feed_list_without_ad: ArrayList<Doc>) {
        if (mContext != null && Helper.isConnected(mContext!!)) {
            // store the article list for the detail page
            DetailPageList.getInstance().setDocs(feed_list_without_ad)
            val i = Intent(mContext, ArticleDetailActivity::class.java)
            DetailPageList.getInstance().setmSubcategory(Gson().toJson(subcategory))
            DetailPageList.getInstance().setmCategory(mCategory)
            i.putExtra("type", subcategory.type)
            i.putExtra("clickPostion", position)
            mContext!!.startActivity(i)


            // Requested after the detail screen is started, with "" as the bucket when the
            // category or its ad_bucket_value is null.
            AdmobInterstitial.displayInterstitial(mContext!!, mCategory?.ad_bucket_value ?: "");


            // Indexes the Doc-only list with the given position, and marks that article read
            // through Helper only when its ID is non-empty.
            val docs = feed_list_without_ad[position];
            if (!docs.ID.isNullOrEmpty()) {
                Helper.markArticleRead(mContext!!, docs.ID)
            }
        } else {
            // Offline or without a context only a short toast is shown; nothing is stored or
            // started.
            Toast.makeText(
                mContext,
                R.string.no_internet,
                Toast.LENGTH_SHORT
            ).show()
        }
    }


    /**
     * Unlike the article and random-quiz paths there is no connectivity check; the subcategory's
     * English label goes to DetailPageList and the quiz id, title, quiz_type, type and category go
     * as extras.
     */
    fun callforQuizDetails(subcategory: SubCategory,quizlistitem:QuizListItem, position: Int,quiz_type:String) {

        DetailPageList.getInstance().setGa_quiz_subcategory(subcategory!!.subLabelEn)

        val i = Intent(mContext, QuizDetailActivity::class.java)
        i.putExtra("quizid", quizlistitem.testId)
        i.putExtra("title", quizlistitem.title)
        i.putExtra("quiz_type",quiz_type)
        i.putExtra("type", subcategory.type)
        i.putExtra("category", mCategory as Parcelable?)
        mContext!!.startActivity(i)


        AdmobInterstitial.displayInterstitial(mContext!!, mCategory?.ad_bucket_value ?: "");
    }

    /**
     * Builds the same intent as callforQuizDetails; callforlogin calls it for the "OfflineQuiz"
     * tag with quiz_type "quiz".
     */
    fun callforOfflineQuizDetails(subcategory: SubCategory,quizlistitem:QuizListItem, position: Int,quiz_type:String) {

        DetailPageList.getInstance().setGa_quiz_subcategory(subcategory!!.subLabelEn)

        val i = Intent(mContext, QuizDetailActivity::class.java)
        i.putExtra("quizid", quizlistitem.testId)
        i.putExtra("title", quizlistitem.title)
        i.putExtra("quiz_type",quiz_type)
        i.putExtra("type", subcategory.type)
        i.putExtra("category", mCategory as Parcelable?)
        mContext!!.startActivity(i)


        AdmobInterstitial.displayInterstitial(mContext!!, mCategory?.ad_bucket_value ?: "");
    }

    /**
     * The row position selects the entry in random_quiz, e.g. position 0 sends random_quiz[0] as
     * JSON with its type; a position past the list end throws, and the click handler's try catches
     * it.
     */
    fun callforRandomQuizDetails(subcategory: SubCategory, random_quiz:List<SubCategory>, position: Int,quiz_type:String) {
        if (mContext != null && Helper.isConnected(mContext!!)) {
            val i = Intent(mContext, RandomQuizDetailActivity::class.java)
            i.putExtra("subcategory", Gson().toJson(random_quiz[position]))
            i.putExtra("type", random_quiz[position].type)
            i.putExtra("quiz_type",quiz_type)
            i.putExtra("clickPostion", position)
            i.putExtra("category", mCategory as Parcelable?)
            mContext!!.startActivity(i)

            AdmobInterstitial.displayInterstitial(mContext!!, mCategory?.ad_bucket_value ?: "");
        } else {
            Toast.makeText(
                mContext,
                R.string.no_internet,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Paid, not yet bought quizzes open QuizContentDetailActivity, with the testId sent under
     * "data" and coming_4m_notify set to false.
     */
    fun callforPaidQuizDetails(subcategory: SubCategory,quizlistitem:QuizListItem) {

        DetailPageList.getInstance().setGa_quiz_subcategory(subcategory!!.subLabelEn)

        val i = Intent(mContext, QuizContentDetailActivity::class.java)
        i.putExtra("type", subcategory.type)
        i.putExtra("title", quizlistitem.title)
        i.putExtra("data", quizlistitem.testId)
        i.putExtra("coming_4m_notify", false)
        i.putExtra("category", mCategory as Parcelable?)
        mContext!!.startActivity(i)

        AdmobInterstitial.displayInterstitial(mContext!!, mCategory?.ad_bucket_value ?: "")

    }

    /**
     * Gate before any quiz screen: stored login JSON in prefs is parsed with Gson, and only a
     * non-empty email lets the coming_from tag be dispatched. Missing data or an empty email opens
     * LoginActivity instead. Malformed JSON makes Gson throw, which reaches the caller's try.
     */
    fun callforlogin(quizid:String,position: Int, title:String, quizlistitem:QuizListItem?, subcategory: SubCategory,random_quiz:List<SubCategory>?,coming_from:String) {

        val ref1 = Helper.getStringValuefromPrefs(mContext!!, Constants.LOGIN_USER_DATA)
        if (!ref1.isNullOrEmpty()) {

            //get login model
            val login = Gson().fromJson(ref1, Login::class.java)

            // check for email address is empty
            if (!TextUtils.isEmpty(login.getmEmail())) {
                // Dispatch happens only from a MainActivity; from any other context a logged-in
                // user's click opens nothing but the interstitial at the end.
                if (mContext is MainActivity) {
                    // "OfflineQuiz", "PaidQuiz", "Download" and "RandomQuiz" have their own
                    // targets, and any other tag such as "Quiz" opens callforQuizDetails; each
                    // branch silently does nothing when the argument it needs is null.
                    when (coming_from) {
                        "OfflineQuiz" -> if (quizlistitem != null) {
                            callforOfflineQuizDetails(subcategory, quizlistitem, position, "quiz")
                        }
                        "PaidQuiz" -> if (quizlistitem != null) {
                            callforPaidQuizDetails(subcategory, quizlistitem)
                        }
                        "Download" -> if (quizlistitem != null) {
                            (mContext as MainActivity?)?.callfordownloadquiz(quizid, position, title, quizlistitem)
                        }
                        "RandomQuiz" -> if (random_quiz != null) {
                            callforRandomQuizDetails(subcategory, random_quiz, position, "random_quiz")
                        }
                        else -> if (quizlistitem != null) {
                            callforQuizDetails(subcategory, quizlistitem, position, "quiz")
                        }
                    }
                }
            }
            // email is empty
            else {

                //open login
                if (mContext is MainActivity) {
                    // From MainActivity the login screen is started for result with request code
                    // 1234; other contexts start it plainly with comingfrom "refresh_home".
                    val intent = Intent(mContext, LoginActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    (mContext as MainActivity).startActivityForResult(intent, 1234)
                } else {
                    val intent = Intent(mContext, LoginActivity::class.java)
                    intent.putExtra("comingfrom", "refresh_home")
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    mContext?.startActivity(intent)
                }
            }
        } else {

            //open login
            if (mContext is MainActivity) {
                // Same login launch as the empty-email case, here because no login data is stored
                // at all.
                val intent = Intent(mContext, LoginActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                (mContext as MainActivity).startActivityForResult(intent, 1234)
            } else {
                val intent = Intent(mContext, LoginActivity::class.java)
                intent.putExtra("comingfrom", "refresh_home")
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                mContext?.startActivity(intent)
            }
        }

        // Runs on every path through this method, whether a quiz screen, a download or the login
        // screen was started.
        AdmobInterstitial.displayInterstitial(mContext!!, mCategory?.ad_bucket_value ?: "");
    }
}
