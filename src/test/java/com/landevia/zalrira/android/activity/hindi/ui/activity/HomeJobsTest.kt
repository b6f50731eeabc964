/*
 * Drives the home-screen flows of the Hindi app under Robolectric. Each test opens a screen from
 * the intent that the previous screen fired, then taps, scrolls and waits until an expected text,
 * list size, server request or stored file appears. The @Before step clears the static home JSON,
 * the application's cached home file and the detail page list, and stores Hindi as the preferred
 * language, so no test reuses home data that another test loaded. The @After step cleans up the
 * database singleton. The shared helpers poll through waitFor, which idles the main looper until a
 * probe returns non-null or 20 seconds pass.
 */
package com.landevia.zalrira.android.activity.hindi.ui.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.gson.Gson
import com.landevia.zalrira.android.activity.hindi.AppHost
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.caapplication
import com.landevia.zalrira.android.activity.hindi.data.model.ArticleBookmarkListResponse
import com.landevia.zalrira.android.activity.hindi.data.model.DetailPageList
import com.landevia.zalrira.android.activity.hindi.data.model.Login
import com.landevia.zalrira.android.activity.hindi.database.AppDatabase
import com.landevia.zalrira.android.activity.hindi.ui.adapter.listadapter.HomeListAdapter
import com.landevia.zalrira.android.activity.hindi.ui.adapter.listadapter.NewsCategoryButtonAdapter
import com.landevia.zalrira.android.activity.hindi.ui.adapter.listadapter.NewsSliderAdapter
import com.landevia.zalrira.android.activity.hindi.ui.fragment.ArticleDetailFragment
import com.landevia.zalrira.android.activity.hindi.ui.fragment.CaFilterDialog
import com.landevia.zalrira.android.activity.hindi.ui.fragment.CaFragment
import com.landevia.zalrira.android.activity.hindi.ui.fragment.HomeCaFragment
import com.landevia.zalrira.android.activity.hindi.utility.ApplicationUtil
import com.landevia.zalrira.android.activity.hindi.utility.Constants
import com.landevia.zalrira.android.activity.hindi.utility.Helper
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Jobs 2-6 on the stand-in server: first run, home, "view all", article detail and search, each
 * started as the app starts it (behind the splash's shutdown notice) and driven through its views;
 * then the current-affairs cards' buttons, which act on the card on screen.
 */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {

    /**
     * The Robolectric application, used as the Context for prefs, files and intents throughout.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun returningHindiReader() {
        // Runs before the resets below, so the statics and caches are cleared after whatever this
        // call sets up.
        AppHost.prepare()
        // Home data is held statically and on the application object; without these resets a test
        // could render categories fetched by an earlier test.
        MainActivity.mHomeJSON = null
        caapplication.getInstance()?.mHomeJsonFile = null
        DetailPageList.setInstance(null)
        // What SplashActivity.LaunchActivity() leaves for MainActivity.
        Helper.saveIntValueInPrefs(app, "preferred_language", Constants.KEY_LANG_Hindi)
    }

    /**
     * Runs after every test, so each test starts with the database singleton for app cleaned up.
     */
    @After
    fun forgetDatabase() = AppDatabase.getInstance(app).cleanUp()

    @Test
    fun firstRunStoresTheChosenExamsAndReachesHome() {
        // The exam picker is opened the way the splash opens it, with isFromSplash set to true.
        val start = Intent(app, SelectExamCategory::class.java).putExtra("isFromSplash", true)
        val choice = Robolectric.buildActivity(SelectExamCategory::class.java, start).setup().get()
        // Exactly two exams are tapped before proceeding, and the assertions below expect exactly
        // these two and no others.
        choice.findViewById<View>(R.id.cglText).performClick()
        choice.findViewById<View>(R.id.ibpsPoText).performClick()
        choice.findViewById<View>(R.id.proceedBtn).performClick()
        // Lets the work posted by the proceed tap run before the prefs are read.
        idle()

        assertTrue(Helper.getBooleanValueFromPrefs(app, Constants.EXAM_CHOOSED))
        assertTrue(Helper.getBooleanValueFromPrefs(app, Constants.SUBSCRIBE_CGL))
        // News was never tapped, so its subscription flag must stay false.
        assertFalse(Helper.getBooleanValueFromPrefs(app, Constants.SUBSCRIBE_NEWS))
        // The stored set holds the server keys of the two chosen exams; a set comparison ignores
        // their order.
        assertEquals(setOf("ssccgl", "bankingibpspo"), Helper.getSharedPref(app).getStringSet("examSelectedList", null))
        assertTrue(choice.isFinishing)

        // The intent fired by proceed is passed to startHome, so MainActivity starts with exactly
        // that intent.
        val next = shadowOf(choice).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        val home = startHome(next)
        home.bottomNavigationView!!.selectedItemId = 3
        // The exam tabs exist only once their fragment has loaded, so the probe stays null until
        // tablayout_exam holds visible, non-empty texts.
        val tabs = waitFor("the exam tabs") {
            home.findViewById<View>(R.id.tablayout_exam)?.let { texts(it) }?.takeIf { it.isNotEmpty() }
        }
        assertEquals(listOf("एसएससी सीजीएल", "आईबीपीएस पीओ"), tabs)
    }

    @Test
    fun homeShowsTheServersCategoriesAndTheFirstTabsArticles() {
        val home = startHome()
        val menu = home.bottomNavigationView!!.menu
        // The bottom menu is built from the server's categories, and five items are expected in
        // this order.
        assertEquals(listOf("होम", "करेंट अफेयर्स", "सामान्य ज्ञान", "परीक्षा", "क्विज़"),
            (0 until menu.size()).map { menu.getItem(it).title.toString() })
        // The newest article of the slider feed, then the newest of the first listing below it.
        waitFor("the slider") { texts(home.window.decorView).takeIf { "लिस्बन में स्वच्छ महासागर शिखर सम्मेलन" in it } }
        // scrollTo fails after 20 s if the first listing's newest title never scrolls into view.
        scrollTo(home.findViewById(R.id.rv_home), "नई शिक्षा नीति के तहत 500 मॉडल स्कूल खुले")
    }

    @Test
    fun aSliderRowReboundToTheButtonRowShowsItsButtons() {
        val home = startHome()
        val sections = home.findViewById<RecyclerView>(R.id.rv_home)
        // Scrolling down to the category row makes sure the sections up to the button row are
        // loaded before itemCount and view types are read.
        scrollTo(sections, "श्रेणियाँ")
        val adapter = sections.adapter as HomeListAdapter
        // The first section is the slider; the button row shares its view type.
        val type = adapter.getItemViewType(0)
        // Binds the holder at the position and returns the adapter that the binding put on the
        // nested list, showing which child adapter that section installs.
        fun child(holder: RecyclerView.ViewHolder, position: Int): RecyclerView.Adapter<*>? {
            adapter.onBindViewHolder(holder, position)
            return holder.itemView.findViewById<RecyclerView>(R.id.rv_news_slider_child).adapter
        }
        // Finds the first position sharing the slider's view type whose binding installs
        // NewsCategoryButtonAdapter. Each try uses a fresh holder so earlier binds cannot leak,
        // and first throws if no such position exists.
        val buttons = (0 until adapter.itemCount).first {
            adapter.getItemViewType(it) == type && child(adapter.onCreateViewHolder(sections, type), it) is NewsCategoryButtonAdapter
        }
        // One holder is bound slider, then buttons, then slider again, so each rebind must replace
        // the nested adapter rather than keep the previous one.
        val holder = adapter.onCreateViewHolder(sections, type)
        assertTrue(child(holder, 0) is NewsSliderAdapter)
        assertTrue(child(holder, buttons) is NewsCategoryButtonAdapter)
        assertTrue(child(holder, 0) is NewsSliderAdapter)
    }

    @Test
    fun viewAllLoadsTheSecondPageOnScrolling() {
        val home = startHome()
        val sections = home.findViewById<RecyclerView>(R.id.rv_home)
        val latest = scrollTo(sections, "नई शिक्षा नीति के तहत 500 मॉडल स्कूल खुले")
        // rowOf is given rv_home so it returns the top-level section row, which holds the view-all
        // button, even if the title sits inside a nested list.
        rowOf(latest, sections).findViewById<View>(R.id.btn_view_all).performClick()
        // open asserts that the intent targets AurPadheyActivity before building it.
        val viewAll = open(AurPadheyActivity::class.java, shadowOf(home).nextStartedActivity)

        val list = viewAll.findViewById<RecyclerView>(R.id.rv_view_all)
        // Waits for at least 10 rows, and the next line pins the first page to exactly 10.
        waitFor("the first page") { list.adapter?.itemCount?.takeIf { it >= 10 } }
        assertEquals(10, list.adapter!!.itemCount)
        // Twelve Hindi articles in the feed: the two oldest come with the second page.
        scrollTo(list, "छोटे किसानों के लिए सौर पंप योजना शुरू")
        assertEquals(12, list.adapter!!.itemCount)
        // start=10 is the offset of the second page, matching the first page's 10 rows.
        assertTrue(AppHost.server.requests().any { it.contains("key=ca_latest&start=10&lang=2") })
    }

    @Test
    fun twoArticlesBookmarkedInViewAllBeforeEitherAnswerAreBothKept() {
        val reader = Login()
        reader.setmEmail("quick@example.com")
        reader.userID = "uid-quick"
        // The reader is stored as Login JSON under LOGIN_USER_DATA, so the bookmark taps act for a
        // signed-in user.
        Helper.saveStringValueInPrefs(app, Constants.LOGIN_USER_DATA, Gson().toJson(reader))
        val home = startHome()
        val sections = home.findViewById<RecyclerView>(R.id.rv_home)
        rowOf(scrollTo(sections, "नई शिक्षा नीति के तहत 500 मॉडल स्कूल खुले"), sections)
            .findViewById<View>(R.id.btn_view_all).performClick()
        val list = open(AurPadheyActivity::class.java, shadowOf(home).nextStartedActivity)
            .findViewById<RecyclerView>(R.id.rv_view_all)
        val rows = waitFor("the first rows") {
            // If either of the first two rows has no holder yet, return@waitFor yields null and
            // polling goes on until both are laid out.
            listOf(0, 1).map { list.findViewHolderForAdapterPosition(it)?.itemView ?: return@waitFor null }
        }

        // Both taps run back to back with no idle in between, so the second tap happens before the
        // main thread handles any reply to the first.
        rows.forEach { it.findViewById<View>(R.id.iv_bookmark_aur_padey).performClick() }
        // Passes only when the file lists two bookmarks, so it fails if the second write replaced
        // the first.
        waitFor("both bookmarks kept") {
            ApplicationUtil.readFile(app, "cahindibookmarks.txt").takeIf { it.isNotEmpty() }
                ?.let { Gson().fromJson(it, ArticleBookmarkListResponse::class.java).bookmarks }?.takeIf { it.size == 2 }
        }
    }

    @Test
    fun articleDetailShowsTheBodyOfTheArticleTapped() {
        val home = startHome()
        val title = "संयुक्त राष्ट्र की रिपोर्ट में नवीकरणीय ऊर्जा पर देशों की रैंकिंग"
        // rowOf without a list returns the innermost row, the article row itself, whose click
        // opens the detail screen.
        rowOf(scrollTo(home.findViewById(R.id.rv_home), title)).performClick()
        val detail = open(ArticleDetailActivity::class.java, shadowOf(home).nextStartedActivity)

        val page = waitFor("the article on screen") {
            // Only the resumed fragment is the page on screen; the pager may also have created
            // neighbouring pages.
            detail.supportFragmentManager.fragments.filterIsInstance<ArticleDetailFragment>().firstOrNull { it.isResumed }
        }
        // The body is read from the last loadDataWithBaseURL that the shadow recorded on the
        // fragment's web view.
        val body = waitFor("its body") { page.mWebViewNewsDetail?.let { shadowOf(it).lastLoadDataWithBaseURL?.data } }
        assertTrue(body.contains("नई सौर क्षमता में भारत शीर्ष पाँच देशों में है।"))
        assertEquals(title, page.requireView().findViewById<TextView>(R.id.tv_title_article_detail_layout).text.toString())
        // The tapped article must be shown at pager index 1.
        assertEquals(1, detail.findViewById<ViewPager>(R.id.vp_article_detail).currentItem)
    }

    @Test
    fun searchShowsTheArticlesThatMatchAndNotTheOthers() {
        val home = startHome()
        home.findViewById<View>(R.id.rl_search_toolbar).performClick()
        val search = open(SearchActivity::class.java, shadowOf(home).nextStartedActivity)
        // The keyword is typed straight into keywordTxt, and submit opens the results in the same
        // activity that view-all uses.
        search.findViewById<TextView>(R.id.keywordTxt).text = "सौर"
        search.findViewById<View>(R.id.submitBtn).performClick()
        val results = open(AurPadheyActivity::class.java, shadowOf(search).nextStartedActivity)

        val list = results.findViewById<RecyclerView>(R.id.rv_view_all)
        waitFor("the results") { list.adapter?.itemCount?.takeIf { it > 0 } }
        // Only attached children are read, so this checks the rows laid out on screen. Exactly two
        // titles means no non-matching article was listed.
        val titles = (0 until list.childCount).map {
            list.getChildAt(it).findViewById<TextView>(R.id.tv_news_aur_padey_title).text.toString()
        }
        assertEquals(listOf("संयुक्त राष्ट्र की रिपोर्ट में नवीकरणीय ऊर्जा पर देशों की रैंकिंग",
            "छोटे किसानों के लिए सौर पंप योजना शुरू"), titles)
    }

    @Test
    fun currentAffairsCardButtonsActOnTheCardOnScreen() {
        // A signed-in reader: the bookmark button keeps the card's article on the server and in
        // the bookmark file.
        Helper.saveStringValueInPrefs(app, Constants.LOGIN_USER_DATA, """{"mEmail":"reader@example.com","userID":"u1"}""")
        val home = startHome()
        home.bottomNavigationView!!.selectedItemId = 1
        // Waits until HomeCaFragment's child manager holds all five CaFragments and every one has
        // its card adapter set.
        val tabs = waitFor("the five current-affairs tabs, loaded") {
            home.supportFragmentManager.fragments.filterIsInstance<HomeCaFragment>().firstOrNull()
                ?.childFragmentManager?.fragments?.filterIsInstance<CaFragment>()
                ?.takeIf { all -> all.size == 5 && all.all { it.view?.findViewById<RecyclerView>(R.id.rv_ca_list_item)?.adapter != null } }
        }
        // The first tab ("all") is on screen; a slow drag takes it two cards down, with no fling.
        val cards = tabs.single { it.isResumed }.requireView().findViewById<RecyclerView>(R.id.rv_ca_list_item)
        // A plain scrollBy of twice the list height moves by a fixed distance with no fling, so
        // the same card is always the one on screen.
        cards.scrollBy(0, 2 * cards.height)
        idle()
        // The bookmark button is looked up on the home window, not inside the card, yet it must
        // act on the card currently shown.
        home.findViewById<View>(R.id.iv_bookmark).performClick()

        val saved = waitFor("the bookmark") { ApplicationUtil.readFile(app, "cahindibookmarks.txt").takeIf { it.isNotEmpty() } }
        // Only article 1010, the card reached by the scroll, may be saved.
        assertEquals(listOf("1010"), Gson().fromJson(saved, ArticleBookmarkListResponse::class.java).bookmarks.map { it.ID })
    }

    @Test
    fun theTopicFilterOpenAsTheScreenTurnsClosesAndTheHomeComesBack() {
        Helper.setBooleanValueinPrefs(app, Constants.EXAM_CHOOSED, true)
        // The controller is kept here, unlike in startHome, so the test can call recreate on it
        // later.
        val screen = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup()
        // More than one menu item means the server's categories have arrived.
        waitFor("the server's categories") { screen.get().bottomNavigationView?.menu?.takeIf { it.size() > 1 } }
        screen.get().bottomNavigationView!!.selectedItemId = 1
        val tab = waitFor("the current-affairs tab") {
            screen.get().supportFragmentManager.fragments.filterIsInstance<HomeCaFragment>().firstOrNull()?.takeIf { it.view != null }
        }
        tab.requireView().findViewById<View>(R.id.iv_filter_ca).performClick()
        idle()
        // The filter dialog is added to HomeCaFragment's child fragment manager under the tag
        // filterdialog.
        assertTrue(tab.childFragmentManager.findFragmentByTag("filterdialog") is CaFilterDialog)

        // recreate destroys the activity and rebuilds it from its saved state, as a screen turn
        // does.
        screen.recreate()
        waitFor("the server's categories again") { screen.get().bottomNavigationView?.menu?.takeIf { it.size() > 1 } }
        // Searches the child managers of every top-level fragment, one level deep, so it finds no
        // CaFilterDialog restored anywhere there.
        assertTrue(screen.get().supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.none { it is CaFilterDialog })
    }

    // ------------------------------------------------------------------ helpers

    private fun startHome(intent: Intent = Intent(app, MainActivity::class.java)
        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)): MainActivity {
        // Set before every home start, including tests that never ran the exam picker.
        Helper.setBooleanValueinPrefs(app, Constants.EXAM_CHOOSED, true)
        val home = open(MainActivity::class.java, intent)
        // A non-empty menu shows that the server's categories were loaded into the bottom
        // navigation.
        waitFor("the server's categories") { home.bottomNavigationView?.menu?.takeIf { it.size() > 0 } }
        return home
    }

    private fun <T : FragmentActivity> open(type: Class<T>, intent: Intent): T {
        // Fails at once with a clear message if the intent targets another activity.
        assertEquals(type.name, intent.component?.className)
        // setup drives the activity through create, start, resume and visible before it is
        // returned.
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Runs what is due on the main thread and lets one frame pass (layout, scrolling). */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))

    /**
     * Polls for up to 20 s of wall-clock time. Each round idles the main looper so that replies
     * posted from background threads run, then calls the probe, and a null result means "not yet".
     * Sleeping 50 ms between rounds gives real background threads time to progress.
     */
    private fun <T : Any> waitFor(what: String, probe: () -> T?): T {
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            idle()
            probe()?.let { return it }
            if (System.currentTimeMillis() > end) throw AssertionError("no $what within 20 s")
            Thread.sleep(50)
        }
    }

    /**
     * Walks the tree depth first and keeps only TextViews that are shown and non-empty.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.isShown && view.text.isNotEmpty()) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Returns the first shown TextView whose text equals the given text exactly, searching depth
     * first.
     */
    private fun find(view: View, text: String): TextView? = when (view) {
        is TextView -> view.takeIf { it.isShown && it.text.toString() == text }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /** Scrolls the list down, as a reader does, until the text shows (or the list ends). */
    private fun scrollTo(list: RecyclerView, text: String): TextView = waitFor("\"$text\"") {
        // Each miss scrolls 200 px and returns null. At the end of the list the scroll does
        // nothing, so waitFor times out after 20 s.
        find(list, text) ?: null.also { list.scrollBy(0, 200) }
    }

    /** The row of the list (by default the innermost one) that holds the view. */
    private fun rowOf(view: View, list: RecyclerView? = null): View {
        // Climbs the parents until one is a RecyclerView, and it must be list when list is given.
        // The cast throws if the climb passes the root without finding one.
        var row = view
        while (!(row.parent is RecyclerView && (list == null || row.parent === list))) row = row.parent as View
        return row
    }
}
