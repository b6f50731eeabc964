/*
 * Drives the quiz flows for a signed-in Hindi reader: the random quiz with its scoring, review and
 * retake; saving and reporting a question; the quiz timer; the listing tabs and subject filter; a
 * downloaded quiz played offline; a paid quiz through PayU; a free quiz from a push; and the
 * encrypted mock-test URL. Every screen is opened through open, which records the activity in
 * shown and its controller in controllers. idle then re-requests layout on every recorded window,
 * and waitFor polls with idle for up to 20 s. The @Before step clears the home statics and stores
 * the prefs and login that the splash and the sign-in would leave.
 */
package com.landevia.zalrira.android.activity.hindi.ui.activity

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.landevia.zalrira.android.activity.hindi.AppHost
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.caapplication
import com.landevia.zalrira.android.activity.hindi.data.model.DetailPageList
import com.landevia.zalrira.android.activity.hindi.data.model.Login
import com.landevia.zalrira.android.activity.hindi.data.model.home.SubCategory
import com.landevia.zalrira.android.activity.hindi.database.AppDatabase
import com.landevia.zalrira.android.activity.hindi.database.DBHelper
import com.landevia.zalrira.android.activity.hindi.payu.ErrorTransactionActivity
import com.landevia.zalrira.android.activity.hindi.ui.fragment.QuizDetailFragment
import com.landevia.zalrira.android.activity.hindi.ui.fragment.QuizReviewFragment
import com.landevia.zalrira.android.activity.hindi.ui.fragment.QuizSubjectFilterDialog
import com.landevia.zalrira.android.activity.hindi.ui.fragment.QuizSubjectWiseListFragment
import com.landevia.zalrira.android.activity.hindi.utility.ApplicationUtil
import com.landevia.zalrira.android.activity.hindi.utility.Constants
import com.landevia.zalrira.android.activity.hindi.utility.Helper
import com.payu.payuui.Activity.PayUBaseActivity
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import java.net.URI
import java.net.URLDecoder
import java.time.Duration
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Jobs 8-11 on the stand-in server, for a signed-in Hindi reader: the random quiz with its result,
 * review and retake; the quiz lists; playing a quiz online and, once downloaded, offline; the paid
 * quiz that the billing stand-in leaves unpaid; and the mock-test login.
 */
