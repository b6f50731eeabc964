/*
 * Maps QuizDocItem objects to rows of QuizTable and back through Room. The constructor prepares
 * four statements once: an INSERT OR REPLACE, a DELETE by _id, an UPDATE OR REPLACE keyed on _id,
 * and a DELETE of every row. Every write method runs its statement inside a transaction that is
 * ended in finally, so an exception rolls the write back instead of committing it. The two readers
 * run a SELECT, look up each column's index by name and build one QuizDocItem per row through its
 * fifteen-argument constructor. The column order in each SQL string, the bind positions and the
 * constructor argument order must all stay in step.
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

import com.landevia.zalrira.android.activity.hindi.data.model.quiz.QuizDocItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room implementation of QuizItemDao over QuizTable, in the form of the generated code beside it. Every
 * String column is NOT NULL in the table, so a null field makes the write fail.
 */
@SuppressWarnings("unchecked")
public final class QuizItemDao_Impl implements QuizItemDao {
  /**
   * Database that every statement and query here runs against; it also opens, marks and ends the
   * transactions around each write.
   */
  private final RoomDatabase __db;

  /**
   * Shared by insertSingleDoc and insertAllDoc; Room compiles its SQL from createQuery and calls
   * bind once for each item it writes.
   */
  private final EntityInsertionAdapter<QuizDocItem> __insertionAdapterOfQuizDocItem;

  /**
   * Used only by delete, and it binds nothing but the item's id.
   */
  private final EntityDeletionOrUpdateAdapter<QuizDocItem> __deletionAdapterOfQuizDocItem;

