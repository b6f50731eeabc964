/*
 * Stores QuizListItem objects in QuizListingTable and reads them back through Room. The
 * constructor prepares an INSERT OR REPLACE over twelve columns and a DELETE of every row;
 * insertAllDoc and deleteAll run these inside a transaction ended in finally, so a failure rolls
 * the write back. getAllQuizDocs selects every row, finds each column by name and builds one
 * QuizListItem per row. The column named _id holds the item's testId.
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

import com.landevia.zalrira.android.activity.hindi.data.model.quiz.QuizListItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room implementation of QuizListItemDao over QuizListingTable, in the form of the generated code beside it. Every
 * String column is NOT NULL in the table, so a null field makes the write fail.
 */
@SuppressWarnings("unchecked")
public final class QuizListItemDao_Impl implements QuizListItemDao {
  /**
   * Database that both statements and the query run against; it also drives the transactions.
   */
  private final RoomDatabase __db;

  /**
   * Used only by insertAllDoc; Room calls bind once for each item in the array.
   */
  private final EntityInsertionAdapter<QuizListItem> __insertionAdapterOfQuizListItem;

  /**
   * Reusable compiled statement for deleteAll; each acquire is paired with a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public QuizListItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQuizListItem = new EntityInsertionAdapter<QuizListItem>(__db) {
      @Override
      public String createQuery() {
        // Twelve placeholders in the listed column order. Position 9 is _id, filled from
        // getTestId, and position 11 is is_downloaded. OR REPLACE turns a key clash into an
        // overwrite of the stored row.
        return "INSERT OR REPLACE INTO `QuizListingTable` (`category`,`description`,`imageUrl`,`price`,`quesCount`,`quiz_type`,`spacial_price`,`row_count`,`_id`,`title`,`is_downloaded`,`mock_url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuizListItem value) {
        // Each String field binds NULL when it is null and text otherwise, at the position of its
        // column in the list above.
        if (value.getCategory() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCategory());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDescription());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImageUrl());
        }
        if (value.getPrice() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPrice());
        }
        if (value.getQuesCount() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getQuesCount());
        }
        if (value.getQuiz_type() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getQuiz_type());
        }
        if (value.getSpacial_price() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSpacial_price());
        }
        if (value.getRow_count() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getRow_count());
        }
        if (value.getTestId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTestId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTitle());
        }
        // The download flag is stored as an integer: true binds 1 and false binds 0.
        final int _tmp_11 = value.is_downloaded() ? 1 : 0;
        stmt.bindLong(11, _tmp_11);
        // mock_url comes after the flag at position 12, so it must stay after is_downloaded in
        // both the column list and this binding.
        if (value.getMock_url() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getMock_url());
        }
      }
    };

    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Takes no parameters, so one compiled statement serves every deleteAll call.
        final String _query = "DELETE FROM QuizListingTable";
        return _query;
      }
    };
  }

  @Override
  public void insertAllDoc(final QuizListItem... doc) {
    // Room throws here if the call is made inside a suspending, coroutine-based transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All items share one transaction, so an exception on any item undoes the whole batch; an
      // empty array commits nothing.
      __insertionAdapterOfQuizListItem.insert(doc);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<QuizListItem> getAllQuizDocs() {
    final String _sql = "SELECT * FROM QuizListingTable";
    // The query has no arguments, hence a bind count of 0; the pooled statement is released in
    // finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first, and null means there is no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are resolved by name once per query; a missing column makes getColumnIndexOrThrow
      // throw before any row is read.
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfQuesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "quesCount");
      final int _cursorIndexOfQuiz_type = CursorUtil.getColumnIndexOrThrow(_cursor, "quiz_type");
      final int _cursorIndexOfSpacial_price = CursorUtil.getColumnIndexOrThrow(_cursor, "spacial_price");
      final int _cursorIndexOfRow_count = CursorUtil.getColumnIndexOrThrow(_cursor, "row_count");
      // The _id column is read into the item's testId, mirroring bind position 9 on insert.
      final int _cursorIndexOfTestId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfis_downloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "is_downloaded");
      final int _cursorIndexOfMock_url = CursorUtil.getColumnIndexOrThrow(_cursor, "mock_url");
      // Sized from getCount; an empty table yields an empty list, not null.
      final List<QuizListItem> _result = new ArrayList<QuizListItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final QuizListItem _item;
        final String _tmpCategory;
        // NULL in a text column becomes a null field; any other value is read as text.
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _tmpCategory = null;
        } else {
          _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpImageUrl;
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _tmpImageUrl = null;
        } else {
          _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        final String _tmpPrice;
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _tmpPrice = null;
        } else {
          _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        }
        final String _tmpQuesCount;
        if (_cursor.isNull(_cursorIndexOfQuesCount)) {
          _tmpQuesCount = null;
        } else {
          _tmpQuesCount = _cursor.getString(_cursorIndexOfQuesCount);
        }
        final String _tmpQuiz_type;
        if (_cursor.isNull(_cursorIndexOfQuiz_type)) {
          _tmpQuiz_type = null;
        } else {
          _tmpQuiz_type = _cursor.getString(_cursorIndexOfQuiz_type);
        }
        final String _tmpSpacial_price;
        if (_cursor.isNull(_cursorIndexOfSpacial_price)) {
          _tmpSpacial_price = null;
        } else {
          _tmpSpacial_price = _cursor.getString(_cursorIndexOfSpacial_price);
        }
        final String _tmpRow_count;
        if (_cursor.isNull(_cursorIndexOfRow_count)) {
          _tmpRow_count = null;
        } else {
          _tmpRow_count = _cursor.getString(_cursorIndexOfRow_count);
        }
        final String _tmpTestId;
        if (_cursor.isNull(_cursorIndexOfTestId)) {
          _tmpTestId = null;
        } else {
          _tmpTestId = _cursor.getString(_cursorIndexOfTestId);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final boolean _tmpIs_downloaded;
        // Any nonzero value reads as true, so 1 gives true and 0 gives false.
        _tmpIs_downloaded = _cursor.getInt(_cursorIndexOfis_downloaded) != 0;
        final String _tmpMock_url;
        if (_cursor.isNull(_cursorIndexOfMock_url)) {
          _tmpMock_url = null;
        } else {
          _tmpMock_url = _cursor.getString(_cursorIndexOfMock_url);
        }
        // The argument order must match the QuizListItem constructor: the flag is the eleventh
        // argument and mock_url the last.
        _item = new QuizListItem(_tmpCategory, _tmpDescription, _tmpImageUrl, _tmpPrice, _tmpQuesCount, _tmpQuiz_type, _tmpSpacial_price, _tmpRow_count, _tmpTestId, _tmpTitle, _tmpIs_downloaded, _tmpMock_url);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement returned to the pool even if building a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after it ends, so the compiled
    // statement can be reused.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Empties QuizListingTable; the number of deleted rows is ignored.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Empty because every column maps to String or boolean, so no TypeConverter is needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
