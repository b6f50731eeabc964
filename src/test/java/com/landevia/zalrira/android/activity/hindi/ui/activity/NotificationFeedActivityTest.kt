/*
 * Opens home as a returning Hindi reader, waits until the application holds the home file, then
 * opens the notification inbox from the toolbar. The test checks the inbox's row count and
 * request, and that tapping a row starts NotificationArticleDetailActivity with that row's type
 * and id.
 */
package com.landevia.zalrira.android.activity.hindi.ui.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.landevia.zalrira.android.activity.hindi.AppHost
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.caapplication
import com.landevia.zalrira.android.activity.hindi.utility.Constants
import com.landevia.zalrira.android.activity.hindi.utility.Helper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationFeedActivityTest {

    /**
     * Gives up silently after 200 rounds, about 10 s; a timeout shows up only as a failing
     * assertion afterwards.
     */
    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun theInboxListsTheServersNotificationsAndARowOpensItsScreen() {
        val server = AppHost.prepare()
        val app = RuntimeEnvironment.getApplication()
        // What the splash writes for a returning user before it starts the home screen.
        Helper.setBooleanValueinPrefs(app, Constants.EXAM_CHOOSED, true)
        Helper.saveIntValueInPrefs(app, "preferred_language", Constants.KEY_LANG_Hindi)
        val home = Robolectric.buildActivity(MainActivity::class.java,
            Intent(app, MainActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)).setup().get()
        // The inbox is opened only after home has loaded its data.
        waitFor { caapplication.getInstance()?.mHomeJsonFile != null }

        home.findViewById<View>(R.id.rl_notify_toolbar).performClick()
        val inboxIntent = shadowOf(home).nextStartedActivity
        assertEquals(NotificationFeedActivity::class.java.name, inboxIntent.component!!.className)
        val inbox = Robolectric.buildActivity(NotificationFeedActivity::class.java, inboxIntent).setup().get()
        val list = inbox.findViewById<RecyclerView>(R.id.rvNotificationFeed)
        // childCount above 1 makes sure the row at adapter position 1 is laid out before
        // findViewHolderForAdapterPosition is called.
        waitFor { (list.adapter?.itemCount ?: 0) > 0 && list.childCount > 1 }

        assertEquals(7, list.adapter!!.itemCount)
        // The inbox asks for the Hindi list for Android devices.
        assertTrue(server.requests().contains("GET /push/notifications?lang=H&device=android"))
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("भारत की सबसे लंबी नदियाँ", row.findViewById<TextView>(R.id.tv_notification_title).text.toString())

        // Tapping a row starts the detail screen with the row's type and id as the type and data
        // extras.
        row.performClick()
        val opened = shadowOf(inbox).nextStartedActivity
        assertEquals(NotificationArticleDetailActivity::class.java.name, opened.component!!.className)
        assertEquals("GK", opened.getStringExtra("type"))
        assertEquals("3001", opened.getStringExtra("data"))
    }
}
