package com.landevia.zalrira.android.activity.hindi.utility

class DataConstant {
    companion object {
        // The config host is a setting: the system property config.url, else the public host.
        val baseUrl: String get() = System.getProperty("config.url", "https://pastebin.com/")
        val KEY_APPFREFRENCE = "currentaffairsenglish"
        /**
         * Reading this before it is assigned throws UninitializedPropertyAccessException.
         */
        lateinit var homeData: ArrayList<Any>
        var isInterNetAvailable = true
        val homeFeedString = "raw/h1FESKhE"
    }
}
