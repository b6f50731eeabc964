/*
 * Shows one quiz question for review in a web view, with the options, their answers, the stored
 * choice and any explanation. newInstance hands the question list, position and choice map to the
 * new fragment both as fields and as arguments, and onCreate reads them back from the arguments
 * only when the list is empty. onCreateView binds the views, sets the counter and shows the ad web
 * view or hides it. Once the activity exists, reviewQuestion starts the page load, and its
 * onPageFinished pushes every value into the page through javascript: URLs before running MathJax.
 */
package com.landevia.zalrira.android.activity.hindi.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment

import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.customview.MontTextViewSemiBold
import com.landevia.zalrira.android.activity.hindi.data.model.quiz.QuizDocItem
import com.landevia.zalrira.android.activity.hindi.utility.Constants
import com.landevia.zalrira.android.activity.hindi.utility.Helper
import com.landevia.zalrira.android.activity.hindi.utility.MathWebView

class QuizReviewFragment : Fragment() {

    private var wv_question_quiz: MathWebView? = null
    private var tvSwipe: TextView? = null
    private var tv_quest_count_quiz: TextView? = null
    var tv_quest_next: MontTextViewSemiBold? = null
    private var sv_detail_quiz: NestedScrollView? = null
    private var progress_quiz: ProgressBar? = null
    private var ll_progress_bar: LinearLayout? = null
    /**
     * Set by reviewQuestion to the item at index, then read there through a local copy.
     */
    var quizItem: QuizDocItem? = null

    var index: Int = 0
    /**
     * HTML block that setExp receives; it stays empty when the item has no explanation.
     */
    var tv_explanation = ""
    var mQuizList: ArrayList<QuizDocItem> = ArrayList()
    /**
     * Keyed by question position; the value for index is passed to the page's setClicked.
     */
    var mMapChoice_result: HashMap<Int, String> = HashMap()
    private var quiz_mgid: WebView? = null
    private var ob_ad_quiz: RelativeLayout? = null

    /**
     * Called on an existing instance and returns a different one. The fields are filled directly
     * so the new fragment works at once, the bundle keeps the same values for when the fragment is
     * re-created, and retainInstance keeps it across configuration changes.
     */
    fun newInstance(quizList: ArrayList<QuizDocItem>, pos: Int, mapresult: HashMap<Int, String>): QuizReviewFragment {

        val quizReviewFragment = QuizReviewFragment()
        val argumentsQuiz = Bundle()
        argumentsQuiz.putParcelableArrayList("quizList", quizList)
        argumentsQuiz.putInt("index", pos)
        argumentsQuiz.putSerializable("mapresult", mapresult)
        quizReviewFragment.arguments = argumentsQuiz
        quizReviewFragment.retainInstance = true
        quizReviewFragment.mQuizList = quizList
        quizReviewFragment.index = pos
        quizReviewFragment.mMapChoice_result = mapresult
        return quizReviewFragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fragment the system re-creates gets its questions, page and answers back from the
        // arguments.
        if (mQuizList.isEmpty()) {
            arguments?.getParcelableArrayList<QuizDocItem>("quizList")?.let { mQuizList = it }
            index = arguments?.getInt("index", index) ?: index
            @Suppress("UNCHECKED_CAST")
            (arguments?.getSerializable("mapresult") as? HashMap<Int, String>)?.let { mMapChoice_result = it }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_quiz_details, container, false)
        wv_question_quiz = view.findViewById<View>(R.id.wv_question_quiz) as MathWebView
        tvSwipe = view.findViewById<View>(R.id.tv_swipenext_quiz) as AppCompatTextView
        tv_quest_count_quiz = view.findViewById<View>(R.id.tv_quest_count_quiz) as AppCompatTextView
        tv_quest_next = view.findViewById<View>(R.id.tv_quest_next) as MontTextViewSemiBold
        sv_detail_quiz = view.findViewById<View>(R.id.sv_detail_quiz) as NestedScrollView
        progress_quiz = view.findViewById<View>(R.id.progress_quiz) as ProgressBar
        ll_progress_bar = view.findViewById<View>(R.id.ll_progress_bar) as LinearLayout

        quiz_mgid = view.findViewById<View>(R.id.ad_mgid_quiz) as WebView
        ob_ad_quiz = view.findViewById<View>(R.id.ob_ad_quiz) as RelativeLayout

        // For index 2 in a list of 10 this reads the question string followed by "3 / 10", since
        // positions count from zero.
        tv_quest_count_quiz?.text = resources.getString(R.string.question) + " " + (index + 1) + " / " + mQuizList?.size
        tv_quest_next?.visibility = View.GONE

        // The ad web view is only shown when online and the user has no ad-free status
        if (activity != null && Helper.isConnected(activity!!) && !Helper.getStringValuefromPrefs(activity!!, "adfree").equals(Constants.AD_FREE_STATUS_EXISTING)) {
            quiz_mgid?.settings?.javaScriptEnabled = true
            quiz_mgid?.loadUrl("file:///android_asset/mgid_listing.html")
            ob_ad_quiz?.visibility = View.GONE
            quiz_mgid?.visibility = View.VISIBLE
        } else {
            ob_ad_quiz?.visibility = View.GONE
            quiz_mgid?.visibility = View.GONE
        }
        return view
    }

