/*
 * Exercises the live quiz contest end to end under Robolectric: sign-in from the side menu, the
 * lobby in QuizTimerActivity, questions in QuizContestActivity, the result screen, profile history
 * and a prize claim. setUp prepares the server and a returning user's preferences, and
 * setContestWindow shifts the contest window so the lobby shows Play, a countdown or an ended
 * message. Every next screen is built from the intent found by waitForStart, and waitFor polls the
 * main looper for server replies. The right answers are read back from the quiz_json preference,
 * so the test can choose right or wrong options.
 */
package com.landevia.zalrira.android.activity.hindi.ui.activity.contest_quiz

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.landevia.zalrira.android.activity.hindi.AppHost
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.data.model.Amd
import com.landevia.zalrira.android.activity.hindi.data.model.quizcontest.QuizDoc
import com.landevia.zalrira.android.activity.hindi.ui.activity.MainActivity
import com.landevia.zalrira.android.activity.hindi.ui.activity.WebViewActivity
import com.landevia.zalrira.android.activity.hindi.utility.Constants
import com.landevia.zalrira.android.activity.hindi.utility.Helper
import com.landevia.zalrira.android.activity.hindi.utility.QuizEndState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.StandInServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LiveContestTest {
    /**
     * Assigned anew in setUp for each test; tests move its contest window and read its request
     * log.
     */
    private lateinit var server: StandInServer
    /**
     * A getter, so each use reads the current application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = AppHost.prepare()
        // The default window for these tests, under which the first test's lobby offers Play;
        // other tests move it.
        server.setContestWindow(-60, 3600)
        // What SplashActivity.LaunchActivity() leaves for a returning user.
        Helper.setBooleanValueinPrefs(app, Constants.EXAM_CHOOSED, true)
        Helper.saveIntValueInPrefs(app, "preferred_language", Constants.KEY_LANG_Hindi)
        // The reward unit as the ad-config refresh binds it; its ads never load here.
        Amd.getInstance().reward_Video_320_480 = "/0000/standin/reward_video_320x480"
    }

    @Test
    fun sideMenuSignsInAndTheLobbyShowsPlayOrCountsDown() {
        val login = openFromSideMenu()
        login.findViewById<EditText>(R.id.et_quiz_login_name).setText("राधा")
        login.findViewById<EditText>(R.id.et_quiz_login_email).setText("radha@example.com")
        // A 5-digit mobile number must be rejected with the field error and no start of the lobby;
        // the 10-digit number below is accepted.
        login.findViewById<EditText>(R.id.et_quiz_login_mobile).setText("98765")
        login.findViewById<View>(R.id.btn_quiz_login).performClick()
        idle()
        assertEquals(app.getString(R.string.contest_enter_mobile),
            login.findViewById<EditText>(R.id.et_quiz_login_mobile).error.toString())

        login.findViewById<EditText>(R.id.et_quiz_login_mobile).setText("9876543210")
        login.findViewById<View>(R.id.btn_quiz_login).performClick()
        // Sign-in stores a contest user id and the entered name before the lobby starts.
        val lobbyIntent = waitForStart(login, QuizTimerActivity::class.java)
        assertTrue(Helper.getStringValuefromPrefs(app, Constants.CONTEST_USERID)!!.isNotEmpty())
        assertEquals("राधा", Helper.getStringValuefromPrefs(app, Constants.NAME))

        val live = Robolectric.buildActivity(QuizTimerActivity::class.java, lobbyIntent).setup().get()
        // rl_quiz_options turns visible once the status reply has been applied, so the checks
        // below see the settled lobby.
        waitFor("status") { live.findViewById<View>(R.id.rl_quiz_options).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, live.findViewById<View>(R.id.btn_PlayQuiz).visibility)
        assertEquals(app.getString(R.string.quiz_started_play),
            live.findViewById<TextView>(R.id.tv_timer_hours_mins_secs).text.toString())

        // Moving the window ahead turns the same lobby intent into a countdown with Play hidden.
        server.setContestWindow(300, 900)
        val soon = Robolectric.buildActivity(QuizTimerActivity::class.java, lobbyIntent).setup().get()
        waitFor("status") { soon.findViewById<View>(R.id.rl_quiz_options).visibility == View.VISIBLE }
        assertEquals(View.GONE, soon.findViewById<View>(R.id.btn_PlayQuiz).visibility)
        // idleFor advances the looper clock by 2 seconds so the countdown ticks. The regex accepts
        // 00:04:55 to 00:04:59, a few seconds under the 300 given to setContestWindow, to absorb
        // the polling and reply time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val shown = soon.findViewById<TextView>(R.id.tv_timerCountDown).text.toString()
        assertTrue(shown, shown.matches(Regex("00:04:5[5-9]")))

        // Practice questions open the in-app browser, which keeps its loader for them.
        soon.findViewById<View>(R.id.btnPracticeQuiz).performClick()
        val practice = shadowOf(soon).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, practice.component!!.className)
        // The practice page URL, with its attempt_id, travels in the intent's action rather than
        // its data.
        assertEquals(server.baseUrl() + "pages/practice-quiz?attempt_id=1", practice.action)
        assertTrue(practice.getBooleanExtra(Constants.COMEFROM_PRACTICE_QUESTIONS, false))

        // A new contest user has played nothing: the server's message in BlankQuizProfile.
        soon.findViewById<View>(R.id.btnMyprofile).performClick()
        val profile = Robolectric.buildActivity(QuizProfileActivity::class.java,
            shadowOf(soon).nextStartedActivity).setup().get()
        // tvProfileStatus is found only once the history reply has been handled.
        waitFor("history") { profile.findViewById<TextView>(R.id.tvProfileStatus) != null }
        assertEquals("आपने अभी तक कोई प्रतियोगिता नहीं खेली है",
            profile.findViewById<TextView>(R.id.tvProfileStatus).text.toString())
        assertEquals("राधा", profile.findViewById<TextView>(R.id.tvUserName).text.toString())
    }

    @Test
    fun allRightAnswersReachTheResultWithTheFullCountAndAWrongOneEndsTheRunWithoutAnAd() {
        // A stored contest user id counts as signed in, so the login screen passes straight on to
        // the lobby.
        Helper.saveStringValueInPrefs(app, Constants.CONTEST_USERID, "cu-played")
        val login = openFromSideMenu()
        // Already signed in: straight to the lobby.
        val lobby = Robolectric.buildActivity(QuizTimerActivity::class.java,
            waitForStart(login, QuizTimerActivity::class.java)).setup().get()
        waitFor("status") { lobby.findViewById<View>(R.id.btn_PlayQuiz).visibility == View.VISIBLE }
        lobby.findViewById<View>(R.id.btn_PlayQuiz).performClick()
        // The play intent carries the 120-second time limit and is reused below for a second run.
        val playIntent = waitForStart(lobby, QuizContestActivity::class.java)
        assertEquals(120L, playIntent.getLongExtra("timelimit", 0))

        val quiz = Robolectric.buildActivity(QuizContestActivity::class.java, playIntent).setup().get()
        val questions = waitForQuestions(quiz)
        assertEquals(4, questions.size)
        // Each question is answered right, and the looper clock is moved one second so the pager
        // goes on to the next question.
        for (i in questions.indices) {
            // The page label reads position over total, from 1/4 up to 4/4.
            assertEquals("${i + 1}/${questions.size}", quiz.findViewById<TextView>(R.id.tv_pagenumber).text.toString())
            clickOption(quiz, questions[i], right = true)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        val resultIntent = waitForStart(quiz, QuizContestResultActivity::class.java)
        val result = Robolectric.buildActivity(QuizContestResultActivity::class.java, resultIntent).setup().get()
        assertEquals(app.getString(R.string.contest_end_all_answered),
            result.findViewById<TextView>(R.id.tv_contest_end_reason).text.toString())
        assertEquals("4", result.findViewById<TextView>(R.id.tv_contest_total_questions).text.toString())
        assertEquals("4", result.findViewById<TextView>(R.id.tv_contest_correct_answers).text.toString())
        val spent = result.findViewById<TextView>(R.id.tv_contest_time_spent).text.toString()
        // Roughly one idled second per answer, so 4 answers give a spent time of 3 to 5 seconds in
        // mm:ss.
        assertTrue(spent, spent.matches(Regex("00:0[3-5]")))

        // A wrong second answer: no reward ad has loaded, so the run ends with one right.
        val again = Robolectric.buildActivity(QuizContestActivity::class.java, playIntent).setup().get()
        // A fresh run from the same intent gets the same questions, so the same flags decide right
        // and wrong.
        val same = waitForQuestions(again)
        clickOption(again, same[0], right = true)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        clickOption(again, same[1], right = false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // With no reward ad loaded there is no second chance, so the result starts with
        // WRONG_ANSWER and 1 correct answer.
        val ended = waitForStart(again, QuizContestResultActivity::class.java)
        assertEquals(QuizEndState.WRONG_ANSWER, ended.getSerializableExtra("quiz_end_case"))
        assertEquals(1, ended.getIntExtra("correct_quiz", -1))

        // Back in the lobby the contest counts as played.
        val endedResult = Robolectric.buildActivity(QuizContestResultActivity::class.java, ended).setup().get()
        // The result's lobby button reopens the lobby, which now reports the contest as played and
        // hides Play.
        endedResult.findViewById<View>(R.id.btn_contest_lobby).performClick()
        val back = Robolectric.buildActivity(QuizTimerActivity::class.java,
            shadowOf(endedResult).nextStartedActivity).setup().get()
        waitFor("status") { back.findViewById<View>(R.id.rl_quiz_options).visibility == View.VISIBLE }
        assertEquals(app.getString(R.string.played_alredy_waitfornext),
            back.findViewById<TextView>(R.id.tv_timer_hours_mins_secs).text.toString())
        assertEquals(View.GONE, back.findViewById<View>(R.id.btn_PlayQuiz).visibility)
    }

    @Test
    fun playedContestsShowInTheProfileAndAPrizeClaimReachesTheServer() {
        // A window wholly in the past, so the lobby shows the ended message.
        server.setContestWindow(-900, -300)
        val login = openFromSideMenu()
        login.findViewById<EditText>(R.id.et_quiz_login_name).setText("अमित")
        login.findViewById<EditText>(R.id.et_quiz_login_email).setText("amit@example.com")
        login.findViewById<EditText>(R.id.et_quiz_login_mobile).setText("9123456780")
        login.findViewById<View>(R.id.btn_quiz_login).performClick()
        val lobby = Robolectric.buildActivity(QuizTimerActivity::class.java,
            waitForStart(login, QuizTimerActivity::class.java)).setup().get()
        waitFor("status") { lobby.findViewById<View>(R.id.rl_quiz_options).visibility == View.VISIBLE }
        assertEquals(app.getString(R.string.contest_ended_wait_fornext),
            lobby.findViewById<TextView>(R.id.tv_msgLabel).text.toString())

        lobby.findViewById<View>(R.id.btnMyprofile).performClick()
        val screen = Robolectric.buildActivity(QuizProfileActivity::class.java,
            shadowOf(lobby).nextStartedActivity).setup()
        val profile = screen.get()
        // Waits for laid-out rows rather than the adapter count, because row views are read next;
        // a list not yet found counts as zero rows.
        waitFor("history") { profile.findViewById<RecyclerView>(R.id.rvQuizResultList)?.childCount ?: 0 > 0 }
        val list = profile.findViewById<RecyclerView>(R.id.rvQuizResultList)
        assertEquals(2, list.adapter!!.itemCount)
        val first = list.getChildAt(0)
        assertEquals("80", first.findViewById<TextView>(R.id.tvQuizScore).text.toString())
        assertEquals("3", first.findViewById<TextView>(R.id.tvQuizRank).text.toString())
        assertTrue(first.findViewById<TextView>(R.id.tvQuizDate).text.endsWith(" 2024"))
        // Only the first contest offers a claim; the second row hides the claim entry.
        assertEquals(View.GONE, list.getChildAt(1).findViewById<View>(R.id.tvClaim).visibility)

        first.findViewById<View>(R.id.tvClaim).performClick()
        val claimIntent = shadowOf(profile).nextStartedActivity
        assertEquals("6590", claimIntent.getStringExtra("quizid"))
        // Pauses and stops the profile as the claim screen covering it would, so that it can be
        // restarted afterwards.
        screen.pause().stop()
        val claim = Robolectric.buildActivity(QuizPriceClaimActivity::class.java, claimIntent).setup().get()
        // The claim form comes prefilled with the signed-in name.
        assertEquals("अमित", claim.findViewById<EditText>(R.id.et_claim_name).text.toString())
        claim.findViewById<EditText>(R.id.et_claim_email).setText("amit@example.com")
        claim.findViewById<EditText>(R.id.et_claim_mobile).setText("9123456780")
        claim.findViewById<EditText>(R.id.et_claim_address).setText("12, गांधी मार्ग")
        claim.findViewById<EditText>(R.id.et_claim_city).setText("जयपुर")
        // A 5-digit pincode is rejected with a field error and no claim_prize request is sent; the
        // 6-digit pincode below goes through.
        claim.findViewById<EditText>(R.id.et_claim_pincode).setText("30200")
        claim.findViewById<View>(R.id.btn_claim_submit).performClick()
        idle()
        assertEquals(app.getString(R.string.contest_enter_pincode),
            claim.findViewById<EditText>(R.id.et_claim_pincode).error.toString())
        assertTrue(server.requests().none { it.contains("claim_prize") })

        claim.findViewById<EditText>(R.id.et_claim_pincode).setText("302001")
        claim.findViewById<View>(R.id.btn_claim_submit).performClick()
        // On success the claim screen finishes and shows the server's reply as a toast.
        waitFor("claim") { claim.isFinishing }
        assertEquals("Your claim has been received; we will e-mail you", ShadowToast.getTextOfLatestToast())

        // Back in the profile, which asks again: the prize shows as being checked.
        screen.restart().start().resume()
        // Restarting makes the profile fetch its history again. Until the row appears, the safe
        // calls give a null text whose toString is "null", which keeps the check false.
        waitFor("new status") {
            profile.findViewById<RecyclerView>(R.id.rvQuizResultList)?.getChildAt(0)
                ?.findViewById<TextView>(R.id.tvClaim)?.text.toString().contains("जांच की जा रही है")
        }
    }

    /** Home with its config from the server, then the side menu's live-quiz entry. */
    private fun openFromSideMenu(): QuizLoginActivity {
        // The side menu fills asynchronously, so rows are searched only once its adapter has
        // items.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val menu = main.findViewById<RecyclerView>(R.id.rv_side_menu)
        waitFor("side menu") { (menu.adapter?.itemCount ?: 0) > 0 }
        // Opening the drawer and idling lays out the rows so one can be found by its header text.
        main.findViewById<View>(R.id.iv_drawer_toolbar).performClick()
        idle()
        val row = (0 until menu.childCount).map { menu.getChildAt(it) }.first {
            it.findViewById<TextView>(R.id.tv_header_slide_menu).text.toString() == "लाइव क्विज़"
        }
        row.findViewById<View>(R.id.ll_header_slide_menu).performClick()
        // The row click starts QuizLoginActivity, and the returned screen is built from that
        // intent.
        val intent = waitForStart(main, QuizLoginActivity::class.java)
        return Robolectric.buildActivity(QuizLoginActivity::class.java, intent).setup().get()
    }

    private fun waitForQuestions(quiz: QuizContestActivity): List<QuizDoc> {
        // The pager gets its adapter once the questions have loaded. After one more idle the list
        // is read from the quiz_json preference to learn each option's flag.
        waitFor("questions") { quiz.mViewPager?.adapter != null }
        idle()
        return Gson().fromJson(Helper.getStringValuefromPrefs(app, "quiz_json"),
            object : TypeToken<List<QuizDoc>>() {}.type)
    }

    private fun clickOption(quiz: QuizContestActivity, q: QuizDoc, right: Boolean) {
        // Each ansN holds "true" for the right option; right picks the first such index and wrong
        // the first other one, so flags [false, true, false, false] give 1 for right and 0 for
        // wrong.
        val flags = listOf(q.ans1, q.ans2, q.ans3, q.ans4)
        val index = if (right) flags.indexOf("true") else flags.indexOfFirst { it != "true" }
        val ids = listOf(R.id.tvQuiz_option1, R.id.tvQuiz_option2, R.id.tvQuiz_option3, R.id.tvQuiz_option4)
        // The page on screen is the resumed fragment showing this question's text, since other
        // pager pages may be attached as well.
        val page = quiz.supportFragmentManager.fragments.first {
            it.isResumed && it.view?.findViewById<TextView>(R.id.tvQuiz_Question)?.text.toString() ==
                    q.questionText
        }
        page.requireView().findViewById<View>(ids[index]).performClick()
        idle()
    }

    private fun waitForStart(from: Activity, target: Class<out Activity>): Intent {
        // Declared outside the lambda so a match found in one poll survives to the next.
        var found: Intent? = null
        waitFor("start of ${target.simpleName}") {
            var next = shadowOf(from).nextStartedActivity
            // Drains the started intents queued so far and discards other screens until the target
            // class matches; intents after the match stay queued.
            while (next != null && found == null) {
                if (next.component?.className == target.name) found = next
                next = shadowOf(from).nextStartedActivity
            }
            found != null
        }
        return found!!
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Up to 200 rounds of idle, check and 50 ms sleep, about 10 seconds, before failing with the
     * name of what was awaited.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(200) {
            idle()
            if (condition()) return
            Thread.sleep(50)
        }
        fail("timed out waiting for $what")
    }
}
