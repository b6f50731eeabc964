/*
 * Stores and reads the app's local SQLite data: saved and cached articles, read flags, slideshow
 * items, offline quiz questions and quiz bookmarks. A DBAdapter wraps a private SQLiteOpenHelper
 * subclass, which builds the tables from the CREATE strings below on first use and adds columns or
 * tables when the stored schema version is older. open() caches one writable SQLiteDatabase in the
 * public db field, and most instance methods then work through that handle. Several methods
 * instead build a second DBAdapter on the same Context and close it before returning. Cursor rows
 * are turned into Doc, QuizBookmark or quiz item objects by looking up each column index by name.
 */
package com.landevia.zalrira.android.activity.hindi.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.landevia.zalrira.android.activity.hindi.data.model.QuizBookmark;
import com.landevia.zalrira.android.activity.hindi.data.model.feed.Doc;
import com.landevia.zalrira.android.activity.hindi.utility.Helper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the table and column names and the CREATE statements for the app's one SQLite database.
 * The instance methods that use the db field need open() to have been called first. updateValue,
 * getClickCount, getCount, isAvailable, getAllData, getQuizBookamrkQuestions and the clearOld*
 * methods instead open and close their own DBAdapter. The one helper of JOSHSSCDB at version 8:
 * the current version (LoginDBHelper) reads the old login through it.
 */
public class DBAdapter {
	/**
	 * Column names shared by several tables; ID, for example, is the "id" column in cahindi,
	 * dbarticlecache, dbarticleread, BOOKMARK and qList. Queries match these strings exactly, so a
	 * changed value no longer matches columns already stored on a device.
	 */
	public static final String ID = "id";
	public static final String TITLE = "title";
	public static final String NAME = "name";
	public static final String _ID = "_id";
	public static final String SUMMARY = "summary";
	public static final String SHORT_DESC = "short_desc";
	public static final String DESCRIPTION = "description";
	public static final String LINK = "link";
	public static final String IMAGE = "image";
	public static final String URL = "url";
	public static final String PRICE = "price";
	public static final String SPL_PRICE = "spl_price";
	public static final String JWPLAYER_URL = "jwlplayer_url";
	public static final String BOOK_ID = "book_id";
	/**
	 * DELETE and DELET name the same "deleteb" column and are used interchangeably. In cahindi,
	 * getClickCount counts only the value 'y'; insertRow writes "n" and refreshBookMark writes
	 * "N", and neither of those is counted.
	 */
	public static final String DELETE = "deleteb";
	public static final String DELET = "deleteb";
	public static final String CAT_TYPE = "category_type";
	public static final String _WHO = "_who";
	public static final String _WHAT = "_what";
	public static final String _WHEN = "_when";
	public static final String _WHERE = "_where";
	public static final String _WHY = "_why";
	public static final String _TAG = "_tag";
	public static final String _PATH = "_path";
	public static final String _DETAIL_IMAGE = "_detail_image";
	public static final String _BIG_IMAGE = "_big_imgae";
	public static final String _SHORT_NOTE = "_short_note";
	public static final String _INDEXED_TYPE="indexed_type";
	public static final String URL_TITLE = "url_title";
	public static final String BODY = "body";
	public static final String QUIZ_ID = "quiz_id";
	public static final String CAT_ID = "category_id";
	public static final String IS_READ = "isread";
	public static final String SLIDE_ID = "slide_id";
	public static final String SUB_CAT_ID = "sub_category_id";
	/**
	 * Column of OFFLINEQuiz, which is declared as a bool with default false.
	 */
	public static final String RESET_FLAG = "isOffline";
	public static final String USERID = "userid";
	public static final String NICKNAME = "nickname";
	public static final String EMAIL = "email";
	public static final String MOBILE = "mobile";
	public static final String ERROR = "error";
	public static final String SUCCESSMSG = "successMsg";
	public static final String ERRORMSG = "errorMsg";
	public static final String AVERAGE = "average";
	public static final String LASTLOGIN = "lastlogin";
	public static final String LASTSCORE = "lastscore";
	public static final String HIGHESTSCORE = "highestscore";
	public static final String STATUS = "status";
	public static final String ANS = "ans";
	public static final String QUES = "ques";
	public static final String EXPLANATION = "explanation";

	public static final String TABLE_HOMECAT = "catSub";
	public static final String CATEGORY = "category";
	public static final String SUBCATEGORY = "subcategory";
	/**
	 * The spelling matches the unique column in qList, OFFLINEQuiz, testList and subType, so it
	 * must stay exactly as the existing tables hold it.
	 */
	public static final String TABLELISTID = "taableListId";
	public static final String TTITLE = "tTitle";
	public static final String TYPETITLE = "TYPETITLE";
	public static final String TESTID = "testID";
	public static final String QCOUNT = "quesCount";
	public static final String PAID = "paid";
	public static final String SPRICE = "sprice";

	public static final String IMGURL = "imageUrl";
	public static final String mLINK = "link";
	/**
	 * Not final, but create_tbl_MySaved reads it once when the class is initialised, so a later
	 * assignment does not change that CREATE statement.
	 */
	public static String TABLE_MYSAVED = "saved";

	public static final String TABLE_OFFLINEQuiz = "OFFLINEQuiz";
	public static final String TABLE_USER = "userinformation";
    public static final String TABLE_QBOOKMARK = "BOOKMARK";
    public static final String TABLE_QLIST = "qList";

    public static final String TABLE_TEST = "testList";
    public static final String TABLE_TYPE = "testType";
    public static final String TABLE_SUBTYPE = "subType";
    public static final String TABLE_EBOOK = "ebook";


