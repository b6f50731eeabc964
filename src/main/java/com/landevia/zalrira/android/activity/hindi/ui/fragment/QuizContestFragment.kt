/*
 * Shows one multiple-choice question from a quiz list kept as JSON in preferences and handles a
 * single answer tap. onCreate reads the page position and quiz id from the arguments. onAttach
 * keeps the host as a FragmentCallback when it implements one, and onCreateView binds the question
 * and four option views. onActivityCreated then parses the list, fills the views, records the last
 * played quiz id and wires the option listeners. A right tap turns the option yellow and reports
 * the position to the callback; a wrong tap marks it red, highlights the correct option and opens
 * the result screen after one second.
 */
package com.landevia.zalrira.android.activity.hindi.ui.fragment

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.data.model.quizcontest.QuizDoc
import com.landevia.zalrira.android.activity.hindi.ui.activity.contest_quiz.QuizContestActivity
import com.landevia.zalrira.android.activity.hindi.utility.Constants
import com.landevia.zalrira.android.activity.hindi.utility.Helper
import com.landevia.zalrira.android.activity.hindi.utility.QuizEndState
import java.lang.reflect.Type

class QuizContestFragment : Fragment() {
    /**
     * Page position taken from the "position" argument (default 0). It indexes mList and is passed
     * to the callback on a right answer.
     */
    var postionIndex = 0
    private var rewardedAd: RewardedAd? = null
    /**
     * Filled in onActivityCreated by parsing the "quiz_json" preference, so it is only valid after
     * that callback has run.
     */
    var mList: ArrayList<QuizDoc>? = null
    /**
     * Quiz id from the "quizid" argument. It is written to the last-played preference on load and
     * again on each tap.
     */
    var quizID: String? = null

