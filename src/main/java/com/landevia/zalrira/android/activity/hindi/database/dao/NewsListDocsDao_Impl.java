/*
 * Stores and reads feed Doc objects in the SQLite table NewsListingTable through Room, mapping
 * twenty-one string columns to Doc getters and setters in a fixed order. The constructor builds
 * reusable statement helpers once: an insert-or-replace adapter, delete and update adapters keyed
 * on _id, and three shared statements for a partial update, a delete by sub_key and a full wipe.
 * Each write method first checks it is not inside a suspending transaction, then runs its
 * statement between beginTransaction and endTransaction, so an exception rolls the change back.
 * The two read methods bind one argument into a pooled query, walk the cursor and copy each column
 * into a new Doc, closing the cursor and releasing the query in finally blocks.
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

import com.landevia.zalrira.android.activity.hindi.data.model.feed.Doc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements the NewsListDocsDao methods over one RoomDatabase; every statement helper is created
 * in the constructor and then shared by all later calls on this instance.
 */
@SuppressWarnings("unchecked")
public final class NewsListDocsDao_Impl implements NewsListDocsDao {
  /**
   * Database that every helper compiles against and whose transaction calls wrap each write and
   * delete below.
   */
  private final RoomDatabase __db;

  /**
   * Insert helper whose SQL lists the columns in the same order as the placeholder indexes 1 to 21
   * used in its bind method, so adding a column means editing both the column list and the bind
   * calls together.
   */
  private final EntityInsertionAdapter<Doc> __insertionAdapterOfDoc;

  /**
   * Delete helper that removes the row whose _id equals the Doc's ID; every other field of the Doc
   * is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<Doc> __deletionAdapterOfDoc;

  /**
   * Full-row update helper that rewrites all twenty-one columns of the row found by the Doc's ID.
   */
  private final EntityDeletionOrUpdateAdapter<Doc> __updateAdapterOfDoc;

