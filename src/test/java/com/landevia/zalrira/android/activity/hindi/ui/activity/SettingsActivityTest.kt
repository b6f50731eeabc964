/*
 * Robolectric tests reach the settings screen the way home's toolbar does, then press its options.
 * For each option they check the preference it writes, the switch it updates or the intent
 * recorded for the screen it opens. Spinner changes reach their listeners only after the main
 * looper is idled. Font size and language changes finish the screen and start a fresh
 * SettingsActivity. Night mode instead restarts from SplashActivity in a cleared task.
 */
package com.landevia.zalrira.android.activity.hindi.ui.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Spinner
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.SwitchCompat
import com.landevia.zalrira.android.activity.hindi.AppHost
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.ui.activity.AccountSteps.startHome
import com.landevia.zalrira.android.activity.hindi.utility.Constants
import com.landevia.zalrira.android.activity.hindi.utility.Helper
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private val locale = Locale.getDefault()

    // Night mode and the locale are the process's: the next test starts in day mode and its own locale.
    @After
    fun dayModeAndLocaleBack() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        Locale.setDefault(locale)
    }

    /** Settings as home's toolbar opens it. */
    private fun openSettings(): SettingsActivity {
        val home = startHome()
        home.findViewById<View>(R.id.rl_profile_toolbar).performClick()
        // The intent recorded by home is handed to buildActivity, so settings receives the same
        // extras it gets from the toolbar, and setup() runs create through resume.
        return Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
    }

    @Test
    fun eachOptionStoresItsValueOrOpensItsScreen() {
        // Every policy page URL checked in the loop below must start with this base.
        val base = AppHost.prepare().baseUrl()
        val settings = openSettings()
        // Each click records one intent, and nextStartedActivity consumes it, so consecutive calls
        // each see only the intent of their own click.
        fun open(id: Int): Intent {
            settings.findViewById<View>(id).performClick()
            return shadowOf(settings).nextStartedActivity
        }

        assertEquals(View.GONE, settings.findViewById<View>(R.id.tv_user_profile).visibility)
        // One click must leave sound stored as the string "on" and the switch checked, keeping the
        // preference and the view in step.
        settings.findViewById<View>(R.id.rl_sound).performClick()
        assertEquals("on", Helper.getStringValuefromPrefs(app, Constants.SOUND_MODE))
        assertTrue(settings.findViewById<SwitchCompat>(R.id.switch_sound).isChecked)
        settings.findViewById<View>(R.id.rl_mgNotification).performClick()
        // This getter defaults to true, so false here means the click stored false rather than
        // leaving the key absent.
        assertFalse(Helper.getBooleanValueFromPrefsTrue(app, app.getString(R.string.notification_all_flag)))
        assertFalse(settings.findViewById<SwitchCompat>(R.id.switch_notification).isChecked)

        val exams = open(R.id.tv_manage_exam)
        assertEquals(SelectExamCategory::class.java.name, exams.component!!.className)
        assertEquals("edit", exams.getStringExtra("coming4m"))
        assertEquals(AdsFreeDialogActivity::class.java.name, open(R.id.tv_ad_free).component!!.className)
        // Rating names no activity class; it opens a market: URI built from this package's name.
        assertEquals("market://details?id=" + app.packageName, open(R.id.tv_rate).data.toString())
        val share = open(R.id.tv_share)
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        // Share wraps an ACTION_SEND intent in a chooser, and the inner intent travels as
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_SEND, share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
        // Each pair is a view id and the slug appended to base + "pages/"; for example, tv_aboutus
        // must give base + "pages/about-us".
        for ((id, page) in listOf(R.id.tv_cookie_policy to "cookies-policy", R.id.tv_privacy_policy to "privacy-policy",
                R.id.tv_aboutus to "about-us", R.id.tv_disclaimer to "terms-of-use")) {
            val web = open(id)
            assertEquals(WebViewActivity::class.java.name, web.component!!.className)
            assertEquals(base + "pages/" + page, web.getStringExtra("url"))
        }
        val mail = open(R.id.tv_contact_us)
        assertEquals(Intent.ACTION_SEND, mail.action)
        // Contact builds a mail ACTION_SEND whose recipient array holds exactly one address.
        assertArrayEquals(arrayOf("support@newsportal.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))

        // A new font size is stored and the screen is built again.
        settings.findViewById<Spinner>(R.id.spn_fontsize).setSelection(2)
        // Without idling the main looper, the selection listener would not have run and the font
        // size preference would still be unset.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, Helper.getIntValueFromPrefs(app, Constants.FONT_SIZE))
        assertTrue(settings.isFinishing)
        // The rebuild is a plain finish plus a start of the same class.
        assertEquals(SettingsActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
    }

    @Test
    fun nightModeAndLanguageChangesRestart() {
        AppHost.prepare()
        val settings = openSettings()
        // As the next assertion shows, position 1 of the language spinner maps to English.
        settings.findViewById<Spinner>(R.id.spn_language).setSelection(1)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Constants.KEY_LANG_ENGLISH, Helper.getIntValueFromPrefs(app, "preferred_language"))
        // Besides the language code, a separate flag records that a language was chosen from
        // settings.
        assertTrue(Helper.getBooleanValueFromPrefs(app, Constants.SELECTED_LANGUAGE))
        assertEquals("en", Locale.getDefault().language)
        assertTrue(settings.isFinishing)
        val rebuilt = shadowOf(settings).nextStartedActivity
        assertEquals(SettingsActivity::class.java.name, rebuilt.component!!.className)

        // Re-created, as after a rotation: the spinners restore their selection before layout, with no view.
        val again = Robolectric.buildActivity(SettingsActivity::class.java, rebuilt).setup().recreate().get()
        // Idling lets any selection callbacks queued during recreation run before the night mode
        // row is clicked.
        shadowOf(Looper.getMainLooper()).idle()
        again.findViewById<View>(R.id.rl_night_mode).performClick()
        assertTrue(Helper.getBooleanValueFromPrefs(app, Constants.NIGHT_MODE))
        // Night mode is applied through AppCompatDelegate for the whole process, which is why the
        // @After sets it back to day.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        val restart = shadowOf(again).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, restart.component!!.className)
        // Only the two task flags are masked out and compared, so other flags on the restart
        // intent do not affect the result.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK,
            restart.flags and (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        assertTrue(again.isFinishing)
    }
}
