/*
 * Checks sign-in through LoginActivity with Google and with Facebook. Each test first opens home
 * and then completes a sign-in, either through AccountSteps.signInWithGoogle or by feeding the
 * Facebook SDK a token result. It waits for the login screen to finish, then checks the Login JSON
 * under LOGIN_USER_DATA together with other prefs, the activity result and the server's newsletter
 * records.
 */
package com.landevia.zalrira.android.activity.hindi.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.login.LoginClient
import com.facebook.login.LoginFragment
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.Gson
import com.landevia.zalrira.android.activity.hindi.AppHost
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.data.model.Login
import com.landevia.zalrira.android.activity.hindi.ui.activity.AccountSteps.signInWithGoogle
import com.landevia.zalrira.android.activity.hindi.ui.activity.AccountSteps.startHome
import com.landevia.zalrira.android.activity.hindi.ui.activity.AccountSteps.waitFor
import com.landevia.zalrira.android.activity.hindi.utility.Constants
import com.landevia.zalrira.android.activity.hindi.utility.Helper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Parses the prefs again on every call, so each assertion reads what is stored at that moment.
     */
    private fun storedLogin(): Login =
        Gson().fromJson(Helper.getStringValuefromPrefs(app, Constants.LOGIN_USER_DATA), Login::class.java)

    @Test
    fun googleSignInStoresTheUserTheNewsletterAndTheServersStatus() {
        // The returned server handle is kept to check the newsletter sign-up later.
        val server = AppHost.prepare()
        startHome()
        // Registers the account that the Google token passed in the next call signs in as; the
        // uid, name and e-mail checked below come from here.
        FirebaseAuth.addAccount("google-id-token-1", "uid-g1", "Asha Verma", "asha@example.com", null, null)

        // newsletter = true makes the sign-in opt in, which the server records as checked at the
        // end.
        val login = signInWithGoogle("google-id-token-1", "asha@example.com", newsletter = true)
        waitFor("the login to finish") { login.isFinishing }

        assertEquals("asha@example.com", storedLogin().getmEmail())
        assertEquals("Asha Verma", storedLogin().userName)
        assertEquals("uid-g1", storedLogin().userID)
        assertEquals("uid-g1", Helper.getStringValuefromPrefs(app, Constants.FIREBASEID))
        assertEquals("New User", Helper.getStringValuefromPrefs(app, "adfree"))
        // The screen that started the login gets RESULT_OK with 1234 in the result extra.
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        assertEquals(1234, shadowOf(login).resultIntent.getIntExtra("result", 0))
        // The newsletter request finishes after the login itself, so it is polled for separately.
        waitFor("the newsletter sign-up") { server.newsletterSignups().isNotEmpty() }
        // The message prints the whole recorded list if the expected entry is missing.
        assertTrue(server.newsletterSignups().toString(), server.newsletterSignups().contains("asha@example.com 599"))
    }

    @Test
    fun signInFromAnArticleOpensHomeInItsPlace() {
        AppHost.prepare()
        startHome()
        FirebaseAuth.addAccount("google-id-token-3", "uid-g3", "Meena Rao", "meena@example.com", null, null)

        // comingfrom set to refresh_home makes the login open home after signing in.
        val login = signInWithGoogle("google-id-token-3", "meena@example.com",
            start = Intent(app, LoginActivity::class.java).putExtra("comingfrom", "refresh_home"))
        waitFor("home to open") {
            // generateSequence drains the started intents until none are left, and any stops at
            // the first one that targets MainActivity.
            generateSequence { shadowOf(login).nextStartedActivity }.any { it.component?.className == MainActivity::class.java.name }
        }
        assertTrue("the login screen stays under home", login.isFinishing)
    }

    @Test
    fun facebookAccountWithoutEmailIsAskedForOne() {
        AppHost.prepare()
        startHome()

        // Built directly because the Facebook path is driven by hand rather than through
        // AccountSteps.
        val login = Robolectric.buildActivity(LoginActivity::class.java, Intent(app, LoginActivity::class.java)).setup().get()
        login.findViewById<View>(R.id.btn_fb_login_).performClick()
        // Facebook's login screen answers with the token of an account that has no e-mail.
        val facebook = shadowOf(login).nextStartedActivityForResult
        // The Request that the Facebook SDK put into its login intent is read back, so the token
        // below uses its application id and permissions.
        val request = facebook.intent.getBundleExtra(LoginFragment.REQUEST_KEY)!!
            .getParcelable<LoginClient.Request>(LoginFragment.EXTRA_REQUEST)!!
        // The token carries no e-mail, which is what makes the app ask for one.
        val token = AccessToken("fb-token-2", request.applicationId, "fb-user-2", request.permissions, null, null,
            AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null)
        // Delivers the token as if Facebook's login screen had returned RESULT_OK.
        shadowOf(login).receiveResult(facebook.intent, Activity.RESULT_OK,
            Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, token)))
        waitFor("the e-mail prompt") { login.supportFragmentManager.findFragmentByTag("jjk") != null }

        val prompt = (login.supportFragmentManager.findFragmentByTag("jjk") as DialogFragment).dialog!!
        // Tapping OK with an empty field must set the error "Enter Email" and keep the prompt
        // open.
        prompt.findViewById<Button>(R.id.okBtn).performClick()
        assertEquals("Enter Email", prompt.findViewById<EditText>(R.id.et_email).error)
        prompt.findViewById<EditText>(R.id.et_email).setText("ravi@example.com")
        prompt.findViewById<Button>(R.id.okBtn).performClick()
        waitFor("the login to finish") { login.isFinishing }

        assertEquals("ravi@example.com", storedLogin().getmEmail())
        // The stored provider marks the login as coming from Facebook.
        assertEquals("facebook.com", storedLogin().provider_id)
        assertEquals("New User", Helper.getStringValuefromPrefs(app, "adfree"))
    }
}
