/*
 * Covers bookmarking articles and quiz questions and removing them. Each step is checked in three
 * places: the icon on screen, the local files (cahindibookmarks.txt for articles,
 * cahindiquizbookmarks.txt for questions), and what the server's bookmark list returns for the
 * user's email. Screens are built with Robolectric from the intents their callers recorded and are
 * added to screens. While settle polls, it forces their pending layouts and moves virtual time
 * forward, with real sleeps in between because replies arrive on other threads. behindTheGate
 * leaves the prefs as a launched app has them past the splash. signIn writes the login JSON the
 * app reads for a signed-in user.
 */
package com.landevia.zalrira.android.activity.hindi.ui.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.Parcelable
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.landevia.zalrira.android.activity.hindi.AppHost
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.caapplication
import com.landevia.zalrira.android.activity.hindi.data.model.ArticleBookmarkListResponse
import com.landevia.zalrira.android.activity.hindi.data.model.Login
import com.landevia.zalrira.android.activity.hindi.ui.fragment.ArticleBookMarkFragment
import com.landevia.zalrira.android.activity.hindi.ui.fragment.CaFragment
import com.landevia.zalrira.android.activity.hindi.ui.fragment.HomeCaFragment
import com.landevia.zalrira.android.activity.hindi.ui.fragment.QuizBookMarkFragment
import com.landevia.zalrira.android.activity.hindi.utility.ApplicationUtil
import com.landevia.zalrira.android.activity.hindi.utility.Constants
import com.landevia.zalrira.android.activity.hindi.utility.Helper
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BookmarkActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: StandInServer
    /**
     * The screens settle pushes layouts for; a screen left out never gets its pending layout, so
     * waits on its views can run to the timeout.
     */
    private val screens = ArrayList<Activity>()

    /** Behind the gate: an exam already chosen, Hindi, as SplashActivity.LaunchActivity() leaves it. */
    @Before
    fun behindTheGate() {
        server = AppHost.prepare()
        // Clearing the cached home config in both places means the wait for a non-null config in
        // homeOnCurrentAffairs only passes once this test has loaded it.
        MainActivity.mHomeJSON = null
        caapplication.instance?.mHomeJsonFile = null
        Helper.setBooleanValueinPrefs(app, Constants.EXAM_CHOOSED, true)
        Helper.saveIntValueInPrefs(app, "preferred_language", Constants.KEY_LANG_Hindi)
    }

    /** The login JSON LoginActivity keeps for a signed-in user. */
    private fun signIn(email: String) {
        val user = Login()
        user.setmEmail(email)
        user.userID = "uid-" + email.substringBefore('@')
        user.userName = email.substringBefore('@')
        Helper.saveStringValueInPrefs(app, Constants.LOGIN_USER_DATA, Gson().toJson(user))
    }

    private fun settle(what: String, until: () -> Boolean) {
        // Gives up after 20 s of real time. Each round sleeps 50 ms so other threads can finish,
        // then runs 20 ms of main-looper time. The final assert fails with the what message if
        // until never held.
        val end = System.currentTimeMillis() + 20_000
        while (!until() && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            // A frame of virtual time. A screen whose views wait for a layout that never reached
            // its window (asked for while a layout pass ran) gets it, as the next frame on a
            // device would.
            screens.map { it.window.decorView }.filter { it.isLayoutRequested }.forEach { it.parent?.requestLayout() }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
        assertTrue(what, until())
    }

    /**
     * A missing file reads as "", which ids turns into an empty list, so "never written" and
     * "emptied" look alike.
     */
    private fun file(name: String): String =
        if (ApplicationUtil.fileExists(app, name)) ApplicationUtil.readFile(app, name) else ""

    /** The ids in a bookmark file or answer ({"bookmarks":[{"ID":..},..]}). */
    private fun ids(json: String): List<String> =
        if (json.isEmpty()) emptyList()
        else JsonParser.parseString(json).asJsonObject.getAsJsonArray("bookmarks").map { it.asJsonObject["ID"].asString }

    /**
     * Asks the server directly for one section ("article_doc_type" or "quiz_doc_type") of an
     * email's bookmarks. It posts the bookmark form field and reads the ids from the reply inside
     * use, so the response is closed. A reply with no body throws.
     */
    private fun onServer(email: String, section: String): List<String> {
        val form = FormBody.Builder()
            .add("bookmark", """{"BOOKMARK_SECTION":"$section","EMAIL_ID":"$email"}""").build()
        val request = Request.Builder().url(server.baseUrl() + "testchampion/bookmark/list").post(form).build()
        OkHttpClient().newCall(request).execute().use { return ids(it.body!!.string()) }
    }

    /**
     * Icons are compared by the drawable resource they were loaded from, e.g.
     * R.drawable.ic_bookmark against R.drawable.ic_bookmark_red.
     */
    private fun iconOf(view: ImageView): Int = shadowOf(view.drawable).createdFromResId

    /** The sub-tabs of the current-affairs tab; the one on screen is the one the pager resumes. */
    private fun subTabs(main: MainActivity): List<CaFragment> =
        main.supportFragmentManager.fragments.filterIsInstance<HomeCaFragment>().flatMap {
            // Only sub-tabs already attached to the child fragment manager are listed, so the
            // count grows as the pager creates pages.
            it.childFragmentManager.fragments.filterIsInstance<CaFragment>()
        }

    private fun listIn(tab: CaFragment): RecyclerView? = tab.view?.findViewById(R.id.rv_ca_list_item)

    /**
     * Null until some sub-tab is resumed and has a view.
     */
    private fun shownList(main: MainActivity): RecyclerView? = subTabs(main).firstOrNull { it.isResumed }?.let { listIn(it) }

    /** Home, then its current-affairs tab, until every sub-tab has its articles. */
    private fun homeOnCurrentAffairs(): ActivityController<MainActivity> {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = home.get()
        screens.add(main)
        settle("home config") { MainActivity.mHomeJSON != null }
        // The position of the "ca" category is used as the bottom menu's item id. If there is no
        // such category, indexOfFirst gives -1 and the next wait times out.
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation_home).selectedItemId =
            MainActivity.mHomeJSON!!.items!!.appCategorys!!.indexOfFirst { it.type == "ca" }
        // Waits for more than one sub-tab, each with an adapter, and for the first row of the
        // shown list, since the toolbar icon follows the article on screen.
        settle("current-affairs sub-tabs") {
            val tabs = subTabs(main)
            tabs.size > 1 && tabs.all { listIn(it)?.adapter != null } &&
                shownList(main)?.findViewHolderForAdapterPosition(0) != null
        }
        return home
    }

    @Test
    fun signedInUserBookmarksAnArticleAndAQuestionAndDeletesTheArticleInBookmarks() {
        val email = "saver@example.com"
        signIn(email)
        val home = homeOnCurrentAffairs()
        val main = home.get()

        // The article on screen, bookmarked from the current-affairs tab.
        val shownTitle = shownList(main)!!.findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById<TextView>(R.id.tv_title_ca).text.toString()
        val bookmarkIcon = main.findViewById<ImageView>(R.id.iv_bookmark)
        // The article starts out not bookmarked; after the tap, the icon turns red only once the
        // file is written.
        assertEquals(R.drawable.ic_bookmark, iconOf(bookmarkIcon))
        bookmarkIcon.performClick()
        settle("article bookmark saved") { file("cahindibookmarks.txt").isNotEmpty() }
        assertEquals(R.drawable.ic_bookmark_red, iconOf(bookmarkIcon))
        // single() throws unless exactly one article was saved.
        val saved = Gson().fromJson(file("cahindibookmarks.txt"), ArticleBookmarkListResponse::class.java)
            .bookmarks.single()
        assertEquals(shownTitle, saved.TITLE)
        val articleId = saved.ID
        assertEquals(listOf(articleId), onServer(email, "article_doc_type"))

        // A question starred in the random quiz, opened as the quiz tab's list opens it.
        val quizCategory = MainActivity.mHomeJSON!!.items!!.appCategorys!!.first { it.type == "quiz" }
        // The first sub-category with a non-empty random quiz, and its first quiz.
        val random = quizCategory.sub!!.first { !it.random_quiz.isNullOrEmpty() }.random_quiz!![0]
        val quizIntent = Intent(app, RandomQuizDetailActivity::class.java)
            .putExtra("subcategory", Gson().toJson(random))
            .putExtra("type", random.type)
            .putExtra("quiz_type", "random_quiz")
            .putExtra("clickPostion", 0)
            .putExtra("category", quizCategory as Parcelable)
        val quiz = Robolectric.buildActivity(RandomQuizDetailActivity::class.java, quizIntent).setup().get()
        screens.add(quiz)
        settle("random quiz questions") { quiz.findViewById<ViewPager>(R.id.vp_quiz_detail).adapter != null }
        quiz.findViewById<View>(R.id.tv_save_question_quiz).performClick()
        settle("question bookmark saved") { file("cahindiquizbookmarks.txt").isNotEmpty() }
        // The pager starts on question 0, so that is the question the star applied to.
        val questionId = quiz.mquizList[0].id
        assertEquals(listOf(questionId), ids(file("cahindiquizbookmarks.txt")))
        assertEquals(listOf(questionId), onServer(email, "quiz_doc_type"))

        // The toolbar's bookmark button opens both tabs.
        main.findViewById<View>(R.id.rl_bookmark_toolbar).performClick()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(BookmarkActivity::class.java.name, opened.component!!.className)
        // Home is paused and stopped as if covered, so it can go through restart later in this
        // test.
        home.pause().stop()
        val bookmarksScreen = Robolectric.buildActivity(BookmarkActivity::class.java, opened).setup()
        val bookmarks = bookmarksScreen.get()
        screens.add(bookmarks)
        // These re-query the fragment manager on each call, so a replaced fragment is still found;
        // single() throws if there is not exactly one.
        fun articles() = bookmarks.supportFragmentManager.fragments.filterIsInstance<ArticleBookMarkFragment>().single()
        fun questions() = bookmarks.supportFragmentManager.fragments.filterIsInstance<QuizBookMarkFragment>().single()
        // The article row must be bound, not just counted, because the row is clicked below.
        settle("both tabs bound") {
            articles().recyclerView?.findViewHolderForAdapterPosition(0) != null &&
                questions().recyclerView?.adapter?.itemCount == 1
        }
        assertEquals(1, articles().recyclerView!!.adapter!!.itemCount)
        assertEquals(listOf(questionId), questions().docArrayList.map { it.ID })

        // The row opens the article.
        val row = articles().recyclerView!!.findViewHolderForAdapterPosition(0)!!.itemView
        row.performClick()
        val detail = Robolectric.buildActivity(ArticleDetailActivity::class.java,
            shadowOf(bookmarks).nextStartedActivity).setup().get()
        screens.add(detail)
        settle("bookmarked article shown") {
            detail.findViewById<TextView>(R.id.tv_title_article_detail_layout)?.text.toString() == shownTitle
        }

        // Select the article and delete it.
        row.findViewById<CheckBox>(R.id.cb_article_bookmark).performClick()
        val delete = bookmarks.findViewById<View>(R.id.iv_delete_bookmark)
        assertEquals(View.VISIBLE, delete.visibility)
        delete.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle("article list emptied") {
            articles().tv_no_data?.visibility == View.VISIBLE
        }
        // The article goes from the file and the server, while the question stays in both.
        assertEquals(emptyList<String>(), ids(file("cahindibookmarks.txt")))
        assertEquals(emptyList<String>(), onServer(email, "article_doc_type"))
        assertEquals(listOf(questionId), ids(file("cahindiquizbookmarks.txt")))
        assertEquals(listOf(questionId), onServer(email, "quiz_doc_type"))

        // Back home, the article on screen shows as not bookmarked.
        bookmarksScreen.pause()
        // Returning home runs restart, start and resume, which must refresh the icon from the
        // now-empty file.
        home.restart().start().resume()
        settle("home resumed") { main.findViewById<View>(R.id.iv_bookmark).isShown }
        assertEquals(R.drawable.ic_bookmark, iconOf(main.findViewById(R.id.iv_bookmark)))
    }

    @Test
    fun bookmarkButtonAsksASignedOutUserToLogInThenAddsShowsAndRemoves() {
        val home = homeOnCurrentAffairs()
        val main = home.get()
        // Bookmark requests counted before the tap, to prove a signed-out tap sends none.
        val sentBefore = server.requests().count { it.contains("/bookmark/") }

        main.findViewById<ImageView>(R.id.iv_bookmark).performClick()
        val login = shadowOf(main).nextStartedActivityForResult
        assertEquals(LoginActivity::class.java.name, login.intent.component!!.className)
        // Idling runs any queued work before the count is compared.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(sentBefore, server.requests().count { it.contains("/bookmark/") })
        assertEquals("", file("cahindibookmarks.txt"))

        // Signed in, as the login leaves it: a tap adds the article on screen.
        val email = "toggler@example.com"
        // The prefs are written directly and the login screen is never finished; the next tap then
        // counts as signed in.
        signIn(email)
        main.findViewById<ImageView>(R.id.iv_bookmark).performClick()
        settle("bookmark added") { file("cahindibookmarks.txt").isNotEmpty() }
        val id = ids(file("cahindibookmarks.txt")).single()
        assertEquals(listOf(id), onServer(email, "article_doc_type"))

        // Opened from a link, the article shows as bookmarked.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.newsportal.example/current-affairs/article-$id-2"))
        val linked = Robolectric.buildActivity(DeepLinkArticleDetailActivity::class.java, link).setup().get()
        screens.add(linked)
        settle("linked article") { linked.findViewById<TextView>(R.id.tv_title_article_detail_layout).text.isNotEmpty() }
        assertEquals(R.drawable.ic_bookmark_red, iconOf(linked.findViewById(R.id.iv_bookmark_toolbar)))

        // Home opened again shows it bookmarked, whichever sub-tab loads last; a tap removes it.
        home.pause().stop().destroy()
        screens.remove(main)
        val again = homeOnCurrentAffairs().get()
        val bookmarkIcon = again.findViewById<ImageView>(R.id.iv_bookmark)
        assertEquals(R.drawable.ic_bookmark_red, iconOf(bookmarkIcon))
        // The icon follows the sub-tab on screen.
        val pager = again.findViewById<ViewPager>(R.id.viewpager_ca)
        // The last sub-tab shows another article, so the icon goes back to not bookmarked; it
        // turns red again on sub-tab 0.
        pager.currentItem = pager.adapter!!.count - 1
        settle("last sub-tab on screen") { subTabs(again).last().isResumed }
        assertEquals(R.drawable.ic_bookmark, iconOf(bookmarkIcon))
        pager.currentItem = 0
        settle("first sub-tab on screen") { subTabs(again).first().isResumed }
        assertEquals(R.drawable.ic_bookmark_red, iconOf(bookmarkIcon))
        // Tapping a bookmarked icon removes the bookmark, locally and on the server.
        bookmarkIcon.performClick()
        settle("bookmark removed") { ids(file("cahindibookmarks.txt")).isEmpty() }
        assertEquals(R.drawable.ic_bookmark, iconOf(bookmarkIcon))
        assertEquals(emptyList<String>(), onServer(email, "article_doc_type"))
    }
}
