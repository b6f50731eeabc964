/*
 * Binds a list of Category entries to RecyclerView rows, each showing a label and an icon and
 * handling taps. The label depends on the "preferred_language" int preference: only
 * Constants.KEY_LANG_ENGLISH picks labelEn, and any other value picks label. A tap is routed by
 * the category id. Ids containing "epaper" open ActivityEpaperCategory, ids containing "quiz" open
 * QuizLoginActivity, and the rest go to MainActivity.openWebPage, after which an interstitial is
 * requested. That last path casts mContext to MainActivity; with any other context the catch block
 * drops the failure, so nothing opens and no ad shows.
 */
package com.landevia.zalrira.android.activity.hindi.ui.adapter.listadapter

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.data.model.home.Category
import com.landevia.zalrira.android.activity.hindi.ui.activity.MainActivity
import com.landevia.zalrira.android.activity.hindi.ui.activity.contest_quiz.QuizLoginActivity
import com.landevia.zalrira.android.activity.hindi.ui.activity.epaper.ActivityEpaperCategory
import com.landevia.zalrira.android.activity.hindi.utility.AdmobInterstitial
import com.landevia.zalrira.android.activity.hindi.utility.Constants
import com.landevia.zalrira.android.activity.hindi.utility.Helper
import com.squareup.picasso.Picasso

import java.util.ArrayList

class HeaderMenuAdapter(
    private val menuList: ArrayList<Category>, var mContext: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Every row shares this one type, so getItemViewType returns it for each position.
     */
    private val VIEW_SLIDER = 1
    override fun getItemViewType(position: Int): Int {
        return VIEW_SLIDER
    }

    /**
     * The row layout is inflated with attachToRoot false because RecyclerView attaches the view to
     * parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_SLIDER -> {
                val v = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_header_menu,
                    parent,
                    false
                )
                ViewHolderRow(v)
            }
            else -> null!!
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ViewHolderRow -> {
                // If anything here throws, the catch leaves the row with whatever text, icon or
                // listener an earlier bind gave this recycled holder.
                try {
                    val category = menuList[position]
                    if (Helper.getIntValueFromPrefs(
                            mContext,
                            "preferred_language"
                        ) != Constants.KEY_LANG_ENGLISH
                    ) {
                        // An empty label still sets "" explicitly, so a recycled row never keeps
                        // the previous category's text.
                        if (!TextUtils.isEmpty(category.label)) holder.tv_header_slide_menu.text =
                            category.label
                        else holder.tv_header_slide_menu.text = ""
                    } else {
                        if (!TextUtils.isEmpty(category.labelEn)) holder.tv_header_slide_menu.text =
                            category.labelEn
                        else holder.tv_header_slide_menu.text = ""
                    }
                    if (!TextUtils.isEmpty(category.iconUrl)) {
                        val iconUrl = category.iconUrl
                        Picasso.get().load(iconUrl).into(holder.iv_header_slide_menu)
                    } else {
                        // Cancelling first stops a Picasso load still pending for this recycled
                        // view from filling it with another category's icon after it has been
                        // cleared.
                        Picasso.get().cancelRequest(holder.iv_header_slide_menu)
                        holder.iv_header_slide_menu.setImageDrawable(null)
                    }
                    // The listener is replaced on each bind so the lambda captures the category
                    // now at this position.
                    holder.ll_header_slide_menu.setOnClickListener { view ->
                        try {
                            // When offline, only the toast is shown; no screen opens and no
                            // interstitial is requested.
                            if (Helper.isConnected(mContext)) {
                                // The epaper test runs before the quiz test, so an id containing
                                // both words opens the epaper screen. The static isFromSideMenu
                                // flag is set before that launch.
                                if (!TextUtils.isEmpty(category.id) && category.id.contains("epaper")) {
                                    Constants.isFromSideMenu = true
                                    val intent =
                                        Intent(mContext, ActivityEpaperCategory::class.java)
                                    intent.putExtra("category", category)
                                    // Only this launch adds FLAG_ACTIVITY_NEW_TASK; the quiz
                                    // launch below starts without it.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    mContext.startActivity(intent)
                                } else if (!TextUtils.isEmpty(category.id) && category.id.contains("quiz")) {
                                    val intent = Intent(mContext, QuizLoginActivity::class.java)
                                    intent.putExtra("category", category)
                                    mContext.startActivity(intent)
                                } else {
                                    // Only a preference of exactly 1 opens the English url with
                                    // labelEn. Every other value opens url_hn with label, as the
                                    // text binding above shows label for every value but 1.
                                    if (Helper.getIntValueFromPrefs(
                                            mContext,
                                            "preferred_language"
                                        ) == Constants.KEY_LANG_ENGLISH
                                    ) {
                                        (mContext as MainActivity).openWebPage(
                                            category.url,
                                            category.labelEn + "_sidemenu",
                                            category.labelEn
                                        )
                                    } else {
                                        (mContext as MainActivity).openWebPage(
                                            category.url_hn,
                                            category.label + "_sidemenu",
                                            category.label
                                        )
                                    }
                                }

                                // This is reached after whichever of the three branches ran,
                                // provided nothing before it threw.
                                AdmobInterstitial.displayInterstitial(mContext, category.ad_bucket_value)

                            } else Toast.makeText(
                                mContext,
                                mContext.resources.getString(R.string.no_internet),
                                Toast.LENGTH_SHORT
                            ).show()
                        } catch (e: Exception) {
                        }
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Positions index straight into menuList, so the count is its size.
     */
    override fun getItemCount(): Int {
        return menuList.size
    }

    /**
     * The three child views are looked up once per holder, so each bind reuses them instead of
     * calling findViewById again.
     */
    inner class ViewHolderRow(v: View) :
        RecyclerView.ViewHolder(v) {
        var tv_header_slide_menu: TextView = v.findViewById(R.id.tv_header_slide_menu)
        var iv_header_slide_menu: ImageView = v.findViewById(R.id.iv_header_slide_menu)
        var ll_header_slide_menu: LinearLayout = v.findViewById(R.id.ll_header_slide_menu)
    }
}
