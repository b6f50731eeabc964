/*
 * Holds remote app configuration that Gson decodes from the object under the "items" key of
 * RootJsonCategory. Each property is bound to the JSON key named in its @SerializedName. Every
 * scalar value, flags and counts included, is a nullable String that starts as null, so a key
 * missing from the response stays null and callers must null-check it and parse it themselves. Two
 * fields hold lists of Category objects, and the class itself has no logic.
 */
package com.landevia.zalrira.android.activity.hindi.data.model.home

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class Items {

    /**
     * site_id is a String even when the server sends a number, because Gson's String adapter
     * stores a JSON number as its text form.
     */
    @SerializedName("site_id")
    @Expose
    var site_id: String? = null
    /**
     * Paired fields such as baseUrlCA and baseUrlCA_other, or amslocation and amslocation_hn, are
     * separate keys with no link enforced here, so updating one leaves the other unchanged.
     */
    @SerializedName("baseUrlCA")
    @Expose
    var baseUrlCA: String? = null
    @SerializedName("baseUrlCA_other")
    @Expose
    var baseUrlCA_other: String? = null
    @SerializedName("url_detail_ca")
    @Expose
    var url_detail_ca: String? = null
    @SerializedName("device_detail")
    @Expose
    var device_detail: String? = null
    @SerializedName("url_detail_gk")
    @Expose
    var url_detail_gk: String? = null
    @SerializedName("disclaimer_text_home")
    @Expose
    var disclaimer_text_home: String? = null
    @SerializedName("latestVideo")
    @Expose
    var latestVideo: String? = null
    @SerializedName("contest_quiz_howtoplay_url")
    @Expose
    var contest_quiz_howtoplay_url: String? = null
    /**
     * Page counts arrive as text, so the reader must parse a value such as "3" into a number and
     * needs a fallback for missing or non-numeric input.
     */
    @SerializedName("reward_ad_pagecount")
    @Expose
    var reward_ad_pagecount: String? = null
    @SerializedName("live_quiz_reward_ad_pagecount")
    @Expose
    var live_quiz_reward_ad_pagecount: String? = null
    @SerializedName("baseUrljagrantv")
    @Expose
    var baseUrljagrantv: String? = null

    @SerializedName("url_quiz_subjectwise")
    @Expose
    var url_quiz_subjectwise: String? = null

    @Expose
    @SerializedName("quiz_url")
    var quiz_url: String? = null


    /**
     * Flag fields like this one are Strings rather than Booleans, so Gson keeps the server's text
     * as it is, and the reader decides what counts as true or false.
     */
    @Expose
    @SerializedName("is_disclaimer_mandatory_home")
    var is_disclaimer_mandatory_home: String? = null

    @Expose
    @SerializedName("is_show_disclaimer_home")
    var is_show_disclaimer_home: String? = null

    @Expose
    @SerializedName("disclaimer_url")
    var disclaimer_url: String? = null

    @Expose
    @SerializedName("about_us_url")
    var about_us_url: String? = null

    @Expose
    @SerializedName("privacy_policy_url")
    var privacy_policy_url: String? = null

    @Expose
    @SerializedName("cookie_policy_url")
    var cookie_policy_url: String? = null

    @Expose
    @SerializedName("epaper_url")
    var epaper_url: String? = null

    @Expose
    @SerializedName("questionurl")
    var questionurl: String? = null

    @Expose
    @SerializedName("quizcontenturl")
    var quizcontenturl: String? = null

    @Expose
    @SerializedName("amslocation")
    var amslocation: String? = null

    @Expose
    @SerializedName("amslocation_hn")
    var amslocation_hn: String? = null

    /**
     * Payment endpoints come as separate live and test keys (payment_* and test_*), and the caller
     * chooses between them.
     */
    @Expose
    @SerializedName("payment_status_url")
    var payment_status_url: String? = null

    @Expose
    @SerializedName("payment_f_url")
    var payment_f_url: String? = null

    @Expose
    @SerializedName("payment_s_url")
    var payment_s_url: String? = null

    @Expose
    @SerializedName("payment_hash_url")
    var payment_hash_url: String? = null

    @Expose
    @SerializedName("test_payment_f_url")
    var test_payment_f_url: String? = null

    @Expose
    @SerializedName("test_payment_s_url")
    var test_payment_s_url: String? = null


    @Expose
    @SerializedName("test_hash_url")
    var test_hash_url: String? = null


    @Expose
    @SerializedName("contest_questions_base_url")
    var contest_questions_base_url: String? = null

    @Expose
    @SerializedName("contest_practice_questions")
    var contest_practice_questions: String? = null

    @Expose
    @SerializedName("contest_registration")
    var contest_registration: String? = null

    @Expose
    @SerializedName("contest_questions")
    var contest_questions: String? = null

    @Expose
    @SerializedName("contest_leaderboard")
    var contest_leaderboard: String? = null

    @Expose
    @SerializedName("contest_quiz_icon")
    var contest_quiz_icon: String? = null

    @Expose
    @SerializedName("special_character")
    var special_character: String? = null

    @Expose
    @SerializedName("baseUrl_contest")
    var baseUrl_contest: String? = null

    @Expose
    @SerializedName("referrerUrl")
    var referrerUrl: String? = null

    @Expose
    @SerializedName("base_url_quiz")
    var base_url_quiz: String? = null

    @Expose
    @SerializedName("article_quizdetail_url")
    var article_quizdetail_url: String? = null

    @Expose
    @SerializedName("sscurl")
    var sscurl: String? = null

    @Expose
    @SerializedName("bankingurl")
    var bankingurl: String? = null

    @Expose
    @SerializedName("jobs_url")
    var jobs_url: String? = null

    @Expose
    @SerializedName("url_search_list")
    var url_search_list: String? = null

    @Expose
    @SerializedName("piano_baseurl")
    var piano_baseurl: String? = null

    @Expose
    @SerializedName("piano_mlids")
    var piano_mlids: String? = null

    @Expose
    @SerializedName("piano_mlids_hindi")
    var piano_mlids_hindi: String? = null

    @Expose
    @SerializedName("notification_devicetype")
    var notification_devicetype: String? = null

    @Expose
    @SerializedName("notificationfeedurl")
    var notificationfeedurl: String? = null

    @Expose
    @SerializedName("trending_details")
    var trending_details: String? = null

    @Expose
    @SerializedName("is_live_quiz_active")
    var is_live_quiz_active: String? = null

    @Expose
    @SerializedName("livequiz_url")
    var livequiz_url_en: String? = null

    @Expose
    @SerializedName("livequiz_url_hn")
    var livequiz_url_hn: String? = null

    @Expose
    @SerializedName("live_quiz_json_baseurl")
    var live_quiz_json_baseurl: String? = null

    @Expose
    @SerializedName("live_quiz_json_suburl")
    var live_quiz_json_suburl: String? = null

    @Expose
    @SerializedName("baseUrl_pushnotification")
    var baseUrl_pushnotification: String? = null


    @Expose
    @SerializedName("base_url_testchampion")
    var base_url_testchampion: String? = null


    @Expose
    @SerializedName("user_profile_url")
    var user_profile_url: String? = null

    /**
     * Gson builds a java.util.ArrayList and deserializes each array element as a Category; a
     * missing key leaves the list null rather than empty, so check for null before iterating.
     */
    @Expose
    @SerializedName("appCategorys")
    var appCategorys: ArrayList<Category>? = null

    /**
     * This list is read from the "side_menu_items" key despite the shorter property name, and the
     * same null-versus-empty rule applies as for appCategorys.
     */
    @Expose
    @SerializedName("side_menu_items")
    var sidemenuitems: ArrayList<Category>? = null

    @Expose
    @SerializedName("add_bookmark")
    var add_bookmark: String? = null
    @Expose
    @SerializedName("delete_bookmark")
    var delete_bookmark: String? = null
    @Expose
    @SerializedName("get_bookmark")
    var get_bookmark: String? = null

    @Expose
    @SerializedName("mocktest_base_url")
    var mocktest_base_url: String? = null
    @Expose
    @SerializedName("mocktest_home_url")
    var mocktest_home_url: String? = null
    @Expose
    @SerializedName("mocktest_sub_url")
    var mocktest_sub_url: String? = null
    @Expose
    @SerializedName("mocktest_ias_url")
    var mocktest_ias_url: String? = null
    @Expose
    @SerializedName("mocktest_ssc_url")
    var mocktest_ssc_url: String? = null
    @Expose
    @SerializedName("mocktest_banking_url")
    var mocktest_banking_url: String? = null

    @Expose
    @SerializedName("contentId_piano")
    var contentId_piano: String? = null

    @Expose
    @SerializedName("ads_free_amount")
    var ads_free_amount: String? = null

    @Expose
    @SerializedName("is_show_mocktest_detail")
    var is_show_mocktest_detail: String? = null

    @Expose
    @SerializedName("piano_add_contacts")
    var piano_add_contacts: String? = null

    @Expose
    @SerializedName("outbrain_appkey_english")
    var outbrain_appkey_english: String? = null

    @Expose
    @SerializedName("outbrain_appkey_hindi")
    var outbrain_appkey_hindi: String? = null

    @Expose
    @SerializedName("categorywise_mocktest_url")
    var categorywise_mocktest_url: String? = null

    @Expose
    @SerializedName("categorywise_mocktest_base_url")
    var categorywise_mocktest_base_url: String? = null

}
