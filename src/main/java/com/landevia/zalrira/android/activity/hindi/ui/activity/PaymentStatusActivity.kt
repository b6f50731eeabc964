/*
 * Shows the outcome of a payment passed in by the launching Intent. onCreate reads the amount,
 * transaction ID, availability and status extras. It then fills the screen for a "success" or
 * "fail" status, matched without regard to case, and reports the matching analytics event. Both
 * the toolbar back arrow and the navigation area call onBackPressed, which opens MainActivity
 * instead of returning to the previous screen.
 */
package com.landevia.zalrira.android.activity.hindi.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.customview.MontTextView
import com.landevia.zalrira.android.activity.hindi.customview.MontTextViewBig
import com.landevia.zalrira.android.activity.hindi.customview.MontTextViewSemiBold
import com.landevia.zalrira.android.activity.hindi.utility.Helper

class PaymentStatusActivity : ActivityBase() {
    /**
     * These values are set from Intent extras in onCreate, and each one stays null when its extra
     * is missing.
     */
    var amount: String? = null
    var transactionId: String? = null
    var availability: String? = null
    var status: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_status)
        val toolbar_tab_header = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar_tab_header)
        if (intent != null) {
            amount = intent.getStringExtra("amount")
            transactionId = intent.getStringExtra("transaction_id")
            availability = intent.getStringExtra("availability")
            status = intent.getStringExtra("status")
        }
        findViewById<MontTextViewSemiBold>(R.id.tv_title_toolbar).text = resources.getString(R.string.paymet_status)
        findViewById<ImageView>(R.id.iv_back_toolbar).setOnClickListener { onBackPressed() }
        findViewById<RelativeLayout>(R.id.rl_navigation).setOnClickListener { onBackPressed() }
        // A null or unrecognised status matches neither branch, so the layout's default texts,
        // image and visibility stay and no analytics event is sent; for example, "SUCCESS" takes
        // this branch.
        if (status.equals("success", ignoreCase = true)) {
            Helper.sendCustomDimensiontoGA(this, "PaymentStatusActvity", "Transaction", "Success Transaction", "", "", "Payment Status", "pageurl")
            findViewById<LinearLayout>(R.id.ll_order_details)?.visibility = View.VISIBLE
            findViewById<MontTextView>(R.id.tv_retrypayment)?.visibility = View.GONE
            findViewById<MontTextViewBig>(R.id.tv_payment_status)?.text = resources.getString(R.string.success_status)
            findViewById<MontTextView>(R.id.tv_message_payment_success)?.text = resources.getString(R.string.success_status_msg)
            // Values are interpolated as they are, so a missing extra appears as "null" in the
            // text.
            findViewById<TextView>(R.id.tv_transactionid)?.text = "Transaction ID - $transactionId"
            findViewById<TextView>(R.id.tv_amount)?.text = "Amount - Deducted - Rs. $amount"
            findViewById<TextView>(R.id.tv_availblity)?.text = "Availability – 3 months"
        } else if (status.equals("fail", ignoreCase = true)) {
            Helper.sendCustomDimensiontoGA(this, "PaymentStatusActvity", "Transaction", "Failed Transaction", "", "", "Payment Status", "pageurl")
            // The failure branch hides the order details and swaps in the failed-payment image;
            // the retry text stays hidden in both branches.
            findViewById<LinearLayout>(R.id.ll_order_details)?.visibility = View.GONE
            findViewById<MontTextView>(R.id.tv_retrypayment)?.visibility = View.GONE
            findViewById<MontTextViewBig>(R.id.tv_payment_status)?.text = resources.getString(R.string.fail_status)
            findViewById<MontTextView>(R.id.tv_message_payment_success)?.text = resources.getString(R.string.fail_status_msg)
            findViewById<ImageView>(R.id.iv_payment_status)?.setImageResource(R.drawable.ic_payment_failed)
        }
        changeToolbarForDetail()
    }

    /**
     * CLEAR_TOP removes activities above an existing MainActivity in the task, and NEW_TASK is
     * added alongside it. Finishing afterwards keeps this screen off the back stack, so back opens
     * MainActivity rather than the screen that launched the payment.
     */
    override fun onBackPressed() {
        val i = Intent(this, MainActivity::class.java)
        i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(i)
        finish()
    }

    /**
     * Leaves only the back arrow and the navigation area visible in the toolbar, hiding the other
     * actions and the drawer icon.
     */
    private fun changeToolbarForDetail() {
        findViewById<RelativeLayout>(R.id.rl_bookmark_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_brightness_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_profile_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_help_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_notify_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_fontsize_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_share_toolbar)?.visibility = View.GONE
        findViewById<ImageView>(R.id.iv_back_toolbar)?.visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.rl_navigation)?.visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_drawer_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_search_toolbar).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_report_toolbar).visibility = View.GONE
    }
}
