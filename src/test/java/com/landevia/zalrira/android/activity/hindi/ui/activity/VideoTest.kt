/*
 * Drives the video screens under Robolectric against the server returned by AppHost.prepare().
 * These are the video home with its category tabs and sections, the paged listing, and the YouTube
 * player screens reached from a listing, from a strip of videos or from a push-style intent. Each
 * step builds the next activity from the intent the previous screen started, and waitFor covers
 * the asynchronous loads in between. Player checks read the YouTubePlayerView's standInPlayer,
 * which exposes the loaded ids and the start index; the first test also reads the recent_video
 * preference back with Gson.
 */
package com.landevia.zalrira.android.activity.hindi.ui.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.google.android.youtube.player.YouTubePlayerView
import com.google.gson.Gson
import com.landevia.zalrira.android.activity.hindi.AppHost
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.caapplication
import com.landevia.zalrira.android.activity.hindi.data.model.Amd
import com.landevia.zalrira.android.activity.hindi.data.retrofit.NetworkService
import com.landevia.zalrira.android.activity.hindi.data.retrofit.RestHttpApiClient
import com.landevia.zalrira.android.activity.hindi.ui.fragment.VideoHomeFragment
import com.landevia.zalrira.android.activity.hindi.utility.DataConstant
import com.landevia.zalrira.android.activity.hindi.utility.Helper
import com.zalrira.jagrantv.fragment.VideoFragmentContainer
import com.zalrira.jagrantv.model.home_json.videodetails.VideoDoc
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VideoTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Polls until done() holds. Each round idles the main looper so queued callbacks and posted
     * replies run, then sleeps 50 ms, which gives about 200 rounds before the assertion fails at
     * the 10-second mark.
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

    @Test
    fun theVideoHomeShowsItsSectionsAListingPagesOnAndThePlayerKeepsWhatWasWatched() {
        // The server is kept for its base URL and for its request log, which is checked after
        // paging.
        val server = AppHost.prepare()
        // Clears the Amd singleton so that state from an earlier test in the same process is not
        // seen by the screens.
        Amd.instance = null
        Helper.saveIntValueInPrefs(app, "preferred_language", 2)
        // Fetches the home feed synchronously with blockingFirst and stores it in caapplication,
        // where the video screens read their config; the intent below also takes its first app
        // category from it.
        val config = RestHttpApiClient.getClient(server.baseUrl()).create(NetworkService::class.java)
            .getHomeFeed(DataConstant.homeFeedString).blockingFirst()
        caapplication.getInstance().mHomeJsonFile = config

        // The home tab's "Videos" button (NewsCategoryButtonAdapter.clickVideos)
        val intent = Intent(app, VideoHomeActivity::class.java).putExtra("sub_key", "")
            .putExtra("design_type", "new_videos").putExtra("title", "Video").putExtra("key_type", "feed")
            .putExtra("category", config.items!!.appCategorys!![0])
        val home = Robolectric.buildActivity(VideoHomeActivity::class.java, intent).setup().get()
        // The categories arrive asynchronously, so the container fragment exists only after they
        // have loaded.
        waitFor("the video categories") { home.supportFragmentManager.fragments.any { it is VideoFragmentContainer } }
        val container = home.supportFragmentManager.fragments.filterIsInstance<VideoFragmentContainer>().single()
        val tabs = container.requireView().findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(2, tabs.tabCount) // the education categories only
        // Selects the page whose category_index is 0 among the pager's child fragments, since
        // neighbouring tabs may be created as well.
        val first = container.childFragmentManager.fragments.filterIsInstance<VideoHomeFragment>()
            .first { it.requireArguments().getInt("category_index") == 0 }
        val sections = first.requireView().findViewById<RecyclerView>(R.id.rvVideo)
        // Waits for both the adapter count and the laid-out rows, because the asserts below read
        // child views by position.
        waitFor("both sections") { sections.adapter?.itemCount == 2 && sections.childCount == 2 }
        // Featured (a pager of its videos), then the listing section with at most four videos
        assertEquals(2, sections.getChildAt(0).findViewById<ViewPager>(R.id.viewPager).adapter!!.count)
        assertEquals("करेंट अफेयर्स", sections.getChildAt(1).findViewById<TextView>(R.id.tv_title).text)
        assertEquals(4, sections.getChildAt(1).findViewById<RecyclerView>(R.id.recycler_slider).adapter!!.itemCount)

        // The listing section's read-more starts VideoListingActivity, and its intent is replayed
        // into a new Robolectric activity.
        sections.getChildAt(1).findViewById<View>(R.id.ll_read_more).performClick()
        val listing = Robolectric.buildActivity(VideoListingActivity::class.java, shadowOf(home).nextStartedActivity)
            .setup().get()
        assertEquals("करेंट अफेयर्स", listing.findViewById<TextView>(R.id.title).text)
        val list = listing.findViewById<RecyclerView>(R.id.recycler_view)
        // The first page holds 10 rows. Scrolling to its last row (index 9) makes the listing ask
        // for page 2, which adds 2 rows for a total of 12, as the pageNumber=2 request in the log
        // confirms.
        waitFor("the first page") { list.adapter?.itemCount == 10 }
        list.scrollToPosition(9)
        waitFor("the next page") { list.adapter?.itemCount == 12 }
        assertTrue(server.requests().contains("GET /vapi/app/listing?category=edu.ca&pageNumber=2&pagePerRecords=10"))

        list.scrollToPosition(11)
        waitFor("the last row") { list.findViewHolderForAdapterPosition(11) != null }
        // Tapping row 11 opens the player with the listing's videos and the tapped position.
        list.findViewHolderForAdapterPosition(11)!!.itemView.findViewById<View>(R.id.container).performClick()
        val player = Robolectric.buildActivity(YoutubePlayerActivity::class.java, shadowOf(listing).nextStartedActivity)
            .setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val played = player.findViewById<YouTubePlayerView>(R.id.youtube_view).standInPlayer
        // All 12 listed ids become the playlist starting at the tapped index 11, while
        // recent_video holds only the tapped video.
        assertEquals(12, played.loadedVideoIds.size)
        assertEquals(11, played.startIndex)
        assertEquals("Mn5Op6Qr7St", played.loadedVideoIds[11])
        val recent = Gson().fromJson(Helper.getStringValuefromPrefs(app, "recent_video"), Array<VideoDoc>::class.java)
        assertEquals(listOf("Mn5Op6Qr7St"), recent.map { it.youtube_video_id })
    }

    @Test
    fun aVideoAfterOneWithoutAnIdPlaysTheTappedVideo() {
        // No home feed is fetched here; the player starts straight from an intent carrying a
        // parcelled VideoDoc list and a position.
        AppHost.prepare()
        // A strip [A, (no id), C, D] tapped at C: the playlist leaves the empty id out.
        val docs = Gson().fromJson("""[{"youtube_video_id": "Qa1Ws2Ed3Rf"}, {"youtube_video_id": ""},
            {"youtube_video_id": "Tg4Yh5Uj6Ik"}, {"youtube_video_id": "Ol7Pz8Xc9Vb"}]""", Array<VideoDoc>::class.java)
        val intent = Intent(app, YoutubePlayerActivity::class.java).putExtra("title", "वीडियो")
            .putParcelableArrayListExtra("doc", ArrayList(docs.toList())).putExtra("position", 2)
        val player = Robolectric.buildActivity(YoutubePlayerActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val played = player.findViewById<YouTubePlayerView>(R.id.youtube_view).standInPlayer
        // Dropping the empty id shifts the tapped entry: index 2 in the strip becomes index 1 of
        // the three-id playlist, and the start index has to follow it.
        assertEquals(listOf("Qa1Ws2Ed3Rf", "Tg4Yh5Uj6Ik", "Ol7Pz8Xc9Vb"), played.loadedVideoIds)
        assertEquals("Tg4Yh5Uj6Ik", played.loadedVideoIds[played.startIndex])
    }

    @Test
    fun aPushedVideoPlaysItsId() {
        AppHost.prepare()
        // The extras mirror a notification of type video, whose data is the YouTube id itself.
        val intent = Intent(app, ActivityShowVideo::class.java).putExtra("type", "video")
            .putExtra("title", "वीडियो").putExtra("data", "Tg4Yh5Uj6Ik").putExtra("coming_4m_notify", true)
        val screen = Robolectric.buildActivity(ActivityShowVideo::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Tg4Yh5Uj6Ik"), screen.findViewById<YouTubePlayerView>(R.id.youtube_view).standInPlayer.loadedVideoIds)
    }
}
