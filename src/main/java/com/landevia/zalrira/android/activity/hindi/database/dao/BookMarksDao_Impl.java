/*
 * Stores and reads bookmarked documents in the BookMarkTable SQLite table through Room, mapping
 * each BookmarkDoc field to one text column. Writes go through three helpers built once in the
 * constructor: an insert-or-replace adapter, a delete-by-_id adapter and a shared statement that
 * empties the table. Every write wraps its statement in a database transaction. That transaction
 * commits only after setTransactionSuccessful, so a thrown error rolls it back in the finally
 * block. The two reads bind one string argument, run a SELECT *, and copy each cursor row into a
 * new BookmarkDoc, closing the cursor and releasing the pooled query on every exit.
 */
package com.landevia.zalrira.android.activity.hindi.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.landevia.zalrira.android.activity.hindi.data.model.BookmarkDoc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BookMarksDao_Impl implements BookMarksDao {
  // Database that owns the connection and transactions; every adapter and statement below is
  // created against it and used only through it.
  private final RoomDatabase __db;

  // Reused for every insert; holds the insert SQL and the code that binds all 21 fields of a
  // BookmarkDoc by position.
  private final EntityInsertionAdapter<BookmarkDoc> __insertionAdapterOfBookmarkDoc;

  // Reused for single and batch deletes; binds only the document's id, so no other field affects
  // which row is removed.
  private final EntityDeletionOrUpdateAdapter<BookmarkDoc> __deletionAdapterOfBookmarkDoc;

  // One statement object shared across deleteAll calls; it must be acquired before use and
  // released afterwards so the next call can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Builds the three write helpers once; their SQL text is fixed, so each method below only binds
  // values and executes.
  public BookMarksDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBookmarkDoc = new EntityInsertionAdapter<BookmarkDoc>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means a row that clashes with an existing one on a unique key is
        // removed and the new values are written, so saving the same bookmark twice overwrites it
        // instead of failing. The 21 placeholders are filled by position in bind below.
        return "INSERT OR REPLACE INTO `BookMarkTable` (`_id`,`LANGUAGE_ID`,`TITLE`,`SUMMARY`,`BODY`,`PUBLISH_DATE`,`WHAT`,`WHEN_VALUE`,`WHO`,`WHERE_VALUE`,`WHY`,`IMP_CA`,`PATH`,`THUMBNAIL_PATH`,`INDEXED_TYPE`,`YOUTUBE_VIDEO_ID`,`QUIZ_ID`,`URL_TITLE`,`doc_type`,`quiz_correct_answer`,`SHARE_URL`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookmarkDoc value) {
        // Each placeholder index must match the column order in the query above: for example index
        // 8 is WHEN_VALUE and receives getWHEN, and index 10 is WHERE_VALUE and receives getWHERE.
        // A null field is bound as SQL NULL rather than passed to bindString; the same pattern
        // repeats for every column.
        if (value.getID() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getID());
        }
        if (value.getLANGUAGE_ID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLANGUAGE_ID());
        }
        if (value.getTITLE() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTITLE());
        }
        if (value.getSUMMARY() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSUMMARY());
        }
        if (value.getBODY() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBODY());
        }
        if (value.getPUBLISH_DATE() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPUBLISH_DATE());
        }
        if (value.getWHAT() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getWHAT());
        }
        if (value.getWHEN() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getWHEN());
        }
        if (value.getWHO() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getWHO());
        }
        if (value.getWHERE() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getWHERE());
        }
        if (value.getWHY() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getWHY());
        }
        if (value.getIMP_CA() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getIMP_CA());
        }
        if (value.getPATH() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPATH());
        }
        if (value.getTHUMBNAIL_PATH() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getTHUMBNAIL_PATH());
        }
        if (value.getINDEXED_TYPE() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getINDEXED_TYPE());
        }
        if (value.getYOUTUBE_VIDEO_ID() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getYOUTUBE_VIDEO_ID());
        }
        if (value.getQUIZ_ID() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getQUIZ_ID());
        }
        if (value.getURL_TITLE() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getURL_TITLE());
        }
        if (value.getDoc_type() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getDoc_type());
        }
        if (value.getQuiz_correct_answer() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getQuiz_correct_answer());
        }
        if (value.getSHARE_URL() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getSHARE_URL());
        }
      }
    };
    // Shared by deleteSingleDocBook and delete, so both remove rows by the same _id match.
    this.__deletionAdapterOfBookmarkDoc = new EntityDeletionOrUpdateAdapter<BookmarkDoc>(__db) {
      @Override
      public String createQuery() {
        // Matches on _id alone, whatever the other fields of the passed document hold.
        return "DELETE FROM `BookMarkTable` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookmarkDoc value) {
        // A null id binds NULL, and NULL never equals anything in SQL, so such a document deletes
        // no rows.
        if (value.getID() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getID());
        }
      }
    };
    // Removes every row with no filter; with no arguments to bind, one compiled statement can be
    // shared between calls.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM BookMarkTable";
        return _query;
      }
    };
  }

  @Override
  public long insertSingleDocBook(final BookmarkDoc doc) {
    // Room rejects this blocking call if it is made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The insert runs in its own transaction; if insertAndReturnId throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back.
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the written row, or -1 if the insert did not take place.
      final long _result = __insertionAdapterOfBookmarkDoc.insertAndReturnId(doc);
      // Success must be marked before returning, otherwise endTransaction in finally would roll
      // the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteSingleDocBook(final BookmarkDoc doc) {
    __db.assertNotSuspendingTransaction();
    // Ends as the number of rows whose _id matched, so 0 means nothing was bookmarked under that
    // id, including when the id is null.
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfBookmarkDoc.handle(doc);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final BookmarkDoc... docs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the delete once per document inside this single transaction, so if any delete throws,
      // none of the earlier ones in this call are committed. An empty array deletes nothing and
      // still commits.
      __deletionAdapterOfBookmarkDoc.handleMultiple(docs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after endTransaction, so the shared
    // statement is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The affected row count is discarded, so callers get no indication of how many bookmarks
      // were removed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<BookmarkDoc> getAllBookMark(final String doc_type) {
    // Only rows whose doc_type equals the argument are returned, in no guaranteed order since
    // there is no ORDER BY. A null doc_type binds NULL, which matches no rows, so the result is an
    // empty list.
    final String _sql = "SELECT * FROM BookMarkTable WHERE doc_type=?";
    // Taken from Room's pool with one argument slot; it is released in finally so it can be reused
    // by later queries.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The argument goes to index 1, the only placeholder in the query.
    if (doc_type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, doc_type);
    }
    __db.assertNotSuspendingTransaction();
    // The cursor is read directly on the calling thread, without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; a missing column throws
      // rather than returning -1, so a table lacking any of these 21 columns fails here.
      final int _cursorIndexOfID = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfLANGUAGEID = CursorUtil.getColumnIndexOrThrow(_cursor, "LANGUAGE_ID");
      final int _cursorIndexOfTITLE = CursorUtil.getColumnIndexOrThrow(_cursor, "TITLE");
      final int _cursorIndexOfSUMMARY = CursorUtil.getColumnIndexOrThrow(_cursor, "SUMMARY");
      final int _cursorIndexOfBODY = CursorUtil.getColumnIndexOrThrow(_cursor, "BODY");
      final int _cursorIndexOfPUBLISHDATE = CursorUtil.getColumnIndexOrThrow(_cursor, "PUBLISH_DATE");
      final int _cursorIndexOfWHAT = CursorUtil.getColumnIndexOrThrow(_cursor, "WHAT");
      final int _cursorIndexOfWHEN = CursorUtil.getColumnIndexOrThrow(_cursor, "WHEN_VALUE");
      final int _cursorIndexOfWHO = CursorUtil.getColumnIndexOrThrow(_cursor, "WHO");
      final int _cursorIndexOfWHERE = CursorUtil.getColumnIndexOrThrow(_cursor, "WHERE_VALUE");
      final int _cursorIndexOfWHY = CursorUtil.getColumnIndexOrThrow(_cursor, "WHY");
      final int _cursorIndexOfIMPCA = CursorUtil.getColumnIndexOrThrow(_cursor, "IMP_CA");
      final int _cursorIndexOfPATH = CursorUtil.getColumnIndexOrThrow(_cursor, "PATH");
      final int _cursorIndexOfTHUMBNAILPATH = CursorUtil.getColumnIndexOrThrow(_cursor, "THUMBNAIL_PATH");
      final int _cursorIndexOfINDEXEDTYPE = CursorUtil.getColumnIndexOrThrow(_cursor, "INDEXED_TYPE");
      final int _cursorIndexOfYOUTUBEVIDEOID = CursorUtil.getColumnIndexOrThrow(_cursor, "YOUTUBE_VIDEO_ID");
      final int _cursorIndexOfQUIZID = CursorUtil.getColumnIndexOrThrow(_cursor, "QUIZ_ID");
      final int _cursorIndexOfURLTITLE = CursorUtil.getColumnIndexOrThrow(_cursor, "URL_TITLE");
      final int _cursorIndexOfDocType = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_type");
      final int _cursorIndexOfQuizCorrectAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "quiz_correct_answer");
      final int _cursorIndexOfSHAREURL = CursorUtil.getColumnIndexOrThrow(_cursor, "SHARE_URL");
      // Sized from the row count, so an empty result gives an empty list rather than null.
      final List<BookmarkDoc> _result = new ArrayList<BookmarkDoc>(_cursor.getCount());
      // moveToNext starts before the first row, so the loop visits each matching row once and
      // never runs for an empty result.
      while (_cursor.moveToNext()) {
        final BookmarkDoc _item;
        _item = new BookmarkDoc();
        final String _tmpID;
        // Each column is tested for NULL before reading, so a NULL column leaves the matching
        // field null; the same check repeats for all 21 fields.
        if (_cursor.isNull(_cursorIndexOfID)) {
          _tmpID = null;
        } else {
          _tmpID = _cursor.getString(_cursorIndexOfID);
        }
        _item.setID(_tmpID);
        final String _tmpLANGUAGE_ID;
        if (_cursor.isNull(_cursorIndexOfLANGUAGEID)) {
          _tmpLANGUAGE_ID = null;
        } else {
          _tmpLANGUAGE_ID = _cursor.getString(_cursorIndexOfLANGUAGEID);
        }
        _item.setLANGUAGE_ID(_tmpLANGUAGE_ID);
        final String _tmpTITLE;
        if (_cursor.isNull(_cursorIndexOfTITLE)) {
          _tmpTITLE = null;
        } else {
          _tmpTITLE = _cursor.getString(_cursorIndexOfTITLE);
        }
        _item.setTITLE(_tmpTITLE);
        final String _tmpSUMMARY;
        if (_cursor.isNull(_cursorIndexOfSUMMARY)) {
          _tmpSUMMARY = null;
        } else {
          _tmpSUMMARY = _cursor.getString(_cursorIndexOfSUMMARY);
        }
        _item.setSUMMARY(_tmpSUMMARY);
        final String _tmpBODY;
        if (_cursor.isNull(_cursorIndexOfBODY)) {
          _tmpBODY = null;
        } else {
          _tmpBODY = _cursor.getString(_cursorIndexOfBODY);
        }
        _item.setBODY(_tmpBODY);
        final String _tmpPUBLISH_DATE;
        if (_cursor.isNull(_cursorIndexOfPUBLISHDATE)) {
          _tmpPUBLISH_DATE = null;
        } else {
          _tmpPUBLISH_DATE = _cursor.getString(_cursorIndexOfPUBLISHDATE);
        }
        _item.setPUBLISH_DATE(_tmpPUBLISH_DATE);
        final String _tmpWHAT;
        if (_cursor.isNull(_cursorIndexOfWHAT)) {
          _tmpWHAT = null;
        } else {
          _tmpWHAT = _cursor.getString(_cursorIndexOfWHAT);
        }
        _item.setWHAT(_tmpWHAT);
        final String _tmpWHEN;
        // The stored column WHEN_VALUE maps back to the WHEN field, mirroring index 8 in the
        // insert bind; WHERE_VALUE maps to WHERE the same way.
        if (_cursor.isNull(_cursorIndexOfWHEN)) {
          _tmpWHEN = null;
        } else {
          _tmpWHEN = _cursor.getString(_cursorIndexOfWHEN);
        }
        _item.setWHEN(_tmpWHEN);
        final String _tmpWHO;
        if (_cursor.isNull(_cursorIndexOfWHO)) {
          _tmpWHO = null;
        } else {
          _tmpWHO = _cursor.getString(_cursorIndexOfWHO);
        }
        _item.setWHO(_tmpWHO);
        final String _tmpWHERE;
        if (_cursor.isNull(_cursorIndexOfWHERE)) {
          _tmpWHERE = null;
        } else {
          _tmpWHERE = _cursor.getString(_cursorIndexOfWHERE);
        }
        _item.setWHERE(_tmpWHERE);
        final String _tmpWHY;
        if (_cursor.isNull(_cursorIndexOfWHY)) {
          _tmpWHY = null;
        } else {
          _tmpWHY = _cursor.getString(_cursorIndexOfWHY);
        }
        _item.setWHY(_tmpWHY);
        final String _tmpIMP_CA;
        if (_cursor.isNull(_cursorIndexOfIMPCA)) {
          _tmpIMP_CA = null;
        } else {
          _tmpIMP_CA = _cursor.getString(_cursorIndexOfIMPCA);
        }
        _item.setIMP_CA(_tmpIMP_CA);
        final String _tmpPATH;
        if (_cursor.isNull(_cursorIndexOfPATH)) {
          _tmpPATH = null;
        } else {
          _tmpPATH = _cursor.getString(_cursorIndexOfPATH);
        }
        _item.setPATH(_tmpPATH);
        final String _tmpTHUMBNAIL_PATH;
        if (_cursor.isNull(_cursorIndexOfTHUMBNAILPATH)) {
          _tmpTHUMBNAIL_PATH = null;
        } else {
          _tmpTHUMBNAIL_PATH = _cursor.getString(_cursorIndexOfTHUMBNAILPATH);
        }
        _item.setTHUMBNAIL_PATH(_tmpTHUMBNAIL_PATH);
        final String _tmpINDEXED_TYPE;
        if (_cursor.isNull(_cursorIndexOfINDEXEDTYPE)) {
          _tmpINDEXED_TYPE = null;
        } else {
          _tmpINDEXED_TYPE = _cursor.getString(_cursorIndexOfINDEXEDTYPE);
        }
        _item.setINDEXED_TYPE(_tmpINDEXED_TYPE);
        final String _tmpYOUTUBE_VIDEO_ID;
        if (_cursor.isNull(_cursorIndexOfYOUTUBEVIDEOID)) {
          _tmpYOUTUBE_VIDEO_ID = null;
        } else {
          _tmpYOUTUBE_VIDEO_ID = _cursor.getString(_cursorIndexOfYOUTUBEVIDEOID);
        }
        _item.setYOUTUBE_VIDEO_ID(_tmpYOUTUBE_VIDEO_ID);
        final String _tmpQUIZ_ID;
        if (_cursor.isNull(_cursorIndexOfQUIZID)) {
          _tmpQUIZ_ID = null;
        } else {
          _tmpQUIZ_ID = _cursor.getString(_cursorIndexOfQUIZID);
        }
        _item.setQUIZ_ID(_tmpQUIZ_ID);
        final String _tmpURL_TITLE;
        if (_cursor.isNull(_cursorIndexOfURLTITLE)) {
          _tmpURL_TITLE = null;
        } else {
          _tmpURL_TITLE = _cursor.getString(_cursorIndexOfURLTITLE);
        }
        _item.setURL_TITLE(_tmpURL_TITLE);
        final String _tmpDoc_type;
        if (_cursor.isNull(_cursorIndexOfDocType)) {
          _tmpDoc_type = null;
        } else {
          _tmpDoc_type = _cursor.getString(_cursorIndexOfDocType);
        }
        _item.setDoc_type(_tmpDoc_type);
        final String _tmpQuiz_correct_answer;
        if (_cursor.isNull(_cursorIndexOfQuizCorrectAnswer)) {
          _tmpQuiz_correct_answer = null;
        } else {
          _tmpQuiz_correct_answer = _cursor.getString(_cursorIndexOfQuizCorrectAnswer);
        }
        _item.setQuiz_correct_answer(_tmpQuiz_correct_answer);
        final String _tmpSHARE_URL;
        if (_cursor.isNull(_cursorIndexOfSHAREURL)) {
          _tmpSHARE_URL = null;
        } else {
          _tmpSHARE_URL = _cursor.getString(_cursorIndexOfSHAREURL);
        }
        _item.setSHARE_URL(_tmpSHARE_URL);
        // Items are added in cursor order, so the list follows the order SQLite returned the rows.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and then releasing the query runs on both return and exception, so
      // neither leaks if a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BookmarkDoc> checkBookMarkStatus(final String id) {
    // Looks up bookmarks by id; an empty list means the id is not bookmarked, and a null id yields
    // an empty list because NULL matches nothing.
    final String _sql = "SELECT * FROM BookMarkTable WHERE _id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Same name-based column lookup and row copying as getAllBookMark, so a column change must
      // be applied to both readers and to the insert bind.
      final int _cursorIndexOfID = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfLANGUAGEID = CursorUtil.getColumnIndexOrThrow(_cursor, "LANGUAGE_ID");
      final int _cursorIndexOfTITLE = CursorUtil.getColumnIndexOrThrow(_cursor, "TITLE");
      final int _cursorIndexOfSUMMARY = CursorUtil.getColumnIndexOrThrow(_cursor, "SUMMARY");
      final int _cursorIndexOfBODY = CursorUtil.getColumnIndexOrThrow(_cursor, "BODY");
      final int _cursorIndexOfPUBLISHDATE = CursorUtil.getColumnIndexOrThrow(_cursor, "PUBLISH_DATE");
      final int _cursorIndexOfWHAT = CursorUtil.getColumnIndexOrThrow(_cursor, "WHAT");
      final int _cursorIndexOfWHEN = CursorUtil.getColumnIndexOrThrow(_cursor, "WHEN_VALUE");
      final int _cursorIndexOfWHO = CursorUtil.getColumnIndexOrThrow(_cursor, "WHO");
      final int _cursorIndexOfWHERE = CursorUtil.getColumnIndexOrThrow(_cursor, "WHERE_VALUE");
      final int _cursorIndexOfWHY = CursorUtil.getColumnIndexOrThrow(_cursor, "WHY");
      final int _cursorIndexOfIMPCA = CursorUtil.getColumnIndexOrThrow(_cursor, "IMP_CA");
      final int _cursorIndexOfPATH = CursorUtil.getColumnIndexOrThrow(_cursor, "PATH");
      final int _cursorIndexOfTHUMBNAILPATH = CursorUtil.getColumnIndexOrThrow(_cursor, "THUMBNAIL_PATH");
      final int _cursorIndexOfINDEXEDTYPE = CursorUtil.getColumnIndexOrThrow(_cursor, "INDEXED_TYPE");
      final int _cursorIndexOfYOUTUBEVIDEOID = CursorUtil.getColumnIndexOrThrow(_cursor, "YOUTUBE_VIDEO_ID");
      final int _cursorIndexOfQUIZID = CursorUtil.getColumnIndexOrThrow(_cursor, "QUIZ_ID");
      final int _cursorIndexOfURLTITLE = CursorUtil.getColumnIndexOrThrow(_cursor, "URL_TITLE");
      final int _cursorIndexOfDocType = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_type");
      final int _cursorIndexOfQuizCorrectAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "quiz_correct_answer");
      final int _cursorIndexOfSHAREURL = CursorUtil.getColumnIndexOrThrow(_cursor, "SHARE_URL");
      // Holds one element per row with this id, and is empty when none exists.
      final List<BookmarkDoc> _result = new ArrayList<BookmarkDoc>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BookmarkDoc _item;
        _item = new BookmarkDoc();
        final String _tmpID;
        if (_cursor.isNull(_cursorIndexOfID)) {
          _tmpID = null;
        } else {
          _tmpID = _cursor.getString(_cursorIndexOfID);
        }
        _item.setID(_tmpID);
        final String _tmpLANGUAGE_ID;
        if (_cursor.isNull(_cursorIndexOfLANGUAGEID)) {
          _tmpLANGUAGE_ID = null;
        } else {
          _tmpLANGUAGE_ID = _cursor.getString(_cursorIndexOfLANGUAGEID);
        }
        _item.setLANGUAGE_ID(_tmpLANGUAGE_ID);
        final String _tmpTITLE;
        if (_cursor.isNull(_cursorIndexOfTITLE)) {
          _tmpTITLE = null;
        } else {
          _tmpTITLE = _cursor.getString(_cursorIndexOfTITLE);
        }
        _item.setTITLE(_tmpTITLE);
        final String _tmpSUMMARY;
        if (_cursor.isNull(_cursorIndexOfSUMMARY)) {
          _tmpSUMMARY = null;
        } else {
          _tmpSUMMARY = _cursor.getString(_cursorIndexOfSUMMARY);
        }
        _item.setSUMMARY(_tmpSUMMARY);
        final String _tmpBODY;
        if (_cursor.isNull(_cursorIndexOfBODY)) {
          _tmpBODY = null;
        } else {
          _tmpBODY = _cursor.getString(_cursorIndexOfBODY);
        }
        _item.setBODY(_tmpBODY);
        final String _tmpPUBLISH_DATE;
        if (_cursor.isNull(_cursorIndexOfPUBLISHDATE)) {
          _tmpPUBLISH_DATE = null;
        } else {
          _tmpPUBLISH_DATE = _cursor.getString(_cursorIndexOfPUBLISHDATE);
        }
        _item.setPUBLISH_DATE(_tmpPUBLISH_DATE);
        final String _tmpWHAT;
        if (_cursor.isNull(_cursorIndexOfWHAT)) {
          _tmpWHAT = null;
        } else {
          _tmpWHAT = _cursor.getString(_cursorIndexOfWHAT);
        }
        _item.setWHAT(_tmpWHAT);
        final String _tmpWHEN;
        if (_cursor.isNull(_cursorIndexOfWHEN)) {
          _tmpWHEN = null;
        } else {
          _tmpWHEN = _cursor.getString(_cursorIndexOfWHEN);
        }
        _item.setWHEN(_tmpWHEN);
        final String _tmpWHO;
        if (_cursor.isNull(_cursorIndexOfWHO)) {
          _tmpWHO = null;
        } else {
          _tmpWHO = _cursor.getString(_cursorIndexOfWHO);
        }
        _item.setWHO(_tmpWHO);
        final String _tmpWHERE;
        if (_cursor.isNull(_cursorIndexOfWHERE)) {
          _tmpWHERE = null;
        } else {
          _tmpWHERE = _cursor.getString(_cursorIndexOfWHERE);
        }
        _item.setWHERE(_tmpWHERE);
        final String _tmpWHY;
        if (_cursor.isNull(_cursorIndexOfWHY)) {
          _tmpWHY = null;
        } else {
          _tmpWHY = _cursor.getString(_cursorIndexOfWHY);
        }
        _item.setWHY(_tmpWHY);
        final String _tmpIMP_CA;
        if (_cursor.isNull(_cursorIndexOfIMPCA)) {
          _tmpIMP_CA = null;
        } else {
          _tmpIMP_CA = _cursor.getString(_cursorIndexOfIMPCA);
        }
        _item.setIMP_CA(_tmpIMP_CA);
        final String _tmpPATH;
        if (_cursor.isNull(_cursorIndexOfPATH)) {
          _tmpPATH = null;
        } else {
          _tmpPATH = _cursor.getString(_cursorIndexOfPATH);
        }
        _item.setPATH(_tmpPATH);
        final String _tmpTHUMBNAIL_PATH;
        if (_cursor.isNull(_cursorIndexOfTHUMBNAILPATH)) {
          _tmpTHUMBNAIL_PATH = null;
        } else {
          _tmpTHUMBNAIL_PATH = _cursor.getString(_cursorIndexOfTHUMBNAILPATH);
        }
        _item.setTHUMBNAIL_PATH(_tmpTHUMBNAIL_PATH);
        final String _tmpINDEXED_TYPE;
        if (_cursor.isNull(_cursorIndexOfINDEXEDTYPE)) {
          _tmpINDEXED_TYPE = null;
        } else {
          _tmpINDEXED_TYPE = _cursor.getString(_cursorIndexOfINDEXEDTYPE);
        }
        _item.setINDEXED_TYPE(_tmpINDEXED_TYPE);
        final String _tmpYOUTUBE_VIDEO_ID;
        if (_cursor.isNull(_cursorIndexOfYOUTUBEVIDEOID)) {
          _tmpYOUTUBE_VIDEO_ID = null;
        } else {
          _tmpYOUTUBE_VIDEO_ID = _cursor.getString(_cursorIndexOfYOUTUBEVIDEOID);
        }
        _item.setYOUTUBE_VIDEO_ID(_tmpYOUTUBE_VIDEO_ID);
        final String _tmpQUIZ_ID;
        if (_cursor.isNull(_cursorIndexOfQUIZID)) {
          _tmpQUIZ_ID = null;
        } else {
          _tmpQUIZ_ID = _cursor.getString(_cursorIndexOfQUIZID);
        }
        _item.setQUIZ_ID(_tmpQUIZ_ID);
        final String _tmpURL_TITLE;
        if (_cursor.isNull(_cursorIndexOfURLTITLE)) {
          _tmpURL_TITLE = null;
        } else {
          _tmpURL_TITLE = _cursor.getString(_cursorIndexOfURLTITLE);
        }
        _item.setURL_TITLE(_tmpURL_TITLE);
        final String _tmpDoc_type;
        if (_cursor.isNull(_cursorIndexOfDocType)) {
          _tmpDoc_type = null;
        } else {
          _tmpDoc_type = _cursor.getString(_cursorIndexOfDocType);
        }
        _item.setDoc_type(_tmpDoc_type);
        final String _tmpQuiz_correct_answer;
        if (_cursor.isNull(_cursorIndexOfQuizCorrectAnswer)) {
          _tmpQuiz_correct_answer = null;
        } else {
          _tmpQuiz_correct_answer = _cursor.getString(_cursorIndexOfQuizCorrectAnswer);
        }
        _item.setQuiz_correct_answer(_tmpQuiz_correct_answer);
        final String _tmpSHARE_URL;
        if (_cursor.isNull(_cursorIndexOfSHAREURL)) {
          _tmpSHARE_URL = null;
        } else {
          _tmpSHARE_URL = _cursor.getString(_cursorIndexOfSHAREURL);
        }
        _item.setSHARE_URL(_tmpSHARE_URL);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are needed because every BookmarkDoc field is stored and read as plain
  // text.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
