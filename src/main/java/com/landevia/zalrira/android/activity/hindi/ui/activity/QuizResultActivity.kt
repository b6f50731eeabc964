/*
 * Shows the result of a finished quiz and lets the user go on to a review or a retake. onCreate
 * loads the question list from the DetailPageList singleton and reads each answer from
 * ApplicationUtil's shared hashMap (correctness) and mapChoice (chosen text). From these it counts
 * correct, wrong and unattempted answers, fills the counters and percentage score, and builds a
 * review list. The review and retake click handlers reuse these fields to start other activities,
 * passing data through intent extras or back through DetailPageList. sendGA reports the screen
 * with labels chosen by quiz_type.
 */
package com.landevia.zalrira.android.activity.hindi.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.caapplication
import com.landevia.zalrira.android.activity.hindi.customview.MontTextView
import com.landevia.zalrira.android.activity.hindi.customview.MontTextViewBig
import com.landevia.zalrira.android.activity.hindi.customview.MontTextViewSemiBold
import com.landevia.zalrira.android.activity.hindi.data.model.Amd
import com.landevia.zalrira.android.activity.hindi.data.model.DetailPageList
import com.landevia.zalrira.android.activity.hindi.data.model.Login
import com.landevia.zalrira.android.activity.hindi.data.model.home.Category
import com.landevia.zalrira.android.activity.hindi.data.model.home.RootJsonCategory
import com.landevia.zalrira.android.activity.hindi.data.model.home.SubCategory
import com.landevia.zalrira.android.activity.hindi.data.model.quiz.QuizDocItem
import com.landevia.zalrira.android.activity.hindi.data.model.quiz.QuizItem
import com.landevia.zalrira.android.activity.hindi.utility.ApplicationUtil
import com.landevia.zalrira.android.activity.hindi.utility.Constants
import com.landevia.zalrira.android.activity.hindi.utility.Helper
import com.landevia.zalrira.android.activity.hindi.utility.MyToast

import java.lang.reflect.Type

class QuizResultActivity : ActivityBase() {

    private var mHomeJSON: RootJsonCategory? = null
    var mCategory: Category? = null
    var mSubCategory: SubCategory? = null
    private var mContext: Context? = null
    var model: Login?=null
    /**
     * score is the whole-number percentage correct; rAns, unAns, totalAns and wAns count correct,
     * unattempted, all and wrong questions, and are set once in onCreate.
     */
    private var score = 0
    private var rAns = 0
    private var unAns = 0
    private var totalAns = 0
    private var wAns = 0


    var type: String? = null
    var title: String? = ""
    var quizid: String? = ""

    /**
     * Question list for this result, taken from one of two JSON sources in DetailPageList; stays
     * null if neither holds data.
     */
    var mQuizlistItems_result: List<QuizDocItem>? = null
    /**
     * Set only from the mfeddlist_data JSON, and the random retake path needs it non-null.
     */
    var mQuizItem_result: QuizItem? = null
    /**
     * Keyed by the renumbered index 0..n-1 of answered questions, true when the answer was
     * correct.
     */
    var mHashMap_result = HashMap<Int, Boolean>()
    /**
     * Renumbered index to chosen answer text, sent to the review screen under the "hashMap" extra.
     */
    var mMapChoice_result = HashMap<Int, String>()

    var quiz_type: String? = null

