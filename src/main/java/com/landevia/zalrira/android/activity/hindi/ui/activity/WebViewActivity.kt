/*
 * Shows a remote page or an HTML string in a WebView, under a toolbar trimmed down to a back
 * button and a title. onCreate reads the url, title and flags from the launching intent and then
 * takes one of three paths. A Play Store link is handed to the store app, or to a browser, and the
 * activity finishes. Text that URLUtil does not accept as a URL is rendered as HTML. A valid URL
 * is loaded through MyWebViewClient, which keeps a progress bar over the WebView until a page
 * finishes. The flags stored in onCreate are read later by onBackPressed and MyWebViewClient, so
 * they must be set before the page loads or the user presses back.
 */
package com.landevia.zalrira.android.activity.hindi.ui.activity

import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.PersistableBundle
import android.text.TextUtils
import android.view.View
import android.webkit.CookieManager
import android.webkit.URLUtil
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.utility.Constants
import com.landevia.zalrira.android.activity.hindi.utility.Helper

class WebViewActivity : ActivityBase() {

    /**
     * Assigned only in the third try block of onCreate, so if an earlier step fails this stays
     * null and the safe calls below do nothing.
     */
    private var web: WebView? = null
    /**
     * Replaced by the "url" extra, which is null when the extra is absent, so the empty default
     * does not survive a launch without it.
     */
    private var url: String? = ""
    private var img_clicked: String? = ""
    private var title: String? = ""
    private var coming_4mWebview = false
    /**
     * Set from the "coming_4m_notify" extra and checked by onBackPressed to decide whether
     * MainActivity is restarted.
     */
    private var coming_4m = false
    private lateinit var coordinatorLayout: CoordinatorLayout
    /**
     * Read by MyWebViewClient.onPageFinished to decide which finished page finally reveals the
     * WebView.
     */
    private var is_from_practice_questions = false

    override fun onSaveInstanceState(
        outState: Bundle,
        outPersistentState: PersistableBundle
    ) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val myToolbar: Toolbar
        val progress_bar: ProgressBar
        val iv_back_toolbar: ImageView
        val tv_title_toolbar: TextView
        // Any exception in this block makes onCreate return at once, so no page is loaded and the
        // back button gets no listener.
        try {
            setContentView(R.layout.activity_web_view)
            myToolbar = findViewById(R.id.tb_home_page)
            setSupportActionBar(myToolbar)

            progress_bar = findViewById(R.id.progress_bar)
            iv_back_toolbar = myToolbar.findViewById(R.id.iv_back_toolbar)
            tv_title_toolbar = myToolbar.findViewById(R.id.tv_title_toolbar)

            coordinatorLayout = findViewById(R.id.coordinatorLayout_webview)

            // Must run after setContentView, because it looks up the toolbar children by id.
            changeToolbarForWebPage()

            if (intent != null) {
                url = intent.getStringExtra("url")
                title = intent.getStringExtra("title")

                println("url : $url")
                coming_4mWebview = intent.getBooleanExtra("coming_4mWebview", false)
                coming_4m = intent.getBooleanExtra("coming_4m_notify", false)
                is_from_practice_questions =
                    intent.getBooleanExtra(Constants.COMEFROM_PRACTICE_QUESTIONS, false)
            }
            // An empty or missing title falls back to the fixed text, so a title extra of "" still
            // shows "Current Affairs".
            if (title != null && !TextUtils.isEmpty(title)) {
                tv_title_toolbar.text = title
            } else {
                tv_title_toolbar.text = "Current Affairs"
            }
            tv_title_toolbar.visibility = View.VISIBLE
        } catch (e: Exception) {
            return
        }

