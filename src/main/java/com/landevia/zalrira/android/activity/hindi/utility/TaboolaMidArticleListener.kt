/*
 * Handles clicks on Taboola recommendations: organic items are reported to analytics and opened in
 * WebViewActivity, while other clicks are left to Taboola.
 */
package com.landevia.zalrira.android.activity.hindi.utility

import android.content.Context
import android.content.Intent

import com.landevia.zalrira.android.activity.hindi.ui.activity.WebViewActivity
import com.taboola.android.listeners.TBLClassicListener

class TaboolaMidArticleListener(private val context: Context) : TBLClassicListener() {

    override fun onItemClick(placementName: String?, itemId: String?, clickUrl: String?, isOrganic: Boolean, customData: String?): Boolean {
        if (isOrganic) {
            clickUrl?.let { Helper.sendCustomDimensiontoGA(context, "Article Detail", "Taboola_Organic_Webview", it,"","","Detail",clickUrl) }
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("url", clickUrl)
            intent.putExtra("coming_4mWebview", true)
            context.startActivity(intent)
            // Returning false marks the click as handled here. A null clickUrl skips analytics but
            // still opens WebViewActivity, with a null url extra.
            return false
        } else
            return true
    }

}