@RunWith(RobolectricTestRunner::class)
class QuizJobsTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use reads the current AppHost.server rather than a copy taken at
     * construction.
     */
    private val server get() = AppHost.server
    private val email = "quiz.reader@example.com"
    /**
     * Activities opened through open, whose windows idle asks to lay out again.
     */
    private val shown = ArrayList<Activity>()
    /**
     * Each opened activity's controller, kept so that a test can later save that activity's
     * instance state.
     */
    private val controllers = HashMap<Activity, ActivityController<*>>()

    @Before
    fun signedInHindiReader() {
        AppHost.prepare()
        MainActivity.mHomeJSON = null
        caapplication.getInstance()?.mHomeJsonFile = null
        DetailPageList.setInstance(null)
        // What SplashActivity.LaunchActivity() leaves for MainActivity, and the device's own id.
        Helper.saveIntValueInPrefs(app, "preferred_language", Constants.KEY_LANG_Hindi)
        Helper.setBooleanValueinPrefs(app, Constants.EXAM_CHOOSED, true)
        // A fixed device id, so the app reads the same id on every run.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f3c9a0d2e1b4c7a")
        // The login LoginActivity.saveData() stores after a sign-in.
        val login = Login()
        login.setmEmail(email)
        login.userName = "Quiz Reader"
        login.userID = "uid-quiz-reader"
        // The login is stored before any screen opens, so every flow runs as a signed-in reader.
        Helper.saveStringValueInPrefs(app, Constants.LOGIN_USER_DATA, Gson().toJson(login))
    }

    @After
    fun forgetDatabase() = AppDatabase.getInstance(app).cleanUp()

    @Test
    fun randomQuizScoresTheAnswersGivenAndReviewShowsEachChoice() {
        val home = quizHome()
        val row = rowOf(scrollTo(home.findViewById(R.id.rv_home), "करेंट अफेयर्स क्विज़"))
        // Requests are counted from here, so the checks below count only those caused by the
        // take-quiz tap.
        val before = server.requests().size
        row.findViewById<View>(R.id.tv_take_quiz).performClick()
        val quiz = open(RandomQuizDetailActivity::class.java, next(home))
        val pager = waitFor("the questions") { quiz.findViewById<ViewPager>(R.id.vp_quiz_detail).takeIf { it.adapter != null } }
        // The random quiz has four questions.
        assertEquals(4, pager.adapter!!.count)
        // Exactly one random-quiz request was sent for this quiz.
        assertEquals(1, server.requests().drop(before).count { it.endsWith("/quiz/random?type=ca&lang=hn") })

        // Answered out of order: the second question (right), the first (wrong), the third (right).
        pager.currentItem = 1; answer(quiz, 1, 3)
        pager.currentItem = 0; answer(quiz, 0, 1)
        pager.currentItem = 2; answer(quiz, 2, 1)
        pager.currentItem = 3; idle()
        // Next on the last page opens the Exit dialog, and its OK button opens the result screen.
        page(quiz, 3).requireView().findViewById<View>(R.id.tv_quest_next).performClick()
        idle()
        val exit = quiz.supportFragmentManager.findFragmentByTag("Exit") as DialogFragment
        exit.requireView().findViewById<View>(R.id.tv_okay_quiz_dialog).performClick()
        val result = open(QuizResultActivity::class.java, next(quiz))

        // Three answered with two right and one wrong, one unanswered, and a score of 2 of 4,
        // which is 50 %.
        assertEquals(listOf("3", "2", "1", "1", "50 %"), listOf(R.id.tv_attempted_count_quiz_result,
            R.id.tv_correct_count_quiz_result, R.id.tv_wrong_count_quiz_result,
            R.id.tv_unattempted_count_quiz_result, R.id.tv_user_score_quiz_result)
            .map { result.findViewById<TextView>(it).text.toString() })

        result.findViewById<View>(R.id.tv_review_quiz).performClick()
        val review = open(ReviewQuizActivity::class.java, next(result))
        val reviewPager = review.findViewById<ViewPager>(R.id.vp_quiz_review)
        // Three pages, one for each answered question; the unanswered fourth is left out.
        assertEquals(3, reviewPager.adapter!!.count)
        // Pages are read in question order, so the chosen options 1, 3 and 1 come back by
        // position, not in the order they were answered.
        val reviewed = (0 until 3).map { reviewPager.currentItem = it; idle(); reviewScript(review, it) }
        assertEquals(listOf(
            "भारत में रेपो दर कौन तय करता है?" to "1",
            "भारत में जीएसटी किस वर्ष लागू हुआ?" to "3",
            "भारत की अंतरिक्ष एजेंसी कौन सी है?" to "1"), reviewed)
        // Brought back after the app's process has ended, the review shows the same page.
        val state = Bundle()
        // One instance saves its state into the bundle, and a second one is built from it, as
        // after a process death.
        Robolectric.buildActivity(ReviewQuizActivity::class.java, review.intent).setup().saveInstanceState(state)
        val restored = Robolectric.buildActivity(ReviewQuizActivity::class.java, review.intent).setup(state).get()
        assertEquals(reviewed[0], reviewScript(restored, 0))

        // Retake plays the same questions again, with no answers and no new request.
        result.findViewById<View>(R.id.tv_retake_quiz).performClick()
        val again = open(RandomQuizDetailActivity::class.java, next(result))
        // The retake has the same four ids in the same order.
        assertEquals(listOf("91001", "91002", "91003", "91004"), again.mquizList.map { it.id })
        assertEquals(4, again.findViewById<ViewPager>(R.id.vp_quiz_detail).adapter!!.count)
        // The stored answers are cleared for the retake.
        assertTrue(ApplicationUtil.hashMap.isEmpty())
        // Still only one random-quiz request in total, so the retake reused the questions it
        // already had.
        assertEquals(1, server.requests().drop(before).count { it.contains("/quiz/random") })
    }

    @Test
    fun questionOnScreenIsSavedForTheReaderAndReportedWithTheAnswerChosen() {
        val home = quizHome()
        rowOf(scrollTo(home.findViewById(R.id.rv_home), "करेंट अफेयर्स क्विज़"))
            .findViewById<View>(R.id.tv_take_quiz).performClick()
        val quiz = open(RandomQuizDetailActivity::class.java, next(home))
        waitFor("the questions") { quiz.findViewById<ViewPager>(R.id.vp_quiz_detail).adapter }
        // Option 1 is chosen first, so the report later carries it as the user's answer.
        answer(quiz, 0, 1)

        val save = quiz.findViewById<TextView>(R.id.tv_save_question_quiz)
        save.performClick()
        // The save button's label changes to the remove label once the save has gone through.
        waitFor("the saved question") { save.text.toString().takeIf { it == "प्रश्न हटाएँ" } }
        assertTrue(server.requests().contains("POST /testchampion/bookmark/add"))
        // The bookmark file holds exactly one entry, whose id, question and correct answer are
        // checked.
        val saved = JsonParser.parseString(ApplicationUtil.readFile(app, "cahindiquizbookmarks.txt"))
            .asJsonObject.getAsJsonArray("bookmarks").single().asJsonObject
        assertEquals(listOf("91001", "भारत में रेपो दर कौन तय करता है?", "भारतीय रिज़र्व बैंक"),
            listOf("ID", "QUESTION_TEXT", "QUIZ_CORRECT_ANSWER").map { saved.get(it).asString })

        quiz.findViewById<View>(R.id.tv_report_question_quiz).performClick()
        idle()
        val report = quiz.supportFragmentManager.findFragmentByTag("quizreportdialog") as DialogFragment
        report.requireView().findViewById<TextView>(R.id.et_error_report_title).text = "उत्तर"
        report.requireView().findViewById<TextView>(R.id.et_error_report_problem).text = "विकल्प देखें"
        // Submitting the report fires an ACTION_SEND intent whose text lists the question id, the
        // correct answer and, last, the option the reader chose.
        report.requireView().findViewById<View>(R.id.btn_submit).performClick()
        val mail = next(quiz)
        assertEquals(Intent.ACTION_SEND, mail.action)
        val body = mail.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(body, body.contains("Question id  :91001\n") && body.contains("Correct Answer  :भारतीय रिज़र्व बैंक\n")
                && body.endsWith("User Answer  :सेबी"))
    }

    @Test
    fun twoMinutesEndTheRandomQuizWithTheAnswersGivenSoFar() {
        val home = quizHome()
        rowOf(scrollTo(home.findViewById(R.id.rv_home), "सामान्य ज्ञान क्विज़"))
            .findViewById<View>(R.id.tv_take_quiz).performClick()
        val quiz = open(RandomQuizDetailActivity::class.java, next(home))
        waitFor("the questions") { quiz.findViewById<ViewPager>(R.id.vp_quiz_detail).adapter }
        answer(quiz, 0, 2)

        // After 115 s of looper time the quiz is still running; 10 s more, 125 s in all, end it.
        // The limit lies between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(115))
        assertFalse(quiz.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertTrue(quiz.isFinishing)
        val result = open(QuizResultActivity::class.java, next(quiz))
        // One answered and right, three unanswered, so the score is 1 of 4, which is 25 %.
        assertEquals(listOf("1", "1", "3", "25 %"), listOf(R.id.tv_attempted_count_quiz_result,
            R.id.tv_correct_count_quiz_result, R.id.tv_unattempted_count_quiz_result, R.id.tv_user_score_quiz_result)
            .map { result.findViewById<TextView>(it).text.toString() })
    }

    @Test
    fun quizListsShowTheServersQuizzesForTheTabSubjectAndLanguage() {
        // The quiz home's latest quizzes, in full.
        val home = quizHome()
        rowOf(scrollTo(home.findViewById(R.id.rv_home), "नवीनतम क्विज़")).findViewById<View>(R.id.btn_view_all).performClick()
        val latest = open(ActivityLatestnMyQuiz::class.java, next(home))
        assertEquals(listOf("एसएससी इतिहास क्विज़ 1", "एसएससी भूगोल क्विज़ 1", "एसएससी सामान्य अध्ययन प्रैक्टिस सेट",
            "बैंकिंग तर्कशक्ति क्विज़ 1"), waitFor("the latest quizzes") { titles(latest.findViewById(R.id.rv_latest_quiz)).takeIf { it.isNotEmpty() } })

        // The listing is opened from the same home, reached through its SSC quizzes row.
        val listing = examQuizzes(home)
        val tabs = listing.findViewById<TabLayout>(R.id.tablayout_quiz_category_list)
        assertEquals(listOf("क्विज़", "विषयवार", "मॉक टेस्ट"), texts(tabs))

        // The quizzes tab: the category's Hindi quizzes.
        assertEquals(listOf("एसएससी इतिहास क्विज़ 1", "एसएससी भूगोल क्विज़ 1", "एसएससी सामान्य अध्ययन प्रैक्टिस सेट"),
            titles(visibleTab(listing)))

        // The subject tab starts at the first subject; the filter picks another.
        tabs.getTabAt(1)!!.select()
        val subjects = waitFor("the subject tab") { visibleTab(listing) as? QuizSubjectWiseListFragment }
        val filter = subjects.requireView().findViewById<TextView>(R.id.tv_filter_quiz_subject)
        assertEquals("इतिहास", filter.text.toString())
        assertEquals(listOf("एसएससी इतिहास क्विज़ 1", "एसएससी सीजीएल फुल मॉक टेस्ट"),
            waitFor("the history quizzes") { titles(subjects).takeIf { it.isNotEmpty() } })
        filter.performClick()
        idle()
        val dialog = subjects.childFragmentManager.findFragmentByTag("filterdialog") as DialogFragment
        // rowOf turns the matching text into its dialog row, and clicking that row picks the
        // subject.
        rowOf(find(dialog.requireView(), "भूगोल")!!).performClick()
        waitFor("the geography quizzes") { titles(subjects).takeIf { "एसएससी भूगोल क्विज़ 1" in it } }
        assertEquals("भूगोल", filter.text.toString())
        assertEquals(listOf("एसएससी भूगोल क्विज़ 1", "एसएससी सामान्य अध्ययन प्रैक्टिस सेट"), titles(subjects))
        // The filtered request carries quiz type, subject id and page 0 for the picked subject.
        assertTrue(server.requests().any { it.contains("search[0][quiztype]=4&search[0][subcatid]=202&search[0][page]=0") })

        // The filter open when the app's process ends: brought back, the screen shows without it.
        filter.performClick()
        idle()
        val state = Bundle()
        // The listing's own controller saves its state while the filter is open.
        controllers[listing]!!.saveInstanceState(state)
        val back = Robolectric.buildActivity(QuizCategoryListingActivity::class.java, listing.intent).setup(state).get()
        idle()
        // Searches one level of child fragment managers, finding no QuizSubjectFilterDialog
        // restored there.
        assertTrue(back.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.none { it is QuizSubjectFilterDialog })
    }

    @Test
    fun quizSectionsWithoutRandomQuizzesOrWithNoQuizzesLeaveTheRestOfTheTab() {
        // The latest quizzes sent without the random_quiz field.
        var home = quizHome { if (it.urlDomain == "quiz_baseurl" && it.designType == "listing") it.random_quiz = null }
        scrollTo(home.findViewById(R.id.rv_home), "एसएससी इतिहास क्विज़ 1")

        // A section whose request finds no quizzes: the sections after it still load.
        home = quizHome { if (it.urlDomain == "quiz_baseurl" && it.designType == "listing") it.subKey += "&search[0][subcatid]=999" }
        scrollTo(home.findViewById(R.id.rv_home), "एसएससी क्विज़")
    }

    @Test
    fun downloadedQuizPlaysFromTheDatabaseWithoutTheNetwork() {
        val listing = examQuizzes()
        val quizzes = visibleTab(listing)
        // Waits until the database holds the quiz's three questions and the quiz appears in the
        // downloaded list.
        quizRow(quizzes, "एसएससी इतिहास क्विज़ 1").findViewById<View>(R.id.tv_download_quiz).performClick()
        waitFor("the download") { DBHelper.getQuizwithquizID(app, "9201").takeIf { it.size == 3 } }
        waitFor("the quiz in the downloaded list") { DBHelper.getAllListDownloadedQuizzes(app).takeIf { it.isNotEmpty() } }

        // The quiz home now has "my quizzes"; its "view all" lists the download, and plays it, offline.
        val home = quizHome()
        rowOf(scrollTo(home.findViewById(R.id.rv_home), "मेरे क्विज़")).findViewById<View>(R.id.btn_view_all).performClick()
        val myQuizzes = next(home)
        // The network is removed after the my-quizzes intent is taken and before its screen is
        // built, so everything from here runs offline.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val requests = server.requests().size

        val mine = open(ActivityLatestnMyQuiz::class.java, myQuizzes)
        val row = rowOf(waitFor("the downloaded quiz") { find(mine.window.decorView, "एसएससी इतिहास क्विज़ 1") })
        row.findViewById<View>(R.id.tv_take_quiz).performClick()
        val play = open(QuizDetailActivity::class.java, next(mine))
        val pager = waitFor("the questions") { play.findViewById<ViewPager>(R.id.vp_quiz_detail).adapter }
        assertEquals(3, pager.count)
        assertEquals(listOf("90201", "90202", "90203"), play.mquizList.map { it.id })
        assertEquals("भारत के पहले राष्ट्रपति कौन थे?", play.mquizList[0].question_text)
        // An unchanged request count shows the quiz was played from the database alone.
        assertEquals(requests, server.requests().size)
    }

    @Test
    fun paidQuizIsBoughtThroughBillingThatAnswersUnpaidAndEndsOnTheErrorScreen() {
        val listing = examQuizzes()
        val row = quizRow(visibleTab(listing), "एसएससी सामान्य अध्ययन प्रैक्टिस सेट")
        assertEquals("क्विज़ खरीदें", row.findViewById<TextView>(R.id.tv_take_quiz).text.toString())
        row.findViewById<View>(R.id.tv_take_quiz).performClick()
        val detail = open(QuizContentDetailActivity::class.java, next(listing))
        waitFor("the quiz detail") { detail.findViewById<TextView>(R.id.tvtestcount_content_quiz).text.takeIf { it.isNotEmpty() } }
        // Every visible text of the detail screen, in layout order: title, question count, both
        // prices, discount, description and the two buttons.
        assertEquals(listOf("एसएससी सामान्य अध्ययन प्रैक्टिस सेट", "4 Questions ", "Rs. 49", "Rs. 99", "50% Discount",
            "सामान्य अध्ययन पर सशुल्क प्रैक्टिस सेट।", "रद्द करें", "अभी खरीदें"), texts(detail.findViewById(android.R.id.content)))

        detail.findViewById<View>(R.id.tvbuynow_content_quiz).performClick()
        // The buy tap must start PayU for a result with request code 100, after the device-detail
        // request.
        val checkout = waitFor("the checkout") { startedForResult(detail, PayUBaseActivity::class.java) }
        assertEquals(100, checkout.requestCode)
        assertTrue(server.requests().contains("POST /testchampion/app_joshshop/getdevicedetail.php"))
        // The PayU screen is run and its result is handed back to the detail screen, which then
        // opens the error screen.
        val payu = Robolectric.buildActivity(PayUBaseActivity::class.java, checkout.intent).setup().get()
        shadowOf(detail).receiveResult(checkout.intent, shadowOf(payu).resultCode, shadowOf(payu).resultIntent)
        val error = open(ErrorTransactionActivity::class.java, next(detail))
        assertEquals(listOf("भुगतान असफल", "एसएससी सामान्य अध्ययन प्रैक्टिस सेट", "Total Amount: 49"),
            listOf(R.id.tv_payment_status, R.id.tv_payment, R.id.tv_paymenttotalamount)
                .map { error.findViewById<TextView>(it).text.toString() })

        // Nothing is unlocked: no purchase is kept and the quiz is still for sale.
        assertEquals("", Helper.getStringPref(app, Constants.PURCHASEDQUIZID) ?: "")
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.tvbuynow_content_quiz).visibility)
        assertEquals(View.GONE, detail.findViewById<View>(R.id.tvstartnow_content_quiz).visibility)
    }

    @Test
    fun freeQuizFromAPushStartsAndPlaysFromTheServer() {
        quizHome()
        // Built with the same extras a push tap carries, including coming_4m_notify.
        val push = Intent(app, QuizContentDetailActivity::class.java).putExtra("type", "id")
            .putExtra("title", "एसएससी भूगोल क्विज़ 1").putExtra("data", "9202").putExtra("coming_4m_notify", true)
        val detail = open(QuizContentDetailActivity::class.java, push)
        waitFor("the quiz detail") { detail.findViewById<TextView>(R.id.tvtestcount_content_quiz).text.takeIf { it.isNotEmpty() } }
        assertEquals("Free", detail.findViewById<TextView>(R.id.tvs_price_content_quiz).text.toString())
        assertEquals(View.GONE, detail.findViewById<View>(R.id.tvbuynow_content_quiz).visibility)

        detail.findViewById<View>(R.id.tvstartnow_content_quiz).performClick()
        val play = open(QuizDetailActivity::class.java, next(detail))
        val pager = waitFor("the questions") { play.findViewById<ViewPager>(R.id.vp_quiz_detail).adapter }
        assertEquals(3, pager.count)
        assertEquals("भारत की सबसे लंबी नदी कौन सी है?", play.mquizList[0].question_text)
        // The questions are fetched from the server by test id.
        assertTrue(server.requests().any { it.endsWith("/quiz/questions?testid=9202&rows=2000") })
    }

    @Test
    fun mockTestOpensWithTheReadersDetailsEncryptedWithTheAppKey() {
        val listing = examQuizzes()
        // Tab index 2 is the mock-test tab.
        listing.findViewById<TabLayout>(R.id.tablayout_quiz_category_list).getTabAt(2)!!.select()
        val mocks = waitFor("the mock tests") { visibleTab(listing).takeIf { titles(it).isNotEmpty() } }
        assertEquals(listOf("एसएससी सीजीएल फुल मॉक टेस्ट"), titles(mocks))
        val take = quizRow(mocks, "एसएससी सीजीएल फुल मॉक टेस्ट").findViewById<View>(R.id.tv_take_quiz)
        take.performClick()
        idle()

        // The first time, the number is asked for and kept with the login.
        val ask = listing.supportFragmentManager.findFragmentByTag("mobile_screen") as DialogFragment
        // The prefix and spaces are dropped, leaving the ten digits that reader expects.
        ask.requireView().findViewById<TextView>(R.id.et_mobile).text = "+91 98765 43210"
        ask.requireView().findViewById<View>(R.id.okBtn).performClick()
        val web = next(listing)
        assertEquals("एसएससी सीजीएल फुल मॉक टेस्ट", web.getStringExtra("title"))
        val reader = mapOf("email" to email, "name" to "Quiz Reader", "mobile" to "9876543210")
        assertEquals(reader, readerIn(web))
        val page = open(WebViewActivity::class.java, web)
        // WebViewActivity loads exactly the URL it was given in the url extra.
        assertEquals(web.getStringExtra("url"), shadowOf(page.findViewById<WebView>(R.id.web_webView)).lastLoadedUrl)

        // Later taps go straight to the page; each carries a fresh IV, and each reads back.
        repeat(5) {
            take.performClick()
            assertEquals(reader, readerIn(next(listing)))
        }
    }

    /** The reader in a mock-test URL, read as its server reads it: ct and iv decrypted with the app's key. */
    private fun readerIn(web: Intent): Map<String, String> {
        // Checks that the URL points at the login endpoint under the server's base URL, then reads
        // the query pairs, URL-decoding each value.
        val url = URI(web.getStringExtra("url")!!)
        assertEquals(server.baseUrl() + "api/v1/auth/crypt_cbc_login", url.scheme + "://" + url.authority + url.path)
        val query = url.rawQuery.split("&").associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        assertEquals(server.baseUrl() + "pages/mocktest-ssc", query["r_url"])
        // The AES key is the raw secret_key resource. The iv and ct query values are Base64, and
        // the decrypted bytes are UTF-8 JSON whose fields become the returned map.
        val key = app.resources.openRawResource(R.raw.secret_key).use { it.readBytes() }
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(Base64.getDecoder().decode(query["iv"])))
        val user = JsonParser.parseString(String(cipher.doFinal(Base64.getDecoder().decode(query["ct"])), Charsets.UTF_8))
        return user.asJsonObject.entrySet().associate { it.key to it.value.asString }
    }

    // ------------------------------------------------------------------ helpers

    /** The home on its quiz tab, its first sections loaded. */
    /** The quiz tab, its sections as the server sent them or as [sent] changes them. */
    private fun quizHome(sent: (SubCategory) -> Unit = {}): MainActivity {
        // More than four menu items are needed because the quiz category is read at index 4.
        val home = open(MainActivity::class.java, Intent(app, MainActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK))
        waitFor("the server's categories") { home.bottomNavigationView?.menu?.takeIf { it.size() > 4 } }
        // sent runs on each section of the quiz category before the tab is selected and builds its
        // list.
        MainActivity.mHomeJSON!!.items!!.appCategorys!![4].sub!!.forEach(sent)
        home.bottomNavigationView!!.selectedItemId = 4
        // An adapter on rv_home means the quiz tab has built its sections.
        waitFor("the quiz tab") { home.findViewById<RecyclerView>(R.id.rv_home)?.adapter }
        return home
    }

    /** The quiz home's "SSC quizzes" button: the listing with its tabs, the first tab loaded. */
    private fun examQuizzes(home: MainActivity = quizHome()): QuizCategoryListingActivity {
        // Clicking the whole row holding the SSC quizzes text opens the category listing.
        rowOf(scrollTo(home.findViewById(R.id.rv_home), "एसएससी क्विज़")).performClick()
        val listing = open(QuizCategoryListingActivity::class.java, next(home))
        waitFor("the first tab") { visibleTab(listing).takeIf { titles(it).isNotEmpty() } }
        return listing
    }

    /**
     * The tab on screen is the first fragment that is resumed and has a view.
     */
    private fun visibleTab(listing: QuizCategoryListingActivity): Fragment =
        waitFor("the tab on screen") { listing.supportFragmentManager.fragments.firstOrNull { it.isResumed && it.view != null } }

    private fun titles(tab: Fragment): List<String> = titles(tab.requireView().findViewById<RecyclerView>(R.id.rv_quiz_catList))

    /** The quiz titles of a list, read top to bottom as a reader scrolls through it. */
    private fun titles(list: RecyclerView): List<String> {
        // A LinkedHashSet keeps titles in first-seen order and drops rows seen again across
        // overlapping scroll steps.
        val seen = LinkedHashSet<String>()
        list.scrollToPosition(0)
        do {
            idle()
            (0 until list.childCount).mapNotNullTo(seen) { list.getChildAt(it).findViewById<TextView>(R.id.tv_quiz_title)?.text?.toString() }
            // Checked before scrolling, so the rows shown after the last scroll are read once more
            // before the loop ends.
            val more = list.canScrollVertically(1)
            list.scrollBy(0, 200)
        } while (more)
        // Scrolls back to the top, so later lookups start at the first row.
        list.scrollToPosition(0)
        idle()
        return seen.toList()
    }

    private fun quizRow(tab: Fragment, title: String): View =
        rowOf(scrollTo(tab.requireView().findViewById(R.id.rv_quiz_catList), title))

    /**
     * first throws if the pager has not created the page at that position.
     */
    private fun page(quiz: FragmentActivity, position: Int): QuizDetailFragment =
        quiz.supportFragmentManager.fragments.filterIsInstance<QuizDetailFragment>().first { it.mposition == position }

    /** What a tap on option n does in question_base.html: pick(n) tells the app through its bridge. */
    private fun answer(quiz: RandomQuizDetailActivity, position: Int, option: Int) {
        idle()
        val question = quiz.mquizList[position]
        // An option counts as right when its ans field holds "true".
        val right = listOf(question.ans1, question.ans2, question.ans3, question.ans4)[option - 1] == "true"
        // The bridge object the fragment registered on its web view under the name Android.
        val bridge = shadowOf(page(quiz, position).wv_question_quiz!!).getJavascriptInterface("Android") as QuizDetailFragment.JsInterface
        // The three callbacks run in this order: answered, which option, and whether it was right.
        bridge.returnValue("true")
        bridge.returnOptValue("option$option")
        bridge.returnLogValue(right.toString())
    }

    /** The question and chosen option a review page puts into review_base.html once it has loaded. */
    private fun reviewScript(review: ReviewQuizActivity, index: Int): Pair<String, String> {
        // Finds the review page for the index and its web view.
        val fragment = review.supportFragmentManager.fragments.filterIsInstance<QuizReviewFragment>().first { it.index == index }
        val webView = fragment.requireView().findViewById<WebView>(R.id.wv_question_quiz)
        val scripts = ArrayList<String>()
        val page = object : WebView(review) {
            override fun loadUrl(url: String) { scripts.add(url) }
        }
        // Running the page client's onPageFinished makes the fragment issue its javascript: calls
        // into the recording view.
        shadowOf(webView).webViewClient.onPageFinished(page, shadowOf(webView).lastLoadedUrl)
        // Takes the first quoted argument of the first call to the named function.
        fun argument(function: String) = scripts.first { it.startsWith("javascript:$function(") }
            .substringAfter("(\"").substringBefore("\"")
        return argument("setQuestion") to argument("setClicked")
    }

    /**
     * Builds the activity, asserts the intent's target, and records it in shown and controllers
     * for idle and state saving.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent): T {
        assertEquals(type.name, intent.component?.className)
        val controller = Robolectric.buildActivity(type, intent).setup()
        return controller.get().also { shown.add(it); controllers[it] = controller }
    }

    /**
     * Waits until the screen has started another activity and returns that intent.
     */
    private fun next(from: Activity): Intent = waitFor("a screen started") { shadowOf(from).nextStartedActivity }

    /**
     * Drains the queue of activities started for a result; intents before the matching one are
     * discarded.
     */
    private fun startedForResult(from: Activity, type: Class<*>) =
        generateSequence { shadowOf(from).nextStartedActivityForResult }.firstOrNull { it.intent.component?.className == type.name }

    private fun idle() {
        // Runs everything already due on the main looper first.
        shadowOf(Looper.getMainLooper()).idle()
        // Robolectric may lose a layout asked for while another is in progress (the window's views
        // stay marked, with no traversal scheduled); the window is asked again, as a frame would.
        for (activity in shown) {
            val decor = activity.window.decorView
            // Asks the window's root to lay out again.
            if (decor.isLayoutRequested) decor.parent?.requestLayout()
        }
        // Then lets 20 ms of looper time pass so the layout and any scrolling run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }

    /**
     * Polls for up to 20 s. Each round idles first so posted work runs, and a null from the probe
     * means "not yet".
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
     * Returns the first shown TextView whose text equals the given text exactly.
     */
    private fun find(view: View, text: String): TextView? = when (view) {
        is TextView -> view.takeIf { it.isShown && it.text.toString() == text }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /** Scrolls the list down, as a reader does, until the text shows. */
    private fun scrollTo(list: RecyclerView, text: String): TextView = waitFor("\"$text\"") {
        // Each miss scrolls 200 px and returns null. At the end of the list the scroll does
        // nothing, and waitFor times out.
        find(list, text) ?: null.also { list.scrollBy(0, 200) }
    }

    /** The row of the innermost list that holds the view. */
    private fun rowOf(view: View): View {
        var row = view
        // The cast throws if the climb passes the root without meeting a RecyclerView.
        while (row.parent !is RecyclerView) row = row.parent as View
        return row
    }
}
