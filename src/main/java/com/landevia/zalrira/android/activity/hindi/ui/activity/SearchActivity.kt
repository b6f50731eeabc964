/*
 * Shows a search form with a keyword field and start and end date fields, checks what was entered,
 * and opens AurPadheyActivity with a built search URL. The date fields are filled through
 * DatePickerDialog callbacks that pass the picked day to setDate, which writes it as yyyy-MM-dd
 * text. On submit, the handler reads all three fields and rejects an empty form or a bad date
 * range with a toast. Otherwise it builds the URL from the home JSON search base or a constant,
 * then appends dates and a language flag. Before starting the next screen it stores a search
 * Category and a JSON-encoded SubCategory in the DetailPageList singleton.
 */
package com.landevia.zalrira.android.activity.hindi.ui.activity

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView

import com.google.gson.Gson
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.caapplication
import com.landevia.zalrira.android.activity.hindi.customview.MontTextView
import com.landevia.zalrira.android.activity.hindi.customview.MontTextViewSemiBold
import com.landevia.zalrira.android.activity.hindi.data.model.DetailPageList
import com.landevia.zalrira.android.activity.hindi.data.model.home.Category
import com.landevia.zalrira.android.activity.hindi.data.model.home.RootJsonCategory
import com.landevia.zalrira.android.activity.hindi.data.model.home.SubCategory
import com.landevia.zalrira.android.activity.hindi.utility.Constants
import com.landevia.zalrira.android.activity.hindi.utility.Helper

