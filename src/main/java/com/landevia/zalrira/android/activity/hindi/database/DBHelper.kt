/*
 * Routes reads and writes for feed docs, bookmarks and downloaded quizzes through the DAOs of
 * AppDatabase.getInstance(mContext). The insert methods and deleteDocsRows start a new Thread per
 * call and return at once, so callers get no result or completion signal. Reads and bookmark
 * deletes run on the calling thread and return the DAO result directly. Most public methods finish
 * with cleanUp() after their DAO call. Feed docs are stamped with a subKey on insert so
 * deleteDocsRows can drop them by the same key, and castInDocsBooks turns a feed Doc into a
 * BookmarkDoc for the bookmark table.
 */
package com.landevia.zalrira.android.activity.hindi.database

import android.content.Context
import android.util.Log
import com.landevia.zalrira.android.activity.hindi.data.model.BookmarkDoc
import com.landevia.zalrira.android.activity.hindi.data.model.feed.Doc
import com.landevia.zalrira.android.activity.hindi.data.model.quiz.QuizDocItem
import com.landevia.zalrira.android.activity.hindi.data.model.quiz.QuizListItem

object DBHelper {



    /**
     * Returns a limit flag, not a count: true once the bookmarks of doc_type reach 50 or more. For
     * example, 49 rows give false and 50 give true.
     */
    fun getBookMarkTotalRows(mContext: Context?, doc_type: String?): Boolean {
        val list = AppDatabase.getInstance(mContext).getBookMarksDao().getAllBookMark(doc_type)
        val isFull = list.size > 49
        AppDatabase.getInstance(mContext).cleanUp()
        return isFull
    }

    fun insertAllDocs(mContext: Context?, doclist: List<Doc>?, subKey: String?) {
        // The caller resumes before the insert runs, so a read made right after may not see these
        // docs yet.
        Thread {
            try {
                if (doclist != null && !doclist.isEmpty()) {
                    val size = doclist.size
                    var i = 0
                    while (i < size) {
                        // Tags every doc with subKey, the same key deleteDocsRows takes. A null
                        // subKey throws here. The outer catch then skips
                        // the whole insert, even though earlier docs were already tagged.
                        doclist[i].sub_key= subKey!!
                        Log.e("DataBaseNull", doclist.get(i).PUBLISH_DATE.toString())

                        i++
                    }
                    // The spread passes the array as DAO varargs, inserting the whole list in one
                    // call.
                    val doc_type_array = doclist.toTypedArray<Doc>()
                    if (doc_type_array.size > 0) {
                        try {
                            AppDatabase.getInstance(mContext).getNewsListDocDao()
                                .insertAllDoc(*doc_type_array)
                        } catch (e: Exception) {
                            Log.e("DatabaseException", e.toString())
                        }
                    }
                }
                AppDatabase.getInstance(mContext).cleanUp()
            } catch (e: Exception) {
                Log.e("DatabaseException", e.toString())
            }
        }.start()
    }


    /**
     * Removes the docs stamped with this subKey by insertAllDocs or insertSigleDoc, on a separate
     * thread with no result returned.
     */
    fun deleteDocsRows(mContext: Context?, subKey: String?) {
        Thread {
            val instance: AppDatabase = AppDatabase.getInstance(mContext)
            instance.getNewsListDocDao().deleteDocs(subKey)
            instance.cleanUp()
        }.start()
    }

    fun insertSigleDoc(mContext: Context?, docs: Doc?, subKey: String?) {
        Thread {
            // A null doc skips the insert but still reaches cleanUp(); a null subKey throws before
            // either.
            if (docs != null) {
                docs.sub_key = subKey!!
                AppDatabase.getInstance(mContext).getNewsListDocDao().insertSingleDoc(docs)
            }
            AppDatabase.getInstance(mContext).cleanUp()
        }.start()
    }

    /**
     * The feed Doc goes through castInDocsBooks first, so only the copied fields reach the
     * bookmark row; the returned row id is only logged.
     */
    fun insertBookMarkRow(mContext: Context?, docInserted: Doc, doc_type: String?) {
        Thread {
            var idInserted: Long = 0
            val bookmarkDoc : BookmarkDoc= castInDocsBooks(docInserted)
            idInserted = AppDatabase.getInstance(mContext).getBookMarksDao().insertSingleDocBook(bookmarkDoc)
            Log.e("TAG", "insertedID $idInserted")
            AppDatabase.getInstance(mContext).cleanUp()
        }.start()
    }

    /**
     * Overload for a ready BookmarkDoc that skips the conversion, still on its own thread.
     */
    fun insertBookMarkRow(mContext: Context?, bookmark: BookmarkDoc) {
        Thread {
            var idInserted: Long = 0
            idInserted = AppDatabase.getInstance(mContext).getBookMarksDao().insertSingleDocBook(bookmark)
            Log.e("TAG", "insertedID $idInserted")
            AppDatabase.getInstance(mContext).cleanUp()
        }.start()
    }

