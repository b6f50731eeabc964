/*
 * Shows an offline popup with a single try-again button. The caller supplies a listener through
 * setClickListener, and a tap calls its click method, then dismisses. newInstance builds a new
 * instance on every call and keeps it, with the application context, in companion fields.
 */
package com.landevia.zalrira.android.activity.hindi.ui.fragment

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.data.appinterface.TryAgainClickListener

class TryAgainFragment : DialogFragment() {
    var mclickListener: TryAgainClickListener? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The title feature has to be requested before DialogFragment sets the dialog's content,
        // which happens after onCreateView returns.
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)

        val view = inflater.inflate(R.layout.popup_offline, container, false)
        val tvTryAgain = view.findViewById<View>(R.id.tvTryAgain)
                as TextView
        tvTryAgain.setOnClickListener {
            try {
                // With no listener set, a tap only dismisses.
                if (mclickListener != null)
                    mclickListener!!.click()
                // Dismisses this popup instance.
                dismiss()
            } catch (ex: NullPointerException) {
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    /**
     * Does the same as assigning mclickListener directly; it must be called before the user taps
     * for click to run.
     */
    fun setClickListener(clickListener: TryAgainClickListener?) {
        this.mclickListener = clickListener
    }

    companion object {
        private val mTxt = ""
        private var context: Context? = null
        private var connectionDialog: TryAgainFragment? = null
        var fragment1: Fragment? = null
        private const val isCancel = true
        @JvmStatic
        fun newInstance(mContext: Context?): TryAgainFragment? {
            context = mContext?.applicationContext
            connectionDialog = TryAgainFragment()
            return connectionDialog
        }
    }
}
