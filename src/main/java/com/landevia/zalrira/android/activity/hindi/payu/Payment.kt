/*
 * Starts a PayU checkout for the ads-free purchase from an Activity. init stores the Activity,
 * reads the saved login and the app-wide home JSON, picks the amount and calls
 * navigateToBaseActivity, which fills PaymentParams with a new transaction id.
 * generateHashFromServer posts those values over Retrofit to get the payment hashes, and on
 * success launchSdkUI opens the PayU screen for a result. Every later step reads the fields set by
 * init, so init must run first. A progress dialog stays up during the hash request and is closed
 * on every outcome.
 */
package com.landevia.zalrira.android.activity.hindi.payu

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.widget.Toast
import com.google.gson.Gson
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.caapplication
import com.landevia.zalrira.android.activity.hindi.data.model.Login
import com.landevia.zalrira.android.activity.hindi.data.model.home.RootJsonCategory
import com.landevia.zalrira.android.activity.hindi.data.model.payu.PayuHash
import com.landevia.zalrira.android.activity.hindi.data.retrofit.ApiInterface
import com.landevia.zalrira.android.activity.hindi.data.retrofit.RestHttpApiClient
import com.landevia.zalrira.android.activity.hindi.utility.Constants
import com.landevia.zalrira.android.activity.hindi.utility.Helper
import com.payu.india.Model.PaymentParams
import com.payu.india.Model.PayuConfig
import com.payu.india.Model.PayuHashes
import com.payu.india.Payu.Payu
import com.payu.payuui.Activity.PayUBaseActivity
import org.json.JSONException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class Payment {
    var mContext: Activity? = null
    var model: Login?=null
    var amount: String?=null
    var mHomeJSON: RootJsonCategory?=null
    fun init(mContext: Activity) {
        this.mContext = mContext
        val user = Helper.getStringValuefromPrefs(mContext, Constants.LOGIN_USER_DATA)
        // The saved login is optional. With no stored JSON, model stays null and the name, email
        // and mobile sent later fall back to null or the defaults below.
        if (!user.isNullOrEmpty()) model = Gson().fromJson(user, Login::class.java)
        mHomeJSON = caapplication.getInstance().mHomeJsonFile
        val price = mHomeJSON?.items?.ads_free_amount
        // A null or empty ads_free_amount, or a missing home JSON, falls back to
        // Constants.ADS_FREE_AMOUNT. For example, an ads_free_amount of "" sends the constant,
        // while an ads_free_amount of "99" sends "99".
        amount = if (price.isNullOrEmpty()) Constants.ADS_FREE_AMOUNT else mHomeJSON?.items?.ads_free_amount!!
        navigateToBaseActivity()
    }

    fun navigateToBaseActivity() {
        Payu.setInstance(mContext)
        val paymentParams = PaymentParams()
        paymentParams.firstName = model?.userName
        paymentParams.key = Constants.PAY_U_MERCHANT_KEY
        paymentParams.amount = amount
        paymentParams.productInfo = "product_info"
        paymentParams.email = model?.getmEmail()
        // The id is the current epoch milliseconds as text. It is also stored in the shared
        // Constants field, so other code can read the id of the latest checkout.
        Constants.TRANSACTION_ID = System.currentTimeMillis().toString() + ""
        paymentParams.txnId = Constants.TRANSACTION_ID
        // Each URL is chosen on its own. A home JSON with only payment_f_url set still takes the
        // success URL from Constants.
        if (mHomeJSON != null) {
            if (!mHomeJSON?.items?.payment_s_url.isNullOrEmpty()) paymentParams.surl = mHomeJSON?.items?.payment_s_url
            else paymentParams.surl = Constants.PAYMENT_SUCCESS_URL
            if (!mHomeJSON?.items?.payment_f_url.isNullOrEmpty()) paymentParams.furl = mHomeJSON?.items?.payment_f_url
            else paymentParams.furl = Constants.PAYMENT_FAILURE_URL
        } else {
            paymentParams.surl = Constants.PAYMENT_SUCCESS_URL
            paymentParams.furl = Constants.PAYMENT_FAILURE_URL
        }
        paymentParams.udf1 = "udf1"
        paymentParams.udf2 = "udf2"
        paymentParams.udf3 = "udf3"
        paymentParams.udf4 = "udf4"
        paymentParams.udf5 = "udf5"
        paymentParams.userCredentials = "default"
        val payuConfig = PayuConfig()
        payuConfig.environment = 0
        // The params and config are passed along unchanged. They only reach the PayU screen if the
        // hash request succeeds.
        generateHashFromServer(paymentParams, payuConfig)
    }

    fun generateHashFromServer(mPaymentParams: PaymentParams, payuConfig: PayuConfig?) {
        Helper.setProgressDialog(mContext, true, "Initiating transaction...")
        val post_param = HashMap<String, String?>()
        val firstname = mPaymentParams.firstName
        // A null name or email is sent as an empty string rather than left out of the form.
        post_param["firstname"] = if (firstname == null) "" else firstname
        val email = mPaymentParams.email
        post_param["email"] = if (email != null) email else ""
        post_param["productinfo"] = mPaymentParams.productInfo
        // This reads the amount field, which navigateToBaseActivity also copied into the params,
        // so both carry the same value.
        post_param["amount"] = amount
        post_param["txnid"] = mPaymentParams.txnId
        // Placeholder number when the user has no mobile on record
        val phone = if (model?.mobile == null) "11111" else model?.mobile
        post_param["mobileno"] = phone
        // This is the first non-null assertion on mContext. Calling this method before init throws
        // at this point.
        post_param["fbid"] = Helper.getFirebaseUser(mContext!!)
        post_param["appname"] = "Current Affair Hindi"
        post_param["days_valid"] = "90"
        var baseUrlTestchampion: String? = null
        var paymentHashUrl: String? = null
        // The request is only made when base_url_testchampion is non-empty. A null home JSON also
        // makes this check false and takes the else branch, which closes the dialog and shows a
        // toast.
        if (!mHomeJSON?.items?.base_url_testchampion.isNullOrEmpty()) {
            baseUrlTestchampion = mHomeJSON?.items?.base_url_testchampion!!
            // The hash path falls back to Constants.PAYMENT_HASH_URL independently of the base URL
            // check above.
            if (!mHomeJSON?.items?.payment_hash_url.isNullOrEmpty()) paymentHashUrl =
                mHomeJSON?.items?.payment_hash_url!! else paymentHashUrl = Constants.PAYMENT_HASH_URL
            val client: ApiInterface = RestHttpApiClient.getClient(baseUrlTestchampion).create(ApiInterface::class.java)
            // enqueue runs the call asynchronously and returns at once. The dialog is closed in
            // the callbacks rather than here.
            client.payuPaymentStart(post_param as HashMap<String, String>, paymentHashUrl).enqueue(object : Callback<PayuHash> {
                override fun onResponse(call: Call<PayuHash>, response: Response<PayuHash>) {
                    if (response.isSuccessful) {
                        val payuHash = response.body()
                        val mPayuHashes = PayuHashes()
                        // A successful response with an empty body still launches the SDK, using a
                        // PayuHashes with no hashes set.
                        if (payuHash != null) {
                            try {
                                // Each hash is copied only when present, so a missing field leaves
                                // the corresponding PayuHashes property untouched.
                                if (payuHash.getPayment_hash() != null) {
                                    mPayuHashes.paymentHash = payuHash.getPayment_hash()
                                }
                                if (payuHash.getVas_for_mobile_sdk_hash() != null) {
                                    mPayuHashes.vasForMobileSdkHash = payuHash.getVas_for_mobile_sdk_hash()
                                }
                                if (payuHash.getPayment_related_details_for_mobile_sdk_hash() != null) {
                                    mPayuHashes.paymentRelatedDetailsForMobileSdkHash = payuHash.getPayment_related_details_for_mobile_sdk_hash()
                                }
                                if (payuHash.getGet_merchant_ibibo_codes_hash() != null) {
                                    mPayuHashes.merchantIbiboCodesHash = payuHash.getGet_merchant_ibibo_codes_hash()
                                }
                                if (payuHash.getVerify_payment_hash() != null) {
                                    mPayuHashes.verifyPaymentHash = payuHash.getVerify_payment_hash()
                                }
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        }
                        Helper.setProgressDialog(mContext, false, "")
                        launchSdkUI(mPayuHashes, mPaymentParams, payuConfig)
                    } else {
                        Helper.setProgressDialog(mContext, false, "")
                        Toast.makeText(mContext, "Please try again", Toast.LENGTH_LONG).show()
                    }
                }

                // Network or conversion errors end the same way as a bad status, and the message
                // is also logged.
                override fun onFailure(call: Call<PayuHash>, t: Throwable) {
                    Helper.setProgressDialog(mContext, false, "")
                    Toast.makeText(mContext, "Please try again", Toast.LENGTH_LONG).show()
                    Log.e("", "Unable to get checksum - " + t.message)
                }
            })
        } else {
            Helper.setProgressDialog(mContext, false, "")
            Toast.makeText(mContext, R.string.try_again, Toast.LENGTH_SHORT).show()
        }
    }

    fun launchSdkUI(
        mPayuHashes: PayuHashes?, mPaymentParams: PaymentParams?,
        payuConfig: PayuConfig?
    ) {
        // The config, params, hashes and salt travel to PayUBaseActivity as intent extras.
        val intent = Intent(mContext, PayUBaseActivity::class.java)
        intent.putExtra("payuConfig", payuConfig)
        intent.putExtra("payment_params", mPaymentParams)
        intent.putExtra("payu_hashes", mPayuHashes)
        intent.putExtra("salt", "YOUR_PAYU_SALT")
        // Request code 100 identifies this checkout when the outcome comes back to the calling
        // Activity's onActivityResult.
        mContext?.startActivityForResult(intent, 100)
    }
}
