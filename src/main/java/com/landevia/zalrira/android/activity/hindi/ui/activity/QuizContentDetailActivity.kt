/*
 * Shows the details of one quiz and runs the flow for buying it. onCreate reads the test id and
 * category from the intent and makes sure the home JSON, which holds the base URLs, is loaded from
 * the application instance, a cached file or the network. serverTask then fetches the quiz detail,
 * and binddatointoview fills the screen and chooses between the buy and start buttons. Buying
 * starts in verifyPayemntfromServer, whose GetVerifiedFromServer task asks the server whether the
 * user already owns the quiz; if not, callPayUforPayment and setTestChampDetail build PayU payment
 * params, generateHashFromJoshServer posts them to GetHashesFromServerTask to get hashes, and
 * launchSdkUI opens the PayU screen. onActivityResult resumes the flow after login (request 1234)
 * and after payment (request 100), re-verifying with the server before showing success, and
 * mLogin, mTestItem, mHomeJSON, mPaymentParams, payuConfig and txid carry state across these
 * asynchronous steps.
 */
package com.landevia.zalrira.android.activity.hindi.ui.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.google.gson.Gson
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.caapplication
import com.landevia.zalrira.android.activity.hindi.customview.MontTextView
import com.landevia.zalrira.android.activity.hindi.customview.MontTextViewBig
import com.landevia.zalrira.android.activity.hindi.customview.MontTextViewSemiBold
import com.landevia.zalrira.android.activity.hindi.customview.MontTextViewSmallBold
import com.landevia.zalrira.android.activity.hindi.data.model.DetailPageList
import com.landevia.zalrira.android.activity.hindi.data.model.Login
import com.landevia.zalrira.android.activity.hindi.data.model.home.Category
import com.landevia.zalrira.android.activity.hindi.data.model.home.RootJsonCategory
import com.landevia.zalrira.android.activity.hindi.data.model.quiz.QuizContentDetail
import com.landevia.zalrira.android.activity.hindi.data.model.quiz.QuizListItem
import com.landevia.zalrira.android.activity.hindi.data.retrofit.ApiInterface
import com.landevia.zalrira.android.activity.hindi.data.retrofit.NetworkService
import com.landevia.zalrira.android.activity.hindi.data.retrofit.RestHttpApiClient
import com.landevia.zalrira.android.activity.hindi.payu.ErrorTransactionActivity
import com.landevia.zalrira.android.activity.hindi.payu.SuccessTransactionActivity
import com.landevia.zalrira.android.activity.hindi.utility.ApplicationUtil
import com.landevia.zalrira.android.activity.hindi.utility.Constants
import com.landevia.zalrira.android.activity.hindi.utility.DataConstant
import com.landevia.zalrira.android.activity.hindi.utility.Helper
import com.landevia.zalrira.android.activity.hindi.utility.MyToast
import com.landevia.zalrira.android.activity.hindi.utility.ProviderUtitlity
import com.landevia.zalrira.android.activity.hindi.utility.Utils
import com.payu.india.Model.PaymentParams
import com.payu.india.Model.PayuConfig
import com.payu.india.Model.PayuHashes
import com.payu.india.Payu.Payu
import com.payu.payuui.Activity.PayUBaseActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.ProtocolException
import java.net.SocketTimeoutException
import java.net.URL
import java.net.URLEncoder

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * State lives in fields because the purchase flow spans network callbacks, background tasks and
 * activity results that cannot pass values to each other directly.
 */
class QuizContentDetailActivity : ActivityBase() {


    private var mContext: Context? = null
    /**
     * Comes from the "data" extra; it is appended to the detail request URL and passed on as
     * "quizid" when the quiz is started.
     */
    private var strTestID: String? = ""
    private val strTitle: String? = ""
    /**
     * Set only by binddatointoview after a successful detail response; while it is null the buy
     * button does nothing and the login result cannot trigger verification.
     */
    private var mTestItem: QuizContentDetail? = null
    /**
     * Parsed from the JSON kept in preferences under Constants.LOGIN_USER_DATA; its email decides
     * whether the user counts as logged in.
     */
    var mLogin: Login? = null
    /**
     * Holds the base URLs for the quiz detail, hash and verification calls and the payment success
     * and failure URLs; each use falls back to a constant or literal when its entry is missing.
     */
    private var mHomeJSON: RootJsonCategory? = null
    private var mPaymentParams: PaymentParams? = null
    /**
     * Set from the "coming_4m_notify" extra; when true, back relaunches MainActivity and starting
     * the quiz uses a Notification category built on the spot.
     */
    var coming_4m: Boolean = false
    /**
     * Created in setTestChampDetail and handed through GetHashesFromServerTask to launchSdkUI,
     * which puts it in the PayU intent.
     */
    private var payuConfig: PayuConfig? = null

    var mCategory: Category? = null
    var mQuizListItem: QuizListItem? = null

    private var title: String? = ""
    /**
     * Set by binddatointoview to true unless both the price and the special price are above zero;
     * callPayUforPayment does nothing while it is true.
     */
    var is_quiz_free: Boolean = false

    /**
     * Assigned in init from Constants.PAY_U_MERCHANT_KEY and sent both as the PayU param key and
     * as the "key" field of the hash request.
     */
    private val key: String

    /**
     * Passed to the PayU activity as the "salt" extra in launchSdkUI.
     */
    private val salt: String

    /**
     * mobile, firstName and email are refreshed from mLogin each time verification or payment
     * starts, so they reflect the last loaded login.
     */
    var mobile: String?
    var firstName: String
    var email: String?
    var txid: String = "" + System.currentTimeMillis()

    var payuHashes = PayuHashes()

    /**
     * GetVerifiedFromServer writes these texts into its result, and its onPostExecute compares
     * against the same literal texts, so a change here must be mirrored there.
     */
    var networkError = "Network error, please try again later"
    var networkSlow = "Please check your network connection and try again"
    var verifYError = "verification failed"
    /**
     * Holds the home-feed subscription from getHomeJsonData; cleared in onDestroy so the result
     * cannot reach a destroyed activity.
     */
    private val disposables = CompositeDisposable()