  /**
   * Used only by update; it binds all fifteen columns plus the id again for the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter<QuizDocItem> __updateAdapterOfQuizDocItem;

  /**
   * Reusable compiled statement for deleteAll; each acquire must be matched by a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Builds only the adapter and statement objects; no SQL runs until one of the DAO methods is
   * called.
   */
  public QuizItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQuizDocItem = new EntityInsertionAdapter<QuizDocItem>(__db) {
      @Override
      public String createQuery() {
        // Fifteen placeholders in the same order as the listed columns, so bind must fill position
        // n with the nth column. OR REPLACE means a row that clashes with a stored one on a
        // primary key or unique constraint replaces it instead of making the insert fail.
        return "INSERT OR REPLACE INTO `QuizTable` (`_id`,`ans1`,`ans2`,`ans3`,`ans4`,`explanation`,`language_id`,`option1`,`option2`,`option3`,`option4`,`question_text`,`quiz_id`,`title`,`reward_earned`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuizDocItem value) {
        // Each String field binds as SQL NULL when it is null and as text otherwise; positions 1
        // to 14 follow the column list, e.g. position 7 is language_id.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getAns1() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAns1());
        }
        if (value.getAns2() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAns2());
        }
        if (value.getAns3() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAns3());
        }
        if (value.getAns4() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAns4());
        }
        if (value.getExplanation() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getExplanation());
        }
        if (value.getLanguage_id() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLanguage_id());
        }
        if (value.getOption1() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getOption1());
        }
        if (value.getOption2() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getOption2());
        }
        if (value.getOption3() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getOption3());
        }
        if (value.getOption4() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getOption4());
        }
        if (value.getQuestion_text() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getQuestion_text());
        }
        if (value.getQuiz_id() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getQuiz_id());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getTitle());
        }
        // SQLite has no boolean type, so the flag is stored as an integer: true binds 1 and false
        // binds 0.
        final int _tmp_15 = value.getReward_earned() ? 1 : 0;
        stmt.bindLong(15, _tmp_15);
      }
    };
    this.__deletionAdapterOfQuizDocItem = new EntityDeletionOrUpdateAdapter<QuizDocItem>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by _id alone and the item's other fields play no part; an item whose id
        // is null deletes nothing, because _id = NULL is never true in SQL.
        return "DELETE FROM `QuizTable` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuizDocItem value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfQuizDocItem = new EntityDeletionOrUpdateAdapter<QuizDocItem>(__db) {
      @Override
      public String createQuery() {
        // Sixteen placeholders: the first fifteen set every column and the sixteenth is the WHERE
        // key. Both _id placeholders come from getId(), so the row is found by the item's own id
        // and its _id keeps its value; if no row has that id, nothing is written. OR REPLACE lets
        // the update remove another row that would clash with it on a unique constraint.
        return "UPDATE OR REPLACE `QuizTable` SET `_id` = ?,`ans1` = ?,`ans2` = ?,`ans3` = ?,`ans4` = ?,`explanation` = ?,`language_id` = ?,`option1` = ?,`option2` = ?,`option3` = ?,`option4` = ?,`question_text` = ?,`quiz_id` = ?,`title` = ?,`reward_earned` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuizDocItem value) {
        // Positions 1 to 15 repeat the insert binding exactly, including the 1/0 encoding of
        // reward_earned.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getAns1() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAns1());
        }
        if (value.getAns2() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAns2());
        }
        if (value.getAns3() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAns3());
        }
        if (value.getAns4() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAns4());
        }
        if (value.getExplanation() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getExplanation());
        }
        if (value.getLanguage_id() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLanguage_id());
        }
        if (value.getOption1() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getOption1());
        }
        if (value.getOption2() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getOption2());
        }
        if (value.getOption3() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getOption3());
        }
        if (value.getOption4() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getOption4());
        }
        if (value.getQuestion_text() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getQuestion_text());
        }
        if (value.getQuiz_id() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getQuiz_id());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getTitle());
        }
        final int _tmp_15 = value.getReward_earned() ? 1 : 0;
        stmt.bindLong(15, _tmp_15);
        // Position 16 feeds the WHERE clause. For example, an item with id "q7" runs SET _id =
        // 'q7', … WHERE _id = 'q7'.
        if (value.getId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Takes no parameters, so one compiled statement can be shared by every deleteAll call.
        final String _query = "DELETE FROM QuizTable";
        return _query;
      }
    };
  }

  @Override
  public long insertSingleDoc(final QuizDocItem doc) {
    // Room throws here if the call is made inside a suspending, coroutine-based transaction, where
    // a blocking call like this one is not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite rowid that insertAndReturnId reports for the row just written.
      long _result = __insertionAdapterOfQuizDocItem.insertAndReturnId(doc);
      // The transaction is marked successful only after the insert has returned. If the insert
      // throws, endTransaction in finally rolls back instead of committing.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllDoc(final QuizDocItem... doc) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every item goes through one transaction, so an exception on any item also undoes the items
      // inserted before it. An empty array opens and commits an empty transaction.
      __insertionAdapterOfQuizDocItem.insert(doc);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final QuizDocItem doc) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, which is dropped here, so a caller cannot tell
      // when no row matched the id.
      __updateAdapterOfQuizDocItem.handle(doc);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final QuizDocItem... doc) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the DELETE once for each item in the array, all inside this single transaction, so
      // they stand or fall together.
      __deletionAdapterOfQuizDocItem.handleMultiple(doc);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<QuizDocItem> getAllQuizDocs() {
    final String _sql = "SELECT * FROM QuizTable";
    // The query has no arguments, so it is acquired with a bind count of 0. The statement comes
    // from Room's pool and is released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false argument tells Room not to copy the cursor into memory first, and null means there
    // is no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once per query rather than once per row.
      // getColumnIndexOrThrow throws if QuizTable lacks any of these columns.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfAns1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ans1");
      final int _cursorIndexOfAns2 = CursorUtil.getColumnIndexOrThrow(_cursor, "ans2");
      final int _cursorIndexOfAns3 = CursorUtil.getColumnIndexOrThrow(_cursor, "ans3");
      final int _cursorIndexOfAns4 = CursorUtil.getColumnIndexOrThrow(_cursor, "ans4");
      final int _cursorIndexOfExplanation = CursorUtil.getColumnIndexOrThrow(_cursor, "explanation");
      final int _cursorIndexOfLanguage_id = CursorUtil.getColumnIndexOrThrow(_cursor, "language_id");
      final int _cursorIndexOfOption1 = CursorUtil.getColumnIndexOrThrow(_cursor, "option1");
      final int _cursorIndexOfOption2 = CursorUtil.getColumnIndexOrThrow(_cursor, "option2");
      final int _cursorIndexOfOption3 = CursorUtil.getColumnIndexOrThrow(_cursor, "option3");
      final int _cursorIndexOfOption4 = CursorUtil.getColumnIndexOrThrow(_cursor, "option4");
      final int _cursorIndexOfQuestion_text = CursorUtil.getColumnIndexOrThrow(_cursor, "question_text");
      final int _cursorIndexOfQuiz_id = CursorUtil.getColumnIndexOrThrow(_cursor, "quiz_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfReward_earned = CursorUtil.getColumnIndexOrThrow(_cursor, "reward_earned");
      // getCount sizes the list up front; an empty table gives an empty list, never null.
      final List<QuizDocItem> _result = new ArrayList<QuizDocItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final QuizDocItem _item;
        final String _tmpId;
        // Each String column reads back as null when the stored value is NULL and as its text
        // otherwise; the same pattern repeats for all fourteen text columns.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpAns1;
        if (_cursor.isNull(_cursorIndexOfAns1)) {
          _tmpAns1 = null;
        } else {
          _tmpAns1 = _cursor.getString(_cursorIndexOfAns1);
        }
        final String _tmpAns2;
        if (_cursor.isNull(_cursorIndexOfAns2)) {
          _tmpAns2 = null;
        } else {
          _tmpAns2 = _cursor.getString(_cursorIndexOfAns2);
        }
        final String _tmpAns3;
        if (_cursor.isNull(_cursorIndexOfAns3)) {
          _tmpAns3 = null;
        } else {
          _tmpAns3 = _cursor.getString(_cursorIndexOfAns3);
        }
        final String _tmpAns4;
        if (_cursor.isNull(_cursorIndexOfAns4)) {
          _tmpAns4 = null;
        } else {
          _tmpAns4 = _cursor.getString(_cursorIndexOfAns4);
        }
        final String _tmpExplanation;
        if (_cursor.isNull(_cursorIndexOfExplanation)) {
          _tmpExplanation = null;
        } else {
          _tmpExplanation = _cursor.getString(_cursorIndexOfExplanation);
        }
        final String _tmpLanguage_id;
        if (_cursor.isNull(_cursorIndexOfLanguage_id)) {
          _tmpLanguage_id = null;
        } else {
          _tmpLanguage_id = _cursor.getString(_cursorIndexOfLanguage_id);
        }
        final String _tmpOption1;
        if (_cursor.isNull(_cursorIndexOfOption1)) {
          _tmpOption1 = null;
        } else {
          _tmpOption1 = _cursor.getString(_cursorIndexOfOption1);
        }
        final String _tmpOption2;
        if (_cursor.isNull(_cursorIndexOfOption2)) {
          _tmpOption2 = null;
        } else {
          _tmpOption2 = _cursor.getString(_cursorIndexOfOption2);
        }
        final String _tmpOption3;
        if (_cursor.isNull(_cursorIndexOfOption3)) {
          _tmpOption3 = null;
        } else {
          _tmpOption3 = _cursor.getString(_cursorIndexOfOption3);
        }
        final String _tmpOption4;
        if (_cursor.isNull(_cursorIndexOfOption4)) {
          _tmpOption4 = null;
        } else {
          _tmpOption4 = _cursor.getString(_cursorIndexOfOption4);
        }
        final String _tmpQuestion_text;
        if (_cursor.isNull(_cursorIndexOfQuestion_text)) {
          _tmpQuestion_text = null;
        } else {
          _tmpQuestion_text = _cursor.getString(_cursorIndexOfQuestion_text);
        }
        final String _tmpQuiz_id;
        if (_cursor.isNull(_cursorIndexOfQuiz_id)) {
          _tmpQuiz_id = null;
        } else {
          _tmpQuiz_id = _cursor.getString(_cursorIndexOfQuiz_id);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final boolean _tmpReward_earned;
        // Any nonzero stored value reads as true, so 1 gives true and 0 gives false, mirroring the
        // 1/0 binding on write.
        _tmpReward_earned = _cursor.getInt(_cursorIndexOfReward_earned) != 0;
        // The argument order must match both the QuizDocItem constructor and the insert column
        // order, or values land in the wrong fields.
        _item = new QuizDocItem(_tmpId, _tmpAns1, _tmpAns2, _tmpAns3, _tmpAns4, _tmpExplanation, _tmpLanguage_id, _tmpOption1, _tmpOption2, _tmpOption3, _tmpOption4, _tmpQuestion_text, _tmpQuiz_id, _tmpTitle, _tmpReward_earned);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement released even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<QuizDocItem> getSingleQuizDocs(final String quizId) {
    final String _sql = "SELECT * from QuizTable WHERE quiz_id = ?";
    // There is one placeholder, so the pooled statement is acquired with a bind count of 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null quizId binds NULL, and quiz_id = NULL matches no row in SQL, so the result is then an
    // empty list.
    if (quizId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, quizId);
    }
    __db.assertNotSuspendingTransaction();
    // From here on, the mapping is the same as in getAllQuizDocs, limited to rows whose quiz_id
    // equals the argument. For example, quizId "5" returns every question stored with quiz_id '5'.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfAns1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ans1");
      final int _cursorIndexOfAns2 = CursorUtil.getColumnIndexOrThrow(_cursor, "ans2");
      final int _cursorIndexOfAns3 = CursorUtil.getColumnIndexOrThrow(_cursor, "ans3");
      final int _cursorIndexOfAns4 = CursorUtil.getColumnIndexOrThrow(_cursor, "ans4");
      final int _cursorIndexOfExplanation = CursorUtil.getColumnIndexOrThrow(_cursor, "explanation");
      final int _cursorIndexOfLanguage_id = CursorUtil.getColumnIndexOrThrow(_cursor, "language_id");
      final int _cursorIndexOfOption1 = CursorUtil.getColumnIndexOrThrow(_cursor, "option1");
      final int _cursorIndexOfOption2 = CursorUtil.getColumnIndexOrThrow(_cursor, "option2");
      final int _cursorIndexOfOption3 = CursorUtil.getColumnIndexOrThrow(_cursor, "option3");
      final int _cursorIndexOfOption4 = CursorUtil.getColumnIndexOrThrow(_cursor, "option4");
      final int _cursorIndexOfQuestion_text = CursorUtil.getColumnIndexOrThrow(_cursor, "question_text");
      final int _cursorIndexOfQuiz_id = CursorUtil.getColumnIndexOrThrow(_cursor, "quiz_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfReward_earned = CursorUtil.getColumnIndexOrThrow(_cursor, "reward_earned");
      final List<QuizDocItem> _result = new ArrayList<QuizDocItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final QuizDocItem _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpAns1;
        if (_cursor.isNull(_cursorIndexOfAns1)) {
          _tmpAns1 = null;
        } else {
          _tmpAns1 = _cursor.getString(_cursorIndexOfAns1);
        }
        final String _tmpAns2;
        if (_cursor.isNull(_cursorIndexOfAns2)) {
          _tmpAns2 = null;
        } else {
          _tmpAns2 = _cursor.getString(_cursorIndexOfAns2);
        }
        final String _tmpAns3;
        if (_cursor.isNull(_cursorIndexOfAns3)) {
          _tmpAns3 = null;
        } else {
          _tmpAns3 = _cursor.getString(_cursorIndexOfAns3);
        }
        final String _tmpAns4;
        if (_cursor.isNull(_cursorIndexOfAns4)) {
          _tmpAns4 = null;
        } else {
          _tmpAns4 = _cursor.getString(_cursorIndexOfAns4);
        }
        final String _tmpExplanation;
        if (_cursor.isNull(_cursorIndexOfExplanation)) {
          _tmpExplanation = null;
        } else {
          _tmpExplanation = _cursor.getString(_cursorIndexOfExplanation);
        }
        final String _tmpLanguage_id;
        if (_cursor.isNull(_cursorIndexOfLanguage_id)) {
          _tmpLanguage_id = null;
        } else {
          _tmpLanguage_id = _cursor.getString(_cursorIndexOfLanguage_id);
        }
        final String _tmpOption1;
        if (_cursor.isNull(_cursorIndexOfOption1)) {
          _tmpOption1 = null;
        } else {
          _tmpOption1 = _cursor.getString(_cursorIndexOfOption1);
        }
        final String _tmpOption2;
        if (_cursor.isNull(_cursorIndexOfOption2)) {
          _tmpOption2 = null;
        } else {
          _tmpOption2 = _cursor.getString(_cursorIndexOfOption2);
        }
        final String _tmpOption3;
        if (_cursor.isNull(_cursorIndexOfOption3)) {
          _tmpOption3 = null;
        } else {
          _tmpOption3 = _cursor.getString(_cursorIndexOfOption3);
        }
        final String _tmpOption4;
        if (_cursor.isNull(_cursorIndexOfOption4)) {
          _tmpOption4 = null;
        } else {
          _tmpOption4 = _cursor.getString(_cursorIndexOfOption4);
        }
        final String _tmpQuestion_text;
        if (_cursor.isNull(_cursorIndexOfQuestion_text)) {
          _tmpQuestion_text = null;
        } else {
          _tmpQuestion_text = _cursor.getString(_cursorIndexOfQuestion_text);
        }
        final String _tmpQuiz_id;
        if (_cursor.isNull(_cursorIndexOfQuiz_id)) {
          _tmpQuiz_id = null;
        } else {
          _tmpQuiz_id = _cursor.getString(_cursorIndexOfQuiz_id);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final boolean _tmpReward_earned;
        _tmpReward_earned = _cursor.getInt(_cursorIndexOfReward_earned) != 0;
        _item = new QuizDocItem(_tmpId, _tmpAns1, _tmpAns2, _tmpAns3, _tmpAns4, _tmpExplanation, _tmpLanguage_id, _tmpOption1, _tmpOption2, _tmpOption3, _tmpOption4, _tmpQuestion_text, _tmpQuiz_id, _tmpTitle, _tmpReward_earned);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction begins and handed back in finally
    // after the transaction ends, so the next deleteAll call can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every row of QuizTable; the count of deleted rows that executeUpdateDelete returns
      // is not used.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Empty because every column maps to String or boolean, which need no TypeConverter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
