/*
 * Picks English or Hindi from the preferred_language setting, makes it the default locale and
 * returns a context whose resources use that locale.
 */
package com.landevia.zalrira.android.activity.hindi.utility

import android.content.Context
import android.content.res.Configuration
import android.os.Build

import java.util.Locale

object LocaleManager {

    fun updateResources(context: Context): Context {
        val language = if (Helper.getIntValueFromPrefs(context, "preferred_language") == Constants.KEY_LANG_ENGLISH) "en" else "hi"

        val locale = Locale(language)
        Locale.setDefault(locale)

        val res = context.resources
        val config = Configuration(res.configuration)

        // API 17 and later return a new configuration context that the caller must use; older
        // versions change the given context's resources in place and return it unchanged.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(locale)
            context.createConfigurationContext(config)
        } else {
            config.locale = locale
            res.updateConfiguration(config, res.displayMetrics)
            context
        }
    }
}
