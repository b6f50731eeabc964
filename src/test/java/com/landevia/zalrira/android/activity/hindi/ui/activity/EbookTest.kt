/*
 * Tests the two e-book screens, started with a Category taken from the server's home feed whose
 * e-book entry is pointed at the server's e-book JSON. NewEbookActivity lists monthly e-books per
 * tab, opens one in WebViewActivity and saves a download through MediaStore. EbookActivity lists
 * shop books and opens a book's page. MediaStoreDownloads is registered under MediaStore's
 * authority, so downloads land in temp files the test reads back. waitFor mixes looper idling with
 * real sleeps because replies come from background threads.
 */
package com.landevia.zalrira.android.activity.hindi.ui.activity

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.landevia.zalrira.android.activity.hindi.AppHost
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.caapplication
import com.landevia.zalrira.android.activity.hindi.data.model.home.Category
import com.landevia.zalrira.android.activity.hindi.data.retrofit.NetworkService
import com.landevia.zalrira.android.activity.hindi.data.retrofit.RestHttpApiClient
import com.landevia.zalrira.android.activity.hindi.utility.DataConstant
import com.landevia.zalrira.android.activity.hindi.utility.Helper
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * Nothing in the app starts the e-book screens (README); they are started here with a category of
 * their own: the side menu's e-book entry (which opens a web page) pointed at the e-book JSON.
 */
@RunWith(RobolectricTestRunner::class)
class EbookTest {

    private val app = RuntimeEnvironment.getApplication()

