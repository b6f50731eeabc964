/*
 * Shows ebook tabs for a single category in a ViewPager, with a toolbar stripped down to a back
 * button and a title. The category comes from the "category" parcelable extra and is handed to
 * EbookTabAdapter along with the support fragment manager and this activity. Both the back icon
 * and the navigation area close the screen. The toolbar is adjusted only after the adapter is
 * attached, so every toolbar group except back ends up hidden.
 */
package com.landevia.zalrira.android.activity.hindi.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.viewpager.widget.ViewPager

import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.customview.MontTextViewSemiBold
import com.landevia.zalrira.android.activity.hindi.data.model.home.Category
import com.landevia.zalrira.android.activity.hindi.ui.adapter.pageradapter.EbookTabAdapter

class EbookActivity : ActivityBase() {
    /**
     * Null when the extra is missing; it is still passed to the adapter as is, so the adapter must
     * cope with null.
     */
    var mCategory: Category? = null
    var is_top_adloaded: Boolean = false
    var is_middle_adloaded: Boolean = false
    var is_bottom_adloaded: Boolean = false

    override fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ebook)

        // Each view lookup below is null-checked so that layouts lacking a view are skipped
        // instead of crashing.
        if (intent != null)
            mCategory = intent.getParcelableExtra<Category>("category")

        var iv_back_toolbar = findViewById<ImageView>(R.id.iv_back_toolbar)
        if (iv_back_toolbar != null)
            iv_back_toolbar.setOnClickListener { finish() }

        var rl_navigation = findViewById<RelativeLayout>(R.id.rl_navigation)
        if (rl_navigation != null)
            rl_navigation.setOnClickListener { finish() }

        var tv_title_toolbar = findViewById<MontTextViewSemiBold>(R.id.tv_title_toolbar)
        if (tv_title_toolbar != null)
            // The title is a fixed English string, whatever the user's language setting.
            tv_title_toolbar.setText("Ebook")

        val adapter = EbookTabAdapter(supportFragmentManager, this, mCategory)
        var vp_ebook = findViewById<ViewPager>(R.id.vp_ebook)
        if (vp_ebook != null)
            vp_ebook.setAdapter(adapter)

        // This must run after setContentView, since it looks up toolbar views from the inflated
        // layout.
        changeToolbarForEbook()
    }

    /**
     * Hides every toolbar action group: bookmark, brightness, profile, help, notify, font size,
     * share, search and report. It also hides the drawer icon and forces the back icon visible.
     * Most lookups use ?. so missing views are skipped, but the search and report groups must
     * exist in the layout.
     */
    private fun changeToolbarForEbook() {
        /* toggle view for toolbar for ebook case */
        var rl_bookmark_toolbar: RelativeLayout? = findViewById(R.id.rl_bookmark_toolbar)
        rl_bookmark_toolbar?.visibility = View.GONE
        var rl_brightness_toolbar: RelativeLayout? = findViewById(R.id.rl_brightness_toolbar)
        rl_brightness_toolbar?.visibility = View.GONE
        var rl_profile_toolbar: RelativeLayout? = findViewById(R.id.rl_profile_toolbar)
        rl_profile_toolbar?.visibility = View.GONE
        var rl_help_toolbar: RelativeLayout? = findViewById(R.id.rl_help_toolbar)
        rl_help_toolbar?.visibility = View.GONE
        var rl_notify_toolbar: RelativeLayout? = findViewById(R.id.rl_notify_toolbar)
        rl_notify_toolbar?.visibility = View.GONE
        var rl_fontsize_toolbar: RelativeLayout? = findViewById(R.id.rl_fontsize_toolbar)
        rl_fontsize_toolbar?.visibility = View.GONE
        var rl_share_toolbar: RelativeLayout? = findViewById(R.id.rl_share_toolbar)
        rl_share_toolbar?.visibility = View.GONE
        var iv_back_toolbar: ImageView? = findViewById(R.id.iv_back_toolbar)
        iv_back_toolbar?.visibility = View.VISIBLE
        var iv_drawer_toolbar: ImageView? = findViewById(R.id.iv_drawer_toolbar)
        iv_drawer_toolbar?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_search_toolbar).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_report_toolbar).visibility = View.GONE
    }
}
