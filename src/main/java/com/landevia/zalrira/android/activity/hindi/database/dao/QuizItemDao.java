/*
 * Declares the Room data operations on quiz items in QuizTable: inserts that replace clashing
 * rows, whole-table and per-quiz reads, an update, and deletes by entity or of every row.
 */
package com.landevia.zalrira.android.activity.hindi.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.landevia.zalrira.android.activity.hindi.data.model.quiz.QuizDocItem;

import java.util.List;

@Dao
public interface QuizItemDao {
   @Insert(onConflict = OnConflictStrategy.REPLACE)
   long insertSingleDoc(QuizDocItem doc);

   @Insert(onConflict = OnConflictStrategy.REPLACE)
   void insertAllDoc(QuizDocItem... doc);

   @Query("SELECT * FROM QuizTable")
   List<QuizDocItem> getAllQuizDocs();

   @Update(onConflict = OnConflictStrategy.REPLACE)
   void update(QuizDocItem doc);

   @Delete
   void delete(QuizDocItem... doc);

   @Query("DELETE FROM QuizTable")
   void deleteAll();

   /**
    * Returns every row whose quiz_id equals the argument, as a list rather than a single item; a
    * null argument matches nothing.
    */
   @Query("SELECT * from QuizTable WHERE quiz_id = :quizId")
   List<QuizDocItem> getSingleQuizDocs(String quizId);
}
