/*
 * Shows a list of Subbutton entries as tiles with an icon and a label, and opens a screen chosen
 * by the button's type string when a tile is tapped. onBindViewHolder loads the icon with Picasso,
 * picks the label by the stored language preference, and attaches a click listener. The listener
 * sends quiz types to callforQuizDetails, "epaper" to ActivityEpaperCategory, "video" to
 * clickVideos, and "ca", "gk" or "job" to callfroaurpadey, then shows an interstitial. The
 * SubCategory and Category given at construction go to whichever screen opens, either as intent
 * extras or through the shared DetailPageList instance.
 */
package com.landevia.zalrira.android.activity.hindi.ui.adapter.listadapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.data.model.DetailPageList
import com.landevia.zalrira.android.activity.hindi.data.model.home.Category
import com.landevia.zalrira.android.activity.hindi.data.model.home.SubCategory
import com.landevia.zalrira.android.activity.hindi.data.model.home.Subbutton
import com.landevia.zalrira.android.activity.hindi.data.model.home.Subcat
import com.landevia.zalrira.android.activity.hindi.ui.activity.AurPadheyActivity
import com.landevia.zalrira.android.activity.hindi.ui.activity.QuizCategoryListingActivity
import com.landevia.zalrira.android.activity.hindi.ui.activity.VideoHomeActivity
import com.landevia.zalrira.android.activity.hindi.ui.activity.epaper.ActivityEpaperCategory
import com.landevia.zalrira.android.activity.hindi.utility.AdmobInterstitial
import com.landevia.zalrira.android.activity.hindi.utility.Constants
import com.landevia.zalrira.android.activity.hindi.utility.Helper
import com.squareup.picasso.Picasso

/**
 * The adapter reads the list it was constructed with on every call, so the rows always follow that
 * list's current size and order.
 */
