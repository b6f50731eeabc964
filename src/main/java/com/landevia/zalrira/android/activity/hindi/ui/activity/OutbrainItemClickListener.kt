/*
 * Handles a tap on an Outbrain recommendation. Unpaid items open in WebViewActivity with the
 * resolved URL, and paid items go to whatever app handles ACTION_VIEW.
 */
package com.landevia.zalrira.android.activity.hindi.ui.activity

import android.content.Intent
import android.net.Uri

import com.landevia.zalrira.android.activity.hindi.ui.adapter.listadapter.AdapterOutBrainRecommendation
import com.outbrain.OBSDK.Entities.OBRecommendation
import com.outbrain.OBSDK.Outbrain

class OutbrainItemClickListener(val activity: NotificationArticleDetailActivity): AdapterOutBrainRecommendation.OnItemClickListener{
    override fun onOutbrainItemClick(recList: List<OBRecommendation>?, position: Int) {
        // Outbrain.getUrl supplies the link to open for the tapped item. The !! throws if the list
        // is null.
        var url:String= Outbrain.getUrl(recList!!.get(position))
        if (!recList.get(position).isPaid)
        {
            Intent(activity, WebViewActivity::class.java).also {
                    it.putExtra("url", url);
                    it.putExtra("coming_4mWebview", true)
                    activity.startActivity(it)
            }

        }
        else
        {
            Intent(Intent.ACTION_VIEW, Uri.parse(url)).also {
                activity.startActivity(it)
            }

        }
    }
}
