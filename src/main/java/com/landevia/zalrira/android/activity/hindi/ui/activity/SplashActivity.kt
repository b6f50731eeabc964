/*
 * Shows a Hindi splash screen that, after a short delay, puts up a dialog urging the user to move
 * to another app, and can then continue into this app's own flow. onResume starts a background
 * thread that waits two seconds and then calls migrateAppwithTimer on the UI thread. That dialog's
 * positive button runs openMigrateApp, which launches the other package or its store page. A
 * negative button, offered only before the cut-off and only when that package is absent, runs
 * LaunchActivity, which rebuilds the saved login and then opens the exam-selection screen or
 * MainActivity. The shared alert field lets each new dialog cancel the one before it.
 */
package com.landevia.zalrira.android.activity.hindi.ui.activity

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.Gson
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.customview.MontTextViewSmallBold
import com.landevia.zalrira.android.activity.hindi.data.model.Login
import com.landevia.zalrira.android.activity.hindi.database.LoginDBHelper
import com.landevia.zalrira.android.activity.hindi.utility.ApplicationUtil
import com.landevia.zalrira.android.activity.hindi.utility.Constants
import com.landevia.zalrira.android.activity.hindi.utility.DataConstant
import com.landevia.zalrira.android.activity.hindi.utility.Helper

import java.util.Locale

class SplashActivity : ActivityBase() {

    /**
     * Built in LaunchActivity and handed to Helper.callforlogout whenever no usable email or user
     * ID can be found.
     */
    private var mGoogleSignInClient : GoogleSignInClient? = null
    var appVersion : TextView? = null
    /**
     * Holds the migration dialog currently on screen; each new dialog cancels this one before
     * replacing it, so repeated calls from onResume or the timer do not stack dialogs.
     */
    var alert : AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // Runs after setContentView, so the splash layout is already inflated; the Hindi locale
        // applies to resources loaded afterwards, such as the migration dialog's layout.
        setLocaleURLS()

        val user_info = getSharedPreferences(DataConstant.KEY_APPFREFRENCE, 0)
        user_info.getString("regFCM", "")

        try {
            // Reads this package's own versionName; the catch handles the NameNotFoundException
            // that getPackageInfo declares.
            val pInfo =
                getPackageManager().getPackageInfo(getPackageName(), 0)
            val version = pInfo.versionName

            val tvAppVersionName : MontTextViewSmallBold? = findViewById(R.id.tv_app_version_name)
            tvAppVersionName?.let {
                tvAppVersionName.text = "Version : ${version}"
            }

        } catch (e : PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
    }

