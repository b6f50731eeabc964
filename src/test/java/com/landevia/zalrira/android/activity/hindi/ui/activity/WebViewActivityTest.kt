/*
 * Follows a push message of type url to the in-app browser. The message goes to
 * MyFirebaseMessagingService, the one notification it posts carries the intent that opens
 * WebViewActivity, and the screen loads the URL under the pushed title. The web view stays hidden
 * until its client reports the page finished. The back arrow then starts MainActivity flagged as
 * coming from a notification, and the browser finishes.
 */
package com.landevia.zalrira.android.activity.hindi.ui.activity

import android.app.NotificationManager
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.google.firebase.messaging.RemoteMessage
import com.landevia.zalrira.android.activity.hindi.AppHost
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.fcm.MyFirebaseMessagingService
import com.landevia.zalrira.android.activity.hindi.utility.Constants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {

    @Test
    fun aUrlPushOpensItsPageUnderItsTitleAndBackLeadsHome() {
        val url = AppHost.prepare().baseUrl() + "pages/how-to-play"
        val app = RuntimeEnvironment.getApplication()
        // Creates the service through Robolectric and calls onMessageReceived directly with the
        // data map that a push would carry.
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onMessageReceived(
            RemoteMessage.Builder("standin@fcm.googleapis.com")
                .setData(mapOf("type" to "url", "title" to "लाइव क्विज़ कैसे खेलें", "data" to url)).build())
        // savedIntent is the intent wrapped by the notification's PendingIntent, so the activity
        // starts exactly as a tap would start it.
        val tap = shadowOf(shadowOf(app.getSystemService(NotificationManager::class.java))
            .allNotifications.single().contentIntent).savedIntent

        val activity = Robolectric.buildActivity(WebViewActivity::class.java, tap).setup().get()
        val web = activity.findViewById<WebView>(R.id.web_webView)
        assertEquals(url, shadowOf(web).lastLoadedUrl)
        assertEquals("लाइव क्विज़ कैसे खेलें", activity.findViewById<TextView>(R.id.tv_title_toolbar).text.toString())
        // The loader stands until the page has finished.
        assertEquals(View.GONE, web.visibility)
        // Robolectric's WebView only records the URL, so the page-finished callback is invoked by
        // hand to switch the loader off.
        shadowOf(web).webViewClient.onPageFinished(web, url)
        assertEquals(View.VISIBLE, web.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progress_bar).visibility)

        activity.findViewById<View>(R.id.iv_back_toolbar).performClick()
        val home = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, home.component!!.className)
        assertTrue(home.getBooleanExtra(Constants.IS_FROM_NOTIFICATION, false))
        assertTrue(activity.isFinishing)
    }
}
