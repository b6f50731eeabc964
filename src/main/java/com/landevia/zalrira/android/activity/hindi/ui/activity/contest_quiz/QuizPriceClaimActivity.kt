/*
 * Collects a contest winner's contact and postal details, checks them field by field and posts
 * them, together with the stored contest user id and the quiz id, to the contest server's claim
 * function. onCreate sets up the header and form, finishes at once when either id is missing, and
 * otherwise prefills the form and sets the submit listener. submit validates and builds the form
 * map, and sendClaim resolves the URL from the home config or built-in defaults and runs the call.
 * The button stays disabled while the call runs and is enabled again in both callbacks. Success
 * closes the screen; any other outcome keeps it open with a toast.
 */
package com.landevia.zalrira.android.activity.hindi.ui.activity.contest_quiz

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast

import com.google.gson.Gson
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.caapplication
import com.landevia.zalrira.android.activity.hindi.customview.MontTextView
import com.landevia.zalrira.android.activity.hindi.data.model.Login
import com.landevia.zalrira.android.activity.hindi.data.model.home.RootJsonCategory
import com.landevia.zalrira.android.activity.hindi.data.model.quizcontest.ClaimProfileResponse
import com.landevia.zalrira.android.activity.hindi.data.retrofit.ApiInterface
import com.landevia.zalrira.android.activity.hindi.data.retrofit.NetworkCallHandler
import com.landevia.zalrira.android.activity.hindi.data.retrofit.NetworkCallInterface
import com.landevia.zalrira.android.activity.hindi.data.retrofit.RestHttpApiClient
import com.landevia.zalrira.android.activity.hindi.ui.activity.ActivityBase
import com.landevia.zalrira.android.activity.hindi.utility.Constants
import com.landevia.zalrira.android.activity.hindi.utility.Helper

/**
 * Prize claim for a won contest, opened from the "claim" button of a MyProfile row with the
 * extra "quizid". The winner sends name, e-mail, mobile number and postal address for the
 * contest user (pref contest_userid); the server then checks them and mails the prize details
 * (the claim statuses 2 to 4 that RecyclerQuizResultAdapter shows).
 */
