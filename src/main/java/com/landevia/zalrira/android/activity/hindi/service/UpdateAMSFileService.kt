/*
 * Refreshes ad-slot settings in the background. onHandleWork blocks on an AsyncTask that looks for
 * a home feed first in the application instance, then in a cached file, and finally on the
 * network. The feed it finds is stored in mHomeJSON. updateAmsJsonFile reads that field, picks a
 * URL by the preferred language, copies the response's AMD values into the Amd singleton and
 * writes the raw response to a private file. The network path is asynchronous, so its update can
 * finish after onHandleWork has already returned.
 */
package com.landevia.zalrira.android.activity.hindi.service

import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.text.TextUtils
import androidx.core.app.JobIntentService
import com.google.gson.Gson
import com.landevia.zalrira.android.activity.hindi.caapplication
import com.landevia.zalrira.android.activity.hindi.data.model.Amd
import com.landevia.zalrira.android.activity.hindi.data.model.home.RootJsonCategory
import com.landevia.zalrira.android.activity.hindi.data.retrofit.NetworkService
import com.landevia.zalrira.android.activity.hindi.data.retrofit.RestHttpApiClient
import com.landevia.zalrira.android.activity.hindi.utility.ApplicationUtil
import com.landevia.zalrira.android.activity.hindi.utility.Constants
import com.landevia.zalrira.android.activity.hindi.utility.DataConstant
import com.landevia.zalrira.android.activity.hindi.utility.Helper
import com.landevia.zalrira.android.activity.hindi.utility.ProviderUtitlity
import com.landevia.zalrira.android.activity.hindi.utility.WebService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter

class UpdateAMSFileService : JobIntentService() {

    companion object {

        fun enqueueWork(context: Context, work: Intent) {
            // The job id 1005 must stay the same for this service class on every enqueue, because
            // JobIntentService ties each class to one job id.
            enqueueWork(context, UpdateAMSFileService::class.java, 1005, work)
        }
    }

    /**
     * This field is shared by the AsyncTask, the Rx callback and updateAmsJsonFile. It must be set
     * before updateAmsJsonFile runs, since that method reads the URL and nothing else from it.
     */
    private var mHomeJSON: RootJsonCategory? = null
    override fun onHandleWork(arg0: Intent) {

        try {
            // The get() call blocks the work thread until doInBackground ends, which keeps
            // onHandleWork from returning early on the in-memory and cached paths. Anything thrown
            // by get() is dropped by the empty catch below.
            object : AsyncTask<Void, Void, Void>() {

                override fun doInBackground(vararg params: Void?): Void? {
                    try {
                        mHomeJSON = caapplication.getAppInstance().getMHomeJsonFile()
                        // This first check only sees the feed the application already holds; the
                        // cached file and the network are tried after it.
                        if (mHomeJSON != null && mHomeJSON?.items != null) {
                            val amslocation: String? = mHomeJSON?.items?.amslocation
                            // Either non-empty location is enough to go on. updateAmsJsonFile then
                            // picks between the two URLs by the language preference, not by which
                            // one was found here.
                            if (!TextUtils.isEmpty(amslocation)) {
                                updateAmsJsonFile()
                                return null
                            }

                            val amslocation_hn: String? = mHomeJSON?.items?.amslocation_hn
                            if (!TextUtils.isEmpty(amslocation_hn)) {
                                (updateAmsJsonFile())
                                return null
                            }

                        }

                        // No AMS location in memory: use the cached home feed, or fetch it
                        if (ApplicationUtil.fileExists(applicationContext, "homejsonnew_ver1.txt")) {
                            // This is the same file name that getHomeJsonData saves its feed to,
                            // so an earlier network fetch fills this cache.
                            val mHomeRespone: String? = ApplicationUtil.readFile(applicationContext,
                                "homejsonnew_ver1.txt"
                            )
                            if (!TextUtils.isEmpty(mHomeRespone)) {
                                // If Gson throws on a malformed cache, the outer catch logs it and
                                // no network fetch is made on this run.
                                mHomeJSON = Gson().fromJson(mHomeRespone, RootJsonCategory::class.java)
                                updateAmsJsonFile()
                            } else {
                                getHomeJsonData()
                            }
                        } else {
                            // getHomeJsonData returns at once. doInBackground ends before the
                            // network result arrives, and the update runs later on an io thread.
                            getHomeJsonData()
                        }

                    } catch (EX: Exception) {
                        EX.printStackTrace()
                    }
                    return null
                }
            }.execute().get()
        } catch (ex: Exception) {
        }
    }


