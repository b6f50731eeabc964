/*
 * Shows the ad-free offer with its price and runs the steps from sign-in to a confirmed purchase.
 * Tapping pay now sends a user with no stored login to LoginActivity under request 1234; once a
 * login exists, getPaymentStatus posts the user's ids and saves the server's status under the
 * "adfree" pref. If that status is not AD_FREE_STATUS_EXISTING, Payment is started. A request-100
 * result carrying a success status is checked with the server again before PaymentStatusActivity
 * is shown. mHomeJSON supplies the price and the URLs, and model supplies the email.
 */
package com.landevia.zalrira.android.activity.hindi.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import com.google.gson.Gson
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.caapplication
import com.landevia.zalrira.android.activity.hindi.customview.MontTextView
import com.landevia.zalrira.android.activity.hindi.customview.MontTextViewSemiBold
import com.landevia.zalrira.android.activity.hindi.data.model.Login
import com.landevia.zalrira.android.activity.hindi.data.model.PaymentResponse
import com.landevia.zalrira.android.activity.hindi.data.model.home.RootJsonCategory
import com.landevia.zalrira.android.activity.hindi.data.retrofit.ApiInterface
import com.landevia.zalrira.android.activity.hindi.data.retrofit.RestHttpApiClient
import com.landevia.zalrira.android.activity.hindi.payu.Payment
import com.landevia.zalrira.android.activity.hindi.utility.Constants
import com.landevia.zalrira.android.activity.hindi.utility.Helper

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AdsFreeDialogActivity : ActivityBase() {
    /**
     * App-wide home config taken from the caapplication singleton; it is the only source of the
     * price, base_url_testchampion and payment_status_url read here.
     */
    var mHomeJSON: RootJsonCategory? = null
    /**
     * Parsed stored login; it stays null until a user has signed in, so getPaymentStatus then has
     * only the Firebase id to go on.
     */
    var model: Login? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_adsfree_dialog)

        mHomeJSON = caapplication.getInstance().mHomeJsonFile
        val mCtx = this@AdsFreeDialogActivity
        val response =
            Helper.getStringValuefromPrefs(mCtx, Constants.LOGIN_USER_DATA)
        if (!response.isNullOrEmpty()) {
            model = Gson().fromJson(response, Login::class.java)
        }

        // Price to display: the config's ads_free_amount when it is non-empty, otherwise
        // Constants.ADS_FREE_AMOUNT. For example, "99" in the config yields "Rs. 99  for 3
        // months".
        val merchantKey = if (mHomeJSON?.items?.ads_free_amount.isNullOrEmpty()) {
            Constants.ADS_FREE_AMOUNT
        } else {
            // The isNullOrEmpty check above makes this non-null whenever this branch runs.
            mHomeJSON?.items?.ads_free_amount!!
        }

        // Any stored language other than KEY_LANG_ENGLISH, including a missing value, gets the
        // Hindi text.
        if (Helper.getIntValueFromPrefs(mCtx, "preferred_language") == Constants.KEY_LANG_ENGLISH) {
            findViewById<TextView>(R.id.tv_message_adfree_price).text =
                "Rs. $merchantKey  for 3 months"
        } else {
            findViewById<TextView>(R.id.tv_message_adfree_price).text =
                " 3 महीने के लिए केवल Rs. $merchantKey"
        }

        findViewById<MontTextView>(R.id.tv_disclaimer_detail).text = resources.getString(R.string.disclaimer_text)

        // Tapping the disclaimer title shows or hides the detail text, flipping between VISIBLE
        // and GONE.
        findViewById<MontTextViewSemiBold>(R.id.tv_disclaimer_title).setOnClickListener {
            if (findViewById<MontTextView>(R.id.tv_disclaimer_detail).visibility == View.VISIBLE) {
                findViewById<MontTextView>(R.id.tv_disclaimer_detail).visibility = View.GONE
            } else {
                findViewById<MontTextView>(R.id.tv_disclaimer_detail).visibility = View.VISIBLE
            }
        }
        findViewById<MontTextView>(R.id.tv_paynow_adfree).setOnClickListener {

            // Prefs are read again at tap time rather than trusting model, so a login saved after
            // onCreate is seen.
            val response =
                Helper.getStringValuefromPrefs(mCtx, Constants.LOGIN_USER_DATA)
            if (response.isNullOrEmpty()) {
                startActivityForResult(Intent(mCtx, LoginActivity::class.java), 1234)
            } else {
                // The cached "adfree" status lets an existing subscriber leave without any network
                // call.
                if (Helper.getStringValuefromPrefs(mCtx, "adfree") == Constants.AD_FREE_STATUS_EXISTING) {
                    Toast.makeText(mCtx, R.string.ads_free_already_subscribed, Toast.LENGTH_LONG).show()
                    finish()
                } else {
                    // Any request code other than 100 takes the branch that starts payment when
                    // the user is not subscribed; txnid and amount are only read on the 100 path,
                    // so blanks are passed.
                    getPaymentStatus(1234, "", "")
                }
            }
        }
        findViewById<ImageView>(R.id.iv_cross).setOnClickListener {
            // Saves the moment the offer was dismissed under ASK_ADS_FREE_TIME before closing.
            Helper.setLongValueinPrefs(mCtx, Constants.ASK_ADS_FREE_TIME, System.currentTimeMillis())
            finish()
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        // Login result: only RESULT_OK continues to the status check. A cancelled login leaves the
        // dialog open.
        if (requestCode == 1234 && resultCode == Activity.RESULT_OK) {
            try {
                // The user who just signed in: onCreate found no login to read.
                model = Gson().fromJson(Helper.getStringValuefromPrefs(this, Constants.LOGIN_USER_DATA), Login::class.java)
                getPaymentStatus(requestCode, "", "")
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        } else if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // A null intent on a request-100 OK result is treated as a cancelled transaction.
            if (intent != null) {
                // The "merchant_hash" extra is preferred, and "payu_response" is used only when it
                // is absent.
                val payUResponse =
                    intent.getStringExtra("merchant_hash") ?: intent.getStringExtra("payu_response")

                try {

                    // Doubled quotes are collapsed before parsing, so ""status"" becomes "status".
                    val jsonObject = JSONObject(payUResponse?.replace("\"\"", "\""))
                    val status = jsonObject.optString("status")
                    val transId = jsonObject.optString("txnid")
                    val amount = jsonObject.optString("amount")
                    // A reported success is not trusted alone; it is confirmed with the server,
                    // carrying the transaction id and amount into the success screen.
                    if (status == "success") {
                        try {
                            getPaymentStatus(requestCode, transId, amount)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    } else {
                        // Any status other than "success" goes straight to the failure screen with
                        // fixed extras and closes this dialog.
                        val intent = Intent(this, PaymentStatusActivity::class.java)
                        intent.putExtra("status", "fail")
                        intent.putExtra("transaction_id", Constants.TRANSACTION_ID)
                        intent.putExtra("availability", "3")
                        intent.putExtra("amount", "30")
                        startActivity(intent)
                        finish()
                    }

                } catch (e: JSONException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            } else
                Toast.makeText(applicationContext, "Transaction cancelled", Toast.LENGTH_LONG).show()
        }

    }


    /**
     * Posts the email, Firebase id and app name to the status endpoint, then stores the returned
     * status and acts on it. With request 100 it shows the success screen if the status is
     * existing. With any other code it starts Payment if the user is not subscribed, or reports an
     * existing subscription and closes. Validation failures toast try_again and return before the
     * progress bar is shown.
     */
    fun getPaymentStatus(requestcode: Int, txnid: String, amount: String) {
        try {
            val fireBaseUserId = Helper.getFirebaseUser(this@AdsFreeDialogActivity)
            val emailId = model?.mEmail

            // At least one identifier is required, so a missing Firebase id with a stored email
            // still proceeds.
            if (fireBaseUserId.isNullOrEmpty() && emailId.isNullOrEmpty()) {
                Toast.makeText(this@AdsFreeDialogActivity, R.string.try_again, Toast.LENGTH_SHORT).show()
                return
            }

            // The base_url_testchampion value is the root for the Retrofit client; without it no
            // request can be built.
            var baseUrl = mHomeJSON?.items?.base_url_testchampion
            if (baseUrl.isNullOrEmpty()) {
                Toast.makeText(this@AdsFreeDialogActivity, R.string.try_again, Toast.LENGTH_SHORT).show()
                return
            }

            val paymentStatusUrl = mHomeJSON?.items?.payment_status_url
            if (paymentStatusUrl.isNullOrEmpty()) {
                Toast.makeText(this@AdsFreeDialogActivity, R.string.try_again, Toast.LENGTH_SHORT).show()
                return
            }
            // Shown here and hidden in both callbacks, so every completed request clears it.
            findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.VISIBLE

            // The path argument is payment_status_url, checked non-empty above. The two "0"
            // arguments are sent as they stand.
            baseUrl?.let { it1 ->
                RestHttpApiClient.getClient(it1)
                    .create(ApiInterface::class.java)
                    .getPaymentStatusBody(emailId,"0","0",
                        fireBaseUserId, "Current Affair Hindi", paymentStatusUrl!!
                    )
                    .enqueue(object : Callback<PaymentResponse> {
                        override fun onResponse(
                            call: Call<PaymentResponse>,
                            response: Response<PaymentResponse>
                        ) {
                            try {
                                Log.d("Response", "" + response.body())

                                findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.GONE
                                val mPaymentStatus = response.body()
                                // The status is written before the isSuccessful check, and both
                                // branches below read it back from prefs instead of from the body.
                                Helper.saveStringValueInPrefs(
                                    this@AdsFreeDialogActivity,
                                    "adfree",
                                    mPaymentStatus?.response
                                )

                                // An unsuccessful HTTP response does nothing more, and the dialog
                                // stays open.
                                if (response.isSuccessful) {
                                    // Post-payment check: if the status is not existing, nothing
                                    // happens and the dialog remains.
                                    if (requestcode == 100) {
                                        try {
                                            var transStatus = Helper.getStringValuefromPrefs(this@AdsFreeDialogActivity, "adfree")
                                            if (transStatus == Constants.AD_FREE_STATUS_EXISTING) {//success
                                                val intent = Intent(
                                                    this@AdsFreeDialogActivity,
                                                    PaymentStatusActivity::class.java
                                                )
                                                intent.putExtra("status", "success")
                                                intent.putExtra("transaction_id", txnid)
                                                intent.putExtra("availability", "3")
                                                intent.putExtra("amount", amount)
                                                startActivity(intent)

                                           try {
                                                    findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                                                } catch (e: Exception){
                                                    e.printStackTrace()
                                                }
                                                // Finishing after launching the status screen keeps
                                                // the dialog out of the back stack.
                                                finish()
                                            }
                                        } catch (e: JSONException) {
                                            e.printStackTrace()
                                        }
                                    } else {
                                        // Pre-payment check: only a status other than existing
                                        // starts the payment flow, so a subscriber is never
                                        // charged twice from here.
                                        if (Helper.getStringValuefromPrefs(
                                                this@AdsFreeDialogActivity,
                                                "adfree"
                                            )
                                            != Constants.AD_FREE_STATUS_EXISTING
                                        ) { // not subscribed
                                            Payment().init(this@AdsFreeDialogActivity)
                                        } else {
                                            Toast.makeText(this@AdsFreeDialogActivity, R.string.ads_free_already_subscribed, Toast.LENGTH_LONG).show()
                                            finish()
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                // Any exception while handling the response is logged and
                                // swallowed, leaving the dialog open.
                                e.printStackTrace()
                            }

                        }

                        // A network failure only logs and hides the progress bar; the user gets no
                        // message and can tap pay now again.
                        override fun onFailure(call: Call<PaymentResponse>, t: Throwable) {
                            Log.e(
                                "",
                                "Unable to get checksum - ${t.message}"
                            )
                            try {
                                findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.GONE
                            } catch (e: Exception){
                                e.printStackTrace()
                            }
                        }
                    })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