    fun migrateAppwithTimer(nobutton : Boolean) {
         var okText : String = "डाउनलोड"
         var messText : String = "प्रिय पाठक, यह ऐप बहुत जल्द बंद होने वाली है। जीके और करेंट अफेयर्स से जु\u095cे रहने के लिए कृप्या हमारा नया ऐप डाउनलोड करें।"

        // Checks for the target package by name; when it is present, the button label and message
        // switch to the wording for opening the app instead of downloading it.
        val isAppInstalled = isAppInstalled("com.landevia.zalrira.android.activity")
        if (isAppInstalled) {
            okText = "नया ऐप खोलें"
            messText = "प्रिय पाठक, यह ऐप बहुत जल्द बंद होने वाली है। जीके और करेंट अफेयर्स से जु\u095cे रहने के लिए कृप्या हमारा नया ऐप उपयोग करें।"
        }

        // Create the object of AlertDialog Builder class
        val builder = AlertDialog.Builder(this)

        val inflater : LayoutInflater = LayoutInflater.from(this)
        // Inflated with a null parent because the dialog supplies the container once the view is
        // set on the builder.
        val dialogView : View = inflater.inflate(R.layout.migrate_app_dialog_layout, null)

        val customTextView : TextView = dialogView.findViewById(R.id.customTextView)
        val daysTextView : TextView = dialogView.findViewById(R.id.daysText)
        val hoursTextView : TextView = dialogView.findViewById(R.id.hoursText)
        val minutesTextView : TextView = dialogView.findViewById(R.id.minutesText)
        val secondsTextView : TextView = dialogView.findViewById(R.id.secondsText)
        val timeLimitLv : LinearLayout = dialogView.findViewById(R.id.timeLimitLv)
        val daysLv : LinearLayout = dialogView.findViewById(R.id.daysLv)
        val hourssLv : LinearLayout = dialogView.findViewById(R.id.hourssLv)
        val minutesLv : LinearLayout = dialogView.findViewById(R.id.minutesLv)
        val daysDots : TextView = dialogView.findViewById(R.id.daysDots)
        val hoursDots : TextView = dialogView.findViewById(R.id.hoursDots)
        val minutesDots : TextView = dialogView.findViewById(R.id.minutesDots)
        customTextView.setText(messText)
        builder.setView(dialogView)

        builder
            .setPositiveButton(okText) { dialog, which ->
                openMigrateApp(isAppInstalled)
            }

        // The negative button is added only when the caller allows it and the target app is
        // missing; it lets the user skip migration and continue into this app through
        // LaunchActivity.
        if (nobutton) {
            if (!isAppInstalled) {
                builder.setNegativeButton("बाद में") { dialog, which ->
                    dialog.cancel()
                    LaunchActivity()
                }
            }
        }

        // Dismiss the previous dialog if it is still showing
        try{
        if (alert != null){
            if (alert!!.isShowing){
                alert!!.cancel()
            }
        }
        }catch (e: Exception){}

        // Create the Alert dialog
        alert = builder.create()
        // With the dialog non-cancelable and onBackPressed empty, the user can leave it only
        // through its buttons.
        alert!!.setCancelable(false)

        // Show the Alert Dialog box
        try{
            // show() is guarded because it can throw if the activity's window is no longer valid,
            // for example when the delayed call arrives after the activity has finished.
            alert!!.show()
        }catch (e: Exception){}
        // Cut-off time (epoch millis) after which the old app is closed
        val targetTime: Long = 1694629800000

        // Negative or zero once the cut-off has passed, which selects the else branch below: no
        // countdown and the closed-state message.
        val remainingTime: Long = targetTime - System.currentTimeMillis();

        if (remainingTime > 0) {
            timeLimitLv.visibility = View.VISIBLE
            // Ticks once a second over the remaining time; onFinish runs when the cut-off is
            // reached while the dialog is up.
            object : CountDownTimer(remainingTime, 1000) {
                @SuppressLint("DefaultLocale")
                override fun onTick(millisUntilFinished: Long) {
                    // Worked example for 90061000 ms: days 90061000 / 86400000 = 1, hours
                    // (90061000 % 86400000) / 3600000 = 1, minutes 1501 % 60 = 1, seconds 90061 %
                    // 60 = 1, so the display reads 01 01 01 01.
                    val minutes = millisUntilFinished / 60000 % 60
                    val seconds = millisUntilFinished / 1000 % 60
                    val days = millisUntilFinished / (86400 * 1000);
                    val hours = (millisUntilFinished % (86400 * 1000)) / 3600000

                    // Each unit's row and its separator are hidden the first time that unit reads
                    // zero, and this code never makes them visible again.
                    if (days == 0L) {
                        daysLv.visibility = View.GONE
                        daysDots.visibility = View.GONE
                    }

                    if (hours == 0L) {
                        hourssLv.visibility = View.GONE
                        hoursDots.visibility = View.GONE
                    }
                    if (minutes == 0L) {
                        minutesLv.visibility = View.GONE
                        minutesDots.visibility = View.GONE
                    }

                    // %02d pads to at least two digits, so 5 shows as 05; a value of 100 or more
                    // prints in full.
                    daysTextView.text = String.format("%02d", days)
                    hoursTextView.text = String.format("%02d", hours)
                    minutesTextView.text = String.format("%02d", minutes)
                    secondsTextView.text = String.format("%02d", seconds)
                }

                @SuppressLint("DefaultLocale")
                override fun onFinish() {
                    // Rebuilding with nobutton false cancels the current dialog and stores a new
                    // one in alert. Because the remaining time is now zero or below, that call
                    // takes its closed-state branch.
                    migrateAppwithTimer(false)
                    try{
                      // alert now refers to the rebuilt dialog; the try absorbs the failure when
                      // that dialog has no negative button.
                      alert!!.getButton(AlertDialog.BUTTON_NEGATIVE).visibility = View.GONE
                    }catch (e:Exception){

                    }
                    messText = "प्रिय पाठक,यह ऐप बंद कर दिया गया है। जीके और करेंट अफेयर्स से जु\u095cे रहने के लिए कृप्या हमारा नया ऐप उपयोग करें।"
                    customTextView.setText(messText)
                    timeLimitLv.visibility = View.GONE
                }
            }.start()
        } else {
            try {
                // The lookup comes after show(), since the dialog creates its buttons when it is
                // shown; the try covers the case where no negative button was added.
                alert!!.getButton(AlertDialog.BUTTON_NEGATIVE).visibility = View.GONE
            }catch (e: Exception){

            }
            // Past the cut-off, the message switches to the closed wording and the countdown block
            // is hidden.
            messText = "प्रिय पाठक,यह ऐप बंद कर दिया गया है। जीके और करेंट अफेयर्स से जु\u095cे रहने के लिए कृप्या हमारा नया ऐप उपयोग करें।"
            customTextView.setText(messText)
            timeLimitLv.visibility = View.GONE
        }
    }

