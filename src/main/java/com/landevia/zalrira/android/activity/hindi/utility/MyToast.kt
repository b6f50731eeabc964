package com.landevia.zalrira.android.activity.hindi.utility

import android.content.Context
import android.widget.Toast

/**
 * The app's short messages. Shown on the application context, so a message outlives the screen
 * that raised it; nothing is shown without a context or a text.
 */
object MyToast {

    @JvmStatic
    fun getToast(context: Context?, message: String?): Toast? {
        if (context == null || message.isNullOrEmpty()) return null
        val toast = Toast.makeText(context.applicationContext, message, Toast.LENGTH_SHORT)
        toast.show()
        return toast
    }
}
