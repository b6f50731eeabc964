package com.landevia.zalrira.android.activity.hindi.ui.adapter.listadapter

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.customview.MontTextView
import com.landevia.zalrira.android.activity.hindi.data.model.NotificationFeed
import com.landevia.zalrira.android.activity.hindi.data.model.home.Category
import com.landevia.zalrira.android.activity.hindi.data.model.home.SubCategory
import com.landevia.zalrira.android.activity.hindi.ui.activity.ActivityShowVideo
import com.landevia.zalrira.android.activity.hindi.ui.activity.AurPadheyActivity
import com.landevia.zalrira.android.activity.hindi.ui.activity.MainActivity
import com.landevia.zalrira.android.activity.hindi.ui.activity.NotificationArticleDetailActivity
import com.landevia.zalrira.android.activity.hindi.ui.activity.QuizContentDetailActivity
import com.landevia.zalrira.android.activity.hindi.ui.activity.WebViewActivity
import com.landevia.zalrira.android.activity.hindi.ui.activity.contest_quiz.QuizLoginActivity
import com.squareup.picasso.Picasso
import java.util.Locale

/**
 * Rows of the notification inbox (NotificationFeedActivity): each past push with its title and
 * image. A tap opens the screen its type calls for, with the extras MyFirebaseMessagingService
 * puts on the push's intent, so the inbox opens exactly what the push opened.
 */
class NotificationListAdapter(
    private val notificationList: ArrayList<NotificationFeed.NotificationData>,
    private val activity: Activity,
    private val recyclerView: RecyclerView?
) : RecyclerView.Adapter<NotificationListAdapter.NotificationViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_notification_list, parent, false)
        return NotificationViewHolder(view)
    }

    override fun getItemCount(): Int = notificationList.size

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        val item = notificationList[position]
        // Titles may carry HTML markup, as in the push notification itself.
        holder.tvTitle.text = if (item.title.isNullOrEmpty()) "" else
            HtmlCompat.fromHtml(item.title, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim()
        if (!item.imageURL.isNullOrEmpty()) {
            holder.ivImage.visibility = View.VISIBLE
            Picasso.get().load(item.imageURL).placeholder(R.drawable.jagranjosh_logo).into(holder.ivImage)
        } else {
            Picasso.get().cancelRequest(holder.ivImage)
            holder.ivImage.setImageDrawable(null)
            holder.ivImage.visibility = View.GONE
        }
        holder.itemView.setOnClickListener { rowView ->
            // The adapter position of the tapped row, asked of the list it is shown in.
            val index = recyclerView?.getChildAdapterPosition(rowView) ?: holder.bindingAdapterPosition
            if (index != RecyclerView.NO_POSITION && index < notificationList.size) {
                openNotification(notificationList[index])
            }
        }
    }

    /**
     * Routes one notification like MyFirebaseMessagingService.onMessageReceived: launch →
     * MainActivity; id → NotificationArticleDetailActivity (type becomes the section bucket) or
     * QuizContentDetailActivity for "Quiz_New"; url → WebViewActivity; video → ActivityShowVideo;
     * listing → AurPadheyActivity; contestquiz → QuizLoginActivity. Types with no screen (update,
     * UpdateJSON) and id/listing entries without a category open nothing, as their pushes do.
     */
    fun openNotification(item: NotificationFeed.NotificationData) {
        var type: String? = item.type
        val category: String? = item.category
        var intent: Intent? = null
        when (type) {
            "launch" -> {
                intent = Intent(activity, MainActivity::class.java)
                if (category != null && category.contains("Quiz_New")) {
                    intent.putExtra("isQuizTab", true)
                }
                // The home screen is already below the inbox: it is brought back rather than
                // stacked a second time.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            "id" -> {
                if (category == null) return
                intent = Intent(activity, NotificationArticleDetailActivity::class.java)
                val lower = category.lowercase(Locale.getDefault())
                // The first matching substring wins, in the push's order.
                if (lower.contains("current")) {
                    type = "CurrentAffair"
                } else if (lower.contains("gk")) {
                    type = "GK"
                } else if (lower.contains("ssc")) {
                    type = "ssc"
                } else if (lower.contains("banking")) {
                    type = "banking"
                } else if (lower.contains("ias")) {
                    type = "CurrentAffair"
                } else if (lower.contains("TrendingNews".lowercase(Locale.getDefault()))) {
                    type = "TrendingNews"
                } else if (category.contains("Quiz_New")) {
                    intent = Intent(activity, QuizContentDetailActivity::class.java)
                }
            }
            "url" -> intent = Intent(activity, WebViewActivity::class.java)
            "video" -> intent = Intent(activity, ActivityShowVideo::class.java)
            "listing" -> {
                if (category == null) return
                intent = Intent(activity, AurPadheyActivity::class.java)
                val mCategory = Category()
                mCategory.label = "Notification"
                val subCategory = SubCategory()
                subCategory.subLabelEn = "Notification"
                subCategory.subLabel = "नोटिफिकेशन"
                val lower = category.lowercase(Locale.getDefault())
                if (lower.contains("current")) {
                    subCategory.type = "ca"
                    intent.putExtra("sub_label", "Current Affairs")
                    intent.putExtra("content", "")
                    intent.putExtra("category", mCategory)
                    intent.putExtra("subcategory", Gson().toJson(subCategory))
                } else if (lower.contains("gk")) {
                    subCategory.type = "gk"
                    intent.putExtra("sub_label", "G.K.")
                    intent.putExtra("category", mCategory)
                    intent.putExtra("subcategory", Gson().toJson(subCategory))
                } else if (lower.contains("ssc")) {
                    subCategory.type = "exam"
                    intent.putExtra("sub_label", "S.S.C")
                    intent.putExtra("category", mCategory)
                    intent.putExtra("subcategory", Gson().toJson(subCategory))
                } else if (lower.contains("banking")) {
                    subCategory.type = "exam"
                    intent.putExtra("sub_label", "Banking")
                    intent.putExtra("category", mCategory)
                    intent.putExtra("subcategory", Gson().toJson(subCategory))
                } else if (lower.contains("ias")) {
                    subCategory.type = "exam"
                    intent.putExtra("sub_label", "IAS")
                    intent.putExtra("category", mCategory)
                    intent.putExtra("subcategory", Gson().toJson(subCategory))
                } else if (category.contains("Quiz_New")) {
                    intent = Intent(activity, QuizContentDetailActivity::class.java)
                } else {
                    // Unmatched categories list articles by category, with no category extras.
                    intent.putExtra("sub_label", "Notification")
                    intent.putExtra("content", "cabycategory")
                }
            }
            "contestquiz" -> intent = Intent(activity, QuizLoginActivity::class.java)
            else -> return
        }
        val target = intent ?: return
        // The extras every push carries; the "type" extra holds the final type (for listing it
        // is "listing", as on the push). A url push carries its address as "url", the others
        // their payload as "data".
        target.putExtra("type", type)
        target.putExtra("title", item.title)
        if (type != "url") {
            target.putExtra("data", item.data)
        } else {
            target.putExtra("url", item.data)
        }
        target.putExtra("coming_4m_notify", true)
        activity.startActivity(target)
    }

    class NotificationViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvTitle: MontTextView = view.findViewById(R.id.tv_notification_title)
        val ivImage: ImageView = view.findViewById(R.id.iv_notification_image)
    }
}
