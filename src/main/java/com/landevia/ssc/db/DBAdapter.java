/*
 * Stores titled entries, each with a date, a summary and a "deleteb" mark flag, in one SQLite
 * table behind an adapter. Callers must call open() before anything else, since every query uses
 * the db field it sets. Titles key the rows: insertRow starts a row at "n", updateValue changes
 * the mark, and deleteEntryWithCheckbox removes rows marked "y" and returns the rest as ItemModel
 * objects.
 */
package com.landevia.ssc.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalrira.android.model.ItemModel;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DBAdapter {
	public static final String DATE = "date";
	public static final String _ID = "_id";
	public static final String TITLE = "title";
	public static final String SUMMARY = "summary";
	public static final String DELETE = "deleteb";
	/**
	 * The unique constraint on title makes a second insert of the same title fail, which insertRow
	 * reports as false.
	 */
	public static final String DATABASE_CREATE = "create table cahindi (_id integer primary key autoincrement,"
			+ "title text not null unique,"
			+ "date text not null,"
			+ "deleteb text not null,"
			+ "summary text not null);";
	public static final String DATABASE_NAME = "JOSHSSCDB";
	public static final String DATABASE_TABLE = "cahindi";
	/**
	 * Raising this makes onUpgrade drop the table and recreate it empty, so all stored rows are
	 * lost.
	 */
	public static final int DATABASE_VERSION = 1;

	private SQLiteDatabase db;
	private final Context context;
	private DatabaseHelper DBHelper;

	public DBAdapter(Context ctx) {
		this.context = ctx;
		DBHelper = new DatabaseHelper(context);
	}

	public void drop() {
		db.execSQL("DROP TABLE cahindi");
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {

		public DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(DATABASE_CREATE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion,
				int newVersion) {
			db.execSQL("DROP TABLE IF EXISTS cahindi");
			onCreate(db);
		}
	}

	public DBAdapter open() throws SQLException {
		db = DBHelper.getWritableDatabase();
		db = DBHelper.getReadableDatabase();
		return this;
	}

	public void close() {
		DBHelper.close();
	}

	public boolean insertRow(String title, String date, String summary) {
		ContentValues cv = new ContentValues();
		cv.put("title", title);
		cv.put("date", date);
		cv.put("summary", summary);
		cv.put("deleteb", "n");
		// SQLiteDatabase.insert returns -1 on failure, such as a duplicate title, instead of
		// throwing.
		long ins = db.insert(DATABASE_TABLE, null, cv);
		return (ins == -1) ? false : true;
	}

	public List<ItemModel> retriveAll() {

		Cursor cur = db.query(true, DATABASE_TABLE, new String[] { "_id",
				"title", "date", "summary" }, null, null, null, null, null,
				null);

		cur.moveToFirst();
		List<ItemModel> itemModelList = new ArrayList<ItemModel>();
		// An empty table gives a count of 0, so the loop is skipped and an empty list is returned;
		// indexes 1 to 3 follow the projection order title, date, summary.
		for (int i = 0; i < cur.getCount(); i++) {

			ItemModel itemModel = new ItemModel();
			itemModel.setTitle(cur.getString(1));
			itemModel.setPublishDate(cur.getString(2));
			itemModel.setBody(cur.getString(3));

			itemModelList.add(itemModel);
			cur.moveToNext();
		}
		cur.close();
		return itemModelList;
	}

	public void deleteRow(String title) throws SQLException {
		try {
			db.delete(DATABASE_TABLE, "title=?", new String[] { title });
		} catch (Exception ex) {
			// Any failure reaches callers as a checked java.sql.SQLException.
			throw new SQLException(ex);
		}
	}

	public List<ItemModel> deleteEntryWithCheckbox() {
		// Deleting before the query means the returned list holds only rows not marked "y".
		db.delete(DATABASE_TABLE, "deleteb='y'", null);
		Cursor cur = db.query(true, DATABASE_TABLE, new String[] { "_id",
				"title", "date", "summary" }, null, null, null, null, null,
				null);

		cur.moveToFirst();
		List<ItemModel> itemModelList = new ArrayList<ItemModel>();
		for (int i = 0; i < cur.getCount(); i++) {

			ItemModel itemModel = new ItemModel();
			itemModel.setTitle(cur.getString(1));
			itemModel.setPublishDate(cur.getString(2));
			itemModel.setBody(cur.getString(3));

			itemModelList.add(itemModel);
			cur.moveToNext();
		}
		cur.close();
		return itemModelList;
	}

	/**
	 * Only an s of "y" makes deleteEntryWithCheckbox remove the row.
	 */
	public void updateValue(String s, String value) {
		ContentValues args = new ContentValues();
		args.put("deleteb", s);
		db.update(DATABASE_TABLE, args, "title=?", new String[] { value });
	}

	public int getCount() {
		int i = 0;

		try {
			Cursor cur = db.query(true, DATABASE_TABLE, new String[] { "_id",
					"title", "date", "summary" }, null, null, null, null, null,
					null);
			i = cur.getCount();
			cur.close();
		} catch (Exception ex) {

		}
		// Returns 0 when the query fails as well as when the table is empty.
		return i;
	}

	public int isAvailable(String title) {
		int number = 0;
		Cursor c = null;
		try {
			c = db.rawQuery("select date from cahindi where title = ?",
					new String[] { title });

			// Because title is unique, this count is 0 or 1; the early return still runs finally,
			// which closes the cursor.
			if (c.getCount() != 0) {
				return c.getCount();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}

		return number;
	}

}
