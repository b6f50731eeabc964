/*
 * Opens a tapped recommendation from the deep-linked article screen. Unpaid items open inside
 * WebViewActivity with the url and a coming_4mWebview flag, and paid ones go to an external
 * ACTION_VIEW intent. The list must be non-null and the position must be in range.
 */
package com.landevia.zalrira.android.activity.hindi.ui.activity

import android.content.Intent
import android.net.Uri

import com.landevia.zalrira.android.activity.hindi.ui.adapter.listadapter.AdapterOutBrainRecommendation
import com.outbrain.OBSDK.Entities.OBRecommendation
import com.outbrain.OBSDK.Outbrain

class DeepLinkOutbrainItemClickListener(private val activity: DeepLinkArticleDetailActivity) : AdapterOutBrainRecommendation.OnItemClickListener {
    override fun onOutbrainItemClick(mArrayList: List<OBRecommendation>?, position: Int) {

        val clickUrl = Outbrain.getUrl(mArrayList!![position])
        // The same Outbrain.getUrl link is used for both branches; only the paid flag decides
        // where it opens.
        if (!mArrayList[position].isPaid()) {
            var intent = Intent(activity, WebViewActivity::class.java)
            intent.putExtra("url", clickUrl)
            intent.putExtra("coming_4mWebview", true)
            activity.startActivity(intent)
        } else {
            val i = Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl))
            activity.startActivity(i)
        }
    }
}
