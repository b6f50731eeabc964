/*
 * Signs a user in with Google or Facebook through Firebase Authentication, stores a profile record
 * in preferences, optionally subscribes the user to a newsletter list, then asks a payment-status
 * endpoint whether the account is ad-free before closing. Both sign-in paths meet at the same
 * point: once Firebase reports a current user, its uid is saved and saveData runs directly if the
 * user has an email. If there is no email, AskForEmailFragment is shown and its
 * EmailSubmitListener callbacks (enterEmail or onDismiss) continue or abandon the flow. saveData
 * always ends in getPaymentStatus, whose network response decides whether the activity finishes
 * back to its caller or opens MainActivity. Endpoint URLs come from the home configuration loaded
 * in onCreate.
 */
package com.landevia.zalrira.android.activity.hindi.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.facebook.login.widget.LoginButton
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import com.google.gson.Gson
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.caapplication
import com.landevia.zalrira.android.activity.hindi.data.appinterface.EmailSubmitListener
import com.landevia.zalrira.android.activity.hindi.data.model.Login
import com.landevia.zalrira.android.activity.hindi.data.model.PaymentResponse
import com.landevia.zalrira.android.activity.hindi.data.model.home.RootJsonCategory
import com.landevia.zalrira.android.activity.hindi.data.retrofit.ApiInterface
import com.landevia.zalrira.android.activity.hindi.data.retrofit.RestHttpApiClient
import com.landevia.zalrira.android.activity.hindi.ui.fragment.AskForEmailFragment
import com.landevia.zalrira.android.activity.hindi.utility.ApplicationUtil
import com.landevia.zalrira.android.activity.hindi.utility.Constants
import com.landevia.zalrira.android.activity.hindi.utility.Helper
import java.util.StringTokenizer
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as the EmailSubmitListener for AskForEmailFragment, so the fragment can hand a typed email
 * back, or report that it was closed, to continue or cancel the login.
 */
class LoginActivity : ActivityBase(), EmailSubmitListener {

    /**
     * Assigned in onCreate and used by both credential handlers; the Firebase calls are made with
     * ?. so they are skipped if setup failed before this was set.
     */
    private var mAuth: FirebaseAuth? = null
    /**
     * Receives activity results that are not Google's request code 0, so the Facebook SDK can
     * finish its login and call the callback registered in onCreate.
     */
    var mCallbackManager: CallbackManager? = null
    var loginButton: LoginButton? = null
    /**
     * Holds the Firebase user from the latest successful sign-in; saveData reads the name, phone,
     * photo, provider and uid from it.
     */
    var user: FirebaseUser? = null
    var btn_fb_login_: AppCompatButton? = null
    /**
     * Stays "" unless the launching intent carries a non-null "comingfrom" extra; onBackPressed
     * and the payment callback use it to choose between finishing and opening MainActivity.
     */
    var comingFrom: String? = ""


    private var mGoogleSignInClient: GoogleSignInClient? = null
    /**
     * Holds the email in use for this login; onDismiss treats null or "" as meaning no email was
     * ever supplied.
     */
    var email: String? = ""