class QuizPriceClaimActivity : ActivityBase() {
    /**
     * Taken only from the application instance; when it is null, sendClaim falls back to the
     * built-in base URL and path.
     */
    private var mHomeJSON: RootJsonCategory? = null
    /**
     * Must be non-empty; onCreate closes the screen otherwise.
     */
    var quizid: String? = null
    /**
     * Every use of these views goes through ?., so a missing view id leaves that step undone
     * rather than throwing.
     */
    private var etName: EditText? = null
    private var etEmail: EditText? = null
    private var etMobile: EditText? = null
    private var etAddress: EditText? = null
    private var etCity: EditText? = null
    private var etPincode: EditText? = null
    private var progressBar: ProgressBar? = null
    private var btnSubmit: Button? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quiz_price_claim)
        mHomeJSON = caapplication.getInstance()?.mHomeJsonFile
        quizid = intent?.getStringExtra("quizid")

        val tvHead = findViewById<MontTextView?>(R.id.tv_header)
        tvHead?.text = resources.getString(R.string.contest_claim_title)
        tvHead?.setTextColor(Color.WHITE)
        val ivBack = findViewById<ImageView?>(R.id.iv_back_header)
        ivBack?.setColorFilter(Color.WHITE)
        ivBack?.setOnClickListener { onBackPressed() }

        etName = findViewById(R.id.et_claim_name)
        etEmail = findViewById(R.id.et_claim_email)
        etMobile = findViewById(R.id.et_claim_mobile)
        etAddress = findViewById(R.id.et_claim_address)
        etCity = findViewById(R.id.et_claim_city)
        etPincode = findViewById(R.id.et_claim_pincode)
        progressBar = findViewById(R.id.progress_bar)
        btnSubmit = findViewById(R.id.btn_claim_submit)

        // Without the quiz or the contest user there is nothing to claim for.
        if (quizid.isNullOrEmpty() || Helper.getStringValuefromPrefs(this, Constants.CONTEST_USERID).isNullOrEmpty()) {
            // Finishing here, before prefill and the listener, means the form can never be
            // submitted without both ids.
            Toast.makeText(this, getString(R.string.some_error), Toast.LENGTH_LONG).show()
            finish()
            return
        }

        // The form is prefilled before the listener exists, so the first tap already sees the
        // stored values.
        prefill()
        btnSubmit?.setOnClickListener { submit() }

        Helper.sendCustomDimensiontoGA(
            this,
            "Claim Prize",
            "Quiz",
            "Live Quiz",
            "",
            "Claim Prize",
            "Quiz",
            "pageurl"
        )
    }

    /** Name from the contest sign-in; e-mail and mobile from the app login, if any. */
    private fun prefill() {
        val name = Helper.getStringValuefromPrefs(this, Constants.NAME)
        if (!name.isNullOrEmpty()) etName?.setText(name)
        val strUserData = Helper.getStringValuefromPrefs(this, Constants.LOGIN_USER_DATA)
        // With no stored app login, e-mail and mobile stay empty for the user to fill in.
        if (strUserData.isNullOrEmpty()) return
        try {
            // A null result ends prefill; malformed JSON throws and is caught below, and a name
            // set above stays.
            val model = Gson().fromJson(strUserData, Login::class.java) ?: return
            if (!model.getmEmail().isNullOrEmpty()) etEmail?.setText(model.getmEmail())
            if (!model.mobile.isNullOrEmpty()) etMobile?.setText(model.mobile)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The checks run top to bottom and stop at the first bad field, which gets the error and the
     * focus, so the user sees one error at a time.
     */
    private fun submit() {
        val name = etName?.text?.toString()?.trim() ?: ""
        val email = etEmail?.text?.toString()?.trim() ?: ""
        val mobile = etMobile?.text?.toString()?.trim() ?: ""
        val address = etAddress?.text?.toString()?.trim() ?: ""
        val city = etCity?.text?.toString()?.trim() ?: ""
        val pincode = etPincode?.text?.toString()?.trim() ?: ""
        when {
            name.isEmpty() -> return showFieldError(etName, getString(R.string.contest_enter_name))
            // The same validator covers both cases; an empty field gets the "should not be empty"
            // text and any other rejected value the format text.
            !Helper.isValidEmail(email) -> return showFieldError(
                etEmail,
                getString(if (email.isEmpty()) R.string.email_address_should_not_empty else R.string.email_address_not_have_valid_format)
            )
            // Exactly ten digits: "9876543210" passes, while "98765 43210" (eleven characters with
            // a space) fails.
            !(mobile.length == 10 && TextUtils.isDigitsOnly(mobile)) ->
                return showFieldError(etMobile, getString(R.string.contest_enter_mobile))
            address.isEmpty() -> return showFieldError(etAddress, getString(R.string.contest_enter_address))
            city.isEmpty() -> return showFieldError(etCity, getString(R.string.contest_enter_city))
            // Exactly six digits: "110001" passes, "11001" fails.
            !(pincode.length == 6 && TextUtils.isDigitsOnly(pincode)) ->
                return showFieldError(etPincode, getString(R.string.contest_enter_pincode))
        }
        // Connectivity is checked only after validation, so an offline user still sees field
        // errors first.
        if (!Helper.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_LONG).show()
            return
        }

        val formMap = HashMap<String, String>()
        // The id is read again at submit time; the empty fallback applies only if the pref was
        // cleared after onCreate.
        formMap["userid"] = Helper.getStringValuefromPrefs(this, Constants.CONTEST_USERID) ?: ""
        formMap["quizid"] = quizid ?: ""
        formMap["name"] = name
        formMap["email"] = email
        formMap["mobile"] = mobile
        formMap["address"] = address
        formMap["city"] = city
        formMap["pincode"] = pincode
        sendClaim(formMap)
    }

    /**
     * Returns Unit, so the when branches in submit can set the error and leave submit in one
     * "return" expression.
     */
    private fun showFieldError(field: EditText?, msg: String) {
        field?.error = msg
        field?.requestFocus()
    }

    private fun sendClaim(formMap: HashMap<String, String>) {
        // Same base URL and path as the lobby's status call (QuizTimerActivity.getQuizStatus),
        // with the same built-in defaults.
        val urlContest = mHomeJSON?.items?.baseUrl_contest
        // TextUtils.isEmpty is true for null as well as "", so the !! only runs on a non-empty
        // value.
        val baseUrl = if (!TextUtils.isEmpty(urlContest)) urlContest!! else "https://quiz.example/"
        val registrationPath = mHomeJSON?.items?.contest_registration
        val registrationUrl =
            if (!TextUtils.isEmpty(registrationPath)) registrationPath!! else "webservice/rest/server.php?"
        // Same path as registration; the wsfunction in the query is what selects the claim action.
        val callUrl = registrationUrl + "wsfunction=local_leaderboard_claim_prize&wstoken=YOUR_WS_TOKEN"

        val apiInterface = RestHttpApiClient.getClient(baseUrl).create(ApiInterface::class.java)
        val call = apiInterface.sendClaimProfile(callUrl, formMap)
        progressBar?.visibility = View.VISIBLE
        // Disabling the button keeps a second claim from being sent while the first is pending.
        btnSubmit?.isEnabled = false
        val responseCallback = NetworkCallHandler(application, object : NetworkCallInterface {
            override fun onResponse(response: Any?, responseCode: Int, data: Bundle?) {
                // If the screen is already closing, the result is dropped and no view or toast is
                // touched.
                if (isFinishing) return
                progressBar?.visibility = View.GONE
                btnSubmit?.isEnabled = true
                // The views are reset first, so a response under another code still leaves the
                // form usable, just without a toast.
                if (responseCode != 1006) return
                // Only the first element of a list response is read; any other shape gives null
                // and ends in the failure toast.
                val claim = (response as? List<*>)?.firstOrNull() as? ClaimProfileResponse
                val msg = claim?.message
                // A server message, when present, is shown in place of the local text on both
                // branches.
                if (claim != null && isSuccess(claim.success)) {
                    Toast.makeText(
                        this@QuizPriceClaimActivity,
                        if (!msg.isNullOrEmpty()) msg else getString(R.string.contest_claim_sent),
                        Toast.LENGTH_LONG
                    ).show()
                    // Back to the profile, which asks for the list again and shows the new status.
                    finish()
                } else {
                    Toast.makeText(
                        this@QuizPriceClaimActivity,
                        if (!msg.isNullOrEmpty()) msg else getString(R.string.try_again),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }

            override fun onFailure(response: Any?, responseCode: Int, data: Bundle?) {
                if (isFinishing) return
                progressBar?.visibility = View.GONE
                // Enabled again so the user can retry after a network error.
                btnSubmit?.isEnabled = true
                Toast.makeText(this@QuizPriceClaimActivity, getString(R.string.some_error), Toast.LENGTH_LONG).show()
            }
        }, 1006)
        responseCallback.callToServerForData(call, null)
    }

    /** The contest server sends success as a String flag: "1", "true" or "success". */
    private fun isSuccess(flag: String?): Boolean {
        // "1" and any letter case of "true" or "success" count as success; null and anything else,
        // such as "yes" or "0", count as failure.
        return flag == "1" || flag.equals("true", true) || flag.equals("success", true)
    }
}
