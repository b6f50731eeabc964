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
	@Query("Select * from bookmark where user_id = :userId ")
	public List<BookmarkDoc> checkBookMarkStatus(String userId);
	
	@Query("Select * from bookmark where user_id = :userId ")
	public List<BookmarkDoc> getAllBookMark(String userId);
	
	@Delete
	void delete(BookmarkDoc... bookmark);

	/**
	 * REPLACE overwrites a row with the same key instead of failing, and returns the new row id.
	 */
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	public long insertSingleDocBook(BookmarkDoc bookmark);

	@Delete
	public int deleteSingleDocBook(BookmarkDoc bookmark);

	/**
	 * Clears the bookmarks of all users, not only those of one user id.
	 */
	@Query("DELETE FROM bookmark")
	public void deleteAll();
}
