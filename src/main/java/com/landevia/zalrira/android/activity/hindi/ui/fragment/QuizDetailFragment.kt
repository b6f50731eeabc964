/*
 * Shows one quiz question as a page of the host activity's vp_quiz_detail pager, where the host is
 * either QuizDetailActivity or RandomQuizDetailActivity, and reads the question list from
 * whichever one is attached. onCreate takes the page index from the arguments. onCreateView binds
 * the views, writes the question counter and sets up the next or submit controls and the ad area,
 * then onViewCreated starts setQuesAns. setQuesAns waits for the MathWebView page to load, then
 * uses JavaScript calls to push in the saved answer state, the question, the options and the
 * explanation, each escaped by jsString. The page reports taps back through JsInterface, which
 * writes them to ApplicationUtil maps keyed by the page index, and a rebuilt page reads those same
 * maps again.
 */
package com.landevia.zalrira.android.activity.hindi.ui.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.customview.MontTextView
import com.landevia.zalrira.android.activity.hindi.customview.MontTextViewSemiBold
import com.landevia.zalrira.android.activity.hindi.customview.MontTextViewSmallBold
import com.landevia.zalrira.android.activity.hindi.ui.activity.QuizDetailActivity
import com.landevia.zalrira.android.activity.hindi.ui.activity.RandomQuizDetailActivity
import com.landevia.zalrira.android.activity.hindi.ui.activity.WebViewActivity
import com.landevia.zalrira.android.activity.hindi.utility.ApplicationUtil
import com.landevia.zalrira.android.activity.hindi.utility.Constants
import com.landevia.zalrira.android.activity.hindi.utility.Helper
import com.landevia.zalrira.android.activity.hindi.utility.MathWebView
import com.outbrain.OBSDK.Entities.OBRecommendation
import com.outbrain.OBSDK.Outbrain
import com.outbrain.OBSDK.Viewability.OBTextView

/**
 * One instance serves one question: mposition is fixed after onCreate and is the key for every
 * read and write of the shared answer state.
 */
class QuizDetailFragment : Fragment() {

    /**
     * Zero-based question index from ARG_POS; the counter shows it plus one, and it is the key
     * used in the ApplicationUtil maps.
     */
    var mposition = 0
    /**
     * Size of the host activity's mquizList, set in onCreateView; it stays 0 if the host is
     * neither quiz activity, and then every page counts as the last one.
     */
    var quiz_count = 0
    /**
     * HTML for the explanation line, built in setQuesAns only when the question has a non-empty
     * explanation; otherwise it stays empty and setExp receives an empty string.
     */
    var tv_explanation = ""
    var wv_question_quiz: MathWebView? = null
    var tv_quest_next: MontTextViewSemiBold? = null
    var sv_detail_quiz: NestedScrollView? = null
    var progress_quiz: ProgressBar? = null
    var ad_mgid_quiz: WebView? = null
    var ob_ad_quiz: RelativeLayout? = null
    var tvSwipe: AppCompatTextView? = null
    var tv_quest_count_quiz: AppCompatTextView? = null
    var frame_container_taboola: FrameLayout? = null
    var tv_ob_title: MontTextView? = null
    var iv_ob_quiz: AppCompatImageView? = null
    var ll_progress_bar: LinearLayout? = null
    var tv_ob_sourcename: MontTextViewSmallBold? = null
    var iv_obdisclosure: AppCompatImageView? = null
    var iv_oblogo: AppCompatImageView? = null
    var obTextView: OBTextView? = null

    /**
     * Recommendation read by the ob_ad_quiz and iv_obdisclosure click handlers; when it is null
     * the ad click takes the ACTION_VIEW branch and the disclosure click does nothing.
     */
    var ob_data: OBRecommendation? = null

