/*
 * Shows a category's quizzes as swipeable tabs, one page per TabQuizType, and handles two side
 * flows: refreshing ad-free status after a payment result, and opening a mock test once the user
 * gives a mobile number. onCreate reads the category, subcategory and tab list from JSON intent
 * extras and the shared home JSON. bindTabData then connects a ViewPager adapter to the TabLayout,
 * and the tab listener swaps custom selected and unselected views and reports analytics. Tab
 * titles follow the preferred_language preference each time a view or title is built. The payment
 * path runs from onActivityResult into an asynchronous Retrofit call; the mock test path runs from
 * enterMobile into callforMocktest, which opens a WebViewActivity.
 */
package com.landevia.zalrira.android.activity.hindi.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.caapplication
import com.landevia.zalrira.android.activity.hindi.customview.MontTextViewSemiBold
import com.landevia.zalrira.android.activity.hindi.data.appinterface.MobileSubmitListener
import com.landevia.zalrira.android.activity.hindi.data.model.Amd
import com.landevia.zalrira.android.activity.hindi.data.model.Login
import com.landevia.zalrira.android.activity.hindi.data.model.MoctestRequest
import com.landevia.zalrira.android.activity.hindi.data.model.PaymentResponse
import com.landevia.zalrira.android.activity.hindi.data.model.home.Category
import com.landevia.zalrira.android.activity.hindi.data.model.home.RootJsonCategory
import com.landevia.zalrira.android.activity.hindi.data.model.home.SubCategory
import com.landevia.zalrira.android.activity.hindi.data.model.home.Subcat
import com.landevia.zalrira.android.activity.hindi.data.model.home.TabQuizType
import com.landevia.zalrira.android.activity.hindi.data.retrofit.ApiInterface
import com.landevia.zalrira.android.activity.hindi.data.retrofit.RestHttpApiClient
import com.landevia.zalrira.android.activity.hindi.ui.fragment.AskForMobileFragment
import com.landevia.zalrira.android.activity.hindi.ui.fragment.QuizCategoryListFragment
import com.landevia.zalrira.android.activity.hindi.ui.fragment.QuizSubjectWiseListFragment
import com.landevia.zalrira.android.activity.hindi.utility.Constants
import com.landevia.zalrira.android.activity.hindi.utility.Helper
import com.landevia.zalrira.android.activity.hindi.utility.MyToast

import java.util.ArrayList
import java.util.HashMap

import org.json.JSONException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

