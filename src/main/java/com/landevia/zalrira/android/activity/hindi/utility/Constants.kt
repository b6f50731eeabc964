/*
 * Holds the app's shared settings in one Kotlin singleton: mutable runtime flags, language codes,
 * lookup key names, file names and full or relative service addresses. Most members are plain var
 * fields, so any code can read or overwrite them and every reader sees the latest write in that
 * process. Nothing here synchronizes access, so values written on one thread are not guaranteed to
 * be visible on another. A few derived addresses are computed on each read, and the const val
 * members are fixed at compile time.
 */
package com.landevia.zalrira.android.activity.hindi.utility

/**
 * The object is created on first access to any member, and its state lasts only as long as the
 * process.
 */
object Constants {

    /**
     * Reading this before anything assigns it throws UninitializedPropertyAccessException, and
     * elements are typed Any, so readers must cast each item to its real type.
     */
    lateinit var homeData: ArrayList<Any>
    /**
     * This and scrollPosition are shared navigation state that stays set until some code resets
     * it.
     */
    var isFromSideMenu: Boolean = false
    var scrollPosition: Int = 0

    /**
     * LANG defaults to 1, which equals KEY_LANG_ENGLISH, so a language check comparing LANG with
     * these codes reads English until LANG is reassigned.
     */
    var KEY_LANG_Hindi: Int = 2
    var KEY_LANG_ENGLISH: Int = 1
    //Exam variables
    var ID_CGL: String = "ssccgl"
    var ID_CHSL: String = "sscchsl"
    var ID_IBPS_PO: String = "bankingibpspo"
    var ID_SBI_PO: String = "bankingsbipo"
    var ID_RBI: String = "bankingrbi"
    var ID_SBI_CLERK: String = "bankingsbiclerk"
    var ID_IBPS_CLERK: String = "bankingibpsclerk"
    var ID_IAS: String = "ias"
    /**
     * This holds the same text as SUBSCRIBE_NEWS, so an equality check on one also matches the
     * other.
     */
    var ID_NEWS: String = "subscribe_news"
    var privacy_policy_url: String = "https://www.edu-portal.example/privacy-policy"
    var disclaimer_url: String = "https://www.edu-portal.example/terms-of-use"
    var cookie_policy_url: String = "https://www.edu-portal.example/cookies-policy"
    var about_us_url: String = "https://www.edu-portal.example/about-us"
    /**
     * These values are names used for lookups rather than data; changing a string changes every
     * place that looks it up by that name.
     */
    var LAST_TIME_RATE_APP: String = "last_time_rate_app"
    var RATE_THE_APP_STATUS: String = "rate_app_status"
    /**
     * This starts as true and stays true until some code assigns false.
     */
    var isInterNetAvailable: Boolean = true
    val KEY_APPFREFRENCE: String = "currentaffairsenglish"

