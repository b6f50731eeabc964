/*
 * Handles taps on Outbrain recommendations in the article detail screen by resolving the tapped
 * item's URL through Outbrain.getUrl. Non-paid items open inside the app's WebViewActivity, which
 * receives the URL and a "coming_4mWebview" flag. Paid items are handed to whatever app handles
 * ACTION_VIEW for that URL.
 */
package com.landevia.zalrira.android.activity.hindi.ui.fragment

import android.content.Intent
import android.net.Uri

import com.landevia.zalrira.android.activity.hindi.ui.activity.WebViewActivity
import com.landevia.zalrira.android.activity.hindi.ui.adapter.listadapter.AdapterOutBrainRecommendation
import com.outbrain.OBSDK.Entities.OBRecommendation
import com.outbrain.OBSDK.Outbrain

class ArticleDetailOutbrainItemClickListener(articleDetailFragment: ArticleDetailFragment) :
    AdapterOutBrainRecommendation.OnItemClickListener {
    var fragment: ArticleDetailFragment

    init {
        fragment = articleDetailFragment
    }

    override fun onOutbrainItemClick(recList: List<OBRecommendation>?, position: Int) {
        // The `!!` throws if the list is null, and the position must be a valid index into
        // recList.
        val url:String= Outbrain.getUrl(recList!!.get(position))
        if (!recList[position].isPaid()) {
            val intent = Intent(fragment.activity, WebViewActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("coming_4mWebview", true)
            fragment.startActivity(intent)
        } else {
            val browserIntent = Intent(
                Intent.ACTION_VIEW, Uri.parse(
                    url
                )
            )
            fragment.startActivity(browserIntent)
        }
    }
}
