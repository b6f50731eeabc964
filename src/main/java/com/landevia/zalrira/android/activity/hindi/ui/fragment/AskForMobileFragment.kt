package com.landevia.zalrira.android.activity.hindi.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.data.appinterface.MobileSubmitListener

/**
 * Dialog that asks a logged-in user for the mobile number the mock test needs, and hands it to the
 * host activity (MainActivity or QuizCategoryListingActivity), which stores it in the login and
 * opens the mock test. Cancel tells the host through onDismiss.
 */
class AskForMobileFragment : DialogFragment() {

    private var mobileSubmitListener: MobileSubmitListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement MobileSubmitListener; otherwise the dialog only closes itself.
        mobileSubmitListener = context as? MobileSubmitListener
    }

    override fun onDetach() {
        super.onDetach()
        mobileSubmitListener = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_ask_mobile, container, false)
        val okBtn = view.findViewById<Button>(R.id.okBtn)
        val cancelBtn = view.findViewById<Button>(R.id.cancelBtn)
        val etMobile = view.findViewById<EditText>(R.id.et_mobile)

        okBtn.setOnClickListener {
            val mobile = etMobile.text.toString().trim()
            // A ten-digit number, optionally with the country code +91 or a leading 0.
            val digits = mobile.removePrefix("+91").removePrefix("0").replace(" ", "")
            if (digits.length != 10 || !digits.all { it.isDigit() }) {
                etMobile.requestFocus()
                etMobile.error = "मान्य मोबाइल नंबर दर्ज करें"
                return@setOnClickListener
            }
            val listener = mobileSubmitListener
            if (listener != null) listener.enterMobile(digits) else dismissAllowingStateLoss()
        }

        cancelBtn.setOnClickListener {
            val listener = mobileSubmitListener
            if (listener != null) listener.onDismiss() else dismissAllowingStateLoss()
        }

        // Only the buttons close the dialog: the host keeps the mock-test title and URL until the
        // number is given or the dialog is cancelled.
        dialog?.setCanceledOnTouchOutside(false)
        isCancelable = false
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return view
    }

    companion object {
        @JvmStatic
        fun newInstance(): AskForMobileFragment {
            return AskForMobileFragment()
        }
    }
}
