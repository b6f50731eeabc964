/*
 * Holds app-wide helpers in one singleton: a network check, dp-to-pixel conversion, screen width,
 * a device description string and a shared progress dialog. The dialog lives in a single private
 * field, so showProgress and closeProgress work as a pair across activities. showProgress replaces
 * the dialog when a different activity asks for it. closeProgress clears the field only after
 * dismissing a dialog that is showing. The public fields isRestrat, className and activityName are
 * shared mutable state that nothing here reads.
 */
package com.landevia.zalrira.android.activity.hindi.utility

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.WindowManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object Utils {
    var isRestrat = false

    var className = ""
    var activityName: String? = null
    /**
     * Builds a new formatter on each read, so every access returns the current day as year, month
     * and day joined by hyphens.
     */
    val time: String
        get() {
            return SimpleDateFormat(
                "yyyy-MM-dd",
                Locale.getDefault()
            ).format(Date(Calendar.getInstance().timeInMillis))
        }

    /**
     * Returns true only when the active network has a Wi-Fi, cellular or Ethernet transport on API
     * 23 and above, or is Wi-Fi or mobile on older versions. A missing service, network, info or
     * capabilities object gives false.
     */
    fun isInternetAvailable(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (connectivityManager != null) {
                val network = connectivityManager.activeNetwork
                if (network != null) {

                    val capabilities = connectivityManager.getNetworkCapabilities(network)
                    if (capabilities != null) {
                        // The non-short-circuit or runs all three transport checks; any one being
                        // true is enough.
                        return (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) or (capabilities.hasTransport(
                            NetworkCapabilities.TRANSPORT_CELLULAR
                        )) or (capabilities.hasTransport(
                            NetworkCapabilities.TRANSPORT_ETHERNET
                        ))
                    } else {
                        return false
                    }
                } else {
                    return false
                }
            } else {
                return false
            }

        } else {
            if (connectivityManager != null) {
                // The pre-M branch uses the older network info type, which counts only Wi-Fi and
                // mobile.
                val activeNetwork = connectivityManager.activeNetworkInfo
                if (activeNetwork != null) {
                    return activeNetwork.type == ConnectivityManager.TYPE_WIFI || activeNetwork.type == ConnectivityManager.TYPE_MOBILE
                } else {
                    return false
                }
            } else {
                return false
            }
        }
    }

    /**
     * Uses the system display metrics rather than a context's, and truncates the float, e.g. 3 dp
     * at density 2.625 gives 7.875, returned as 7.
     */
    fun convertDpToPixel(dp: Int): Int {
        return (TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(),
            Resources.getSystem().displayMetrics
        )).toInt()
    }

    /**
     * Fills the metrics from the activity window's default display and returns its width in
     * pixels.
     */
    fun getScreenWidth(mContext: Activity): Int {
        val displayMetrics: DisplayMetrics = DisplayMetrics()
        mContext.windowManager.defaultDisplay.getMetrics(displayMetrics)
        val width = displayMetrics.widthPixels
        return width
    }

    private var mProgress: ProgressDialog? = null

    @Throws(WindowManager.BadTokenException::class)
    fun showProgress(activity: Activity) {
        try {

            // An existing dialog of the same activity is reused, so repeated calls show a single dialog.
            if (mProgress == null || mProgress?.ownerActivity !== activity) {
                // The old dialog belongs to another activity, so it is dismissed before a new one
                // is created and bound to this activity.
                mProgress?.dismiss()
                mProgress = ProgressDialog(activity)
                mProgress?.setOwnerActivity(activity)
            }
            // The message and touch-outside setting are reapplied on every call, including to a
            // reused dialog.
            mProgress?.setMessage("Please wait...")
            mProgress?.setCanceledOnTouchOutside(false)
            if (mProgress != null) {
                if (!mProgress?.isShowing!!) {
                    mProgress?.show()

                }
            }

        } catch (e: WindowManager.BadTokenException) {
            // Showing a dialog whose window token is no longer valid throws BadTokenException; it
            // is logged and not rethrown to the caller.
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Throws(WindowManager.BadTokenException::class)
    fun closeProgress() {
        try {
            // A dialog that exists but is not showing stays in the field, so a later showProgress
            // from the same activity reuses it.
            if (mProgress != null) {
                if (mProgress?.isShowing!!) {
                    mProgress?.dismiss()
                    mProgress = null
                }
            }
        } catch (e: WindowManager.BadTokenException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun getFeedbackDetails(): String {
        val manufacturer = Build.MANUFACTURER
        val modal = Build.MODEL
        var versionName = ""
        versionName = versionName + android.os.Build.VERSION.RELEASE
        val version = "OS Version : $versionName" + " SDK Version : " + android.os.Build.VERSION.SDK_INT
        // Case-insensitive check: if the model already starts with the manufacturer, only the
        // capitalised model is printed. For example, manufacturer "maker" and model "maker One"
        // give "Device name = Maker One".
        val str = if (modal.lowercase(Locale.getDefault()).startsWith(manufacturer.lowercase(Locale.getDefault()))) {
            "Brand = " + Build.BRAND + " Device name = " + this.capitalize(modal) + " " + version
        } else {
            "Brand = " + Build.BRAND + " " + this.capitalize(manufacturer) + " Device name =" + modal + " " + version
        }
        return str
    }

    /**
     * Null or empty input gives an empty string; otherwise only the first character is
     * upper-cased, e.g. "phone" becomes "Phone".
     */
    fun capitalize(s: String?): String {
        if (s == null || s.length == 0) {
            return ""
        }
        val first = s[0]
        return if (Character.isUpperCase(first)) {
            s
        } else {
            Character.toUpperCase(first) + s.substring(1)
        }
    }
}
