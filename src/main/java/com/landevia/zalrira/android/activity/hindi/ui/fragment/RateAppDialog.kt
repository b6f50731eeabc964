/*
 * Shows a rate prompt with two choices. "Later" stores the current time under LAST_TIME_RATE_APP
 * and finishes the hosting activity. "Rate now" stores RATE_THE_APP_STATUS as true plus the time,
 * dismisses, then asks MainActivity for an in-app review or, from any other host, opens the store
 * listing.
 */
package com.landevia.zalrira.android.activity.hindi.ui.fragment

import android.content.ActivityNotFoundException
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.customview.MontTextView
import com.landevia.zalrira.android.activity.hindi.ui.activity.MainActivity
import com.landevia.zalrira.android.activity.hindi.utility.Constants
import com.landevia.zalrira.android.activity.hindi.utility.Helper

class RateAppDialog : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.dialog_rate_app, container)

        // These window settings work on the dialog DialogFragment has already built by the time
        // onCreateView runs; the transparent background removes the default window frame around
        // the layout.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)

        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setStyle(STYLE_NO_FRAME, android.R.style.Theme)

        val rateNow = view.findViewById<MontTextView>(R.id.tv_rate_now)
        val rateLater = view.findViewById<MontTextView>(R.id.tv_rate_later)

        // Finishing the activity also closes the screen that showed the prompt, not only the
        // dialog.
        rateLater.setOnClickListener {
            if (activity != null) {
                Helper.setLongValueinPrefs(activity!!, Constants.LAST_TIME_RATE_APP, System.currentTimeMillis())
                activity?.finish()
            }
            dialog?.dismiss()
        }

        rateNow.setOnClickListener(View.OnClickListener {
            Helper.setBooleanValueinPrefs(it.context, Constants.RATE_THE_APP_STATUS, true)
            Helper.setLongValueinPrefs(it.context, Constants.LAST_TIME_RATE_APP, System.currentTimeMillis())
            dialog?.dismiss()
            if (activity is MainActivity) {
                (activity as MainActivity).callforInAppReview()
            } else {
                // The market URI opens an installed store app; if none can handle it,
                // ActivityNotFoundException switches to the web listing for the same package.
                // NO_HISTORY keeps the store screen off the back stack once the user leaves it.
                val uri = Uri.parse("market://details?id=" + activity?.packageName)
                val goToMarket = Intent(Intent.ACTION_VIEW, uri)
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                try {
                    startActivity(goToMarket)
                } catch (e: ActivityNotFoundException) {
                    startActivity(Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + activity?.packageName)))
                }
            }
        })
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)

        return view
    }
}