    /**
     * Runs after onCreateView, so the web view that reviewQuestion uses is already bound.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (mQuizList != null && mMapChoice_result != null)
            reviewQuestion()
    }

    private fun jsString(value: String?): String {
        val sb = StringBuilder()
        for (c in value.toString()) {
            when (c) {
                '\\', '"', '\n', '\r', '\u2028', '\u2029', '%' -> sb.append(String.format("\\u%04x", c.toInt()))
                else -> sb.append(c)
            }
        }
        return sb.toString()
    }

    private fun reviewQuestion() {
        // A position of -1 means there is nothing to show, and the return comes before the list
        // lookup.
        if (index == -1)
            return
        // get throws if index is outside the list, so newInstance must get a valid position.
        quizItem = mQuizList.get(index)
        wv_question_quiz?.settings?.javaScriptEnabled = true
        val quizItem = this.quizItem
        // An empty or null explanation leaves tv_explanation unchanged.
        if (!quizItem?.explanation.isNullOrEmpty()) {
            tv_explanation = "\n <font color=#006064><b>Explanation: </b> </font> <font color=#4C4C4C>" + quizItem?.explanation + "</font>"
        }

        wv_question_quiz?.setText(1)
        wv_question_quiz?.setWebViewClient(object : WebViewClient() {
            // Runs each time a page finishes loading, and refills the question, options, choice
            // and explanation every time.
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                val question = mQuizList
                val pos = index
                // The stored choice is added without jsString, and a missing map entry becomes the
                // text "null" in the concatenation.
                view.loadUrl("javascript:setClicked(\"" + mMapChoice_result.get(index) + "\")")

                // Double quotes are first turned into the HTML entity &quot;, so they reach the
                // page as markup. jsString then escapes what is left, and each option call also
                // passes its answer value as a string.
                view.loadUrl("javascript:setQuestion(\"" + jsString(question.get(pos)?.question_text?.replace("\"", "&quot;")) + "\")")
                view.loadUrl("javascript:setOpt1(\"" + jsString(question.get(pos)?.option1?.replace("\"", "&quot;")) + "\",\"" + jsString(question.get(pos)?.ans1?.toString()) + "\")")
                view.loadUrl("javascript:setOpt2(\"" + jsString(question.get(pos)?.option2?.replace("\"", "&quot;")) + "\",\"" + jsString(question.get(pos)?.ans2?.toString()) + "\")")
                view.loadUrl("javascript:setOpt3(\"" + jsString(question.get(pos)?.option3?.replace("\"", "&quot;")) + "\",\"" + jsString(question.get(pos)?.ans3?.toString()) + "\")")
                view.loadUrl("javascript:setOpt4(\"" + jsString(question.get(pos)?.option4?.replace("\"", "&quot;")) + "\",\"" + jsString(question.get(pos)?.ans4?.toString()) + "\")")

                view.loadUrl("javascript:setExp(\"" + jsString(tv_explanation) + "\")")

                // MathJax is set up only after the text is in place, so the TeX delimiters named
                // here ($…$ and \(…\) inline, $$…$$ and \[…\] display) are found in the text that
                // was injected.
                view.loadUrl(
                    "javascript:MathJax.Hub.Config({\n" +
                            "\t\t\t\t\tCommonHTML: { linebreaks: { automatic: true },EqnChunk:(MathJax.Hub.Browser.isMobile?10:50) },displayAlign: \"left\",\n" +
                            "\t\t\t\t\t\"HTML-CSS\": { linebreaks: { automatic: true } , preferredFont: \"STIX\"},\n" +
                            "\t\t\t\t\textensions: [\"tex2jax.js\"],messageStyle:\"none\",\n" +
                            "\t\t\t\t\tjax: [\"input/TeX\", \"input/MathML\",\"output/HTML-CSS\"],\n" +
                            "\t\t\t\t\ttex2jax: {\n" +
                            "\t\t\t\t\tinlineMath: [ ['$','$'], [\"\\\\(\",\"\\\\)\"] ],\n" +
                            "\t\t\t\t\tdisplayMath: [ ['$$','$$'], [\"\\\\[\",\"\\\\]\"] ]}});"
                )
                view.loadUrl("javascript:MathJax.Hub.Queue(['Typeset',MathJax.Hub]);")
                // The progress bar is hidden only after all of the page calls have been issued.
                ll_progress_bar?.visibility = View.GONE

            }

            // Navigation away from the question page is blocked
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                // Returning true cancels every navigation request, so the web view never loads the
                // requested URL.
                return true
            }
        })
    }
}
