/*
 * Room access to cached news articles (Doc rows in NewsListingTable): whole lists are read and
 * deleted per sub_key, single articles are read or rewritten by _id.
 */
package com.landevia.zalrira.android.activity.hindi.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.landevia.zalrira.android.activity.hindi.data.model.feed.Doc;

import java.util.List;

@Dao
public interface NewsListDocsDao {
   /**
    * REPLACE overwrites a row whose key already exists; the returned long is the row id.
    */
   @Insert(onConflict = OnConflictStrategy.REPLACE)
   long insertSingleDoc(Doc dop);

   @Insert(onConflict = OnConflictStrategy.REPLACE)
   void insertAllDoc(Doc... doc);

   @Delete
   void delete(Doc... user);

   @Update
   void update(Doc user);

   /**
    * Only the named columns change, so sub_key stays as it was; parameters bind by name, so their
    * order differing from the SET list is harmless.
    */
   @Query("UPDATE NewsListingTable SET  BODY=:BODY, TITLE=:TITLE, URL_TITLE=:URL_TITLE,SUMMARY=:SUMMARY,YOUTUBE_VIDEO_ID=:YOUTUBE_VIDEO_ID,WHY=:WHY,WHO=:WHO,WHAT=:WHAT,QUIZ_ID=:QUIZ_ID,PUBLISH_DATE=:PUBLISH_DATE,PATH=:PATH,WHEN_VALUE=:WHEN_VALUE,INDEXED_TYPE=:INDEXED_TYPE,LANGUAGE_ID=:LANGUAGE_ID,WHERE_VALUE=:WHERE_VALUE  WHERE _id =:DocID")
   void updateSingleDoc(String BODY, String TITLE, String URL_TITLE, String SUMMARY,
                        String YOUTUBE_VIDEO_ID, String WHY, String WHO, String WHAT, String QUIZ_ID,
                        String PUBLISH_DATE, String PATH, String WHEN_VALUE, String WHERE_VALUE,
                        String INDEXED_TYPE, String LANGUAGE_ID, String DocID);

   @Query("DELETE FROM NewsListingTable WHERE sub_key=:sub_key")
   void deleteDocs(String sub_key);

   @Query("DELETE FROM NewsListingTable")
   void deleteAll();

   /**
    * Gives an empty list when no row has that sub_key.
    */
   @Query("SELECT * FROM NewsListingTable WHERE sub_key=:sub_key")
   List<Doc> getAllList(String sub_key);

   /**
    * Gives null when no row has that id.
    */
   @Query("SELECT * FROM NewsListingTable WHERE _id =:DocId")
   Doc getSingleDocs(String DocId);
}
