/*
 * Builds and opens the SQLite database behind AppDatabase, with four tables: NewsListingTable,
 * BookMarkTable, QuizTable and QuizListingTable. createOpenHelper wraps a RoomOpenHelper delegate
 * that creates, drops and validates those tables, and its open callback stores the live database
 * and starts invalidation tracking before any user callbacks run. The four DAO getters each create
 * their implementation once and cache it in a volatile field. clearAllTables empties every table
 * in one transaction, then checkpoints the log and vacuums the file.
 */
package com.landevia.zalrira.android.activity.hindi.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.landevia.zalrira.android.activity.hindi.database.dao.BookMarksDao;
import com.landevia.zalrira.android.activity.hindi.database.dao.BookMarksDao_Impl;
import com.landevia.zalrira.android.activity.hindi.database.dao.NewsListDocsDao;
import com.landevia.zalrira.android.activity.hindi.database.dao.NewsListDocsDao_Impl;
import com.landevia.zalrira.android.activity.hindi.database.dao.QuizItemDao;
import com.landevia.zalrira.android.activity.hindi.database.dao.QuizItemDao_Impl;
import com.landevia.zalrira.android.activity.hindi.database.dao.QuizListItemDao;
import com.landevia.zalrira.android.activity.hindi.database.dao.QuizListItemDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Cached DAO instance, null until the first getBookMarksDao call; volatile so that the
  // unsynchronized fast-path read sees an instance only after it has been fully constructed under
  // the lock.
  private volatile BookMarksDao _bookMarksDao;

  // Cached DAO for NewsListingTable queries, filled lazily by getNewsListDocDao under the same
  // locking rule as _bookMarksDao.
  private volatile NewsListDocsDao _newsListDocsDao;

  // Cached DAO for QuizTable queries, filled lazily by getQuizItemDocDao.
  private volatile QuizItemDao _quizItemDao;

  // Cached DAO for QuizListingTable queries, filled lazily by getQuizListItemDao.
  private volatile QuizListItemDao _quizListItemDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is built for schema version 1. The two strings after it are checked against the
    // value stored in room_master_table when a database is opened, so a schema change here must
    // come with a new value there.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Only _id is NOT NULL and serves as the primary key; the other 20 columns are nullable
        // TEXT, 21 in all. IF NOT EXISTS lets this run against a file that already holds the table
        // without failing.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NewsListingTable` (`_id` TEXT NOT NULL, `LANGUAGE_ID` TEXT, `TITLE` TEXT, `SUMMARY` TEXT, `BODY` TEXT, `PUBLISH_DATE` TEXT, `WHAT` TEXT, `WHEN_VALUE` TEXT, `WHO` TEXT, `WHERE_VALUE` TEXT, `WHY` TEXT, `IMP_CA` TEXT, `PATH` TEXT, `THUMBNAIL_PATH` TEXT, `INDEXED_TYPE` TEXT, `YOUTUBE_VIDEO_ID` TEXT, `QUIZ_ID` TEXT, `URL_TITLE` TEXT, `SHARE_URL` TEXT, `sub_key` TEXT, `AUTHOR` TEXT, PRIMARY KEY(`_id`))");
        // Shares 19 column names with NewsListingTable, but has doc_type and quiz_correct_answer
        // where that table has sub_key and AUTHOR. Any column change must be mirrored in
        // onValidateSchema, or opening the database fails validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BookMarkTable` (`_id` TEXT NOT NULL, `LANGUAGE_ID` TEXT, `TITLE` TEXT, `SUMMARY` TEXT, `BODY` TEXT, `PUBLISH_DATE` TEXT, `WHAT` TEXT, `WHEN_VALUE` TEXT, `WHO` TEXT, `WHERE_VALUE` TEXT, `WHY` TEXT, `IMP_CA` TEXT, `PATH` TEXT, `THUMBNAIL_PATH` TEXT, `INDEXED_TYPE` TEXT, `YOUTUBE_VIDEO_ID` TEXT, `QUIZ_ID` TEXT, `URL_TITLE` TEXT, `doc_type` TEXT, `quiz_correct_answer` TEXT, `SHARE_URL` TEXT, PRIMARY KEY(`_id`))");
        // Unlike the two document tables, every one of the 15 columns is NOT NULL; reward_earned
        // is the only INTEGER column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `QuizTable` (`_id` TEXT NOT NULL, `ans1` TEXT NOT NULL, `ans2` TEXT NOT NULL, `ans3` TEXT NOT NULL, `ans4` TEXT NOT NULL, `explanation` TEXT NOT NULL, `language_id` TEXT NOT NULL, `option1` TEXT NOT NULL, `option2` TEXT NOT NULL, `option3` TEXT NOT NULL, `option4` TEXT NOT NULL, `question_text` TEXT NOT NULL, `quiz_id` TEXT NOT NULL, `title` TEXT NOT NULL, `reward_earned` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        // _id is the primary key even though it is not the first column; all 12 columns are NOT
        // NULL, and is_downloaded is the only INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `QuizListingTable` (`category` TEXT NOT NULL, `description` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, `price` TEXT NOT NULL, `quesCount` TEXT NOT NULL, `quiz_type` TEXT NOT NULL, `spacial_price` TEXT NOT NULL, `row_count` TEXT NOT NULL, `_id` TEXT NOT NULL, `title` TEXT NOT NULL, `is_downloaded` INTEGER NOT NULL, `mock_url` TEXT NOT NULL, PRIMARY KEY(`_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps exactly one row, so running the create step
        // again overwrites the stored value instead of adding a duplicate.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c6d05219f4ca0eff5359b490da4d43a7')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // No foreign keys are declared (the validation sets below are empty), so the four tables
        // can be dropped in any order.
        _db.execSQL("DROP TABLE IF EXISTS `NewsListingTable`");
        _db.execSQL("DROP TABLE IF EXISTS `BookMarkTable`");
        _db.execSQL("DROP TABLE IF EXISTS `QuizTable`");
        _db.execSQL("DROP TABLE IF EXISTS `QuizListingTable`");
        // mCallbacks may be null when no callbacks were registered; each callback is told about
        // the destructive migration only after all four tables are gone.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // User onCreate callbacks fire after createAllTables has built the schema, so they can
        // already write to the tables.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database reference and the invalidation tracker are set up before user onOpen
        // callbacks run, so a callback that queries through a DAO finds a working database and
        // change tracking.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before any migration step, so that FTS sync triggers cannot fire against tables
        // while they are being altered.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing needs restoring after a migration.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Validation repeats one pattern per table: build the expected column map, read the real
        // table with TableInfo.read, and return a failure on the first mismatch. Tables are
        // checked in the order news, bookmarks, quiz, quiz listing. Column arguments are name,
        // type affinity, not-null flag, primary-key position and default value.
        final HashMap<String, TableInfo.Column> _columnsNewsListingTable = new HashMap<String, TableInfo.Column>(21);
        // For example, _id has not-null true and primary-key position 1, matching the NOT NULL and
        // PRIMARY KEY(`_id`) in the CREATE statement; every other column here has position 0 and
        // not-null false.
        _columnsNewsListingTable.put("_id", new TableInfo.Column("_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsListingTable.put("LANGUAGE_ID", new TableInfo.Column("LANGUAGE_ID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsListingTable.put("TITLE", new TableInfo.Column("TITLE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsListingTable.put("SUMMARY", new TableInfo.Column("SUMMARY", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsListingTable.put("BODY", new TableInfo.Column("BODY", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsListingTable.put("PUBLISH_DATE", new TableInfo.Column("PUBLISH_DATE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsListingTable.put("WHAT", new TableInfo.Column("WHAT", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsListingTable.put("WHEN_VALUE", new TableInfo.Column("WHEN_VALUE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsListingTable.put("WHO", new TableInfo.Column("WHO", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsListingTable.put("WHERE_VALUE", new TableInfo.Column("WHERE_VALUE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsListingTable.put("WHY", new TableInfo.Column("WHY", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsListingTable.put("IMP_CA", new TableInfo.Column("IMP_CA", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsListingTable.put("PATH", new TableInfo.Column("PATH", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsListingTable.put("THUMBNAIL_PATH", new TableInfo.Column("THUMBNAIL_PATH", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsListingTable.put("INDEXED_TYPE", new TableInfo.Column("INDEXED_TYPE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsListingTable.put("YOUTUBE_VIDEO_ID", new TableInfo.Column("YOUTUBE_VIDEO_ID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsListingTable.put("QUIZ_ID", new TableInfo.Column("QUIZ_ID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsListingTable.put("URL_TITLE", new TableInfo.Column("URL_TITLE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsListingTable.put("SHARE_URL", new TableInfo.Column("SHARE_URL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsListingTable.put("sub_key", new TableInfo.Column("sub_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsListingTable.put("AUTHOR", new TableInfo.Column("AUTHOR", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets mean the table must have no foreign keys or indices; adding an index in SQL
        // without listing it here would make equals fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysNewsListingTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNewsListingTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNewsListingTable = new TableInfo("NewsListingTable", _columnsNewsListingTable, _foreignKeysNewsListingTable, _indicesNewsListingTable);
        final TableInfo _existingNewsListingTable = TableInfo.read(_db, "NewsListingTable");
        if (! _infoNewsListingTable.equals(_existingNewsListingTable)) {
          // The failure message names the table and the model class, then prints both descriptions
          // so the differing columns can be compared side by side.
          return new RoomOpenHelper.ValidationResult(false, "NewsListingTable(com.landevia.zalrira.android.activity.hindi.data.model.feed.Doc).\n"
                  + " Expected:\n" + _infoNewsListingTable + "\n"
                  + " Found:\n" + _existingNewsListingTable);
        }
        // The column set differs from the news table only in doc_type and quiz_correct_answer,
        // which must stay in step with the CREATE statement for BookMarkTable.
        final HashMap<String, TableInfo.Column> _columnsBookMarkTable = new HashMap<String, TableInfo.Column>(21);
        _columnsBookMarkTable.put("_id", new TableInfo.Column("_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookMarkTable.put("LANGUAGE_ID", new TableInfo.Column("LANGUAGE_ID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookMarkTable.put("TITLE", new TableInfo.Column("TITLE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookMarkTable.put("SUMMARY", new TableInfo.Column("SUMMARY", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookMarkTable.put("BODY", new TableInfo.Column("BODY", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookMarkTable.put("PUBLISH_DATE", new TableInfo.Column("PUBLISH_DATE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookMarkTable.put("WHAT", new TableInfo.Column("WHAT", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookMarkTable.put("WHEN_VALUE", new TableInfo.Column("WHEN_VALUE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookMarkTable.put("WHO", new TableInfo.Column("WHO", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookMarkTable.put("WHERE_VALUE", new TableInfo.Column("WHERE_VALUE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookMarkTable.put("WHY", new TableInfo.Column("WHY", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookMarkTable.put("IMP_CA", new TableInfo.Column("IMP_CA", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookMarkTable.put("PATH", new TableInfo.Column("PATH", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookMarkTable.put("THUMBNAIL_PATH", new TableInfo.Column("THUMBNAIL_PATH", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookMarkTable.put("INDEXED_TYPE", new TableInfo.Column("INDEXED_TYPE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookMarkTable.put("YOUTUBE_VIDEO_ID", new TableInfo.Column("YOUTUBE_VIDEO_ID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookMarkTable.put("QUIZ_ID", new TableInfo.Column("QUIZ_ID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookMarkTable.put("URL_TITLE", new TableInfo.Column("URL_TITLE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookMarkTable.put("doc_type", new TableInfo.Column("doc_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookMarkTable.put("quiz_correct_answer", new TableInfo.Column("quiz_correct_answer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookMarkTable.put("SHARE_URL", new TableInfo.Column("SHARE_URL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBookMarkTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBookMarkTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBookMarkTable = new TableInfo("BookMarkTable", _columnsBookMarkTable, _foreignKeysBookMarkTable, _indicesBookMarkTable);
        final TableInfo _existingBookMarkTable = TableInfo.read(_db, "BookMarkTable");
        if (! _infoBookMarkTable.equals(_existingBookMarkTable)) {
          return new RoomOpenHelper.ValidationResult(false, "BookMarkTable(com.landevia.zalrira.android.activity.hindi.data.model.BookmarkDoc).\n"
                  + " Expected:\n" + _infoBookMarkTable + "\n"
                  + " Found:\n" + _existingBookMarkTable);
        }
        // Every column passes not-null true here, mirroring the NOT NULL on each column in the
        // QuizTable CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsQuizTable = new HashMap<String, TableInfo.Column>(15);
        _columnsQuizTable.put("_id", new TableInfo.Column("_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuizTable.put("ans1", new TableInfo.Column("ans1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuizTable.put("ans2", new TableInfo.Column("ans2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuizTable.put("ans3", new TableInfo.Column("ans3", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuizTable.put("ans4", new TableInfo.Column("ans4", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuizTable.put("explanation", new TableInfo.Column("explanation", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuizTable.put("language_id", new TableInfo.Column("language_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuizTable.put("option1", new TableInfo.Column("option1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuizTable.put("option2", new TableInfo.Column("option2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuizTable.put("option3", new TableInfo.Column("option3", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuizTable.put("option4", new TableInfo.Column("option4", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuizTable.put("question_text", new TableInfo.Column("question_text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuizTable.put("quiz_id", new TableInfo.Column("quiz_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuizTable.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Its type must be INTEGER to match the CREATE statement; declaring it TEXT would fail the
        // comparison.
        _columnsQuizTable.put("reward_earned", new TableInfo.Column("reward_earned", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQuizTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQuizTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQuizTable = new TableInfo("QuizTable", _columnsQuizTable, _foreignKeysQuizTable, _indicesQuizTable);
        final TableInfo _existingQuizTable = TableInfo.read(_db, "QuizTable");
        if (! _infoQuizTable.equals(_existingQuizTable)) {
          return new RoomOpenHelper.ValidationResult(false, "QuizTable(com.landevia.zalrira.android.activity.hindi.data.model.quiz.QuizDocItem).\n"
                  + " Expected:\n" + _infoQuizTable + "\n"
                  + " Found:\n" + _existingQuizTable);
        }
        final HashMap<String, TableInfo.Column> _columnsQuizListingTable = new HashMap<String, TableInfo.Column>(12);
        _columnsQuizListingTable.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuizListingTable.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuizListingTable.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuizListingTable.put("price", new TableInfo.Column("price", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuizListingTable.put("quesCount", new TableInfo.Column("quesCount", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuizListingTable.put("quiz_type", new TableInfo.Column("quiz_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuizListingTable.put("spacial_price", new TableInfo.Column("spacial_price", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuizListingTable.put("row_count", new TableInfo.Column("row_count", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The primary-key position is stored per column, so _id can sit anywhere in the map and
        // still match PRIMARY KEY(`_id`).
        _columnsQuizListingTable.put("_id", new TableInfo.Column("_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuizListingTable.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuizListingTable.put("is_downloaded", new TableInfo.Column("is_downloaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuizListingTable.put("mock_url", new TableInfo.Column("mock_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQuizListingTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQuizListingTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQuizListingTable = new TableInfo("QuizListingTable", _columnsQuizListingTable, _foreignKeysQuizListingTable, _indicesQuizListingTable);
        final TableInfo _existingQuizListingTable = TableInfo.read(_db, "QuizListingTable");
        if (! _infoQuizListingTable.equals(_existingQuizListingTable)) {
          return new RoomOpenHelper.ValidationResult(false, "QuizListingTable(com.landevia.zalrira.android.activity.hindi.data.model.quiz.QuizListItem).\n"
                  + " Expected:\n" + _infoQuizListingTable + "\n"
                  + " Found:\n" + _existingQuizListingTable);
        }
        // Reached only when all four tables matched; a failure result returned earlier stops the
        // open.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c6d05219f4ca0eff5359b490da4d43a7", "e1072a422e5cfc232a1f741cb19314df");
    // The helper configuration takes the context and database file name from the incoming
    // configuration and attaches the callback built above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The configured factory builds the actual helper, so the storage engine used comes from the
    // caller's configuration rather than from this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty, so no FTS shadow tables or views are tracked. The tracker watches only
    // the four listed table names, and observers of those names are notified when writes change
    // them.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "NewsListingTable","BookMarkTable","QuizTable","QuizListingTable");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread, because the deletes and VACUUM below block on disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four DELETEs share one transaction, so either every table is emptied or, if one
      // statement throws, none are.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `NewsListingTable`");
      _db.execSQL("DELETE FROM `BookMarkTable`");
      _db.execSQL("DELETE FROM `QuizTable`");
      _db.execSQL("DELETE FROM `QuizListingTable`");
      super.setTransactionSuccessful();
    } finally {
      // The transaction is closed in finally, so the checkpoint and VACUUM below run even when a
      // DELETE threw.
      super.endTransaction();
      // A full WAL checkpoint copies pending log pages into the main file before VACUUM; the
      // returned cursor is closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while a caller's outer
      // transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation reports, so the database
    // can look up the converter instances those DAOs need.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(BookMarksDao.class, BookMarksDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NewsListDocsDao.class, NewsListDocsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(QuizItemDao.class, QuizItemDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(QuizListItemDao.class, QuizListItemDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Always returns an empty set, since no auto-migration specs are declared.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Always returns a fixed-size empty list; any migrations must be supplied through the database
    // configuration.
    List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
    return _autoMigrations;
  }

  // Double-checked locking: the first null check skips the lock once the DAO exists, and the
  // second check inside synchronized(this) makes two racing first callers create only one
  // BookMarksDao_Impl.
  @Override
  public BookMarksDao getBookMarksDao() {
    if (_bookMarksDao != null) {
      return _bookMarksDao;
    } else {
      synchronized(this) {
        if(_bookMarksDao == null) {
          _bookMarksDao = new BookMarksDao_Impl(this);
        }
        return _bookMarksDao;
      }
    }
  }

  // Same lazy, single-instance pattern as getBookMarksDao, building a NewsListDocsDao_Impl bound
  // to this database.
  @Override
  public NewsListDocsDao getNewsListDocDao() {
    if (_newsListDocsDao != null) {
      return _newsListDocsDao;
    } else {
      synchronized(this) {
        if(_newsListDocsDao == null) {
          _newsListDocsDao = new NewsListDocsDao_Impl(this);
        }
        return _newsListDocsDao;
      }
    }
  }

  // Same lazy, single-instance pattern, building a QuizItemDao_Impl bound to this database.
  @Override
  public QuizItemDao getQuizItemDocDao() {
    if (_quizItemDao != null) {
      return _quizItemDao;
    } else {
      synchronized(this) {
        if(_quizItemDao == null) {
          _quizItemDao = new QuizItemDao_Impl(this);
        }
        return _quizItemDao;
      }
    }
  }

  // Same lazy, single-instance pattern, building a QuizListItemDao_Impl; all four getters lock on
  // this, so their first calls serialize.
  @Override
  public QuizListItemDao getQuizListItemDao() {
    if (_quizListItemDao != null) {
      return _quizListItemDao;
    } else {
      synchronized(this) {
        if(_quizListItemDao == null) {
          _quizListItemDao = new QuizListItemDao_Impl(this);
        }
        return _quizListItemDao;
      }
    }
  }
}
