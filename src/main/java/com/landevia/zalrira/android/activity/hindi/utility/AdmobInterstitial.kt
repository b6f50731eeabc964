/*
 * Loads and shows one interstitial ad held in a field shared by the three methods, skipping all
 * work when the "adfree" preference equals Constants.AD_FREE_STATUS_EXISTING or the unit ID is
 * empty or "N/A". loadInterstitial acts only for a MainActivity: it waits one second, then builds
 * and loads the ad on the UI thread, and shows it as soon as it loads when the call came from a
 * notification. loadInterstital builds and loads at once, on the caller's thread, for any
 * Activity. displayInterstitial shows whatever ad is stored at that moment, so it must follow a
 * load call. Each load replaces fPublisherInterstitialAd, dropping any earlier ad.
 */
package com.landevia.zalrira.android.activity.hindi.utility

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.doubleclick.PublisherAdRequest
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd
import com.landevia.zalrira.android.activity.hindi.ui.activity.MainActivity
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

object AdmobInterstitial {

    /**
     * Future of the most recent delayed load; each loadInterstitial call overwrites it.
     */
    private var loaderHandler: ScheduledFuture<*>? = null
    /**
     * Read by displayInterstitial and written by both load methods, so whichever load ran last
     * decides which ad can be shown.
     */
    var fPublisherInterstitialAd: PublisherInterstitialAd? = null
    /**
     * The delayed task reads this field when it runs, not when it was scheduled, so a second call
     * within the one-second wait changes the activity the first task uses.
     */
    var activity: AppCompatActivity? = null

    val TAG: String = AdmobInterstitial::class.java.simpleName


    fun loadInterstitial(
        act: AppCompatActivity?,
        unidID: String,
        isFromNotification: Boolean,
        category_name: String
    ) {
        // A null activity, a non-MainActivity, the ad-free status, or an empty or "N/A" ID each
        // return without scheduling anything.
        if (act != null) {
            if (Helper.getStringValuefromPrefs(
                    act,
                    "adfree"
                ) != Constants.AD_FREE_STATUS_EXISTING && !TextUtils.isEmpty(
                    unidID
                ) && unidID != "N/A" && act is MainActivity
            ) {
                activity = act
                // Each call makes its own one-thread scheduler and runs a single task on it after
                // one second; the scheduler is shut down once that task has run.
                val newExecutor = Executors.newScheduledThreadPool(1)
                // Builds and loads the ad on the UI thread after a one-second delay
                val runnable1 = Runnable {
                    activity?.runOnUiThread {
                        fPublisherInterstitialAd = PublisherInterstitialAd(activity)
                        if (fPublisherInterstitialAd != null) {
                            // The unit ID actually used comes from Helper.getAdBucketingAdCode
                            // with the category, so it can differ from the raw unidID logged
                            // below.
                            fPublisherInterstitialAd!!.adUnitId =
                                Helper.getAdBucketingAdCode(act, unidID, category_name)
                        }
                        Log.e("InterstitialAd", unidID)
                        val request = PublisherAdRequest.Builder().build()
                        if (fPublisherInterstitialAd != null)
                            fPublisherInterstitialAd!!.loadAd(request)
                        fPublisherInterstitialAd?.adListener = object : AdListener() {
                            override fun onAdLoaded() {
                                println("@@@@@@@@ ad loaded")
                                // Only notification-started loads are shown automatically; other
                                // callers must call displayInterstitial themselves once the ad has
                                // loaded.
                                if (isFromNotification) {
                                    if (fPublisherInterstitialAd != null) {
                                        // Passing the bucketed unit ID means displayInterstitial's
                                        // empty and "N/A" checks apply to that ID and not to
                                        // unidID.
                                        fPublisherInterstitialAd?.adUnitId?.let { it1 ->
                                            displayInterstitial(
                                                activity!!,
                                                it1
                                            )
                                        }
                                    }
                                }
                            }

                            override fun onAdFailedToLoad(i: Int) {
                                println("@@@@@@@@ ad loaded failed $i")
                            }
                        }
                    }
                }
                loaderHandler = newExecutor.schedule(runnable1, 1, TimeUnit.SECONDS)
                newExecutor.shutdown()
            }
        }
    }


    /**
     * Unlike loadInterstitial, there is no MainActivity check and no delay, and nothing is shown
     * when loading finishes.
     */
    fun loadInterstital(act: Activity?, unitID: String?, category_name: String) {
        if (act != null) {
            if (Helper.getStringValuefromPrefs(
                    act,
                    "adfree"
                ) != Constants.AD_FREE_STATUS_EXISTING && unitID != null && !TextUtils.isEmpty(
                    unitID
                ) && unitID != "N/A"
            ) {
                // Any exception while building or loading is swallowed, and
                // fPublisherInterstitialAd may already have been replaced by then.
                try {
                    fPublisherInterstitialAd = PublisherInterstitialAd(act)
                    if (fPublisherInterstitialAd != null) {
                        fPublisherInterstitialAd!!.adUnitId =
                            Helper?.getAdBucketingAdCode(act, unitID, category_name)
                    }
                    println("@@@@@@@@ $unitID")
                    fPublisherInterstitialAd?.loadAd(
                        PublisherAdRequest.Builder().build()
                    )
                    fPublisherInterstitialAd?.adListener = object : AdListener() {
                        override fun onAdLoaded() {
                            // Code to be executed when an ad finishes loading.
                            println("@@@@@@@@ ad loaded")
                        }


                        override fun onAdFailedToLoad(errorCode: Int) {
                            // Code to be executed when an ad request fails.
                            println("@@@@@@@@ ad loaded failed $errorCode")
                        }

                        override fun onAdOpened() {
                        }

                        override fun onAdClosed() {
                        }
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * The ad-free preference is checked again at show time, so turning ad-free on after a load
     * stops the ad from showing.
     */
    fun displayInterstitial(mContext: Context, adunitId: String) {
        if (Helper.getStringValuefromPrefs(
                mContext,
                "adfree"
            ) != Constants.AD_FREE_STATUS_EXISTING && adunitId.isNotEmpty() && adunitId != "N/A"
        ) {
            // Calling this before loading finishes does nothing, and no request to show it later
            // is kept.
            if (fPublisherInterstitialAd != null && fPublisherInterstitialAd!!.isLoaded) {
                fPublisherInterstitialAd!!.show()
            }
        }
    }


}