	/**
	 * Bookmarked articles. title is unique and date, link, deleteb and summary are not null, so an
	 * insert with a repeated title or a null in one of those columns fails and insertRow returns
	 * false.
	 */
	public static final String DATABASE_CREATE = "create table IF NOT EXISTS cahindi (_id integer primary key autoincrement,id text ,quiz_id text ,title text not null unique,date text not null,_who text default '',_what text default '',_when text default '',_where text default '',_why text default '',_path text ,_detail_image text ,indexed_type text ,body text default '',link text not null ,deleteb text not null,category_type text ,jwlplayer_url text, summary text not null);";

	public static final String CREATE_TABLE_EBOOK = "CREATE TABLE IF NOT EXISTS ebook(_id integer primary key autoincrement, " +
			"book_id varchar  not null," +
			" name varchar  not null," +
			" short_desc varchar  not null," +
			" price varchar  not null," +
			" spl_price varchar  not null," +
			" link varchar  not null," +
			" image varchar  not null" +
			" ) ";
	
	

	
	
	/**
	 * The unique key is (id, category_id, sub_category_id), so the same article id can be cached
	 * once for each category and subcategory pair; retrieveFromCache filters on both ids.
	 */
	public static final String DATABASE_ARTICLE_CACHE_CREATE = "create table IF NOT EXISTS dbarticlecache (_id integer primary key autoincrement,id text ,quiz_id text ,title text ,date text not null,category_id text ,sub_category_id text ,_detail_image text ,_who text default '',_what text default '',_when text default '',_where text default '',_why text default '',_path text ,indexed_type text ,body text default '',link text default '',deleteb text not null,category_type text ,_big_imgae text ,_tag text ,_short_note text ,jwlplayer_url text , summary text, UNIQUE (id,category_id,sub_category_id));";
	
	/**
	 * id is unique, so a second insertRowIntoRead for the same article fails and leaves its stored
	 * isread value as it was.
	 */
	public static final String DATABASE_ARTICLE_READ_CREATE = "create table IF NOT EXISTS dbarticleread (_id integer primary key autoincrement,id text not null unique,isread text );";
	
	/**
	 * title is unique across the whole table, so a slide whose title is already stored fails to
	 * insert even when it belongs to another slide_id.
	 */
	public static final String DATABASE_CREATE_SLIDE = "create table IF NOT EXISTS dbslide (_id integer primary key autoincrement,id text ,slide_id text ,title text not null unique,date text not null,_path text ,summary text not null);";
	
	public static final String DATABASE_CREATE_SLIDE_CACHE = "create table IF NOT EXISTS dbslidecache (_id integer primary key autoincrement,id text ,slide_id text ,title text not null unique,date text not null,_path text ,summary text not null);";

	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade with the stored version as oldVersion.
	 * The onUpgrade blocks for versions 5, 6 and 7 run when the stored version is below 5, 6 or 7
	 * respectively.
	 */
	public static final int DATABASE_VERSION = 8;
	public static final String DATABASE_NAME = "JOSHSSCDB";
	public static final String DATABASE_TABLE = "cahindi";
	public static final String DATABASE_TABLE_SLIDE = "dbslide";
	public static final String DATABASE_TABLE_SLIDE_CACHE = "dbslidecache";
	public static final String DATABASE_TABLE_ARTICLE_CACHE = "dbarticlecache";
	public static final String DATABASE_TABLE_ARTICLE_READ = "dbarticleread";
	public static final String DATABASE_TABLE_OFFLINE = "offline";

	/**
	 * Column names for the offline table; DATE also names the date column of the article and slide
	 * tables.
	 */
	final String QUESTION = "question";
	final String QID = "qid";
	final String OPTION1 = "option1";
	final String OPTION2 = "option2";
	final String OPTION3 = "option3";
	final String OPTION4 = "option4";
	final String OPTION5 = "option5";
	final String ANSWER = "answer";
	final String LANGUAGE = "language";
	final String DATE = "date";

	private Context context = null;
	/**
	 * SQLiteOpenHelper instance; it opens the file only when open() asks for the writable
	 * database.
	 */
	public DatabaseHelper DBHelper;
	/**
	 * Null until open() is called; the instance methods that read or write it need that call
	 * first.
	 */
	public SQLiteDatabase db;
	/**
	 * email is unique, so a second row with the same email conflicts.
	 */
	public static String CREATE_TABLE_USER = "CREATE TABLE IF NOT EXISTS userinformation(_id integer primary key autoincrement, name varchar not null ,errorMsg varchar    , userid varchar    , error varchar  "
			+ ", mobile varchar  , email varchar unique, successMsg varchar  , average varchar  ,lastlogin varchar  ,highestscore varchar  ,lastscore varchar  ,nickname varchar   );";

	public static final String CREATE_TABLE_TIME = "create table IF NOT EXISTS timecheck(timevalue number not null,date datetime not null);";
	public static final String CREATE_TABLE_AVG = "create table IF NOT EXISTS user_average(_id integer primary key autoincrement,result number not null);";

	static final String CREATE_TABLE_OFFLINE = "create table IF NOT EXISTS offline(_id integer primary key autoincrement,question text not null ,qid text not null ,option1 text not null ,option2 text not null ,option3 text not null ,option4 text not null ,option5 text not null ,answer text not null ,language text not null ,category text not null ,date text not null);";

	public static String create_tbl_question = "CREATE TABLE IF NOT EXISTS qList(_id integer primary key autoincrement,"
			+" testID varchar  not null ,"
			+" id varchar  not null  ,"
			+" status varchar  not null ,"
			+" taableListId varchar  not null  unique,"
			+" ques varchar  not null ,"
			+" explanation varchar  not null ,"
			+" ans varchar  not null"
			+" ) ";

