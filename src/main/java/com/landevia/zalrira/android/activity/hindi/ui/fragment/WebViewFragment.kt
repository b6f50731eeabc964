/*
 * Shows one fixed web page inside a fragment, with a progress bar covering the gap until the page
 * has loaded. newInstance packs the quiz data into the fragment arguments, and onCreate reads them
 * back. onAttach and onCreate both fill the context and the home JSON reference. onViewCreated
 * checks the connection, configures the WebView and loads the page. The inner client hides the
 * WebView when it is constructed and shows it again once a page finishes.
 */
package com.landevia.zalrira.android.activity.hindi.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.caapplication
import com.landevia.zalrira.android.activity.hindi.data.model.home.Category
import com.landevia.zalrira.android.activity.hindi.data.model.home.RootJsonCategory
import com.landevia.zalrira.android.activity.hindi.data.model.home.SubCategory
import com.landevia.zalrira.android.activity.hindi.data.model.home.Subcat
import com.landevia.zalrira.android.activity.hindi.database.AppDatabase
import com.landevia.zalrira.android.activity.hindi.utility.Helper
import com.landevia.zalrira.android.activity.hindi.utility.MyToast

class WebViewFragment : Fragment() {
    //Context
    private var mContext: Context? = null
    private var url = ""
    private var coming_4mWebview = false
    var appDatabase: AppDatabase? = null
    /**
     * onAttach runs before onCreate, so mContext and mHomeJSON are set even when the fragment has
     * no arguments.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        mHomeJSON = caapplication.getInstance()?.mHomeJsonFile
    }

    /**
     * Assigned in onAttach and again in onCreate when arguments exist; it stays null if the
     * application instance is null.
     */
    private var mHomeJSON: RootJsonCategory? = null
    var mPosition = 0
    var mSubCat: Subcat? = null
    var mSubCategory: SubCategory? = null
    var mCategory: Category? = null
    var subUrl = ""
    var quiz_type = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, every field keeps its default and appDatabase stays null.
        if (arguments != null) {
            try {
                if (activity != null) mContext = activity
                mPosition = arguments?.getInt(ARG_POSITION, 0)!!
                // If the quiz type key is missing, the !! throws and the empty catch skips the
                // remaining assignments, so mSubCat, mSubCategory, mCategory and appDatabase stay
                // null.
                quiz_type = arguments?.getString(ARG_QUIZTYPE)!!
                mSubCat = arguments?.getParcelable(ARG_DATA_SUB)
                mHomeJSON = caapplication.getInstance()?.mHomeJsonFile
                mSubCategory = arguments?.getParcelable(ARG_DATA)
                mCategory = arguments?.getParcelable(ARG_CATEGORY_DATA)
                appDatabase = AppDatabase.getInstance(mContext)
            } catch (e: Exception) {
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.webviewgcm, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<WebView>(R.id.webView)?.settings?.javaScriptEnabled = true
        try {
            // When mContext is null the connectivity check is skipped and control falls to the
            // else branch, so the page still loads.
            if (mContext != null && !Helper.isConnected(mContext!!)) {
                MyToast.getToast(mContext, mContext!!.resources.getString(R.string.no_internet))
            } else {
                MyToast.getToast(mContext, "please wait page is rendering")
                view.findViewById<WebView>(R.id.webView)?.settings?.javaScriptEnabled = true
                view.findViewById<WebView>(R.id.webView)?.settings?.loadWithOverviewMode = true
                view.findViewById<WebView>(R.id.webView)?.settings?.useWideViewPort = true
                view.findViewById<WebView>(R.id.webView)?.settings?.builtInZoomControls = true
                view.findViewById<WebView>(R.id.webView)?.settings?.displayZoomControls = false
                view.findViewById<WebView>(R.id.webView)?.settings?.setSupportZoom(true)
                view.findViewById<WebView>(R.id.webView)?.settings?.javaScriptCanOpenWindowsAutomatically = true
                view.findViewById<WebView>(R.id.webView)?.settings?.allowFileAccess = true
                view.findViewById<WebView>(R.id.webView)?.settings?.domStorageEnabled = true
                // Passing true also clears disk files, so each time the fragment opens it fetches
                // the page again.
                view.findViewById<WebView>(R.id.webView)?.clearCache(true)
                // Building the client runs its init block, which shows the progress bar and hides
                // the WebView before loadUrl below is called.
                view.findViewById<WebView>(R.id.webView)?.webViewClient =
                    MyWebViewClient(view.findViewById<ProgressBar>(R.id.tab_webView_progress_bar))
                view.findViewById<WebView>(R.id.webView)?.loadUrl(
                    "https://mocktest.examportal.example/exams/banking/521"
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private inner class MyWebViewClient(private val progressBar: ProgressBar) : WebViewClient() {
        /**
         * The URL is loaded in this same view and true is returned, so links navigate inside the
         * fragment instead of being passed to another app.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return true
        }

        /**
         * Runs for every finished page, including pages reached through links, but the progress
         * bar is made visible only once, in init.
         */
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            view.visibility = View.VISIBLE
            progressBar.visibility = View.GONE
        }

        /**
         * requireView() works here because the client is constructed inside onViewCreated, after
         * the fragment's view exists.
         */
        init {
            // Show the progress bar and hide the page until it has finished loading
            progressBar.visibility = View.VISIBLE
            requireView().findViewById<WebView>(R.id.webView)?.visibility = View.GONE
        }
    }

    companion object {
        const val ARG_QUIZTYPE = "quiztype"
        const val ARG_POSITION = "position"
        const val ARG_DATA_SUB = "QuizCategoryData"
        const val ARG_DATA = "Data"
        const val ARG_CATEGORY_DATA = "categoryData"
        /**
         * mSubCategory and category may be null; onCreate reads each value back under the same key
         * constant.
         */
        fun newInstance(
            mSubcat: Subcat, quiz_type: String,
            position: Int, mSubCategory: SubCategory?, category: Category?
        ): WebViewFragment {
            val fragment = WebViewFragment()
            val args = Bundle()
            args.putInt(ARG_POSITION, position)
            args.putString(ARG_QUIZTYPE, quiz_type)
            args.putParcelable(ARG_DATA_SUB, mSubcat)
            args.putParcelable(ARG_DATA, mSubCategory)
            args.putParcelable(ARG_CATEGORY_DATA, category)
            fragment.arguments = args
            return fragment
        }
    }
}
