/*
 * Shows a closing screen that pairs the user name saved in preferences with a message handed in
 * when the fragment is built. The companion factory stores that message in the fragment arguments
 * under "message", and onViewCreated reads it back by the same key. The views are bound in
 * onCreateView and filled in onViewCreated, which runs after it, and mContext is captured in
 * onAttach, which runs before both. Tapping tvQuizKhele closes the whole host activity.
 */
package com.landevia.zalrira.android.activity.hindi.ui.activity.contest_quiz

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.utility.Constants
import com.landevia.zalrira.android.activity.hindi.utility.Helper

class BlankQuizProfile : Fragment() {

        var tvUserName: TextView? = null
        var tvProfileStatus: TextView? = null
        var tvQuizKhele: TextView? = null
        /**
         * Set in onAttach and read with !! in onViewCreated, so the fragment must be attached
         * before its view is built.
         */
        private var mContext: Context? = null
        override fun onAttach(context: Context) {
            super.onAttach(context)
            mContext = context
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {

            // Inflate the layout for this fragment
            val view: View =
                inflater.inflate(R.layout.blank_quiz_profile, container, false)
            tvUserName = view.findViewById(R.id.tvUserName)
            tvProfileStatus = view.findViewById(R.id.tvProfileStatus)
            tvQuizKhele = view.findViewById(R.id.tvQuizKhele)
            // Finishes the hosting activity rather than popping this fragment; if the fragment is
            // detached, activity is null and the tap does nothing.
            tvQuizKhele?.setOnClickListener {
                activity?.finish()
            }
            return view
        }
        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)


            // Without arguments, both text views keep whatever the layout gives them.
            if (arguments != null) {

                // getString returns null when the key is absent, which leaves tvProfileStatus
                // empty.
                val msg = requireArguments().getString("message")

                tvUserName!!.setText(Helper.getStringValuefromPrefs(mContext!!, Constants.NAME))
                tvProfileStatus!!.text = msg
            }
        }

        companion object {

            /**
             * Lets Java callers write BlankQuizProfile.newInstance(...) without going through
             * Companion.
             */
            @JvmStatic
            fun newInstance(message: String?) =
                BlankQuizProfile().apply {
                    arguments = Bundle().apply {
                        putString("message", message)
                    }
                }
        }

}
