/*
 * Checks the bookmark and downloaded-quiz tables through DBHelper and the bookmarks DAO under
 * Robolectric. Each test writes through DBHelper and polls with awaitNonEmpty until the rows can
 * be read. It then asserts on what the DAO or DBHelper returns, including that lookups filter by
 * type or quiz id. The @After hook drops the cached database instance so each test's application
 * starts with its own.
 */
package com.landevia.zalrira.android.activity.hindi.database

import android.content.Context
import com.landevia.zalrira.android.activity.hindi.data.model.feed.Doc
import com.landevia.zalrira.android.activity.hindi.data.model.quiz.QuizDocItem
import com.landevia.zalrira.android.activity.hindi.data.model.quiz.QuizListItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    // The app forgets its cached instance after each use; a test does the same, so the next
    // test's application opens its own database.
    @After
    fun forgetDatabase() = AppDatabase.getInstance(context).cleanUp()

    /**
     * Repeats read every 50 ms for up to 10 s until it returns rows, because a write may become
     * visible only after the insert call returns. On timeout it returns the empty list, so the
     * assertion that follows fails instead of the test hanging.
     */
    private fun <T> awaitNonEmpty(read: () -> List<T>): List<T> {
        val end = System.currentTimeMillis() + 10_000
        var list = read()
        while (list.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            list = read()
        }
        return list
    }

    @Test
    fun articleBookmarkIsFoundListedAndDeleted() {
        val doc = Doc()
        doc.ID = "4711"
        doc.TITLE = "करेंट अफेयर्स"
        doc.doc_type = "article"
        DBHelper.insertBookMarkRow(context, doc, "article")

        val dao = AppDatabase.getInstance(context).getBookMarksDao()
        val listed = awaitNonEmpty { dao.getAllBookMark("article") }
        assertEquals(listOf("4711"), listed.map { it.ID })
        assertEquals("करेंट अफेयर्स", dao.checkBookMarkStatus("4711").single().TITLE)
        // The bookmark was stored with type "article", so a lookup by another type must return
        // nothing; this pins that the list query filters by type.
        assertTrue(dao.getAllBookMark("quiz").isEmpty())

        // After the delete no wait is needed: both the status lookup and the typed list must
        // already be empty.
        DBHelper.deleteBookMarkArticle(context, doc)
        val after = AppDatabase.getInstance(context).getBookMarksDao()
        assertTrue(after.checkBookMarkStatus("4711").isEmpty())
        assertTrue(after.getAllBookMark("article").isEmpty())
    }

    @Test
    fun downloadedQuizAndItsQuestionsAreReadBack() {
        val quiz = QuizListItem("GK", "Weekly quiz", "img.png", "0", "2", "free", "0", "2",
            testId = "q1", title = "साप्ताहिक प्रश्नोत्तरी", is_downloaded = true)
        DBHelper.insertAllListQuizDocs(context, listOf(quiz))
        // Question c belongs to q2, which has no list row. It shows that getQuizwithquizID returns
        // only the rows of the quiz asked for, not every stored question.
        DBHelper.insertAllQuizDocs(context, listOf(question("a", "q1"), question("b", "q1"), question("c", "q2")))

        val quizzes = awaitNonEmpty { DBHelper.getAllListDownloadedQuizzes(context) }
        assertEquals("q1", quizzes.single().testId)
        assertTrue(quizzes.single().is_downloaded)

        // The question rows are written by a separate call from the list rows, so the test waits
        // for them too before reading one quiz's questions.
        awaitNonEmpty { DBHelper.getAllDownloadedQuizzes(context) }
        val questions = DBHelper.getQuizwithquizID(context, "q1")
        assertEquals(setOf("a", "b"), questions.map { it.id }.toSet())
        assertEquals("option 1 of a", questions.first { it.id == "a" }.option1)
    }

    /**
     * Arguments are positional in QuizDocItem's constructor order. Only the id (1st), option1
     * (8th) and the quiz id (13th) are asserted on; the rest are filler.
     */
    private fun question(id: String, quizId: String) = QuizDocItem(
        id, "1", "0", "0", "0", "because", "2", "option 1 of $id", "o2", "o3", "o4",
        "question $id", quizId, "title", false)
}