	/**
	 * Holds the same columns as qList plus isOffline. getAllData reads ans from here as a JSON
	 * object.
	 */
	public static String create_offline_quiz = "CREATE TABLE IF NOT EXISTS OFFLINEQuiz(_id integer primary key autoincrement,"
			+" isOffline bool  not null DEFAULT false,"
            +" testID varchar  not null ,"
			+" id varchar  not null  ,"
			+" status varchar  not null ,"
			+" taableListId varchar  not null  unique,"
			+" ques varchar  not null ,"
			+" explanation varchar  not null ,"
			+" ans varchar  not null"
			+" ) ";

	/**
	 * id is unique. The version-7 upgrade adds a paid column, which this statement does not
	 * declare.
	 */
	public static String create_tbl_bookmark = "CREATE TABLE IF NOT EXISTS BOOKMARK(_id integer primary key autoincrement,"
			+" id varchar  not null  unique ,"
			+" deleteb varchar  not null ,"
			+" explanation varchar  not null ,"
			+" ques varchar  not null ,"
			+" ans varchar  not null"
			+" ) ";

	static final String create_tbl_Test = "CREATE TABLE IF NOT EXISTS testList(_id integer primary key autoincrement,"
			+" description varchar   ,"
			+" tTitle varchar   ,"
			+" price varchar  ,"
			+" paid varchar  ,"
			+" subcategory varchar  ,"
			+" category varchar  ,"
			+" quesCount varchar ,"
			+" imageUrl varchar  ,"
			+" title varchar  ,"
			+" taableListId varchar  not null  unique,"
			+" id varchar  ,"
			+ " sprice varchar  "
			+");";

	static final String create_tbl_Type = "CREATE TABLE IF NOT EXISTS testType(_id integer primary key autoincrement,"
			+" description varchar  ,"
			+" quesCount varchar ,"
			+" title varchar  ,"
			+ " TYPETITLE varchar  not null    ,"
			+" id varchar  not null   "
			+");";

	static final String create_tbl_subType = "CREATE TABLE IF NOT EXISTS subType(_id integer primary key autoincrement,"
			+" id varchar  not null ,"
			+" title varchar  not null,"
			+ " taableListId varchar  not null  unique," +
			" TYPETITLE varchar  not null"
			+" ) ";

	public static String create_tbl_MySaved = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_MYSAVED
			+ "(_id integer primary key autoincrement,"
			+" paid varchar  ,"
			+" subcategory varchar  ,"
			+" category varchar  ,"
			+ " quesCount varchar ,"
			+ " imageUrl varchar  ,"
			+ " testID varchar not null  unique ,"
			+ " title varchar  ,"
			+ " id varchar   "
			+ ");";

	/**
	 * Only builds the helper; no database file is opened or created until open() runs.
	 */
	public DBAdapter(Context context) {
		this.context = context;

		DBHelper = new DatabaseHelper(this.context);
	}

	/**
	 * Creates and upgrades the schema. SQLiteOpenHelper calls onCreate when the database file is
	 * new and onUpgrade when the stored version is lower than DATABASE_VERSION.
	 */
	private class DatabaseHelper extends SQLiteOpenHelper {
		public DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// All statements share one try. A failing statement skips the ones after it, and
			// because the exception is caught here, onCreate returns normally and the helper still
			// records the new version.
			try {

				db.execSQL(DATABASE_CREATE);
				db.execSQL(CREATE_TABLE_USER);
				db.execSQL(CREATE_TABLE_AVG);
				db.execSQL(CREATE_TABLE_TIME);
				db.execSQL(CREATE_TABLE_OFFLINE);
				db.execSQL(DATABASE_ARTICLE_CACHE_CREATE);
				db.execSQL(DATABASE_ARTICLE_READ_CREATE);
				db.execSQL(create_tbl_question);
				db.execSQL(create_tbl_MySaved);
                db.execSQL(create_tbl_bookmark);
                db.execSQL(create_offline_quiz);
				db.execSQL(CREATE_TABLE_EBOOK);
				db.execSQL(DATABASE_CREATE_SLIDE);
				db.execSQL(DATABASE_CREATE_SLIDE_CACHE);
				db.execSQL(create_tbl_Test);
				db.execSQL(create_tbl_Type);
				db.execSQL(create_tbl_subType);

				System.out.println("CREATE_TABLE_OFFLINE okk");
			} catch (Exception e) {
				System.out.println("db create issue : " + e);
			}

		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.d("DB_VERSION_OLD", oldVersion + "");
			Log.d("DB_VERSION_NEW", newVersion + "");
			
