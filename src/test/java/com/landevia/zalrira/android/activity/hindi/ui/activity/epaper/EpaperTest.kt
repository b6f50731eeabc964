/*
 * Tests the e-paper screens under Robolectric: the papers grid opened from the side menu entry, a
 * paper's page pager, a web-only paper, the edition picker, and the bundled papers shown when the
 * server is unreachable. epaperMenuEntry fetches the home feed into caapplication, and openPapers
 * starts ActivityEpaperCategory with that entry. openPaper taps a cover and starts
 * ActivityEpaperList from a parcelled copy of the started intent. pickEdition drives the
 * EditionSelection dialog's spinner, and the server's request log shows which edition code and
 * date were requested.
 */
package com.landevia.zalrira.android.activity.hindi.ui.activity.epaper

import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.landevia.zalrira.android.activity.hindi.AppHost
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.caapplication
import com.landevia.zalrira.android.activity.hindi.data.model.EpaperEdition
import com.landevia.zalrira.android.activity.hindi.data.model.home.Category
import com.landevia.zalrira.android.activity.hindi.data.retrofit.NetworkService
import com.landevia.zalrira.android.activity.hindi.data.retrofit.RestHttpApiClient
import com.landevia.zalrira.android.activity.hindi.ui.fragment.EditionSelection
import com.landevia.zalrira.android.activity.hindi.utility.DataConstant
import com.landevia.zalrira.android.activity.hindi.utility.Helper
import com.landevia.zalrira.android.activity.hindi.utility.SpinnerPlus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class EpaperTest {

    private val app = RuntimeEnvironment.getApplication()

    /** The config as MainActivity leaves it in caapplication; returns the side menu's e-paper entry. */
    private fun epaperMenuEntry(base: String): Category {
        // Fetched synchronously with blockingFirst so the config is in place before any screen
        // starts.
        val config = RestHttpApiClient.getClient(base).create(NetworkService::class.java)
            .getHomeFeed(DataConstant.homeFeedString).blockingFirst()
        caapplication.getInstance().mHomeJsonFile = config
        Helper.saveIntValueInPrefs(app, "preferred_language", 2)
        // first throws if the feed has no side menu item with id epaper.
        return config.items!!.sidemenuitems!!.first { it.id == "epaper" }
    }

    /**
     * Polls with main-looper idles and 50 ms sleeps until done() holds, failing after 10 seconds.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            Thread.sleep(50)
        }
    }

    /** The side menu opens the papers (HeaderMenuAdapter); their names as shown. */
    private fun openPapers(category: Category): Pair<ActivityEpaperCategory, RecyclerView> {
        val intent = Intent(app, ActivityEpaperCategory::class.java).putExtra("category", category)
        val papers = Robolectric.buildActivity(ActivityEpaperCategory::class.java, intent).setup().get()
        val grid = papers.findViewById<RecyclerView>(R.id.rv_epaper_cat)
        // Waits until every adapter item is also a laid-out child, because names and openPaper
        // read children by position.
        waitFor("the papers") { (grid.adapter?.itemCount ?: 0) > 0 && grid.childCount == grid.adapter!!.itemCount }
        return papers to grid
    }

    private fun names(grid: RecyclerView) =
        (0 until grid.childCount).map { grid.getChildAt(it).findViewById<TextView>(R.id.tv_epaper_adapter).text.toString() }

    /** Taps a paper's cover and starts the screen it asks for, as Android hands it over (parcelled). */
    private fun openPaper(papers: ActivityEpaperCategory, grid: RecyclerView, position: Int): ActivityEpaperList {
        grid.getChildAt(position).findViewById<View>(R.id.iv_epaper_adapter).performClick()
        val sent = shadowOf(papers).nextStartedActivity
        // Round-trips the intent through a Parcel so the extras arrive as deserialised copies, as
        // they would in a real start; the parcel is recycled once read.
        val parcel = android.os.Parcel.obtain()
        sent.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val received = Intent.CREATOR.createFromParcel(parcel).also { parcel.recycle() }
        return Robolectric.buildActivity(ActivityEpaperList::class.java, received).setup().get()
    }

    private fun pages(paper: ActivityEpaperList) =
        paper.pagesBeanArrayList!!.map { (it as EpaperEdition.PagesBean).pageImage }

    private fun pickEdition(paper: ActivityEpaperList, position: Int): EditionSelection {
        // Tapping the edition name opens the EditionSelection dialog fragment, and single requires
        // exactly one of them.
        paper.findViewById<TextView>(R.id.tv_edition_name).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val picker = paper.supportFragmentManager.fragments.filterIsInstance<EditionSelection>().single()
        // Reported after layout, with the row, as a pick in the drop-down is (Robolectric's
        // setSelection(int) reports at once, without the row)
        picker.requireDialog().findViewById<SpinnerPlus>(R.id.spEdition).setSelection(position, false)
        shadowOf(Looper.getMainLooper()).idle()
        return picker
    }

    @Test
    fun papersFromTheServerOpenAtTheirPagesAndAtTheEditionAndDateChosen() {
        val server = AppHost.prepare()
        val (papers, grid) = openPapers(epaperMenuEntry(server.baseUrl()))
        assertEquals(listOf("दैनिक करेंट अफेयर्स", "साप्ताहिक करेंट अफेयर्स", "रोज़गार समाचार"), names(grid))

        val paper = openPaper(papers, grid, 0)
        // The first paper opens at its preset edition with 3 pages, requested with ecode=1 and no
        // date.
        waitFor("the first edition's pages") { paper.pagesBeanArrayList!!.size == 3 }
        assertEquals(3, paper.findViewById<ViewPager2>(R.id.vp2_epaper).adapter!!.itemCount)
        assertTrue(pages(paper).all { it.startsWith(server.baseUrl() + "images/epaper_page_") })
        assertEquals("नई दिल्ली", paper.findViewById<TextView>(R.id.tv_edition_name).text.trim())
        // The shown date is kept to check that changing the edition does not change it.
        val today = paper.findViewById<TextView>(R.id.tv_edition_date).text.trim().toString()
        assertTrue(server.requests().contains("GET /epaper/feed.aspx?ecode=1"))

        val picker = pickEdition(paper, 1)
        // Saving the pick reloads with the second edition's code and the date already shown, which
        // gives 2 pages.
        picker.requireDialog().findViewById<Button>(R.id.saveEditorialBtn).performClick()
        waitFor("the second edition's pages") { paper.pagesBeanArrayList!!.size == 2 }
        assertEquals("लखनऊ", paper.findViewById<TextView>(R.id.tv_edition_name).text.trim())
        assertEquals(today, paper.findViewById<TextView>(R.id.tv_edition_date).text.trim())
        assertTrue(server.requests().contains("GET /epaper/feed.aspx?ecode=2&edate=$today"))
    }

    @Test
    fun aWebPaperOpensItsPageAndAPaperWithoutAPresetEditionOpensTheOnePicked() {
        val server = AppHost.prepare()
        val (papers, grid) = openPapers(epaperMenuEntry(server.baseUrl()))

        // The third paper is a web page: its WebView loads the page URL and the page pager is
        // hidden.
        val web = openPaper(papers, grid, 2)
        val page = web.findViewById<WebView>(R.id.wv_epaper)
        assertEquals(View.VISIBLE, page.visibility)
        assertEquals(View.GONE, web.findViewById<View>(R.id.vp2_epaper).visibility)
        assertEquals(server.baseUrl() + "pages/employment-news", shadowOf(page).lastLoadedUrl)

        // "All editions" (key 0) comes first: nothing loads until an edition is picked, and the
        // picker, with no dates yet, closes on the pick itself.
        val weekly = openPaper(papers, grid, 1)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(weekly.pagesBeanArrayList!!.isEmpty())
        val picker = pickEdition(weekly, 1)
        // The dialog may already be released or only hidden, so either state counts as closed.
        assertTrue(picker.dialog == null || !picker.requireDialog().isShowing)
        waitFor("the picked edition's pages") { weekly.pagesBeanArrayList!!.size == 3 }
        assertEquals("नई दिल्ली", weekly.findViewById<TextView>(R.id.tv_edition_name).text.trim())
    }

    @Test
    fun theBundledPapersShowWhenTheServerCannotBeReached() {
        AppHost.prepare()
        // A server started and then stopped right after the feed is read leaves a base URL that no
        // longer answers, so the screens cannot reach it.
        val gone = StandInServer.start(File("stubs/data"))
        val menuEntry = epaperMenuEntry(gone.baseUrl())
        gone.stop()
        val (_, grid) = openPapers(menuEntry)
        // The grid falls back to the bundled papers, whose names differ from the server's.
        assertEquals(listOf("करेंट अफेयर्स दैनिक", "रोज़गार समाचार"), names(grid))
    }
}
