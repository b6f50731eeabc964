/*
 * Robolectric tests drive the language picker as a user would. The test starts the picker through
 * its full lifecycle, moves the radio selection from English to Hindi and presses submit. It then
 * reads back the shared preferences, the process default locale and the activity that Robolectric
 * recorded as started. The locale captured when each test instance is built is put back
 * afterwards, so later tests do not run in Hindi.
 */
package com.landevia.zalrira.android.activity.hindi.ui.activity

import android.view.View
import android.widget.RadioButton
import com.landevia.zalrira.android.activity.hindi.AppHost
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.utility.Constants
import com.landevia.zalrira.android.activity.hindi.utility.Helper
import org.junit.After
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

/** Nothing in the app starts this screen (see the README); it is started here as Android could. */
@RunWith(RobolectricTestRunner::class)
class SelectLanguageActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private val locale = Locale.getDefault()

    @After
    fun localeBack() = Locale.setDefault(locale)

    @Test
    fun chosenLanguageIsStoredAndTheExamChoiceFollows() {
        AppHost.prepare()
        val screen = Robolectric.buildActivity(SelectLanguageActivity::class.java).setup().get()
        val english = screen.findViewById<RadioButton>(R.id.engRadioBtn)
        val hindi = screen.findViewById<RadioButton>(R.id.hindiRadioBtn)
        // English is the selection on first show, so clicking Hindi is a real change, and the next
        // assertion shows that the two buttons exclude each other.
        assertTrue(english.isChecked)

        hindi.performClick()
        assertFalse(english.isChecked)
        screen.findViewById<View>(R.id.tv_submit_language).performClick()

        assertEquals(Constants.KEY_LANG_Hindi, Helper.getIntValueFromPrefs(app, "preferred_language"))
        assertTrue(Helper.getBooleanValueFromPrefs(app, app.getString(R.string.notification_all_flag)))
        // Submit changes the JVM-wide default locale, not just this screen's configuration, which
        // is why localeBack must run after every test.
        assertEquals("hi", Locale.getDefault().language)
        // nextStartedActivity takes the intent Robolectric recorded for startActivity; no second
        // activity is actually created.
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(SelectExamCategory::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("isFromSplash", false))
        assertTrue(screen.isFinishing)
    }
}