class QuizCategoryListingActivity : ActivityBase(), MobileSubmitListener {
    /**
     * Set to this activity in onCreate; the tab view builders inflate their layouts from it, so
     * they depend on onCreate having run first.
     */
    var mContext: Context? = null
    /**
     * Copied from the tab list size in bindTabData; the adapter reads mquiz_tab_category directly,
     * not this count.
     */
    var noOfTabs: Int = 0
    /**
     * Title and target page for the mock test web view; enterMobile falls back to defaults when
     * either is null or empty.
     */
    var mtitle_MockTest: String?=null
    var mPageUrl_MockTest: String?=null
    /**
     * Toolbar title, taken from the "sub_button_label" extra.
     */
    var sub_button_label: String? = ""
    /**
     * Analytics subcategory value; when it is null, sendGA sends nothing.
     */
    var ga_quiz_subcategory: String? = ""
    private var tabAdapter: QuizCategoryTabsAdapter? = null
    var is_bottom_adloaded: Boolean = false
    var is_top_adloaded: Boolean = false
    /**
     * Parsed from the "subcat" extra; its innerTabNames become the tab list, and bindTabData does
     * nothing while it is null.
     */
    var mSubcat: Subcat? = null
    var mSubCategory: SubCategory? = null
    /**
     * Index of the last selected tab, updated by the tab listener.
     */
    var current_tab_position: Int=0
    /**
     * Backing list for every tab: the adapter, titles and custom views all index into it by tab
     * position. It starts empty and is replaced only when mSubcat has innerTabNames.
     */
    var mquiz_tab_category: ArrayList<TabQuizType> = ArrayList()
    /**
     * Home configuration from the application instance; getPaymentStatus reads its
     * base_url_testchampion and payment_status_url.
     */
    private var mHomeJSON: RootJsonCategory? = null
    var mCategory: Category? = null
    /**
     * True when the current or most recently built page is the subject-wise list; set both in
     * getItem and on tab selection.
     */
    var is_swipeto_subject: Boolean=false
    /**
     * Mobile-number dialog; enterMobile and onDismiss close it only while it is visible.
     */
    var dFragment: AskForMobileFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            setContentView(R.layout.activity_quiz_category_listing)
            mContext = this
            if (intent != null) {
                //Data passed from the previous activity
                mHomeJSON = caapplication.getInstance()?.getMHomeJsonFile()
                // Gson returns null for a missing extra, so each model stays null when its key was
                // not passed.
                val categorystr: String? = intent?.getStringExtra("category")
                val subcatstr: String? = intent?.getStringExtra("subcat")
                val subcategory: String? = intent?.getStringExtra("subcategory")
                mCategory = Gson().fromJson(categorystr, Category::class.java)
                mSubcat = Gson().fromJson(subcatstr, Subcat::class.java)
                mSubCategory = Gson().fromJson(subcategory, SubCategory::class.java)
                sub_button_label = intent?.getStringExtra("sub_button_label")
                ga_quiz_subcategory = intent?.getStringExtra("ga_quiz_subcategory")

                // Both branches take innerTabNames, so the tab list is the same whichever language
                // is set; language only changes the titles built later.
                if (Helper.getIntValueFromPrefs(this, "preferred_language") == Constants.KEY_LANG_ENGLISH) {
                    if (mSubcat != null && mSubcat?.innerTabNames != null) mquiz_tab_category = mSubcat?.innerTabNames!!
                } else {
                    if (mSubcat != null && mSubcat?.innerTabNames != null) mquiz_tab_category = mSubcat?.innerTabNames!!
                }
            }