    /**
     * Runs at construction, before onCreate, so key and salt are set before any payment code can
     * read them.
     */
    init {
        this.key = Constants.PAY_U_MERCHANT_KEY

        this.salt = "YOUR_PAYU_SALT"

        this.mobile = ""
        this.firstName = ""
        this.email = ""
    }

    /**
     * Loading runs in one of three orders: if the cached home JSON already has a CA base URL the
     * detail call starts at once; otherwise a saved home JSON file is parsed first; otherwise the
     * home feed is downloaded first. In the last two cases serverTask runs only once the home JSON
     * is present.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quizcontent_detail)

        mContext = this

        // The application instance caches the home JSON between screens, so this is null if no
        // earlier screen has loaded it.
        this.mHomeJSON = caapplication.instance?.mHomeJsonFile

        // Extras are optional; without them strTestID stays empty and the detail request carries
        // an empty test id.
        if (intent != null && intent.extras != null) {
            strTestID = intent.extras?.getString("data")

            mCategory = intent.getParcelableExtra<Category>("category")

            title = intent.extras?.getString("title")

            coming_4m = intent.getBooleanExtra("coming_4m_notify", false)
        }

        // The CA base URL is only a test of whether the home JSON is loaded; serverTask itself
        // reads base_url_quiz and quizcontenturl.
        if (!mHomeJSON?.items?.baseUrlCA.isNullOrEmpty()) {
            serverTask()
        } else {
            // The file is written by getHomeJsonData after a successful download, so after one
            // download later launches can skip the network.
            if (ApplicationUtil.fileExists(mContext!!, "homejsonnew_ver1.txt")) {
                val patternString = ApplicationUtil.readFile(mContext!!, "homejsonnew_ver1.txt")
                // An empty or unreadable file counts as missing and falls back to the network.
                if (!patternString.isNullOrEmpty()) {
                    mHomeJSON = Gson().fromJson(patternString, RootJsonCategory::class.java)
                    serverTask()
                } else {
                    getHomeJsonData()
                }
            } else {
                getHomeJsonData()
            }
        }


        // Called after setContentView so the toolbar views exist when their visibility is changed.
        changeToolbarForQuizContentDetail()

        findViewById<ImageView>(R.id.iv_back_toolbar)?.setOnClickListener { onBackPressed() }

        findViewById<RelativeLayout>(R.id.rl_navigation)?.setOnClickListener { onBackPressed() }

        // Buy-now needs a connection. With a stored login that has an email, it verifies ownership
        // in "login" mode, and that path starts payment when the quiz is not yet owned. Without
        // such a login it opens LoginActivity with request 1234, and onActivityResult resumes
        // verification when login returns OK.
        findViewById<MontTextViewSemiBold>(R.id.tvbuynow_content_quiz)?.setOnClickListener {
            if (Helper.isConnected(this)) {
                try {
                    val strMesage = Helper.getStringValuefromPrefs(mContext!!, Constants.LOGIN_USER_DATA)
                    if (!strMesage.isNullOrEmpty()) {
                        mLogin = Gson().fromJson(strMesage, Login::class.java)

                        if (mLogin != null && !mLogin!!.getmEmail().isNullOrEmpty()) {
                            // The detail has not loaded yet, so there is no test id to verify or
                            // buy.
                            if (mTestItem == null) return@setOnClickListener
                            var testid = mTestItem?.testId
                            if(testid==null) return@setOnClickListener
                            verifyPayemntfromServer(testid, "login")
                        } else {
                            val intent = Intent(mContext!!, LoginActivity::class.java)
                            startActivityForResult(intent, 1234)
                        }

                    } else {
                        val intent = Intent(mContext!!, LoginActivity::class.java)
                        startActivityForResult(intent, 1234)
                    }


                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            } else {
                MyToast.getToast(this, resources.getString(R.string.no_internet))
            }
        }

        findViewById<MontTextViewSemiBold>(R.id.tvcancel_content_quiz)?.setOnClickListener {
            onBackPressed()
        }

        // Shown instead of buy-now for free quizzes, or after verification finds the quiz already
        // purchased.
        findViewById<MontTextViewSemiBold>(R.id.tvstartnow_content_quiz)?.setOnClickListener {
            callforStartQuiz()
        }

        // Logs the screen view to analytics each time the activity is created.
        sendGA()
    }

    /**
     * The request path defaults to a query on the fixed web-service function with strTestID as
     * testid; when the home JSON gives quizcontenturl, strTestID is appended to that instead.
     */
    private fun serverTask() {
        var testdetailSerUrl = "server.php?wsfunction=local_wstemplate_testchampion_quiz_details&testid=" + strTestID

        // Calling let on a nullable value still runs the block when the value is null, so a
        // missing or empty base_url_quiz takes the hard-coded base.
        val baseurl = mHomeJSON?.items?.base_url_quiz.let { if (it.isNullOrEmpty()) "https://api.example/webservice/rest/" else it }
        val testdetailurl = mHomeJSON?.items?.quizcontenturl.let { if (it.isNullOrEmpty()) testdetailSerUrl else it + strTestID }

        // The progress bar is shown here and hidden in both onResponse and onFailure, so it clears
        // on every outcome.
        findViewById<ProgressBar>(R.id.pbar_content_quiz)?.visibility = View.VISIBLE
        val client = RestHttpApiClient.getClient(baseurl).create(ApiInterface::class.java)
        val call = client.getQuizContentDetails(testdetailurl)
        // Retrofit on Android delivers these callbacks on the main thread, which is why they can
        // touch views directly.
        call?.enqueue(object : Callback<List<QuizContentDetail>> {
            override fun onResponse(call: Call<List<QuizContentDetail>>, response: Response<List<QuizContentDetail>>) {
                findViewById<ProgressBar>(R.id.pbar_content_quiz)?.visibility = View.GONE
                if (response.isSuccessful && response.body() != null) {

                    val list = response.body()
                    list?.let {
                        if (it.isNotEmpty()) {
                            // Only the first element of the returned list is bound; an empty list
                            // or an unsuccessful response leaves the screen unfilled and mTestItem
                            // null.
                            val data = list[0]
                            if (data != null)
                                binddatointoview(data)
                        }
                    }
                }
            }

            // A failure only hides the progress bar; no message is shown, and buy-now stays inert
            // because mTestItem is still null.
            override fun onFailure(call: Call<List<QuizContentDetail>>, t: Throwable) {
                findViewById<ProgressBar>(R.id.pbar_content_quiz)?.visibility = View.GONE
            }
        })
    }

