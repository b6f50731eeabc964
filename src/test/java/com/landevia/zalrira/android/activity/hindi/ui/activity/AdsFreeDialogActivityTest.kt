/*
 * Walks the ads-free purchase under Robolectric: home's profile toolbar opens settings, settings
 * opens the offer, and paying asks for a Google sign-in, then starts PayU's checkout, then the
 * payment status screen. Robolectric records each start without running it, so every screen is
 * built here from the intent its caller recorded, and each result is handed back to the offer with
 * receiveResult. The PayU paid answer and the server's paid flags outlive a single test, so
 * unpaidAgain sets both back after each one.
 */
package com.landevia.zalrira.android.activity.hindi.ui.activity

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.google.firebase.auth.FirebaseAuth
import com.landevia.zalrira.android.activity.hindi.AppHost
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.ui.activity.AccountSteps.signInWithGoogle
import com.landevia.zalrira.android.activity.hindi.ui.activity.AccountSteps.startHome
import com.landevia.zalrira.android.activity.hindi.ui.activity.AccountSteps.stickyAdsOfTheCurrentAffairsTab
import com.landevia.zalrira.android.activity.hindi.ui.activity.AccountSteps.waitFor
import com.landevia.zalrira.android.activity.hindi.utility.Constants
import com.landevia.zalrira.android.activity.hindi.utility.Helper
import com.payu.payuui.Activity.PayUBaseActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity

@RunWith(RobolectricTestRunner::class)
class AdsFreeDialogActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit makes a new instance for each test, so this prepares the server once per test.
     */
    private val server = AppHost.prepare()

    @After
    fun unpaidAgain() {
        // Runs after every test, passed or failed, and clears the paid flag of the account the
        // paid test buys with, so no later test starts out paid.
        PayUBaseActivity.answerPaidForTest(false)
        server.setPaid("lata@example.com", false)
    }

    /** The latest start by [from] once it is of [screen]. */
    private fun started(from: Activity, screen: Class<*>): ShadowActivity.IntentForResult {
        // Only the head of the started queue is peeked, so every earlier start must already have
        // been taken off it. Peeking leaves the entry in place, and the next line then removes and
        // returns that same entry.
        waitFor(screen.simpleName) { shadowOf(from).peekNextStartedActivityForResult()?.intent?.component?.className == screen.name }
        return shadowOf(from).nextStartedActivityForResult
    }

    /**
     * Home's settings, the ads-free offer, pay: Google sign-in, the status check, PayU's checkout
     * (the billing stand-in). With [paid], the test's own calls make PayU and then the server
     * (as PayU's notice to it would) answer paid. Gives the offer and the payment status screen.
     */
    private fun buyAdsFree(home: MainActivity, token: String, email: String, paid: Boolean):
            Pair<AdsFreeDialogActivity, PaymentStatusActivity> {
        // The account the sign-in with this token finds; its uid is built from the token, so
        // "google-id-token-5" gives "uid-google-id-token-5".
        FirebaseAuth.addAccount(token, "uid-$token", "Buyer", email, null, null)
        home.findViewById<View>(R.id.rl_profile_toolbar).performClick()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        settings.findViewById<View>(R.id.tv_ad_free).performClick()
        val offer = Robolectric.buildActivity(AdsFreeDialogActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        assertEquals(" 3 महीने के लिए केवल Rs. 99", offer.findViewById<TextView>(R.id.tv_message_adfree_price).text.toString())

        offer.findViewById<View>(R.id.tv_paynow_adfree).performClick()
        val asked = shadowOf(offer).nextStartedActivityForResult
        // 1234 is the request code the offer uses for the sign-in; the checkout below uses 100.
        assertEquals(1234, asked.requestCode)
        // The login is started from the intent the offer recorded, so its result belongs to that
        // request.
        val login = signInWithGoogle(token, email, start = asked.intent)
        waitFor("the login") { login.isFinishing }
        // Returning the login's result to the offer is what moves it on to the status check and
        // the checkout, which start later, so the next line waits for them.
        shadowOf(offer).receiveResult(asked.intent, shadowOf(login).resultCode, shadowOf(login).resultIntent)

        val checkout = started(offer, PayUBaseActivity::class.java)
        assertEquals(100, checkout.requestCode)
        // Both answers must be set before the PayU screen is built on the next lines, because its
        // result is read right after setup.
        if (paid) {
            PayUBaseActivity.answerPaidForTest(true)
            server.setPaid(email, true)
        }
        val payu = Robolectric.buildActivity(PayUBaseActivity::class.java, checkout.intent).setup().get()
        // The checkout result reaches the offer, which then starts the status screen and finishes.
        shadowOf(offer).receiveResult(checkout.intent, shadowOf(payu).resultCode, shadowOf(payu).resultIntent)
        val status = started(offer, PaymentStatusActivity::class.java).intent
        return offer to Robolectric.buildActivity(PaymentStatusActivity::class.java, status).setup().get()
    }

    @Test
    fun unpaidPurchaseEndsOnTheFailureScreenWithAdsKept() {
        val home = startHome()
        val (offer, status) = buyAdsFree(home, "google-id-token-4", "kiran@example.com", paid = false)

        assertEquals(app.getString(R.string.fail_status), status.findViewById<TextView>(R.id.tv_payment_status).text.toString())
        assertEquals(View.GONE, status.findViewById<View>(R.id.ll_order_details).visibility)
        assertTrue(offer.isFinishing)
        assertEquals("New User", Helper.getStringValuefromPrefs(app, Constants.AD_FREE))
        // An unpaid buyer keeps the prefs value "New User" and the one sticky ad on the
        // current-affairs tab.
        assertEquals(1, stickyAdsOfTheCurrentAffairsTab(home))
    }

    @Test
    fun paidPurchaseEndsOnTheSuccessScreenAndTurnsAdsOff() {
        val home = startHome()
        val (offer, status) = buyAdsFree(home, "google-id-token-5", "lata@example.com", paid = true)

        assertEquals(app.getString(R.string.success_status), status.findViewById<TextView>(R.id.tv_payment_status).text.toString())
        assertEquals("Transaction ID - " + Constants.TRANSACTION_ID, status.findViewById<TextView>(R.id.tv_transactionid).text.toString())
        assertEquals("Amount - Deducted - Rs. 99", status.findViewById<TextView>(R.id.tv_amount).text.toString())
        assertTrue(offer.isFinishing)
        assertEquals(Constants.AD_FREE_STATUS_EXISTING, Helper.getStringValuefromPrefs(app, Constants.AD_FREE))
        // Once paid, the prefs hold the existing ads-free status and the current-affairs tab has
        // no sticky ad.
        assertEquals(0, stickyAdsOfTheCurrentAffairsTab(home))
    }
}
