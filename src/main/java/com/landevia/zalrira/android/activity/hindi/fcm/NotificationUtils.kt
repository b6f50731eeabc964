package com.landevia.zalrira.android.activity.hindi.fcm

import android.app.ActivityManager
import android.content.Context

/**
 * Helpers for push notifications.
 */
class NotificationUtils {

    companion object {

        /**
         * True unless one of this app's processes is in the foreground with one of the app's
         * packages running in it, i.e. the user is not looking at the app.
         */
        @JvmStatic
        fun isAppIsInBackground(context: Context): Boolean {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return true
            val processes = am.runningAppProcesses ?: return true
            for (process in processes) {
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                    process.pkgList?.contains(context.packageName) == true
                ) {
                    return false
                }
            }
            return true
        }
    }
}