class NewsCategoryButtonAdapter(
    context: Context,
    private var mfeed_data_list: ArrayList<Subbutton>,
    private val mSubCategory: SubCategory,
    private val mCategory: Category
                               ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val VIEW_LIST_BUTTONS = 1
    private val layoutInflater = LayoutInflater.from(context)
    /**
     * Every preference lookup and every startActivity call in this adapter goes through this
     * context.
     */
    private val mContext: Context = context

    /**
     * Every row is inflated from item_news_button, whatever viewType is passed.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater
            .from(parent.getContext())
            .inflate(R.layout.item_news_button, parent, false)
        return NewsButtonsViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mfeed_data_list.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (mfeed_data_list[position] != null) {
            VIEW_LIST_BUTTONS
        } else {
            1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is NewsButtonsViewHolder) {
            // The adapter position indexes mfeed_data_list directly, so the list and the adapter
            // must stay the same size.
            val subbutton: Subbutton = mfeed_data_list[position]
            // With no icon URL, the image view shows the placeholder icon.
            if (!subbutton.icon_url.isNullOrEmpty()) {
                Picasso.get()
                    .load(subbutton.icon_url)
                    .placeholder(R.mipmap.oneliner_icon)
                    .into(holder.iv_item_news_button)
            } else {
                // A recycled holder may still have a pending load from an earlier row, so that
                // load is cancelled to keep it from replacing the placeholder later.
                Picasso.get().cancelRequest(holder.iv_item_news_button)
                holder.iv_item_news_button.setImageResource(R.mipmap.oneliner_icon)
            }
            // The English label is used only when the preferred language is English. Otherwise the
            // default label is used. An empty label clears the text.
            if (Helper.getIntValueFromPrefs(
                    mContext,
                    "preferred_language"
                ) == Constants.KEY_LANG_ENGLISH
            ) {
                if (!subbutton.sub_button_label_en.isNullOrEmpty()) {
                    holder.tv_title_item_news_button.text = subbutton.sub_button_label_en
                } else {
                    holder.tv_title_item_news_button.text = ""
                }
            } else {
                if (!subbutton.sub_button_label.isNullOrEmpty()) {
                    holder.tv_title_item_news_button.text = subbutton.sub_button_label
                } else {
                    holder.tv_title_item_news_button.text = ""
                }
            }

            // The listener captures the subbutton from this bind, and binding the holder again
            // replaces it.
            holder.itemView.setOnClickListener { view ->
                try {
                    // A quiz button skips the other type checks, but the interstitial is still shown
                    run typeCheck@{
                        // A type containing "quiz" only routes to the quiz screen when subcat is
                        // non-null. Otherwise it falls through to the checks below, so "quiz_gk"
                        // with no subcat opens the "gk" path instead.
                        if (mSubCategory != null) {
                            val subbutType = subbutton.type
                            val subcat = subbutton.subcat
                            if (!subbutType.isNullOrEmpty()) {
                                if (subbutType.contains("quiz") && subcat != null) {
                                    callforQuizDetails(mSubCategory, subcat, subbutton)
                                    return@typeCheck
                                }
                            }
                        }
                        // The type is read again here because the value above is scoped to the
                        // quiz check.
                        val subbutType = subbutton.type
                        if (!subbutType.isNullOrEmpty()) {
                            // These checks use substring matches in this order, and the first
                            // match wins. A type of "epaper_video" therefore opens only the
                            // e-paper screen.
                            if (subbutType.contains("epaper")) {
                                val intent = Intent(mContext, ActivityEpaperCategory::class.java)
                                intent.putExtra("category", mCategory)
                                // NEW_TASK lets startActivity succeed even when mContext is not an
                                // Activity context.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                mContext.startActivity(intent)
                            } else if (subbutType.contains("video")) {
                                clickVideos(mContext)
                            } else if (subbutType.contains("ca") || subbutType.contains("gk") || subbutType.contains(
                                    "job"
                                )
                            ) {
                                // The label follows the same language rule as the tile title. If
                                // either the key or the label is empty, no screen opens, but the
                                // interstitial is still shown.
                                var sub_button_key = subbutton.sub_button_key
                                var sub_button_label: String?
                                if (Helper.getIntValueFromPrefs(
                                        mContext,
                                        "preferred_language"
                                    ) == Constants.KEY_LANG_ENGLISH
                                ) {
                                    sub_button_label = subbutton.sub_button_label_en
                                } else {
                                    sub_button_label = subbutton.sub_button_label
                                }
                                if (!sub_button_key.isNullOrEmpty() &&
                                    !sub_button_label.isNullOrEmpty()
                                ) {
                                    callfroaurpadey(
                                        mContext, sub_button_label, sub_button_key, subbutton,
                                        mSubCategory, mCategory, subbutType
                                                    )
                                }
                            }
                        }
                    }

                    // This runs after every branch above, including when the type is empty or
                    // matches nothing.
                    AdmobInterstitial.displayInterstitial(
                        mContext,
                        mCategory.ad_bucket_value
                                                         )

                } catch (e: Exception) {
                    // Any exception from routing or from the ad call is printed and dropped. A
                    // screen that was already started stays open.
                    e.printStackTrace()
                }
            }
        }


    }

    //<editor-fold desc="Video">
    fun clickVideos(context: Context) {
        // The only extra that changes from call to call is the category. The other extras are
        // fixed strings.
        val intent = Intent(context, VideoHomeActivity::class.java)
        intent.putExtra("sub_key", "")
        intent.putExtra("design_type", "new_videos")
        intent.putExtra("title", "Video")
        intent.putExtra("key_type", "feed")
        intent.putExtra("category", mCategory)
        context.startActivity(intent)
    }
    //</editor-fold>

    //<editor-fold desc="callfroaurpadey">
    fun callfroaurpadey(
        context: Context,
        sub_label: String,
        sub_key: String,
        sub_button: Subbutton,
        subCategory: SubCategory,
        category: Category,
        type: String
                       ) {
        // Only the key, type and label travel as intent extras. The subcategory, category and
        // button are set on the DetailPageList singleton before the start, and the adapter's own
        // mSubCategory and mCategory are what get stored.
        val intent = Intent(mContext, AurPadheyActivity::class.java)
        DetailPageList.getInstance().setmSubcategory(Gson().toJson(mSubCategory))
        DetailPageList.getInstance().setmCategory(mCategory)
        // The button is stored as a Gson JSON string rather than as an object.
        DetailPageList.getInstance().subbutton = sub_button?.let { Gson().toJson(it) }
        intent.putExtra("sub_key", sub_key)
        intent.putExtra("type", type)
        intent.putExtra("sub_label", sub_label)
        context.startActivity(intent)
    }
    //</editor-fold>

    //<editor-fold desc="callforQuizDetails">
    fun callforQuizDetails(subcategory: SubCategory, sub_cat: Subcat, sub_button: Subbutton) {
        // The English label is recorded here, and again as the ga_quiz_subcategory extra below,
        // whatever the preferred language is.
        DetailPageList.getInstance().ga_quiz_subcategory = sub_button.sub_button_label_en

        val intent = Intent(mContext, QuizCategoryListingActivity::class.java)
        // The subcategory, subcat and category are passed as Gson JSON strings, so the receiving
        // screen has to parse them back.
        intent.putExtra("subcategory", Gson().toJson(subcategory))
        intent.putExtra("subcat", Gson().toJson(sub_cat))
        intent.putExtra("category", Gson().toJson(mCategory))
        if (Helper.getIntValueFromPrefs(
                mContext,
                "preferred_language"
            ) == Constants.KEY_LANG_ENGLISH
        ) {
            // The displayed label sent to the quiz screen follows the same English-or-default
            // choice as the tile title.
            intent.putExtra("sub_button_label", sub_button.sub_button_label_en)
        } else {
            intent.putExtra("sub_button_label", sub_button.sub_button_label)
        }
        intent.putExtra("ga_quiz_subcategory", sub_button.sub_button_label_en)
        mContext.startActivity(intent)
    }
    //</editor-fold>

    //<editor-fold desc="NewsButtonsViewHolder">
    inner class NewsButtonsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Both views are looked up once when the holder is created and then reused for every row
         * bound to it.
         */
        var tv_title_item_news_button =
            view.findViewById<AppCompatTextView>(R.id.tv_title_item_news_button)
        var iv_item_news_button = view.findViewById<AppCompatImageView>(R.id.iv_item_news_button)
    }
    //</editor-fold>
}
