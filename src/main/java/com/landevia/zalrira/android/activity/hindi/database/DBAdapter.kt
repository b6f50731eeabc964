/*
 * Wraps a SQLite database opened through the nested SQLiteOpenHelper, and reads and clears its
 * tables with raw cursors. An instance holds one connection in db, and open() must run before
 * drop() or retriveAll(); until then they do nothing or return null. getQuizBookamrkQuestions and
 * the two clear methods instead build a second DBAdapter on the same Context, then open, use and
 * close it themselves, leaving this instance's db untouched. Table and column names come from the
 * companion object.
 */
package com.landevia.zalrira.android.activity.hindi.database

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteDatabaseLockedException
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log
import com.landevia.zalrira.android.activity.hindi.data.model.QuizBookmark
import com.landevia.zalrira.android.activity.hindi.data.model.feed.Doc
import com.landevia.zalrira.android.activity.hindi.utility.Helper

class DBAdapter(private val context: Context) {
    /**
     * The helper is built eagerly, but no database file is opened until open() asks for
     * writableDatabase.
     */
    var DBHelper: DatabaseHelper = DatabaseHelper(context)
    /**
     * Null until open(); close() leaves the closed object here, which open() detects through
     * isOpen and replaces.
     */
    var db: SQLiteDatabase? = null

    fun drop() {
        db?.execSQL("DROP TABLE ssc")
    }

    /**
     * Synchronized with close() on the same instance, so reopening and closing db never interleave
     * across threads.
     */
    @Synchronized
    @Throws(SQLiteDatabaseLockedException::class)
    fun open(): SQLiteDatabase? {
        // A live connection is reused; only a missing or closed one triggers writableDatabase,
        // which may create or upgrade the file through DatabaseHelper.
        if (db != null) {
            if (!db!!.isOpen) {
                db = DBHelper.writableDatabase
            }
        } else {
            db = DBHelper.writableDatabase
        }
        return db
    }

    @Synchronized
    fun close() {
        // The isOpen check makes a second close() a no-op, and the reference is kept for open() to
        // replace.
        if (db != null) {
            if (db!!.isOpen) db!!.close()
        }
    }

    val DATE = "date"

    // Fetches the complete list
    fun retriveAll(): ArrayList<Doc>? {
        // Rows come newest first by _id; without a prior open() the elvis returns null rather than
        // an empty list.
        val cursor = db?.rawQuery("select * from cahindi ORDER BY _id DESC", null) ?: return null
        var docList: ArrayList<Doc>? = null
        if (cursor != null) {
            cursor.moveToFirst()
            docList = ArrayList()
            // The loop is bounded by count rather than by moveToNext()'s result, so each pass must
            // advance the cursor at the bottom.
            for (i in 0 until cursor.count) {
                val doc = Doc()
                doc.TITLE = cursor.getString(cursor.getColumnIndex(TITLE))
                doc.PUBLISH_DATE = cursor.getString(cursor.getColumnIndex(DATE))
                doc.PATH = cursor.getString(cursor.getColumnIndex(_PATH))
                doc.INDEXED_TYPE = cursor.getString(cursor.getColumnIndex(_INDEXED_TYPE))
                doc.YOUTUBE_VIDEO_ID = cursor.getString(cursor.getColumnIndex(JWPLAYER_URL))
                doc.QUIZ_ID = cursor.getString(cursor.getColumnIndex(QUIZ_ID))
                // A missing column makes getColumnIndex return -1 and getString throw; catching
                // here keeps the row, with URL_TITLE left unset.
                try {
                    doc.URL_TITLE = cursor.getString(cursor.getColumnIndex(URL_TITLE))
                } catch (e: java.lang.Exception) {
                    println(e)
                }
                // One try covers the whole group, so the first missing column leaves that field
                // and every later one unset; for example, no _when column also skips WHERE, WHY
                // and isDelete.
                try {
                    doc.ID = cursor.getString(cursor.getColumnIndex(ID))
                    doc.WHO = cursor.getString(cursor.getColumnIndex(_WHO))
                    doc.WHAT = cursor.getString(cursor.getColumnIndex(_WHAT))
                    doc.WHEN = cursor.getString(cursor.getColumnIndex(_WHEN))
                    doc.WHERE = cursor.getString(cursor.getColumnIndex(_WHERE))
                    doc.WHY = cursor.getString(cursor.getColumnIndex(_WHY))
                    doc.isDelete = cursor.getString(cursor.getColumnIndex(DELETE))
                } catch (e: java.lang.Exception) {
                    println(e)
                }

                val body = cursor.getString(cursor.getColumnIndex(BODY))
                // A non-empty body keeps both fields, while a null or empty body falls back to
                // summary for BODY too; body "" with summary "x" gives BODY = SUMMARY = "x".
                if (cursor.getString(cursor.getColumnIndex(BODY)) != null && cursor.getString(cursor
                        .getColumnIndex(BODY)) != "") {
                    Log.d(
                        "db", "body is not null" +
                                cursor.getString(cursor.getColumnIndex(BODY))
                    )
                    doc.BODY = body
                    doc.SUMMARY = cursor.getString(cursor.getColumnIndex(SUMMARY))
                } else {
                    Log.d(
                        "db", "body is null" +
                                cursor.getString(cursor.getColumnIndex(BODY))
                    )
                    doc.BODY = cursor.getString(cursor.getColumnIndex(SUMMARY))
                    doc.SUMMARY = cursor.getString(cursor.getColumnIndex(SUMMARY))
                    if (!doc.QUIZ_ID.equals("", ignoreCase = true) && doc.QUIZ_ID != null) {
                        doc.SUMMARY = cursor.getString(cursor.getColumnIndex(SUMMARY))
                    }
                }
                docList.add(doc)
                cursor.moveToNext()
            }
        }
        cursor?.close()
        return docList
    }


