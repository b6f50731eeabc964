/*
 * Room data access for BookMarkTable: look up bookmarks by _id or doc_type, insert one, and delete
 * one, several or all rows.
 */
package com.landevia.zalrira.android.activity.hindi.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.landevia.zalrira.android.activity.hindi.data.model.BookmarkDoc;

import java.util.List;

@Dao
public interface BookMarksDao
{
	/**
	 * An empty list means no bookmark has that id.
	 */
	@Query("SELECT * FROM BookMarkTable WHERE _id =:id")
	public List<BookmarkDoc> checkBookMarkStatus(String id);
	
	@Query("SELECT * FROM BookMarkTable WHERE doc_type=:doc_type")
	public List<BookmarkDoc> getAllBookMark(String doc_type);
	
	@Delete
	void delete(BookmarkDoc... bookmark);

	/**
	 * REPLACE overwrites a row with the same primary key; the returned long is the row id.
	 */
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	public long insertSingleDocBook(BookmarkDoc bookmark);

	@Delete
	public int deleteSingleDocBook(BookmarkDoc bookmark);

	@Query("DELETE FROM BookMarkTable")
	public void deleteAll();
}