    /**
     * Unlike the inserts, this runs synchronously on the caller's thread, and the Int the DAO
     * returns is only logged.
     */
    fun deleteBookMarkArticle(mContext: Context?, docDelete: Doc) {
        val bookmarkDoc : BookmarkDoc= castInDocsBooks(docDelete)
        val idInserted: Int = AppDatabase.getInstance(mContext).getBookMarksDao().deleteSingleDocBook(bookmarkDoc)
        Log.e("TAG", "delete $idInserted")
        AppDatabase.getInstance(mContext).cleanUp()
    }

    /**
     * Overload taking a BookmarkDoc directly, also synchronous and with the DAO result only
     * logged.
     */
    fun deleteBookMarkArticle(mContext: Context?, docDelete: BookmarkDoc) {
        val idInserted: Int = AppDatabase.getInstance(mContext).getBookMarksDao().deleteSingleDocBook(docDelete)
        Log.e("TAG", "delete $idInserted")
        AppDatabase.getInstance(mContext).cleanUp()
    }


    /**
     * Same fire-and-forget pattern as insertAllDocs, but quiz items are not stamped with a sub
     * key.
     */
    fun insertAllQuizDocs(mContext: Context?, doclist: List<QuizDocItem>?) {
        Thread {
            try {
                if (doclist != null && !doclist.isEmpty()) {
                    val doc_type_array = doclist.toTypedArray<QuizDocItem>()
                    if (doc_type_array.size > 0) {
                        try {
                            AppDatabase.getInstance(mContext).getQuizItemDocDao()
                                .insertAllDoc(*doc_type_array)
                        } catch (e: Exception) {
                            Log.e("DatabaseException", e.toString())
                        }
                    }
                }
                AppDatabase.getInstance(mContext).cleanUp()
            } catch (e: Exception) {
                Log.e("DatabaseException", e.toString())
            }
        }.start()
    }

    //this will get the downloaded quiz items of the given quiz id
    fun getQuizwithquizID(mContext: Context?, quiz_id: String?): List<QuizDocItem> {
        // Synchronous read, on the caller's thread, of the stored QuizDocItem rows for one quiz
        // id.
        val list = AppDatabase.getInstance(mContext).getQuizItemDocDao().getSingleQuizDocs(quiz_id)
        AppDatabase.getInstance(mContext).cleanUp()
        return list
    }




    /**
     * Same pattern as insertAllQuizDocs for QuizListItem rows, the ones
     * getAllListDownloadedQuizzes returns.
     */
    fun insertAllListQuizDocs(mContext: Context?, doclist: List<QuizListItem>?) {
        Thread {
            try {
                if (doclist != null && !doclist.isEmpty()) {
                    val doc_type_array = doclist.toTypedArray<QuizListItem>()
                    if (doc_type_array.size > 0) {
                        try {
                            AppDatabase.getInstance(mContext).getQuizListItemDao()
                                .insertAllDoc(*doc_type_array)
                        } catch (e: Exception) {
                            Log.e("DatabaseException", e.toString())
                        }
                    }
                }
                AppDatabase.getInstance(mContext).cleanUp()
            } catch (e: Exception) {
                Log.e("DatabaseException", e.toString())
            }
        }.start()
    }

    //this will get all the download quiz list
    fun getAllDownloadedQuizzes(mContext: Context?): List<QuizDocItem> {
        // Reads every stored QuizDocItem through the DAO's allQuizDocs property on the calling
        // thread.
        val list = AppDatabase.getInstance(mContext).getQuizItemDocDao().allQuizDocs
        AppDatabase.getInstance(mContext).cleanUp()
        return list
    }

    //this will get all the download quiz list
    fun getAllListDownloadedQuizzes(mContext: Context?): List<QuizListItem> {
        // Same as getAllDownloadedQuizzes, but from the QuizListItem DAO that
        // insertAllListQuizDocs fills.
        val list = AppDatabase.getInstance(mContext).getQuizListItemDao().allQuizDocs
        AppDatabase.getInstance(mContext).cleanUp()
        return list
    }

    /**
     * Copies fields one by one into a fresh BookmarkDoc; sub_key is not copied, so a bookmark is
     * not tied to the feed key that deleteDocsRows uses.
     */
    private fun castInDocsBooks(docs: Doc): BookmarkDoc  {
        val docsBook= BookmarkDoc()
        docsBook.PUBLISH_DATE = docs.PUBLISH_DATE
        docsBook.ID = docs.ID
        docsBook.TITLE = docs.TITLE
        docsBook.URL_TITLE = docs.URL_TITLE
        docsBook.LANGUAGE_ID = docs.LANGUAGE_ID
        docsBook.PATH = docs.PATH
        docsBook.WHAT = docs.WHAT
        docsBook.WHERE = docs.WHERE
        docsBook.QUIZ_ID = docs.QUIZ_ID
        docsBook.WHO = docs.WHO
        docsBook.WHY = docs.WHY
        docsBook.YOUTUBE_VIDEO_ID = docs.YOUTUBE_VIDEO_ID
        docsBook.SUMMARY = docs.SUMMARY
        docsBook.BODY = docs.BODY
        docsBook.INDEXED_TYPE = docs.INDEXED_TYPE
        docsBook.WHEN = docs.WHEN
        docsBook.doc_type = docs.doc_type
        docsBook.SHARE_URL = docs.SHARE_URL
        docsBook.THUMBNAIL_PATH = docs.THUMBNAIL_PATH
        return docsBook
    }
}
