/*
 * Shows the user's bookmarks in two tabs and deletes the rows the user checked, on the server
 * first and then in the local files. The delete icon calls confirmDelete, a dialog calls
 * deleteCheckedBookmarks, and that sends one request per bookmark kind through sendRemove. Each
 * answer counts pendingDeletes down in onDeleteDone, and the last one shows a single toast and
 * calls reloadBookmarks. The reload clears the selection and makes the pager rebuild every page.
 * All callbacks run on the main thread, so pendingDeletes and deleteFailed are read and written
 * only there.
 */
package com.landevia.zalrira.android.activity.hindi.ui.activity

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.caapplication
import com.landevia.zalrira.android.activity.hindi.customview.MontTextViewSemiBold
import com.landevia.zalrira.android.activity.hindi.data.model.ArticleBookmarkListResponse
import com.landevia.zalrira.android.activity.hindi.data.model.BookmarkDoc
import com.landevia.zalrira.android.activity.hindi.data.model.BookmarkRemoveRequest
import com.landevia.zalrira.android.activity.hindi.data.model.Login
import com.landevia.zalrira.android.activity.hindi.data.model.QuizBookmarkListResponse
import com.landevia.zalrira.android.activity.hindi.data.model.QuizBookmarkRemoveRequest
import com.landevia.zalrira.android.activity.hindi.data.model.home.RootJsonCategory
import com.landevia.zalrira.android.activity.hindi.data.retrofit.NetworkService
import com.landevia.zalrira.android.activity.hindi.data.retrofit.RestHttpApiClient
import com.landevia.zalrira.android.activity.hindi.database.DBHelper
import com.landevia.zalrira.android.activity.hindi.ui.fragment.ArticleBookMarkFragment
import com.landevia.zalrira.android.activity.hindi.ui.fragment.QuizBookMarkFragment
import com.landevia.zalrira.android.activity.hindi.utility.ApplicationUtil
import com.landevia.zalrira.android.activity.hindi.utility.Constants
import com.landevia.zalrira.android.activity.hindi.utility.Helper
import com.landevia.zalrira.android.activity.hindi.utility.MyToast
import com.landevia.zalrira.android.activity.hindi.utility.ProviderUtitlity
import com.landevia.zalrira.android.activity.hindi.utility.Utils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The user's bookmarks in two tabs: saved articles (ArticleBookMarkFragment, file
 * "cahindibookmarks.txt") and saved quiz questions (QuizBookMarkFragment, file
 * "cahindiquizbookmarks.txt"). The fragments put the rows the user checks into
 * [checked_article_list] / [checked_quiz_list] and show the delete icon; this screen deletes the
 * checked rows on the server (`delete_bookmark`) and from the files, then reloads both tabs.
 */
class BookmarkActivity : ActivityBase() {
    /**
     * Public and mutable so the tab fragments can write into it. reloadBookmarks clears it, so a
     * selection never survives a page rebuild.
     */
    var checked_article_list: ArrayList<BookmarkDoc> = ArrayList()
    var checked_quiz_list: ArrayList<BookmarkDoc> = ArrayList()

    /**
     * Supplies base_url_testchampion and the delete_bookmark path. If it stays null, a logged-in
     * delete stops with the try_again toast.
     */
    private var mHomeJSON: RootJsonCategory? = null
    private var tabAdapter: BookmarkTabsAdapter? = null
    /**
     * Kept so onDestroy can dismiss a dialog that is still showing.
     */
    private var deleteDialog: AlertDialog? = null

    /**
     * Deletions still waiting for the server (one per bookmark kind).
     */
    private var pendingDeletes = 0
    /**
     * Reset before each batch and set by any failed request. It is read only when the counter
     * reaches zero, so one failure out of two requests gives the error toast even though the other
     * kind's files were updated.
     */
    private var deleteFailed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            setContentView(R.layout.activity_bookmark)

            // The cached copy in the application object is used first. The file is read only when
            // that is null, and an empty file leaves mHomeJSON null.
            mHomeJSON = caapplication.getInstance()?.mHomeJsonFile
            if (mHomeJSON == null && ApplicationUtil.fileExists(this, "homejsonnew_ver1.txt")) {
                val data = ApplicationUtil.readFile(this, "homejsonnew_ver1.txt")
                if (data.isNotEmpty())
                    mHomeJSON = Gson().fromJson(data, RootJsonCategory::class.java)
            }