            // The listener is registered before bindTabData, so any selection made while the pager
            // fills in the tabs reaches it.
            findViewById<TabLayout>(R.id.tablayout_quiz_category_list)?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // The English name decides the page type and the analytics label, whatever the
                    // display language; a null name fails the !! check.
                    val tab_title: String? = mquiz_tab_category!!.get(tab.position).tab_quiztype_name_en
                    is_swipeto_subject = tab_title?.toLowerCase()!!.contains("subject")
                    sendGA(tab_title!!)
                    // The selected tab's view is rebuilt before current_tab_position moves on;
                    // onTabUnselected restores the unselected view for the tab that lost focus.
                    createTabItemViewSelected(tab.position)
                    current_tab_position = tab.position
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    createTabItemViewUnSelected(tab.position)
                }

                override fun onTabReselected(tab: TabLayout.Tab) {}
            });


            // Runs after the intent data is read, because it needs mSubcat and the tab list to
            // build the pager.
            bindTabData()

            // Fills the toolbar title from sub_button_label, which was read from the intent above.
            changeToolbarForQuizListing()
            findViewById<ImageView>(R.id.iv_back_toolbar)?.setOnClickListener { onBackPressed() }
            findViewById<RelativeLayout>(R.id.rl_navigation)?.setOnClickListener { onBackPressed() }
        } catch (e: Exception) {

        }


    }

    override fun onBackPressed() {
        // finish follows the default back handling, so the activity is closed even when super does
        // not close it.
        super.onBackPressed()
        finish()
    }

    fun bindTabData() {
        // With no subcategory or an empty tab list, there is no adapter and no sticky ad, and the
        // pager stays empty.
        if (mSubcat == null || mquiz_tab_category.size.equals(0)) return
        noOfTabs = mquiz_tab_category.size
        Log.e(QuizCategoryListingActivity::class.java.simpleName, "No. of Tabs - " + noOfTabs)
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible page's fragment; the
        // others stay at STARTED.
        tabAdapter = QuizCategoryTabsAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
        findViewById<ViewPager>(R.id.vp_quiz_category_list)?.setAdapter(tabAdapter)
        // setupWithViewPager creates one tab per adapter page and takes the titles from
        // getPageTitle, so it must run after setAdapter.
        findViewById<TabLayout>(R.id.tablayout_quiz_category_list)?.setupWithViewPager(findViewById<ViewPager>(R.id.vp_quiz_category_list))
        // Keeps one page on each side of the current page alive, so getItem also runs for
        // neighbouring tabs.
        findViewById<ViewPager>(R.id.vp_quiz_category_list)?.setOffscreenPageLimit(1)
        //Customising Tabs
        for (i in 1 until mquiz_tab_category!!.size) {
            findViewById<TabLayout>(R.id.tablayout_quiz_category_list)?.getTabAt(i)?.customView = getUnSelectedTabView(i)
        }

        // The bottom sticky ad is shown only when the category and its ad_bucket_value are both
        // present.
        mCategory?.let { category ->
            category.ad_bucket_value?.let { bucketval ->
                Helper.showStickyAds(this, findViewById<LinearLayout>(R.id.bottomadscontainer), Amd.getInstance().ca_listing_sticky_320x50, bucketval, "")
            }
        }
    }

    private fun createTabItemViewSelected(position: Int) {
        // The custom view is cleared first, then replaced with a freshly inflated selected view,
        // so the old view is dropped before the new one is set.
        var mTabItem: TabLayout.Tab? = findViewById<TabLayout>(R.id.tablayout_quiz_category_list)?.getTabAt(position)
        mTabItem?.setCustomView(null)
        mTabItem?.setCustomView(getSelectedTabView(position))
    }

    private fun createTabItemViewUnSelected(position: Int) {
        // Mirrors createTabItemViewSelected, using the unselected layout.
        var mTabItem: TabLayout.Tab? = findViewById<TabLayout>(R.id.tablayout_quiz_category_list)?.getTabAt(position)
        mTabItem?.setCustomView(null)
        mTabItem?.setCustomView(getUnSelectedTabView(position))
    }

    /**
     * Inner class so that getItem and getPageTitle read the activity's current tab list,
     * subcategory and category.
     */
    inner class QuizCategoryTabsAdapter(fm: FragmentManager, behaviour: Int) :
            FragmentStatePagerAdapter(fm, behaviour) {

        /**
         * A tab whose English name contains "subject" in any case gets a
         * QuizSubjectWiseListFragment; all others get QuizCategoryListFragment. Both receive the
         * tab's quiz type id and its position. For example, "Subject Wise" becomes the subject
         * list.
         */
        override fun getItem(position: Int): Fragment {
            val tab_title: String? = mquiz_tab_category!!.get(position).tab_quiztype_name_en
            return if (tab_title?.toLowerCase()?.contains("subject")!!) {
                // Also set when a neighbouring page is pre-built because of the offscreen limit,
                // not only when that page is shown.
                is_swipeto_subject = true
                QuizSubjectWiseListFragment.newInstance(mSubcat!!, mquiz_tab_category.get(position).tab_quiztype_id, position, this@QuizCategoryListingActivity.mSubCategory, this@QuizCategoryListingActivity.mCategory)
            } else {
                QuizCategoryListFragment.newInstance(mSubcat!!, mquiz_tab_category.get(position).tab_quiztype_id, position, this@QuizCategoryListingActivity.mSubCategory, this@QuizCategoryListingActivity.mCategory)
            }

        }

        /**
         * The page count always matches the tab list, so each position given to getItem and
         * getPageTitle has an entry.
         */
        override fun getCount(): Int = mquiz_tab_category!!.size

        override fun getPageTitle(position: Int): CharSequence? {
            // Checks the preference on every call, so titles follow a language change whenever
            // setupWithViewPager asks for them again.
            return if (Helper.getIntValueFromPrefs(this@QuizCategoryListingActivity, "preferred_language") == Constants.KEY_LANG_ENGLISH) mquiz_tab_category!!.get(position).tab_quiztype_name_en else mquiz_tab_category!!.get(position).tab_quiztype_name
        }
    }

    fun getSelectedTabView(position: Int): View? {
        val mInflater: LayoutInflater = LayoutInflater.from(mContext)
        // Inflated with no parent; the TabLayout sizes it when it becomes the tab's custom view.
        var mCustomTabSelected: View = mInflater.inflate(R.layout.custom_tab_selected, null)
        val mTvTitleSelected: TextView = mCustomTabSelected.findViewById(R.id.tv_tab_video_selected)
        // The English name is used when preferred_language equals KEY_LANG_ENGLISH; any other
        // value uses tab_quiztype_name.
        if (Helper.getIntValueFromPrefs(this, "preferred_language") == Constants.KEY_LANG_ENGLISH) {
            mTvTitleSelected.text = mquiz_tab_category!!.get(position).tab_quiztype_name_en
        } else {
            mTvTitleSelected.text = mquiz_tab_category!!.get(position).tab_quiztype_name
        }
        return mCustomTabSelected
    }

    fun getUnSelectedTabView(position: Int): View? {
        val mInflater: LayoutInflater = LayoutInflater.from(mContext)
        // Same as getSelectedTabView, using the unselected layout and its text view id.
        val mCustomTabUnSelected = mInflater.inflate(R.layout.custom_tab_unselected, null)
        val mTvTitleUnSelect: TextView = mCustomTabUnSelected.findViewById(R.id.tv_tab_video_unselected)
        if (Helper.getIntValueFromPrefs(this, "preferred_language") == Constants.KEY_LANG_ENGLISH) {
            mTvTitleUnSelect.text = mquiz_tab_category!!.get(position).tab_quiztype_name_en
        } else {
            mTvTitleUnSelect.text = mquiz_tab_category!!.get(position).tab_quiztype_name
        }
        return mCustomTabUnSelected
    }

    //To Change menu bar Items
    private fun changeToolbarForQuizListing() {
        // Shows only the back arrow and the title, hides every other toolbar action, and makes the
        // toolbar background transparent.
        findViewById<MontTextViewSemiBold>(R.id.tv_title_toolbar)?.setVisibility(View.VISIBLE)
        findViewById<ImageView>(R.id.iv_back_toolbar)?.setVisibility(View.VISIBLE)
        findViewById<MontTextViewSemiBold>(R.id.tv_title_toolbar)?.setText(sub_button_label)
        findViewById<RelativeLayout>(R.id.rl_bookmark_toolbar)?.setVisibility(View.GONE)
        findViewById<RelativeLayout>(R.id.rl_brightness_toolbar)?.setVisibility(View.GONE)
        findViewById<RelativeLayout>(R.id.rl_profile_toolbar)?.setVisibility(View.GONE)
        findViewById<RelativeLayout>(R.id.rl_help_toolbar)?.setVisibility(View.GONE)
        findViewById<RelativeLayout>(R.id.rl_notify_toolbar)?.setVisibility(View.GONE)
        findViewById<RelativeLayout>(R.id.rl_fontsize_toolbar)?.setVisibility(View.GONE)
        findViewById<RelativeLayout>(R.id.rl_share_toolbar)?.setVisibility(View.GONE)
        findViewById<ImageView>(R.id.iv_drawer_toolbar)?.setVisibility(View.GONE)
        findViewById<Toolbar>(R.id.toolbar)?.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent))
        /*Make search & report icon GONE too*/
        findViewById<RelativeLayout>(R.id.rl_search_toolbar)!!.setVisibility(View.GONE)
        findViewById<RelativeLayout>(R.id.rl_report_toolbar)!!.setVisibility(View.GONE)
    }

    fun sendGA(selectedTab: String) {
        // Subject tabs are not reported. For other tabs the original-case title goes out as the
        // tab label, with ga_quiz_subcategory as the subcategory.
        val tabname: String? = selectedTab.toLowerCase()
        if (!tabname!!.contains("subject")) {
            ga_quiz_subcategory?.let {
                Helper.sendCustomDimensiontoGA(this, "Quiz", "Quiz",
                        it, selectedTab, "", "Quiz", "pageurl")
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            //Check for updating AdFree data
            when (requestCode) {
                // Only request code 1234 with RESULT_OK refreshes the ad-free status; any other
                // result is ignored.
                1234 -> {
                    if (resultCode == Activity.RESULT_OK) {
                        getPaymentStatus(requestCode, "", "")
                    }
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    private fun getPaymentStatus(requestcode: Int, txnid: String, amount: String) {
        try {
            val loginjson = Helper.getStringValuefromPrefs(this, Constants.LOGIN_USER_DATA)
            // Nothing happens, not even a toast, when no login data is stored.
            if (!loginjson.isNullOrEmpty()) {
                val userdata = Gson().fromJson(loginjson, Login::class.java)
                val loginusermailid = Helper.getFirebaseUser(this)
                var email: String? = userdata.getmEmail()
                // Stops only when both the Firebase user value and the stored email are empty;
                // either one is enough to go on.
                if (loginusermailid.isNullOrEmpty()) {
                    if (email.isNullOrEmpty()) {
                        Toast.makeText(this@QuizCategoryListingActivity, R.string.try_again, Toast.LENGTH_SHORT).show()
                        return
                    }
                }
                // The request needs both the base URL and the status path from the home JSON; if
                // either is missing, the user is asked to try again.
                if (mHomeJSON?.items?.base_url_testchampion.isNullOrEmpty()) {
                    Toast.makeText(this@QuizCategoryListingActivity, R.string.try_again, Toast.LENGTH_SHORT).show()
                    return
                }
                val base_url_testchampion = mHomeJSON?.items?.base_url_testchampion
                if (mHomeJSON?.items?.payment_status_url.isNullOrEmpty()) {
                    Toast.makeText(this@QuizCategoryListingActivity, R.string.try_again, Toast.LENGTH_SHORT).show()
                    return
                }
                val payment_status_url = mHomeJSON?.items?.payment_status_url
                // The progress bar is hidden again in both onResponse and onFailure.
                findViewById<ProgressBar>(R.id.progressHome)?.visibility = View.VISIBLE
                val retrofit: Retrofit = RestHttpApiClient.getClient(base_url_testchampion!!)
                val apiInterface: ApiInterface = retrofit.create<ApiInterface>(ApiInterface::class.java)
                // The stored email, two "0" values, the Firebase user value and a fixed app label
                // are sent to the configured status path.
                apiInterface.getPaymentStatusBody(email,
                        "0",
                        "0",
                        loginusermailid,
                        "Current Affair Hindi", payment_status_url!!).enqueue(object : Callback<PaymentResponse> {
                    override fun onResponse(call: Call<PaymentResponse>, response: Response<PaymentResponse>) {
                        try {
                            Log.d("Response", "" + response.body())
                            findViewById<ProgressBar>(R.id.progressHome)?.visibility = View.GONE
                            val cheksumresponse = response.body()
                            // The server's response string becomes the stored "adfree" value,
                            // overwriting the previous one, before it is compared below.
                            Helper.saveStringValueInPrefs(this@QuizCategoryListingActivity, "adfree", cheksumresponse?.response)
                            // A value equal to AD_FREE_STATUS_EXISTING shows the
                            // already-subscribed message; any other value, null included, shows
                            // the login-success message.
                            if (Helper.getStringValuefromPrefs(this@QuizCategoryListingActivity, "adfree").equals(Constants.AD_FREE_STATUS_EXISTING)) {
                                Toast.makeText(this@QuizCategoryListingActivity, R.string.ads_free_already_subscribed, Toast.LENGTH_LONG).show()
                            } else {
                                Toast.makeText(this@QuizCategoryListingActivity, getString(R.string.login_success), Toast.LENGTH_LONG).show()
                            }
                            // MainActivity is relaunched with a cleared task and this activity is
                            // finished, so no earlier screen is left on the back stack.
                            val intent = Intent(this@QuizCategoryListingActivity, MainActivity::class.java)
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            startActivity(intent)
                            finish()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }

                    override fun onFailure(call: Call<PaymentResponse>, t: Throwable) {
                        // On failure only the progress bar is hidden; the stored ad-free value is
                        // left as it was.
                        Log.e("", "Unable to get checksum - " + t.message)
                        try {
                            findViewById<ProgressBar>(R.id.progressHome)?.visibility = View.GONE
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Callback from the mobile-number dialog. The number is saved into the stored Login JSON, the
     * dialog is closed, and the mock test is opened. Nothing happens without stored login data or
     * without an email in it.
     */
    override fun enterMobile(mobile: String) {
        val userJson = Helper.getStringValuefromPrefs(this, Constants.LOGIN_USER_DATA)
        if (!userJson.isNullOrEmpty()) {
            val loginResponse = Gson().fromJson(userJson, Login::class.java)
            if (!TextUtils.isEmpty(loginResponse.getmEmail())) {
                loginResponse.setMobile(mobile)
                val loginResponseResume = Gson().toJson(loginResponse)
                // The updated Login is written back before callforMocktest runs, so the stored
                // data and the request carry the same mobile.
                Helper.saveStringValueInPrefs(this, Constants.LOGIN_USER_DATA, loginResponseResume)
                if (dFragment != null && dFragment!!.isVisible()) {
                    dFragment!!.dismiss()
                }
                // Falls back to "Mock Test" when no title was set.
                val pagetitle = if (!mtitle_MockTest.isNullOrEmpty()) mtitle_MockTest else "Mock Test"

                //For Default Value
                if (mPageUrl_MockTest.isNullOrEmpty()) mPageUrl_MockTest = "https://mocktest.example"
                // Without a connection only a toast is shown; the mobile number stays saved.
                if(Helper.isConnected(this))
                    callforMocktest(loginResponse, this, pagetitle!!, mPageUrl_MockTest!!)
                else
                    MyToast.getToast(this, resources?.getString(R.string.no_internet))
            }
        }
    }

    override fun onDismiss() {
        if (dFragment != null && dFragment!!.isVisible()) {
            dFragment!!.dismiss()
        }
    }


    /**
     * Sends the user's email, name and mobile as encrypted JSON in the query string of a mock test
     * login URL, and opens it in WebViewActivity. When the encrypted text cannot be split into two
     * parts, nothing is opened.
     */
    fun callforMocktest(model: Login, mContext: Context, page_title: String, pageUrl:String) {

        try {
            val moctestRequest = MoctestRequest()
            moctestRequest.setEmail(model.getmEmail())
            moctestRequest.setName(model.userName)
            moctestRequest.setMobile(model.mobile)
            val requestSpeed = Gson().toJson(moctestRequest)
            // Helper.encrypt returns one string with a "#Encoded#" separator; its two parts go out
            // as the ct and iv parameters.
            val encrypted_request = Helper.encrypt(mContext, requestSpeed)
            // Encrypted payload has the form "ct#Encoded#iv"
            val splitarray = encrypted_request?.split("#Encoded#")
            // Only the first two parts are used; a null result or a string without the separator
            // ends the method silently.
            if (!splitarray.isNullOrEmpty() && splitarray.size >= 2) {
                val ct = splitarray[0]
                val iv = splitarray[1]
                val mapData = HashMap<String, String>()
                mapData.put("ct", ct)
                mapData.put("iv", iv)

                // The URL comes from MainActivity's home JSON, not this activity's mHomeJSON, with
                // fixed defaults for the base and the path.
                var url_MockTest : String ?= MainActivity.mHomeJSON?.items?.mocktest_base_url
                if(url_MockTest.isNullOrEmpty()) url_MockTest = "https://mocktest.example/"

                var sub_url_MockTest = MainActivity.mHomeJSON?.items?.mocktest_sub_url
                if(sub_url_MockTest.isNullOrEmpty()) sub_url_MockTest = "api/v1/auth/crypt_cbc_login?"

                val url = url_MockTest + sub_url_MockTest + "ct=" + android.net.Uri.encode(ct) + "&iv=" + android.net.Uri.encode(iv) + "&r_url=" + android.net.Uri.encode(pageUrl)
                val intent = Intent(mContext, WebViewActivity::class.java)
                intent.putExtra("coming_4mWebview", true)
                intent.putExtra("url", url)
                intent.putExtra("title", page_title)
                // CLEAR_TOP reuses an existing WebViewActivity in the task and closes any
                // activities above it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
            }
        } catch (e: Exception) {
        }
    }

}