    /** Android's media store (Downloads), which Robolectric lacks: keeps what is written in files. */
    class MediaStoreDownloads : ContentProvider() {
        // Both maps keep insertion order, which the name-list assert relies on.
        val names = LinkedHashMap<Uri, String>()
        val files = LinkedHashMap<Uri, File>()
        override fun onCreate() = true
        // Ids are numbered from the count of names, so the first insert returns the uri with /1
        // appended. Null values throw.
        override fun insert(uri: Uri, values: ContentValues?): Uri = synchronized(this) {
            ContentUris.withAppendedId(uri, names.size + 1L)
                .also { names[it] = values!!.getAsString(MediaStore.MediaColumns.DISPLAY_NAME) }
        }
        // Each open makes a new temp file for the uri, replacing any earlier entry. The lock is
        // shared with the test's read of files.
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = synchronized(this) {
            val file = File.createTempFile("download", ".bin").also { files[uri] = it }
            ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode))
        }
        // Updates claim one row, deletes none, and queries return no cursor.
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 1
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun getType(uri: Uri): String? = null
    }

    private fun ebookCategory(base: String): Category {
        // blockingFirst fetches the home feed on the test thread before any screen exists.
        val config = RestHttpApiClient.getClient(base).create(NetworkService::class.java)
            .getHomeFeed(DataConstant.homeFeedString).blockingFirst()
        caapplication.getInstance().mHomeJsonFile = config
        // With language 2, the screens list the rows from url_hn, which the Hindi assertions below
        // expect.
        Helper.saveIntValueInPrefs(app, "preferred_language", 2)
        // first() throws if the feed has no "ebook" side-menu entry. copy keeps the entry but
        // swaps both URLs for the server's files.
        return config.items!!.sidemenuitems!!.first { it.id == "ebook" }
            .copy(url = base + "ebooks/en.json", url_hn = base + "ebooks/hi.json")
    }

    /**
     * Idles before each check, so a state reached by idling is seen before the 10-second timeout
     * fails the test.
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

    /**
     * Reads only the rows laid out as children, in screen order.
     */
    private fun rows(list: RecyclerView) =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.txt_ebook_name).text.toString() }

    @Test
    fun theMonthlyEbooksOfTheActiveTabsListAndTheDownloadIconStoresThePdf() {
        val server = AppHost.prepare()
        val downloads = Robolectric.setupContentProvider(MediaStoreDownloads::class.java, MediaStore.AUTHORITY)
        val intent = Intent(app, NewEbookActivity::class.java).putExtra("category", ebookCategory(server.baseUrl()))
        val activity = Robolectric.buildActivity(NewEbookActivity::class.java, intent).setup().get()

        val tabs = activity.findViewById<TabLayout>(R.id.tablayout_ebook)
        waitFor("the tabs") { tabs.tabCount > 0 }
        // The archive is not active, so the Hindi list has one tab.
        assertEquals(1, tabs.tabCount)
        assertEquals("मासिक करेंट अफेयर्स", tabs.getTabAt(0)!!.customView!!.findViewById<TextView>(R.id.tv_tab_video_selected).text)
        val list = activity.findViewById<RecyclerView>(R.id.ebook_recycler_view)
        // The two rows arrive after the tab's JSON is fetched, once the progress view is gone.
        waitFor("the e-books") { list.childCount == 2 }
        assertEquals(listOf("मार्च 2024", "फरवरी 2024"), rows(list))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progressHome).visibility)

        list.getChildAt(0).performClick()
        val viewer = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, viewer.component!!.className)
        // The viewer's url ends with "url=" and the PDF address for the first row's month,
        // 2024-03.
        assertTrue(viewer.getStringExtra("url")!!.endsWith("url=" + server.baseUrl() + "ebooks/sample.pdf?month=2024-03-hi"))

        // The download icon of the second row, the 2024-02 e-book.
        list.getChildAt(1).findViewById<View>(R.id.iv_download_ebook).performClick()
        waitFor("the stored PDF") { synchronized(downloads) { downloads.files.values.any { it.length() > 0 } } }
        // The stored name is English even though the rows are Hindi; the bytes must equal
        // stubs/data/sample.pdf, read relative to the working directory.
        assertEquals(listOf("February 2024.pdf"), downloads.names.values.toList())
        assertArrayEquals(File("stubs/data/sample.pdf").readBytes(), downloads.files.values.single().readBytes())
        assertTrue(server.requests().any { it.endsWith("/ebooks/sample.pdf?month=2024-02-hi") })
    }

    @Test
    fun aRecreatedScreenListsTheTabsEbooksAgain() {
        val server = AppHost.prepare()
        val intent = Intent(app, NewEbookActivity::class.java).putExtra("category", ebookCategory(server.baseUrl()))
        val controller = Robolectric.buildActivity(NewEbookActivity::class.java, intent).setup()
        waitFor("the e-books") { controller.get().findViewById<RecyclerView>(R.id.ebook_recycler_view)?.childCount == 2 }

        // recreate destroys the screen and builds a new one from the same intent, which must fetch
        // and list both rows again.
        controller.recreate()
        waitFor("the e-books again") { controller.get().findViewById<RecyclerView>(R.id.ebook_recycler_view)?.childCount == 2 }
        assertEquals(listOf("मार्च 2024", "फरवरी 2024"), rows(controller.get().findViewById(R.id.ebook_recycler_view)))
    }

    @Test
    fun theShopListIsReadFromTheServersXmlAndATapOpensTheBooksPage() {
        val server = AppHost.prepare()
        val intent = Intent(app, EbookActivity::class.java).putExtra("category", ebookCategory(server.baseUrl()))
        val activity = Robolectric.buildActivity(EbookActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.ebook_recycler_view)
        waitFor("the e-books") { list.childCount == 2 }
        assertEquals(listOf("करेंट अफेयर्स वार्षिकी 2024", "एसएससी सीजीएल प्रैक्टिस पेपर"), rows(list))

        val row = list.getChildAt(1)
        val x = row.left + row.width / 2f
        val y = row.top + row.height / 2f
        val down = SystemClock.uptimeMillis()
        // A down and up at the row's centre, 50 ms apart, go through the list's touch dispatch.
        // Listeners that watch list touches see a tap, which performClick on the row would not
        // deliver.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0))
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, page.component!!.className)
        // The book page's address is carried as the intent's action, not as an extra.
        assertEquals(server.baseUrl() + "pages/ebook?id=602", page.action)
    }
}
