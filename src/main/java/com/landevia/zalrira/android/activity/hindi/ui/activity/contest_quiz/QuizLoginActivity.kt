package com.landevia.zalrira.android.activity.hindi.ui.activity.contest_quiz

import android.content.Intent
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
import com.landevia.zalrira.android.activity.hindi.data.model.LoginResponse
import com.landevia.zalrira.android.activity.hindi.data.model.home.Category
import com.landevia.zalrira.android.activity.hindi.data.model.home.RootJsonCategory
import com.landevia.zalrira.android.activity.hindi.data.retrofit.ApiInterface
import com.landevia.zalrira.android.activity.hindi.data.retrofit.NetworkCallHandler
import com.landevia.zalrira.android.activity.hindi.data.retrofit.NetworkCallInterface
import com.landevia.zalrira.android.activity.hindi.data.retrofit.RestHttpApiClient
import com.landevia.zalrira.android.activity.hindi.ui.activity.ActivityBase
import com.landevia.zalrira.android.activity.hindi.ui.activity.MainActivity
import com.landevia.zalrira.android.activity.hindi.utility.ApplicationUtil
import com.landevia.zalrira.android.activity.hindi.utility.Constants
import com.landevia.zalrira.android.activity.hindi.utility.Helper

/**
 * Sign-in to the live quiz contest. Opened from the live-quiz banners and the side menu with the
 * "category" extra, or from a "contestquiz" push (extras type, title, data, coming_4m_notify).
 *
 * A user who already has a contest user id (pref contest_userid) goes straight on to the lobby
 * (QuizTimerActivity). Otherwise the user enters name, e-mail and mobile number, which are sent to
 * the contest server (baseUrl_contest + contest_registration, the same base and path as the
 * lobby's status call). The answer's userid is kept under contest_userid and the entered name
 * under QUIZ_USER_NAME (shown by MyProfile and BlankQuizProfile); both are cleared on logout.
 */
