package com.landevia.zalrira.android.activity.hindi.ui.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.login.LoginClient
import com.facebook.login.LoginFragment
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.Gson
import com.landevia.zalrira.android.activity.hindi.AppHost
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.caapplication
import com.landevia.zalrira.android.activity.hindi.data.model.Login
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

    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Home, as the splash starts it once an exam was chosen: it loads the config the other screens read. */
    private fun startHome() {
        Helper.setBooleanValueinPrefs(app, Constants.EXAM_CHOOSED, true)
        Helper.saveIntValueInPrefs(app, "preferred_language", Constants.KEY_LANG_Hindi)
        MainActivity.mHomeJSON = null
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor("the config") { caapplication.instance?.mHomeJsonFile != null }
    }

    @Test
    fun googleSignInStoresTheUserTheNewsletterAndTheServersStatus() {
        val server = AppHost.prepare()
        startHome()
        FirebaseAuth.getInstance().signOut()
        FirebaseAuth.addAccount("google-id-token-1", "uid-g1", "Asha Verma", "asha@example.com", null,
            "https://example.com/asha.png")

        val login = Robolectric.buildActivity(LoginActivity::class.java, Intent(app, LoginActivity::class.java)).setup().get()
        login.findViewById<CheckBox>(R.id.chk_newsletter).isChecked = true
        login.findViewById<View>(R.id.btn_google_signin).performClick()
        val signIn = shadowOf(login).nextStartedActivityForResult
        assertEquals(0, signIn.requestCode)

        val account = GoogleSignInAccount.zaa("g1", "google-id-token-1", "asha@example.com", "Asha Verma",
            null, null, null, Long.MAX_VALUE / 1000, "g1", HashSet())
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK,
            Intent().putExtra("googleSignInAccount", account))
        waitFor("the login to finish") { login.isFinishing }

        val stored = Gson().fromJson(Helper.getStringValuefromPrefs(app, Constants.LOGIN_USER_DATA), Login::class.java)
        assertEquals("asha@example.com", stored.getmEmail())
        assertEquals("Asha Verma", stored.userName)
        assertEquals("uid-g1", stored.userID)
        assertEquals("uid-g1", Helper.getStringValuefromPrefs(app, Constants.FIREBASEID))
        assertEquals("New User", Helper.getStringValuefromPrefs(app, "adfree"))
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        assertEquals(1234, shadowOf(login).resultIntent.getIntExtra("result", 0))
        waitFor("the newsletter sign-up") { server.newsletterSignups().isNotEmpty() }
        assertTrue(server.newsletterSignups().toString(), server.newsletterSignups().contains("asha@example.com 599"))
    }

    @Test
    fun facebookAccountWithoutEmailIsAskedForOne() {
        AppHost.prepare()
        startHome()
        FirebaseAuth.getInstance().signOut()

        val login = Robolectric.buildActivity(LoginActivity::class.java, Intent(app, LoginActivity::class.java)).setup().get()
        login.findViewById<View>(R.id.btn_fb_login_).performClick()
        // Facebook's login screen answers with the token of an account that has no e-mail.
        val facebook = shadowOf(login).nextStartedActivityForResult
        val request = facebook.intent.getBundleExtra(LoginFragment.REQUEST_KEY)!!
            .getParcelable<LoginClient.Request>(LoginFragment.EXTRA_REQUEST)!!
        val token = AccessToken("fb-token-2", request.applicationId, "fb-user-2", request.permissions, null, null,
            AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null)
        shadowOf(login).receiveResult(facebook.intent, Activity.RESULT_OK,
            Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, token)))
        waitFor("the e-mail prompt") { login.supportFragmentManager.findFragmentByTag("jjk") != null }

        val prompt = (login.supportFragmentManager.findFragmentByTag("jjk") as DialogFragment).dialog!!
        prompt.findViewById<Button>(R.id.okBtn).performClick()
        assertEquals("Enter Email", prompt.findViewById<EditText>(R.id.et_email).error)
        prompt.findViewById<EditText>(R.id.et_email).setText("ravi@example.com")
        prompt.findViewById<Button>(R.id.okBtn).performClick()
        waitFor("the login to finish") { login.isFinishing }

        val stored = Gson().fromJson(Helper.getStringValuefromPrefs(app, Constants.LOGIN_USER_DATA), Login::class.java)
        assertEquals("ravi@example.com", stored.getmEmail())
        assertEquals("facebook.com", stored.provider_id)
        assertEquals("New User", Helper.getStringValuefromPrefs(app, "adfree"))
    }
}