    private fun updateAmsJsonFile() {

        try {
            // Only KEY_LANG_ENGLISH selects amslocation. Any other stored value selects
            // amslocation_hn.
            val url: String = when (Helper.getIntValueFromPrefs(
                applicationContext,
                "preferred_language"
            )) {
                // A null location for the chosen language throws here and is caught at the end of
                // this method, so no request is made.
                Constants.KEY_LANG_ENGLISH -> mHomeJSON?.items?.amslocation!!
                else -> mHomeJSON?.items?.amslocation_hn!!
            }
            if (!TextUtils.isEmpty(url)) {
                // The request blocks the calling thread, which is either the AsyncTask worker or
                // an Rx io thread, never the caller of enqueueWork.
                val amsResponse: String = WebService.GET(url)
                try {
                    val jsonRootObject = JSONObject(amsResponse);
                    // getJSONObject throws when "AMD" is absent. That skips every assignment
                    // below, but the raw response is still logged and saved afterwards.
                    val amdJson = jsonRootObject.getJSONObject("AMD");

                    // optString gives an empty string for a missing key, so a missing key blanks
                    // the field instead of keeping its old value.
                    Amd.getInstance().listing_second_Ad_Vendor = amdJson.optString("Listing_second_Ad_Vendor")
                    Amd.getInstance().epaperlist_fourth_position = amdJson.optString("epaperlist_fourth_position")
                    Amd.getInstance().quiz_Interstitial_320_480 = amdJson.optString("Quiz_Interstitial_320_480")
                    Amd.getInstance().reward_Video_320_480 = amdJson.optString("Reward_Video_320_480")

                    // These four fields above are shared by both languages. The eight ca_ fields
                    // come from ca_eng_ keys for English and from ca_hin_ keys for any other
                    // preference.
                    if (Helper.getIntValueFromPrefs(
                            applicationContext,
                            "preferred_language"
                        ) == Constants.KEY_LANG_ENGLISH
                    ) {
                        Amd.getInstance().ca_detail_bottom_300x250 = amdJson.optString("ca_eng_detail_bottom_300x250")
                        Amd.getInstance().ca_detail_sticky_320x50 = amdJson.optString("ca_eng_detail_sticky_320x50")
                        Amd.getInstance().ca_detail_top_300x250 = amdJson.optString("ca_eng_detail_top_300x250")
                        Amd.getInstance().ca_detail_interstitial_320x480 = amdJson.optString("ca_eng_detail_interstitial_320x480")
                        Amd.getInstance().ca_listing_bottom_300x250 = amdJson.optString("ca_eng_listing_bottom_300x250")
                        Amd.getInstance().ca_listing_interstitial_320x480 = amdJson.optString("ca_eng_listing_interstitial_320x480")
                        Amd.getInstance().ca_listing_sticky_320x50 = amdJson.optString("ca_eng_listing_sticky_320x50")
                        Amd.getInstance().ca_listing_top_300x250 = amdJson.optString("ca_eng_listing_top_300x250")
                    } else {
                        Amd.getInstance().ca_detail_bottom_300x250 = amdJson.optString("ca_hin_detail_bottom_300x250")
                        Amd.getInstance().ca_detail_sticky_320x50 = amdJson.optString("ca_hin_detail_sticky_320x50")
                        Amd.getInstance().ca_detail_top_300x250 = amdJson.optString("ca_hin_detail_top_300x250")
                        Amd.getInstance().ca_detail_interstitial_320x480 = amdJson.optString("ca_hin_detail_interstitial_320x480")
                        Amd.getInstance().ca_listing_bottom_300x250 = amdJson.optString("ca_hin_listing_bottom_300x250")
                        Amd.getInstance().ca_listing_interstitial_320x480 =
                            amdJson.optString("ca_hin_listing_interstitial_320x480")
                        Amd.getInstance().ca_listing_sticky_320x50 = amdJson.optString("ca_hin_listing_sticky_320x50")
                        Amd.getInstance().ca_listing_top_300x250 = amdJson.optString("ca_hin_listing_top_300x250")
                    }

                } catch (jEx: java.lang.Exception) {
                    jEx.printStackTrace()
                }

                println("******* ams ResponseService " + amsResponse)
                // The response is written whenever the GET returns, even when parsing it failed.
                WriteJson(amsResponse, "amsfilenew_ver1.txt")

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    private fun WriteJson(fileContent: String, fileName: String) {
        var fos: FileOutputStream? = null
        try {
            // MODE_PRIVATE replaces any earlier content of the file instead of appending to it.
            fos = this.openFileOutput(fileName, Context.MODE_PRIVATE)
            val osw = OutputStreamWriter(fos)
            osw.write(fileContent)
            // Closing the writer flushes its buffer into fos. Without this step the text could be
            // lost.
            osw.close()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                fos!!.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

    }


    /**
     * Fetches the home feed when neither memory nor the cache holds a usable one. The result is
     * handled on an io thread.
     */
    private fun getHomeJsonData() {
        // Both subscribing and observing happen on Schedulers.io(), so the callback's blocking
        // request in updateAmsJsonFile stays off the main thread.
        RestHttpApiClient.getClient(DataConstant.baseUrl)
            .create(NetworkService::class.java)
            .getHomeFeed(
                DataConstant.homeFeedString.toString()
            ).subscribeOn(
                Schedulers.io()
            ).observeOn(
                Schedulers.io()
            ).doOnSubscribe {

            }.doOnComplete {
            }.doOnError {

            }.subscribe({ homeJsonTemp: RootJsonCategory? ->
                try {
                    if (homeJsonTemp != null && homeJsonTemp.items != null) {
                        val mAppCategory = homeJsonTemp.items?.appCategorys
                        // A feed is accepted only if it has at least one app category. Otherwise
                        // nothing is cached, and the ad settings are left unchanged.
                        if (mAppCategory != null && mAppCategory.isNotEmpty()) {
                            // The application copy and mHomeJSON are set before updateAmsJsonFile,
                            // which reads its URL from mHomeJSON.
                            caapplication.getInstance()?.setMHomeJsonFile(homeJsonTemp)
                            mHomeJSON = homeJsonTemp
                            // The cache receives Gson's re-serialization of the parsed feed, not
                            // the raw server text, so fields missing from RootJsonCategory are not
                            // kept in it.
                            Helper.savejsonfile(
                                applicationContext,
                                Gson().toJson(mHomeJSON),
                                "homejsonnew_ver1.txt"
                            )
                            updateAmsJsonFile()
                        }
                    }
                } catch (e: java.lang.Exception) {

                }
            }, ProviderUtitlity.onErrorLog())
    }

}
