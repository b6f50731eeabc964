/*
 * Room database over four entity classes that exposes four DAOs through abstract getters, whose
 * implementations Room generates. Callers get the shared instance from getInstance, which builds
 * it on the first call and then reuses the static field; cleanUp clears that field so that the
 * next getInstance builds a new object. Two Migration objects describe the schema steps from
 * version 1 to 2, which adds text columns, and from 2 to 3, which rebuilds the news and bookmark
 * tables.
 */
package com.landevia.zalrira.android.activity.hindi.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.landevia.zalrira.android.activity.hindi.data.model.BookmarkDoc;
import com.landevia.zalrira.android.activity.hindi.data.model.feed.Doc;
import com.landevia.zalrira.android.activity.hindi.data.model.quiz.QuizDocItem;
import com.landevia.zalrira.android.activity.hindi.data.model.quiz.QuizListItem;
import com.landevia.zalrira.android.activity.hindi.database.dao.BookMarksDao;
import com.landevia.zalrira.android.activity.hindi.database.dao.NewsListDocsDao;
import com.landevia.zalrira.android.activity.hindi.database.dao.QuizItemDao;
import com.landevia.zalrira.android.activity.hindi.database.dao.QuizListItemDao;

import java.sql.SQLException;

/**
 * Room compares this version with the one stored in the database file on the device to decide
 * which migrations to run, so it must be raised whenever the entity schema changes.
 */
@Database(entities = {Doc.class, BookmarkDoc.class, QuizListItem.class, QuizDocItem.class}, version = 3)
public abstract class AppDatabase extends RoomDatabase {

    //Migrations

