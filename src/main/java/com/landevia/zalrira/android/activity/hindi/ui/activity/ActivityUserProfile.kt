/*
 * Shows the signed-in user's profile screen with name, email, photo and ad-free subscription
 * dates. onCreate restores the Login model from a JSON string in preferences and builds a Google
 * sign-in client for the logout dialog. It then either binds the views at once or first requests
 * the subscription profile. getSubscribedUserDetails runs that request on an IO thread, toggles
 * the progress bar on the main thread, stores the result in userProfile and then calls bindData.
 * Requests are held in one CompositeDisposable that onDestroy clears, which disposes any request
 * still running.
 */
package com.landevia.zalrira.android.activity.hindi.ui.activity

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.gson.Gson
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.caapplication
import com.landevia.zalrira.android.activity.hindi.customview.MontTextView
import com.landevia.zalrira.android.activity.hindi.customview.MontTextViewBig
import com.landevia.zalrira.android.activity.hindi.data.model.Login
import com.landevia.zalrira.android.activity.hindi.data.model.UserProfile
import com.landevia.zalrira.android.activity.hindi.data.model.home.RootJsonCategory
import com.landevia.zalrira.android.activity.hindi.data.retrofit.NetworkService
import com.landevia.zalrira.android.activity.hindi.data.retrofit.RestHttpApiClient
import com.landevia.zalrira.android.activity.hindi.utility.CircularImageView
import com.landevia.zalrira.android.activity.hindi.utility.Constants
import com.landevia.zalrira.android.activity.hindi.utility.Helper
import com.landevia.zalrira.android.activity.hindi.utility.ProviderUtitlity
import com.landevia.zalrira.android.activity.hindi.utility.Utils
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class ActivityUserProfile : ActivityBase() {


    /**
     * Parsed from the LOGIN_USER_DATA preference; stays null when that preference is null or
     * empty, and bindData then changes no views.
     */
    var model: Login? = null
    /**
     * Home configuration taken from the application instance; it supplies the base URL and the
     * profile path for the subscription request.
     */
    var mHomeJSON: RootJsonCategory? = null
    /**
     * Set only from a response whose email is non-empty; bindData shows its dates while it is
     * non-null and "N/A" otherwise.
     */
    var userProfile: UserProfile? = null
    /**
     * Stays null unless the model has a non-empty profile image, so Picasso is given a null path
     * in that case.
     */
    var photoUrl: String? = null
    private var mGoogleSignInClient: GoogleSignInClient? = null
    /**
     * Collects the profile request subscription so onDestroy can dispose it.
     */
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            setContentView(R.layout.activity_user_profile)

            // Configure sign-in to request the user's ID token and email address.
            val gso =
                GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(getString(R.string.default_web_client_id))
                    .requestEmail().build()

            // Build a GoogleSignInClient with the options specified by gso.
            mGoogleSignInClient = GoogleSignIn.getClient(this, gso)
            mHomeJSON = caapplication.instance?.mHomeJsonFile
            val userData = Helper.getStringValuefromPrefs(this, Constants.LOGIN_USER_DATA)
            if (!userData.isNullOrEmpty()) {
                // Gson maps the stored JSON onto Login; nothing is assigned when the preference is
                // null or empty.
                model = Gson().fromJson(userData, Login::class.java)
            }
            // Subscription details are fetched only when online and the "adfree" preference marks
            // an existing ad-free user. In that branch the views are bound once the profile
            // request succeeds or fails. Otherwise bindData runs at once and the subscription
            // fields show "N/A".
            if (Helper.isConnected(this) && Helper.getStringValuefromPrefs(
                    this,
                    "adfree"
                ) == Constants.AD_FREE_STATUS_EXISTING
            ) {
                // A null model or an empty email skips the request and binds only the locally
                // stored data.
                if (!model?.mEmail.isNullOrEmpty()) {
                    val email = model?.mEmail
                    // The non-null assertion holds because the check above ruled out a null or
                    // empty email.
                    getSubscribedUserDetails(email!!)
                } else bindData()
            } else {
                bindData()
            }

            val tvTitle = findViewById<MontTextView>(R.id.tv_header)
            tvTitle.setTextColor(ContextCompat.getColor(this, R.color.md_white_1000))
            tvTitle?.text = resources?.getString(R.string.my_profile)
            val ivBackHeader = findViewById<ImageView>(R.id.iv_back_header)
            ivBackHeader.setOnClickListener(View.OnClickListener { onBackPressed() })
            val tvLogout: MontTextView? = findViewById(R.id.tv_logout)
            tvLogout?.setOnClickListener {
                // The helper receives the Google client so the dialog can also sign the user out
                // of Google.
                Helper.logoutDialog(this, mGoogleSignInClient)
            }

            // Reports this screen as a "Listing" page named "My Profile" to analytics.
            Helper.sendCustomDimensiontoGA(
                mContext = this,
                screenName = "My Profile",
                strCategory = "My Profile",
                strSubCategory = "My Profile",
                secndSubCategory = "",
                thirdSubCategory = "",
                strType = "Listing",
                pageurl1 = "pageurl"
            )
        } catch (e: Exception) {
        }

    }

    /**
     * Fills the profile views from model and, if present, userProfile. It is called directly from
     * onCreate, or after the request succeeds, fails or cannot be built. A null model leaves every
     * view unchanged.
     */
    fun bindData() {
        if (model != null) {
            if (!model?.user_profile_image.isNullOrEmpty()) {
                // For example, provider_id "facebook.com" with userID 42 gives the Graph picture
                // URL for user 42 at height 500. Other providers use the stored image URL as is.
                photoUrl =
                    if (model?.provider_id == "facebook.com") "https://graph.facebook.com/${model?.userID}/picture?height=500" else model?.user_profile_image
            }
            // Loads asynchronously; the bitmap is set in the callback rather than through
            // into(ImageView).
            Picasso.get().load(photoUrl).into(object : Target {
                override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                    val ivProfile = findViewById<CircularImageView>(R.id.iv_user_profile)
                    ivProfile?.setImageBitmap(bitmap)
                }

                override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                    val ivProfile = findViewById<CircularImageView>(R.id.iv_user_profile)
                    // A failed load falls back to the bundled logo drawable.
                    ivProfile?.setImageResource(R.drawable.jagranjosh_logo)
                }

                override fun onPrepareLoad(placeHolderDrawable: Drawable?) {

                }

            })
            val tvName: MontTextViewBig? = findViewById(R.id.tv_user_name)
            val email = findViewById<MontTextView>(R.id.tv_email_profile)
            val tvStartDate = findViewById<MontTextView>(R.id.tv_startdate_profile)
            val tvEndData = findViewById<MontTextView>(R.id.tv_end_date_profile)
            val tvSubsType = findViewById<MontTextView>(R.id.tv_subscrption_type_profile)
            // Name and email are written only when non-empty, so otherwise the layout's own text
            // stays.
            if (!model?.userName.isNullOrEmpty()) {
                tvName?.text = model?.userName
            }
            if (!model?.mEmail.isNullOrEmpty()) {
                email?.text = model?.mEmail
            }
            if (userProfile != null) {
                tvStartDate.text = userProfile?.start_date
                tvEndData.text = userProfile?.end_date
                // Subscription type is always the ad-free label when a profile exists; dates are
                // shown as the server sent them.
                tvSubsType.text = resources?.getString(R.string.ads_free)
            } else {
                tvStartDate.text = "N/A"
                tvEndData.text = "N/A"
                tvSubsType.text = "N/A"
            }

        }
    }

    fun getSubscribedUserDetails(email: String) {
        // Returns before bindData, so when offline the views keep their layout text and only the
        // toast appears.
        if (!Utils.isInternetAvailable(this)) {
            Toast.makeText(this, R.string.no_internet, Toast.LENGTH_SHORT)
                .show()
            return
        }
        // Null when the home configuration or its base URL is missing, or when the client factory
        // returns null.
        var networkService =
            mHomeJSON?.items?.base_url_testchampion?.let {
                RestHttpApiClient.getClient(it)
                    ?.create(NetworkService::class.java)
            }
        var urlProfile = ""
        // Without a service the screen is bound immediately with "N/A" subscription fields.
        if (networkService == null) bindData()
        if (networkService != null) {
            // Falls back to an empty path when no profile URL is configured.
            urlProfile =
                if (!mHomeJSON?.items?.user_profile_url.isNullOrEmpty()) mHomeJSON?.items?.user_profile_url!! else ""
            // The request runs on the IO scheduler, and its callbacks are delivered on the main
            // thread so they can touch views.
            disposables.add(networkService.getUserProfile(urlProfile, email)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // The spinner is shown when subscribing and hidden on either completion or
                    // error.
                    findViewById<ProgressBar>(R.id.progressHome)?.visibility =
                        View.VISIBLE
                }
                .doOnComplete {
                    findViewById<ProgressBar>(R.id.progressHome)?.visibility =
                        View.GONE
                }
                .doOnError(Consumer {
                    findViewById<ProgressBar>(R.id.progressHome)?.visibility =
                        View.GONE
                }).subscribe({
                    // A null item is ignored, leaving the views unbound on this path.
                    if (it != null) {
                        try {
                            // A response with an empty email is ignored, so userProfile stays null
                            // and the subscription fields show "N/A".
                            if (!it.email.isNullOrEmpty()) {
                                userProfile = it
                            }
                            bindData()
                        } catch (e: Exception) {
                        }
                    }

                }, { e ->
                    e.printStackTrace()
                    // On a network or parsing error the name and email are still bound, with "N/A"
                    // subscription fields.
                    try {
                        bindData()
                    } catch (ex: Exception) {
                    }
                }))
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // finish is called after the default back handling, so the activity is closed explicitly.
        finish()
    }

    override fun onDestroy() {
        // Disposing before super.onDestroy stops pending callbacks from calling findViewById on a
        // destroyed activity.
        disposables.clear()
        super.onDestroy()
    }
}