    private fun migrateApp() {
        var okText : String = "डाउनलोड"
        var messText : String = "प्रिय पाठक, यह ऐप बहुत जल्द बंद होने वाली है। जीके और करेंट अफेयर्स से जु\u095cे रहने के लिए कृप्या हमारा नया ऐप डाउनलोड करें।"

        val isAppInstalled = isAppInstalled("com.landevia.zalrira.android.activity")
        if (isAppInstalled) {
            okText = "नया ऐप खोलें"
            messText = "प्रिय पाठक, यह ऐप बहुत जल्द बंद होने वाली है। जीके और करेंट अफेयर्स से जु\u095cे रहने के लिए कृप्या हमारा नया ऐप उपयोग करें।"
        }

        val lastTime = Helper.getLongPref(this, Constants.AppMigrateAlertTime, 0)

        val days = lastTime / (24 * 60 * 60 * 1000)
        val hours = lastTime % (24 * 60 * 60 * 1000) / (60 * 60 * 1000)
        val remainderMillis = lastTime % (60 * 60 * 1000)

        val timeDiff = System.currentTimeMillis() - lastTime
        var builder = AlertDialog.Builder(this)

        if (isAppInstalled) {
            builder.setMessage(messText)
                .setCancelable(false)
                .setPositiveButton(okText) { dialog, id ->
                    openMigrateApp(isAppInstalled)
                }
        } else if (timeDiff <= -1702967296) {
            builder.setMessage(messText)
                .setCancelable(false)
                .setPositiveButton(okText) { dialog, id ->
                    openMigrateApp(isAppInstalled)
                }
        } else {
            builder.setMessage(messText)
                .setCancelable(false)
                .setPositiveButton(okText) { dialog, id ->
                    dialog.cancel()
                    if (lastTime == 0L) {
                        Helper.setLongValueinPrefs(
                            this,
                            Constants.AppMigrateAlertTime,
                            System.currentTimeMillis()
                        )
                    }
                    openMigrateApp(isAppInstalled)
                }
                .setNegativeButton("बाद में") { dialog, id ->
                    if (lastTime == 0L) {
                        Helper.setLongValueinPrefs(
                            this,
                            Constants.AppMigrateAlertTime,
                            System.currentTimeMillis()
                        )
                    }

                    LaunchActivity()

                    dialog.cancel()
                }
        }

        // Dismiss the previous dialog if it is still showing
        try {
            if (alert != null) {
                if (alert!!.isShowing) {
                    alert!!.cancel()
                }
            }
        } catch (e: Exception) {
        }

        // Create the Alert dialog
        alert = builder.create()
        alert!!.setOnShowListener { dialog ->
            alert!!.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
                Color.parseColor("#6e6061")
            )
            alert!!.getButton(AlertDialog.BUTTON_POSITIVE)
                .setTextColor(Color.parseColor("#e0383c"))
        }
        alert!!.show()
    }

        private fun appInstalledOrNot(uri: String): Boolean {
            val pm = packageManager
            try {
                pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES)
                return true
            } catch (e: PackageManager.NameNotFoundException) {
            }

            return false
        }

        /**
         * An absent package makes getPackageInfo throw NameNotFoundException, which maps to false.
         * A null packageManager yields true, so the dialog then offers to open the app rather than
         * download it.
         */
        private fun isAppInstalled(uri: String): Boolean {
            val pm = packageManager
            return if (pm != null) {
                try {
                    pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES)
                    true
                } catch (e: PackageManager.NameNotFoundException) {
                    false
                }

            } else true
        }

        /**
         * Opens the target package through its launcher intent when installed; otherwise it sends
         * the user to its store listing.
         */
        private fun openMigrateApp(isAppInstalled : Boolean){
            val activityName = "com.landevia.zalrira.android.activity"

            if (isAppInstalled) {
            val intent: Intent? = getPackageManager().getLaunchIntentForPackage(activityName)
            startActivity(intent)
            Log.i("SampleLog", "Application is already installed.")
        } else {
            Log.i("SampleLog", "Application is not currently installed.")
            // The https store page is tried first; only if no activity can handle that intent is
            // the market: scheme tried instead.
            try {
                // Open the store page, falling back to the market scheme
                startActivity(Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$activityName")))
            } catch (anfe: ActivityNotFoundException) {
                startActivity(
                    Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$activityName")))
            }
        }
    }

    /**
     * Restores the login record and then moves on to the next screen. Any exception along the way
     * is only printed, which leaves the user on the splash.
     */
    private fun LaunchActivity(){
    try {
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.default_web_client_id))
            .requestEmail()
            .build()

        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso)

        val userData = Helper.getStringValuefromPrefs(this@SplashActivity, Constants.LOGIN_USER_DATA)
        // The login is rebuilt from the database only when the preferences hold no saved user
        // JSON; otherwise the saved JSON is left as it is.
        if (userData == null || userData.length == 0) {

            var loginData = LoginDBHelper.getUserData(this@SplashActivity)
            // A missing or empty email counts as no login, and the user is logged out.
            if ((loginData.getmEmail() == null)||loginData.getmEmail()?.length==0) {
                Helper.callforlogout(this@SplashActivity, mGoogleSignInClient)
            }else{
                val user = Login()
                user.userName=loginData.getUserName()
                user.setmEmail(loginData.getmEmail())
                user.lastlogin=loginData.getLastlogin()
                user.mobile=loginData.getMobile()
                user.user_profile_image=loginData.getUser_profile_image()
                user.provider_id=(loginData.getProvider_id())

                // When the database has no user ID, the signed-in Firebase user's uid is used. The
                // user is logged out only when both are missing or empty.
                if((loginData.getUserID()==null||loginData.getUserID()?.length==0)
                    && !FirebaseAuth.getInstance().getCurrentUser()?.uid.isNullOrEmpty()){
                    user.userID= (FirebaseAuth.getInstance().getCurrentUser()?.uid)
                    // The rebuilt record is stored as Gson JSON under LOGIN_USER_DATA, so later
                    // launches skip this rebuild.
                    val userDataStr = Gson().toJson(user)
                    Helper.saveStringValueInPrefs(this@SplashActivity, Constants.LOGIN_USER_DATA, userDataStr)
                }else{
                    if(loginData.getUserID()==null||loginData.getUserID()?.length==0){
                        Helper.callforlogout(this@SplashActivity, mGoogleSignInClient)
                    }else {
                        user.userID=(loginData.getUserID())
                        val userDataStr = Gson().toJson(user)
                        Helper.saveStringValueInPrefs(
                            this@SplashActivity,
                            Constants.LOGIN_USER_DATA,
                            userDataStr
                        )
                    }
                }

            }
        }

            // The old-bookmark flag is set to false only when neither bookmark file exists; if
            // either exists, the flag keeps its value.
            if (!ApplicationUtil.fileExists(this@SplashActivity, "cahindibookmarks.txt")
                && !ApplicationUtil.fileExists(this@SplashActivity, "cahindiquizbookmarks.txt")) {
                Helper.setBooleanValueinPrefs(this@SplashActivity, Constants.IS_OLD_BOOKMARKADDED, false)
            }
            // When EXAM_CHOOSED is false, the exam-selection screen opens, but only with a network
            // connection. Offline, a toast is shown and the splash stays open.
            val appLan = Helper.getBooleanValueFromPrefs(this@SplashActivity, Constants.EXAM_CHOOSED)
            if (!appLan) {
                val MyIntent = Intent(this@SplashActivity, SelectExamCategory::class.java)
                MyIntent.putExtra("isFromSplash", true)
                if (Helper.isConnected(this@SplashActivity)) {
                    Helper.saveIntValueInPrefs(this@SplashActivity, "preferred_language", Constants.KEY_LANG_Hindi)
                    Helper.setLocaleURLS(this@SplashActivity, "hi")
                    ApplicationUtil.subscribeByLang(0)
                    Helper.setBooleanValueinPrefs(this@SplashActivity, resources.getString(R.string.notification_all_flag), true)
                    startActivity(MyIntent)
                    finish()
                } else {
                    Toast.makeText(applicationContext,
                        resources.getString(R.string.noInternet),
                        Toast.LENGTH_LONG).show()
                }
            } else {
                Helper.saveIntValueInPrefs(this@SplashActivity, "preferred_language", Constants.KEY_LANG_Hindi)

                val myIntent = Intent(this@SplashActivity, MainActivity::class.java)
                myIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                // Together with CLEAR_TOP, NEW_TASK and CLEAR_TASK make MainActivity the root of a
                // cleared task, so Back does not return to the splash.
                myIntent.flags = myIntent.flags or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(myIntent)
                finish()
            }
        }catch(e:java.lang.Exception){
            e.printStackTrace()
        }
}

    /**
     * Runs on every resume, so returning to the splash starts another delay and shows a fresh
     * dialog, which replaces the old one through the alert field.
     */
    override fun onResume() {
        super.onResume()

        try {
            if (appVersion != null) {
                appVersion!!.text = "Version 3.05"
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The two-second wait runs off the main thread so the splash stays responsive while it is
        // displayed.
        val splashThread: Thread = object : Thread() {
            override fun run() {
                try {
                    sleep(2000)
                    // The dialog is built through runOnUiThread because views and dialogs must be
                    // created on the main thread.
                    runOnUiThread { migrateAppwithTimer(true) }
                } catch (e: Exception) {
                    runOnUiThread {
                        migrateAppwithTimer(true)
                    }
                }
            }
        }
        splashThread.start()
    }

    /**
     * Forces the Hindi locale on this activity's resources by updating their configuration in
     * place.
     */
    private fun setLocaleURLS() {
        val locale = Locale("hi")
        val resources: Resources = resources
        val metrics: DisplayMetrics = resources.getDisplayMetrics()
        val configuration: Configuration = resources.getConfiguration()
        configuration.locale = locale
        resources.updateConfiguration(configuration, metrics)
    }

    /**
     * Overridden without calling super, so the Back key neither finishes the splash nor closes the
     * dialog.
     */
    override fun onBackPressed() {
        // Back navigation is disabled on the splash screen
    }
}