    /**
     * Set only in onAttach, and only when the host implements FragmentCallback. Otherwise it stays
     * null and right answers report nothing.
     */
    var mCallback: FragmentCallback? = null
    /**
     * The question and option views are assigned in onCreateView and read in onActivityCreated and
     * the click handlers.
     */
    var mQuestion: TextView? = null
    var mOption1: TextView? = null
    var mOption2: TextView? = null
    var mOption3: TextView? = null
    var mOption4: TextView? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            val args = arguments
            // getInt with a default never yields null, so the non-null assertion holds whenever
            // arguments exist.
            postionIndex = args?.getInt("position", 0)!!
            quizID = arguments?.getString("quizid")
        }
    }

    /**
     * The type check runs before the assignment, so the cast inside the try cannot fail. A host
     * without the interface is simply left as no callback.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            if (context is FragmentCallback) {
                mCallback = context
            }
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement IFragmentToActivity")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        var hd = inflater.inflate(R.layout.inflate_quiz_contest_play, container, false)
        mQuestion = hd.findViewById(R.id.tvQuiz_Question)
        mOption1 = hd.findViewById(R.id.tvQuiz_option1)
        mOption2 = hd.findViewById(R.id.tvQuiz_option2)
        mOption3 = hd.findViewById(R.id.tvQuiz_option3)
        mOption4 = hd.findViewById(R.id.tvQuiz_option4)
        return hd

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)


        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds QuizDoc
        // objects instead of untyped maps.
        val type: Type = object : TypeToken<ArrayList<QuizDoc>>() {}.getType()

        mList = Gson().fromJson(
            activity?.let {
                Helper.getStringValuefromPrefs(
                    it,
                    "quiz_json"
                )
            },
            type
        )

        // The position must lie inside the list; for a list of 10 questions, valid positions are 0
        // to 9. If mList is null, element is null and every text below is set to null.
        val element = mList?.get(postionIndex)
        // Fields are HTML strings, converted with the legacy mode. A null field leaves the view's
        // text null.
        mQuestion?.text = element?.questionText?.let {
            HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY)
        }
        mOption1?.text =
            element?.option1?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY) }


        mOption2?.text = element?.option2?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY) }


        mOption3?.text =
            element?.option3?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY) }

        mOption4?.text =
            element?.option4?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY) }


        // The preferred-language preference picks the key. The English constant uses
        // QUIZ_ID_LAST_PLAYED, and any other value uses the Hindi key.
        if (activity != null){
            if (Helper.getIntValueFromPrefs(activity!!, "preferred_language") == Constants.KEY_LANG_ENGLISH)
            {
                Helper.saveStringValueInPrefs(activity!!, Constants.QUIZ_ID_LAST_PLAYED, quizID)
            }
            else
                Helper.saveStringValueInPrefs(activity!!, Constants.QUIZ_ID_LAST_PLAYED_HINDI,quizID)
        }



        // Option 1 handler. The other three repeat it with their own option as the tapped one:
        // save the quiz id, lock all options, then judge the answer.
        mOption1?.setOnClickListener(View.OnClickListener {
            if (activity != null){
                if (Helper.getIntValueFromPrefs(activity!!, "preferred_language") == Constants.KEY_LANG_ENGLISH)
                {
                    Helper.saveStringValueInPrefs(activity!!, Constants.QUIZ_ID_LAST_PLAYED, quizID)
                }
                else
                    Helper.saveStringValueInPrefs(activity!!, Constants.QUIZ_ID_LAST_PLAYED_HINDI,quizID)
            }
            // Removing all four listeners before judging means only the first tap on this page
            // counts, even if the user taps again during the one-second delay.
            mOption1?.setOnClickListener(null)
            mOption2?.setOnClickListener(null)
            mOption3?.setOnClickListener(null)
            mOption4?.setOnClickListener(null)

            // Answer flags are strings. An option is right only when its flag equals exactly
            // "true", compared case-sensitively.
            if (element?.ans1?.equals("true")!!) {
                showToast("Right Answer")
                // The option background must be a GradientDrawable or this cast throws. mutate()
                // gives this view its own drawable state, so the colour change does not spread to
                // other views sharing the same resource.
                var drawable: GradientDrawable = mOption1!!.getBackground() as GradientDrawable
                drawable.mutate()
                drawable.setColor(Color.YELLOW)
                // The host receives the position of the page answered correctly and decides what
                // to show next. No result screen is started on this path.
                mCallback?.onPageIndex(postionIndex)
            }
            else {
                showToast("Wrong Answer")
                mOption1?.setOnClickListener(null)
                mOption2?.setOnClickListener(null)
                mOption3?.setOnClickListener(null)
                mOption4?.setOnClickListener(null)


                // The first remaining flag equal to "true" is highlighted yellow. If none is true,
                // only the red mark on the tapped option appears.
                if (element!!.ans2.equals("true")) {
                    var drawable: GradientDrawable = mOption2!!.getBackground() as GradientDrawable
                    drawable.mutate()
                    drawable.setColor(Color.YELLOW)
                } else if (element.ans3
                        .equals("true")
                ) {
                    var drawable: GradientDrawable = mOption3!!.getBackground() as GradientDrawable
                    drawable.mutate()
                    drawable.setColor(Color.YELLOW)
                } else if (element.ans4
                        .equals("true")
                ) {
                    var drawable: GradientDrawable = mOption4!!.getBackground() as GradientDrawable
                    drawable.mutate()
                    drawable.setColor(Color.YELLOW)
                }


                // The tapped option is painted red after the correct one, so both colours are
                // visible together.
                var drawable: GradientDrawable = mOption1!!.getBackground() as GradientDrawable
                drawable.mutate()
                drawable.setColor(Color.RED)

                // The 1000 ms delay on the main looper lets the user see the colours. The activity
                // is checked again because the fragment may be detached by the time the delay
                // ends.
                Handler(Looper.getMainLooper()).postDelayed({
                    if (activity != null) {
                        (activity as QuizContestActivity?)?.startResulActivity(QuizEndState.WRONG_ANSWER, true)
                    }
                }, 1000)
            }
        })

        // Option 2 handler: the same sequence, with ans2 deciding right or wrong and ans1, ans3,
        // ans4 checked in that order for the highlight.
        mOption2?.setOnClickListener(View.OnClickListener {
            if (activity != null){
                if (Helper.getIntValueFromPrefs(activity!!, "preferred_language") == Constants.KEY_LANG_ENGLISH)
                {
                    Helper.saveStringValueInPrefs(activity!!, Constants.QUIZ_ID_LAST_PLAYED, quizID)
                }
                else
                    Helper.saveStringValueInPrefs(activity!!, Constants.QUIZ_ID_LAST_PLAYED_HINDI,quizID)
            }
            mOption1?.setOnClickListener(null)
            mOption2?.setOnClickListener(null)
            mOption3?.setOnClickListener(null)
            mOption4?.setOnClickListener(null)

            // Here the yellow colour is set before the toast, the reverse of the other handlers.
            // Both happen before the callback.
            if (element?.ans2?.equals("true")!!) {
                var drawable: GradientDrawable = mOption2!!.getBackground() as GradientDrawable
                drawable.mutate()
                drawable.setColor(Color.YELLOW)
                showToast("Right  Answer")
                mCallback?.onPageIndex(postionIndex)
            }
            else {
                showToast("Wrong  Answer")

                if (element!!.ans1.equals("true")) {
                    var drawable: GradientDrawable = mOption1!!.getBackground() as GradientDrawable
                    drawable.mutate()
                    drawable.setColor(Color.YELLOW)
                } else if (element.ans3
                        .equals("true")
                ) {
                    var drawable: GradientDrawable = mOption3!!.getBackground() as GradientDrawable
                    drawable.mutate()
                    drawable.setColor(Color.YELLOW)
                } else if (element.ans4
                        .equals("true")
                ) {
                    var drawable: GradientDrawable = mOption4!!.getBackground() as GradientDrawable
                    drawable.mutate()
                    drawable.setColor(Color.YELLOW)
                }


                // Red marks option 2 as the wrong choice once the correct option has been
                // highlighted.
                var drawable: GradientDrawable = mOption2!!.getBackground() as GradientDrawable
                drawable.mutate()
                drawable.setColor(Color.RED)

                Handler(Looper.getMainLooper()).postDelayed({
                    if (activity != null) {
                        (activity as QuizContestActivity?)?.startResulActivity(QuizEndState.WRONG_ANSWER, true)
                    }
                }, 1000)
            }
        })

        // Option 3 handler: ans3 decides, and the correct option is searched among ans1, ans2,
        // ans4 in that order.
        mOption3?.setOnClickListener(View.OnClickListener {
            if (activity != null){
                if (Helper.getIntValueFromPrefs(activity!!, "preferred_language") == Constants.KEY_LANG_ENGLISH)
                {
                    Helper.saveStringValueInPrefs(activity!!, Constants.QUIZ_ID_LAST_PLAYED, quizID)
                }
                else
                    Helper.saveStringValueInPrefs(activity!!, Constants.QUIZ_ID_LAST_PLAYED_HINDI,quizID)
            }
            mOption1?.setOnClickListener(null)
            mOption2?.setOnClickListener(null)
            mOption3?.setOnClickListener(null)
            mOption4?.setOnClickListener(null)

            if (element?.ans3?.equals("true")!!) {
                showToast("Right Answer")
                var drawable: GradientDrawable = mOption3!!.getBackground() as GradientDrawable
                drawable.mutate()
                drawable.setColor(Color.YELLOW)
                mCallback?.onPageIndex(postionIndex)
            }
            else {
                showToast("Wrong  Answer")

                // For example, with ans1 "false", ans2 "true" and ans4 "true", only option 2 turns
                // yellow, because the else-if chain stops at the first match.
                if (element!!.ans1.equals("true")) {
                    var drawable: GradientDrawable = mOption1!!.getBackground() as GradientDrawable
                    drawable.mutate()
                    drawable.setColor(Color.YELLOW)
                } else if (element.ans2
                        .equals("true")
                ) {
                    var drawable: GradientDrawable = mOption2!!.getBackground() as GradientDrawable
                    drawable.mutate()
                    drawable.setColor(Color.YELLOW)
                } else if (element.ans4
                        .equals("true")
                ) {
                    var drawable: GradientDrawable = mOption4!!.getBackground() as GradientDrawable
                    drawable.mutate()
                    drawable.setColor(Color.YELLOW)
                }


                var drawable: GradientDrawable = mOption3!!.getBackground() as GradientDrawable
                drawable.mutate()
                drawable.setColor(Color.RED)

                Handler(Looper.getMainLooper()).postDelayed({
                    if (activity != null) {
                        (activity as QuizContestActivity?)?.startResulActivity(QuizEndState.WRONG_ANSWER, true)
                    }
                }, 1000)
            }
        })

        // Option 4 handler: ans4 decides, and the search order for the correct option is ans1,
        // ans3, then ans2.
        mOption4?.setOnClickListener(View.OnClickListener {
            if (activity != null){
                if (Helper.getIntValueFromPrefs(activity!!, "preferred_language") == Constants.KEY_LANG_ENGLISH)
                {
                    Helper.saveStringValueInPrefs(activity!!, Constants.QUIZ_ID_LAST_PLAYED, quizID)
                }
                else
                    Helper.saveStringValueInPrefs(activity!!, Constants.QUIZ_ID_LAST_PLAYED_HINDI,quizID)
            }
            mOption1?.setOnClickListener(null)
            mOption2?.setOnClickListener(null)
            mOption3?.setOnClickListener(null)
            mOption4?.setOnClickListener(null)

            // When ans4 is "true" the page counts as passed, and postionIndex is handed to the
            // host exactly as in the other handlers.
            if (element?.ans4?.equals("true")!!) {
                showToast("Right Answer")
                var drawable: GradientDrawable = mOption4!!.getBackground() as GradientDrawable
                drawable.mutate()
                drawable.setColor(Color.YELLOW)
                mCallback?.onPageIndex(postionIndex)
            }
            else {
                showToast("Wrong  Answer")

                if (element!!.ans1.equals("true")) {
                    var drawable: GradientDrawable = mOption1!!.getBackground() as GradientDrawable
                    drawable.mutate()
                    drawable.setColor(Color.YELLOW)
                } else if (element.ans3
                        .equals("true")
                ) {
                    var drawable: GradientDrawable = mOption3!!.getBackground() as GradientDrawable
                    drawable.mutate()
                    drawable.setColor(Color.YELLOW)
                } else if (element.ans2
                        .equals("true")
                ) {
                    var drawable: GradientDrawable = mOption2!!.getBackground() as GradientDrawable
                    drawable.mutate()
                    drawable.setColor(Color.YELLOW)
                }


                // Option 4 is painted red last, over any earlier state of its own background.
                var drawable: GradientDrawable = mOption4!!.getBackground() as GradientDrawable
                drawable.mutate()
                drawable.setColor(Color.RED)

                // The same delayed hand-off to the result screen with WRONG_ANSWER, skipped if the
                // fragment has left its activity.
                Handler(Looper.getMainLooper()).postDelayed({
                    if (activity != null) {
                        (activity as QuizContestActivity?)?.startResulActivity(QuizEndState.WRONG_ANSWER, true)
                    }
                }, 1000)
            }
        })
    }

    /**
     * Uses the fragment's context and a long duration for every right or wrong message from the
     * click handlers.
     */
    private fun showToast(msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
    }


    /**
     * Implemented by the host so it learns which page was answered correctly. onAttach looks for
     * it and the right-answer branches call it.
     */
    interface FragmentCallback {
        fun onPageIndex(currentPage: Int)

    }



}