    static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // SQLite requires a non-null default when ALTER TABLE adds a NOT NULL column, so
            // existing rows receive the empty string in each new column.
            database.execSQL("ALTER TABLE QuizListingTable ADD COLUMN mock_url TEXT DEFAULT '' NOT NULL");
            database.execSQL("ALTER TABLE NewsListingTable ADD COLUMN AUTHOR TEXT DEFAULT '' NOT NULL");
            database.execSQL("ALTER TABLE BookMarkTable ADD COLUMN AUTHOR TEXT DEFAULT '' NOT NULL");
        }

    };

    // Rebuilds NewsListingTable and BookMarkTable by creating a new table, copying the rows,
    // dropping the old table and renaming the new one, because SQLite's ALTER TABLE cannot change
    // a column's type or constraints in place. The order matters: copying must finish before the
    // drop or the rows are lost, and the rename must come last so the original name is free.
    static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        // INSERT ... SELECT pairs its columns by position, not by name. In the bookmark copy, the
        // seventh selected column, the old "WHERE" column, lands in the seventh target column,
        // WHERE_VALUE, and "WHEN" lands in WHEN_VALUE in the same way. These two names are quoted
        // because they are SQL keywords.
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Create the new table
            database.execSQL(
                    "CREATE TABLE new_NewsListingTable (" +
                            "_id TEXT PRIMARY KEY NOT NULL," +
                            "PATH TEXT," +
                            "INDEXED_TYPE TEXT," +
                            "IMP_CA TEXT," +
                            "sub_key TEXT," +
                            "WHY TEXT," +
                            "WHAT TEXT," +
                            "THUMBNAIL_PATH TEXT," +
                            "AUTHOR TEXT," +
                            "YOUTUBE_VIDEO_ID TEXT," +
                            "WHEN_VALUE TEXT," +
                            "WHERE_VALUE TEXT," +
                            "SHARE_URL TEXT," +
                            "SUMMARY TEXT," +
                            "QUIZ_ID TEXT," +
                            "URL_TITLE TEXT," +
                            "TITLE TEXT," +
                            "PUBLISH_DATE TEXT," +
                            "BODY TEXT," +
                            "WHO TEXT," +
                            "LANGUAGE_ID TEXT" +
                            ")"
            );

            // Copy the data from the old table to the new table
            database.execSQL(
                    "INSERT INTO new_NewsListingTable (" +
                            "_id, PATH, INDEXED_TYPE, IMP_CA, sub_key, WHY, WHAT, THUMBNAIL_PATH, AUTHOR, YOUTUBE_VIDEO_ID, WHEN_VALUE, WHERE_VALUE, SHARE_URL, SUMMARY, QUIZ_ID, URL_TITLE, TITLE, PUBLISH_DATE, BODY, WHO, LANGUAGE_ID" +
                            ") SELECT " +
                            "_id, PATH, INDEXED_TYPE, IMP_CA, sub_key, WHY, WHAT, THUMBNAIL_PATH, AUTHOR, YOUTUBE_VIDEO_ID, WHEN_VALUE, WHERE_VALUE, SHARE_URL, SUMMARY, QUIZ_ID, URL_TITLE, TITLE, PUBLISH_DATE, BODY, WHO, LANGUAGE_ID " +
                            "FROM NewsListingTable"
            );

            // Remove the old table
            database.execSQL("DROP TABLE NewsListingTable");

            // Rename the new table to the old table's name
            database.execSQL("ALTER TABLE new_NewsListingTable RENAME TO NewsListingTable");


            // Create the new table
            database.execSQL(
                    "CREATE TABLE new_BookMarkTable (" +
                            "_id TEXT PRIMARY KEY NOT NULL," +
                            "PATH TEXT," +
                            "INDEXED_TYPE TEXT," +
                            "IMP_CA TEXT," +
                            "doc_type TEXT," +
                            "quiz_correct_answer TEXT," +
                            "WHY TEXT," +
                            "WHAT TEXT," +
                            "WHERE_VALUE TEXT," +
                            "WHEN_VALUE TEXT," +
                            "THUMBNAIL_PATH TEXT," +
                            "YOUTUBE_VIDEO_ID TEXT," +
                            "SHARE_URL TEXT," +
                            "SUMMARY TEXT," +
                            "QUIZ_ID TEXT," +
                            "URL_TITLE TEXT," +
                            "TITLE TEXT," +
                            "PUBLISH_DATE TEXT," +
                            "BODY TEXT," +
                            "WHO TEXT," +
                            "LANGUAGE_ID TEXT" +
                            ")"
            );

            // Copy the data from the old table to the new table
            database.execSQL(
                    "INSERT INTO new_BookMarkTable (" +
                            "_id, PATH, INDEXED_TYPE, IMP_CA, doc_type, quiz_correct_answer, WHERE_VALUE, WHEN_VALUE, WHY, WHAT, THUMBNAIL_PATH, YOUTUBE_VIDEO_ID, SHARE_URL, SUMMARY, QUIZ_ID, URL_TITLE, TITLE, PUBLISH_DATE, BODY, WHO, LANGUAGE_ID" +
                            ") SELECT " +
                            "_id, PATH, INDEXED_TYPE, IMP_CA, doc_type, quiz_correct_answer, \"WHERE\", \"WHEN\", WHY, WHAT, THUMBNAIL_PATH, YOUTUBE_VIDEO_ID, SHARE_URL, SUMMARY, QUIZ_ID, URL_TITLE, TITLE, PUBLISH_DATE, BODY, WHO, LANGUAGE_ID " +
                            "FROM BookMarkTable"
            );


            // Remove the old table
            database.execSQL("DROP TABLE BookMarkTable");

            // Rename the new table to the old table's name
            database.execSQL("ALTER TABLE new_BookMarkTable RENAME TO BookMarkTable");

        }
    };

    // Room generates the bodies of these DAO getters in its implementation subclass of this class.
    public abstract NewsListDocsDao getNewsListDocDao();

    public abstract BookMarksDao getBookMarksDao();

    public abstract QuizListItemDao getQuizListItemDao();

    public abstract QuizItemDao getQuizItemDocDao();

    // Null until the first successful getInstance, and null again after cleanUp.
    private static AppDatabase appDB;

    // The first call builds and stores the instance, and later calls return that same object no
    // matter which context they pass. If the build throws, the stack trace is printed, null is
    // returned and the next call tries again, so callers must handle a null result.
    public static AppDatabase getInstance(Context context) {
        if (appDB == null) {
            try {
                appDB = buildDatabaseInstance(context);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return appDB;
    }

    private static AppDatabase buildDatabaseInstance(Context context) throws SQLException {
        // The name given here is the database file inside the app's database directory.
        // allowMainThreadQueries lets DAO calls run on the UI thread, where Room would otherwise
        // throw IllegalStateException.
        return Room.databaseBuilder(context,
                AppDatabase.class, "currentaffairs_hindi_josh_androidDataBase.db")
                .allowMainThreadQueries()
                .build();
    }

    // Only drops the static reference and does not close the open database, so any code still
    // holding the old instance keeps using it.
    public void cleanUp() {
        appDB = null;
    }
}