			// Only one of these two branches runs. Version 3 already has id and needs only
			// category_type; below 3 both are added. For example, oldVersion 2 runs the second
			// branch and then the <5, <6 and <7 blocks.
			if (oldVersion == 3) {

				db.execSQL("ALTER TABLE cahindi ADD category_type text  DEFAULT '' ");

			} else if (oldVersion < 3) {

				db.execSQL("ALTER TABLE cahindi ADD id text  DEFAULT '' ");
				db.execSQL("ALTER TABLE cahindi ADD category_type text  DEFAULT '' ");
			}
			// The ALTERs and CREATEs share one try, so if a column already exists, that ALTER
			// throws and every statement after it in the block, including the CREATE TABLE lines,
			// is skipped. The CREATE strings use IF NOT EXISTS, so they leave tables that are
			// already present untouched.
			if (oldVersion < 5) {
				try {
					db.execSQL("ALTER TABLE cahindi ADD COLUMN body text  DEFAULT ''");
					db.execSQL("ALTER TABLE cahindi ADD COLUMN _who text  DEFAULT ''");
					db.execSQL("ALTER TABLE cahindi ADD COLUMN _what text  DEFAULT ''");
					db.execSQL("ALTER TABLE cahindi ADD COLUMN _when text  DEFAULT ''");
					db.execSQL("ALTER TABLE cahindi ADD COLUMN _where text  DEFAULT ''");
					db.execSQL("ALTER TABLE cahindi ADD COLUMN _why text  DEFAULT ''");
					db.execSQL("ALTER TABLE cahindi ADD COLUMN _path text  DEFAULT ''");
					db.execSQL("ALTER TABLE cahindi ADD COLUMN indexed_type text  DEFAULT ''");
					db.execSQL("ALTER TABLE cahindi ADD COLUMN jwlplayer_url text  DEFAULT ''");

					// These tables are created from the current CREATE strings, so they already
					// include columns that the version-7 block later tries to add.
					db.execSQL(CREATE_TABLE_USER);
					db.execSQL(CREATE_TABLE_AVG);
					db.execSQL(CREATE_TABLE_TIME);
					db.execSQL(CREATE_TABLE_OFFLINE);
					db.execSQL(DATABASE_ARTICLE_CACHE_CREATE);
					db.execSQL(DATABASE_ARTICLE_READ_CREATE);
					db.execSQL(create_tbl_question);
					db.execSQL(create_tbl_MySaved);
                    db.execSQL(create_tbl_bookmark);
                    db.execSQL(create_offline_quiz);

                    db.execSQL(CREATE_TABLE_EBOOK);
					db.execSQL(DATABASE_CREATE_SLIDE);
					db.execSQL(DATABASE_CREATE_SLIDE_CACHE);

					System.out.println("Upgrade okk");

				} catch (Exception e) {
					System.out.println("db up issue : " + e);
				}

			}

			// Adds the test list, test type and subtype tables for databases stored before version
			// 6.
			if (oldVersion < 6) {

				try {

					db.execSQL(create_tbl_Test);
					db.execSQL(create_tbl_Type);
					db.execSQL(create_tbl_subType);

					Log.d("db", "Upgrade okk");

				} catch (Exception e) {
					Log.d("db", "db up issue : " + e);
					e.printStackTrace();
				}
			}

