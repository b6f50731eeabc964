/*
 * Shows a confirmation screen for one paid quiz and lets the user download its questions for
 * offline use. onCreate decodes the quiz from the "quizlistitem" JSON extra, shows its title and
 * price, and connects the download button to callDownloadQuiz. That method builds a request URL
 * from the application's home JSON and fetches the questions on an IO thread. Back on the main
 * thread, it stores the questions and the quiz entry through DBHelper, then closes the screen. A
 * progress layout appears when the request is subscribed and is hidden when the request ends with
 * data, with no data or with an error.
 */
package com.landevia.zalrira.android.activity.hindi.payu

import android.content.Context
import android.view.View
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import com.google.gson.Gson
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.caapplication
import com.landevia.zalrira.android.activity.hindi.customview.MontTextView
import com.landevia.zalrira.android.activity.hindi.data.model.home.RootJsonCategory
import com.landevia.zalrira.android.activity.hindi.data.model.quiz.QuizDocItem
import com.landevia.zalrira.android.activity.hindi.data.model.quiz.QuizListItem
import com.landevia.zalrira.android.activity.hindi.data.retrofit.NetworkService
import com.landevia.zalrira.android.activity.hindi.data.retrofit.RestHttpApiClient
import com.landevia.zalrira.android.activity.hindi.database.DBHelper
import com.landevia.zalrira.android.activity.hindi.ui.activity.ActivityBase
import com.landevia.zalrira.android.activity.hindi.utility.MyToast
import com.landevia.zalrira.android.activity.hindi.utility.ProviderUtitlity
import com.landevia.zalrira.android.activity.hindi.utility.Utils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SuccessTransactionActivity : ActivityBase() {
    /**
     * Home configuration taken from the application instance in onCreate; callDownloadQuiz reads
     * the question URL and the base URL from it.
     */
    private var mHomeJSON: RootJsonCategory? = null
    var mContext: Context? = null
    /**
     * Quiz decoded from the intent extra; every later use goes through null-safe access because
     * the extra may be missing.
     */
    var mQuizListItem: QuizListItem? = null
    /**
     * Amount shown as the total; stays 0 when neither price field holds a number.
     */
    var price = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_success_transaction)
        mContext = this
        if (intent != null) {
            val ss = intent.getStringExtra("quizlistitem")
            mQuizListItem = Gson().fromJson(ss, QuizListItem::class.java)
        }

        mHomeJSON = caapplication.getInstance()?.mHomeJsonFile
        val tvPayment = findViewById<View>(R.id.tv_payment) as MontTextView
        tvPayment.text = mQuizListItem?.title
        // The special price takes precedence; the regular price is used only when no special price is set
        val priceStr = mQuizListItem?.spacial_price
        // Both price fields are strings parsed with toInt, so they must hold plain integers; for
        // example spacial_price "49" gives 49, while "0" or "" leaves price at 0 and the regular
        // price is tried.
        if (!priceStr.isNullOrEmpty()) price = priceStr.toInt()
        if (price == 0) {
            val priceStr1 = mQuizListItem?.price
            if (!priceStr1.isNullOrEmpty()) price = priceStr1.toInt()
        }

        val tvPaymentAmoount = findViewById<View>(R.id.tv_paymenttotalamount) as MontTextView
        tvPaymentAmoount.text = "Total Amount: $price"

        // The click does nothing when the quiz or its title is null; the title is later stamped
        // onto every stored question.
        findViewById<Button>(R.id.btndownlaod).setOnClickListener { mQuizListItem?.title?.let { it1 ->
            this@SuccessTransactionActivity.callDownloadQuiz(
                it1
            )
        } }
        (findViewById<ImageView>(R.id.iv_back_toolbar)).setOnClickListener { onBackPressed() }
        (findViewById<RelativeLayout>(R.id.rl_navigation)).setOnClickListener { onBackPressed() }

        changeToolbarForDetail()
    }


    /**
     * Requires mContext, which onCreate sets, so it must not run before onCreate.
     */
    fun callDownloadQuiz(title: String) {


        if (mContext != null) {
            // Offline: shows a toast and returns before any request is built.
            if (!Utils.isInternetAvailable(mContext!!)) {
                Toast.makeText(mContext, R.string.no_internet, Toast.LENGTH_SHORT).show()
                return
            }
            var url = ""
            if (!mHomeJSON?.items?.questionurl.isNullOrEmpty()) {

                if (!mQuizListItem?.testId.isNullOrEmpty()) {

                    // The test id is appended directly after questionurl, followed by a rows
                    // parameter of 2000; url stays empty if either part is missing.
                    url = mHomeJSON?.items?.questionurl!! + mQuizListItem?.testId + "&rows=2000"
                }
            }
            // When baseUrlCA is null, service is null and the safe-call chain below sends no
            // request and shows no message.
            val service = mHomeJSON?.items?.baseUrlCA?.let {
                RestHttpApiClient.getClient(it)
                    .create(NetworkService::class.java)
            }
            // An empty url means the question URL or the test id was missing, so only the
            // try-again toast is shown.
            if (!url.isEmpty()) {
                service?.getQuizData(url)
                    ?.subscribeOn(Schedulers.io())
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.doOnSubscribe {
                        findViewById<LinearLayout>(R.id.ll_progress_bar_payment_success)?.visibility =
                            View.VISIBLE
                    }
                    ?.doOnComplete { }
                    ?.doOnError {
                        // Hides the progress layout; the error itself is passed to the handler
                        // from ProviderUtitlity.onErrorLog.
                        findViewById<LinearLayout>(R.id.ll_progress_bar_payment_success)?.visibility =
                            View.GONE
                    }
                    ?.subscribe({ quizItem ->
                        val mQuizModels = quizItem?.response?.docs
                        if (mQuizModels != null && !mQuizModels.isEmpty()) {
                            val listtoinsertQuizDocItems = ArrayList<QuizDocItem>()
                            val listToInsertquizlistitem = ArrayList<QuizListItem>()
                            for (quizDocItem in mQuizModels) {
                                // Each returned question is tagged with this quiz's test id and
                                // title so the stored rows link back to this quiz.
                                quizDocItem.quiz_id = mQuizListItem?.testId!!
                                quizDocItem.title = title
                                listtoinsertQuizDocItems.add(quizDocItem)
                            }
                            // Questions are written before the quiz entry.
                            DBHelper.insertAllQuizDocs(mContext, listtoinsertQuizDocItems)

                            if (mQuizListItem != null) {
                                val downloadedQuiz =
                                    DBHelper.getAllListDownloadedQuizzes(mContext) as ArrayList<QuizListItem>
                                if (!downloadedQuiz.isEmpty()) {
                                    // row_count holds, as a string, how many downloaded quizzes
                                    // were stored before this one; for example 3 stored entries
                                    // give "3", and none gives "0".
                                    mQuizListItem?.row_count = "" + downloadedQuiz.size
                                } else {
                                    mQuizListItem?.row_count = "0"
                                }
                                listToInsertquizlistitem.add(mQuizListItem!!)
                                // The quiz entry is inserted as a one-element list.
                                DBHelper.insertAllListQuizDocs(mContext, listToInsertquizlistitem)
                            }

                            findViewById<LinearLayout>(R.id.ll_progress_bar_payment_success)?.visibility =
                                View.GONE
                            val message = mContext?.resources?.getString(R.string.offline_successfully_downloaded)
                            MyToast.getToast(mContext, message)
                            // After a successful save, the toast is shown and the screen closes.
                            onBackPressed()
                        } else {
                            // An empty or missing docs list only hides the progress layout, with
                            // no message, and the screen stays open.
                            findViewById<LinearLayout>(R.id.ll_progress_bar_payment_success)?.visibility =
                                View.GONE
                        }
                    }, ProviderUtitlity.onErrorLog())
            } else {
                Toast.makeText(mContext, R.string.try_again, Toast.LENGTH_SHORT).show()
            }
        }

    }

    /**
     * Calls finish before super, so the activity closes even if the base class handles back
     * differently.
     */
    override fun onBackPressed() {
        finish()
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onPause() {

        super.onPause()

    }

    /**
     * Hides every toolbar action except the back arrow and the navigation area. The last two casts
     * are not nullable, so the layout must contain rl_search_toolbar and rl_report_toolbar.
     */
    private fun changeToolbarForDetail() {
        (findViewById<View>(R.id.rl_bookmark_toolbar) as RelativeLayout?)?.visibility = View.GONE
        (findViewById<View>(R.id.rl_brightness_toolbar) as RelativeLayout?)?.visibility = View.GONE
        (findViewById<View>(R.id.rl_profile_toolbar) as RelativeLayout?)?.visibility = View.GONE
        (findViewById<View>(R.id.rl_help_toolbar) as RelativeLayout?)?.visibility = View.GONE
        (findViewById<View>(R.id.rl_notify_toolbar) as RelativeLayout?)?.visibility = View.GONE
        (findViewById<View>(R.id.rl_fontsize_toolbar) as RelativeLayout?)?.visibility = View.GONE
        (findViewById<View>(R.id.rl_share_toolbar) as RelativeLayout?)?.visibility = View.GONE
        (findViewById<View>(R.id.iv_back_toolbar) as ImageView?)?.visibility = View.VISIBLE
        (findViewById<View>(R.id.rl_navigation) as RelativeLayout?)?.visibility = View.VISIBLE
        (findViewById<View>(R.id.iv_drawer_toolbar) as ImageView?)?.visibility = View.GONE
        (findViewById<View>(R.id.rl_search_toolbar) as RelativeLayout).visibility = View.GONE
        (findViewById<View>(R.id.rl_report_toolbar) as RelativeLayout).visibility = View.GONE


    }
}