            changeToolbarForBookmark()
            findViewById<ImageView>(R.id.iv_back_toolbar)?.setOnClickListener { onBackPressed() }
            findViewById<RelativeLayout>(R.id.rl_navigation)?.setOnClickListener { onBackPressed() }

            // The icon starts hidden and the fragments show it once a row is checked.
            findViewById<AppCompatImageView>(R.id.iv_delete_bookmark)?.visibility = View.GONE
            findViewById<AppCompatImageView>(R.id.iv_delete_bookmark)?.setOnClickListener {
                confirmDelete()
            }

            tabAdapter = BookmarkTabsAdapter(supportFragmentManager)
            val pager = findViewById<ViewPager>(R.id.vp_bookmark)
            pager?.adapter = tabAdapter
            findViewById<TabLayout>(R.id.tablayout_bookmark)?.setupWithViewPager(pager)
            // This listener is added after setupWithViewPager has already selected the first tab,
            // so that tab is reported by the direct sendGA(0) call below.
            findViewById<TabLayout>(R.id.tablayout_bookmark)?.addOnTabSelectedListener(object :
                TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    sendGA(tab.position)
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {}

                override fun onTabReselected(tab: TabLayout.Tab) {}
            })
            sendGA(0)
        } catch (e: Exception) {
            // An exception here is only logged, which can leave the screen partly set up.
            e.printStackTrace()
        }
    }

    private fun changeToolbarForBookmark() {
        findViewById<MontTextViewSemiBold>(R.id.tv_title_toolbar)?.visibility = View.VISIBLE
        findViewById<MontTextViewSemiBold>(R.id.tv_title_toolbar)?.text =
            resources.getString(R.string.bookmarkactivity_title)
        findViewById<ImageView>(R.id.iv_back_toolbar)?.visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_drawer_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_bookmark_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_brightness_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_profile_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_help_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_notify_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_fontsize_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_share_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_search_toolbar)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_report_toolbar)?.visibility = View.GONE
    }

    inner class BookmarkTabsAdapter(fm: FragmentManager) :
        FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getItem(position: Int): Fragment {
            // Position 0 is the article list and every other position is the quiz list. The
            // position is passed on to the fragment.
            return if (position == 0) ArticleBookMarkFragment.newInstance(position)
            else QuizBookMarkFragment.newInstance(position)
        }

        override fun getCount(): Int = 2

        override fun getPageTitle(position: Int): CharSequence {
            return if (position == 0) resources.getString(R.string.bookmarkactivity_tab_articles)
            else resources.getString(R.string.bookmarkactivity_tab_questions)
        }

        /**
         * Every page is rebuilt on notifyDataSetChanged, so the fragments read the bookmark files
         * again.
         */
        override fun getItemPosition(`object`: Any): Int = PagerAdapter.POSITION_NONE
    }

    /**
     * Rebuilds both tabs from the files and drops the selection.
     */
    fun reloadBookmarks() {
        checked_article_list.clear()
        checked_quiz_list.clear()
        findViewById<AppCompatImageView>(R.id.iv_delete_bookmark)?.visibility = View.GONE
        tabAdapter?.notifyDataSetChanged()
    }

    /**
     * A bookmark may have been removed from an article opened from this list.
     */
    override fun onRestart() {
        super.onRestart()
        // While a delete is still waiting, onDeleteDone does the reload once the files have
        // changed. Reloading now would show rows that are being removed.
        if (pendingDeletes == 0) reloadBookmarks()
    }

    private fun confirmDelete() {
        // With nothing checked, the stale icon is hidden and no dialog is shown.
        if (checked_article_list.isEmpty() && checked_quiz_list.isEmpty()) {
            findViewById<AppCompatImageView>(R.id.iv_delete_bookmark)?.visibility = View.GONE
            return
        }
        // Blocks a second batch while requests are outstanding, so two batches never share the
        // counter and the failure flag.
        if (pendingDeletes > 0) return
        deleteDialog = AlertDialog.Builder(this)
            .setMessage(R.string.bookmarkactivity_delete_confirm)
            .setCancelable(false)
            .setPositiveButton(R.string.yes) { dialog, _ ->
                dialog.dismiss()
                // Deletion starts only on Yes. The dialog cannot be cancelled by tapping outside
                // it.
                deleteCheckedBookmarks()
            }
            .setNegativeButton(R.string.no) { dialog, _ -> dialog.dismiss() }
            .create()
        deleteDialog?.show()
    }

    /**
     * Sends one remove request per bookmark kind (the service takes a JSON array). Without a
     * stored login there is no server copy, so the rows are removed from the files only.
     */
    private fun deleteCheckedBookmarks() {
        // Copies are taken so that a reload or a fragment changing the selection during the
        // network call cannot change which rows get removed from the files.
        val articles = ArrayList(checked_article_list)
        val questions = ArrayList(checked_quiz_list)
        if (articles.isEmpty() && questions.isEmpty()) return

        // The stored login is JSON in preferences. Missing JSON, or a login without an email,
        // takes the local-only path.
        val userData = Helper.getStringValuefromPrefs(this, Constants.LOGIN_USER_DATA)
        val model: Login? = if (!userData.isNullOrEmpty()) Gson().fromJson(userData, Login::class.java) else null
        if (model == null || model.getmEmail().isNullOrEmpty()) {
            removeArticlesFromFile(articles)
            removeQuestionsFromFile(questions)
            MyToast.getToast(this, resources.getString(R.string.bookmark_removed_successfully))
            reloadBookmarks()
            return
        }
        // Without a connection nothing is removed and the selection stays, so the user can try
        // again.
        if (!Utils.isInternetAvailable(this)) {
            Toast.makeText(this, R.string.no_internet, Toast.LENGTH_SHORT).show()
            return
        }
        // A client is built from the base URL on every delete.
        val service = mHomeJSON?.items?.base_url_testchampion?.let {
            RestHttpApiClient.getClient(it).create(NetworkService::class.java)
        }
        if (service == null) {
            Toast.makeText(this, R.string.try_again, Toast.LENGTH_SHORT).show()
            return
        }
        // A missing delete_bookmark path becomes an empty string and is still sent.
        val deleteUrl = mHomeJSON?.items?.delete_bookmark ?: ""
        deleteFailed = false
        // Example: 3 checked articles and no questions gives 1; any articles plus any questions
        // gives 2. This must be set before either request is sent so that the first answer cannot
        // reach zero early.
        pendingDeletes = (if (articles.isNotEmpty()) 1 else 0) + (if (questions.isNotEmpty()) 1 else 0)

        if (articles.isNotEmpty()) {
            // The stored integer preference is turned into the string sent as the language for
            // rows whose own language is not "1" or "2".
            val currLang = Helper.getIntValueFromPrefs(this, "preferred_language").toString()
            val requests = ArrayList<BookmarkRemoveRequest>()
            for (doc in articles) {
                // Same language rule as when the bookmark was saved: 1 or 2 is kept, anything
                // else becomes the preferred language.
                val lang = if (doc.LANGUAGE_ID == "1" || doc.LANGUAGE_ID == "2") doc.LANGUAGE_ID!! else currLang
                // A missing userID is sent as an empty string.
                requests.add(BookmarkRemoveRequest(doc.ID, model.getmEmail(), model.userID ?: "", lang))
            }
            sendRemove(service, deleteUrl, Gson().toJson(requests)) {
                removeArticlesFromFile(articles)
            }
        }
        if (questions.isNotEmpty()) {
            val requests = ArrayList<QuizBookmarkRemoveRequest>()
            for (doc in questions) {
                // Each quiz row is identified by its own ID plus its QUIZ_ID, with a missing
                // QUIZ_ID sent as an empty string.
                requests.add(QuizBookmarkRemoveRequest(doc.ID, model.getmEmail(), model.userID ?: "", doc.QUIZ_ID ?: ""))
            }
            sendRemove(service, deleteUrl, Gson().toJson(requests)) {
                removeQuestionsFromFile(questions)
            }
        }
    }

    /**
     * The local files change only after the server answers with a message containing
     * "Successfully".
     */
    private fun sendRemove(service: NetworkService, url: String, body: String, onRemoved: () -> Unit) {
        // The work runs on the io scheduler and the result is delivered on the main thread, so the
        // callbacks can touch views and the shared counter.
        service.removeBookmark(url, body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError {
                // A network error counts as a finished request here, so the counter still reaches
                // zero and the final toast and reload still happen.
                deleteFailed = true
                onDeleteDone()
            }
            .subscribe({ response ->
                try {
                    // The check is a case-sensitive substring match on the message. A null
                    // response or a null message counts as a failure and leaves the files as they
                    // were.
                    if (response?.message?.contains("Successfully") == true) {
                        onRemoved()
                    } else {
                        deleteFailed = true
                    }
                } catch (e: Exception) {
                    deleteFailed = true
                    e.printStackTrace()
                }
                // This runs on success and on failure alike, so every answer counts toward
                // finishing the batch.
                onDeleteDone()
            }, ProviderUtitlity.onErrorLog())
    }

    private fun onDeleteDone() {
        // Example: with 2 pending, the first answer leaves 1 and returns early. The second leaves
        // 0 and goes on to the toast and reload.
        pendingDeletes--
        if (pendingDeletes > 0) return
        // Forces the idle value to exactly zero so confirmDelete and onRestart treat the screen as
        // free.
        pendingDeletes = 0
        // Only one toast is shown per batch, and it reports an error if any request in the batch
        // failed.
        MyToast.getToast(
            this,
            resources.getString(if (deleteFailed) R.string.someerror else R.string.bookmark_removed_successfully)
        )
        reloadBookmarks()
    }

    private fun removeArticlesFromFile(articles: List<BookmarkDoc>) {
        if (articles.isEmpty()) return
        try {
            val content = ApplicationUtil.readFile(this, "cahindibookmarks.txt")
            // An empty file skips the rewrite, but the loop below still deletes the rows from the
            // database.
            if (content.isNotEmpty()) {
                val response: ArticleBookmarkListResponse? =
                    Gson().fromJson(content, ArticleBookmarkListResponse::class.java)
                // Rows are matched by ID alone, so every saved row with a checked ID is dropped,
                // duplicates included.
                val ids = articles.map { it.ID }.toSet()
                val list: ArrayList<com.landevia.zalrira.android.activity.hindi.data.model.Bookmark>? =
                    response?.bookmarks
                list?.removeAll { it.ID in ids }
                // The whole parsed response is written back, not just the list, so any other
                // fields in the file are kept.
                Helper.savejsonfile(this, Gson().toJson(response), "cahindibookmarks.txt")
            }
            // The bookmark table (used for the bookmark limit and icons) drops them too.
            for (doc in articles) {
                // Each row has its own try block, so one failed database delete does not stop the
                // rest.
                try {
                    DBHelper.deleteBookMarkArticle(this, doc)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun removeQuestionsFromFile(questions: List<BookmarkDoc>) {
        if (questions.isEmpty()) return
        try {
            val content = ApplicationUtil.readFile(this, "cahindiquizbookmarks.txt")
            if (content.isNotEmpty()) {
                val response: QuizBookmarkListResponse? =
                    Gson().fromJson(content, QuizBookmarkListResponse::class.java)
                val list: ArrayList<com.landevia.zalrira.android.activity.hindi.data.model.QuizBookmark>? =
                    response?.bookmarks
                // A saved row is removed only when both its ID and its QUIZ_ID match a checked
                // row, with null treated as an empty string. The same question ID under a
                // different quiz stays.
                list?.removeAll { saved ->
                    questions.any { it.ID == saved.ID && (it.QUIZ_ID ?: "") == (saved.QUIZ_ID ?: "") }
                }
                Helper.savejsonfile(this, Gson().toJson(response), "cahindiquizbookmarks.txt")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The "Article" label is sent only for position 0 and "Quiz" for every other position. Errors
     * are logged so that analytics cannot break tab switching.
     */
    private fun sendGA(position: Int) {
        try {
            Helper.sendCustomDimensiontoGA(
                this, "Bookmark", "Bookmark",
                if (position == 0) "Article" else "Quiz", "", "", "Bookmark", "pageurl"
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onDestroy() {
        // The dialog is dismissed before the activity is torn down, so its window is not left
        // attached to a destroyed activity.
        deleteDialog?.dismiss()
        super.onDestroy()
    }
}