			// Each statement has its own try: a column that the tables created above already
			// hold, or a table that is missing, skips only that statement.
			if (oldVersion < 7) {

				try { db.execSQL("ALTER TABLE cahindi ADD COLUMN quiz_id text  DEFAULT ''"); } catch (Exception e) { e.printStackTrace(); }
				try { db.execSQL("ALTER TABLE dbarticlecache ADD COLUMN quiz_id text  DEFAULT ''"); } catch (Exception e) { e.printStackTrace(); }
                try { db.execSQL("ALTER TABLE BOOKMARK ADD COLUMN paid varchar DEFAULT ''"); } catch (Exception e) { e.printStackTrace(); }
			}

		}
	}

	public void drop() {
		db.execSQL("DROP TABLE ssc");
	}

	// ---opens the database---
	public synchronized SQLiteDatabase open() throws SQLiteDatabaseLockedException {
		// Reuses the cached handle unless it is null or closed. The method is synchronized, so
		// concurrent callers on one adapter get the same handle. getWritableDatabase is the step
		// that may create or upgrade the database.
		if(db == null || !db.isOpen()){
			db = DBHelper.getWritableDatabase();
			}
		return db;

	}

	// ---closes the database---
	public synchronized void close() {
		// Safe to call repeatedly or before open(), because it checks for a null or already closed
		// handle.
		if (db != null && db.isOpen())
			db.close();
	}

	/**
	 * Needs open(). Every new row starts with deleteb "n". The result is false when insert returns
	 * -1, for example when the title already exists or date, summary or link is null.
	 */
	public boolean insertRow(String title, String id, String date,
			String summary, String link, String category_type) {

		ContentValues val = new ContentValues();
		val.put(TITLE, title);
		val.put(ID, id);
		val.put(DATE, date);
		val.put(SUMMARY, summary);
		val.put(LINK, link);
		val.put(DELET, "" + "n");
		val.put(CAT_TYPE, category_type);
		return (db.insert(DATABASE_TABLE, null, val) != -1);
	}
	
	/**
	 * Sets deleteb to "N" on every cahindi row, so getClickCount returns 0 afterwards.
	 */
	public void refreshBookMark() {

		ContentValues val = new ContentValues();
		val.put(DELET, "N");
		db.update(DATABASE_TABLE, val, null, null);
	}

	public void deleteRow(String title) {

		try {
			// String.valueOf on a null title gives the text "null", so a null argument deletes
			// only a row whose title is that text.
			db.delete(DATABASE_TABLE, TITLE + "=?", new String[] { String.valueOf(title) });
		} catch (Exception e) {
			System.out.println(e);
		}
	}

	// ---sets the bookmark flag of the article with the given title---
	public void updateValue(String val, String id) {
		// Works on its own DBAdapter, so it does not need open() and does not touch this.db. The
		// id argument is compared with the title column, and any error is swallowed.
		DBAdapter db1 = new DBAdapter(context);
		SQLiteDatabase database = null;

		try {
			database = db1.open();
			ContentValues cv = new ContentValues();
			cv.put(DELETE, val);

			database.update(DATABASE_TABLE, cv, TITLE + "=?", new String[] { String.valueOf(id) });

		} catch (Exception e) {

		} finally {
			if (database != null) {
				database.close();
			}
			db1.close();
		}
	}

	/**
	 * Counts cahindi rows whose deleteb is exactly 'y' through a separate adapter. _id is the
	 * primary key, so the distinct query collapses nothing: with three 'y' rows and two 'n' rows
	 * it returns 3. Any failure returns 0.
	 */
	public int getClickCount() {
		DBAdapter db1 = new DBAdapter(context);
		Cursor cursor = null;
		int cnt = 0;
		SQLiteDatabase database = null;
		try {
			database = db1.open();
			cursor = database.query(true, DATABASE_TABLE, new String[] { _ID, ID },
					DELET + "='y'", null, null, null, null, null);
			if (cursor != null) {
				cnt = cursor.getCount();
			}

		} catch (Throwable t) {
		}
		if (cursor != null) {
			cursor.close();
		}
		if (database != null) {
			database.close();
		}
		db1.close();
		return cnt;
	}

	/**
	 * Counts every row of cahindi through a separate adapter; an error or an empty table gives 0.
	 */
	public int getCount() {
		DBAdapter db1 = new DBAdapter(context);
		Cursor cursor = null;
		int cnt = 0;
		SQLiteDatabase database = null;
		try {

			database = db1.open();
			cursor = database
					.query(true, DATABASE_TABLE, new String[] { _ID, ID,
							TITLE, DATE, SUMMARY, LINK }, null, null, null,
							null, null, null);
			if (cursor != null) {
				cnt = cursor.getCount();
			}

		} catch (Throwable t) {
		}
		if (cursor != null) {
			cursor.close();
		}
		if (database != null) {
			database.close();
		}
		db1.close();
		return cnt;
	}

	/**
	 * Returns how many rows have this title. title is unique, so the result is 0 or 1. Any
	 * exception, including one raised while binding the argument, leaves it at 0.
	 */
	public int isAvailable(String Title) {
		DBAdapter db1 = new DBAdapter(context);
		Cursor cursor = null;

		int cnt = 0;

		try {

			cursor = db1.open().rawQuery("select " + DATE + " from "
					+ DATABASE_TABLE + " where " + TITLE + " = ?",
					new String[] { Title });

			if ((cursor != null) && (cursor.getCount() != 0)) {
				cnt = cursor.getCount();

			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			db1.close();
		}
		return cnt;
	}
	
	/**
	 * The DELETE is issued through rawQuery, whose statement runs only when the cursor is stepped.
	 * moveToFirst is what actually empties dbarticlecache. Needs open().
	 */
	public void clearCache(){
		try {
		Cursor cursor = db.rawQuery("delete from "+DATABASE_TABLE_ARTICLE_CACHE,null);
		if (cursor != null) {
			cursor.moveToFirst();
			cursor.close();
		}
		} catch (Exception e) {
			
		}
	}
	/**
	 * Needs open(). Returns the cached articles for one category and subcategory pair, as an empty
	 * list when none match. The body column is used only when it is non-null and non-empty.
	 */
	public ArrayList<Doc> retrieveFromCache(String catid,String subcatId) {
		
		Doc newsItem;
		String Query = "Select * from "+DATABASE_TABLE_ARTICLE_CACHE+" where category_id = ? AND sub_category_id = ?";
		Cursor cursor = db.rawQuery(Query, new String[] { String.valueOf(catid), String.valueOf(subcatId) });
		ArrayList<Doc> ArticleList= null;
		if (cursor != null) {
			cursor.moveToFirst();
			ArticleList = new ArrayList<Doc>();
			for (int i = 0; i < cursor.getCount(); i++) {
				newsItem = new Doc();
				newsItem.setTITLE(cursor.getString(cursor
						.getColumnIndex(DBAdapter.TITLE)));
				newsItem.setPUBLISH_DATE(cursor.getString(cursor
						.getColumnIndex(DATE)));
				newsItem.setPATH(cursor.getString(cursor
						.getColumnIndex(DBAdapter._PATH)));
				newsItem.setINDEXED_TYPE(cursor.getString(cursor
						.getColumnIndex(DBAdapter._INDEXED_TYPE)));
				newsItem.setSUMMARY(cursor.getString(cursor
						.getColumnIndex(DBAdapter.SUMMARY)));
				newsItem.setYOUTUBE_VIDEO_ID(cursor.getString(cursor
						.getColumnIndex(DBAdapter.JWPLAYER_URL)));
				
				newsItem.setQUIZ_ID(cursor.getString(cursor
						.getColumnIndex(DBAdapter.QUIZ_ID)));
				
				// If one of these lookups throws, the fields after it stay unset, but the item is
				// still added to the list.
				try {
					newsItem.setID(cursor.getString(cursor
							.getColumnIndex(DBAdapter.ID)));
					newsItem.setWHO(cursor.getString(cursor
							.getColumnIndex(DBAdapter._WHO)));
					newsItem.setWHY(cursor.getString(cursor
							.getColumnIndex(DBAdapter._WHY)));
					newsItem.setWHAT(cursor.getString(cursor
							.getColumnIndex(DBAdapter._WHAT)));
					newsItem.setWHEN(cursor.getString(cursor
							.getColumnIndex(DBAdapter._WHEN)));
					newsItem.setWHERE(cursor.getString(cursor
							.getColumnIndex(DBAdapter._WHERE)));
				} catch (Exception exp) {
					System.out.println(exp);
				}
				String body = cursor.getString(cursor
						.getColumnIndex(DBAdapter.BODY));
				if (cursor.getString(cursor
						.getColumnIndex(DBAdapter.BODY)) !=null && !cursor.getString(cursor
								.getColumnIndex(DBAdapter.BODY)).equals("")) {
					
					
					
					Log.d("db", "body is not null"+cursor.getString(cursor
							.getColumnIndex(DBAdapter.BODY)));
					newsItem.setBODY(body);
					newsItem.setSUMMARY(cursor.getString(cursor
							.getColumnIndex(DBAdapter.SUMMARY)));
					
				} else{
					Log.d("db", "body is null"+cursor.getString(cursor
							.getColumnIndex(DBAdapter.BODY)));
					try {
						newsItem.setBODY(cursor.getString(cursor
								.getColumnIndex(body)));
					} catch (Exception exp) {
						exp.printStackTrace();
					}
					newsItem.setSUMMARY(cursor.getString(cursor
							.getColumnIndex(DBAdapter.SUMMARY)));
					
					if(newsItem.getQUIZ_ID()!=null && !newsItem.getQUIZ_ID().equalsIgnoreCase("")){
						newsItem.setSUMMARY(cursor.getString(cursor
								.getColumnIndex(DBAdapter.SUMMARY)));
					}
				}
				
				ArticleList.add(newsItem);
				// The loop runs getCount() times, so it stops after the last row without checking
				// moveToNext's result.
				cursor.moveToNext();
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		return ArticleList;
	}
	
	/**
	 * Records an article as unread with isread "0". A repeated id fails on the unique key and
	 * returns false, so an article already marked "1" stays read.
	 */
	public boolean insertRowIntoRead(Doc item) {
		ContentValues val = new ContentValues();
		
		val.put(DBAdapter.ID, item.getID());
		val.put(DBAdapter.IS_READ, "" + "0");
		return (db.insert(DATABASE_TABLE_ARTICLE_READ, null, val) != -1);
	}
	
	/**
	 * Returns "0" when no row exists or the query fails; otherwise it returns the stored isread
	 * text of the matching row.
	 */
	public String isRead(String Id) {
		String isRead = "0";
		Cursor cursor = null;
		try {

			cursor = db.rawQuery("select " + DBAdapter.IS_READ + " from "
					+ DATABASE_TABLE_ARTICLE_READ + " where " + DBAdapter.ID
					+ " = ?", new String[] { Id });
			if ((cursor != null) && (cursor.getCount() != 0)) {
				cursor.moveToFirst();
				isRead = cursor.getString(cursor.getColumnIndex(DBAdapter.IS_READ));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return isRead;
	}
	

	/**
	 * Updates an existing row only. If insertRowIntoRead never ran for this id, no row changes,
	 * the printed count is 0 and isRead keeps returning "0".
	 */
	public void markRead(Doc item) {
		
		ContentValues val = new ContentValues();
		val.put(IS_READ, "" + "1");
		int value = db.update(DATABASE_TABLE_ARTICLE_READ, val, ID + " = ?",
				new String[] { String.valueOf(item.getID()) });
		System.out.println("...... value = "+value);

		
	}
	
	
	
	/**
	 * Apostrophes in titles become spaces before storing. A failed insert, such as a repeated
	 * title, returns -1 and is ignored, so the loop goes on. A Doc with a null title throws and
	 * stops the loop, keeping the rows already inserted.
	 */
	public void insertSlideShowCache(String slide_id,
			ArrayList<Doc> newsItemsData) {
		for (int i = 0; i < newsItemsData.size(); i++) {
			Doc newsItem = newsItemsData.get(i);
			ContentValues val = new ContentValues();
			val.put(DBAdapter.TITLE, newsItem.getTITLE().replace("'", " "));
			val.put(DBAdapter.ID, newsItem.getID());
			
			val.put(DATE, newsItem.getPUBLISH_DATE());
			val.put(DBAdapter.SUMMARY, newsItem.getSUMMARY());
			val.put(DBAdapter._PATH, newsItem.getPATH());
			val.put(DBAdapter.SLIDE_ID, slide_id);
			
			db.insert(DATABASE_TABLE_SLIDE_CACHE, null, val);
		}
		
	
	}
	
	public void removeSlideShowFromCahe() {

		try {
		
			// Deletes cached slides whose slide_id is not an id in cahindi, keeping the slides of
			// saved articles. Under SQL NOT IN rules, one NULL id in cahindi makes the condition
			// never true, so nothing is deleted. The cursor is stepped so the statement runs.
			Cursor cursor = db.rawQuery("DELETE FROM "+DATABASE_TABLE_SLIDE_CACHE+" WHERE slide_id NOT IN (SELECT b.id FROM "+DATABASE_TABLE +" b)",null);
			if (cursor != null) {
				cursor.moveToFirst();
				cursor.close();
			}
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * Matches slide_id after trimming the argument, so " 12 " and "12" remove the same rows. A
	 * null id throws inside the try and is only printed.
	 */
	public void removeSlideShowFromBookMark(String id) {

		try {
		
			
			db.delete(DATABASE_TABLE_SLIDE_CACHE, SLIDE_ID+ "=?", new String[] { id.trim() });
		
		} catch (Exception e) {
			System.out.println(e);
		}
	}
	
	/**
	 * Same mapping as insertSlideShowCache, but it writes to dbslide, which has the same columns
	 * and the same unique title.
	 */
	public void insertSlideShow(String slide_id,
			ArrayList<Doc> newsItemsData) {
		for (int i = 0; i < newsItemsData.size(); i++) {
			Doc newsItem = newsItemsData.get(i);
			ContentValues val = new ContentValues();
			val.put(DBAdapter.TITLE, newsItem.getTITLE().replace("'", " "));
			val.put(DBAdapter.ID, newsItem.getID());
			
			val.put(DATE, newsItem.getPUBLISH_DATE());
			val.put(DBAdapter.SUMMARY, newsItem.getSUMMARY());
			val.put(DBAdapter._PATH, newsItem.getPATH());
			val.put(DBAdapter.SLIDE_ID, slide_id);
			
			db.insert(DATABASE_TABLE_SLIDE, null, val);
		}
		
	
	}
	
	/**
	 * Needs open(). Returns the slides cached for one slide_id, or an empty list when there are
	 * none.
	 */
	public ArrayList<Doc> getSlideFromCache(String slid_id) {
		Cursor cursor;
		String Query = "Select * from "+DATABASE_TABLE_SLIDE_CACHE+" where slide_id = ?";
		cursor = db.rawQuery(Query,	new String[] { String.valueOf(slid_id) });
		Doc newsItem;
		ArrayList<Doc> ArticleList = new ArrayList<Doc>();
			if (cursor != null) {
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					newsItem = new Doc();
					newsItem.setTITLE(cursor.getString(cursor.getColumnIndex(DBAdapter.TITLE)));
					newsItem.setPUBLISH_DATE(cursor.getString(cursor.getColumnIndex(DATE)));
					newsItem.setPATH(cursor.getString(cursor.getColumnIndex(DBAdapter._PATH)));
					newsItem.setSUMMARY(cursor.getString(cursor.getColumnIndex(DBAdapter.SUMMARY)));
					newsItem.setID(cursor.getString(cursor.getColumnIndex(DBAdapter.ID)));
					ArticleList.add(newsItem);
	
					cursor.moveToNext();
				}
			}
			if (cursor != null) {
				cursor.close();
			}
			return ArticleList;
	}
	
	/**
	 * Reads dbslide instead of the cache table, with the same mapping and the same empty-list
	 * result.
	 */
	public ArrayList<Doc> getSlideFromDB(String slid_id) {
		Cursor cursor;
		String Query = "Select * from "+DATABASE_TABLE_SLIDE+" where slide_id = ?";
		cursor = db.rawQuery(Query,	new String[] { String.valueOf(slid_id) });
		Doc newsItem;
		ArrayList<Doc> ArticleList = new ArrayList<Doc>();
			if (cursor != null) {
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					newsItem = new Doc();
					newsItem.setTITLE(cursor.getString(cursor.getColumnIndex(DBAdapter.TITLE)));
					newsItem.setPUBLISH_DATE(cursor.getString(cursor.getColumnIndex(DATE)));
					newsItem.setPATH(cursor.getString(cursor.getColumnIndex(DBAdapter._PATH)));
					newsItem.setSUMMARY(cursor.getString(cursor.getColumnIndex(DBAdapter.SUMMARY)));
					newsItem.setID(cursor.getString(cursor.getColumnIndex(DBAdapter.ID)));
					ArticleList.add(newsItem);
	
					cursor.moveToNext();
				}
			}
			if (cursor != null) {
				cursor.close();
			}
			return ArticleList;
	}
	
	/**
	 * The article cache key also holds the category ids, so this sets the body on every cached
	 * copy of the article across all categories.
	 */
	public void upDateBody(Doc item) {
		
		ContentValues val = new ContentValues();
		val.put(BODY, item.getBODY());
		int value = db.update(DATABASE_TABLE_ARTICLE_CACHE, val, ID + " = ?",
				new String[] { String.valueOf(item.getID()) });
		System.out.println("...... value = "+value);

		
	}

	// ---retrieves all saved articles---
	public ArrayList<Doc> retriveAll() {

		this.db.beginTransaction();
		Cursor cursor;
		Doc newsItem;
		cursor = db.rawQuery("select * from " + DATABASE_TABLE
				+ " ORDER BY "+DBAdapter._ID+" DESC", null);
		ArrayList<Doc> ArticleList = null;

		if (cursor != null) {
			cursor.moveToFirst();
			ArticleList = new ArrayList<Doc>();

			for (int i = 0; i < cursor.getCount(); i++) {
				newsItem = new Doc();
				newsItem.setTITLE(cursor.getString(cursor
						.getColumnIndex(DBAdapter.TITLE)));
				newsItem.setPUBLISH_DATE(cursor.getString(cursor
						.getColumnIndex(DATE)));
				newsItem.setPATH(cursor.getString(cursor
						.getColumnIndex(DBAdapter._PATH)));
				newsItem.setINDEXED_TYPE(cursor.getString(cursor
						.getColumnIndex(DBAdapter._INDEXED_TYPE)));
				newsItem.setYOUTUBE_VIDEO_ID(cursor.getString(cursor
						.getColumnIndex(DBAdapter.JWPLAYER_URL)));
				try {
					newsItem.setID(cursor.getString(cursor
							.getColumnIndex(DBAdapter.ID)));
					newsItem.setWHO(cursor.getString(cursor
							.getColumnIndex(DBAdapter._WHO)));
					newsItem.setWHAT(cursor.getString(cursor
							.getColumnIndex(DBAdapter._WHAT)));
					newsItem.setWHEN(cursor.getString(cursor
							.getColumnIndex(DBAdapter._WHEN)));
					newsItem.setWHERE(cursor.getString(cursor
							.getColumnIndex(DBAdapter._WHERE)));
					newsItem.setWHY(cursor.getString(cursor
							.getColumnIndex(DBAdapter._WHY)));
					newsItem.setDelete(cursor.getString(cursor
							.getColumnIndex(DBAdapter.DELETE)));
				} catch (Exception exp) {
					System.out.println(exp);
				}
				String body = cursor.getString(cursor
						.getColumnIndex(DBAdapter.BODY));
				if (cursor.getString(cursor
						.getColumnIndex(DBAdapter.BODY)) !=null && !cursor.getString(cursor
								.getColumnIndex(DBAdapter.BODY)).equals("")) {
					
					
					
					Log.d("db", "body is not null"+cursor.getString(cursor
							.getColumnIndex(DBAdapter.BODY)));
					newsItem.setBODY(body);
					newsItem.setSUMMARY(cursor.getString(cursor
							.getColumnIndex(DBAdapter.SUMMARY)));
					
				} else{
					Log.d("db", "body is null"+cursor.getString(cursor
							.getColumnIndex(DBAdapter.BODY)));
					newsItem.setBODY(cursor.getString(cursor
							.getColumnIndex(DBAdapter.SUMMARY)));
					newsItem.setSUMMARY(cursor.getString(cursor
							.getColumnIndex(DBAdapter.SUMMARY)));
					
					if(newsItem.getQUIZ_ID()!=null && !newsItem.getQUIZ_ID().equalsIgnoreCase("")){
						newsItem.setSUMMARY(cursor.getString(cursor
								.getColumnIndex(DBAdapter.SUMMARY)));
					}
				}
				ArticleList.add(newsItem);
				cursor.moveToNext();
			}
		}

		// The transaction holds only reads, so committing it changes no data; it must be ended
		// before the handle is closed below.
		this.db.setTransactionSuccessful();
		this.db.endTransaction();
		if (cursor != null) {
			this.db.close();
			cursor.close();
		}

		return ArticleList;
	}

    /**
     * Returns up to 11 offline questions for testID in random order, on its own adapter closed in
     * finally. An exception while reading a row ends the read, and the rows collected so far are
     * still returned.
     */
    public ArrayList<QuizItemModel> getAllData(Context context, String testID){
        ArrayList<QuizItemModel> getProducts = new ArrayList<QuizItemModel>();

        DBAdapter test = null;
        try {


            test = new DBAdapter(context);

            try {
                Cursor result =  test.open().query(TABLE_OFFLINEQuiz, null,  TESTID + "=?"
                        , new String[] { String.valueOf(testID) }, null, null, "random()" , "11");

                if (result != null){
                    // Places the cursor before the first row so the first moveToNext lands on row
                    // 0.
                    result.moveToPosition(-1);

                    while (result.moveToNext()){
                        QuizItemModel item = new QuizItemModel();
                        item.setId(result.getString(result.getColumnIndex("id")));
                        item.setTestId(result.getString(result.getColumnIndex("testID")));
                        item.setQuestion(result.getString(result.getColumnIndex("ques")));
                        item.setStatus(result.getString(result.getColumnIndex("status")));
                        item.setExplaination(result.getString(result.getColumnIndex("explanation")));

                        // ans holds a JSON object whose "choice" array lists objects with string
                        // fields "ans" and "option"; each becomes one Choice, kept in array order.
                        JSONObject jsonObject = new JSONObject(result.getString(result.getColumnIndex("ans")));
                        JSONArray jsonArray = jsonObject.getJSONArray("choice");
                        ArrayList<Choice> choices = new ArrayList<Choice>();

                        for (int i2 = 0; i2 < jsonArray.length(); i2++) {
                            JSONObject before = jsonArray.getJSONObject(i2);
                            Choice get = new Choice();
                            get.setAnswer(before.getString("ans"));
                            get.setOption(before.getString("option"));
                            choices.add(get);
                        }
                        item.setmChoices(choices);

                        getProducts.add(item);


                    }
                    result.close();
                }


            } catch (SQLiteConstraintException e) {

                e.printStackTrace();
            } catch (Exception e) {

                e.printStackTrace();
            }
        } finally {

            test.close();

        }

        return getProducts;
    }

	/**
	 * Reads the old quiz bookmarks (BOOKMARK table) through a separate DBAdapter, closed in
	 * finally. Any error yields the rows read so far. Every row gets the current
	 * preferred_language value, not a stored one, and its id in both the ID and QUIZ_ID places.
	 */
	public ArrayList<QuizBookmark> getQuizBookamrkQuestions(Context mContext) {
		ArrayList<QuizBookmark> qalist = new ArrayList<QuizBookmark>();
		DBAdapter qBookmarkDbAdaper = null;
		try {
			qBookmarkDbAdaper = new DBAdapter(mContext);
			// Reads every column of every BOOKMARK row, with no filter and no ordering.
			Cursor c = qBookmarkDbAdaper.open().query(TABLE_QBOOKMARK, null, null, null, null, null, null);
			while (c.moveToNext()) {
				String language_id = String.valueOf(
						Helper.Companion.getIntValueFromPrefs(mContext, "preferred_language"));
				String explanation = c.getString(c.getColumnIndex(EXPLANATION));
				String qid = c.getString(c.getColumnIndex(ID));
				String ques = c.getString(c.getColumnIndex(QUES));
				String ans = c.getString(c.getColumnIndex(ANS));
				qalist.add(new QuizBookmark("quiz_doc_type", explanation, qid, language_id, ques, ans, qid));
			}
			c.close();
		} catch (SQLiteDatabaseLockedException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (qBookmarkDbAdaper != null) {
				qBookmarkDbAdaper.close();
			}
		}
		return qalist;
	}

	/**
	 * Empties cahindi through a separate adapter; errors are ignored, and the slide tables are not
	 * touched.
	 */
	public void clearOldArticleBookmarks() {
		DBAdapter dbAdapter = new DBAdapter(context);
		try {
			dbAdapter.open().delete(DATABASE_TABLE, null, null);
		} catch (Exception e) {
		} finally {
			dbAdapter.close();
		}
	}

	/**
	 * Empties BOOKMARK through a separate adapter; errors are ignored and the adapter is closed in
	 * finally.
	 */
	public void clearOldQuizBookmarks() {
		DBAdapter obj = new DBAdapter(context);
		try {
			obj.open().delete(TABLE_QBOOKMARK, null, null);
		} catch (Exception e) {
		} finally {
			obj.close();
		}
	}

}
