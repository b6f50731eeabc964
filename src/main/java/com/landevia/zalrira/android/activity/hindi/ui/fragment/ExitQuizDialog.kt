/*
 * Shows a non-cancelable confirmation dialog for leaving a quiz, with a text, an OK button and an
 * optional Cancel button. Each button reports its choice to an OnExitDialogListener as the text of
 * a string resource. newInstance stores the text, the cancel flag and the listener in companion
 * fields rather than in arguments, so onCreateView reads whatever the most recent newInstance call
 * set. onDismiss clears those references only for the instance newInstance last created, and only
 * when the activity is not changing configuration.
 */
package com.landevia.zalrira.android.activity.hindi.ui.fragment

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.util.Log
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.data.appinterface.OnExitDialogListener

class ExitQuizDialog : DialogFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme);

        val v: View = inflater.inflate(R.layout.fragment_exit_from_quiz, container, false)

        val tvOk = v.findViewById(R.id.tv_okay_quiz_dialog) as TextView
        val tvTitle = v.findViewById(R.id.tv_title_quiz_dialog) as TextView
        val tvCancel = v.findViewById(R.id.tv_cancel_quiz_dialog) as TextView

        // Hides Cancel when it is not allowed; the click handler checks the same flag again.
        if (!isCancel) {
            tvCancel.visibility = View.GONE
        }
        tvTitle.setText(mTxt)
        // Back presses and outside touches do not close the dialog, so only the two buttons end
        // it.
        isCancelable = false

        tvOk.setOnClickListener {
            try {
                if (mexitDialogListener != null) {
                    // The listener tells the outcomes apart by the text it receives, either
                    // R.string.finish or R.string.cancel.
                    mexitDialogListener!!.onExit(resources?.getString(R.string.finish)!!)
                }
                // Dismisses this shown instance.
                dismiss()
            } catch (e: Exception) {
                Log.e("ExitQuizDialog", "Finish action failed", e)
            }
        }

        tvCancel.setOnClickListener {
            try {
                if (isCancel) {
                    if (mexitDialogListener != null) {
                        mexitDialogListener!!.onExit(resources.getString(R.string.cancel))
                    }
                    dismiss()
                }
            } catch (e: Exception) {
                Log.e("ExitQuizDialog", "Cancel action failed", e)
            }
        }

        return v
    }

    companion object {
        /**
         * Companion fields are static, so they are shared by every instance and outlive fragment
         * recreation. Each newInstance call overwrites them.
         */
        private var connectionDialog: ExitQuizDialog? = null
        private var context: Context? = null
        private var mexitDialogListener: OnExitDialogListener? = null
        private var mTxt = ""
        private var isCancel = true




        fun newInstance(mContext: Context?, isMCancel: Boolean, onExitDialogListener: OnExitDialogListener?, txt: String): ExitQuizDialog? {
            context = mContext
            connectionDialog = ExitQuizDialog()
            mexitDialogListener = onExitDialogListener
            mTxt = txt
            isCancel = isMCancel
            return connectionDialog
        }

    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Keeping the fields during a rotation lets the recreated dialog find its text and
        // listener again. The identity check stops an older dialog's dismissal from clearing a
        // newer one's listener. mTxt and isCancel are left as they are.
        if (activity?.isChangingConfigurations != true && connectionDialog === this) {
            connectionDialog = null
            Companion.context = null
            mexitDialogListener = null
        }
    }
}