    /**
     * Answered questions in list order, for the review screen.
     */
    var mQuizlistItems_result_review = ArrayList<QuizDocItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Running index for renumbering answers, starting from 0.
        var index =  0
        super.onCreate(savedInstanceState)
        try {
            setContentView(R.layout.activity_quiz_result)
            mContext = this
            mHomeJSON = caapplication.instance?.mHomeJsonFile

            //------------------Get Intent from previous Screeen-------------------------//
            val extras = intent
            if (extras != null) {
                mCategory = intent?.getParcelableExtra<Category>("category")
                // Questions come through the DetailPageList singleton, not the intent:
                // mfeddlist_data holds a whole QuizItem JSON, and feedgson holds a bare array of
                // QuizDocItem.
                val quizlist = DetailPageList.getInstance().mfeddlist_data
                val quizlist1 = DetailPageList.getInstance().feedgson
                quiz_type = intent?.getStringExtra("quiz_type")
                val subcategory = intent?.getStringExtra("subcategory")
                quizid = intent?.getStringExtra("quizid")
                title = intent?.getStringExtra("title")
                mSubCategory = Gson().fromJson(subcategory, SubCategory::class.java)
                mQuizItem_result = Gson().fromJson(quizlist, QuizItem::class.java)
                // The QuizItem source is used first whenever it has docs. The source that was read
                // is reset to an empty string, so the next read of it finds nothing.
                if (!mQuizItem_result?.response?.docs.isNullOrEmpty()) {
                    mQuizlistItems_result = mQuizItem_result?.response?.docs

                    DetailPageList.getInstance().mfeddlist_data = ""
                } else if (!quizlist1.isNullOrEmpty()) {
                    // The TypeToken keeps the generic element type at runtime, so Gson builds
                    // QuizDocItem objects rather than maps.
                    val listType: Type = object : TypeToken<ArrayList<QuizDocItem?>?>() {}.type
                    mQuizlistItems_result = Gson().fromJson(quizlist1, listType)
                    DetailPageList.getInstance().feedgson = ""
                }
            }
            if (!mQuizlistItems_result.isNullOrEmpty()) {
                totalAns = mQuizlistItems_result!!.size
                // Every entry in hashMap counts as attempted, so 10 questions with 7 entries give
                // 3 unattempted.
                unAns = totalAns - ApplicationUtil.hashMap.size

                // Results are renumbered 0, 1, 2… in question order (the order of the review list
                // built below), not by the original question key, so both result maps use these
                // new indices.
                for ((key, value) in ApplicationUtil.hashMap.toSortedMap()) {
                    // Anything other than true, null included, is counted as wrong.
                    if (value == true) {
                        mHashMap_result.put(index,value)
                        rAns++
                    }else{
                        wAns++
                        mHashMap_result.put(index,false)
                    }
                    // A choice is copied only if one was recorded under the same original key, so
                    // mMapChoice_result can have fewer entries than mHashMap_result.
                    ApplicationUtil.mapChoice.get(key)?.let { mMapChoice_result.put(index, it) }
                    index++
                }

                // Equals the number of hashMap entries, because the loop counted each one as
                // either right or wrong.
                val att = rAns + wAns
                findViewById<MontTextViewSemiBold>(R.id.tv_attempted_count_quiz_result)?.setText(att.toString())
                findViewById<MontTextViewSemiBold>(R.id.tv_correct_count_quiz_result)?.setText(rAns.toString())
                findViewById<MontTextViewSemiBold>(R.id.tv_wrong_count_quiz_result)?.setText(wAns.toString())
                findViewById<MontTextViewSemiBold>(R.id.tv_unattempted_count_quiz_result)?.setText(unAns.toString())

                // The user name comes from the login JSON stored in preferences; without it, the
                // label keeps its layout text.
                val strUserData =
                    Helper.getStringValuefromPrefs(this, Constants.LOGIN_USER_DATA)
                if (!strUserData.isNullOrEmpty()) {
                    model = Gson().fromJson<Login>(strUserData, Login::class.java)

                    if(!(model?.userName.isNullOrEmpty())){
                        findViewById<MontTextViewBig>(R.id.tv_user_name_quiz_result).setText(model?.userName)
                    }
                }

                if(rAns > 0){
                    // Integer division truncates the score, so 2 of 3 correct gives 200 / 3 = 66
                    // %. totalAns is above zero here because the list is not empty.
                    score = (rAns * 100 / totalAns).toInt()
                    findViewById<MontTextViewBig>(R.id.tv_user_score_quiz_result)?.setText("$score %")
                }else{
                    findViewById<MontTextViewBig>(R.id.tv_user_score_quiz_result).setText(" 0 %")
                }

                if(!mQuizlistItems_result.isNullOrEmpty()){
                    val  totalQuestion = mQuizlistItems_result?.size
                    var p = 0
                    if (totalQuestion != null) {
                        if(totalQuestion > 0){
                            // Collect the answered questions for the review screen
                            do {
                                // hashMap keys are treated as zero-based positions in the question
                                // list, and the question at p is added only if it has an answer
                                // entry.
                                if(ApplicationUtil.hashMap != null && ApplicationUtil.hashMap[p] != null){
                                    mQuizlistItems_result?.get(p)?.let { mQuizlistItems_result_review?.add(it) }
                                }
                                p++
                            } while (p!=totalQuestion+1)

                        }

                    }
                }


            }
            changeToolbarForQuizResult()
            findViewById<ImageView>(R.id.iv_back_toolbar_quiz)?.setOnClickListener {

                onBackPressed()
            }


            findViewById<MontTextView>(R.id.tv_review_quiz)?.setOnClickListener {
                callforReviewQuiz()
            }

            findViewById<MontTextView>(R.id.tv_retake_quiz)?.setOnClickListener {
                // A random_quiz retake reuses the same questions; other quiz types reload the quiz
                // by category and quizid.
                if(quiz_type == "random_quiz"){
                    callforRetakeRandomQuiz()
                }else{
                    callforRetakeQuiz()
                }

                Helper.sendEventNameToGA(this, "Quiz", "Retake Quiz", "RetakeQuiz", "Quiz Detail")
            }

            // The sticky banner appears only when the category carries a bucket value.
            val buketvalue = mCategory?.ad_bucket_value
            if (buketvalue != null) {
                Helper.showStickyAds(this,findViewById<LinearLayout>(R.id.bottomadscontainer), Amd.getInstance().ca_detail_sticky_320x50,buketvalue,"")
            }
            // Same test as callforReviewQuiz, so the button is hidden whenever pressing it would
            // only show the toast.
            if (!mQuizlistItems_result_review.isNullOrEmpty() && mQuizlistItems_result_review.size > 0 && mMapChoice_result.isNotEmpty()) {
                findViewById<MontTextView>(R.id.tv_review_quiz)?.visibility = View.VISIBLE
            } else {
                findViewById<MontTextView>(R.id.tv_review_quiz)?.visibility = View.GONE
            }
            sendGA()
        } catch (e: Exception) {
        }
    }

    /**
     * Reuses the quiz toolbar as a transparent bar titled with the result string.
     */
    private fun changeToolbarForQuizResult() {
        findViewById<MontTextViewSemiBold>(R.id.tv_title_toolbar_quiz)?.visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_back_toolbar_quiz)?.visibility = View.VISIBLE
        findViewById<MontTextViewSemiBold>(R.id.tv_title_toolbar_quiz)?.setText(resources?.getString(R.string.result))
        findViewById<Toolbar>(R.id.toolbar_quiz)?.setBackgroundColor(ContextCompat.getColor(this,R.color.transparent))
        findViewById<CardView>(R.id.cv_toolbar_quiz)?.setCardBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * The review list goes as JSON and the choices as a serialized HashMap. The i-th review entry
     * and map key i both come from the i-th smallest answered key, which is what pairs them.
     */
    private fun callforReviewQuiz() {
        if (!mQuizlistItems_result_review.isNullOrEmpty() && mQuizlistItems_result_review.size > 0 && mMapChoice_result.isNotEmpty()) {
            val gson = Gson().toJson(mQuizlistItems_result_review)
            val intent = Intent(this, ReviewQuizActivity::class.java)
            intent.putExtra("quizreview", gson)
            intent.putExtra("subcategory", Gson().toJson(mSubCategory))
            intent.putExtra("hashMap",mMapChoice_result)

            intent.putExtra("category", mCategory)
            intent.putExtra("quiz_type", quiz_type)
            startActivity(intent)
        } else {
            MyToast.getToast(this,mContext?.resources?.getString(R.string.not_attempted_question))
        }
    }

    /**
     * Questions go back through DetailPageList rather than extras. Both the list and the parsed
     * QuizItem are needed, so a list that came only from feedgson shows the toast instead.
     */
    private fun callforRetakeRandomQuiz(){
        if (!mQuizlistItems_result.isNullOrEmpty() && mQuizItem_result!=null) {
            val intent = Intent(this, RandomQuizDetailActivity::class.java)
            // With CLEAR_TOP, if the detail activity is already in the task, the activities above
            // it, this one included, are finished rather than stacking a new copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            DetailPageList.getInstance().quizDocs = mQuizlistItems_result as java.util.ArrayList<QuizDocItem>
            DetailPageList.getInstance().quizItem = mQuizItem_result

            intent.putExtra("subcategory",Gson().toJson(mSubCategory))
            intent.putExtra("category", mCategory)
            intent.putExtra("quiz_type", quiz_type)
            startActivity(intent)
        } else {
            MyToast.getToast(this,mContext?.resources?.getString(R.string.question_not_avail))
        }
    }

    /**
     * Needs only the category; quizid and title are passed so the detail screen can load the same
     * quiz again.
     */
    private fun callforRetakeQuiz(){
        if (mCategory != null) {
            val intent = Intent(this, QuizDetailActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("category", mCategory)
            intent.putExtra("quiz_type", quiz_type)
            intent.putExtra("quizid",quizid)
            intent.putExtra("title",title)
            startActivity(intent)

        } else {
            MyToast.getToast(this,mContext?.resources?.getString(R.string.question_not_avail))
        }
    }

    /**
     * GA labels depend on quiz_type. Article quizzes get fixed labels, random quizzes are split by
     * whether subKey contains "lang.ca", and any other type uses the subcategory label stored in
     * DetailPageList.
     */
    fun sendGA(){
        var adcodes: String
        var adunit: String
        if (quiz_type == "article_quiz") {
            adunit = "Inarticle Quiz"
            adcodes = "Current Affairs"
        }else if (quiz_type == "random_quiz"){
            adunit =  "Random Quiz"
           adcodes = if(mSubCategory?.subKey?.contains("lang.ca")!!) "Current Affairs " else "General Knowledge"
        }else {
            adunit =  DetailPageList.getInstance().ga_quiz_subcategory!!
            adcodes = ""
        }
        Helper.sendCustomDimensiontoGA(this, "Result Screen", "Quiz", adunit, adcodes, "Result Screen", "Quiz", "pageurl")
    }
}
