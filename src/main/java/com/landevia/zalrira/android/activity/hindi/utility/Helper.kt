/*
 * Collects the app's shared helpers as static members of Helper's companion object. They cover
 * reads and writes over one private preferences file, HTML page builders for article WebViews,
 * share, email and store intents, analytics and page-tracking hits, ad and recommendation loading,
 * logout teardown and AES encryption. Most helpers take a Context and keep no state of their own.
 * The exceptions are the companion's mHomeJSON config, which getAdBucketingAdCode loads and
 * updateAmsJsonFile later reads, and the single dialog that setProgressDialog shows and dismisses.
 * Settings from the app's home JSON, held by caapplication or cached in homejsonnew_ver1.txt,
 * supply ad-unit placeholders, page-tracking ids and remote endpoints. Ad loads, OkHttp calls,
 * RxJava requests and Firebase link shortening all finish through callbacks that run after the
 * calling method has returned.
 */
package com.landevia.zalrira.android.activity.hindi.utility

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.database.sqlite.SQLiteDatabaseLockedException
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.LocaleList
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.Html
import android.text.TextUtils
import android.util.Base64
import android.util.DisplayMetrics
import android.util.Log
import android.util.Patterns
import android.view.Display
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.altetra.cxensesdk.AltetraSdk
import com.altetra.cxensesdk.model.CustomParameter
import com.altetra.cxensesdk.model.Event
import com.altetra.cxensesdk.model.EventStatus
import com.altetra.cxensesdk.model.PageViewEvent
import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.facebook.login.LoginManager
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.doubleclick.PublisherAdRequest
import com.google.android.gms.ads.doubleclick.PublisherAdView
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.ShortDynamicLink
import com.google.gson.Gson
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.caapplication
import com.landevia.zalrira.android.activity.hindi.data.appinterface.AdFailedToLoadCallBack
import com.landevia.zalrira.android.activity.hindi.data.appinterface.AdLoadCallBack
import com.landevia.zalrira.android.activity.hindi.data.model.Amd
import com.landevia.zalrira.android.activity.hindi.data.model.DetailPageList
import com.landevia.zalrira.android.activity.hindi.data.model.Login
import com.landevia.zalrira.android.activity.hindi.data.model.NetcoreAddContactRequest
import com.landevia.zalrira.android.activity.hindi.data.model.ads.OutBrainAdFailedToLoadCallBack
import com.landevia.zalrira.android.activity.hindi.data.model.ads.OutBrainAdLoadCallBack
import com.landevia.zalrira.android.activity.hindi.data.model.feed.Doc
import com.landevia.zalrira.android.activity.hindi.data.model.feed.TrendingDoc
import com.landevia.zalrira.android.activity.hindi.data.model.home.RootJsonCategory
import com.landevia.zalrira.android.activity.hindi.data.retrofit.NetworkService
import com.landevia.zalrira.android.activity.hindi.data.retrofit.RestHttpApiClient
import com.landevia.zalrira.android.activity.hindi.database.AppDatabase
import com.landevia.zalrira.android.activity.hindi.ui.activity.LoginActivity
import com.landevia.zalrira.android.activity.hindi.ui.activity.WebViewActivity
import com.landevia.zalrira.android.activity.hindi.ui.activity.contest_quiz.QuizContestActivity
import com.outbrain.OBSDK.Entities.OBRecommendationsResponse
import com.outbrain.OBSDK.FetchRecommendations.OBRequest
import com.outbrain.OBSDK.FetchRecommendations.RecommendationsListener
import com.outbrain.OBSDK.Outbrain
import com.taboola.android.TBLClassicUnit
import com.taboola.android.Taboola
import com.taboola.android.listeners.TBLClassicListener

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.Charset
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.StringTokenizer
import java.util.TimeZone

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

import org.json.JSONObject
import org.jsoup.Jsoup

/**
 * Only START_TAG lives on instances; every other member sits in the companion object, so callers
 * reach them as Helper.name without creating a Helper.
 */
class Helper {

    /**
     * Opening half of a minimal HTML page whose style caps images at the container width and sets
     * paragraphs to 18px with 1.5 line height; content appended after it is closed by CLOSE_TAG.
     */
    val START_TAG = "<!DOCTYPE html><html><head><style>" +
            "img {font-size: 0; width: auto !important;max-width: 100%;height: auto;vertical-align: middle;border:0;} p{line-height:1.5;font-size: 18px; }" +
            "</style></head><body>"

