/*
 * Handles clicks on Taboola recommendations for an activity: organic clicks are sent to analytics
 * and opened in WebViewActivity, and other clicks are left to Taboola's default handling.
 */
package com.landevia.zalrira.android.activity.hindi.utility

import android.app.Activity
import android.content.Intent

import com.landevia.zalrira.android.activity.hindi.ui.activity.WebViewActivity
import com.taboola.android.listeners.TBLClassicListener

import java.util.HashMap

class TaboolaRecommendationsListener(private val context: Activity) : TBLClassicListener() {
    override fun onItemClick(placementName: String?, itemId: String?, clickUrl: String?, isOrganic: Boolean, customData: String?): Boolean {

        if (isOrganic) {

            val taboolaParams: HashMap<Int, String> = HashMap()
            // clickUrl is forced non-null here, so an organic click without a URL throws
            // NullPointerException before anything opens.
            taboolaParams[1] = clickUrl!!
            taboolaParams[2] = "taboola_organic"

            Helper.sendCustomDimensiontoGA(context, "Article Detail", "Taboola_Organic_Webview", clickUrl, "", "", "Detail", clickUrl)

            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("url", clickUrl)
            intent.putExtra("coming_4mWebview", true)
            context.startActivity(intent)
            // Returning false marks the click as handled here, and the else branch returns true
            // for Taboola's own handling.
            return false
        } else
            return true

    }

}
