/*
 * Opens NotificationArticleDetailActivity the way a tap on a push opens it. A message is passed to
 * MyFirebaseMessagingService, the single notification it posts is read from NotificationManager,
 * and the activity is built from that notification's saved content intent. The tests check the
 * article's title, the request it sends and its web body. They also check the font-size dialog,
 * the error report and the return to home, and that the quiz and bookmark buttons ask for a login
 * before they act.
 */
package com.landevia.zalrira.android.activity.hindi.ui.activity

import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.landevia.zalrira.android.activity.hindi.AppHost
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.data.model.Login
import com.landevia.zalrira.android.activity.hindi.fcm.MyFirebaseMessagingService
import com.landevia.zalrira.android.activity.hindi.utility.ApplicationUtil
import com.landevia.zalrira.android.activity.hindi.utility.Constants
import com.landevia.zalrira.android.activity.hindi.utility.Helper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class NotificationArticleDetailActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Gives up silently after 200 rounds of idle and a 50 ms sleep, about 10 s; a timeout shows up
     * only as a failing assertion afterwards.
     */
    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
    }

    /** The article screen as the tap on an "id" push opens it (the app not running: no config in memory). */
    private fun openPushedArticle(id: String, category: String): NotificationArticleDetailActivity {
        // An "id" push whose data field holds the article id and whose category selects which kind
        // of detail is fetched.
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onMessageReceived(
            RemoteMessage.Builder("standin@fcm.googleapis.com")
                .setData(mapOf("type" to "id", "title" to "लेख $id", "data" to id, "category" to category)).build())
        // single throws if the service posted no notification or more than one.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        val activity = Robolectric.buildActivity(NotificationArticleDetailActivity::class.java,
            shadowOf(notification.contentIntent).savedIntent).setup().get()
        // A non-empty title shows that the article has arrived and been bound.
        waitFor { title(activity).isNotEmpty() }
        return activity
    }

    private fun title(a: NotificationArticleDetailActivity) =
        a.findViewById<TextView>(R.id.tv_title_article_detail_layout).text.toString()

    @Test
    fun aGkPushShowsItsArticleWithFontSizeReportAndBackToHome() {
        val server = AppHost.prepare()
        val activity = openPushedArticle("3001", "GK")
        assertEquals("भारत की सबसे लंबी नदियाँ", title(activity))
        // The GK category leads to the GK detail request carrying the pushed id.
        assertTrue(server.requests().contains("GET /gk/detail?id=3001"))
        assertTrue(shadowOf(activity.mWebViewNewsDetail).lastLoadDataWithBaseURL.data.contains("गंगा"))

        activity.findViewById<View>(R.id.iv_fontsize_toolbar).performClick()
        // Picks the third item of the font-size dialog. Its index, 2, is stored in FONT_SIZE, and
        // the title takes the size_18_sp dimension.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2)
        assertEquals(2, Helper.getIntValueFromPrefswebView(app, Constants.FONT_SIZE))
        assertEquals(app.resources.getDimensionPixelSize(R.dimen.size_18_sp).toFloat(),
            activity.findViewById<TextView>(R.id.tv_title_article_detail_layout).textSize, 0.1f)

        activity.findViewById<View>(R.id.rl_report_toolbar).performClick()
        // Lets the dialog fragment's transaction commit before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("error_report"))

        // Opened from a push, back leads to the home screen rather than out of the app.
        activity.onBackPressed()
        // Back from a push starts MainActivity with IS_FROM_NOTIFICATION set and finishes this
        // screen.
        val home = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, home.component!!.className)
        assertTrue(home.getBooleanExtra(Constants.IS_FROM_NOTIFICATION, false))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aQuizArticleAsksForLoginBeforeItsQuizAndBookmark() {
        val server = AppHost.prepare()
        val activity = openPushedArticle("1001", "CurrentAffairs")
        val startQuiz = activity.findViewById<View>(R.id.tv_start_quiz_news_detail)
        // This article has a quiz, so its start button is visible.
        assertEquals(View.VISIBLE, startQuiz.visibility)

        startQuiz.performClick()
        // With no stored login, both the quiz tap and the bookmark tap start LoginActivity instead
        // of acting.
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        activity.findViewById<View>(R.id.iv_bookmark_toolbar).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // Signed in (what LoginActivity saves), the same taps open the quiz and save the bookmark.
        Helper.saveStringValueInPrefs(app, Constants.LOGIN_USER_DATA,
            Gson().toJson(Login().apply { setmEmail("reader@example.com"); userID = "u-1" }))
        startQuiz.performClick()
        val quiz = shadowOf(activity).nextStartedActivity
        assertEquals(QuizDetailActivity::class.java.name, quiz.component!!.className)
        // The quiz screen gets the quiz id and type that belong to the pushed article.
        assertEquals("7001", quiz.getStringExtra("quizid"))
        assertEquals("CurrentAffair", quiz.getStringExtra("type"))

        activity.findViewById<View>(R.id.iv_bookmark_toolbar).performClick()
        // The bookmark file is written after the server call, so the test waits until it exists.
        waitFor { ApplicationUtil.fileExists(app, "cahindibookmarks.txt") }
        // The article id appears quoted in the saved bookmark JSON.
        assertTrue(ApplicationUtil.readFile(app, "cahindibookmarks.txt").contains("\"1001\""))
        assertTrue(server.requests().contains("POST /testchampion/bookmark/add"))
    }
}
