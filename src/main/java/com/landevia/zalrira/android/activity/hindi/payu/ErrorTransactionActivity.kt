package com.landevia.zalrira.android.activity.hindi.payu

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout

import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.customview.MontTextView
import com.landevia.zalrira.android.activity.hindi.customview.MontTextViewBig
import com.landevia.zalrira.android.activity.hindi.customview.MontTextViewSemiBold
import com.landevia.zalrira.android.activity.hindi.data.model.quiz.QuizContentDetail
import com.landevia.zalrira.android.activity.hindi.ui.activity.ActivityBase
import com.landevia.zalrira.android.activity.hindi.utility.Helper

/**
 * The failed-payment counterpart of SuccessTransactionActivity. QuizContentDetailActivity starts
 * it when the payment answer's status is not "success", with the quiz being bought as the
 * Parcelable extra "TEST" (QuizContentDetail).
 *
 * It shows the failure with the quiz title and amount. "Retry" and back both close it, which
 * returns to the quiz detail screen below, where the buy button starts the payment again.
 */
class ErrorTransactionActivity : ActivityBase() {
    var mTestItem: QuizContentDetail? = null
    var price = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_error_transaction)
        if (intent != null) {
            mTestItem = intent.getParcelableExtra("TEST")
        }

        findViewById<MontTextViewSemiBold?>(R.id.tv_title_toolbar)?.text = resources.getString(R.string.paymet_status)
        findViewById<MontTextViewBig?>(R.id.tv_payment_status)?.text = resources.getString(R.string.fail_status)
        findViewById<MontTextView?>(R.id.tv_message_payment_fail)?.text = resources.getString(R.string.fail_status_msg)
        findViewById<MontTextView?>(R.id.tv_payment)?.text = mTestItem?.title

        // As on the success screen: the special price counts unless it is missing or "0", then
        // the regular price.
        price = mTestItem?.spacial_price?.toIntOrNull() ?: 0
        if (price == 0) price = mTestItem?.price?.toIntOrNull() ?: 0
        findViewById<MontTextView?>(R.id.tv_paymenttotalamount)?.text = "Total Amount: $price"

        findViewById<Button?>(R.id.btn_retry_payment)?.setOnClickListener { onBackPressed() }
        findViewById<ImageView?>(R.id.iv_back_toolbar)?.setOnClickListener { onBackPressed() }
        findViewById<RelativeLayout?>(R.id.rl_navigation)?.setOnClickListener { onBackPressed() }

        Helper.sendCustomDimensiontoGA(
            this,
            "ErrorTransactionActivity",
            "Transaction",
            "Failed Transaction",
            "",
            "",
            "Payment Status",
            "pageurl"
        )
        changeToolbarForDetail()
    }

    override fun onBackPressed() {
        finish()
    }

    /** Only the back and navigation views of the shared toolbar stay visible. */
    private fun changeToolbarForDetail() {
        findViewById<RelativeLayout?>(R.id.rl_bookmark_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout?>(R.id.rl_brightness_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout?>(R.id.rl_profile_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout?>(R.id.rl_help_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout?>(R.id.rl_notify_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout?>(R.id.rl_fontsize_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout?>(R.id.rl_share_toolbar)?.visibility = View.GONE
        findViewById<ImageView?>(R.id.iv_back_toolbar)?.visibility = View.VISIBLE
        findViewById<RelativeLayout?>(R.id.rl_navigation)?.visibility = View.VISIBLE
        findViewById<ImageView?>(R.id.iv_drawer_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout?>(R.id.rl_search_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout?>(R.id.rl_report_toolbar)?.visibility = View.GONE
    }
}
