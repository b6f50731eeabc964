/*
 * Shows the notification feed screen. onCreate reads the shared home configuration, sets up the
 * toolbar, the list and an optional sticky ad, then builds a language-specific feed URL and passes
 * it to getNotificationFeed. That method fetches the list with RxJava on an IO thread and delivers
 * it on the main thread to onResponsereceived. onResponsereceived either fills the RecyclerView
 * through NotificationListAdapter or shows the no-data text. The progress bar is shown when the
 * request is subscribed and hidden by the error callback or by onResponsereceived, and the
 * request's Disposable is kept in feedDisposable so onDestroy can cancel it.
 */
package com.landevia.zalrira.android.activity.hindi.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.caapplication
import com.landevia.zalrira.android.activity.hindi.customview.MontTextView
import com.landevia.zalrira.android.activity.hindi.customview.MontTextViewSemiBold
import com.landevia.zalrira.android.activity.hindi.data.model.Amd
import com.landevia.zalrira.android.activity.hindi.data.model.NotificationFeed
import com.landevia.zalrira.android.activity.hindi.data.model.home.RootJsonCategory
import com.landevia.zalrira.android.activity.hindi.data.retrofit.NetworkService
import com.landevia.zalrira.android.activity.hindi.data.retrofit.RestHttpApiClient
import com.landevia.zalrira.android.activity.hindi.ui.adapter.listadapter.NotificationListAdapter
import com.landevia.zalrira.android.activity.hindi.utility.Constants
import com.landevia.zalrira.android.activity.hindi.utility.Helper
import com.landevia.zalrira.android.activity.hindi.utility.ProviderUtitlity
import com.landevia.zalrira.android.activity.hindi.utility.Utils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class NotificationFeedActivity : ActivityBase() {

    /**
     * Snapshot of the application-wide home configuration taken in onCreate; it supplies the feed
     * URL, the device type suffix and the push notification base URL.
     */
    var mHomeJSON: RootJsonCategory? = null
    var adsContainerNotification: LinearLayout? = null
    var notificationListAdapter: NotificationListAdapter? = null
    var TAG1 = "NotificationFeedCall"
    /**
     * Kept so onDestroy can dispose the running request; it stays null when no client could be
     * built.
     */
    private var feedDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            setContentView(R.layout.activity_notiification_feed)
            mHomeJSON = caapplication.getInstance()?.mHomeJsonFile;
            initalize()
            changeToolbarFoNotification()

            // A missing or empty feed URL skips the request entirely and shows the same
            // no-internet toast as the offline case.
            val feedUrl = mHomeJSON?.items?.notificationfeedurl
            if (feedUrl != null && feedUrl != "") {
                val notificationUrl: String?
                // language 1 selects the English feed, anything else the Hindi feed
                if (Helper.getIntValueFromPrefs(this, "preferred_language") == Constants.KEY_LANG_ENGLISH) {
                    // Example: feed URL "base/" with device type "d" gives "base/Ed" here and
                    // "base/Hd" in the other branch; a null device type is appended as the text
                    // "null".
                    notificationUrl = feedUrl + "E" + mHomeJSON?.items?.notification_devicetype
                } else {
                    notificationUrl = feedUrl + "H" + mHomeJSON?.items?.notification_devicetype
                }
                // This check and the one inside getNotificationFeed use different helpers, and
                // either one can stop the request with a message.
                if (Helper.isConnected(this))
                    getNotificationFeed(notificationUrl)
                else
                    Helper.showToast(this, resources.getString(R.string.no_internet))

            } else {
                Helper.showToast(this, resources.getString(R.string.no_internet))
            }
        } catch (e: Exception) {

        }
    }

    fun initalize() {
        adsContainerNotification = findViewById(R.id.adsContainerNotification)
        findViewById<View>(R.id.iv_back_toolbar).setOnClickListener { onBackPressed() }
        val mTextTitle = findViewById<MontTextViewSemiBold>(R.id.tv_title_toolbar)
        mTextTitle?.text = resources.getString(R.string.notifications)

        findViewById<RecyclerView>(R.id.rvNotificationFeed)?.setHasFixedSize(true)
        val mLayoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvNotificationFeed).setLayoutManager(mLayoutManager)

        // The banner is shown only when the user is not marked ad-free, the device is online, and
        // the sticky ad unit value is neither empty nor "N/A".
        if (!Helper.getStringValuefromPrefs(this, "adfree").equals(Constants.AD_FREE_STATUS_EXISTING, false) && Helper.isConnected(this) && !TextUtils.isEmpty(Amd.getInstance().ca_listing_sticky_320x50) && Amd.getInstance().ca_listing_sticky_320x50 != "N/A") {
            Helper.showStickyAds(this, adsContainerNotification, Amd.getInstance().ca_listing_sticky_320x50, "notification", "");
        }
    }

    /**
     * Without internet it shows a toast and returns. The Retrofit service is built from the push
     * notification base URL; if that URL is null the whole chain is skipped, nothing is
     * subscribed, and this method never shows the loader.
     */
    fun getNotificationFeed(feedUrl: String?) {
        try {
            if (!Utils.isInternetAvailable(this)) {
                return Toast.makeText(this, R.string.no_internet, Toast.LENGTH_SHORT).show()
            }

            var restservice = mHomeJSON?.items?.baseUrl_pushnotification?.let {
                RestHttpApiClient.getClient(it).create(NetworkService::class.java)
            }
            // Work runs on the IO scheduler and results arrive on the main thread, so
            // onResponsereceived can touch views directly; the loader becomes visible as soon as
            // the subscription starts.
            feedDisposable = restservice?.getNotificationListFeed(feedUrl.toString())?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.doOnSubscribe {
                if (findViewById<ProgressBar>(R.id.pb_loader_notification) != null) findViewById<ProgressBar>(R.id.pb_loader_notification)?.visibility = View.VISIBLE
            }?.doOnComplete {

            }?.doOnError {
                // On error the loader is hidden here and the error then goes to
                // ProviderUtitlity.onErrorLog(); the list and no-data views keep their current
                // state.
                if (findViewById<ProgressBar>(R.id.pb_loader_notification) != null) findViewById<ProgressBar>(R.id.pb_loader_notification)?.visibility = View.GONE
            }?.subscribe({ result ->
                onResponsereceived(result)
            }, ProviderUtitlity.onErrorLog())

        } catch (e: Exception) {
            if (findViewById<ProgressBar>(R.id.pb_loader_notification) != null) findViewById<ProgressBar>(R.id.pb_loader_notification)?.visibility = View.GONE
        }

    }

    /**
     * Runs on the main thread with the parsed list. A non-empty list gets a fresh adapter bound to
     * the RecyclerView and logs an analytics screen view; an empty list hides the RecyclerView and
     * shows the no-data text. The loader is hidden on every path, and any exception during binding
     * is shown as the no-data state.
     */
    fun onResponsereceived(arrnotificationFeed: ArrayList<NotificationFeed.NotificationData>) {
        try {
            if (arrnotificationFeed.isNotEmpty()) {
                findViewById<RecyclerView>(R.id.rvNotificationFeed)?.visibility = View.VISIBLE
                findViewById<MontTextView>(R.id.tvNotificationNoData)?.visibility = View.GONE
                notificationListAdapter = NotificationListAdapter(arrnotificationFeed, this, findViewById(R.id.rvNotificationFeed))
                findViewById<RecyclerView>(R.id.rvNotificationFeed)?.adapter = notificationListAdapter
                notificationListAdapter?.notifyDataSetChanged()
                Helper.sendCustomDimensiontoGA(this, "Notification", "Notifcation", "Notification Center", "", "", "Listing", "pageurl")
            } else {
                findViewById<RecyclerView>(R.id.rvNotificationFeed)?.visibility = View.GONE
                findViewById<MontTextView>(R.id.tvNotificationNoData)?.visibility = View.VISIBLE
            }
            if (findViewById<ProgressBar>(R.id.pb_loader_notification) != null) findViewById<ProgressBar>(R.id.pb_loader_notification)?.visibility = View.GONE

        } catch (e: IllegalArgumentException) {
            if (findViewById<ProgressBar>(R.id.pb_loader_notification) != null) findViewById<ProgressBar>(R.id.pb_loader_notification)?.visibility = View.GONE
            findViewById<RecyclerView>(R.id.rvNotificationFeed)?.visibility = View.GONE
            findViewById<MontTextView>(R.id.tvNotificationNoData)?.visibility = View.VISIBLE
        } catch (e: Exception) {
            if (findViewById<ProgressBar>(R.id.pb_loader_notification) != null) findViewById<ProgressBar>(R.id.pb_loader_notification)?.visibility = View.GONE
            findViewById<RecyclerView>(R.id.rvNotificationFeed)?.visibility = View.GONE
            findViewById<MontTextView>(R.id.tvNotificationNoData)?.visibility = View.VISIBLE
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        this.finish()
    }

    override fun onDestroy() {
        // Disposing before super keeps a late response from reaching onResponsereceived after the
        // screen is destroyed.
        feedDisposable?.dispose()
        feedDisposable = null
        super.onDestroy()
    }

    /**
     * Hides every toolbar action and the drawer icon, leaving only the title and the back arrow on
     * this screen.
     */
    private fun changeToolbarFoNotification() {
        findViewById<RelativeLayout>(R.id.rl_bookmark_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_brightness_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_profile_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_help_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_notify_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_fontsize_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_share_toolbar)?.visibility = View.GONE
        findViewById<ImageView>(R.id.iv_back_toolbar)?.visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_drawer_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_search_toolbar).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_report_toolbar).visibility = View.GONE
    }


}
