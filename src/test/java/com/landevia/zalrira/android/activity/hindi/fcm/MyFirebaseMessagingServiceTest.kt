package com.landevia.zalrira.android.activity.hindi.fcm

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.landevia.zalrira.android.activity.hindi.AppHost
import com.landevia.zalrira.android.activity.hindi.data.model.home.SubCategory
import com.landevia.zalrira.android.activity.hindi.ui.activity.ActivityShowVideo
import com.landevia.zalrira.android.activity.hindi.ui.activity.AurPadheyActivity
import com.landevia.zalrira.android.activity.hindi.ui.activity.MainActivity
import com.landevia.zalrira.android.activity.hindi.ui.activity.NotificationArticleDetailActivity
import com.landevia.zalrira.android.activity.hindi.ui.activity.QuizContentDetailActivity
import com.landevia.zalrira.android.activity.hindi.ui.activity.WebViewActivity
import com.landevia.zalrira.android.activity.hindi.ui.activity.contest_quiz.QuizLoginActivity
import com.landevia.zalrira.android.activity.hindi.utility.Helper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The push service is the host here: each test hands the service the messages FCM would deliver. */
@RunWith(RobolectricTestRunner::class)
class MyFirebaseMessagingServiceTest {

    private val app = RuntimeEnvironment.getApplication()
    private val manager = app.getSystemService(NotificationManager::class.java)

    /** Delivers one data message to a new service and answers the notification it posted, if any. */
    private fun push(vararg data: Pair<String, String>): Notification? {
        // Clears the previous call's notification so that singleOrNull below sees only this
        // message's post. Zero posts, or more than one, both come back as null.
        manager.cancelAll()
        // Calling onMessageReceived directly skips FCM's own delivery; the sender string only
        // labels the message.
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage.Builder("standin@fcm.googleapis.com").setData(mapOf(*data)).build())
        // Runs anything the service posted to the main thread before the notification list is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(manager).allNotifications.singleOrNull()
    }

    /**
     * Throws when nothing was posted. savedIntent is the Intent the PendingIntent was built from,
     * so its component and extras are exactly what a tap would open.
     */
    private fun opened(n: Notification?): Intent = shadowOf(n!!.contentIntent).savedIntent

    @Test
    fun eachTypeOpensItsScreenWithItsExtras() {
        val launch = opened(push("type" to "launch", "title" to "नए क्विज़", "category" to "Quiz_New"))
        assertEquals(MainActivity::class.java.name, launch.component!!.className)
        assertTrue(launch.getBooleanExtra("isQuizTab", false))
        assertTrue(launch.getBooleanExtra("coming_4m_notify", false))

        val article = opened(push("type" to "id", "title" to "नदियाँ", "data" to "3001", "category" to "GK"))
        assertEquals(NotificationArticleDetailActivity::class.java.name, article.component!!.className)
        assertEquals("GK", article.getStringExtra("type"))
        assertEquals("3001", article.getStringExtra("data"))
        assertEquals("नदियाँ", article.getStringExtra("title"))

        // "ias" falls in the current-affairs bucket; a Quiz_New category opens the quiz instead.
        assertEquals("CurrentAffair", opened(push("type" to "id", "title" to "a", "data" to "1003", "category" to "ias")).getStringExtra("type"))
        val quiz = opened(push("type" to "id", "title" to "q", "data" to "7001", "category" to "CA_Quiz_New"))
        assertEquals(QuizContentDetailActivity::class.java.name, quiz.component!!.className)
        // The quiz screen receives the article id through the same data extra the article screen
        // uses.
        assertEquals("7001", quiz.getStringExtra("data"))

        val web = opened(push("type" to "url", "title" to "खेलें", "data" to "http://127.0.0.1/pages/how-to-play"))
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        assertEquals("http://127.0.0.1/pages/how-to-play", web.getStringExtra("url"))
        // For a url push the address travels only in the url extra, and data stays unset.
        assertNull(web.getStringExtra("data"))

        val video = opened(push("type" to "video", "title" to "वीडियो", "data" to "Xq1v2Lm3Np4"))
        assertEquals(ActivityShowVideo::class.java.name, video.component!!.className)
        assertEquals("Xq1v2Lm3Np4", video.getStringExtra("data"))

        val listing = opened(push("type" to "listing", "title" to "एसएससी", "category" to "ssc"))
        assertEquals(AurPadheyActivity::class.java.name, listing.component!!.className)
        // The lowercase category becomes a display label, and a SubCategory is passed as a JSON
        // string; parsing it back with Gson shows its type is exam.
        assertEquals("S.S.C", listing.getStringExtra("sub_label"))
        assertEquals("exam", Gson().fromJson(listing.getStringExtra("subcategory"), SubCategory::class.java).type)

        assertEquals(QuizLoginActivity::class.java.name,
            opened(push("type" to "contestquiz", "title" to "लाइव क्विज़")).component!!.className)
        assertEquals(MainActivity::class.java.name,
            opened(push("type" to "update", "title" to "नया संस्करण")).component!!.className)

        // A data-update push and an article push without a category post nothing.
        assertNull(push("type" to "UpdateJSON", "title" to "config"))
        assertNull(push("type" to "id", "title" to "बिना श्रेणी", "data" to "1001"))
    }

    @Test
    fun theSameTitleWithinTenMinutesIsNotPostedTwice() {
        // The pairs are kept in an array and spread into push, so the first two pushes are
        // identical.
        val gk = arrayOf("type" to "id", "title" to "नदियाँ", "data" to "3001", "category" to "GK")
        assertNotNull(push(*gk))
        // Dropped because the type and title match the post just made, well inside the window.
        assertNull(push(*gk))
        // The window is per type: the same title as a current-affairs article is posted.
        assertNotNull(push("type" to "id", "title" to "नदियाँ", "data" to "1003", "category" to "current"))
        // A new title in the same type is posted at once and becomes GK's last post. That is why
        // the timed check below reuses this second title.
        assertNotNull(push("type" to "id", "title" to "झीलें", "data" to "3002", "category" to "GK"))

        // Eleven minutes after the last GK post the same title is posted again.
        val posted = Helper.getSharedPref(app).getLong("lastArticle_timestampGK", 0)
        // The window is measured from the stored timestamp. Moving it back by 11 × 60,000 =
        // 660,000 ms ages the last post past ten minutes without waiting.
        Helper.getSharedPref(app).edit().putLong("lastArticle_timestampGK", posted - 11 * 60_000L).commit()
        assertNotNull(push("type" to "id", "title" to "झीलें", "data" to "3002", "category" to "GK"))
    }

    @Test
    fun aPushWithAPictureIsPostedOnceThePictureIsFetched() {
        val server = AppHost.prepare()
        // Nothing is posted by the time push returns: the notification waits for the image
        // download.
        assertNull(push("type" to "video", "title" to "चित्र", "data" to "Xq1v2Lm3Np4",
            "imageURL" to server.baseUrl() + "images/thumb_1.png"))
        var posted: Notification? = null
        // Polls up to 100 times, 50 ms apart (about 5 s), and drains the main looper on each pass
        // so the post queued after the download runs.
        for (i in 0 until 100) {
            posted = shadowOf(manager).allNotifications.singleOrNull()
            if (posted != null) break
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // EXTRA_PICTURE is where a big-picture style keeps its bitmap, so finding it shows the
        // fetched image was attached.
        assertNotNull(posted!!.extras.get(Notification.EXTRA_PICTURE))
        assertEquals(ActivityShowVideo::class.java.name, opened(posted).component!!.className)
        assertTrue(server.requests().contains("GET /images/thumb_1.png"))
    }
}