    /**
     * Home configuration that supplies base_url_testchampion and payment_status_url to
     * getPaymentStatus; if it stays null, that method shows try_again and stops.
     */
    private var mHomeJSON: RootJsonCategory? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Every setup step runs inside this try, and the catch at the end does nothing, so an
        // exception partway through leaves later listeners and clients unassigned.
        try {

            setContentView(R.layout.activity_login)
            if (intent?.extras != null) {
                if (intent?.extras?.getString("comingfrom") != null)
                    comingFrom = intent?.extras?.getString("comingfrom")
            }

            // The in-memory copy held by the application is used first; the cached file is parsed
            // only when that copy is null.
            mHomeJSON = caapplication.instance?.mHomeJsonFile

            if (mHomeJSON == null) {
                if (ApplicationUtil.fileExists(this, "homejsonnew_ver1.txt")) {
                    val file_data = ApplicationUtil.readFile(this, "homejsonnew_ver1.txt")
                    // An empty or unparsable file leaves mHomeJSON null, and the parse error is
                    // only printed.
                    if (!file_data.isNullOrEmpty()) {
                        try {
                            mHomeJSON =
                                Gson().fromJson<RootJsonCategory>(
                                    file_data as String?,
                                    RootJsonCategory::class.java
                                )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }


            Toast.makeText(
                applicationContext, "Please login to continue", Toast.LENGTH_SHORT
            ).show()

            // The Google button only starts the sign-in intent; the result comes back in
            // onActivityResult under request code 0.
            val signInButton = findViewById<AppCompatButton>(R.id.btn_google_signin)

            signInButton?.setOnClickListener {
                signIn()
            }

            // Configure Google Sign In
            val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build()

            // The options request an ID token for the web client id, which firebaseAuthWithGoogle
            // needs to build a Firebase credential, and the email, which decides whether the email
            // dialog is needed.
            mGoogleSignInClient = GoogleSignIn.getClient(this, gso)

            mAuth = FirebaseAuth.getInstance()

            mCallbackManager = CallbackManager.Factory.create()
            // Two Facebook views exist: the SDK LoginButton holds the permissions and callback,
            // and the app's own styled button forwards its clicks to it.
            loginButton = findViewById(R.id.btn_fb_login) as LoginButton?
            btn_fb_login_ = findViewById(R.id.btn_fb_login_) as AppCompatButton?

            loginButton?.setPermissions("email", "public_profile")

            // Register a callback to respond to the user
            loginButton?.registerCallback(mCallbackManager!!,
                object : FacebookCallback<LoginResult> {
                    // A successful Facebook login only gives an access token; the Firebase sign-in
                    // and everything after it happen in handleFacebookAccessToken.
                    override fun onSuccess(loginResult: LoginResult) {
                        Log.d("", "facebook:onSuccess:$loginResult")

                        handleFacebookAccessToken(loginResult.accessToken)

                    }

                    // Cancel and error are only logged, so the user stays on this screen and can
                    // try again.
                    override fun onCancel() {
                        Log.d("", "facebook:onCancel")
                    }

                    override fun onError(error: FacebookException) {
                        Log.d("", "facebook:onError", error)
                    }
                })

            // performClick runs the SDK button's own login flow, so the permissions and callback
            // set above apply to clicks on the styled button as well.
            btn_fb_login_?.setOnClickListener({
                loginButton?.performClick()

            })


        } catch (e: Exception) {
        }
    }

    companion object {
        private fun lastEmailFieldTwoCharsOrMore(emailAddress: String?): Boolean {
            var emailAddress = emailAddress
            if (emailAddress == null) {
                return false
            }
            val first = StringTokenizer(emailAddress, ".")
            var lastElement: String? = null
            while (first.hasMoreTokens()) {
                lastElement = first.nextToken()
            }

            emailAddress = lastElement
            val len = emailAddress?.length
            return len!! >= 2
        }
    }

    private fun signIn() {
        // Does nothing if the Google client was not created in onCreate, because the intent is
        // then null.
        val signInIntent = mGoogleSignInClient?.getSignInIntent()

        if (signInIntent != null) {
            // Request code 0 is the marker onActivityResult uses to tell a Google result apart
            // from a Facebook one.
            startActivityForResult(signInIntent, 0)
        }
    }

    /**
     * An empty comingFrom (compared ignoring case) or "splash" just finishes; any other value
     * opens MainActivity first, so leaving login from elsewhere still lands on the main screen.
     */
    override fun onBackPressed() {
        if (comingFrom.equals("", true)) {
            finish()


        } else if (comingFrom == "splash") {
            finish()


        } else {

            startActivity(Intent(this@LoginActivity, MainActivity::class.java))
            finish()

        }

    }

    @SuppressLint("HardwareIds")
    fun getDeviceUniqueID(): String {
        var deviceUniqueIdentifier: String
        deviceUniqueIdentifier =
            Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        return deviceUniqueIdentifier
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any result code other than 0 is assumed to belong to the Facebook SDK and is forwarded
        // in the else branch.
        if (requestCode == 0) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                // getResult throws ApiException when the Google sign-in failed or was cancelled;
                // the catch turns that, or any other exception, into a log entry and a toast of
                // the exception text.
                val account = task.getResult(ApiException::class.java)
                val idToken = account.idToken

                firebaseAuthWithGoogle(account!!)

            } catch (e: Exception) {
                Log.w("", "Google sign in failed", e)
                Toast.makeText(
                    this,
                    e.toString(), Toast.LENGTH_SHORT
                ).show()
            }
        } else {
            // Pass the activity result back to the Facebook SDK
            mCallbackManager?.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Swaps the Google ID token for a Firebase credential; the listener is bound to this activity,
     * so it is not delivered after the activity stops.
     */
    private fun firebaseAuthWithGoogle(acct: GoogleSignInAccount) {
        Log.d("", "firebaseAuthWithGoogle:" + acct.id)

        val credential = GoogleAuthProvider.getCredential(acct.idToken, null)
        mAuth?.signInWithCredential(credential)
            ?.addOnCompleteListener(this) { task ->
                if (task.isSuccessful) {
                    // Sign in success, update UI with the signed-in user's information
                    val progress_bar_login = findViewById(R.id.progress_bar_login) as ProgressBar?
                    progress_bar_login?.visibility = View.VISIBLE

                    Log.d("", "signInWithCredential:success")
                    // On success the progress bar stays visible while saveData and the payment
                    // request run; getPaymentStatus hides it when it ends.
                    if (mAuth?.currentUser != null) {

                        user = mAuth?.currentUser
                        // The Firebase uid is stored before any email check, so getPaymentStatus
                        // can use it through Helper.getFirebaseUser even when no email exists.
                        if (user?.uid != null)
                            Helper.saveStringValueInPrefs(
                                this,
                                Constants.FIREBASEID,
                                user?.uid
                            )
                        if (user?.email.isNullOrEmpty()) {
                            val progress_bar_login =
                                findViewById(R.id.progress_bar_login) as ProgressBar?
                            progress_bar_login?.visibility = View.GONE
                            // With no email on the Firebase user, the flow pauses here; it
                            // continues only through enterEmail or ends through onDismiss.
                            AskForEmailFragment.newInstance("Google").show(
                                supportFragmentManager,
                                "jjk"
                            )  // show fragment for email
                        } else {
                            email = user?.email
                            saveData(user?.email, "Google")
                        }
                    }
                } else {
                    // If sign in fails, display a message to the user.
                    val progress_bar_login = findViewById(R.id.progress_bar_login) as ProgressBar?
                    progress_bar_login?.visibility = View.GONE
                    Log.w("", "signInWithCredential:failure", task.exception)
                    // On any Firebase failure, Helper.callforlogout is called with the Google
                    // client before the error is shown.
                    Helper.callforlogout(this, mGoogleSignInClient)
                    // The exception text decides what the user sees: a collision message opens the
                    // dialog naming Facebook as the provider to use, and anything else is shown
                    // raw in a toast.
                    if (!task.exception?.toString().isNullOrEmpty() && task.exception.toString()
                            .contains("account already exists")
                    ) {
                        existingAccount(task.exception.toString(), "Facebook")
                    } else {

                        Toast.makeText(
                            this,
                            task.exception.toString(), Toast.LENGTH_SHORT
                        ).show()

                    }
                }
            }
    }

    /**
     * Mirrors firebaseAuthWithGoogle for a Facebook access token, with the same uid storage, email
     * check and error handling.
     */
    private fun handleFacebookAccessToken(token: AccessToken) {
        Log.d("fb", "handleFacebookAccessToken:$token")

        val credential = FacebookAuthProvider.getCredential(token.token)
        mAuth?.signInWithCredential(credential)
            ?.addOnCompleteListener(this) { task ->
                if (task.isSuccessful) {
                    // Sign in success, update UI with the signed-in user's information
                    if (mAuth?.currentUser != null) {
                        Log.d("fb", "signInWithCredential:success")
                        user = mAuth?.currentUser
                        if (user?.uid != null)
                            Helper.saveStringValueInPrefs(
                                this,
                                Constants.FIREBASEID,
                                user?.uid
                            )
                        // Same as the Google path, where a null or empty email opens the email
                        // dialog; here the check is written as two explicit comparisons.
                        if (user?.email == null || user?.email == "") {
                            val progress_bar_login =
                                findViewById(R.id.progress_bar_login) as ProgressBar?
                            progress_bar_login?.visibility = View.GONE

                            AskForEmailFragment.newInstance("Facebook").show(
                                supportFragmentManager,
                                "jjk"
                            )  // show fragment for email
                        } else {
                            val email = user?.email
                            this.email = email
                            saveData(email, "Facebook")
                        }
                    } else {
                        // Firebase reported success but has no current user, so the progress bar
                        // is hidden and nothing further happens.
                        val progress_bar_login =
                            findViewById(R.id.progress_bar_login) as ProgressBar?
                        progress_bar_login?.visibility = View.GONE


                    }

                } else {
                    // If sign in fails, display a message to the user.
                    Log.w("fb", "signInWithCredential:failure", task.exception)
                    val progress_bar_login = findViewById(R.id.progress_bar_login) as ProgressBar?
                    progress_bar_login?.visibility = View.GONE
                    Helper.callforlogout(this, mGoogleSignInClient)
                    if (!task.exception?.toString().isNullOrEmpty() && task.exception.toString()
                            .contains("account already exists")
                    ) {
                        // For a Facebook collision, the dialog names Google as the provider to
                        // sign in with.
                        existingAccount(task.exception.toString(), "Google")
                    } else {


                        Toast.makeText(
                            this,
                            task.exception.toString(), Toast.LENGTH_SHORT
                        ).show()

                    }
                }
            }
    }

    /**
     * The message is checked again here ignoring case, so the dialog appears only when the text
     * really reports an existing account; it cannot be dismissed by tapping outside and has only
     * an Ok button.
     */
    private fun existingAccount(message: String, strFrom: String) {
        if (message.contains("account already exists", true)) {
            val alertDialogBuilder = AlertDialog.Builder(this)
            alertDialogBuilder.setMessage(
                "An account already exists with the same email address for " + strFrom + " Login. Please sign in using " + strFrom
            ).setCancelable(false)

                .setPositiveButton("Ok") { dialogInterface, i -> dialogInterface.dismiss() }

            val alertDialog = alertDialogBuilder.create()
            alertDialog.setTitle("Account already exists")
            alertDialog.show()
        }
    }

    /**
     * Called by AskForEmailFragment with the email the user typed and the provider label passed to
     * newInstance ("Google" or "Facebook"), which saveData stores as the last login type.
     */
    override fun enterEmail(m_email: String, logintype: String) {
        val progress_bar_login = findViewById(R.id.progress_bar_login) as ProgressBar?
        progress_bar_login?.visibility = View.VISIBLE

        email = m_email
        saveData(m_email, logintype)

    }

    /**
     * If the dialog closes while email is still null or empty, the half-finished login is
     * abandoned and Helper.callforlogout is called; if enterEmail already ran, email is set and
     * nothing happens.
     */
    override fun onDismiss() {
        if (email == null || email == "") {
            Toast.makeText(
                applicationContext, "No email Found\n logging out", Toast.LENGTH_LONG
            ).show()

            Helper.callforlogout(this, mGoogleSignInClient)
        }
    }


    /**
     * Serializes a Login record built from the current Firebase user plus the given email and
     * type, and stores it under LOGIN_USER_DATA; user fields are null if user is unset.
     */
    fun saveData(email: String?, logintype: String?) {
        val model = Login()
        model.userName = user?.displayName
        model.setmEmail(email)
        model.lastlogin = logintype
        model.mobile = user?.phoneNumber


        var imgUrl = user?.photoUrl?.toString() ?: null
        model.user_profile_image = imgUrl
        model.provider_id = user?.providerId
        model.userID = user?.uid

        val jsonString = Gson().toJson(model)
        Helper.saveStringValueInPrefs(
            this, Constants.LOGIN_USER_DATA,
            jsonString
        )

        val chk_newsletter = findViewById<AppCompatCheckBox>(R.id.chk_newsletter)


        // The newsletter settings are read from caapplication.appInstance rather than from
        // mHomeJSON, and each value that is missing or empty falls back to the fixed default
        // written here.
        if (chk_newsletter!!.isChecked) {

            val listId: String?
            val baseUrl: String?
            val base_url: String?

            val mhomejsonObj = caapplication.appInstance?.mHomeJsonFile?.items

            if (mhomejsonObj != null) {
                baseUrl =
                    if (mhomejsonObj?.piano_baseurl.isNullOrEmpty()) "https://api-esp-ap.piano.io" else mhomejsonObj?.piano_baseurl!!
                base_url =
                    if (mhomejsonObj?.piano_add_contacts.isNullOrEmpty()) "tracker/securesub?api_key=YOUR_PIANO_API_KEY" else mhomejsonObj?.piano_add_contacts!!

                // The list id depends on the stored preferred_language: KEY_LANG_ENGLISH picks
                // piano_mlids (default "598"), and any other value picks piano_mlids_hindi
                // (default "599").
                if (Helper.getIntValueFromPrefs(
                        this,
                        "preferred_language"
                    ) == Constants.KEY_LANG_ENGLISH
                ) {
                    listId =
                        if (mhomejsonObj?.piano_mlids.isNullOrEmpty()) "598" else mhomejsonObj?.piano_mlids!!

                } else {
                    listId =
                        if (mhomejsonObj?.piano_mlids_hindi.isNullOrEmpty()) "599" else mhomejsonObj?.piano_mlids_hindi!!

                }
            } else {
                baseUrl = "https://api-esp-ap.piano.io"
                base_url =
                    "tracker/securesub?api_key=YOUR_PIANO_API_KEY"
                listId =
                    if (Helper.getIntValueFromPrefs(
                            this,
                            "preferred_language"
                        ) == Constants.KEY_LANG_ENGLISH
                    ) "598" else "599"
            }

            // The checkbox state is also sent to analytics as "On" or "Off", so both branches
            // record the choice.
            Helper.addContactstoPiano(
                this,
                baseUrl,
                base_url,
                listId
            )
            Helper.sendEventNameToGA(this, "NewsLetter", "NewsLetter", "On", "Newsletter")
        } else {
            Helper.sendEventNameToGA(this, "NewsLetter", "NewsLetter", "Off", "Newsletter")
        }


        // Runs whether or not the newsletter box was checked; this is where login completion
        // continues.
        getPaymentStatus(model)

    }

    fun getPaymentStatus(model: Login) {
        try {
            val firebase_userid = Helper.getFirebaseUser(this)
            val emailid = model.getmEmail()

            // Needs at least one identifier; the request goes ahead if either the stored Firebase
            // uid or the email is present, and the missing one is sent as is.
            if (firebase_userid.isNullOrEmpty() && emailid.isNullOrEmpty()) {
                Toast.makeText(this, R.string.try_again, Toast.LENGTH_SHORT).show()
                findViewById<ProgressBar>(R.id.progress_bar_login)?.visibility = View.GONE
                return
            }

            // Both the service base URL and the payment-status path must be present in mHomeJSON;
            // if either is missing, try_again is shown, the progress bar is hidden, and the method
            // returns without finishing the activity.
            val base_url_testchampion =
                if (mHomeJSON?.items?.base_url_testchampion.isNullOrEmpty()) {
                    Toast.makeText(
                        this,
                        R.string.try_again,
                        Toast.LENGTH_SHORT
                    ).show()
                    findViewById<ProgressBar>(R.id.progress_bar_login)?.visibility = View.GONE
                    return
                } else mHomeJSON?.items?.base_url_testchampion!!
            val payment_status_url =
                if (mHomeJSON?.items?.payment_status_url.isNullOrEmpty()) {
                    Toast.makeText(
                        this,
                        R.string.try_again,
                        Toast.LENGTH_SHORT
                    ).show()
                    findViewById<ProgressBar>(R.id.progress_bar_login)?.visibility = View.GONE
                    return
                } else mHomeJSON?.items?.payment_status_url!!

            val apiService = RestHttpApiClient.getClient(
                base_url_testchampion
            )!!.create(
                ApiInterface::class.java
            )
            // The two "0" arguments and the app label are fixed for every call; only the email,
            // uid and path vary.
            val call = apiService.getPaymentStatusBody(
                emailid,
                "0",
                "0",
                firebase_userid,
                "Current Affair Hindi",
                payment_status_url
            )

            call.enqueue(object :
                Callback<PaymentResponse?> {
                override fun onResponse(
                    call: Call<PaymentResponse?>,
                    response: Response<PaymentResponse?>
                ) {


                    try {
                        val progress_bar_login =
                            findViewById(R.id.progress_bar_login) as ProgressBar?
                        progress_bar_login?.visibility = View.GONE

                        // A response that is not successful only hides the progress bar, leaving
                        // the user on this screen with the profile already saved.
                        if (response.isSuccessful) {
                            Log.d("Response", "${response.body()}")

                            val paymentResponse = response.body()
                            // The server's response field is stored as-is under "adfree" and read
                            // back at once; only a value equal to AD_FREE_STATUS_EXISTING triggers
                            // the already-subscribed toast.
                            Helper.saveStringValueInPrefs(
                                this@LoginActivity,
                                "adfree",
                                paymentResponse?.response
                            )

                            if (Helper.getStringValuefromPrefs(
                                    this@LoginActivity,
                                    "adfree"
                                ) == Constants.AD_FREE_STATUS_EXISTING
                            )
                                Toast.makeText(
                                    this@LoginActivity,
                                    R.string.ads_free_already_subscribed,
                                    Toast.LENGTH_LONG
                                ).show()
                            // The caller receives RESULT_OK with result 1234 in either branch
                            // below, because setResult runs before the finish decision.
                            val returnIntent = Intent()
                            returnIntent.putExtra("result", 1234)
                            setResult(Activity.RESULT_OK, returnIntent)
                            // With no "comingfrom" extra, the activity just finishes back to its
                            // caller. With any other value, MainActivity is started and this
                            // activity finishes.
                            if (comingFrom == "") {

                                finish()
                            } else {

                                startActivity(
                                    Intent(
                                        this@LoginActivity,
                                        MainActivity::class.java
                                    )
                                )
                                finish()
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()

                        val progress_bar_login =
                            findViewById(R.id.progress_bar_login) as ProgressBar?
                        progress_bar_login?.visibility = View.GONE
                    }
                }

                // A network failure is logged and the progress bar hidden; the stored profile and
                // preferences stay as saveData left them.
                override fun onFailure(call: Call<PaymentResponse?>, t: Throwable) {
                    Log.e("", "Unable to get checksum - " + t.message)
                    try {
                        val progress_bar_login =
                            findViewById(R.id.progress_bar_login) as ProgressBar?
                        progress_bar_login?.visibility = View.GONE
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private fun sendGA() {

        // Reports a Login page view with fixed dimension values to analytics through
        // Helper.sendCustomDimensiontoGA.
        Helper.sendCustomDimensiontoGA(
            this,
            "Login",
            "Login",
            "Profile page",
            "",
            "",
            "Listing",
            "pageurl"
        )
    }

    /**
     * This override does not call super, so the persistable variant of the save hook adds no
     * state.
     */
    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        // Nothing is saved for this activity.
    }



}
