/*
 * Checks that outside links reach DeepLinkArticleDetailActivity through the manifest and how it
 * treats them. An article URL ending in "-<id>-2" loads the detail for id "<id>_2" with lang=2,
 * from the CA or GK path chosen by the URL's section. Any other URL is passed to WebViewActivity,
 * and the screen finishes.
 */
package com.landevia.zalrira.android.activity.hindi.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import com.landevia.zalrira.android.activity.hindi.AppHost
import com.landevia.zalrira.android.activity.hindi.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeepLinkArticleDetailActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    /** A link tapped outside the app, as a browser or another app sends it. */
    private fun link(url: String): Intent {
        // resolveActivity checks that the manifest's filter matches the link before the screen is
        // built directly from it.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE)
        assertEquals(DeepLinkArticleDetailActivity::class.java.name,
            app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        return intent
    }

    private fun openAndWait(url: String): DeepLinkArticleDetailActivity {
        val activity = Robolectric.buildActivity(DeepLinkArticleDetailActivity::class.java, link(url)).setup().get()
        val title = activity.findViewById<TextView>(R.id.tv_title_article_detail_layout)
        // Up to 200 rounds of 50 ms, about 10 s, with the main looper idled so the reply's
        // callback can fill the title. It returns even if the title stays empty and leaves the
        // failure to the caller's assert.
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (title.text.isNotEmpty()) break
            Thread.sleep(50)
        }
        return activity
    }

    @Test
    fun anArticleLinkEndingInTwoLoadsTheHindiArticleOfItsId() {
        val server = AppHost.prepare()
        val ca = openAndWait("https://www.newsportal.example/current-affairs/repo-rate-unchanged-1003-2")
        assertEquals("रिज़र्व बैंक ने रेपो दर में बदलाव नहीं किया",
            ca.findViewById<TextView>(R.id.tv_title_article_detail_layout).text.toString())
        // The server logs request lines, so "repo-rate-unchanged-1003-2" must show up as id=1003_2
        // with lang=2.
        assertTrue(server.requests().contains("GET /ca/detail?id=1003_2&lang=2"))

        // A general-knowledge link reads the GK detail path.
        val gk = openAndWait("https://www.newsportal.example/general-knowledge/longest-rivers-of-india-3001-2")
        assertEquals("भारत की सबसे लंबी नदियाँ", gk.findViewById<TextView>(R.id.tv_title_article_detail_layout).text.toString())
        assertTrue(server.requests().contains("GET /gk/detail?id=3001_2&lang=2"))
    }

    @Test
    fun aLinkThatIsNoArticleOpensInTheWebView() {
        AppHost.prepare()
        val url = "https://www.newsportal.example/pages/about-us"
        val activity = Robolectric.buildActivity(DeepLinkArticleDetailActivity::class.java, link(url)).setup().get()
        // The web view start is recorded during setup, so nothing is awaited.
        val web = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        assertEquals(url, web.getStringExtra("url"))
        assertTrue(activity.isFinishing)
    }
}