import java.net.URLEncoder
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class SearchActivity : ActivityBase() {
    /**
     * Set in onCreate from the application instance and may stay null, in which case the submit
     * handler falls back to Constants.SEARCH_LIST_URL.
     */
    var mHomeJSON: RootJsonCategory? = null
    /**
     * Appended to each date put in the URL, so a field reading yyyy-MM-07 is sent as
     * yyyy-MM-07T00:00:00Z, midnight in UTC.
     */
    var timeVariable = "T00:00:00Z"
    /**
     * Parses the field text in CheckDates, so its pattern has to match the text setDate writes.
     */
    var dfDate: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
    /**
     * Set once when the activity object is created, and used as the latest day the start-date
     * picker allows.
     */
    var endTime: Date = Date()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_search)
        // Read once here, so the submit handler uses whatever home JSON the application held when
        // this screen opened.
        mHomeJSON = caapplication.instance?.mHomeJsonFile

        Helper.sendCustomDimensiontoGA(this@SearchActivity,
            "Search",
            "Search",
            "Keyword Search",
            "",
            "",
            "Listing",
            "pageurl")

        findViewById<MontTextViewSemiBold>(R.id.tv_title_toolbar).text =
            resources.getString(R.string.search)

        // The back icon and the navigation area both go through onBackPressed, which also finishes
        // this activity.
        findViewById<ImageView>(R.id.iv_back_toolbar).setOnClickListener {
            onBackPressed()
        }
        findViewById<RelativeLayout>(R.id.rl_navigation).setOnClickListener {
            onBackPressed()
        }

        changeToolbarForSearch()
        // Hides the soft keyboard using each view's window token, so that tapping the date fields
        // opens a picker without typing.
        val imm: InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val startDate: AppCompatEditText? = findViewById(R.id.startDate)
        imm.hideSoftInputFromWindow(startDate?.windowToken, 0)
        val endDate: AppCompatEditText? = findViewById(R.id.endDate)
        imm.hideSoftInputFromWindow(endDate?.windowToken, 0)
        val startBtn: ImageView? = findViewById(R.id.startBtn)
        imm.hideSoftInputFromWindow(startBtn?.windowToken, 0)
        val endBtn: AppCompatImageView? = findViewById(R.id.endBtn)
        imm.hideSoftInputFromWindow(endBtn?.windowToken, 0)
        // The start icon and the start field open the same picker, and both write to
        // R.id.startDate.
        startBtn?.setOnClickListener {
            val cal = Calendar.getInstance()
            // The picker opens on today's date, with MONTH zero-based as Calendar gives it.
            val year = cal[Calendar.YEAR]
            val month = cal[Calendar.MONTH]
            val day = cal[Calendar.DAY_OF_MONTH]
            val dialog: DatePickerDialog =
                DatePickerDialog(this@SearchActivity, { view, year1, monthOfYear, dayOfMonth ->
                    val tV: AppCompatEditText? = findViewById(R.id.startDate)
                    setDate(year1, monthOfYear, dayOfMonth, tV)
                }, year, month, day)
            // Days after endTime cannot be picked, so a start date never falls after the moment
            // this screen was created.
            dialog.datePicker.maxDate = endTime.time
            dialog.show()
            dialog.show()
        }
        startDate?.setOnClickListener {
            val cal = Calendar.getInstance()
            val year = cal[Calendar.YEAR]
            val month = cal[Calendar.MONTH]
            val day = cal[Calendar.DAY_OF_MONTH]
            val dialog: DatePickerDialog =
                DatePickerDialog(this@SearchActivity, { view, year1, monthOfYear, dayOfMonth ->
                    val tV: AppCompatEditText? = findViewById(R.id.startDate)
                    setDate(year1, monthOfYear, dayOfMonth, tV)
                }, year, month, day)
            dialog.datePicker.maxDate = endTime.time
            dialog.show()
            dialog.show()
        }



        endBtn?.setOnClickListener {
            val cal = Calendar.getInstance()
            // Takes year, month and day in one step; the result is the same as the indexed reads
            // in the other handlers.
            val (year, month, day) = cal.run {
                Triple(get(Calendar.YEAR),
                    get(Calendar.MONTH),
                    get(Calendar.DAY_OF_MONTH))
            }
            val dialog: DatePickerDialog =
                DatePickerDialog(this@SearchActivity, { _, year1, monthOfYear, dayOfMonth ->
                    val tV: AppCompatEditText? = findViewById(R.id.endDate)
                    setDate(year1, monthOfYear, dayOfMonth, tV)
                }, year, month, day)
            // The end date may be at most the current moment, checked each time the picker opens.
            dialog.datePicker.maxDate = Date().time
            dialog.show()
        }
        endDate?.setOnClickListener {
            val cal = Calendar.getInstance()
            val year = cal[Calendar.YEAR]
            val month = cal[Calendar.MONTH]
            val day = cal[Calendar.DAY_OF_MONTH]
            val dialog: DatePickerDialog =
                DatePickerDialog(this@SearchActivity, { view, year1, monthOfYear, dayOfMonth ->
                    val tV: AppCompatEditText? = findViewById(R.id.endDate)
                    setDate(year1, monthOfYear, dayOfMonth, tV)
                }, year, month, day)
            dialog.datePicker.maxDate = Date().time
            dialog.show()
        }

        val submitBtn: MontTextView = findViewById(R.id.submitBtn)

        submitBtn.setOnClickListener {
            // Builds the Category and SubCategory that describe a search; they are handed to the
            // next screen only through the DetailPageList singleton.
            val mCategory = Category()
            mCategory.type  ="search"
            mCategory.id = "ca"
            mCategory.labelEn = "Search"
            mCategory.label = "सर्च"
            val subCategory = SubCategory()
            subCategory.subLabelEn = "Search"
            subCategory.subLabel = "सर्च"
            subCategory.type = "search"
            subCategory.contenttype = "ca"
            subCategory.urlDomain = "ca_baseurl"

            val keywordET: AppCompatEditText? = findViewById(R.id.keywordTxt)
            val startDateET: AppCompatEditText? = findViewById(R.id.startDate)
            val endDateET: AppCompatEditText? = findViewById(R.id.endDate)
            // Holds the trimmed keyword, or stays empty when the field is blank or missing.
            var str = ""
            if (!TextUtils.isEmpty("${keywordET?.text}".trim())) {
                str = "${keywordET?.text}".trim()
            }
            // The form is rejected only when the keyword and both dates are all blank; a keyword
            // alone or a single date is enough to go on.
            if (str == "") {
                if ("${startDateET?.text}".trim() == "")
                    if ("${endDateET?.text}".trim() == "") {
                        Toast.makeText(applicationContext,
                            R.string.please_enter_your_search_criteria,
                            Toast.LENGTH_LONG).show()
                        return@setOnClickListener
                    }
            }
            var strUrl = ""
            // Uses the search base from the home JSON when it is non-null and non-empty. The
            // keyword is URL-encoded as UTF-8, so "a b" is sent as "a+b".
            strUrl = if (!mHomeJSON?.items?.url_search_list.isNullOrEmpty()) {
                mHomeJSON?.items?.url_search_list + URLEncoder.encode(str, "UTF-8")
            } else {
                Constants.SEARCH_LIST_URL + URLEncoder.encode(str, "UTF-8")
            }
            // Each date is joined with "&", or with no separator if the URL so far is empty.
            if ("${startDateET?.text}".trim() != "") {
                strUrl =
                    if (strUrl == "") strUrl + "startdate=" + startDateET?.text + timeVariable else "$strUrl&startdate=${startDateET?.text}$timeVariable"
            }
            if ("${endDateET?.text}".trim() != "") {
                strUrl =
                    if (strUrl == "") strUrl + "enddate=" + endDateET?.text + timeVariable else "$strUrl&enddate=${endDateET?.text}$timeVariable"
            }
            // With no keyword, drops a "param=&" pair, which appears when the base ends in
            // "param=" and a date part follows.
            if (TextUtils.isEmpty(str.trim())) {
                strUrl = strUrl.replace("param=&", "")
            }
            // The order between dates is checked only when both are filled; with one date the flow
            // goes to the else branch.
            if ("${startDateET?.text}".trim() != "" && "${endDateET?.text}".trim() != "") {
                val sD = "${startDateET?.text}"
                val eD = "${endDateET?.text}"
                // CheckDates returns 2 when the start is later and 1 on the same day, so a range
                // has to span at least two days.
                if (CheckDates(sD, eD) == 2) {
                    Toast.makeText(applicationContext,
                        R.string.start_date_greater_than_end_date,
                        Toast.LENGTH_LONG).show()
                    return@setOnClickListener
                } else if (CheckDates(sD, eD) == 1) {
                    Toast.makeText(applicationContext,
                        R.string.start_date_n_end_date_same,
                        Toast.LENGTH_LONG).show()
                    return@setOnClickListener
                }
                if (strUrl != "") {
                    // Adds lang=1 when the stored preferred_language equals
                    // Constants.KEY_LANG_ENGLISH, otherwise lang=2.
                    strUrl = if(Helper.getIntValueFromPrefs(this@SearchActivity, "preferred_language" ) == Constants.KEY_LANG_ENGLISH){
                        "$strUrl&lang=1"
                    } else{
                        "$strUrl&lang=2"
                    }
                    val intent = Intent(this, AurPadheyActivity::class.java)
                    intent.putExtra("sub_key", strUrl)
                    intent.putExtra("sub_label", resources.getString(R.string.search))
                    // The SubCategory is stored as a Gson JSON string, while the Category is
                    // stored as the object itself.
                    DetailPageList.getInstance().setmSubcategory(Gson().toJson(subCategory))
                    DetailPageList.getInstance().setmCategory(mCategory)
                    intent.putExtra("type", subCategory.type)

                    startActivity(intent)
                } else {
                    Toast.makeText(applicationContext,
                        resources.getString(R.string.please_enter_your_search_criteria),
                        Toast.LENGTH_LONG).show()
                }
            } else {
                // Same launch steps as the two-date branch, reached when at most one date is
                // filled.
                if (strUrl != "") {
                    strUrl = if(Helper.getIntValueFromPrefs(this@SearchActivity,
                            "preferred_language" ) == Constants.KEY_LANG_ENGLISH){
                        "$strUrl&lang=1"
                    } else{
                        "$strUrl&lang=2"
                    }
                    val intent = Intent(this, AurPadheyActivity::class.java)
                    intent.putExtra("sub_key", strUrl)
                    intent.putExtra("sub_label", resources.getString(R.string.search))
                    intent.putExtra("type", subCategory.type)
                    DetailPageList.getInstance().setmSubcategory(Gson().toJson(subCategory))
                    DetailPageList.getInstance().setmCategory(mCategory)
                    startActivity(intent)
                } else {
                    Toast.makeText(applicationContext,
                        R.string.please_enter_your_search_criteria,
                        Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * DatePicker months are zero-based, so month 2 with day 7 is written as year-03-07. Month and
     * day are padded to two digits so the text matches the yyyy-MM-dd pattern of dfDate.
     */
    fun setDate(year: Int, month: Int, dayOfMonth: Int, tv: TextView?) {
        var month = month + 1
        var dayOfM = dayOfMonth.toString()
        // Padding the day keeps the text a fixed width, so both dfDate and the URL get the same
        // form.
        if (dayOfMonth < 10) dayOfM = "0$dayOfM"
        var monthL = month.toString()
        if (month < 10) monthL = "0$monthL"
        // A null view is skipped, so a layout without the field loses the picked day without
        // error.
        if (tv != null) {
            tv.text = "$year-${monthL}-$dayOfM"
        }
    }

    private fun setDate() {
        // Writes today into the end field, then steps the calendar back one day and writes that
        // into the start field. The pair is one day apart, so CheckDates returns 0 for it.
        val cal = Calendar.getInstance()
        val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd")
        val endDate: AppCompatEditText? = findViewById(R.id.endDate)
        endDate?.setText(dateFormat.format(cal.time))
        cal.add(Calendar.DATE, -1)
        val startDate: AppCompatEditText? = findViewById(R.id.startDate)
        startDate?.setText(dateFormat.format(cal.time))
    }


    // 0 if d1 is before d2, 1 if both are the same day, 2 if d1 is after d2
    fun CheckDates(d1: String?, d2: String?): Int {

        var b = 0
        try {
            // Each string is parsed with dfDate and the results compared. If parsing throws
            // ParseException, b stays 0, the "before" result, and the submit goes on as if the
            // dates were valid.
            b = if (dfDate.parse(d1).before(dfDate.parse(d2))) 0 else if (dfDate.parse(d1)
                    .equals(dfDate.parse(d2))
            ) 1 else 2
        } catch (e: ParseException) {
            e.printStackTrace();
        }
        return b
    }

    /**
     * Hides every toolbar action except the back icon, leaving the title and back as the only
     * controls on this screen.
     */
    private fun changeToolbarForSearch() {
        findViewById<RelativeLayout>(R.id.rl_bookmark_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_brightness_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_profile_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_help_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_notify_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_fontsize_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_share_toolbar)?.visibility = View.GONE
        findViewById<ImageView>(R.id.iv_back_toolbar)?.visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_drawer_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_search_toolbar).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_report_toolbar).visibility = View.GONE

    }

    /**
     * finish runs after the default back handling, so this activity is ended on every back press,
     * whether it comes from the device or from either toolbar listener.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()

    }

}
