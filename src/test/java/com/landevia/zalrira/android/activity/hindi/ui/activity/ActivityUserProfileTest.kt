package com.landevia.zalrira.android.activity.hindi.ui.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.firebase.auth.FirebaseAuth
import com.landevia.zalrira.android.activity.hindi.AppHost
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.data.model.quiz.QuizListItem
import com.landevia.zalrira.android.activity.hindi.database.DBHelper
import com.landevia.zalrira.android.activity.hindi.ui.activity.AccountSteps.signInWithGoogle
import com.landevia.zalrira.android.activity.hindi.ui.activity.AccountSteps.startHome
import com.landevia.zalrira.android.activity.hindi.ui.activity.AccountSteps.waitFor
import com.landevia.zalrira.android.activity.hindi.utility.ApplicationUtil
import com.landevia.zalrira.android.activity.hindi.utility.Constants
import com.landevia.zalrira.android.activity.hindi.utility.Helper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate
import java.time.format.DateTimeFormatter

@RunWith(RobolectricTestRunner::class)
class ActivityUserProfileTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun profileShowsTheServersAdsFreeDatesAndLogoutClearsUserBookmarksAndDownloads() {
        val server = AppHost.prepare()
        startHome()
        // Set after home has loaded and before sign-in, so the login and the profile both see the
        // account as paid.
        server.setPaid("meera@example.com", true)
        try {
            profileAndLogout()
        } finally {
            server.setPaid("meera@example.com", false)
        }
    }

    private fun profileAndLogout() {
        // Registers an account for this id token with FirebaseAuth, so the Google sign-in below
        // resolves to that user.
        FirebaseAuth.addAccount("google-id-token-3", "uid-g3", "Meera Rao", "meera@example.com", null, null)
        val login = signInWithGoogle("google-id-token-3", "meera@example.com")
        // Waiting until login finishes keeps the reads and screens that follow from racing the
        // sign-in round trip.
        waitFor("the login to finish") { login.isFinishing }
        DBHelper.insertAllListQuizDocs(app, listOf(QuizListItem("GK", "", "", "0", "1", "free", "0", "1",
            testId = "q7", title = "quiz", is_downloaded = true)))
        Helper.savejsonfile(app, "{\"bookmarks\":[]}", "cahindibookmarks.txt")
        // runCatching counts a read that throws as not done yet, so the wait keeps polling instead
        // of failing.
        waitFor("the download") { runCatching { DBHelper.getAllListDownloadedQuizzes(app).isNotEmpty() }.getOrDefault(false) }

        val settings = Robolectric.buildActivity(SettingsActivity::class.java, Intent(app, SettingsActivity::class.java)).setup().get()
        assertEquals(View.VISIBLE, settings.findViewById<View>(R.id.tv_user_profile).visibility)
        settings.findViewById<View>(R.id.tv_user_profile).performClick()
        // Builds the profile from the very Intent settings started, so it receives the same extras
        // a real tap would give.
        val profile = Robolectric.buildActivity(ActivityUserProfile::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        val start = profile.findViewById<TextView>(R.id.tv_startdate_profile)
        // The dates arrive from the server after the screen is built. The wait ends once the start
        // date has the shape of two digits, two digits and four digits joined by dashes.
        waitFor("the subscription dates") { start.text.matches(Regex("\\d\\d-\\d\\d-\\d{4}")) }

        val day = DateTimeFormatter.ofPattern("dd-MM-yyyy")
        assertEquals(LocalDate.now().format(day), start.text.toString())
        // The end date must be 90 days after today, in the same dd-MM-yyyy pattern as the start
        // date.
        assertEquals(LocalDate.now().plusDays(90).format(day), profile.findViewById<TextView>(R.id.tv_end_date_profile).text.toString())
        assertEquals("Meera Rao", profile.findViewById<TextView>(R.id.tv_user_name).text.toString())
        assertEquals("meera@example.com", profile.findViewById<TextView>(R.id.tv_email_profile).text.toString())

        profile.findViewById<View>(R.id.tv_logout).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(profile.isFinishing)
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertEquals("", Helper.getStringValuefromPrefs(app, Constants.LOGIN_USER_DATA))
        assertEquals("", Helper.getStringValuefromPrefs(app, "adfree"))
        // The bookmarks file and the quiz rows may be cleared after the click returns, so both are
        // polled together within waitFor's 15 s limit. A read that throws counts as not yet
        // cleared.
        waitFor("the downloads and bookmarks to go") {
            ApplicationUtil.readFile(app, "cahindibookmarks.txt").isEmpty() &&
                runCatching { DBHelper.getAllListDownloadedQuizzes(app).isEmpty() }.getOrDefault(false)
        }
    }
}
