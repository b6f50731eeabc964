package com.landevia.zalrira.android.activity.hindi.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import com.google.android.gms.ads.doubleclick.PublisherAdView
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.firebase.auth.FirebaseAuth
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.caapplication
import com.landevia.zalrira.android.activity.hindi.ui.fragment.HomeCaFragment
import com.landevia.zalrira.android.activity.hindi.utility.Constants
import com.landevia.zalrira.android.activity.hindi.utility.Helper
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Steps the account tests share: the home that loads the config, and a Google sign-in. */
object AccountSteps {

    fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * Home as the splash starts it once an exam was chosen (its prefs written as the splash and
     * the exam choice write them); it loads the config that the other screens read.
     */
    fun startHome(): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        Helper.setBooleanValueinPrefs(app, Constants.EXAM_CHOOSED, true)
        Helper.saveIntValueInPrefs(app, "preferred_language", Constants.KEY_LANG_Hindi)
        MainActivity.mHomeJSON = null
        FirebaseAuth.getInstance().signOut()
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor("the config") { caapplication.instance?.mHomeJsonFile != null }
        return home
    }

    /** The sticky ad views in the current-affairs tab of home (none when the user is ads-free). */
    fun stickyAdsOfTheCurrentAffairsTab(home: MainActivity): Int {
        home.bottomNavigationView!!.selectedItemId = 1
        waitFor("the current-affairs tab") { (home.supportFragmentManager.fragments.lastOrNull() as? HomeCaFragment)?.view != null }
        val sticky = home.findViewById<ViewGroup>(R.id.topadcontainer_sticky)
        return (0 until sticky.childCount).count { sticky.getChildAt(it) is PublisherAdView }
    }

    /**
     * Login started as its callers start it (for a result, with no extras); the Google button is
     * clicked and the account chooser (Google Play services, the host) hands back the account
     * with this id token.
     */
    fun signInWithGoogle(idToken: String, email: String?, newsletter: Boolean = false,
                         start: Intent = Intent(RuntimeEnvironment.getApplication(), LoginActivity::class.java)): LoginActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java, start).setup().get()
        login.findViewById<CheckBox>(R.id.chk_newsletter).isChecked = newsletter
        login.findViewById<View>(R.id.btn_google_signin).performClick()
        val chooser = shadowOf(login).nextStartedActivityForResult
        assertEquals(0, chooser.requestCode)
        // Built as Play services builds the account it hands back (play-services-auth 20.7.0 has
        // no public maker of an account with an id token).
        val account = GoogleSignInAccount.zaa(idToken, idToken, email, null, null, null, null,
            Long.MAX_VALUE / 1000, idToken, HashSet())
        shadowOf(login).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))
        return login
    }
}
