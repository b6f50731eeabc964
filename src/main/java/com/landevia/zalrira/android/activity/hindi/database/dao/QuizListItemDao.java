/*
 * Room DAO for QuizListItem rows in QuizListingTable: a bulk insert that replaces clashing rows, a
 * read of every row, and a wipe of the whole table.
 */
package com.landevia.zalrira.android.activity.hindi.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.landevia.zalrira.android.activity.hindi.data.model.quiz.QuizListItem;

import java.util.List;

@Dao
public interface QuizListItemDao {
   /**
    * REPLACE means an item that clashes on a unique or primary key overwrites the stored row
    * instead of failing.
    */
   @Insert(onConflict = OnConflictStrategy.REPLACE)
   void insertAllDoc(QuizListItem... doc);

   @Query("SELECT * FROM QuizListingTable")
   List<QuizListItem> getAllQuizDocs();

   @Query("DELETE FROM QuizListingTable")
   void deleteAll();
}