    companion object {
        const val ARG_LIST_ARRAY = "DataList_ARRAY"
        const val ARG_POS = "Position"

        /**
         * Stores only the position in the arguments bundle, so the framework keeps it when the
         * fragment is re-created; the question data is always read from the host activity.
         */
        fun newInstance(position: Int): QuizDetailFragment {
            val fragment = QuizDetailFragment()
            val args = Bundle()
            args.putInt(ARG_POS, position)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing bundle or key leaves mposition at 0.
        if (arguments != null) {
            mposition = arguments!!.getInt(ARG_POS, 0)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val rootView = inflater.inflate(R.layout.fragment_quiz_details, container, false)

        wv_question_quiz = rootView.findViewById<View>(R.id.wv_question_quiz) as MathWebView
        tvSwipe = rootView.findViewById<View>(R.id.tv_swipenext_quiz) as AppCompatTextView
        tv_quest_count_quiz = rootView.findViewById<View>(R.id.tv_quest_count_quiz) as AppCompatTextView
        tv_quest_next = rootView.findViewById<View>(R.id.tv_quest_next) as MontTextViewSemiBold
        sv_detail_quiz = rootView.findViewById<View>(R.id.sv_detail_quiz) as NestedScrollView
        progress_quiz = rootView.findViewById<View>(R.id.progress_quiz) as ProgressBar
        ll_progress_bar = rootView.findViewById<View>(R.id.ll_progress_bar) as LinearLayout
        ad_mgid_quiz = rootView.findViewById<View>(R.id.ad_mgid_quiz) as WebView
        ob_ad_quiz = rootView.findViewById<View>(R.id.ob_ad_quiz) as RelativeLayout
        tv_ob_title = rootView.findViewById<View>(R.id.tv_ob_title_quiz) as MontTextView
        iv_ob_quiz = rootView.findViewById<View>(R.id.iv_ob_quiz) as AppCompatImageView
        tv_ob_sourcename = rootView.findViewById<View>(R.id.tv_ob_sourcename_quiz) as MontTextViewSmallBold
        obTextView = rootView.findViewById<View>(R.id.obTextView_quiz) as OBTextView
        iv_obdisclosure = rootView.findViewById<View>(R.id.iv_obdisclosure_quiz) as AppCompatImageView
        iv_oblogo = rootView.findViewById<View>(R.id.iv_oblogo) as AppCompatImageView
        frame_container_taboola = rootView.findViewById<View>(R.id.frame_container_taboola) as FrameLayout
        // mquizList is asserted non-null here, so a matching host with a null list throws during
        // view creation.
        if (activity is QuizDetailActivity) {
            quiz_count  = (activity as QuizDetailActivity).mquizList!!.size
        } else if (activity is RandomQuizDetailActivity) {
            quiz_count  = (activity as RandomQuizDetailActivity).mquizList!!.size
        }

        // For example, position 2 of 10 questions reads Q 3 / 10.
        tv_quest_count_quiz?.setText("Q " + (mposition + 1) + " / " + quiz_count)

        // The last page, for example position 9 of 10, turns both controls into submit buttons;
        // earlier pages get swipe and next controls that move the pager forward.
        if (mposition >= quiz_count - 1) {
            tvSwipe?.setText(activity?.getResources()?.getString(R.string.submit))
            tvSwipe?.setBackground(ContextCompat.getDrawable(activity!!, R.drawable.tab_selector))
            tvSwipe?.setTextColor(ContextCompat.getColor(activity!!, R.color.md_white_1000))
            tvSwipe?.setPadding(30, 10, 30, 10)
            // Both host types expose showExit, so the same submit message goes to whichever
            // activity is attached.
            tvSwipe?.setOnClickListener {
                if (activity is RandomQuizDetailActivity) {
                    (activity as RandomQuizDetailActivity).showExit(resources?.getString(R.string.submit_quiz))
                } else if (activity is QuizDetailActivity) {
                    (activity as QuizDetailActivity).showExit(resources?.getString(R.string.submit_quiz))
                }
            }
            tv_quest_next?.setText(activity?.getResources()?.getString(R.string.submit))
            tv_quest_next?.setBackground(ContextCompat.getDrawable(activity!!, R.drawable.tab_selector))
            // Clears any compound drawables so the submit label shows its text alone.
            tv_quest_next?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            val iconResources = ContextCompat.getDrawable(activity!!, R.drawable.tab_selector)
            tv_quest_next?.setTextColor(ContextCompat.getColor(activity!!, R.color.md_white_1000))
            tv_quest_next?.setPadding(20, 10, 20, 10)
            tv_quest_next?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f)
            tv_quest_next?.setOnClickListener {
                if (activity is RandomQuizDetailActivity) {
                    (activity as RandomQuizDetailActivity).showExit(resources?.getString(R.string.submit_quiz))
                } else if (activity is QuizDetailActivity) {
                    (activity as QuizDetailActivity).showExit(resources?.getString(R.string.submit_quiz))
                }
            }
        } else {

            tvSwipe?.setText(activity?.getResources()?.getString(R.string.swipeLeft))
            // Moves the host's vp_quiz_detail pager one page forward; the view is looked up by id
            // on the activity, so the call does nothing if that view is absent.
            tvSwipe?.setOnClickListener {
                if (activity is RandomQuizDetailActivity) {
                    (activity as RandomQuizDetailActivity).findViewById<ViewPager>(R.id.vp_quiz_detail)?.setCurrentItem(mposition + 1)
                } else if (activity is QuizDetailActivity) {
                    (activity as QuizDetailActivity).findViewById<ViewPager>(R.id.vp_quiz_detail)?.setCurrentItem(mposition + 1)
                }
            }
            tv_quest_next?.setText(activity?.getResources()?.getString(R.string.next))
            tv_quest_next?.setOnClickListener {
                if (activity is RandomQuizDetailActivity) {
                    (activity as RandomQuizDetailActivity).findViewById<ViewPager>(R.id.vp_quiz_detail)?.setCurrentItem(mposition + 1)
                } else if (activity is QuizDetailActivity) {
                    (activity as QuizDetailActivity).findViewById<ViewPager>(R.id.vp_quiz_detail)?.setCurrentItem(mposition + 1)
                }
            }
        }

        // Ads are shown only when an activity is attached, the device is connected and the stored
        // adfree value differs from Constants.AD_FREE_STATUS_EXISTING; in both branches only
        // frame_container_taboola can become visible, and the other two ad views stay hidden.
        if (activity != null && Helper.isConnected(activity!!) && !Helper.getStringValuefromPrefs(activity!!, "adfree").equals(Constants.AD_FREE_STATUS_EXISTING)) {
            ad_mgid_quiz?.visibility = View.GONE
            ob_ad_quiz?.visibility = View.GONE
            frame_container_taboola?.visibility = View.VISIBLE
            // The category's outbrain_url is used when it is non-empty; otherwise, and for any
            // other host, a fixed category URL is passed.
            val url = if (activity is QuizDetailActivity) {
                if (!(activity as QuizDetailActivity).mCategory?.outbrain_url.isNullOrEmpty()) (activity as QuizDetailActivity).mCategory?.outbrain_url!!
                else "https://www.quizsite.example/current-affairs/daily-current-affairs-quizzes-1445342107-catlistshow-1?ref=catdd_ca"
            } else if (activity is RandomQuizDetailActivity) {
                if (!(activity as RandomQuizDetailActivity).mCategory?.outbrain_url.isNullOrEmpty()) (activity as RandomQuizDetailActivity).mCategory?.outbrain_url!!
                else "https://www.quizsite.example/current-affairs/daily-current-affairs-quizzes-1445342107-catlistshow-1?ref=catdd_ca"
            } else {
                "https://www.quizsite.example/current-affairs/daily-current-affairs-quizzes-1445342107-catlistshow-1?ref=catdd_ca"
            }
            Helper.taboolaRecommendations(requireActivity(), url, "home", frame_container_taboola!!, "thumbs-feed-stream", "Mid Home Thumbnails", 0)

        } else {
            ad_mgid_quiz?.visibility = View.GONE
            ob_ad_quiz?.visibility = View.GONE
            frame_container_taboola?.visibility = View.GONE
        }

        // An unpaid recommendation opens inside WebViewActivity with the coming_4mWebview flag; a
        // paid one, or a null ob_data, goes to an external viewer through ACTION_VIEW.
        ob_ad_quiz?.setOnClickListener {
            val url = Outbrain.getUrl(ob_data)
            if (ob_data != null && !ob_data!!.isPaid) {
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra("url", url)
                intent.putExtra("coming_4mWebview", true)
                startActivity(intent)
            } else {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(intent)
            }

        }

        // The disclosure link opens only for a paid recommendation with a non-empty click URL;
        // otherwise the tap is ignored.
        iv_obdisclosure?.setOnClickListener {
            var disclosureUrl = ob_data?.disclosure?.clickUrl
            if (ob_data != null && ob_data!!.isPaid) {
                if (!disclosureUrl.isNullOrEmpty()) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(disclosureUrl))
                    startActivity(intent)
                }
            }
        }