class QuizLoginActivity : ActivityBase() {
    var mCategory: Category? = null
    private var isFromnotification = false
    private var mHomeJSON: RootJsonCategory? = null
    private var etName: EditText? = null
    private var etEmail: EditText? = null
    private var etMobile: EditText? = null
    private var progressBar: ProgressBar? = null
    private var btnRegister: Button? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent != null) {
            mCategory = intent.getParcelableExtra("category")
            // A push sets coming_4m_notify; the lobby calls the same thing is_from_notification.
            isFromnotification = intent.getBooleanExtra("coming_4m_notify", false) ||
                    intent.getBooleanExtra(Constants.IS_FROM_NOTIFICATION, false)
        }
        // Already registered for the contest: no form, straight to the lobby.
        if (!Helper.getStringValuefromPrefs(this, Constants.CONTEST_USERID).isNullOrEmpty()) {
            openQuizTimer()
            return
        }

        setContentView(R.layout.activity_quiz_login)
        mHomeJSON = caapplication.getInstance()?.mHomeJsonFile
        // Started from a push in a fresh process, the config may only be in the cached file.
        if (mHomeJSON == null && ApplicationUtil.fileExists(this, Constants.JsonTabsFileName)) {
            val fileData = ApplicationUtil.readFile(this, Constants.JsonTabsFileName)
            if (!fileData.isNullOrEmpty()) {
                try {
                    mHomeJSON = Gson().fromJson(fileData, RootJsonCategory::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        val tvHead = findViewById<MontTextView?>(R.id.tv_header)
        tvHead?.text = resources.getString(R.string.quiz_contest)
        tvHead?.setTextColor(Color.WHITE)
        val ivBack = findViewById<ImageView?>(R.id.iv_back_header)
        ivBack?.setColorFilter(Color.WHITE)
        ivBack?.setOnClickListener { onBackPressed() }

        etName = findViewById(R.id.et_quiz_login_name)
        etEmail = findViewById(R.id.et_quiz_login_email)
        etMobile = findViewById(R.id.et_quiz_login_mobile)
        progressBar = findViewById(R.id.progress_bar)
        btnRegister = findViewById(R.id.btn_quiz_login)

        prefillFromAppLogin()

        btnRegister?.setOnClickListener { submit() }

        Helper.sendCustomDimensiontoGA(
            this,
            "Live Quiz Login",
            "Quiz",
            "Live Quiz",
            "",
            "Login",
            "Quiz",
            "pageurl"
        )
    }

    /**
     * The account of the app login (LoginActivity), if any, fills the form in; the user may change
     * every field.
     */
    private fun prefillFromAppLogin() {
        val name = Helper.getStringValuefromPrefs(this, Constants.NAME)
        if (!name.isNullOrEmpty()) etName?.setText(name)
        val strUserData = Helper.getStringValuefromPrefs(this, Constants.LOGIN_USER_DATA)
        if (strUserData.isNullOrEmpty()) return
        try {
            val model = Gson().fromJson(strUserData, Login::class.java) ?: return
            if (name.isNullOrEmpty() && !model.userName.isNullOrEmpty()) etName?.setText(model.userName)
            if (!model.getmEmail().isNullOrEmpty()) etEmail?.setText(model.getmEmail())
            if (!model.mobile.isNullOrEmpty()) etMobile?.setText(model.mobile)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun submit() {
        val name = etName?.text?.toString()?.trim() ?: ""
        val email = etEmail?.text?.toString()?.trim() ?: ""
        val mobile = etMobile?.text?.toString()?.trim() ?: ""
        when {
            name.isEmpty() -> {
                etName?.error = getString(R.string.contest_enter_name)
                etName?.requestFocus()
                return
            }
            email.isEmpty() -> {
                etEmail?.error = getString(R.string.email_address_should_not_empty)
                etEmail?.requestFocus()
                return
            }
            !Helper.isValidEmail(email) -> {
                etEmail?.error = getString(R.string.email_address_not_have_valid_format)
                etEmail?.requestFocus()
                return
            }
            !isValidMobile(mobile) -> {
                etMobile?.error = getString(R.string.contest_enter_mobile)
                etMobile?.requestFocus()
                return
            }
        }
        if (!Helper.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_LONG).show()
            return
        }
        register(name, email, mobile)
    }

    /** Ten digits, e.g. 9876543210. */
    private fun isValidMobile(mobile: String): Boolean {
        return mobile.length == 10 && TextUtils.isDigitsOnly(mobile)
    }

    private fun register(name: String, email: String, mobile: String) {
        // Same base URL and path as the lobby's status call (QuizTimerActivity.getQuizStatus),
        // with the same built-in defaults.
        val urlContest = mHomeJSON?.items?.baseUrl_contest
        val baseUrl = if (!TextUtils.isEmpty(urlContest)) urlContest!! else "https://quiz.example/"
        val registrationPath = mHomeJSON?.items?.contest_registration
        val registrationUrl =
            if (!TextUtils.isEmpty(registrationPath)) registrationPath!! else "webservice/rest/server.php?"
        val callUrl = registrationUrl + "wsfunction=local_leaderboard_user_registration&wstoken=YOUR_WS_TOKEN"

        val formMap = HashMap<String, String>()
        formMap["name"] = name
        formMap["email"] = email
        formMap["mobile"] = mobile
        formMap["lang"] = if (Helper.getIntValueFromPrefs(this, "preferred_language") == Constants.KEY_LANG_ENGLISH) "en" else "hi"

        val apiInterface = RestHttpApiClient.getClient(baseUrl).create(ApiInterface::class.java)
        val call = apiInterface.quizLogin(callUrl, formMap)
        progressBar?.visibility = View.VISIBLE
        btnRegister?.isEnabled = false
        val responseCallback = NetworkCallHandler(application, object : NetworkCallInterface {
            override fun onResponse(response: Any?, responseCode: Int, data: Bundle?) {
                if (isFinishing) return
                progressBar?.visibility = View.GONE
                btnRegister?.isEnabled = true
                if (responseCode != 1005) return
                val list = response as? List<*>
                val loginResponse = list?.firstOrNull() as? LoginResponse
                if (loginResponse != null && isSuccess(loginResponse.success) && !loginResponse.userid.isNullOrEmpty()) {
                    Helper.saveStringValueInPrefs(this@QuizLoginActivity, Constants.CONTEST_USERID, loginResponse.userid)
                    Helper.saveStringValueInPrefs(this@QuizLoginActivity, Constants.NAME, name)
                    if (!loginResponse.message.isNullOrEmpty())
                        Toast.makeText(this@QuizLoginActivity, loginResponse.message, Toast.LENGTH_SHORT).show()
                    openQuizTimer()
                } else {
                    val msg = loginResponse?.message
                    Toast.makeText(
                        this@QuizLoginActivity,
                        if (!msg.isNullOrEmpty()) msg else getString(R.string.try_again),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }

            override fun onFailure(response: Any?, responseCode: Int, data: Bundle?) {
                if (isFinishing) return
                progressBar?.visibility = View.GONE
                btnRegister?.isEnabled = true
                Toast.makeText(this@QuizLoginActivity, getString(R.string.some_error), Toast.LENGTH_LONG).show()
            }
        }, 1005)
        responseCallback.callToServerForData(call, null)
    }

    /** The contest server sends success as a String flag: "1", "true" or "success". */
    private fun isSuccess(flag: String?): Boolean {
        return flag == "1" || flag.equals("true", true) || flag.equals("success", true)
    }

    /**
     * Hands the category and the push origin on to the lobby and closes this screen, so going
     * back from the lobby does not return to the sign-in form.
     */
    private fun openQuizTimer() {
        val intent = Intent(this, QuizTimerActivity::class.java)
        intent.putExtra("category", mCategory)
        intent.putExtra("is_from_notification", isFromnotification)
        startActivity(intent)
        finish()
    }

    /**
     * Like the lobby: opened from a push, going back lands in the app (MainActivity in a fresh
     * task) instead of leaving it.
     */
    override fun onBackPressed() {
        if (isFromnotification) {
            val i = Intent(this, MainActivity::class.java)
            i.putExtra("is_from_notification", isFromnotification)
            i.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(i)
        }
        finish()
    }
}