    companion object {
        /**
         * Closes the body and html elements opened by START_TAG; it sits in the companion, so
         * unlike START_TAG it needs no Helper instance.
         */
        const val CLOSE_TAG = "</body></html>"

        /**
         * Writes to Logcat at debug level under the tag "CA App"; a null text is logged as the
         * word null because toString is called on the nullable value.
         */
        fun log(text: String?) {
            Log.d("CA App", text.toString())
        }

        /**
         * Reads versionName from the package manager and keeps the hard-coded default when the
         * package info is missing, the name is null or empty, or the lookup throws, so the result
         * is never null.
         */
        fun getCurrentAppVersion(context: Context): String {
            var versionName = "3.05"
            try {
                val packageName = context.packageName
                // A null package manager leaves packageInfo null through the safe call, and the
                // default name stays in place.
                val packageInfo = if (packageName != null) {
                    context.packageManager?.getPackageInfo(packageName, 0)
                } else null

                if (packageInfo != null) {
                    versionName = packageInfo.versionName
                }

                if (versionName == null || versionName.isEmpty()) {
                    versionName = "3.05"
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return versionName
        }


        /**
         * Opens this package's store listing through the market: scheme; when no app handles that
         * scheme, startActivity throws ActivityNotFoundException and the same listing is opened as
         * a web URL instead.
         */
        fun rateApp(context: Context) {
            val uri = Uri.parse("market://details?id=" + context.packageName)
            val goToMarket = Intent(Intent.ACTION_VIEW, uri)
            // NO_HISTORY keeps the store screen off the back stack once the user leaves it.
            goToMarket.addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY or
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK
            )
            try {
                context.startActivity(goToMarket)
            } catch (e: ActivityNotFoundException) {
                // The fallback launch is not inside a try, so a device with no handler for either
                // URI lets that second exception reach the caller.
                context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + context.packageName)
                    )
                )
            }

        }


        /**
         * Both arguments are force-unwrapped, so a null layout or text throws before anything is
         * shown; the OK action has an empty handler and only dismisses the bar.
         */
        fun showSnackBar(coordinatorLayout: CoordinatorLayout?, text: String?) {
            Snackbar.make(coordinatorLayout!!, text!!, Snackbar.LENGTH_LONG).setAction(
                "OK"
            ) { }.show()

        }

        /**
         * activeNetworkInfo is null when there is no default network, which counts as offline; a
         * network that exists but is not yet connected also returns false.
         */
        fun isConnected(context: Context): Boolean {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val netInfo = cm.activeNetworkInfo
            return if (netInfo != null && netInfo.isConnected) {
                true
            } else {
                false
            }
        }

        fun lastEmailFieldTwoCharsOrMore(emailAddress: String?): Boolean {
            if (emailAddress == null) {
                return false
            } else {
                val tokens = StringTokenizer(emailAddress, ".")
                var tmpToken: String? = null

                while (tokens.hasMoreTokens()) {
                    tmpToken = tokens.nextToken()
                }

                if (tmpToken!!.length >= 2) {
                    return true
                } else {
                    return false
                }
            }
        }

        /**
         * Builds a plain-text ACTION_SEND with a fixed subject and recipient and the article text
         * as the body, then tries the Gmail package first.
         */
        fun shareReportArticleonGmail(context: Context, errorArticle: String?) {
            val emailIntent = Intent(Intent.ACTION_SEND)
            emailIntent.putExtra(
                Intent.EXTRA_SUBJECT,
                "Report an Error Version " + "CA Hindi" + "  3.05"
            )
            emailIntent.putExtra(Intent.EXTRA_TEXT, errorArticle)
            emailIntent.putExtra(
                Intent.EXTRA_EMAIL,
                arrayOf("support@newsportal.example")
            )
            emailIntent.type = "text/plain"
            try {
                emailIntent.setPackage("com.google.android.gm")
                context.startActivity(emailIntent)
            } catch (e: Exception) {
                // setPackage(null) drops the Gmail restriction so the system resolves any app that
                // accepts text/plain; a failure of this second attempt is not caught here and
                // reaches the caller.
                emailIntent.setPackage(null)
                context.startActivity(emailIntent)
            }

        }

        /**
         * Same two-step Gmail-then-any-app launch as shareReportArticleonGmail, but with
         * caller-supplied subject and title and no body text.
         */
        fun openGmail(context: Context, subject: String?, title: String?) {
            val emailIntent = Intent(Intent.ACTION_SEND)
            emailIntent.putExtra(Intent.EXTRA_TITLE, title)
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
            emailIntent.putExtra(
                Intent.EXTRA_EMAIL,
                arrayOf("support@newsportal.example")
            )
            emailIntent.type = "text/plain"
            try {
                emailIntent.setPackage("com.google.android.gm")
                context.startActivity(emailIntent)
            } catch (e: Exception) {
                emailIntent.setPackage(null)
                context.startActivity(emailIntent)
            }

        }

        /**
         * Feedback variant with a fixed subject; unlike the other two email helpers, its outer try
         * swallows a failure of the fallback launch, so with no handler at all nothing happens and
         * nothing is thrown.
         */
        fun openGmail(context: Context) {
            val emailIntent = Intent(Intent.ACTION_SEND)
            try {
                emailIntent.putExtra(
                    Intent.EXTRA_SUBJECT,
                    "Current Affairs App Feedback : Version 3.05"
                )
                emailIntent.putExtra(
                    Intent.EXTRA_EMAIL,
                    arrayOf("support@newsportal.example")
                )
                emailIntent.type = "text/plain"
                try {
                    emailIntent.setPackage("com.google.android.gm")
                    context.startActivity(emailIntent)
                } catch (e: Exception) {
                    emailIntent.setPackage(null)
                    context.startActivity(emailIntent)
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        /**
         * Uses the application context so the toast holds no reference to an Activity that may
         * finish while it is on screen.
         */
        fun showToast(context: Context, msg: String?) {
            Toast.makeText(context.applicationContext, msg, Toast.LENGTH_LONG).show()
        }

        /**
         * Returns the one private preferences file named by R.string.PREFERENCE_NAME;
         * getPrefrences opens the same file, so every getter and setter in this object shares one
         * key space whichever accessor family is used.
         */
        fun getSharedPref(context: Context): SharedPreferences {
            return context.getSharedPreferences(
                context.resources.getString(R.string.PREFERENCE_NAME),
                Context.MODE_PRIVATE
            )
        }

        /**
         * Writes with apply, so the value is visible at once to reads through the in-memory copy
         * but may reach disk later.
         */
        fun setLongPref(context: Context, key: String?, value: Long) {
            val mSharedPreferencea = context.getSharedPreferences(
                context.resources.getString(R.string.PREFERENCE_NAME),
                Context.MODE_PRIVATE
            )
            val editor = mSharedPreferencea.edit()
            editor.putLong(key, value)
            editor.apply()
        }

        /**
         * Returns 0 both when the key is missing and when the read throws, for example when the
         * key holds a value of another type.
         */
        fun getLongPref(context: Context, key: String?): Long {
            var value: Long = 0
            try {
                val mSharedPreferencea =
                    context.getSharedPreferences(
                        context.resources.getString(R.string.PREFERENCE_NAME),
                        Context.MODE_PRIVATE
                    )
                value = mSharedPreferencea.getLong(key, 0)
                return value
            } catch (e: Exception) {
            }

            return value
        }

        fun setStringPref(context: Context, key: String?, strVal: String?) {
            val mSharedPreferencea = context.getSharedPreferences(
                context.resources.getString(R.string.PREFERENCE_NAME),
                Context.MODE_PRIVATE
            )
            val editor = mSharedPreferencea.edit()
            editor.putString(key, strVal)
            editor.apply()
        }


        /**
         * Identical to saveIntValueInPrefs; commit writes synchronously on the calling thread and
         * returns only after the file is saved.
         */
        fun saveIntValueInPrefswebView(mContext: Context, intName: String?, value: Int) {
            val editor = getEditor(mContext)
            editor.putInt(intName, value)
            editor.commit()
        }


        fun saveIntValueInPrefs(mContext: Context, intName: String?, value: Int) {
            val editor = getEditor(mContext)
            editor.putInt(intName, value)
            editor.commit()
        }


        /**
         * Missing keys read as 0; with preferred_language unset, sendCustomDimensiontoGA's check
         * for 1 fails and it reports Hindi.
         */
        fun getIntValueFromPrefs(mContext: Context, strName: String?): Int {
            return getPrefrences(mContext).getInt(strName, 0)
        }


        /**
         * Differs from getIntValueFromPrefs only in the defaults: a missing key reads as 1, while
         * a read that throws leaves 0.
         */
        fun getIntValueFromPrefswebView(mContext: Context, strName: String?): Int {
            var value=0
            try {
                value=getPrefrences(mContext).getInt(strName, 1)
            }catch (e:Exception)
            {       }

            return value
        }


        /**
         * Missing keys return the empty string rather than null, so callers can test with
         * isNullOrEmpty or compare against specific values directly.
         */
        fun getStringValuefromPrefs(mContext: Context, strName: String?): String? {
            return getPrefrences(mContext).getString(strName, "")
        }

        fun saveStringValueInPrefs(mContext: Context, strName: String?, strValue: String?) {
            val editor = getEditor(mContext)
            editor.putString(strName, strValue)
            editor.apply()
        }

        /**
         * value is force-unwrapped, so passing null throws instead of storing anything.
         */
        fun setBooleanValueinPrefs(mContext: Context, key: String?, value: Boolean?) {
            val editor = getEditor(mContext)
            editor.putBoolean(key, value!!)
            editor.apply()
        }

        fun getBooleanValueFromPrefs(mContext: Context, key: String?): Boolean {
            return getPrefrences(mContext).getBoolean(key, false)
        }

        /**
         * Same as getBooleanValueFromPrefs except that a key never written reads as true.
         */
        fun getBooleanValueFromPrefsTrue(mContext: Context, key: String?): Boolean {
            return getPrefrences(mContext).getBoolean(key, true)
        }

        /**
         * Synchronous commit, unlike setLongPref, which writes the same kind of value with apply.
         */
        fun setLongValueinPrefs(mContext: Context, key: String?, value: Long) {
            val editor = getEditor(mContext)
            editor.putLong(key, value)
            editor.commit()
        }

        fun getLongValueFromPrefs(mContext: Context, key: String?): Long {
            var value: Long = 0
            try {
                value = getPrefrences(mContext).getLong(key, 0)
            } catch (e: Exception) {
            }

            return value
        }

        /**
         * A fresh editor each call; its changes take effect only when the caller invokes apply or
         * commit on it.
         */
        fun getEditor(context: Context): SharedPreferences.Editor {
            return getPrefrences(context).edit()
        }

        fun getPrefrences(context: Context): SharedPreferences {
            return context.getSharedPreferences(
                context.getString(R.string.PREFERENCE_NAME),
                Context.MODE_PRIVATE
            )
        }

        /**
         * Reads line by line with readLine, which drops line terminators, so a stream holding a, a
         * newline and b yields ab. The reader uses the platform default charset, and an
         * IOException part way returns whatever was read so far.
         */
        fun getStringFromInputStream(inputStreamResponse: InputStream?): String {
            val inputStreamReader = InputStreamReader(inputStreamResponse)
            val stringBuilder = StringBuilder()
            val bufferedReader = BufferedReader(inputStreamReader)
            var line: String?
            try {
                line = bufferedReader.readLine()
                while (line != null) {
                    stringBuilder.append(line)
                    line = bufferedReader.readLine()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }

            return stringBuilder.toString()
        }


        /**
         * Wraps an article body in a full HTML page whose body text and background take the given
         * CSS colours and whose p and div elements use fontsize as pixels: fontsize 18 gives
         * font-size:18px. Images and iframes are capped at 95% width so they fit the WebView.
         */
        fun getNewsDetailHtml(
            fontcolor: String?, bgColor: String?, fontsize: String?,
            body: String
        ): String {
            println("########## $body")
            return StringBuffer()
                .append("<!DOCTYPE html><html><head><style> ")
                .append("body{color: ").append(fontcolor).append(";").append("background-color: ")
                .append(bgColor).append(";").append(";}").append("iframe { width:95%;}")
                .append(" img {font-size: 0; width: auto !important;max-width: 95%;height: auto;vertical-align: middle;border:0;} p,div{line-height:1.5;font-size:")
                .append(fontsize)
                .append("px; } ")
                .append("</style></head><body>")
                .append(body).append("</body></html>").toString()
        }

        /**
         * Same page as getNewsDetailHtml except that the font-size rule targets p and body instead
         * of p and div, so text placed directly inside body also scales.
         */
        fun getNewsDetailHtmlSlide(
            fontcolor: String?, bgColor: String?,
            fontsize: String?, body: String
        ): String {
            println("########## $body")
            return StringBuffer()
                .append("<!DOCTYPE html><html><head><style> ")
                .append("body{color: ").append(fontcolor).append(";").append("background-color: ")
                .append(bgColor).append(";").append(";}").append("iframe { width:95%;}")
                .append(" img {font-size: 0; width: auto !important;max-width: 95%;height: auto;vertical-align: middle;border:0;} p,body{line-height:1.5;font-size:")
                .append(fontsize)
                .append("px; } ")
                .append("</style></head><body>")
                .append(body).append("</body></html>").toString()
        }

        /**
         * Wraps an article in a page with scripts the host WebView can call and a zero-height div
         * banner1 placeholder for an ad. On load, and from getHieght(), the page passes the
         * banner's top offset to AndroidInterface.showToast, so a JavaScript interface of that
         * name must be attached before loading. adSpaceForMediumRectangle, adSpaceForFB and
         * adSpaceForTaboola open the placeholder to 250, 120 or 100 px.
         */
        fun addDivIntoHtml(
            data: String,
            fontcolor: String,
            bgColor: String,
            fontsize: String
        ): String {
            var data = data

            // The style block disables long-press callouts and text selection, sets paragraph and
            // div text to fontsize pixels with line height 2, and applies the given text and
            // background colours to body.
            data = "<!DOCTYPE html><html><head><script type='text/javascript'>\n" +
                    "window.onload = function (){\n" +
                    "\n" +
                    "AndroidInterface.showToast(document.getElementById('banner1').getBoundingClientRect().top);}\n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "</script><script>\n" +
                    "function adSpaceForMediumRectangle() {\n" +
                    "    document.getElementById(\"banner1\").setAttribute(\"style\",\"height:250px\");\n" +
                    "}\n" +
                    "</script><script>\n" +
                    "function adSpaceForFB() {\n" +
                    "    document.getElementById(\"banner1\").setAttribute(\"style\",\"height:120px\");\n" +
                    "}\n" +
                    "</script><script>\n" +
                    "function adSpaceForTaboola() {\n" +
                    "    document.getElementById(\"banner1\").setAttribute(\"style\",\"height:100px\");\n" +
                    "}\n" +
                    "</script><script>\n" +
                    "function getHieght() {\n" +
                    "AndroidInterface.showToast(document.getElementById('banner1').getBoundingClientRect().top);\n" +
                    "}\n" +
                    "</script><style>" +
                    "* {-webkit-touch-callout: none;-webkit-user-select: none;position: relative;-webkit-font-smoothing: antialiased; -webkit-backface-visibility: hidden;-webkit-transform: translate3d(0, 0, 0);}" +
                    "img,iframe {font-size: 0; width: auto !important;max-width: 100%;height: auto;vertical-align: middle;border:0;} p,div{line-height:2;font-size: " +
                    fontsize + "px;-webkit-font-smoothing: antialiased; -webkit-backface-visibility: hidden;-webkit-transform: translate3d(0, 0, 0);} body{color: " +
                    fontcolor + ";background-color:" + bgColor + ";} " +
                    "</style>" +
                    "</head>" + data + "</html>"


            // The banner placeholder goes after the first "</p>", so the ad sits below the opening
            // paragraph. Without a paragraph it goes before the closing html tag.
            val t = data.indexOf("</p>")
            // The +4 steps past the four characters of </p>: for a body of <p>A</p><p>B</p>, cut
            // falls just after the first </p>, so the placeholder sits between the two paragraphs.
            val cut = if (t >= 0) t + 4 else data.lastIndexOf("</html>")
            val firstData = data.substring(0, cut)
            val secondData = data.substring(cut)
            println("first part........$firstData")
            println("second part..........$secondData")

            data =
                    firstData + "<div id=\'banner1\' style=' box-shadow: 1px 1px 5px #888888;text-align: center; display: block; height:0px;'></div>" + secondData
            println("Total is........$data")

            return data
        }

        /**
         * Parses a UTC timestamp of the form yyyy-MM-ddTHH:mm:ssZ, with the Z as a literal, and
         * formats it as day, short English month name and year in the device time zone, so the
         * printed day can differ from the UTC day near midnight. A string that does not match
         * returns the empty string.
         */
        fun convertDate(date: String?): String {
            var dateStr: String = ""
            // Input
            try {
                val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH)
                sdf.setTimeZone(TimeZone.getTimeZone("GMT"))
                val date1: Date?
                date1 = sdf.parse(date)

                //output
                val sdf2 = SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH)
                sdf2.setTimeZone(TimeZone.getDefault())
                dateStr = sdf2.format(date1)

            } catch (e: ParseException) {
                e.printStackTrace()
            }

            try {
                if (dateStr.contains("India Standard Time")) {
                    dateStr = dateStr.replace("India Standard Time", "IST")
                }
            } catch (e: ParseException) {
                e.printStackTrace()
            }

            return dateStr
        }

        /**
         * Changes the JVM default locale and the context's resource configuration to lang, so
         * later string lookups through these resources use the new language; the API level chooses
         * between LocaleList, setLocale and the older locale field.
         */
        fun setLocaleURLS(context: Context, lang: String?) {
            val myLocale = Locale(lang)
            Locale.setDefault(myLocale)
            val res = context.resources
            val conf = Configuration(res.configuration)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val localeList = LocaleList(myLocale)
                LocaleList.setDefault(localeList)

                Locale.setDefault(myLocale)
                conf.setLocale(myLocale)
                conf.setLocales(localeList)
                res.updateConfiguration(conf, res.displayMetrics)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                conf.setLocale(myLocale)
                res.updateConfiguration(conf, res.displayMetrics)
            } else {
                conf.locale = myLocale
                context.resources.updateConfiguration(conf, null)
            }
        }

        /**
         * trimIndent strips the common leading whitespace of the text block, leaving the title, a
         * blank line, the download prompt and the store URL from resources, rendered through
         * Html.fromHtml so any markup in that string becomes plain text. The caller must start the
         * returned intent.
         */
        fun shareIntentApp(context: Context, title: String): Intent {
            val share = (""
                    + "                    " + title
                    + "\n"
                    + "\n                    To Read More Download #1 Current Affairs App\n"
                    + "\n                    "
                    + Html.fromHtml(context.resources.getString(R.string.googleplay_url))
                    + "\n"
                    + "                    ").trimIndent()
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Current Affairs & G.K. App ")
            shareIntent.putExtra(Intent.EXTRA_TEXT, share)
            return shareIntent
        }

        /**
         * Overload of getLongPref that lets the caller choose the default instead of 0; unlike the
         * two-argument version it does not catch a type mismatch.
         */
        fun getLongPref(context: Context, key: String?, value: Long): Long {
            return getSharedPref(context).getLong(key, value)
        }

        fun getStringPref(context: Context, key: String?): String? {
            return context.getSharedPreferences(
                context.resources.getString(R.string.PREFERENCE_NAME),
                Context.MODE_PRIVATE
            ).getString(key, "")
        }

        /**
         * Throttle check: returns true and stores the current time under key1 only when at least
         * days_10mints milliseconds have passed since the stored time. With no stored value the
         * stored time is 0, so the first call passes. With a 600000 ms interval, a call 300000 ms
         * after the last pass returns false and leaves the stored time unchanged, so the window is
         * measured from the last successful check.
         */
        fun checkTimeStamp(context: Context, days_10mints: Long, key1: String?): Boolean {
            var ispossible = false
            val storedTimestamp = getSharedPref(context).getLong(key1, 0)

            val diff = System.currentTimeMillis() - storedTimestamp
            if (diff >= days_10mints) {
                // commit writes the new timestamp synchronously before the method returns true.
                getSharedPref(context).edit().putLong(
                    key1,
                    System.currentTimeMillis()
                ).commit()
                ispossible = true
            }
            return ispossible
        }

        /**
         * Removes the key entirely, so the getters then return their defaults for it.
         */
        fun removePref(context: Context, key: String?) {
            getPrefrences(context).edit().remove(key).apply()
        }

        /**
         * Overwrites fileName in the app's private files directory with the string's bytes in the
         * platform default charset; an empty string empties the file. Any failure is printed and
         * swallowed, and the stream is closed in finally whether or not the write succeeded.
         */
        fun savejsonfile(mcontext: Context, fileContent: String?, fileName: String?) {
            var outputStream: FileOutputStream? = null
            try {
                outputStream = mcontext.openFileOutput(fileName, Context.MODE_PRIVATE)
                outputStream!!.write(fileContent!!.toByteArray())
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                try {
                    if (outputStream != null) {
                        outputStream.close()
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }
        }

        /**
         * From API 23 returns Settings.Secure.ANDROID_ID; below that it asks TelephonyManager for
         * the device id, which requires the phone-state permission.
         */
        fun getDeviceUniqueID(mcontext: Context): String {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Settings.Secure.getString(
                    mcontext.contentResolver,
                    Settings.Secure.ANDROID_ID
                )
            } else {
                val telephonyManager = mcontext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                telephonyManager.deviceId
            }
        }

        /**
         * Adds an adaptive banner sized by getAdSize to adLayout, hides the layout, and shows it
         * again only from onAdLoaded, so a failed load leaves the layout hidden and only logs the
         * unit id.
         */
        fun showAdsWithSize(
            mContext: Activity, adLayout: LinearLayout,
            adunit: String?,
            screenName: String?,
            lastSeenadheight: Int,
            addheight1: Int
        ) {
            val mAdView = AdView(mContext)
            mAdView.adUnitId = adunit
            mAdView.adSize = getAdSize(mContext)
            mAdView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            adLayout.addView(mAdView)
            val adRequest = AdRequest.Builder().build()
            mAdView.loadAd(adRequest)

            adLayout.visibility = View.GONE
            mAdView.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    adLayout.visibility = View.VISIBLE
                }

                override fun onAdClicked() {
                    // Code to be executed when the user clicks on an ad.
                }

                override fun onAdFailedToLoad(err: Int) {
                    Log.e("ADAD", "adunit you = ${mAdView.adUnitId}")
                }

                override fun onAdImpression() {
                    // Code to be executed when the ad is displayed.
                }

                override fun onAdClosed() {
                    // Code to be executed when when the interstitial ad is closed.
                }

                override fun onAdLeftApplication() {
                    // Code to be executed when the user has left the app.
                }

                override fun onAdOpened() {
                    // Code to be executed when the ad opened an overlay that
                    // covers the screen.
                }
            }

        }

        /**
         * Converts the screen width from pixels to density-independent units for an adaptive
         * banner: 1080 px at density 2.75 gives 392. With a null activity the metrics stay zero, 0
         * divided by 0f is NaN, and toInt turns that into a width of 0.
         */
        fun getAdSize(myActivity: Activity?): AdSize {
            val display: Display?
            if (myActivity != null) {
                val windowManager = myActivity
                    .windowManager
                display = windowManager?.defaultDisplay
            } else {
                display = null
            }
            val outMetrics = DisplayMetrics()
            // getMetrics fills outMetrics in place; when display is null the object keeps its zero
            // fields.
            display?.getMetrics(outMetrics)

            val widthPixels = outMetrics.widthPixels
            val density = outMetrics.density

            val adWidth = (widthPixels / density).toInt()

            // Get adaptive ad size and return for setting on the ad view.
            return AdSize.getCurrentOrientationBannerAdSizeWithWidth(myActivity, adWidth)
        }

        /**
         * The argument is multiplied by 1000 before use, so it is taken as seconds since the
         * epoch; formatting uses the default locale and time zone.
         */
        fun getDate(milliSeconds: Long, dateFormat: String?): String {
            // Create a DateFormatter object for displaying date in specified format.
            val formatter = SimpleDateFormat(dateFormat)

            // Create a calendar object that will convert the date and time value in seconds to date.
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = milliSeconds * 1000
            return formatter.format(calendar.time)
        }


        fun isEmptyString(target: CharSequence?): Boolean {
            return TextUtils.isEmpty(target)
        }

        /**
         * Requires non-empty text that matches the platform's Patterns.EMAIL_ADDRESS expression;
         * null and empty input both return false.
         */
        fun isValidEmail(target: CharSequence?): Boolean {
            return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches()
        }

        fun showMessageInSnackbar(view: View?, msg: String?) {
            val snackbar = Snackbar.make(view!!, msg!!, Snackbar.LENGTH_LONG)
            snackbar.show()
        }

        /**
         * Builds the article page from the assets template artical_detail.html: it swaps the
         * template's fixed white body colours for night- or day-mode colours, removes the Please
         * Wait text, substitutes desc for the $param2 token, wraps the result in a page that loads
         * the bundled font, and loads it into detailView. It returns null when desc is null or any
         * step throws, including a missing asset.
         */
        fun showTextWithAd(
            context: Context?,
            fontSize: Int, desc: String?,
            detailView: NewsWebView?
        ): NewsWebView? {
            var htmlStrWithAd = desc
            if (htmlStrWithAd == null)
                return null

            // Night mode comes from the Constants.NIGHT_MODE preference; a null context leaves it
            // null and the light colours apply.
            val isNightMode: Boolean? =
                if (context == null) null else getBooleanValueFromPrefs(
                    context, Constants.NIGHT_MODE
                )

            val bodyBackgroundColor = if (isNightMode != null && isNightMode) {
                "#212121"
            } else {
                "#F5F5F5"
            }

            val htmlTextColor = if (isNightMode != null && isNightMode) {
                "#FFFFFF"
            } else {
                "#000000"
            }
            val doc = Jsoup.parse(htmlStrWithAd)
            val paras = doc.select("p")
            var splitFirstPart = ""
            var splitSecondPart = ""

            if (paras.size > 5) {
                for (i in 0..(paras.size - 1)) {
                    if (i <= (5 - 1)) {
                        splitFirstPart = splitFirstPart + paras[i]

                    } else {
                        splitSecondPart = splitSecondPart + paras[i]
                    }
                }
            }

            try {
                // The buffer is sized by available() and filled by one read call, and the bytes
                // are then decoded in the platform default charset.
                val input = context?.getAssets()?.open("artical_detail.html")
                val size = input?.available()
                val buffer = size?.let { ByteArray(it) }
                input?.read(buffer)
                input?.close()

                // byte buffer into a string
                var mainText = buffer?.let { String(it) }

                // This exact-text replace only changes anything when the template contains the
                // default h2 and body style text verbatim; otherwise the template's own colours
                // remain.
                mainText = mainText!!.replace(
                    "<style> h2{font-size: 18px; text-align: left;} " +
                            "body{color: #000000 ;background-color: #FFFFFF;", "<style> h2{font-size: 18px; text-align: left;} " +
                            "body{color: " + htmlTextColor + " ;background-color: " + bodyBackgroundColor + ";"
                )
                mainText = mainText.replace("Please Wait....", "")
                mainText = mainText.replace("\$param2", htmlStrWithAd)

                // htmlStrWithAd is reused to hold the inline-styled ad container markup, which is
                // then replaced by the same div without its fixed 300px by 250px size.
                htmlStrWithAd = " <div id='div-gpt-ad-1565356744550-0'  style=\" width:300px; height: 250px;\">"
                mainText = mainText.replace(htmlStrWithAd, " <div id='div-gpt-ad-1565356744550-0' >")
                val articleDescription = "<html><head><style type=\"text/css\">@font-face {font-family: MyFont;" +
                        "src: url(\"file:///android_asset/fonts/poppins_regular.ttf\")}" +
                        "body {font-family: MyFont;font-size: medium;text-align: justify;}" +
                        "</style></head><body>" + mainText + "</body></html>"

                // The asset-folder base URL lets relative references in the page resolve against
                // bundled assets.
                detailView?.loadDataWithBaseURL(
                    "file:///android_asset/" +
                            "artical_detail.html", articleDescription, "text/html", "UTF-8", null
                )

                // Zoom resets to 100 before adjusting, so repeated calls do not accumulate: size
                // 16 gives 75, 18 gives 88, 24 gives 105 and any other size keeps 100.
                detailView?.settings?.textZoom = 100
                when (fontSize) {

                    16 -> detailView?.settings?.let { it.textZoom = it.textZoom - 25 }
                    18 -> detailView?.settings?.let { it.textZoom = it.textZoom - 12 }
                    24 -> detailView?.settings?.let { it.textZoom = it.textZoom + 5 }
                }
                return detailView
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }

        /**
         * Sends one screen view carrying custom dimensions 1, 2, 8 and 9 from the category
         * arguments, 5 for the language and 6 for the type, then reports the same page to
         * sendInsightDatatoPiano. Nothing is sent when screenName is null. The language dimension
         * is English only when the preferred_language int is 1.
         */
        fun sendCustomDimensiontoGA(
            mContext: Context, screenName: String?, strCategory: String,
            strSubCategory: String, secndSubCategory: String, thirdSubCategory: String, strType: String,
            pageurl1: String
        ) {
            val mCustomDimen = HashMap<Int, String>() // dimen_index, dimen_value
            mCustomDimen[1] = strCategory
            mCustomDimen[2] = strSubCategory
            mCustomDimen[8] = secndSubCategory
            mCustomDimen[9] = thirdSubCategory

            val selectedLang = getIntValueFromPrefs(mContext, "preferred_language")
            if (selectedLang == 1) {
                mCustomDimen[5] = "English"
            } else {
                mCustomDimen[5] = "Hindi"
            }
            mCustomDimen[6] = strType

            if (screenName != null) {
                if (mCustomDimen.size > 0) {
                    log("..... label = $strCategory" + "_" + strSubCategory + "_" + strType)


                    // The cast requires the application class to be caapplication; otherwise it
                    // throws ClassCastException, which is not caught here.
                    val mTracker = (mContext.applicationContext as caapplication).defaultTracker

                    mTracker?.setScreenName(screenName)
                    //send screen view
                    val cusTracker = HitBuilders.ScreenViewBuilder()

                    //Custom Tracker to set Custom Dimensions
                    val mCustIterator = mCustomDimen.entries.iterator()

                    // Removal goes through the iterator because removing from the map directly
                    // while iterating would throw ConcurrentModificationException; a dimension the
                    // builder rejects is printed and skipped.
                    while (mCustIterator.hasNext()) {
                        val dimenVal = mCustIterator.next()
                        try {
                            cusTracker.setCustomDimension(dimenVal.key, dimenVal.value)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        //remove pair from iterator
                        mCustIterator.remove()
                    }

                    mTracker?.send(cusTracker.build())

                    //Piano onsite tracking

                    try {

                        // An empty URL or the literal text pageurl, in any letter case, is
                        // replaced by the site's default Hindi URL before tracking.
                        var tempURl = pageurl1
                        if (pageurl1.length == 0 || pageurl1.equals("pageurl", ignoreCase = true)) {
                            tempURl = "https://www.newsportal.example/hindi"
                        }

                        // Site id, referrer and content id come from the home JSON held by
                        // caapplication; when that is missing they are null, and a null site id
                        // makes sendInsightDatatoPiano drop the event.
                        val appInstance = caapplication.getInstance()
                        val mHomeJsonFile = appInstance?.mHomeJsonFile
                        val site_id = mHomeJsonFile?.items?.site_id
                        val referrerUrl = mHomeJsonFile?.items?.referrerUrl
                        val content_id = mHomeJsonFile?.items?.contentId_piano
                        sendInsightDatatoPiano(site_id, tempURl, referrerUrl, content_id)
                    } catch (e: Exception) {
                        println(e)
                    }
                }
            }

        }

        /**
         * Builds a page-view event for siteId with the page URL, referrer, optional content id and
         * a Device_Model_Name parameter, then pushes it through the AltetraSdk singleton. A null
         * siteId throws at the builder and the outer catch prints it, so no event is sent.
         */
        fun sendInsightDatatoPiano(
            siteId: String?,
            page_url: String?, referrer_url: String?, content_id: String?
        ) {
            // Registers a callback that logs how many event statuses each dispatch reported; it is
            // set again on every call.
            AltetraSdk.getInstance()
                .setDispatchEventsCallback(object : AltetraSdk.DispatchEventsCallback {
                    override fun onDispatch(statuses: List<EventStatus>) {
                        log("Piano events dispatched: ${statuses.size}")
                    }
                })
            try {
                val builder = PageViewEvent.Builder(siteId!!)
                builder.location(page_url)
                builder.referrer(referrer_url)
                // The content id is attached only when it is neither null nor empty.
                if (content_id != null && content_id != "") {
                    builder.contentId(content_id)
                }
                try {
                    val plist = ArrayList<CustomParameter>()
                    // The model string joins manufacturer and model with a space after turning
                    // underscores into spaces, so Foo_Inc and X_1 give Foo Inc X 1.
                    plist.add(
                        CustomParameter(
                            "Device_Model_Name",
                            Build.MANUFACTURER.replace(
                                "_",
                                " "
                            ) + " " + Build.MODEL.replace("_", " ")
                        )
                    )
                    builder.addCustomParameters(plist)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }


                AltetraSdk.getInstance().pushEvents(builder.build() as Event,builder.build() as Event)

            } catch (e: Exception) {
                println(e)
            }
        }

        /**
         * Sets the shared Constants.LANG_VALUE from Constants.LANG as a side effect, 1 meaning
         * english and anything else hindi, then sends a screen view labelled
         * label_language:contentType; Home, english and video give Home_english:video.
         */
        fun sendScreenNameToGAWithContentType(
            mContext: Activity, label: String,
            contentType: String
        ) {
            var label = label

            if (Constants.LANG == 1) {
                Constants.LANG_VALUE = "english"
            } else {
                Constants.LANG_VALUE = "hindi"
            }
            label = "$label" + "_" + Constants.LANG_VALUE + ":" + contentType
            log("..... label = $label")

            val mTracker = (mContext.application as caapplication).defaultTracker
            mTracker?.setScreenName(label)
            //send screen view
            val cusTracker = HitBuilders.ScreenViewBuilder()
            mTracker?.send(cusTracker.build())


        }

        /**
         * Same language side effect; with sendLocale false the label is sent unchanged, with true
         * Home becomes Home_english or Home_hindi.
         */
        fun sendScreenNameToGA(mContext: Activity, label: String, sendLocale: Boolean) {
            var label = label
            if (Constants.LANG == 1) {
                Constants.LANG_VALUE = "english"
            } else {
                Constants.LANG_VALUE = "hindi"
            }
            if (sendLocale)
                label = "$label" + "_" + Constants.LANG_VALUE

            log("..... label = $label")

            val mTracker = (mContext.application as caapplication).defaultTracker
            mTracker?.setScreenName(label)
            //send screen view
            val cusTracker = HitBuilders.ScreenViewBuilder()
            mTracker?.send(cusTracker.build())

        }

        /**
         * Sends an event hit with the given category and action; the label gets the same language
         * and content-type suffix as in sendScreenNameToGAWithContentType.
         */
        fun sendEventNameToGA(
            mContext: Activity, category: String, event: String,
            label: String, contentType:String
        ) {
            var label = label
            if (Constants.LANG == 1) {
                Constants.LANG_VALUE = "english"
            } else {
                Constants.LANG_VALUE = "hindi"
            }


            label = label+"_"+Constants.LANG_VALUE+":"+contentType
            log("..... category = $category event = $event label = $label")

            val mTracker = (mContext.application as caapplication).defaultTracker

            mTracker?.send(
                HitBuilders.EventBuilder().setCategory(category).setAction(event)
                    .setLabel(label).build()
            )
        }

        /**
         * Sends one event carrying labels 0, 1 and 2 as custom dimensions 1, 2 and 6, and only
         * when exactly three labels are given; any other count sends nothing.
         */
        fun sendCustomNametoGAForGDPR(activity: Activity, labels: Array<String>) {
            val mTracker = (activity.application as caapplication).defaultTracker
            activity.application

            if (labels.size == 3) {
                mTracker?.send(
                    HitBuilders.EventBuilder()
                        .setCustomDimension(1, labels[0])
                        .setCustomDimension(2, labels[1])
                        .setCustomDimension(6, labels[2]).build()
                )
                System.out.println(
                    "GA is...event: Category: " + labels[0] +
                            " st: " + labels[1] + " deviceid: " + labels[2]
                )
            }
        }

        /**
         * Shows a dialog that back or outside taps cannot dismiss, so the user must pick a button:
         * the positive one calls showRewardAds on the quiz activity and the negative one ends the
         * quiz through startResulActivity with WRONG_ANSWER. A null button text leaves that button
         * out.
         */
        fun showQuizRewardDialog(
            context: QuizContestActivity,
            title: String?,
            msg: String?,
            okBtnText: String?,
            cancelBtnText: String?
        ) {
            try {
                val builder = AlertDialog.Builder(context)
                msg?.let { builder.setMessage(it) }
                title?.let { builder.setTitle(it) }
                okBtnText?.let {
                    builder.setPositiveButton(
                        it, DialogInterface.OnClickListener { dialog, i ->
                            context.showRewardAds()
                            dialog.dismiss()
                        })
                }
                cancelBtnText?.let {
                    builder.setNegativeButton(
                        it,
                        DialogInterface.OnClickListener { dialog, i ->
                            context.startResulActivity(QuizEndState.WRONG_ANSWER, false)
                            dialog.dismiss()
                        })
                }

                builder.setCancelable(false)
                val alert11 = builder.create()

                alert11.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * On YES runs callforlogout, shows the logout toast and navigates back; the toast and back
         * navigation happen at once, before the asynchronous parts of the logout have finished.
         */
        fun logoutDialog(context: AppCompatActivity, mGoogleSignInClient: GoogleSignInClient?) {
            val builder1 = AlertDialog.Builder(context)
            builder1.setMessage("Do you want to Logout ?").setCancelable(false).setPositiveButton("YES",
                { dialog, id ->
                    callforlogout(context, mGoogleSignInClient)
                    dialog.cancel()
                    Toast.makeText(
                        context,
                        context.resources.getString(R.string.logout_success), Toast.LENGTH_SHORT
                    ).show()
                    context.onBackPressed()
                }).setNegativeButton("No", { dialog, id ->
                //  Action for 'NO' Button
                dialog.cancel()
            })
            val alert = builder1.create()
            alert.show()
        }

        /**
         * Signs out of Firebase, sends a Graph API DELETE on the user's permissions and logs out
         * of LoginManager when that request completes, signs out of Google when a client is given,
         * then blanks the login, ad-free, contest user, name and purchased-quiz preferences and
         * resets the bookmark flag. Any exception is swallowed, so once one step throws the
         * remaining steps are skipped silently.
         */
        fun callforlogout(context: Context, mGoogleSignInClient: GoogleSignInClient?) {
            try {
                FirebaseAuth.getInstance().signOut()
                GraphRequest(
                    AccessToken.getCurrentAccessToken(),
                    "/me/permissions/",
                    null,
                    HttpMethod.DELETE,
                    GraphRequest.Callback { p0 -> LoginManager.getInstance().logOut() }
                ).executeAsync()

                // Google sign-out is started but its completion is not awaited; the attached
                // listener is empty.
                if (mGoogleSignInClient != null) {
                    val task = mGoogleSignInClient.signOut()
                    task?.addOnCompleteListener {
                    }
                }

                saveStringValueInPrefs(
                    context, Constants.LOGIN_USER_DATA, ""
                )
                saveStringValueInPrefs(
                    context, "adfree", ""
                )
                saveStringValueInPrefs(
                    context, Constants.CONTEST_USERID, ""
                )
                saveStringValueInPrefs(
                    context, Constants.NAME, ""
                )

                saveStringValueInPrefs(
                    context, Constants.PURCHASEDQUIZID, ""
                )

                setBooleanValueinPrefs(
                    context, Constants.IS_OLD_BOOKMARKADDED, false
                )
                // Database and file cleanup runs on a new background thread, so this method
                // returns before the news, quiz item and quiz list tables and the two bookmark
                // files are emptied; writing an empty string through savejsonfile truncates each
                // file.
                Thread {
                    val mAppDB = AppDatabase.getInstance(context)
                    mAppDB.getNewsListDocDao().deleteAll()
                    mAppDB.getQuizItemDocDao().deleteAll()
                    mAppDB.getQuizListItemDao().deleteAll()
                    savejsonfile(context, "", "cahindibookmarks.txt")
                    savejsonfile(context, "", "cahindiquizbookmarks.txt")
                    mAppDB.cleanUp()
                }.start()
            } catch (e: Exception) {

            }


        }

        /**
         * Offers to open LoginActivity; unlike showQuizRewardDialog this dialog is cancelable, and
         * exceptions inside either button handler are swallowed.
         */
        fun showAlertDialogToOpenLogin(
            context: Context,
            title: String?,
            msg: String?,
            okBtnText: String?,
            cancelBtnText: String?
        ) {
            try {
                val builder = AlertDialog.Builder(context)
                msg?.let { builder.setMessage(it) }
                title?.let { builder.setTitle(it) }
                okBtnText?.let {
                    builder.setPositiveButton(
                        it, DialogInterface.OnClickListener { dialog, i ->
                            try {
                                context.startActivity(Intent(context, LoginActivity::class.java))
                                dialog.dismiss()
                            } catch (e: Exception) {
                            }
                        })
                }
                cancelBtnText?.let {
                    builder.setNegativeButton(
                        it, DialogInterface.OnClickListener { dialog, i ->
                            try {
                                dialog.dismiss()
                            } catch (e: Exception) {
                            }
                        })
                }
                builder.setCancelable(true)
                val alert11 = builder.create()
                alert11.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Builds a long Firebase Dynamic Link for the article, shortens it, and on success opens a
         * share chooser with the title, short link and store URL. A null bean, an empty title or
         * any exception while building shows the someerror toast instead.
         */
        fun buildDeepLink(mContext: Context, deepLink: String, bean: Doc?) {

            try {
                // A bean with a null or empty TITLE fails this check and goes straight to the
                // error toast.
                if (bean != null && !bean.TITLE.isNullOrEmpty()) {

                    // Link priority is URL_TITLE, then SHARE_URL, then the share_url left on the
                    // DetailPageList singleton; that last value is cleared as it is read, so it
                    // serves a single share.
                    var sharingLink =
                        if (!bean.URL_TITLE.isNullOrEmpty()) bean.URL_TITLE!! else {
                            if (!bean.SHARE_URL.isNullOrEmpty())
                                bean.SHARE_URL!!
                            else {
                                val shareUrl = DetailPageList.getInstance().share_url
                                DetailPageList.getInstance().share_url = ""
                                shareUrl
                            }
                        }

                    // The Android parameters name this app's package with minimum version code 75,
                    // so an older install is sent to the store to update; the social tags use the
                    // article title as the description.
                    val dynamicLink = FirebaseDynamicLinks.getInstance().createDynamicLink()
                        .setLink(Uri.parse(sharingLink))
                        .setDomainUriPrefix(deepLink)
                        .setAndroidParameters(
                            DynamicLink.AndroidParameters.Builder("com.landevia.zalrira.android.activity.hindi")
                                .setMinimumVersion(75)
                                .build()
                        )
                        .setSocialMetaTagParameters(
                            DynamicLink.SocialMetaTagParameters.Builder()
                                .setTitle("Current Affair Hindi").setDescription(bean.TITLE!!)
                                .build()
                        ).setIosParameters(
                            DynamicLink.IosParameters.Builder("IOS_BUNDLE_ID")
                                .setAppStoreId("APP_STORE_ID")
                                .setMinimumVersion("5.2").build()
                        )


                    val dynamicLinkUri = dynamicLink.buildDynamicLink()


                    // Shortening is a second request on the long link's URI with the SHORT suffix;
                    // the result arrives on a Task, so the chooser opens after this method has
                    // returned.
                    FirebaseDynamicLinks.getInstance()
                        .createDynamicLink()
                        .setLongLink(dynamicLinkUri.uri)
                        .buildShortDynamicLink(ShortDynamicLink.Suffix.SHORT)
                        .addOnFailureListener {
                            Log.d("FAIL", "fail" + it.message)
                        }
                        .addOnCompleteListener { task ->
                            try {
                                // Only a successful task reaches the chooser; a failed one
                                // produces neither chooser nor toast, only the log from the
                                // failure listener.
                                if (task.isSuccessful) {
                                    val uri = task.result!!.shortLink
                                    val sendIntent = Intent()
                                    sendIntent.action = Intent.ACTION_SEND
                                    sendIntent.putExtra(
                                        Intent.EXTRA_TEXT,
                                        "${bean.TITLE}\n$uri\n \n Via  Current Affairs & G.K. App.\n\n" + "Click to download   \n${Constants.APP_GOOGLE_PLAY_URL}"
                                    )
                                    sendIntent.type = "text/plain"
                                    mContext.startActivity(
                                        Intent.createChooser(
                                            sendIntent,
                                            "Share mContext Article"
                                        )
                                    )

                                }
                            } catch (e: Exception) {
                                Toast.makeText(
                                    mContext,
                                    mContext.resources.getString(R.string.someerror),
                                    Toast.LENGTH_SHORT
                                ).show()

                            }
                        }

                } else
                    Toast.makeText(
                        mContext, mContext.resources.getString(R.string.someerror),
                        Toast.LENGTH_SHORT
                    ).show()

            } catch (e: Exception) {
                Toast.makeText(
                    mContext, mContext.resources.getString(R.string.someerror),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }


        /**
         * Same flow as the Doc overload, for TrendingDoc: the link is url_title or an empty
         * string, no iOS parameters are set, and there is no share_url fallback.
         */
        fun buildDeepLink(mContext: Context, deepLink: String, bean: TrendingDoc?) {

            try {
                if (bean != null && !bean.title.isNullOrEmpty()) {

                    val dynamicLink = FirebaseDynamicLinks.getInstance().createDynamicLink()
                        .setDomainUriPrefix(deepLink)
                        .setAndroidParameters(
                            DynamicLink.AndroidParameters.Builder("com.landevia.zalrira.android.activity.hindi")
                                .setMinimumVersion(75)
                                .build()
                        )
                        .setSocialMetaTagParameters(
                            DynamicLink.SocialMetaTagParameters.Builder()
                                .setTitle("Current Affair Hindi").setDescription(bean.title!!)
                                .build()
                        ).setLink(Uri.parse(if (TextUtils.isEmpty(bean.url_title)) "" else bean.url_title))


                    val dynamicLinkUri = dynamicLink.buildDynamicLink()


                    FirebaseDynamicLinks.getInstance()
                        .createDynamicLink()
                        .setLongLink(dynamicLinkUri.uri)
                        .buildShortDynamicLink(ShortDynamicLink.Suffix.SHORT)
                        .addOnFailureListener {
                            Log.d("FAIL", "fail" + it.message)
                        }
                        .addOnCompleteListener { task ->
                            try {
                                if (task.isSuccessful) {
                                    val uri = task.result!!.shortLink
                                    val sendIntent = Intent()
                                    sendIntent.action = Intent.ACTION_SEND
                                    sendIntent.putExtra(
                                        Intent.EXTRA_TEXT,
                                        "${bean.title}\n$uri\n \n Via  Current Affairs & G.K. App.\n\n" + "Click to download   \n${Constants.APP_GOOGLE_PLAY_URL}"
                                    )
                                    sendIntent.type = "text/plain"
                                    mContext.startActivity(
                                        Intent.createChooser(
                                            sendIntent,
                                            "Share mContext Article"
                                        )
                                    )

                                }
                            } catch (e: Exception) {
                                Toast.makeText(
                                    mContext,
                                    mContext.resources.getString(R.string.someerror),
                                    Toast.LENGTH_SHORT
                                ).show()

                            }
                        }

                } else
                    Toast.makeText(
                        mContext, mContext.resources.getString(R.string.someerror),
                        Toast.LENGTH_SHORT
                    ).show()

            } catch (e: Exception) {
                Toast.makeText(
                    mContext, mContext.resources.getString(R.string.someerror),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }







        /**
         * Registers the logged-in user as a contact by POSTing data= followed by a JSON
         * NetcoreAddContactRequest; it does nothing when no login is stored. Missing name, email
         * or mobile become empty strings, and age and city are fixed at 0 and empty.
         */
        fun addContacts(activity: Activity) {
            val JSON = "application/json; charset=utf-8".toMediaTypeOrNull()
            val strLogin = getStringValuefromPrefs(
                activity, Constants.LOGIN_USER_DATA
            )
            if (!strLogin.isNullOrEmpty()) {
                // Gson fills Login from the stored JSON; a malformed string throws
                // JsonSyntaxException, which is not caught here.
                val login = Gson().fromJson<Login>(strLogin, Login::class.java)
                val body = NetcoreAddContactRequest()
                body.setNAME(if (!TextUtils.isEmpty(login.userName)) login.userName else "")
                body.setAGE(0)
                body.setEMAIL(if (!TextUtils.isEmpty(login.getmEmail())) login.getmEmail() else "")
                body.setMOBILE(if (!TextUtils.isEmpty(login.mobile)) login.mobile else "")
                body.setCITY("")
                // The JSON is sent as the value of a form field named data rather than as the
                // whole body.
                val data = "data=" + Gson().toJson(body)
                val requestBody = data.toRequestBody(JSON)
                val client = OkHttpClient()
                val request = Request.Builder()
                    .url(
                        Constants.NetCoreBaseUrl +
                                "activity=add&apikey=NETCORE_API_KEY&type=contact&listid=2"
                    )
                    .addHeader("Content-Type", "application/x-www-form-urlencoded")
                    .post(requestBody)
                    .build()

                // enqueue runs the call on OkHttp's thread pool and returns at once; the response
                // is only logged, and closing it releases the connection.
                client.newCall(request).enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        e.printStackTrace()
                    }

                    override fun onResponse(call: Call, response: Response) {
                        log("Netcore add contact response code = ${response.code}")
                        response.close()
                    }
                })

            }

        }

        /**
         * Returns the signed-in Firebase user's uid; when nobody is signed in it also clears the
         * IS_LOGGED_IN flag and returns the empty string.
         */
        fun getFirebaseUser(context: Context): String {
            val currentUser = FirebaseAuth.getInstance().currentUser
            return if (currentUser != null) currentUser.uid else {
                setBooleanValueinPrefs(
                    context,
                    Constants.IS_LOGGED_IN, false
                )
                ""
            }
        }

        /**
         * Opens the system chooser with a fixed promotional text that ends in the store URL.
         */
        fun shareApp(context: Context) {
            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            sendIntent.putExtra(
                Intent.EXTRA_TEXT,
                "Get All in one exam guide with latest News, GK & Quizzes at one place\nDownload Current Affairs app & prepare for All Govt. Exams\n\n ${Constants.APP_GOOGLE_PLAY_URL}"
            )
            sendIntent.type = "text/plain"
            context.startActivity(Intent.createChooser(sendIntent, "Share the App"))
        }

        /**
         * Net effect is to store the current time under LAST_TIME_UPDATE_DATA with a synchronous
         * commit; any exception is logged and swallowed.
         */
        fun clearCache(context: Context) {
            getLongValueFromPrefs(
                context, Constants.LAST_TIME_UPDATE_DATA
            )
            try {
                setLongValueinPrefs(
                    context,
                    Constants.LAST_TIME_UPDATE_DATA, System.currentTimeMillis()
                )
            } catch (e: SQLiteDatabaseLockedException) {
                log("SQLException cache cleared$e")
                e.printStackTrace()
            } catch (e: Exception) {
                log("Exception cache cleared$e")
                e.printStackTrace()
            }

        }

        /**
         * Home configuration cached for getAdBucketingAdCode, which reassigns it on every call,
         * and read by updateAmsJsonFile, which therefore sees whatever the last ad-code lookup
         * loaded.
         */
        private var mHomeJSON: RootJsonCategory? = null

        /**
         * Loads a BANNER-size ad into adLayout unless a guard fails: null context, no connection,
         * null layout, a null, empty or N/A unit, or an ad-free status equal to
         * AD_FREE_STATUS_EXISTING. The layout stays hidden until onAdLoaded, and loads and clicks
         * are reported as screen names.
         */
        fun showStickyAds(
            mContext: Context?,
            adLayout: LinearLayout?, adunit: String?, category:String
            , str_tabname: String){

            if (mContext != null) {

                if (!isConnected(mContext)) {
                    return
                }

                if (adLayout == null) return

                if (adunit!=null && adunit.isNotEmpty()
                    && adunit != "N/A" &&
                    getStringValuefromPrefs(mContext, "adfree")
                    != Constants.AD_FREE_STATUS_EXISTING) { //ad free is not in existance

                    val mAdView = PublisherAdView(mContext)
                    // The unit id passes through getAdBucketingAdCode, which may put the category
                    // into a placeholder in the id.
                    mAdView.adUnitId = getAdBucketingAdCode(mContext, adunit, category)
                    log("adunitLinearLayout = $adunit")
                    mAdView.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    mAdView.setAdSizes(AdSize.BANNER)
                    try {
                        // Clearing the layout first keeps a single ad in it when this is called
                        // again for the same layout.
                        adLayout.removeAllViews()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    adLayout.addView(mAdView)
                    // Every request carries appversion targeting with the hard-coded version name,
                    // whatever build is installed.
                    mAdView.loadAd(
                        PublisherAdRequest.Builder()
                            .addCustomTargeting("appversion", "3.05")
                            .build()
                    )
                    adLayout.visibility = View.GONE
                    mAdView.adListener = object : AdListener() {
                        override fun onAdLoaded() {
                            adLayout.visibility = View.VISIBLE

                            // With a tab name the label becomes tab_Sticky Loaded, and
                            // sendScreenNameToGA adds the language, giving Home_Sticky
                            // Loaded_english; without one it is Sticky_Loaded_english. The
                            // Activity cast fails for a non-Activity context, and that failure is
                            // swallowed.
                            if (!str_tabname.isEmpty()) {

                                try {
                                    sendScreenNameToGA(
                                        mContext as Activity,
                                        str_tabname + "_" + "Sticky Loaded",
                                        true
                                    )
                                } catch (e: Exception) {
                                }

                            } else {

                                try {
                                    sendScreenNameToGA(
                                        mContext as Activity,
                                        "Sticky" + "_" + "Loaded",
                                        true
                                    )
                                } catch (e: Exception) {

                                }
                            }


                        }

                        override fun onAdClicked() {
                            // Code to be executed when the user clicks on an ad.

                            if (!str_tabname.isEmpty()) {
                                // Clicks are labelled the same way with Clicked in place of
                                // Loaded, again with the language suffix.
                                try {

                                    sendScreenNameToGA(
                                        mContext as Activity,
                                        str_tabname + "_" + "Sticky Clicked",
                                        true
                                    )
                                } catch (e: Exception) {

                                }

                            } else {

                                try {
                                    sendScreenNameToGA(
                                        mContext as Activity,
                                        "Sticky" + "_" + "Clicked",
                                        true
                                    )
                                } catch (e: Exception) {

                                }
                            }

                        }

                        // A failed load leaves the layout hidden, as it was set before loading.
                        override fun onAdFailedToLoad(err: Int) {
                            try {
                            } catch (e: Exception) {
                            }
                        }

                        override fun onAdImpression() {
                            // Code to be executed when the ad is displayed.
                        }

                        override fun onAdClosed() {
                            // Code to be executed when when the interstitial ad is closed.
                        }

                        override fun onAdLeftApplication() {
                            // Code to be executed when the user has left the app.
                        }

                        override fun onAdOpened() {
                            // Code to be executed when the ad opened an overlay that
                            // covers the screen.
                        }
                    }
                }

            }
        }

        /**
         * Loads a medium-rectangle ad into adLayout after the same guards as showStickyAds, except
         * that adLayout cannot be null. The layouts are not hidden beforehand: a load shows
         * adLayout and the optional adBGLayout, and a failure hides both.
         */
        fun showAds300x250(
            mContext: Context?,
            adLayout: LinearLayout,
            adunit: String?,
            adBGLayout: LinearLayout?, category: String
        ) {

            if (mContext != null) {
                if (!isConnected(mContext)) {
                    return
                }

                if (adunit!=null && adunit.isNotEmpty()
                    && adunit != "N/A" &&
                    getStringValuefromPrefs(mContext, "adfree")
                    != Constants.AD_FREE_STATUS_EXISTING) {        //ad free is not in existance
                    val adView = PublisherAdView(mContext)
                    adView.adUnitId = getAdBucketingAdCode(mContext, adunit, category)
                    adView.apply {
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        setAdSizes(AdSize.MEDIUM_RECTANGLE)
                        // Clearing before adding keeps one ad in adLayout across repeated calls.
                        adLayout.removeAllViews()
                        adLayout.addView(this)
                        loadAd(
                            PublisherAdRequest.Builder()
                                .addCustomTargeting(
                                    "appversion",
                                    "3.05"
                                )
                                .build()
                        )
                    }
                    adView.adListener = object : AdListener() {
                        override fun onAdLoaded() {
                            adLayout.visibility = View.VISIBLE
                            adBGLayout?.visibility = View.VISIBLE
                        }

                        override fun onAdFailedToLoad(err: Int) {
                            adLayout.visibility = View.GONE
                            adBGLayout?.visibility = View.GONE
                        }
                    }
                }
            }
        }

        /**
         * Builds a medium-rectangle ad without attaching it to any view and hands it to
         * adLoadCallBack once loaded, so the caller must place it; failures pass the error code to
         * adFailedToLoadCallBack. The request also targets screen with screenName. When a guard
         * fails, or building throws, neither callback is called.
         */
        fun showAds300x250withCallBack(
            mContext: Context?,
            adunit: String?,
            adLoadCallBack: AdLoadCallBack,
            adFailedToLoadCallBack: AdFailedToLoadCallBack, screenName: String, category: String
        ) {
            if (mContext != null) {
                if (!isConnected(mContext)) {
                    return
                }
                if (adunit!=null && adunit.isNotEmpty()
                    && adunit != "N/A" &&
                    getStringValuefromPrefs(mContext, "adfree")
                    != Constants.AD_FREE_STATUS_EXISTING) {        //ad free is not in existance
                    try {
                        val adView = PublisherAdView(mContext)
                        adView.adUnitId = getAdBucketingAdCode(mContext, adunit, category)
                        adView.apply {
                            layoutParams = ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                            setAdSizes(AdSize.MEDIUM_RECTANGLE)
                            loadAd(
                                PublisherAdRequest.Builder()
                                    .addCustomTargeting(
                                        "appversion",
                                        "3.05"
                                    )
                                    .addCustomTargeting(
                                        "screen",
                                        screenName
                                    )
                                    .build()
                            )
                        }
                        adView.adListener = object : AdListener() {
                            override fun onAdLoaded() {
                                adLoadCallBack.adsLoaded(adView, true)
                            }

                            override fun onAdFailedToLoad(err: Int) {
                                adFailedToLoadCallBack.adFailedToLoadCallBack(err)
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        }

        /**
         * Fills the category into an ad unit id. If the config's special_character occurs in
         * adCode, it is replaced with the category trimmed and with spaces turned into
         * underscores: with special_character {c}, adCode a/{c}/top and category " Current Affairs
         * ", the result is a/Current_Affairs/top. Without a config, placeholder or category,
         * adCode is returned unchanged.
         */
        fun getAdBucketingAdCode(context: Context?, adCode: String, category: String?): String {
            if (context != null) {
                mHomeJSON =
                    caapplication.getAppInstance().mHomeJsonFile
                // The cached file homejsonnew_ver1.txt is read only when the application
                // instance's config has no items.
                if (mHomeJSON?.items == null) {
                    val exists = ApplicationUtil.fileExists(
                        context,
                        "homejsonnew_ver1.txt"
                    )
                    if (exists) {
                        val jString = ApplicationUtil.readFile(
                            context, "homejsonnew_ver1.txt"
                        )
                        if (!jString.isNullOrEmpty()) {
                            val gson = Gson()
                            mHomeJSON = gson.fromJson<RootJsonCategory>(
                                jString, RootJsonCategory::class.java
                            )
                        }
                    }
                }

                // An absent config or an empty special_character skips the substitution and the
                // unit id is returned as given.
                if (!mHomeJSON?.items?.special_character.isNullOrEmpty()) {
                    //check if the placeholder exists in adcode
                    if ((adCode.contains(mHomeJSON?.items?.special_character!!))) {
                        val placeholder = mHomeJSON?.items?.special_character

                        if (category != null && "" != category) {
                            val spaceTrimmedCategory = category.trim { it <= ' ' }.replace(" ", "_")

                            val newAdCode = adCode.replace(placeholder!!, spaceTrimmedCategory)
                            Log.e("AdBucket", "Ad Code - $adCode Now -$newAdCode")
                            return newAdCode
                        } else {
                            Log.e("AdBucket", "Category is empty or null$adCode")
                            return adCode
                        }
                    }

                }
                Log.e("AdBucket", "Ad Code - $adCode Now - category $category")
            }
            return adCode
        }

        /**
         * The one progress dialog shown by setProgressDialog and the builder that made it; both
         * are shared by all callers, so a hide call closes whichever dialog was last shown.
         */
        private var dialog: AlertDialog? = null
        private var builder: AlertDialog.Builder? = null

        /**
         * Shows or hides a single global progress dialog. Any dialog already showing is dismissed
         * first; with is_show false the call ends there, and when nothing was showing it does
         * nothing. With is_show true a new non-cancelable dialog is built, so showing twice
         * replaces the first dialog instead of stacking a second.
         */
        fun setProgressDialog(mContext: Context?, is_show: Boolean, strmesg: String) {

            if (dialog != null) {
                dialog?.dismiss()
                dialog = null
                builder = null
                if (!is_show) {
                    return
                }
            }
            if (is_show) {
                // Padding is in pixels: 30 on each side of the row, plus 30 between the spinner
                // and the text.
                val llPadding = 30
                val ll = LinearLayout(mContext)
                ll.orientation = LinearLayout.HORIZONTAL
                ll.setPadding(llPadding, llPadding, llPadding, llPadding)
                ll.gravity = Gravity.CENTER
                var llParam = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                llParam.gravity = Gravity.CENTER
                ll.layoutParams = llParam


                val progressBar = ProgressBar(mContext)
                progressBar.isIndeterminate = true
                progressBar.setPadding(0, 0, llPadding, 0)
                progressBar.layoutParams = llParam

                llParam = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                llParam.gravity = Gravity.CENTER

                val tvText = TextView(mContext)
                tvText.text = strmesg
                tvText.setTextColor(Color.parseColor("#D8359C"))
                tvText.textSize = 16.0f
                tvText.layoutParams = llParam

                ll.addView(progressBar)
                ll.addView(tvText)

                // mContext is force-unwrapped here, so showing with a null context throws.
                builder = AlertDialog.Builder(mContext!!)
                builder?.setCancelable(false)
                builder?.setView(ll)

                dialog = builder?.create()
                dialog?.show()
                // After show, the window's attributes are copied and width and height set to wrap
                // content, so the dialog shrinks to the spinner and message.
                if (dialog?.window != null) {
                    val layoutParams = WindowManager.LayoutParams()
                    layoutParams.copyFrom(dialog?.window!!.attributes)
                    layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
                    dialog?.window!!.attributes = layoutParams
                }
            }
        }

        /**
         * Chooses the English or Hindi AMS location from mHomeJSON by the preferred_language
         * preference, fetches it with WebService.GET, binds the ad codes through bindAmsData and
         * stores the same response in amsfilenew_ver1.txt. mHomeJSON is only set by
         * getAdBucketingAdCode, so if that has not loaded a config the force-unwrap throws, the
         * catch prints it and nothing is fetched.
         */
        fun updateAmsJsonFile(mContext: Context) {
            try {
                val selectedLaungage = getIntValueFromPrefs(
                    mContext,
                    "preferred_language"
                )
                val amsUrl: String = (if (selectedLaungage == Constants.KEY_LANG_ENGLISH) mHomeJSON?.items?.amslocation else mHomeJSON?.items?.amslocation_hn)!!
                if (!amsUrl.isNullOrEmpty()) {
                    val ResponseService =
                        WebService.GET(amsUrl)
                    bindAmsData(mContext, ResponseService)
                    println("******* ams ResponseService $ResponseService")
                    savejsonfile(mContext, ResponseService, "amsfilenew_ver1.txt")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        /**
         * Copies ad unit ids from the AMD object of the response into the Amd singleton: four
         * shared keys, then eight ca_ keys taken from the ca_eng_ or ca_hin_ names by the language
         * preference. optString turns a missing key into an empty string, while a response without
         * AMD throws before anything is set and leaves the singleton as it was.
         */
        fun bindAmsData(mContext: Context, mResponse: String) {
            try {
                val root = JSONObject(mResponse)

                val amdObj = root.getJSONObject("AMD")

                Amd.getInstance().epaperlist_fourth_position =
                    amdObj.optString("epaperlist_fourth_position")
                Amd.getInstance().quiz_Interstitial_320_480 =
                    amdObj.optString("Quiz_Interstitial_320_480")
                Amd.getInstance().reward_Video_320_480 = amdObj.optString("Reward_Video_320_480")
                Amd.getInstance().listing_second_Ad_Vendor =
                    amdObj.optString("Listing_second_Ad_Vendor")
                if (getIntValueFromPrefs(
                        mContext,
                        "preferred_language"
                    ) == Constants.KEY_LANG_ENGLISH
                ) {
                    Amd.getInstance().ca_detail_bottom_300x250 =
                        amdObj.optString("ca_eng_detail_bottom_300x250")
                    Amd.getInstance().ca_detail_sticky_320x50 =
                        amdObj.optString("ca_eng_detail_sticky_320x50")
                    Amd.getInstance().ca_detail_top_300x250 =
                        amdObj.optString("ca_eng_detail_top_300x250")
                    Amd.getInstance().ca_detail_interstitial_320x480 =
                        amdObj.optString("ca_eng_detail_interstitial_320x480")
                    Amd.getInstance().ca_listing_bottom_300x250 =
                        amdObj.optString("ca_eng_listing_bottom_300x250")
                    Amd.getInstance().ca_listing_interstitial_320x480 =
                        amdObj.optString("ca_eng_listing_interstitial_320x480")
                    Amd.getInstance().ca_listing_sticky_320x50 =
                        amdObj.optString("ca_eng_listing_sticky_320x50")
                    Amd.getInstance().ca_listing_top_300x250 =
                        amdObj.optString("ca_eng_listing_top_300x250")
                } else {
                    Amd.getInstance().ca_detail_bottom_300x250 =
                        amdObj.optString("ca_hin_detail_bottom_300x250")
                    Amd.getInstance().ca_detail_sticky_320x50 =
                        amdObj.optString("ca_hin_detail_sticky_320x50")
                    Amd.getInstance().ca_detail_top_300x250 =
                        amdObj.optString("ca_hin_detail_top_300x250")
                    Amd.getInstance().ca_detail_interstitial_320x480 =
                        amdObj.optString("ca_hin_detail_interstitial_320x480")
                    Amd.getInstance().ca_listing_bottom_300x250 =
                        amdObj.optString("ca_hin_listing_bottom_300x250")
                    Amd.getInstance().ca_listing_interstitial_320x480 =
                        amdObj.optString("ca_hin_listing_interstitial_320x480")
                    Amd.getInstance().ca_listing_sticky_320x50 =
                        amdObj.optString("ca_hin_listing_sticky_320x50")
                    Amd.getInstance().ca_listing_top_300x250 =
                        amdObj.optString("ca_hin_listing_top_300x250")
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }


        /**
         * Mark Unread article as read in a file
         */
        fun markArticleRead(mContext: Context, article_id: String?) {
            // IDs are stored as one comma-separated string in cahindireadunreadfile.txt. With no
            // file yet, article_id alone is written; a null article_id then reaches savejsonfile,
            // whose force-unwrap fails inside its try, leaving an empty file.
            val fileName = "cahindireadunreadfile.txt"

            var readFileData: String? = article_id

            //read  the existing file data
            if (ApplicationUtil.fileExists(mContext, fileName)) {
                readFileData = ApplicationUtil.readFile(mContext, fileName)

                // An empty file takes article_id alone. Otherwise the ID is appended only when it
                // is non-empty and not already one of the stored IDs, which keeps the list free of
                // duplicates.
                if (readFileData.isNullOrEmpty()) {
                    readFileData = article_id
                } else if (!article_id.isNullOrEmpty() && !readFileData.split(",").contains(
                        article_id
                    )
                ) {
                    readFileData = readFileData + "," + article_id
                }
            }

            // The full list is rewritten on each call, since savejsonfile always replaces the
            // file's contents.
            savejsonfile(mContext, readFileData, fileName)
        }

        /**
         * Requests recommendations for currentUrl and widgetId and forwards the response with the
         * request object, or the failure exception, to the matching callback.
         */
        fun outBrainRecommendations(
            currentUrl: String,
            widgetId: String?,
            outBrainAdLoadCallBack: OutBrainAdLoadCallBack,
            outBrainAdFailedToLoadCallBack: OutBrainAdFailedToLoadCallBack
        ) {

            Log.e("Outbrain", "Current url - $currentUrl" + " ,  Widget Id - $widgetId")
            val obRequest = OBRequest(currentUrl, widgetId)
            Outbrain.fetchRecommendations(
                obRequest,
                object : RecommendationsListener {
                    override fun onOutbrainRecommendationsSuccess(recommendations: OBRecommendationsResponse?) {
                        outBrainAdLoadCallBack.adsLoaded(recommendations, obRequest)
                    }

                    override fun onOutbrainRecommendationsFailure(ex: Exception?) {
                        outBrainAdFailedToLoadCallBack.adFailedToLoadCallBack(ex)
                    }
                }
            )
        }


        /**
         * Encrypts message with AES in CBC mode with PKCS5 padding under the key read from the raw
         * secret_key resource. The cipher picks a random IV at init, and the result is the Base64
         * ciphertext, the separator #Encoded# and the Base64 IV, so a receiver must split on that
         * separator to decrypt. Any failure, including a missing resource or a key length AES
         * rejects, returns null.
         */
        fun encrypt(mContext: Context, message: String): String? {

            try {
                val secretKeyByteArray: ByteArray? = getPrivateKeyData(mContext)

                Base64.encodeToString(secretKeyByteArray, 2)

                val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
                cipher.init(
                    Cipher.ENCRYPT_MODE, SecretKeySpec(
                        secretKeyByteArray,
                        "AES"
                    )
                )
                val iv = cipher.iv

                val ivArr = Base64.encodeToString(iv, Base64.NO_WRAP)
                val charSet = Charset.forName("UTF-8")
                // The message is encoded as UTF-8 before encryption; NO_WRAP keeps both Base64
                // parts free of line breaks.
                val encrypted = cipher.doFinal(message.toByteArray(charSet))
                val encryptedMessage = Base64.encodeToString(encrypted, Base64.NO_WRAP)

                if (encryptedMessage == null) {
                    try {
                        throw Exception()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }

                return encryptedMessage + "#Encoded#" + ivArr


            } catch (e: Exception) {

                e.printStackTrace()

                return null
            }

        }

        /**
         * Reads the raw secret_key resource fully and returns its bytes; it returns null if
         * opening or reading throws.
         */
        fun getPrivateKeyData(mContext: Context): ByteArray? {


            try {

                //fetch the data from resource folder
                val request = mContext.resources.openRawResource(R.raw.secret_key)
                val out = ByteArrayOutputStream()
                val buffer = ByteArray(1024)
                // read returns how many bytes it copied, up to 1024, and -1 at end of stream,
                // which ends the loop.
                var length = request.read(buffer, 0, buffer.size)
                while (length >= 0) {
                    out.write(buffer, 0, length)
                    length = request.read(buffer, 0, buffer.size)
                }
                request.close()
                return out.toByteArray()

            } catch (e: Exception) {

                e.printStackTrace()

            }

            return null
        }

        /**
         * Posts formMap to the mock-test login endpoint, with base and sub URLs from the home
         * config or built-in defaults, and shows mProgressBar while the request runs. When the
         * response text contains the mock-test host name, it opens WebViewActivity at pageUrl, or
         * the default site when pageUrl is empty, with CLEAR_TOP. Exceptions are swallowed.
         */
        fun getUploadMocktestLogin(
            pageUrl: String,
            page_title: String, mContext: Context,
            mProgressBar: LinearLayout,
            formMap: HashMap<String, String>
        ) {
            try {
                val appInstance = caapplication.getAppInstance()
                val mHomeJsonFile = appInstance?.mHomeJsonFile
                var base_url = ""
                var sub_url = ""
                // A missing home config takes the same branch as having no connection and shows
                // the no_internet toast.
                if (mHomeJsonFile != null && Utils.isInternetAvailable(mContext)) {
                    // The elvis turns a missing field into an empty string so the following check
                    // applies the default.
                    base_url = mHomeJsonFile.items?.mocktest_base_url ?: ""
                    if (base_url.isNullOrEmpty())
                        base_url = "https://mocktest.newsportal.example/"

                    sub_url = mHomeJsonFile.items?.mocktest_sub_url ?: ""
                    if (sub_url.isNullOrEmpty())
                        sub_url = "api/v1/auth/crypt_cbc_login?"
                    val service = RestHttpApiClient
                        .getClient(base_url).create(NetworkService::class.java)
                    // The request runs on the io scheduler and results are observed on the main
                    // thread, which is why the handlers can change mProgressBar visibility
                    // directly.
                    service.uploadMocktestLogin(sub_url, formMap)
                        ?.subscribeOn(Schedulers.io())
                        ?.observeOn(AndroidSchedulers.mainThread())
                        ?.doOnSubscribe { mProgressBar.visibility = View.VISIBLE }
                        ?.doOnComplete { }
                        ?.doOnError { mProgressBar.visibility = View.GONE }
                        ?.subscribe({ result ->
                            mProgressBar.visibility = View.GONE
                            // A null or empty response never opens the page; the match is a plain
                            // substring test on the raw response text.
                            if (!result.isNullOrEmpty() && result?.contains("mocktest.newsportal.example")!!) {
                                var strWebUrl = pageUrl
                                if (strWebUrl.isEmpty())
                                    strWebUrl = "https://mocktest.newsportal.example"

                                val intent = Intent(mContext, WebViewActivity::class.java)
                                intent.putExtra("coming_4mWebview", true)
                                intent.putExtra("url", strWebUrl)
                                intent.putExtra("title", page_title)
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                mContext.startActivity(intent)
                            }
                            Log.d("result::", result)

                        }, ProviderUtitlity.onErrorLog())
                } else {
                    Toast.makeText(
                        mContext, R.string.no_internet,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } catch (e: Exception) {
            }

        }

        /**
         * Subscribes the stored login's email to the lists in mlids through the endpoint at
         * baseUrl plus subUrl. It does nothing without a stored login, shows no_internet when
         * offline and try_again when subUrl is empty; the result is only logged.
         */
        fun addContactstoPiano(
            activity: Activity, baseUrl: String, subUrl: String,
            mlids: String
        ) {
            try {
                val strLogin = getStringValuefromPrefs(
                    activity, Constants.LOGIN_USER_DATA
                )
                if (!strLogin.isNullOrEmpty()) {
                    val login = Gson().fromJson<Login>(strLogin, Login::class.java)
                    val email = if (!TextUtils.isEmpty(login.getmEmail())) login.getmEmail() else ""
                    if (!Utils.isInternetAvailable(activity)) {
                        Toast.makeText(
                            activity, R.string.no_internet,
                            Toast.LENGTH_SHORT
                        ).show()
                        return
                    }

                    if (subUrl.isNotEmpty()) {
                        val service = RestHttpApiClient.getClient(baseUrl)
                            .create(NetworkService::class.java)

                        service.addContactstoPiano(subUrl, email!!, mlids)
                            ?.subscribeOn(Schedulers.io())
                            ?.observeOn(AndroidSchedulers.mainThread())
                            ?.doOnSubscribe {  }
                            ?.doOnComplete { }
                            ?.doOnError { }
                            ?.subscribe({ result ->
                                Log.d("result::", result)
                            }, ProviderUtitlity.onErrorLog())

                    } else
                        Toast.makeText(
                            activity,
                            R.string.try_again, Toast.LENGTH_SHORT
                        ).show()

                }
            } catch (e: Exception) {
            }

        }

        /**
         * Creates a Taboola classic unit for the page, with horizontal scrolling on and dark mode
         * when night mode is set, places it as the only child of frame_container_taboola and
         * starts fetching content. The unit is returned so the caller can keep it; a receive
         * failure is only logged.
         */
        fun taboolaRecommendations(
            context: Activity,
            currentUrl: String?,
            pageType: String?,
            frame_container_taboola: FrameLayout,
            mode: String?,
            placement: String?,
            placementType: Int
        ): TBLClassicUnit {
            val mPage = Taboola.getClassicPage(currentUrl, pageType)

            val refs = HashMap<String, String>()
            refs["enableHorizontalScroll"] = "true"
            // Dark mode follows the same NIGHT_MODE preference as the article pages.
            if (getBooleanValueFromPrefs(context, Constants.NIGHT_MODE)) {
                refs["darkMode"] = "true"
            }

            val mUnit = mPage.build(context, placement,
                mode,
                placementType,
                object : TBLClassicListener() {
                    override fun onAdReceiveFail(error: String?) {
                        Log.e("Taboola", "Ad receive failed - $error")
                    }
                })

            mUnit.setTargetType("mix")
            mUnit.setUnitExtraProperties(refs)
            // Clearing the container keeps a single unit in it when this is called again for the
            // same frame.
            frame_container_taboola.removeAllViews()
            frame_container_taboola.addView(mUnit)
            mUnit.fetchContent()
            return mUnit
        }

        /**
         * Variant for a mid-article slot: a fixed placement name, placement type 0, no
         * horizontal-scroll property, and the unit is not attached to any container, so the caller
         * must add the returned view.
         */
        fun taboolaMidArticleRecommendations(
            context: Context,
            currentUrl: String?,
            pageType: String?,
            mode: String?
        ): TBLClassicUnit {
            val mPage = Taboola.getClassicPage(currentUrl, pageType)

            val refs = HashMap<String, String>()
            if (getBooleanValueFromPrefs(context, Constants.NIGHT_MODE)) {
                refs["darkMode"] = "true"
            }

            val mUnit = mPage.build(context, "Mid Home Thumbnails",
                mode,
                0,
                object : TBLClassicListener() {
                    override fun onAdReceiveFail(error: String?) {
                        Log.e("Taboola", "Ad receive failed - $error")
                    }
                })

            mUnit.setTargetType("mix")
            mUnit.setUnitExtraProperties(refs)
            mUnit.fetchContent()
            return mUnit
        }

    }


}