        // Opens the SDK's about page, but only if the SDK returns a non-empty URL.
        iv_oblogo?.setOnClickListener {
            val infoUrl = Outbrain.getOutbrainAboutURL()
            if (!infoUrl.isNullOrEmpty()) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(infoUrl))
                startActivity(intent)
            }
        }
        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setQuesAns runs only after the view exists and only when the host's list has entries;
        // with an empty or null list no page client is attached, so the progress bar is never
        // hidden.
        if (activity is QuizDetailActivity) {
            if (!(activity as QuizDetailActivity).mquizList.isNullOrEmpty()) {
                setQuesAns(mposition)
            }
        } else if (activity is RandomQuizDetailActivity) {
            if (!(activity as RandomQuizDetailActivity).mquizList.isNullOrEmpty()) {
                setQuesAns(mposition)
            }
        }
    }

    /**
     * Prepares the web view for question num, which is always mposition here. It enables
     * JavaScript, builds the explanation HTML and attaches a client that fills the page after each
     * load. It also registers JsInterface under the name Android so page script can report
     * answers.
     */
    private fun setQuesAns(num: Int) {
        try {
            wv_question_quiz?.settings?.javaScriptEnabled = true

            if (activity is QuizDetailActivity) {
                // Puts a coloured bold label in front of the explanation; the explanation text
                // goes inside the font tag as raw HTML.
                if(!(activity as QuizDetailActivity).mquizList?.get(num)?.explanation.isNullOrEmpty()) tv_explanation = "<font color=#D8359C><b>Explanation: </b> </font> <font color=#4C4C4C>" + (activity as QuizDetailActivity).mquizList?.get(num)?.explanation + "</font>"
            } else if (activity is RandomQuizDetailActivity) {
                if(!(activity as RandomQuizDetailActivity).mquizList?.get(num)?.explanation.isNullOrEmpty()) tv_explanation = "<font color=#D8359C><b>Explanation: </b> </font> <font color=#4C4C4C>" + (activity as RandomQuizDetailActivity).mquizList?.get(num)?.explanation + "</font>"
            }

            wv_question_quiz?.setText(0)

            wv_question_quiz?.setWebViewClient(object : WebViewClient() {
                // Returning true claims every navigation request, and nothing else is done with
                // it, so links inside the question page do not navigate.
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                    return true
                }

                // Runs after each page load. The saved state, content and explanation are injected
                // first, and only then is MathJax configured and asked to typeset, so formulas in
                // the inserted text get rendered.
                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    try {
                        Log.d("Quiz_web_url", url)
                        // Restores this question's earlier state: the clicked flag and the chosen
                        // option that JsInterface stored under the same index, so a revisited page
                        // shows its previous answer. Missing entries reach the page as the quoted
                        // text null, because jsString calls toString first.
                        view.evaluateJavascript("setClicked(" + jsString(ApplicationUtil.isClicked?.get(num)) + "," + jsString(ApplicationUtil.mapChoice[num]) + ")", null)
                        if (activity is QuizDetailActivity) {
                            try {
                                // Double quotes become the &quot; entity before jsString, so they
                                // reach the page as HTML text, not as quote characters.
                                view.evaluateJavascript("setQuestion(" + jsString((activity as QuizDetailActivity).mquizList?.get(num)?.question_text?.replace("\"", "&quot;")) + ")", null)

                                // Each option is sent only when both its text and its answer value
                                // are non-empty, so blank options are left as the page defines
                                // them.
                                if (!(activity as QuizDetailActivity).mquizList?.get(num)?.option1.isNullOrEmpty() && !(activity as QuizDetailActivity).mquizList?.get(num)?.ans1.isNullOrEmpty()) {
                                    view.evaluateJavascript("setOpt1(" + jsString((activity as QuizDetailActivity).mquizList?.get(num)?.option1?.replace("\"", "&quot;")) + "," + jsString((activity as QuizDetailActivity).mquizList?.get(num)?.ans1) + ")", null)
                                }

                                if (!(activity as QuizDetailActivity).mquizList?.get(num)?.option2.isNullOrEmpty() && !(activity as QuizDetailActivity).mquizList?.get(num)?.ans2.isNullOrEmpty()) {
                                    view.evaluateJavascript("setOpt2(" + jsString((activity as QuizDetailActivity).mquizList?.get(num)?.option2?.replace("\"", "&quot;")) + "," + jsString((activity as QuizDetailActivity).mquizList?.get(num)?.ans2) + ")", null)

                                }

                                if (!(activity as QuizDetailActivity).mquizList?.get(num)?.option3.isNullOrEmpty() && !(activity as QuizDetailActivity).mquizList?.get(num)?.ans3.isNullOrEmpty()) {
                                    view.evaluateJavascript("setOpt3(" + jsString((activity as QuizDetailActivity).mquizList?.get(num)?.option3?.replace("\"", "&quot;")) + "," + jsString((activity as QuizDetailActivity).mquizList?.get(num)?.ans3) + ")", null)

                                }

                                if (!(activity as QuizDetailActivity).mquizList?.get(num)?.option4.isNullOrEmpty() && !(activity as QuizDetailActivity).mquizList?.get(num)?.ans4.isNullOrEmpty()) {
                                    view.evaluateJavascript("setOpt4(" + jsString((activity as QuizDetailActivity).mquizList?.get(num)?.option4?.replace("\"", "&quot;")) + "," + jsString((activity as QuizDetailActivity).mquizList?.get(num)?.ans4) + ")", null)
                                }
                            } catch (e: Exception) {

                            }

                        } else if (activity is RandomQuizDetailActivity) {
                            try {

                                // This branch sends all four options without the emptiness check,
                                // so a null option or answer reaches the page as the quoted text
                                // null.
                                view.evaluateJavascript("setQuestion(" + jsString((activity as RandomQuizDetailActivity).mquizList?.get(num)?.question_text?.replace("\"", "&quot;")) + ")", null)
                                view.evaluateJavascript("setOpt1(" + jsString((activity as RandomQuizDetailActivity).mquizList?.get(num)?.option1?.replace("\"", "&quot;")) + "," + jsString((activity as RandomQuizDetailActivity).mquizList?.get(num)?.ans1) + ")", null)
                                view.evaluateJavascript("setOpt2(" + jsString((activity as RandomQuizDetailActivity).mquizList?.get(num)?.option2?.replace("\"", "&quot;")) + "," + jsString((activity as RandomQuizDetailActivity).mquizList?.get(num)?.ans2) + ")", null)
                                view.evaluateJavascript("setOpt3(" + jsString((activity as RandomQuizDetailActivity).mquizList?.get(num)?.option3?.replace("\"", "&quot;")) + "," + jsString((activity as RandomQuizDetailActivity).mquizList?.get(num)?.ans3) + ")", null)
                                view.evaluateJavascript("setOpt4(" + jsString((activity as RandomQuizDetailActivity).mquizList?.get(num)?.option4?.replace("\"", "&quot;")) + "," + jsString((activity as RandomQuizDetailActivity).mquizList?.get(num)?.ans4) + ")", null)
                            } catch (e: Exception) {

                            }

                        }

                        // setExp is called on every load, with an empty string when the question
                        // has no explanation.
                        val replyText = tv_explanation.replace("\"", "&quot;")
                        view.evaluateJavascript("setExp(" + jsString(replyText) + ")", null)

                        // Sets $...$ and \( \) as inline math and $$...$$ and \[ \] as display
                        // math, with automatic line breaks; it is loaded as a javascript: URL
                        // before the Typeset call below.
                        val display_script = "javascript:MathJax.Hub.Config({\n" +
                                "                        CommonHTML: { linebreaks: { automatic: true },EqnChunk:(MathJax.Hub.Browser.isMobile?10:50) },displayAlign: \"left\",\n" +
                                "                        \"HTML-CSS\": { linebreaks: { automatic: true } , preferredFont: \"STIX\"},\n" +
                                "                        extensions: [\"tex2jax.js\"],messageStyle:\"none\",\n" +
                                "                        jax: [\"input/TeX\", \"input/MathML\",\"output/HTML-CSS\"],\n" +
                                "                        tex2jax: {\n" +
                                "                        inlineMath: [ ['$','$'], [\"\\\\(\",\"\\\\)\"] ],\n" +
                                "                        displayMath: [ ['$$','$$'], [\"\\\\[\",\"\\\\]\"] ]}});"
                        view.loadUrl(display_script)
                        // Queues a typeset of the whole page after the configuration, which picks
                        // up the text inserted by the calls above.
                        view.loadUrl("javascript:MathJax.Hub.Queue(['Typeset',MathJax.Hub]);")

                        // The loading indicator is hidden only here, after the content and
                        // typesetting calls have been issued; an exception earlier in this block
                        // leaves it visible.
                        ll_progress_bar?.visibility = View.GONE

                    } catch (e: Exception) {

                    }
                }
            })
            wv_question_quiz?.addJavascriptInterface(JsInterface(), "Android")
        } catch (ex: Exception) {

        }
    }

    private fun jsString(value: Any?): String {
        val text = value.toString()
        // The capacity covers the text plus the two quotes; escapes make the builder grow as
        // needed.
        val sb = StringBuilder(text.length + 2)
        sb.append('"')
        for (c in text) {
            when (c) {
                '\\' -> sb.append("\\\\")
                '"' -> sb.append("\\\"")
                '\'' -> sb.append("\\'")
                '\n' -> sb.append("\\n")
                '\r' -> sb.append("\\r")
                '\u2028' -> sb.append("\\u2028")
                '\u2029' -> sb.append("\\u2029")
                '<' -> sb.append("\\u003C")
                '>' -> sb.append("\\u003E")
                else -> if (c < ' ') sb.append(String.format("\\u%04X", c.toInt())) else sb.append(c)
            }
        }
        sb.append('"')
        return sb.toString()
    }


    /**
     * Page script calls these methods on a WebView thread, not the main thread. Each one writes to
     * a shared ApplicationUtil map keyed by this fragment's mposition, which onPageFinished reads
     * back on the next load.
     */
    inner class JsInterface {

        @JavascriptInterface
        fun returnValue(entries: String?) {
            // parseBoolean returns true only for the text true in any letter case; null or any
            // other text stores false.
            ApplicationUtil.isClicked?.put(mposition, java.lang.Boolean.parseBoolean(entries))
        }

        @JavascriptInterface
        fun returnOptValue(opt: String) {
            // Keeps everything after the first six characters, so a seven-character value stores
            // only its last character and a six-character value stores an empty string; a shorter
            // value throws.
            ApplicationUtil.mapChoice.put(mposition, opt.substring(6, opt.length))
        }

        @JavascriptInterface
        fun printValue(opt: String) {
            // Only logs the value together with the page index; nothing is stored.
            Log.e("var", opt + "  index   " + mposition)
        }

        @JavascriptInterface
        fun returnLogValue(opt: String?) {
            val status = java.lang.Boolean.parseBoolean(opt)
            // Parses the value the same way as returnValue, but stores the result in
            // ApplicationUtil.hashMap instead of isClicked.
            ApplicationUtil.hashMap[mposition] = status
        }
    }
}