        //displaying the page title
        try {
            // Runs after the title is set above, so an img_clicked extra containing "GK", such as
            // "GK", replaces that title with "G.K.".
            if (intent.extras != null && intent.extras!!
                    .containsKey("img_clicked")
            ) {
                img_clicked = intent.getStringExtra("img_clicked")
                if (img_clicked?.contains("GK")!!) {
                    findViewById<TextView>(R.id.tv_title_toolbar).text = "G.K."
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            iv_back_toolbar.setOnClickListener { view -> onBackPressed() }
            //enabling the javascript
            web = findViewById(R.id.web_webView) as WebView
            web!!.settings.javaScriptEnabled = true
            try {
                // The local url starts as the intent action and is replaced by the field whenever
                // the "url" extra was present. The local name hides the field inside this block.
                var url = intent.action
                if (this.url != null)
                    url = this.url

                // This is a plain substring test, so any address containing the store prefix
                // matches. The page opened is the one for this app's own packageName, not for any
                // id in the link.
                if (url?.contains("https://play.google.com")!!) {
                    val appPackageName =
                        packageName // package name of the app
                    try {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW, Uri
                                    .parse("market://details?id=$appPackageName")
                            )
                        )
                        finish()
                    } catch (anfe: ActivityNotFoundException) {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW, Uri.parse(
                                    "https://play.google.com/store/apps/details?id="
                                            + appPackageName
                                )
                            )
                        )
                        finish()
                    }

                } else if (!URLUtil.isValidUrl(url)) {
                    // not a URL: render the text itself as HTML
                    if (url != null) {
                        // For example, "<p>Hello</p>" fails isValidUrl and is shown as markup. The
                        // null base URL gives the content no origin from which to resolve relative
                        // links.
                        web?.loadDataWithBaseURL(null, url, "text/html", "UTF-8", null)
                    }
                } else {
                    // When offline, a blank page is loaded and a snackbar is shown.
                    // MyWebViewClient is never installed on this path, so the progress bar is left
                    // as it is.
                    if (!Helper.isConnected(this@WebViewActivity)) {
                        web?.loadUrl("about:blank")
                        Helper.showSnackBar(coordinatorLayout, resources.getString(R.string.no_internet))
                    } else {
                        //for showing please wait page.
                        Toast.makeText(
                            applicationContext,
                            "please wait page is rendering",
                            Toast.LENGTH_SHORT
                        ).show()

                        web?.getSettings()?.setJavaScriptEnabled(true)
                        web?.getSettings()?.setLoadWithOverviewMode(true)
                        web?.getSettings()?.setUseWideViewPort(true)
                        web?.getSettings()?.setBuiltInZoomControls(true)
                        web?.getSettings()?.setDisplayZoomControls(false)
                        web?.getSettings()?.setSupportZoom(true)
                        web?.getSettings()?.setJavaScriptCanOpenWindowsAutomatically(true)
                        web?.getSettings()?.setAllowFileAccess(true)
                        web?.getSettings()?.setDomStorageEnabled(true)
                        // Constructing MyWebViewClient shows the loader and hides the WebView
                        // right away. It must be installed before loadUrl so that the first page's
                        // onPageFinished can restore them.
                        web?.setWebViewClient(MyWebViewClient(progress_bar))
                        if (url != null) {
                            web?.loadUrl(url)
                        }
                    }
                }
            } catch (e1: Exception) {
                e1.printStackTrace()
            }

        } catch (e: Exception) {
        }
    }

    private fun startWebView(url: String) {

        web?.setWebViewClient(object : WebViewClient() {
            var progressDialog: ProgressDialog? = null

            // http links are opened outside the webview
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (url.startsWith("http")) {
                    view.context.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    )
                    return true
                }
                return false
            }

            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {
                val url = request.url.toString()
                return if (url.startsWith("http")) {
                    view.context.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    )
                    true
                } else false
            }

            //Show loader on url load
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                if (progressDialog == null) {
                    progressDialog = ProgressDialog(this@WebViewActivity)
                    progressDialog?.setMessage("Loading...")
                    progressDialog?.show()
                }
            }

            override fun onPageFinished(view: WebView, url: String) {
                try {
                    if (progressDialog!!.isShowing) {
                        progressDialog?.dismiss()
                        progressDialog = null
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        })

        web?.getSettings()?.setJavaScriptEnabled(true)
        web?.loadUrl(url)

    }

    /**
     * When the activity was opened from a notification, MainActivity is started first in a cleared
     * task, flagged with IS_FROM_NOTIFICATION. The WebView history check below still runs after
     * that.
     */
    override fun onBackPressed() {
        if (coming_4m) {
            //coming from notification
            val intent = Intent(this@WebViewActivity, MainActivity::class.java)
            intent.putExtra(Constants.IS_FROM_NOTIFICATION, true)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_TASK_ON_HOME
            startActivity(intent)
        }

        // Steps back through the WebView's own history first, and only finishes the activity when
        // there is no earlier page.
        if (web?.canGoBack() == true) {
            web?.goBack()
        } else {
            finish()
            super.onBackPressed()
        }
    }

    /**
     * Hides every toolbar action except the back arrow. The last two lookups have no safe call, so
     * a layout missing those ids throws, and the first catch in onCreate turns that into an early
     * return.
     */
    private fun changeToolbarForWebPage() {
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

    //for getting the cookies from the url.
    fun getCookie(cookieManager: CookieManager, siteName: String?): Array<String> {
        // The raw cookie header is split on ";", so "a=1; b=2" becomes ["a=1", " b=2"], keeping
        // the leading space on each later entry.
        val cookiestring = cookieManager.getCookie(siteName)
        return cookiestring.split(";".toRegex()).toTypedArray()
    }

    //to handle the loader in webview, show loader until webpage is loaded in the webview.
    private inner class MyWebViewClient(private val loader_view: ProgressBar) : WebViewClient() {

        /**
         * Runs when the client is created, so the WebView stays hidden from the moment it is
         * installed until a matching page finishes.
         */
        init {
            loader_view.setVisibility(View.VISIBLE)
            web?.setVisibility(View.GONE)
        }

        /**
         * Every link is loaded in this same WebView rather than handed to another app. Returning
         * true tells the WebView that this method has taken care of the navigation.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return true
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)

            // below condition is for the practice questions.
            if (is_from_practice_questions) { // keep the loader until the url contains attempt_id or josh/quiz/index.php
                // In practice-question mode, intermediate redirects keep the loader showing. For
                // example, a page whose URL has "?attempt_id=5" reveals the WebView, while other
                // pages do not. If no such URL ever loads, the WebView stays hidden.
                if (url.contains("attempt_id") || url.contains("josh/quiz/index.php")) {
                    web?.visibility = View.VISIBLE
                    loader_view.visibility = View.GONE
                }
            } else { //if not for practice questions then show ui(loader - GONE  and webview - VISIBLE)
                // In every other case, the first finished page of any kind reveals the WebView and
                // hides the loader.
                web?.visibility = View.VISIBLE
                loader_view.visibility = View.GONE
            }
        }

    }
}
