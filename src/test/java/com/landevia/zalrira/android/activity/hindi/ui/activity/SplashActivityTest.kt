/*
 * Launches SplashActivity under Robolectric and checks its version label. After the splash wait,
 * it checks the AlertDialog that the activity shows: the custom message text, a hidden negative
 * button, and a download button whose click starts an ACTION_VIEW intent for the store listing.
 */
package com.landevia.zalrira.android.activity.hindi.ui.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.landevia.zalrira.android.activity.hindi.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    @Test
    fun startShowsVersionThenTheClosingNoticeWithOnlyItsDownloadButton() {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val version = activity.findViewById<TextView>(R.id.tv_app_version_name)
        assertEquals("Version : 3.05", version.text.toString())

        // Sleeps in real time past the splash wait, then idles the main looper so the posted work
        // that builds the dialog gets to run.
        Thread.sleep(2500)
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        val message = dialog.findViewById<TextView>(R.id.customTextView)!!.text.toString()
        assertTrue(message, message.contains("बंद कर दिया गया है"))
        // Only the download choice is offered: the negative button exists but is GONE.
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).visibility)

        val download = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        assertEquals("डाउनलोड", download.text.toString())
        download.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // nextStartedActivity returns the intent the click passed to startActivity, so the store
        // URL can be read from its data.
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://play.google.com/store/apps/details?id=com.landevia.zalrira.android.activity",
            store.data.toString())
    }
}