    /**
     * Downloads the home feed when no usable copy exists; without internet it shows a toast and
     * stops, so the quiz detail is never requested.
     */
    private fun getHomeJsonData() {

        if (!Utils.isInternetAvailable(mContext!!)) {
            Toast.makeText(mContext, R.string.no_internet, Toast.LENGTH_SHORT).show()

        } else {

            val apiInterface = RestHttpApiClient.getClient(DataConstant.baseUrl).create(NetworkService::class.java)

            val call = apiInterface.getHomeFeed(DataConstant.homeFeedString.toString())
            // The request runs on the io scheduler and results come back on the main thread, so
            // the subscriber can update views and start serverTask.
            disposables.add(call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    findViewById<ProgressBar>(R.id.pbar_content_quiz)?.visibility = View.VISIBLE
                }
                .doOnComplete { }
                .doOnError { findViewById<ProgressBar>(R.id.pbar_content_quiz)?.visibility = View.GONE }
                .subscribe({ category ->
                    if (category?.items?.appCategorys != null && category.items?.appCategorys!!.isNotEmpty()) {
                        // The application instance, this field and the file cache all get the same
                        // object, so the next screen or next launch skips the download.
                        caapplication.instance?.mHomeJsonFile = category
                        mHomeJSON = category

                        Helper.savejsonfile(this, Gson().toJson(mHomeJSON),"homejsonnew_ver1.txt")

                        serverTask()
                    }
                }, ProviderUtitlity.onErrorLog()))
        }

    }

    /**
     * Fills the screen from the detail and sets the pricing state that the buy flow later relies
     * on.
     */
    private fun binddatointoview(data: QuizContentDetail?) {
        if (data != null) {

            // Stored first so the buy and login handlers can use the item even if a later step in
            // this method throws.
            this.mTestItem = data
            // The two-argument Html.fromHtml exists only from Android N; older versions use the
            // single-argument form. The same split repeats for price and description.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                findViewById<MontTextViewSemiBold>(R.id.tvtesttitle_content_quiz)?.setText(
                    Html.fromHtml(
                        data.title,
                        Html.FROM_HTML_MODE_LEGACY
                    )
                )
            } else {
                findViewById<MontTextViewSemiBold>(R.id.tvtesttitle_content_quiz)?.setText(
                    Html.fromHtml(
                        data.title
                    )
                )
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                findViewById<MontTextViewSemiBold>(R.id.tvprice_content_quiz)?.setText(
                    Html.fromHtml(
                        "Rs. " + data.price,
                        Html.FROM_HTML_MODE_LEGACY
                    )
                )
            } else {
                findViewById<MontTextViewSemiBold>(R.id.tvprice_content_quiz)?.setText(
                    Html.fromHtml(
                        "Rs. " + data.price
                    )
                )
            }

            // The special price is compared as a string, so only exactly "0" shows as green
            // "Free"; any other value shows in rupees in grey.
            if (data.spacial_price == "0") {
                findViewById<MontTextViewBig>(R.id.tvs_price_content_quiz)?.setText("Free")
                findViewById<MontTextViewBig>(R.id.tvs_price_content_quiz)?.setTextColor(ContextCompat.getColor(this@QuizContentDetailActivity,
                    R.color.md_green_400
                ))
            } else {
                findViewById<MontTextViewBig>(R.id.tvs_price_content_quiz)?.setText("Rs. " + data.spacial_price)
                findViewById<MontTextViewBig>(R.id.tvs_price_content_quiz)?.setTextColor(Color.parseColor("#5f6062"))
            }

            findViewById<MontTextViewSmallBold>(R.id.tvtestcount_content_quiz)?.setText(data.quesCount + " Questions ")

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                findViewById<MontTextView>(R.id.tvdetail_content_quiz)?.setText(
                    Html.fromHtml(
                        data.description,
                        Html.FROM_HTML_MODE_LEGACY
                    )
                )
            } else {
                findViewById<MontTextView>(R.id.tvdetail_content_quiz)?.setText(
                    Html.fromHtml(
                        data.description
                    )
                )
            }

            // Both prices are expected as whole-number strings, because Integer.parseInt is
            // applied to them.
            var num1 = Integer.parseInt(data.price)
            var num2 = Integer.parseInt(data.spacial_price)

            // Equal prices mean no discount, so the original price is hidden; otherwise it stays
            // visible with a strike-through line.
            when (num1 == num2) {
                true -> findViewById<MontTextViewSemiBold>(R.id.tvprice_content_quiz)?.visibility = View.GONE
                false -> {
                    findViewById<MontTextViewSemiBold>(R.id.tvprice_content_quiz)?.visibility = View.VISIBLE
                    findViewById<MontTextViewSemiBold>(R.id.tvprice_content_quiz).setPaintFlags(findViewById<MontTextViewSemiBold>(R.id.tvprice_content_quiz).getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
                }
            }

            if (num1 > 0) {
                // Integer percentage, truncated: price 200 and special 150 give (50*100)/200 = 25,
                // shown as "25% Discount"; price 300 and special 199 give 10100/300 = 33; special
                // 0 gives 100.
                var offer = (((num1 - num2) * 100) / num1)
                // A special price at or above the full price gives zero or a negative value, so
                // the offer label is hidden.
                if (offer > 0) {
                    findViewById<MontTextViewSemiBold>(R.id.tvoffer_content_quiz)?.visibility = View.VISIBLE
                    findViewById<MontTextViewSemiBold>(R.id.tvoffer_content_quiz)?.text = offer.toString() + "% Discount"
                    findViewById<MontTextViewSemiBold>(R.id.tvprice_content_quiz)?.visibility = View.VISIBLE
                    findViewById<MontTextViewSemiBold>(R.id.tvprice_content_quiz)?.setTextColor(ContextCompat.getColor(this@QuizContentDetailActivity, R.color.md_red_500))
                    findViewById<MontTextViewSemiBold>(R.id.tvoffer_content_quiz)?.setTextColor(ContextCompat.getColor(this@QuizContentDetailActivity, R.color.md_red_500))
                } else {
                    findViewById<MontTextViewSemiBold>(R.id.tvoffer_content_quiz)?.visibility = View.GONE
                }
            } else {
                findViewById<MontTextViewSemiBold>(R.id.tvoffer_content_quiz)?.visibility = View.GONE
            }

            // Only a quiz with both prices above zero is sold. For example, price 200 with special
            // 0 counts as free and shows start-now.
            if (num1 > 0 && num2 > 0) {
                findViewById<MontTextViewSemiBold>(R.id.tvbuynow_content_quiz)?.visibility = View.VISIBLE
                findViewById<MontTextViewSemiBold>(R.id.tvstartnow_content_quiz)?.visibility = View.GONE
                is_quiz_free = false
            } else {
                findViewById<MontTextViewSemiBold>(R.id.tvbuynow_content_quiz)?.visibility = View.GONE
                findViewById<MontTextViewSemiBold>(R.id.tvstartnow_content_quiz)?.visibility = View.VISIBLE
                is_quiz_free = true
            }

            findViewById<MontTextViewSemiBold>(R.id.tvcancel_content_quiz)?.visibility = View.VISIBLE

        }
    }


    /**
     * After the normal back handling, a screen opened from a notification relaunches MainActivity
     * in a cleared task, so the user lands on the home screen instead of leaving the app.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (coming_4m) {
            val intent = Intent(this, MainActivity::class.java)
            intent.putExtra(Constants.IS_FROM_NOTIFICATION, true)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_TASK_ON_HOME
            startActivity(intent)
        }
        finish()
    }

    /**
     * Dropping the subscription before destruction stops a late home-feed result from calling
     * serverTask on a finished activity.
     */
    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    /**
     * Starts a purchase. It is called from GetVerifiedFromServer in "login" mode once the server
     * reports that the quiz is not owned.
     */
    private fun callPayUforPayment() {
        if ((!is_quiz_free)) {

            // This dialog stays up until GetHashesFromServerTask.onPostExecute dismisses it,
            // whatever the outcome.
            Helper.setProgressDialog(mContext, true, "Initiating transaction...")

            mobile = mLogin?.mobile
            // userName is asserted non-null, so a stored login without a user name throws here.
            firstName = mLogin?.userName!!
            email = mLogin?.getmEmail()

            txid = "" + System.currentTimeMillis()

            // The amount charged is the special price, or the full price when the special price is
            // 0; for example special "0" and price "200" give amount "200".
            var rupess = mTestItem?.spacial_price?.let { Integer.parseInt(it) }


            if (rupess == 0) {
                rupess = mTestItem?.price?.let { Integer.parseInt(it) }
            }

            var amount = "" + rupess


            val productInfo = mTestItem?.description?.replace(" ", "%20")
            val category = mTestItem?.category
            val subCategory = mTestItem?.subcategory
            val totalQuestion = mTestItem?.quesCount
            // Days-valid and test set are always sent as "0" for quizzes.
            var days_valid = "0"
            val testid = mTestItem?.testId
            val title = mTestItem?.title
            var set = "0"


            // The description-based productInfo computed above is passed along, but
            // setTestChampDetail builds the PayU product info from the title.
            setTestChampDetail(key, amount, productInfo, firstName, email, txid, mobile,
                category, subCategory, totalQuestion, days_valid, testid, title, set)
        }

    }

    /**
     * Fills PaymentParams and a new PayuConfig in the activity fields, then starts the hash
     * request. Nothing is sent to PayU until the hashes come back.
     */
    private fun setTestChampDetail(key: String?, amount: String?, productInfo: String?,
                                   firstName: String?, email: String?, txnID: String?,
                                   mobileno: String?, category: String?, subCategory: String?,
                                   totalQuestion: String?, days_valid: String?, testid: String?,
                                   mTtitle: String?,
                                   mtset: String?) {

        // Registers this activity with the PayU SDK before its model objects are built.
        Payu.setInstance(this)

        // Set your payment parameter
        mPaymentParams = PaymentParams()
        payuConfig = PayuConfig()

        mPaymentParams!!.key = key
        mPaymentParams!!.amount = amount
        // Titles of 200 characters or more are cut to their first 190; for example, a
        // 250-character title becomes 190 characters, while a 199-character title is kept whole.
        if (mTtitle!!.length >= 200) {
            mPaymentParams!!.productInfo = mTtitle.substring(0, 190)
        } else {
            mPaymentParams!!.productInfo = mTtitle
        }
        mPaymentParams!!.firstName = firstName
        mPaymentParams!!.email = email

        mPaymentParams!!.txnId = txnID

        // Success and failure URLs come from the home JSON when present and non-empty, each one
        // separately; otherwise, or with no home JSON at all, the Constants values are used.
        mHomeJSON?.let {
            if (!it.items?.test_payment_s_url.isNullOrEmpty()) {
                mPaymentParams!!.surl = it.items?.test_payment_s_url
            } else {
                mPaymentParams!!.surl = Constants.TEST_PAYMENT_SUCCESS_URL
            }

            if (!it.items?.test_payment_f_url.isNullOrEmpty()) {
                mPaymentParams!!.furl = it.items?.test_payment_f_url
            } else {
                mPaymentParams!!.furl = Constants.TEST_PAYMENT_FAILURE_URL
            }
        } ?: run {
            mPaymentParams!!.surl = Constants.TEST_PAYMENT_SUCCESS_URL
            mPaymentParams!!.furl = Constants.TEST_PAYMENT_FAILURE_URL
        }


        // The five user-defined fields hold their own names and are sent to the hash server with
        // the same values.
        mPaymentParams!!.udf1 = "udf1"
        mPaymentParams!!.udf2 = "udf2"
        mPaymentParams!!.udf3 = "udf3"
        mPaymentParams!!.udf4 = "udf4"
        mPaymentParams!!.udf5 = "udf5"
        mPaymentParams!!.userCredentials = "default"

        payuConfig!!.environment = 0

        // The hash request needs mContext for the device id; without it the flow stops here, and
        // the progress dialog stays open.
        mPaymentParams?.let {
            if (mContext != null) {
                generateHashFromJoshServer(
                    it, mobileno, category, subCategory, totalQuestion, Helper.getDeviceUniqueID(mContext!!),
                    days_valid, testid, mTtitle, mtset
                )
            }
        }
    }

    /**
     * Builds the form-encoded body for the hash server and starts GetHashesFromServerTask with it.
     * The server is expected to compute hashes over the same key, amount, txnid, product, name,
     * email and udf values that PaymentParams carries, so the two must stay in step.
     */
    fun generateHashFromJoshServer(mPaymentParams: PaymentParams, mobile: String?,
                                   category: String?, subCategory: String?,
                                   totalQuestion: String?, deviceid: String?,
                                   days_valid: String?, testid: String?,
                                   mTitle: String?, mSet: String?) {
        val postDataBuffer = StringBuffer()

        postDataBuffer.append(concatParams("key", mPaymentParams.key))
        postDataBuffer.append(concatParams("amount", mPaymentParams.amount))
        // Uses the txid field instead of mPaymentParams.txnId; both hold the value set in
        // callPayUforPayment.
        postDataBuffer.append(concatParams("txnid", this.txid))
        postDataBuffer.append(concatParams("email", mPaymentParams.email))
        postDataBuffer.append(concatParams("productinfo", mPaymentParams.productInfo))
        postDataBuffer.append(concatParams("firstname", mPaymentParams.firstName ?: ""))
        postDataBuffer.append(concatParams("udf1", mPaymentParams.udf1 ?: ""))
        postDataBuffer.append(concatParams("udf2", mPaymentParams.udf2 ?: ""))
        postDataBuffer.append(concatParams("udf3", mPaymentParams.udf3 ?: ""))
        postDataBuffer.append(concatParams("udf4", mPaymentParams.udf4 ?: ""))
        postDataBuffer.append(concatParams("udf5", mPaymentParams.udf5 ?: ""))

        // Optional values are added only when non-null, so the server gets no field at all for a
        // missing value rather than an empty one.
        category?.let { postDataBuffer.append(concatParams("category", category)) }

        subCategory?.let { postDataBuffer.append(concatParams("subCategory", subCategory)) }

        totalQuestion?.let { postDataBuffer.append(concatParams("totalQuestion", totalQuestion)) }

        deviceid?.let { postDataBuffer.append(concatParams("deviceid", deviceid)) }

        days_valid?.let { postDataBuffer.append(concatParams("days_valid", days_valid)) }

        testid?.let { postDataBuffer.append(concatParams("testid", testid)) }

        mTitle?.let { postDataBuffer.append(concatParams("title", mTitle)) }

        mSet?.let { postDataBuffer.append(concatParams("testset", mSet)) }

        // A user without a mobile number is sent a fixed fallback value.
        postDataBuffer.append(concatParams("mobileno", mobile ?: "11111"))

        // The value ends in a space, which URLEncoder turns into "+".
        postDataBuffer.append(concatParams("appname", resources.getString(R.string.app_name) + "_Android "))

        postDataBuffer.append(concatParams("user_credentials", mPaymentParams.userCredentials
            ?: "default"))

        val postData: String

        // lastly remove the last appended symbol
        val lastChar = postDataBuffer[postDataBuffer.length - 1]
        postData = if (lastChar == '&') {
            postDataBuffer.substring(0, postDataBuffer.length - 1)
        } else {
            postDataBuffer.toString()
        }

        // The activity's payuConfig field is passed in, so the config built in setTestChampDetail
        // reaches launchSdkUI.
        val getHashesFromServerTask = GetHashesFromServerTask(this@QuizContentDetailActivity, mPaymentParams, payuConfig)

        // make api call
        getHashesFromServerTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, postData)

    }

    /**
     * Posts the payment fields to the hash endpoint, collects the hashes PayU needs, and opens the
     * PayU screen on success. As an inner class it reads mHomeJSON and calls the activity's open
     * and launchSdkUI.
     */
    inner class GetHashesFromServerTask(quizContentDetailActivity: Context, mpaymentParams: PaymentParams, payuConfig: PayuConfig?) : AsyncTask<String, String, PayuHashes>() {

        var conn: HttpURLConnection? = null
        var responseInputStream: InputStream? = null
        val payuHashes = PayuHashes()
        var userType = ""
        /**
         * Stays empty on success; any error path writes a user-facing text here, and onPostExecute
         * treats a non-empty value as failure even when hashes were returned.
         */
        var msg: String? = ""
        var mPaymentParams: PaymentParams? = null
        var mpayuConfig: PayuConfig? = null

        val networkError = "Network error, please try again later"
        val networkSlow = "Please check your network connection and try again"
        val verifYError = "verification failed"

        init {
            this.mPaymentParams = mpaymentParams
            this.mpayuConfig = payuConfig
        }

        override fun onPreExecute() {
            super.onPreExecute()

        }

        override fun doInBackground(vararg postParams: String): PayuHashes? {
            try {

                // With no base URL the task returns null, which onPostExecute reports with the
                // network-error text.
                val baseURL = mHomeJSON?.items?.base_url_testchampion ?: ""
                if (baseURL.isNullOrEmpty()) return null
                // The endpoint path comes from the home JSON, or from Constants.TEST_HASH_URL when
                // that entry is missing or empty, and is appended directly to the base URL.
                val urltail = mHomeJSON?.items?.test_hash_url.let { if (it.isNullOrEmpty()) Constants.TEST_HASH_URL else it }
                val url = URL(baseURL + urltail)

                val postParam = postParams[0]

                val postParamsByte = postParam.toByteArray(charset("UTF-8"))

                val conn = url.openConnection() as HttpURLConnection
                this.conn = conn
                // Connect and read time out after 20 seconds each; a timeout lands in the
                // SocketTimeoutException branch and shows the slow-network text.
                conn.connectTimeout = 20000
                conn.readTimeout = 20000
                conn.requestMethod = "POST"
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                conn.setRequestProperty("Content-Length", postParamsByte.size.toString())
                conn.setDoOutput(true)
                // Writing the body before reading responseCode sends the request; Content-Length
                // must match this byte array.
                conn.outputStream.write(postParamsByte)

                // read the response
                if (conn.responseCode == 200) {

                    val `in` = conn.inputStream

                    responseInputStream = `in`

                    val res = StringBuffer()

                    val b = ByteArray(1024)
                    // Reads in 1024-byte chunks and decodes each chunk as UTF-8 on its own.
                    var j = `in`.read(b)
                    while (j != -1) {
                        res.append(String(b, 0, j, charset("UTF-8")))
                        j = `in`.read(b)
                    }

                    val paymentHashObject = JSONObject(res.toString())

                    // Hashes are expected under a "result" object; a missing object throws
                    // JSONException and becomes the network-error message.
                    val hashObject = paymentHashObject.getJSONObject("result")
                    val merchantHashIterator = hashObject.keys()
                    var merchantHashKey: String

                    while (merchantHashIterator.hasNext()) {
                        merchantHashKey = merchantHashIterator.next()

                        // Only these three keys are copied into PayuHashes; any other key in the
                        // result is ignored.
                        when (merchantHashKey) {
                            "vas_for_mobile_sdk_hash" -> payuHashes.setVasForMobileSdkHash(hashObject.getString(merchantHashKey))
                            "payment_related_details_for_mobile_sdk_hash" -> payuHashes.setPaymentRelatedDetailsForMobileSdkHash(hashObject.getString(merchantHashKey))
                            "payment_hash" -> payuHashes.setPaymentHash(hashObject.getString(merchantHashKey))

                        }
                    }

                } else {
                    msg = networkError
                }

                return payuHashes

            } catch (e: MalformedURLException) {
                msg = networkError
                e.printStackTrace()
                return payuHashes
            } catch (e: ProtocolException) {
                msg = networkError
                e.printStackTrace()
                return payuHashes
            } catch (e: JSONException) {
                msg = networkError
                e.printStackTrace()
                return payuHashes
            } catch (e: SocketTimeoutException) {
                e.printStackTrace()
                msg = networkSlow
                return payuHashes
            } catch (e: Exception) {
                e.printStackTrace()
                msg = networkError
                return payuHashes
            } finally {
                // Runs on every return and exception path, closing the response stream and
                // disconnecting.
                closeStreams()
            }

        }

        /**
         * Closes the stream before disconnecting; an IOException from either is only logged.
         */
        private fun closeStreams() {
            try {
                responseInputStream?.close()
                this.conn?.disconnect()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }

        /**
         * Runs on the main thread, so it can dismiss the dialog opened in callPayUforPayment and
         * show an error dialog or start PayU.
         */
        override fun onPostExecute(payuHashes: PayuHashes?) {
            super.onPostExecute(payuHashes)
            Helper.setProgressDialog(mContext, false, "")

            if (payuHashes == null || !msg.isNullOrEmpty()) {
                open(if (msg.isNullOrEmpty()) networkError else msg)
                return
            }

            launchSdkUI(payuHashes, mPaymentParams, mpayuConfig)
        }
    }


    /**
     * URL-encodes the value and appends "&", for example ("email", "a b@x") gives
     * "email=a+b%40x&". The outer methods use this version, so their bodies are encoded.
     */
    protected fun concatParams(key: String, value: String): String {
        return key + "=" + URLEncoder.encode(value, "UTF-8") + "&"
    }


    /**
     * Request code 100 is what onActivityResult uses to recognise the payment result.
     */
    fun launchSdkUI(payuHashes: PayuHashes?, mPaymentParams: PaymentParams?,
                    payuConfig: PayuConfig?) {
        val intent = Intent(mContext, PayUBaseActivity::class.java)
        intent.putExtra("payuConfig", payuConfig)
        intent.putExtra("payment_params", mPaymentParams)
        intent.putExtra("payu_hashes", payuHashes)
        intent.putExtra("salt", salt)
        startActivityForResult(intent, 100)
    }

    /**
     * Cancelled results only reach the superclass. OK results are routed by request code: 100 is
     * the PayU screen and 1234 is LoginActivity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_CANCELED) {

            if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
                if (data != null) {


                    // The SDK result is read from "merchant_hash" when present, otherwise from
                    // "payu_response".
                    val result = if (data.getStringExtra("merchant_hash") != null) {
                        data.getStringExtra("merchant_hash")
                    } else {
                        data.getStringExtra("payu_response")
                    }


                    try {
                        // Doubled quotes are collapsed before parsing, so text such as ""status""
                        // becomes "status". A null or malformed result is caught below and only
                        // logged.
                        val `object` = JSONObject(result?.replace("\"\"", "\""))
                        val status = `object`.optString("status")

                        // Local payment success is not final: after a two-second wait on a
                        // background thread, verification is run again in "payu" mode on the UI
                        // thread, and the server's answer decides whether the success screen
                        // opens.
                        if (status == "success") {
                            Helper.setProgressDialog(mContext, true, "Completing Transaction...")
                            object : Thread() {
                                override fun run() {
                                    try {
                                        Thread.sleep((2 * 1000).toLong())

                                        mTestItem?.let {
                                            val testid = it.testId
                                            if(testid!=null)
                                             runOnUiThread { verifyPayemntfromServer(testid, "payu") }
                                        }

                                    } catch (e: Exception) {

                                    }
                                }
                            }.start()
                        } else {


                            // Any status other than "success" opens the error screen with the test
                            // item.
                            val intent = Intent(this@QuizContentDetailActivity,
                                ErrorTransactionActivity::class.java)
                            intent.putExtra("TEST", mTestItem)
                            startActivity(intent)

                        }

                    } catch (e: JSONException) {
                        e.printStackTrace()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }


                } else {
                    // An OK result without data is treated as a cancelled transaction and shown as
                    // a toast.
                    super.onActivityResult(requestCode, resultCode, data)
                    Toast.makeText(this@QuizContentDetailActivity, resources.getString(R.string
                            .transaction_cancelled), Toast.LENGTH_LONG).show()
                }


            } else if (requestCode == 1234 && resultCode == Activity.RESULT_OK) {
                // login is successfull
                try {
                    // verify if already payment

                    mTestItem?.let {
                        // After a successful login, ownership is checked before any payment; if
                        // the detail never loaded, nothing happens.
                        val testId = it.testId
                        if (testId != null) {
                            verifyPayemntfromServer(testId, "login")
                        }
                    }


                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }


        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }


    /**
     * Hides every toolbar action except the back icon and navigation area, which onCreate binds to
     * back.
     */
    private fun changeToolbarForQuizContentDetail() {
        findViewById<RelativeLayout>(R.id.rl_bookmark_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_brightness_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_profile_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_help_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_notify_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_fontsize_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_share_toolbar)?.visibility = View.GONE
        findViewById<ImageView>(R.id.iv_back_toolbar)?.visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.rl_navigation)?.visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_drawer_toolbar)?.visibility = View.GONE
        // These last two lookups have no null-safe call, so the layout must contain both views.
        findViewById<RelativeLayout>(R.id.rl_search_toolbar).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_report_toolbar).visibility = View.GONE
    }

    /**
     * Asks the server whether this user and device already own the test. cominfrom is either
     * "login", from buy-now or the login result, or "payu", after a payment; GetVerifiedFromServer
     * uses it to choose the next step.
     */
    private fun verifyPayemntfromServer(testid: String, cominfrom: String) {

        // Login is reloaded from preferences only when missing or without email, so a login
        // completed in LoginActivity is picked up here.
        if (mLogin == null || mLogin!!.getmEmail().isNullOrEmpty()) {
            val strMesage = Helper.getStringValuefromPrefs(mContext!!, Constants.LOGIN_USER_DATA)
            if (!strMesage.isNullOrEmpty())
                mLogin = Gson().fromJson(strMesage, Login::class.java)
        }

        this.mobile = mLogin?.mobile
        // userName is asserted non-null, as in callPayUforPayment.
        this.firstName = mLogin?.userName!!
        this.email = mLogin?.getmEmail()

        val deviceid = if (mContext != null) Helper.getDeviceUniqueID(mContext!!) else null
        val appname = resources.getString(R.string.app_name) + "_Android".replace(" ", "%20")

        val remail = this.email

        // Any empty input stops the flow with a retry toast. The progress dialog is dismissed too,
        // because the post-payment path opens it before calling here.
        if (deviceid.isNullOrEmpty() || testid.isEmpty() || remail.isNullOrEmpty() ||
            appname.isEmpty()) {
            Toast.makeText(this, R.string.try_again, Toast.LENGTH_SHORT).show()
            Helper.setProgressDialog(mContext, false, "")
            return
        }

        val postDataBuffer = StringBuffer()

        // These go through the activity's concatParams, so each value is URL-encoded.
        postDataBuffer.append(concatParams("email", remail))
        postDataBuffer.append(concatParams("deviceid", deviceid))
        postDataBuffer.append(concatParams("testid", testid))
        postDataBuffer.append(concatParams("appname", appname))

        val postData: String

        // lastly remove the last appended symbol
        val lastChar = postDataBuffer[postDataBuffer.length - 1]
        // Removes the trailing "&" that concatParams always appends, as in
        // generateHashFromJoshServer.
        postData = if (lastChar == '&') {
            postDataBuffer.substring(0, postDataBuffer.length - 1)
        } else {
            postDataBuffer.toString()
        }

        // Uses plain execute, which runs on AsyncTask's default executor.
        val getHashesFromServerTask = GetVerifiedFromServer(testid, cominfrom)
        // make api call
        getHashesFromServerTask.execute(postData)

    }

    /**
     * Runs the ownership check off the main thread and, in onPostExecute, records the purchase or
     * starts payment, depending on the answer and on comingFrom.
     */
    inner class GetVerifiedFromServer(testid: String, mcomingFrom: String) : AsyncTask<String,
            String, String>() {

        var comingFrom: String = ""
        var testId: String = ""
        var msg = ""

        init {
            testId = testid
            this.comingFrom = mcomingFrom
        }


        /**
         * Returns the server's "response" field, or one of the activity's error texts when the
         * request or parsing fails.
         */
        override fun doInBackground(vararg postParams: String): String {

            var url: URL? = null
            var postParam: String? = null
            var postParamsByte: ByteArray? = null
            var conn: HttpURLConnection? = null
            var `in`: InputStream? = null

            try {

                val baseURL = mHomeJSON?.items?.base_url_testchampion ?: ""
                // The path comes from the home JSON, or from Constants.DEVICE_DETAIL when that
                // entry is missing or empty, and is appended to base_url_testchampion, which may
                // be empty.
                val urltail = mHomeJSON?.items?.device_detail.let { if (it.isNullOrEmpty()) Constants.DEVICE_DETAIL else it }
                url = URL(baseURL + urltail)

                postParam = postParams[0]
                postParamsByte = postParam!!.toByteArray(charset("UTF-8"))

                conn = url.openConnection() as HttpURLConnection
                conn.requestMethod = "POST"
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                conn.setRequestProperty("Content-Length", postParamsByte!!.size.toString())
                conn.setDoOutput(true)
                conn.outputStream.write(postParamsByte)

                // read the response

                `in` = conn.inputStream

                val res = StringBuffer()

                val b = ByteArray(1024)
                var j = `in`.read(b)
                while (j != -1) {
                    res.append(String(b, 0, j, charset("UTF-8")))
                    j = `in`.read(b)
                }

                val `object` = JSONObject(res.toString())
                // optString returns an empty string when "response" is absent, and onPostExecute
                // treats that differently from "success".
                val responseString = `object`.optString("response")

                msg = responseString
            } catch (e: MalformedURLException) {
                try {
                    `in`?.close()
                    conn?.disconnect()
                    msg = networkError
                } catch (e1: IOException) {
                    e.printStackTrace()
                }

                e.printStackTrace()
            } catch (e: ProtocolException) {
                try {
                    `in`?.close()
                    conn?.disconnect()
                    msg = networkError
                } catch (e1: IOException) {
                    e.printStackTrace()
                }

                e.printStackTrace()
            } catch (e: JSONException) {

                try {
                    `in`?.close()
                    conn?.disconnect()
                    try {
                        `in`?.close()
                        conn?.disconnect()
                        msg = verifYError
                    } catch (e1: IOException) {
                        e.printStackTrace()
                    }

                } catch (e1: IOException) {
                    e.printStackTrace()
                }

                e.printStackTrace()
            } catch (e: SocketTimeoutException) {
                e.printStackTrace()

                try {

                    `in`?.close()
                    conn?.disconnect()
                    msg = networkSlow

                } catch (e1: IOException) {
                    e1.printStackTrace()
                }

            } catch (e: Exception) {
                e.printStackTrace()


                try {

                    `in`?.close()
                    conn?.disconnect()
                    msg = networkError

                } catch (e1: IOException) {
                    e1.printStackTrace()
                    msg = networkError
                }

            } finally {
                try {
                    `in`?.close()
                    conn?.disconnect()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }

            return msg
        }

        /**
         * Decides the next step from the status: "success" means the server records a purchase,
         * and any other non-empty value means the quiz is not owned or the check failed.
         */
        override fun onPostExecute(s: String?) {
            super.onPostExecute(s)

            try {

                Helper.setProgressDialog(mContext, false, "")
                var status = s

                // An empty status also enters this branch, but it does not equal "success" below,
                // so the only effect is dismissing the dialog.
                if (status.isNullOrEmpty() || status == "success") {
                    status = status!!.lowercase()
                    if (status == "success") {

                        // Purchased quiz ids are kept as one comma-separated preference string;
                        // with "12" stored, buying test 15 stores "12,15".
                        val purchaseid = Helper.getStringPref(this@QuizContentDetailActivity, Constants.PURCHASEDQUIZID)

                        if (purchaseid.isNullOrEmpty()) {
                            Helper.setStringPref(this@QuizContentDetailActivity, Constants.PURCHASEDQUIZID, mTestItem?.testId)
                        } else {
                            val strNew = purchaseid + ',' + mTestItem?.testId
                            Helper.setStringPref(this@QuizContentDetailActivity, Constants.PURCHASEDQUIZID, strNew)
                        }

                        // In "payu" mode success completes the purchase: it logs to analytics,
                        // builds a QuizListItem from the detail, opens the success screen with it
                        // as JSON, and finishes this activity.
                        if (comingFrom == "payu") {
                            // ga to send success
                            Helper.sendCustomDimensiontoGA(this@QuizContentDetailActivity, "Quiz Payment", "Quiz Payment", "Success", "", "", "Quiz Payment", "pageurl")

                            // Every field is asserted non-null, so any missing detail field throws
                            // here. The outer catch only logs it, and the success screen is not
                            // opened.
                            val mQuizItem = QuizListItem(mTestItem?.category!!, mTestItem!!.description!!, mTestItem!!.imageUrl!!,
                                mTestItem!!.price!!, mTestItem!!.quesCount!!, mTestItem!!.quiztype!!, mTestItem?.spacial_price!!,
                                "", mTestItem!!.testId!!, mTestItem!!.title!!, false, "")

                            mQuizListItem = mQuizItem

                            val intent = Intent(this@QuizContentDetailActivity, SuccessTransactionActivity::class.java)
                            intent.putExtra("quizlistitem", Gson().toJson(mQuizItem))
                            startActivity(intent)
                            finish()
                        } else {
                            val mesage = mContext?.resources?.getString(R.string
                                .already_purchased_quiz)
                            MyToast.getToast(mContext, mesage)
                            findViewById<MontTextViewSemiBold>(R.id.tvstartnow_content_quiz)?.visibility = View.VISIBLE
                            findViewById<MontTextViewSemiBold>(R.id.tvbuynow_content_quiz)?.visibility = View.GONE
                        }

                    }
                } else {

                    // Every status except the two network texts becomes "Verification failed",
                    // including the task's own lowercase verification text and any other server
                    // reply.
                    if (status != "Network error, please try again later" && status != "Please check your network connection and try again") {
                        status = "Verification failed"
                    }

                    // After a payment, a failed check is shown in a dialog and logged as failed.
                    // From login, the same result is read as "not yet owned" and starts payment,
                    // even when the cause was a network error.
                    if (comingFrom == "payu") {
                        open(status)
                        // ga to send failure
                        try {
                            Helper.sendCustomDimensiontoGA(this@QuizContentDetailActivity, "Quiz Payment", "Quiz Payment", "Failed", "", "", "Quiz Payment", "pageurl")
                        } catch (e: Exception) {
                        }

                    } else {
                        callPayUforPayment()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        protected fun concatParams(key: String, value: String): String {
            return key + "=" + value + "&"
        }

    }

    /**
     * Shows msg in a dialog; the OK handler is empty because the dialog dismisses itself when the
     * button is pressed.
     */
    fun open(msg: String?) {
        val builder = AlertDialog.Builder(this@QuizContentDetailActivity)
        builder.setMessage(msg)
        builder.setPositiveButton("ok") { dialog, which ->

        }
        val exitDialog = builder.create()
        exitDialog.show()
    }

    /**
     * The subcategory comes from the DetailPageList singleton and is set elsewhere.
     */
    fun sendGA() {
        val subcatGa = DetailPageList.getInstance().getGa_quiz_subcategory()

        Helper.sendCustomDimensiontoGA(this, "Quiz Detail", "Quiz", subcatGa, "", "Purchase Quiz", "Quiz Detail", "pageurl")
    }


    /**
     * Opens QuizDetailActivity for strTestID. When launched from a notification, a Notification
     * category is built in place of the one from the intent; without any category a toast is shown
     * instead.
     */
    private fun callforStartQuiz() {

        if (coming_4m == true) {
            this.mCategory = Category()
            this.mCategory?.label = "Notification"
            this.mCategory?.type = "Notification"
            this.mCategory?.labelEn = "Notification"
            // The second assignment to label replaces the first, so the Hindi text is the one
            // sent.
            this.mCategory?.label = "नोटिफिकेशन"
            this.mCategory?.ad_bucket_value = "notification"
        }

        if (mCategory != null) {

            val intent = Intent(this, QuizDetailActivity::class.java)
            // CLEAR_TOP removes activities above an existing QuizDetailActivity in the task
            // instead of stacking a new copy over them.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("category", mCategory)
            intent.putExtra("quiz_type", "quiz")
            intent.putExtra("quizid", strTestID)
            intent.putExtra("title", title)
            startActivity(intent)

        } else {
            MyToast.getToast(this, mContext?.resources?.getString(R.string.question_not_avail))
        }


    }

}
