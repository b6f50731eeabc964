/*
 * Holds shared string constants for document type tags, the database file name and table names.
 */
package com.landevia.zalrira.android.activity.hindi.database;

public class DBConstants {

    public static final String ARTICLE_DOC_TYPE = "article_doc_type";

    public static final String QUIZ_DOC_TYPE = "quiz_doc_type";

    public static final String DB_NAME = "currentaffairs_hindi_josh_androidDataBase.db";

    /**
     * These four names must match the table names in AppDatabase_Impl's SQL exactly.
     */
    public static final String TABLE_NAME_NEWS_LIST = "NewsListingTable";
    public static final String TABLE_NAME_BOOKMARK = "BookMarkTable";
    public static final String TABLE_NAME_QUIZ = "QuizTable";
    public static final String TABLE_NAME_QUIZ_LIST = "QuizListingTable";

}
