/*
 * Static helpers over the "userinformation" table through DBAdapter: one reads the stored row into
 * a Login object, the other empties the table. Each call opens its own adapter and closes the
 * cursor and adapter in finally before returning.
 */
package com.landevia.zalrira.android.activity.hindi.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabaseLockedException;

import com.landevia.zalrira.android.activity.hindi.data.model.Login;
import com.landevia.zalrira.android.activity.hindi.db.DBAdapter;

public class LoginDBHelper {
	
	public static Login getUserData(Context ctx){
		Login cursor = new Login();
		DBAdapter mDbHelper =null;
		Cursor mCursor = null;
		try {
			 mDbHelper = new DBAdapter(ctx);		 
		 		mCursor = mDbHelper.open().query("userinformation", null, null,
						  null, null, null, null);    		
		 		// Every row overwrites the same Login, so with several rows the last one wins; an
		 		// empty table returns a Login on which no setter was called.
		 		while(mCursor.moveToNext()) {
					
					cursor.setError(mCursor.getString(mCursor
							.getColumnIndex("error")));
					cursor.setUserID(mCursor.getString(mCursor
							.getColumnIndex("userid")));
					cursor.setErrorMsg(mCursor.getString(mCursor
							.getColumnIndex("errorMsg")));
					cursor.setmEmail(mCursor.getString(mCursor
							.getColumnIndex("email")));
					cursor.setSuccessMsg(mCursor.getString(mCursor
							.getColumnIndex("successMsg")));
					cursor.setUserName(mCursor.getString(mCursor
							.getColumnIndex("nickname")));
					cursor.setMobile(mCursor.getString(mCursor
							.getColumnIndex("mobile")));
				}
		 	} catch(SQLiteDatabaseLockedException e) {
		 		e.printStackTrace();
		 	} catch(Throwable ignored) {
		 		// any other failure still yields the (possibly partial) login data
		 	}finally{
		 		// The cursor stays null when open or query failed, hence the check.
		 		if (mCursor != null) {
		 			mCursor.close();
		 		}
		 		mDbHelper.close();
		 	}
		
		return cursor;
	}
	
	public static long deleteUserTable(Context ctx){
		DBAdapter mDbHelper =null;
		try {
			 mDbHelper = new DBAdapter(ctx);
			 
			 // A null selection deletes every row; the count of removed rows is returned, e.g. 1
			 // for a single stored login.
			 return mDbHelper.open().delete("userinformation", null, null);
		 		
		 } catch(SQLiteDatabaseLockedException e) {
		 		e.printStackTrace();
		 	} catch(Throwable ignored) {
		 		// any other failure is reported as nothing deleted
		 	}finally{
		 		mDbHelper.close();
		 	}
		
		// Reached only when delete threw, so 0 also stands for failure.
		return 0;
	}
	

}