  /**
   * Shared statement behind updateSingleDoc, reused across calls through acquire and release
   * rather than compiled on every call.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateSingleDoc;

  /**
   * Shared statement behind deleteDocs, removing every row that carries one sub_key value.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteDocs;

  /**
   * Shared statement behind deleteAll, which empties the whole table.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Only stores the database and builds helper objects; no SQL runs here, because each helper
   * compiles its query the first time it is acquired.
   */
  public NewsListDocsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Each use of this adapter rebinds the same twenty-one slots before executing, so one prepared
    // INSERT serves every Doc passed to insertAllDoc.
    this.__insertionAdapterOfDoc = new EntityInsertionAdapter<Doc>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes a Doc whose key collides with a stored row overwrite it instead
        // of failing; the old row is removed and the new values written, so any field left null on
        // the Doc becomes NULL in the table.
        return "INSERT OR REPLACE INTO `NewsListingTable` (`_id`,`LANGUAGE_ID`,`TITLE`,`SUMMARY`,`BODY`,`PUBLISH_DATE`,`WHAT`,`WHEN_VALUE`,`WHO`,`WHERE_VALUE`,`WHY`,`IMP_CA`,`PATH`,`THUMBNAIL_PATH`,`INDEXED_TYPE`,`YOUTUBE_VIDEO_ID`,`QUIZ_ID`,`URL_TITLE`,`SHARE_URL`,`sub_key`,`AUTHOR`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Doc value) {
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
        // getWHEN feeds the WHEN_VALUE column; the Java name and column name differ, and the read
        // methods map WHEN_VALUE back through setWHEN.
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
        // getWHERE feeds the WHERE_VALUE column, mirrored on read by setWHERE.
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
        if (value.getSHARE_URL() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getSHARE_URL());
        }
        // sub_key is the column deleteDocs and getAllList filter on, so a Doc saved with a null
        // sub_key can be neither listed nor removed by those two methods, since a comparison with
        // NULL is never true in SQL.
        if (value.getSub_key() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getSub_key());
        }
        if (value.getAUTHOR() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getAUTHOR());
        }
      }
    };
    // Delete adapter: for each Doc it binds only the ID into the single placeholder.
    this.__deletionAdapterOfDoc = new EntityDeletionOrUpdateAdapter<Doc>(__db) {
      @Override
      public String createQuery() {
        // Matching on _id alone means a Doc with a null ID binds NULL and, since `_id = NULL` is
        // never true in SQL, deletes nothing.
        return "DELETE FROM `NewsListingTable` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Doc value) {
        if (value.getID() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getID());
        }
      }
    };
    // Update adapter used by update; its bind fills twenty-two slots, the twenty-one columns plus
    // the WHERE key.
    this.__updateAdapterOfDoc = new EntityDeletionOrUpdateAdapter<Doc>(__db) {
      @Override
      public String createQuery() {
        // The _id appears twice, once in SET and once in WHERE, and both are bound from getID, so
        // this update cannot move a row to a different key. OR ABORT makes a constraint violation
        // throw and undo the statement, and the caller's transaction then rolls back.
        return "UPDATE OR ABORT `NewsListingTable` SET `_id` = ?,`LANGUAGE_ID` = ?,`TITLE` = ?,`SUMMARY` = ?,`BODY` = ?,`PUBLISH_DATE` = ?,`WHAT` = ?,`WHEN_VALUE` = ?,`WHO` = ?,`WHERE_VALUE` = ?,`WHY` = ?,`IMP_CA` = ?,`PATH` = ?,`THUMBNAIL_PATH` = ?,`INDEXED_TYPE` = ?,`YOUTUBE_VIDEO_ID` = ?,`QUIZ_ID` = ?,`URL_TITLE` = ?,`SHARE_URL` = ?,`sub_key` = ?,`AUTHOR` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Doc value) {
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
        if (value.getSHARE_URL() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getSHARE_URL());
        }
        if (value.getSub_key() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getSub_key());
        }
        if (value.getAUTHOR() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getAUTHOR());
        }
        // Slot 22 is the WHERE key; reusing getID finds the row by the same ID that slot 1 writes
        // back.
        if (value.getID() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getID());
        }
      }
    };
    this.__preparedStmtOfUpdateSingleDoc = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets fifteen columns; IMP_CA, THUMBNAIL_PATH, SHARE_URL, sub_key and AUTHOR keep their
        // stored values, unlike update, which overwrites every column. The order of the fifteen
        // placeholders here fixes the slot numbers bound in updateSingleDoc.
        final String _query = "UPDATE NewsListingTable SET  BODY=?, TITLE=?, URL_TITLE=?,SUMMARY=?,YOUTUBE_VIDEO_ID=?,WHY=?,WHO=?,WHAT=?,QUIZ_ID=?,PUBLISH_DATE=?,PATH=?,WHEN_VALUE=?,INDEXED_TYPE=?,LANGUAGE_ID=?,WHERE_VALUE=?  WHERE _id =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteDocs = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears the rows of one sub_key without touching rows stored under any other key.
        final String _query = "DELETE FROM NewsListingTable WHERE sub_key=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row is removed whatever its sub_key.
        final String _query = "DELETE FROM NewsListingTable";
        return _query;
      }
    };
  }

  @Override
  public long insertSingleDoc(final Doc dop) {
    // Fails fast when called from inside a suspending transaction, where starting this blocking
    // transaction is not supported.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction in the finally
    // block rolls the change back.
    try {
      // insertAndReturnId binds dop through the insertion adapter, executes the INSERT and hands
      // back the new row id.
      long _result = __insertionAdapterOfDoc.insertAndReturnId(dop);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllDoc(final Doc... doc) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insert runs the shared INSERT once per Doc in array order, rebinding every slot each time.
      __insertionAdapterOfDoc.insert(doc);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Doc... user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once per element, so a duplicate Doc only causes an extra
      // delete that matches no row.
      __deletionAdapterOfDoc.handleMultiple(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Doc user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds user through the update adapter and runs the UPDATE once.
      __updateAdapterOfDoc.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites fifteen columns of the row whose _id equals DocID, leaving the other five non-key
   * columns as stored. The parameter order differs from the placeholder order: WHERE_VALUE is the
   * thirteenth parameter yet binds to slot 15, after INDEXED_TYPE at 13 and LANGUAGE_ID at 14, so
   * the binding follows the SQL text, not the signature.
   */
  @Override
  public void updateSingleDoc(final String BODY, final String TITLE, final String URL_TITLE,
      final String SUMMARY, final String YOUTUBE_VIDEO_ID, final String WHY, final String WHO,
      final String WHAT, final String QUIZ_ID, final String PUBLISH_DATE, final String PATH,
      final String WHEN_VALUE, final String WHERE_VALUE, final String INDEXED_TYPE,
      final String LANGUAGE_ID, final String DocID) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before binding and must be released in the finally block so
    // the next caller can reuse it; every slot from 1 to 16 is set below, so no value from an
    // earlier call survives.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSingleDoc.acquire();
    int _argIndex = 1;
    if (BODY == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, BODY);
    }
    _argIndex = 2;
    if (TITLE == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, TITLE);
    }
    _argIndex = 3;
    if (URL_TITLE == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, URL_TITLE);
    }
    _argIndex = 4;
    if (SUMMARY == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, SUMMARY);
    }
    _argIndex = 5;
    if (YOUTUBE_VIDEO_ID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, YOUTUBE_VIDEO_ID);
    }
    _argIndex = 6;
    if (WHY == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, WHY);
    }
    _argIndex = 7;
    if (WHO == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, WHO);
    }
    _argIndex = 8;
    if (WHAT == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, WHAT);
    }
    _argIndex = 9;
    if (QUIZ_ID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, QUIZ_ID);
    }
    _argIndex = 10;
    if (PUBLISH_DATE == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, PUBLISH_DATE);
    }
    _argIndex = 11;
    if (PATH == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, PATH);
    }
    _argIndex = 12;
    if (WHEN_VALUE == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, WHEN_VALUE);
    }
    _argIndex = 13;
    if (INDEXED_TYPE == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, INDEXED_TYPE);
    }
    _argIndex = 14;
    if (LANGUAGE_ID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, LANGUAGE_ID);
    }
    // WHERE_VALUE goes to slot 15, matching its position in the SET list rather than its place
    // among the parameters.
    _argIndex = 15;
    if (WHERE_VALUE == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, WHERE_VALUE);
    }
    // Slot 16 is the WHERE key; a null DocID binds NULL and so updates no row.
    _argIndex = 16;
    if (DocID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, DocID);
    }
    // Binding happens outside the transaction and only the execution is wrapped, keeping the
    // transaction as short as the single UPDATE.
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of changed rows, which is ignored, so a DocID with
      // no row passes silently.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release follows endTransaction in the same finally block, so the statement goes back to
      // the shared slot even when the update throws.
      __preparedStmtOfUpdateSingleDoc.release(_stmt);
    }
  }

  @Override
  public void deleteDocs(final String sub_key) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDocs.acquire();
    int _argIndex = 1;
    if (sub_key == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, sub_key);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDocs.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<Doc> getAllList(final String sub_key) {
    final String _sql = "SELECT * FROM NewsListingTable WHERE sub_key=?";
    // Borrows a pooled query object with one argument slot; the release in the finally block hands
    // it back to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sub_key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sub_key);
    }
    // The read runs without an explicit transaction, but the same check still rejects calls from
    // inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // false asks for the live cursor instead of a copied one, and null means the query takes no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once before the loop; getColumnIndexOrThrow throws when the
      // result lacks a column, so a table missing any of the twenty-one columns fails here instead
      // of filling a Doc with wrong data.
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
      final int _cursorIndexOfSHAREURL = CursorUtil.getColumnIndexOrThrow(_cursor, "SHARE_URL");
      final int _cursorIndexOfSubKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_key");
      final int _cursorIndexOfAUTHOR = CursorUtil.getColumnIndexOrThrow(_cursor, "AUTHOR");
      // Sized from the row count so the list never grows while filling; with zero rows the loop
      // never runs and the empty list is returned.
      final List<Doc> _result = new ArrayList<Doc>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Doc _item;
        _item = new Doc();
        final String _tmpID;
        // Checking isNull first keeps SQL NULL as Java null on the Doc explicitly, and this
        // pattern repeats for every column below.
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
        // WHEN_VALUE is read back through setWHEN, mirroring the insert mapping from getWHEN.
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
        // WHERE_VALUE is read back through setWHERE, mirroring the insert mapping from getWHERE.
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
        final String _tmpSHARE_URL;
        if (_cursor.isNull(_cursorIndexOfSHAREURL)) {
          _tmpSHARE_URL = null;
        } else {
          _tmpSHARE_URL = _cursor.getString(_cursorIndexOfSHAREURL);
        }
        _item.setSHARE_URL(_tmpSHARE_URL);
        final String _tmpSub_key;
        if (_cursor.isNull(_cursorIndexOfSubKey)) {
          _tmpSub_key = null;
        } else {
          _tmpSub_key = _cursor.getString(_cursorIndexOfSubKey);
        }
        _item.setSub_key(_tmpSub_key);
        final String _tmpAUTHOR;
        if (_cursor.isNull(_cursorIndexOfAUTHOR)) {
          _tmpAUTHOR = null;
        } else {
          _tmpAUTHOR = _cursor.getString(_cursorIndexOfAUTHOR);
        }
        _item.setAUTHOR(_tmpAUTHOR);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both the cursor close and the query release run even if mapping a row throws, so neither
      // the cursor nor the pooled query is held after return.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Doc getSingleDocs(final String DocId) {
    final String _sql = "SELECT * FROM NewsListingTable WHERE _id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (DocId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, DocId);
    }
    __db.assertNotSuspendingTransaction();
    // Same live-cursor query as getAllList, with the same column-index lookups and the same NULL
    // handling per column.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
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
      final int _cursorIndexOfSHAREURL = CursorUtil.getColumnIndexOrThrow(_cursor, "SHARE_URL");
      final int _cursorIndexOfSubKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_key");
      final int _cursorIndexOfAUTHOR = CursorUtil.getColumnIndexOrThrow(_cursor, "AUTHOR");
      final Doc _result;
      // Only the first row is read; if several rows shared one ID, the rest would be ignored.
      if(_cursor.moveToFirst()) {
        _result = new Doc();
        final String _tmpID;
        if (_cursor.isNull(_cursorIndexOfID)) {
          _tmpID = null;
        } else {
          _tmpID = _cursor.getString(_cursorIndexOfID);
        }
        _result.setID(_tmpID);
        final String _tmpLANGUAGE_ID;
        if (_cursor.isNull(_cursorIndexOfLANGUAGEID)) {
          _tmpLANGUAGE_ID = null;
        } else {
          _tmpLANGUAGE_ID = _cursor.getString(_cursorIndexOfLANGUAGEID);
        }
        _result.setLANGUAGE_ID(_tmpLANGUAGE_ID);
        final String _tmpTITLE;
        if (_cursor.isNull(_cursorIndexOfTITLE)) {
          _tmpTITLE = null;
        } else {
          _tmpTITLE = _cursor.getString(_cursorIndexOfTITLE);
        }
        _result.setTITLE(_tmpTITLE);
        final String _tmpSUMMARY;
        if (_cursor.isNull(_cursorIndexOfSUMMARY)) {
          _tmpSUMMARY = null;
        } else {
          _tmpSUMMARY = _cursor.getString(_cursorIndexOfSUMMARY);
        }
        _result.setSUMMARY(_tmpSUMMARY);
        final String _tmpBODY;
        if (_cursor.isNull(_cursorIndexOfBODY)) {
          _tmpBODY = null;
        } else {
          _tmpBODY = _cursor.getString(_cursorIndexOfBODY);
        }
        _result.setBODY(_tmpBODY);
        final String _tmpPUBLISH_DATE;
        if (_cursor.isNull(_cursorIndexOfPUBLISHDATE)) {
          _tmpPUBLISH_DATE = null;
        } else {
          _tmpPUBLISH_DATE = _cursor.getString(_cursorIndexOfPUBLISHDATE);
        }
        _result.setPUBLISH_DATE(_tmpPUBLISH_DATE);
        final String _tmpWHAT;
        if (_cursor.isNull(_cursorIndexOfWHAT)) {
          _tmpWHAT = null;
        } else {
          _tmpWHAT = _cursor.getString(_cursorIndexOfWHAT);
        }
        _result.setWHAT(_tmpWHAT);
        final String _tmpWHEN;
        if (_cursor.isNull(_cursorIndexOfWHEN)) {
          _tmpWHEN = null;
        } else {
          _tmpWHEN = _cursor.getString(_cursorIndexOfWHEN);
        }
        _result.setWHEN(_tmpWHEN);
        final String _tmpWHO;
        if (_cursor.isNull(_cursorIndexOfWHO)) {
          _tmpWHO = null;
        } else {
          _tmpWHO = _cursor.getString(_cursorIndexOfWHO);
        }
        _result.setWHO(_tmpWHO);
        final String _tmpWHERE;
        if (_cursor.isNull(_cursorIndexOfWHERE)) {
          _tmpWHERE = null;
        } else {
          _tmpWHERE = _cursor.getString(_cursorIndexOfWHERE);
        }
        _result.setWHERE(_tmpWHERE);
        final String _tmpWHY;
        if (_cursor.isNull(_cursorIndexOfWHY)) {
          _tmpWHY = null;
        } else {
          _tmpWHY = _cursor.getString(_cursorIndexOfWHY);
        }
        _result.setWHY(_tmpWHY);
        final String _tmpIMP_CA;
        if (_cursor.isNull(_cursorIndexOfIMPCA)) {
          _tmpIMP_CA = null;
        } else {
          _tmpIMP_CA = _cursor.getString(_cursorIndexOfIMPCA);
        }
        _result.setIMP_CA(_tmpIMP_CA);
        final String _tmpPATH;
        if (_cursor.isNull(_cursorIndexOfPATH)) {
          _tmpPATH = null;
        } else {
          _tmpPATH = _cursor.getString(_cursorIndexOfPATH);
        }
        _result.setPATH(_tmpPATH);
        final String _tmpTHUMBNAIL_PATH;
        if (_cursor.isNull(_cursorIndexOfTHUMBNAILPATH)) {
          _tmpTHUMBNAIL_PATH = null;
        } else {
          _tmpTHUMBNAIL_PATH = _cursor.getString(_cursorIndexOfTHUMBNAILPATH);
        }
        _result.setTHUMBNAIL_PATH(_tmpTHUMBNAIL_PATH);
        final String _tmpINDEXED_TYPE;
        if (_cursor.isNull(_cursorIndexOfINDEXEDTYPE)) {
          _tmpINDEXED_TYPE = null;
        } else {
          _tmpINDEXED_TYPE = _cursor.getString(_cursorIndexOfINDEXEDTYPE);
        }
        _result.setINDEXED_TYPE(_tmpINDEXED_TYPE);
        final String _tmpYOUTUBE_VIDEO_ID;
        if (_cursor.isNull(_cursorIndexOfYOUTUBEVIDEOID)) {
          _tmpYOUTUBE_VIDEO_ID = null;
        } else {
          _tmpYOUTUBE_VIDEO_ID = _cursor.getString(_cursorIndexOfYOUTUBEVIDEOID);
        }
        _result.setYOUTUBE_VIDEO_ID(_tmpYOUTUBE_VIDEO_ID);
        final String _tmpQUIZ_ID;
        if (_cursor.isNull(_cursorIndexOfQUIZID)) {
          _tmpQUIZ_ID = null;
        } else {
          _tmpQUIZ_ID = _cursor.getString(_cursorIndexOfQUIZID);
        }
        _result.setQUIZ_ID(_tmpQUIZ_ID);
        final String _tmpURL_TITLE;
        if (_cursor.isNull(_cursorIndexOfURLTITLE)) {
          _tmpURL_TITLE = null;
        } else {
          _tmpURL_TITLE = _cursor.getString(_cursorIndexOfURLTITLE);
        }
        _result.setURL_TITLE(_tmpURL_TITLE);
        final String _tmpSHARE_URL;
        if (_cursor.isNull(_cursorIndexOfSHAREURL)) {
          _tmpSHARE_URL = null;
        } else {
          _tmpSHARE_URL = _cursor.getString(_cursorIndexOfSHAREURL);
        }
        _result.setSHARE_URL(_tmpSHARE_URL);
        final String _tmpSub_key;
        if (_cursor.isNull(_cursorIndexOfSubKey)) {
          _tmpSub_key = null;
        } else {
          _tmpSub_key = _cursor.getString(_cursorIndexOfSubKey);
        }
        _result.setSub_key(_tmpSub_key);
        final String _tmpAUTHOR;
        if (_cursor.isNull(_cursorIndexOfAUTHOR)) {
          _tmpAUTHOR = null;
        } else {
          _tmpAUTHOR = _cursor.getString(_cursorIndexOfAUTHOR);
        }
        _result.setAUTHOR(_tmpAUTHOR);
      } else {
        // An empty cursor yields null, so callers must check the result before using it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reports no type converters, since every column is written and read as a plain string.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
