package com.landevia.zalrira.android.activity.hindi.ui.fragment

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.utility.Helper

/**
 * Dialog that reports an error in one quiz question: it collects a title and a problem
 * description from the user and sends them, with the quiz title, the question id and text, its
 * four options, the correct answer and the user's answer, through Helper's Gmail share, as
 * ReportErrorDialogFragment does for an article.
 */
class ReportQuetionDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.report_error_dialog_fragment, container, false)

        val submitBtn = view.findViewById<AppCompatTextView>(R.id.btn_submit)
        val cancelBtn = view.findViewById<AppCompatTextView>(R.id.btn_cancel)
        val etTitle = view.findViewById<EditText>(R.id.et_error_report_title)
        val etProblem = view.findViewById<EditText>(R.id.et_error_report_problem)

        cancelBtn.setOnClickListener {
            try {
                dismiss()
            } catch (ignored: Exception) {
            }
        }

        submitBtn.setOnClickListener {
            // Both fields are trimmed only for the emptiness check; the text is sent as typed.
            if (TextUtils.isEmpty(etTitle.text.toString().trim())) {
                etTitle.requestFocus()
                etTitle.error = "Enter Title"
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(etProblem.text.toString().trim())) {
                etTitle.clearFocus()
                etProblem.requestFocus()
                etProblem.error = "Enter Problem"
                return@setOnClickListener
            }
            val args = arguments ?: return@setOnClickListener
            val context: Context = activity ?: return@setOnClickListener
            // Example body: "User Title  :Typo\nUser Problem  :Wrong answer\nQuiz Title  :..."
            val report = StringBuffer()
                    .append("User Title  :").append(etTitle.text.toString()).append("\n")
                    .append("User Problem  :").append(etProblem.text.toString()).append("\n")
                    .append("Quiz Title  :").append(plain(args.getString(ARG_TITLE))).append("\n")
                    .append("Question id  :").append(plain(args.getString(ARG_ID))).append("\n")
                    .append("Question  :").append(plain(args.getString(ARG_QUESTION))).append("\n")
                    .append("Option 1  :").append(plain(args.getString(ARG_OPTION1))).append("\n")
                    .append("Option 2  :").append(plain(args.getString(ARG_OPTION2))).append("\n")
                    .append("Option 3  :").append(plain(args.getString(ARG_OPTION3))).append("\n")
                    .append("Option 4  :").append(plain(args.getString(ARG_OPTION4))).append("\n")
                    .append("Correct Answer  :").append(plain(args.getString(ARG_ANSWER))).append("\n")
                    .append("User Answer  :").append(plain(args.getString(ARG_USER_ANSWER)))
            Helper.shareReportArticleonGmail(context, report.toString())
            dismiss()
        }

        // Like the article report, this dialog closes on back or on a tap outside.
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return view
    }

    // Question and options come as the HTML the quiz page shows; the mail gets their plain text.
    private fun plain(html: String?): String {
        if (html.isNullOrEmpty()) return ""
        return HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim()
    }

    companion object {
        private const val ARG_QUESTION = "question"
        private const val ARG_TITLE = "title"
        private const val ARG_ID = "id"
        private const val ARG_OPTION1 = "option1"
        private const val ARG_OPTION2 = "option2"
        private const val ARG_OPTION3 = "option3"
        private const val ARG_OPTION4 = "option4"
        private const val ARG_ANSWER = "answer"
        private const val ARG_USER_ANSWER = "user_answer"

        /**
         * The question's details travel in the arguments so they survive fragment recreation.
         * The caller's context is its own activity, which the dialog reaches as its host, so it is
         * not kept.
         */
        @JvmStatic
        fun newInstance(context: Context?, question: String?, title: String?, id: String?,
                        option1: String?, option2: String?, option3: String?, option4: String?,
                        answer: String?, userAnswer: String?): ReportQuetionDialogFragment {
            val frag = ReportQuetionDialogFragment()
            val args = Bundle()
            args.putString(ARG_QUESTION, question)
            args.putString(ARG_TITLE, title)
            args.putString(ARG_ID, id)
            args.putString(ARG_OPTION1, option1)
            args.putString(ARG_OPTION2, option2)
            args.putString(ARG_OPTION3, option3)
            args.putString(ARG_OPTION4, option4)
            args.putString(ARG_ANSWER, answer)
            args.putString(ARG_USER_ANSWER, userAnswer)
            frag.arguments = args
            return frag
        }
    }
}