    /**
     * Uses its own adapter instead of this.db and builds one QuizBookmark per BOOKMARK row,
     * passing the row id twice and the preferred_language pref as the language id.
     */
    fun getQuizBookamrkQuestions(mContext: Context?): ArrayList<QuizBookmark> {
        val qalist: ArrayList<QuizBookmark> = ArrayList()
        var c: Cursor? = null
        var qBookmarkDbAdaper: DBAdapter? = null
        try {
            qBookmarkDbAdaper = DBAdapter(mContext!!)
            val db: SQLiteDatabase = qBookmarkDbAdaper.open()!!
            c = db.query(TABLE_QBOOKMARK, null, null, null, null, null, null)
            while (c.moveToNext()) {
                val language_id = Helper.getIntValueFromPrefs(
                    mContext,
                    "preferred_language"
                ).toString()
                val explanation: String = c.getString(c.getColumnIndex(EXPLANATION))
                val qid: String = c.getString(c.getColumnIndex(ID))
                val ques: String = c.getString(c.getColumnIndex(QUES))
                val ans: String = c.getString(c.getColumnIndex(ANS))
                qalist.add(
                    QuizBookmark(
                        "quiz_doc_type", explanation, qid, language_id, ques, ans, qid
                    )
                )
            }
        } catch (e: SQLiteDatabaseLockedException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            c?.close()
            qBookmarkDbAdaper!!.close()
            // Returning from finally means a caught failure still yields the rows gathered before
            // it, possibly an empty list.
            return qalist
        }
    }

    /**
     * onCreate only logs and onUpgrade is empty, so neither a new file nor a stored version below
     * DATABASE_VERSION 8 changes the schema.
     */
    class DatabaseHelper : SQLiteOpenHelper {
        constructor(context: Context?) : super(
            context,
            DATABASE_NAME,
            null,
            DATABASE_VERSION
        ) {
        }

        override fun onCreate(db: SQLiteDatabase) {
            try {
                println("CREATE_TABLE_OFFLINE okk")
            } catch (e: Exception) {
                println("db create issue : $e")
            }
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    }

    /**
     * Deletes every row of cahindi, the table retriveAll reads, through a temporary adapter; any
     * exception is swallowed without being reported.
     */
    fun clearOldArticleBookmarks() {
        val dbAdapter = DBAdapter(context)
        var db: SQLiteDatabase? = null
        try {
            db = dbAdapter.open()
            db?.delete(DATABASE_TABLE, null, null)

        } catch (e: Exception) {
        } finally {
            try {
                if (db != null) {
                    // This db is the same object the temporary adapter holds, so the second close
                    // in dbAdapter.close() relies on that method's isOpen check.
                    db.close()
                }
                dbAdapter.close()
            } catch (e: NullPointerException) {
            }
        }
    }

    /**
     * Same pattern for the BOOKMARK table that getQuizBookamrkQuestions reads: all rows go, and
     * any failure is silently dropped.
     */
    fun clearOldQuizBookmarks() {
        val obj = DBAdapter(context)
        try {
            val db: SQLiteDatabase? = obj.open()
            db?.delete(TABLE_QBOOKMARK, null, null)
        } catch (e: Exception) {
        } finally {
            try {
                obj.close()
            } catch (e: NullPointerException) {
            }
        }
    }

    companion object {
        const val DATABASE_NAME = "JOSHSSCDB"
        const val DATABASE_TABLE = "cahindi"
        const val DATABASE_VERSION = 8
        const val EMAIL = "email"
        const val MOBILE = "mobile"
        const val NICKNAME = "nickname"
        const val USERID = "userid"
        const val STATUS = "status"
        const val ERROR = "error"
        const val ERRORMSG = "errorMsg"
        const val SUCCESSMSG = "successMsg"
        const val ID = "id"
        const val TITLE = "title"
        const val SUMMARY = "summary"
        const val URL = "url"
        /**
         * DELET and DELETE name the same deleteb column; retriveAll reads it through DELETE.
         */
        const val DELET = "deleteb"
        const val URL_TITLE = "url_title"
        const val _PATH = "_path"
        const val _WHO = "_who"
        const val _WHAT = "_what"
        const val _WHEN = "_when"
        const val _WHERE = "_where"
        const val _WHY = "_why"
        const val _INDEXED_TYPE = "indexed_type"
        const val QUIZ_ID = "quiz_id"
        const val JWPLAYER_URL = "jwlplayer_url"
        const val DELETE = "deleteb"
        const val BODY = "body"
        const val TABLE_USER = "userinformation"
        const val ANS = "ans"
        const val TABLE_QBOOKMARK = "BOOKMARK"
        const val QUES = "ques"
        const val EXPLANATION = "explanation"
    }

}