    var REFRESH_HOME_ADS: Boolean = true
    var version_checked: Boolean = false
    var LAUNCH_COUNT: String = "launch_count_check"
    var QUES_ID: String = "question"
    var QUIZJsonFileName: String = "ca_quiz_tabs.json"
    var JsonQuizFileName: String = "caquizjson_ver2.txt"
    var LAST_TIME_UPDATE_FILE: String = "last_time_updated_json_file"
    var LAST_TIME_QUIZ_UPDATE_FILE: String = "last_time_quiz_updated_json_file"
    var LAST_TIME_TO_OPEN_APP: String = "last_time_to_open_app"
    /**
     * These base addresses are var so they can be assigned at runtime; until then each keeps its
     * initial value.
     */
    var BASE_URL_CA: String = ""
    var BASE_URL_GK: String = ""
    var BASE_URL_QUIZ: String = ""
    var BASE_URL_SEARCH: String = ""
    var BASE_URL_PUSH: String = ""
    var QUIZ_DETAIL_URL: String = ""
    var GA_CODE: String = "UA-00000000-0"
    var VIDEO_THUMBNIL_URL: String = ""
    var AMS_URL: String = ""
    var SIGNUP_URL: String = ""
    var SIGNIN_URL: String = ""
    var FORGET_PASSWORD_URL: String = ""
    var CHANGE_PASSWORD_URL: String = ""
    var APP_UPDATE: String = ""
    var SELECTED_SUB_CATEGORY: String = ""
    var SEARCH_KEY: String = ""
    var NIGHT_MODE: String = "night_mode"
    var PURCHASEDQUIZID: String = "PurchasedQuizId"
    var FONT_SIZE: String = "font_size"
    var LAST_TIME_UPDATE_AMS_FILE: String = "last_time_updated_ams_file"
    var LAST_TIME_CHECK_AD_FREE: String = "last_time_check_ad_free"
    var LAST_TIME_UPDATE_DATA: String = "last_time_updated_data"
    var AppMigrateAlertTime: String = "AppMigrateAlertTime"
    var SELECTED_FONT_SIZE: String = "selected_font_size"
    var SELECTED_LANGUAGE: String = "selected_language"
    var SUBSCRIBE_CGL: String = "subscribe_cgl"
    var SUBSCRIBE_CHSL: String = "subscribe_chsl"
    var SUBSCRIBE_IBPS_PO: String = "subscribe_ibps_po"
    var SUBSCRIBE_SBI_PO: String = "subscribe_sbi_po"
    var SUBSCRIBE_RBI: String = "subscribe_rbi"
    var SUBSCRIBE_SBI_CLERK: String = "subscribe_sbi_clerk"
    var SUBSCRIBE_IBPS_CLERK: String = "subscribe_sibps_clerk"
    var SUBSCRIBE_CAT: String = "subscribe_cat"
    var SUBSCRIBE_MAT: String = "subscribe_mat"
    var SUBSCRIBE_NEWS: String = "subscribe_news"
    var UpdateJSON: String = "updatejson"
    var SELECTED_TAB_POSITION: String = "tab_pos"
    var EXAM_CHOOSED: String = "exam_choosed_ver1"
    var NOTIFICATIONFEEDURL: String = ""
    var EPAPERURL: String = ""
    var WEBPAGEURL: String = ""
    var WEBICONURL: String = ""
    var WEBPAGELABEL: String = ""
    var WEBPAGELABELEN: String = ""
    var TUTORIAL_SHOWN: String = "tutorial_shown"
    var EXAM_SELECTED: String = "exam_selected"
    var LANG: Int = 1
    var LANG_VALUE: String = "english"
    var APP_GOOGLE_PLAY_URL: String =
        "https://play.google.com/store/apps/details?id=com.landevia.zalrira.android.activity.hindi"
    var GK_NotificationDetail_URL: String = ""
    var CA_NotificationDetail_URL: String = ""
    /**
     * Relative paths ending in "=" or "?" expect a parameter appended directly; for example,
     * JOBS_URL + "42" gives "sarkarinaukri/detail.jsp?id=42", which still needs a base address in
     * front.
     */
    var JOBS_URL: String = "sarkarinaukri/detail.jsp?id="
    var TRENDING_DETAILS_URL: String = ""
    var PAY_U_MERCHANT_KEY: String = "YOUR_PAYU_MERCHANT_KEY"
    /**
     * The amount is stored as text, so numeric use needs parsing, for example "50".toInt() gives
     * 50.
     */
    var ADS_FREE_AMOUNT: String = "50"
    var DETAIL_URL_CA: String = "josh/v2/caarticledetail.jsp?"
    var DETAIL_URL_GK: String = "josh/v2/gk/gkdetail.jsp?"
    var SEARCH_LIST_URL: String = "josh/v2/casearch.jsp?param="
    var QUIZ_DATA_URL: String = ""
    var SOUND_MODE: String = "notification_sound"
    var OFFLINE_QUIZ_URL: String = "quizapp/offlinemoodlequiz.jsp?category="
    // The e-book shop host follows the config setting config.url (DataConstant.baseUrl), read at each use.
    val EBOOK_ENG_URL: String
        get() = System.getProperty("config.url", "https://testprep.edu-portal.example/") + "productsbycategoryxml_app.php?cid=1991"
    var SSC_DETAIL_URL: String = "ssc/sscarticaldetail.jsp?articalid="
    var BANKING_DETAIL_URL: String = "banking/bankingdetail.jsp?id="
    /**
     * This is built the same way as EBOOK_ENG_URL and differs only in the cid value. The property
     * is joined straight onto the path, so a base without a trailing slash runs into
     * "productsbycategoryxml_app.php".
     */
    val EBOOK_HINDI_URL: String
        get() = System.getProperty("config.url", "https://testprep.edu-portal.example/") + "productsbycategoryxml_app.php?cid=1993"
    var GCM_URL_VALUE: String = "gcmurlvalue"
    var GCM_STATUS: String = "gcmStatus"
    var PUSH_URL_REGISTER: String = ""
    /**
     * These status labels are compared as exact text, including spaces and case, so "New User" and
     * "new user" do not match.
     */
    var AD_FREE_STATUS_NEW: String = "New User"
    var AD_FREE_STATUS_EXISTING: String = "Existing user"
    var AD_FREE_STATUS_VALIDITY_EXPIRED: String = "Validity Expired"
    var APP_LAUNCH_COUNT: String = "app_launch_count"
    var ASK_ADS_FREE_TIME: String = "ask_ads_free_time"
    var IS_OLD_BOOKMARKADDED: String = "is_old_bookmarkadded"
    var TRANSACTION_ID: String = ""
    var QUESTIONS_FEED_URL: String = ""
    /**
     * The address ends at "wsfunction=", so the service function name must be appended to form a
     * full request.
     */
    var TEST_BASE_URL: String =
        "https://quiz.edu-portal.example/webservice/rest/server.php?wsfunction="
    var TEST_PAYMENT_SUCCESS_URL: String =
        "https://testprep.edu-portal.example/app_shop/success.php"
    var TEST_PAYMENT_FAILURE_URL: String =
        "https://testprep.edu-portal.example/app_shop/fail.php"
    var PAYMENT_SUCCESS_URL: String =
        "https://testprep.edu-portal.example/app_shop/successadfree.php"
    var PAYMENT_FAILURE_URL: String =
        "https://testprep.edu-portal.example/app_shop/failadfree.php"
    var PAYMENT_HASH_URL: String = "app_joshshop/adfree.php"
    var TEST_HASH_URL: String = "app_joshshop/joshapp-status.php"
    /**
     * This is a relative path with its query already fixed; only a host prefix is needed.
     */
    var LATEST_QUIZ_URL: String = "server.php?wsfunction=local_wstemplate_testchampion_question_bank_list&search[0][latest]=1"
    var QUESTION_API: String = "testchamp/quiz.jsp?testid="
    var DEVICE_DETAIL: String = "app_joshshop/getdevicedetail.php?"
    var NOTIFICATIONFEEDURL_SYSTEM: String = ""
    var EPAPER_URL_SYSTEM: String =
        "https://feeds.edu-portal.example/mobileapp/json/ca_epaper.json"
    var NetCoreBaseUrl: String = "https://api.netcoresmartech.com/apiv2?"
    var googleAdId: String = ""
    var articleQuizId: String = ""
    var IS_SHOW_DISCLAIMER: String = ""
    var NOTIFICATION_DEVICETYPE: String = ""
    var DISCLAIMER_REGION: String = ""
    var DISCLAIMER_TEXT: String = ""
    var DISCLAIMER_ACTION: String = ""
    var DISCLAIMER_SHOWN: String = "dislaimer_shown"
    var CONSENT_GIVEN: String = "consent_given"
    var IS_LOGGED_IN: String = "is_logged_in"
    var criticalUpdate: String = ""
    var msgUrl: String = ""
    var actionUrl: String = ""
    /**
     * Kotlin's == on strings is exact and case-sensitive, so KEY_MYQUIZ and KEY_MYQUIZS are two
     * different values and each matches only its own spelling.
     */
    var KEY_FREE: String = "Free"
    var KEY_PAID: String = "Paid"
    var KEY_ALL: String = "All"
    var KEY_RANDOM: String = "Random"
    var KEY_MYQUIZ: String = "My Quizes"
    var KEY_MYQUIZS: String = "My Quizzes"
    var REWARDADPAGECOUNT: String = ""
    var QUIZ_ID: String = "quiz_id"
    var QUIZ_ID_LAST_PLAYED: String = "quiz_id_lastplayed"
    var QUIZ_ID_LAST_PLAYED_HINDI: String = "quiz_id_lastplayed_hindi"
    var NAME: String = "QUIZ_USER_NAME"
    var FCM_TOKEN: String = "fcm_token"
    var CONTEST_USERID: String = "contest_userid"
    var FIREBASEID: String = "firebaseid"
    var IS_FROM_NOTIFICATION: String = "is_from_notification"
    var LOGIN_USER_DATA: String = "login_user_data"
    var IS_QUIZ_NATIVE: String = ""
    var CONTEST_QUIZ_ICON: String = ""
    var COMEFROM_PRACTICE_QUESTIONS: String = "practice_questions"
    /**
     * VERSION_CODE is a runtime Int starting at 0 and is separate from the text VERSION_NO;
     * assigning one does not change the other.
     */
    var VERSION_CODE: Int = 0
    /**
     * Each const val is inlined into the code that reads it at compile time, so it cannot be
     * reassigned and a change only takes effect once callers are recompiled.
     */
    const val ReadUnreadFile: String = "cahindireadunreadfile.txt"
    const val BookmarkData: String = "cahindibookmarks.txt"
    const val QuizBookmarkData: String = "cahindiquizbookmarks.txt"
    const val VERSION_NO: String = "3.05"
    const val JsonTabsFileName: String = "homejsonnew_ver1.txt"
    const val JsonAmsFileName: String = "amsfilenew_ver1.txt"
    /**
     * Unlike REFRESH_HOME_ADS, this starts as false.
     */
    var REFRESH_HOME = false
    const val EMPTY = ""
    const val APP_NAME = "Current Affair Hindi"
    /**
     * These session flags start as false and stay set until code resets them.
     */
    var isDisclamerShowed: Boolean = false
    var isQuizLoadingFailed: Boolean = false
    var isQuizFromArtile: Boolean = false
    var isActive: Boolean = false
    /**
     * These are fixed key names, unlike the var keys above, so no code can change them at runtime.
     */
    const val AD_FREE = "adfree"
    const val RECENT_VIDEO = "recent_video"
    const val EPAPER_EDITION_NUMBER = "epaper_edition_number"
    const val EPAPER_EDITION_DATE = "epaper_edition_date"
    const val IS_PERMISSION_DIALOG_CLOSED = "is_permission_dialog_closed"
    const val PREFERRED_LANGUAGE = "preferred_language"

}
