/*
 * Robolectric tests that open the bible and trivia databases through the app's own singletons and
 * run each query family against the shipped rows. The databases and the view model are lazy, so a
 * test opens only what it touches. closeDatabases closes and clears both singletons after every
 * test so the next one reopens them.
 */
package com.obtarel.masaaibible.data

import android.content.Context
import androidx.room.util.performSuspending
import androidx.sqlite.execSQL
import androidx.test.core.app.ApplicationProvider
import app.db.queries.UpdateVerseNotes
import app.db.queries.VerseQuery
import app.db.queries.VerseQueryTask
import app.db.queries.VersesByBookChapter
import app.ui.DatabaseOpenCallback
import app.ui.HolyBible
import app.ui.readVersesWithNotes
import app.verse.Verse
import com.obtarel.masaaibible.AppDatabase
import com.obtarel.masaaibible.AppDatabase_Impl
import com.obtarel.masaaibible.trivia.data.database.BibleTriviaDatabase
import com.obtarel.masaaibible.trivia.data.database.BibleTriviaDatabase_Impl
import data.PairBinding
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import trivia.LoadDailyVerseJob
import trivia.PopulateDailyVersesJob
import trivia.TriviaVerseViewModel
import trivia.TriviaViewModelFactory

/** The two databases opened from the assets by the app's own code, and each family of their queries. */
@RunWith(RobolectricTestRunner::class)
class DatabasesTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val bible by lazy { AppDatabase.getDatabase(context) }
    private val trivia by lazy { BibleTriviaDatabase.getInstance(context) }
    private val viewModel by lazy {
        TriviaViewModelFactory(context, bible.bibleDao()).create(TriviaVerseViewModel::class.java)
    }

    /**
     * The flags are isReadOnly false and inTransaction true, so writes such as UpdateVerseNotes
     * use the same helper as reads. runBlocking holds the test thread until the block ends.
     */
    private fun <R> bibleQuery(block: (androidx.sqlite.SQLiteConnection) -> R) = runBlocking { performSuspending(bible, false, true, block) }

    /**
     * single() throws unless exactly one row comes back.
     */
    private fun verse(id: Int) = (bibleQuery(VerseQuery(id, 2)) as List<*>).single() as HolyBible

    @After
    fun closeDatabases() {
        AppDatabase.instance?.close()
        AppDatabase.instance = null
        BibleTriviaDatabase.instance?.close()
        BibleTriviaDatabase.instance = null
    }

    @Test
    fun bothAssetsOpenAndMatchTheirSchemas() = runBlocking {
        // The casts to the generated _Impl classes throw if a singleton is some other
        // implementation. expectedFoundMsg becomes the failure message when a schema differs.
        val bibleCheck = performSuspending(bible, true, false) { DatabaseOpenCallback(bible as AppDatabase_Impl).onValidateSchema(it) }
        val triviaCheck = performSuspending(trivia, true, false) { DatabaseOpenCallback(trivia as BibleTriviaDatabase_Impl).onValidateSchema(it) }
        assertTrue(bibleCheck.expectedFoundMsg, bibleCheck.isValid)
        assertTrue(triviaCheck.expectedFoundMsg, triviaCheck.isValid)
    }

    @Test
    fun bookTabsListAllNewAndOldTestamentBooks() = runBlocking {
        // Indexing starts at 0, so element 18 of the list for books 1-39 is book 19, whose
        // formatted name must be Psalms.
        assertEquals((1..66).toList(), viewModel.bookFlow.first().map { it.book })
        assertEquals((40..66).toList(), viewModel.verseCountFlow.first().map { it.book })
        assertEquals((1..39).toList(), viewModel.chapterFlow.first().map { it.book })
        assertEquals("Psalms", viewModel.chapterFlow.first()[18].formattedBook)
    }

    @Test
    fun chaptersOfABookAndAVerseById() {
        // With 1 the query returns book 19's chapter numbers, 1-150. With 0 it returns HolyBible
        // rows, here one per chapter of book 40, chapters 1-28.
        assertEquals((1..150).toList(), bibleQuery(VerseQuery(19, 1)))
        assertEquals((1..28).toList(), (bibleQuery(VerseQuery(40, 0)) as List<*>).map { (it as HolyBible).chapter })
        val john316 = verse(26137)
        assertEquals(listOf(43, 3, 16), listOf(john316.book, john316.chapter, john316.verse))
        assertTrue(john316.text.startsWith("For God so loved the world"))
    }

    @Test
    fun versesOfAChapterInBothRowTypes() {
        // The last argument chooses the row type: 0 gives HolyBible rows and 1 gives Verse rows.
        // Chapter 3 of book 43 spans ids 26122-26157, which is 36 verses. Verse 16 is therefore
        // 26122 + 15 = 26137, the id looked up above.
        val rows = bibleQuery(VersesByBookChapter(19, 23, 0)) as List<*>
        val verses = bibleQuery(VersesByBookChapter(43, 3, 1)) as List<*>
        assertEquals((1..6).toList(), rows.map { (it as HolyBible).verse })
        assertEquals((26122..26157).toList(), verses.map { (it as Verse).verseId })
    }

    @Test
    fun searchFindsAWordInEitherText() {
        // Search mode 0 matches a phrase in either text. Both phrases find verse 1, and the first
        // finds id 14237, the verse that the notification test below also reads.
        val hits = bibleQuery(VerseQueryTask("I shall not want", 0)) as List<*>
        assertEquals(listOf(14237), hits.map { (it as HolyBible).id })
        assertEquals(listOf(1), (bibleQuery(VerseQueryTask("Yahweh is my shepherd", 0)) as List<*>).map { (it as HolyBible).verse })
    }

    @Test
    fun highlightBookmarkAndNoteWritesReadBack() = runBlocking {
        // insertVerse with a colour sets the highlight, deleteVerse's string lands in bookmark,
        // and UpdateVerseNotes writes the note and time. Calling insertVerse with null then clears
        // only the flag and colour, so readVersesWithNotes still lists this id.
        viewModel.insertVerse(26137, "#FFFF00")
        viewModel.deleteVerse(26137, "2025-01-01 08:00")
        bibleQuery(UpdateVerseNotes(26137, "my note", "10:00"))
        val marked = verse(26137)
        assertEquals(listOf(true, "#FFFF00", "2025-01-01 08:00", "my note", "10:00"),
            listOf(marked.isHighlight, marked.highlightColor, marked.bookmark, marked.notes, marked.time))
        viewModel.insertVerse(26137, null)
        assertEquals(listOf(false, null), verse(26137).let { listOf(it.isHighlight, it.highlightColor) })
        assertEquals(listOf(26137), bibleQuery(::readVersesWithNotes).map { it.id })
    }

    @Test
    fun theDaysDailyVerseIsLoadedWithItsVerses() = runBlocking {
        // The job runs in this runBlocking scope and fills viewModel.verses with the inspiration,
        // the prayer and the verse list. Key 305 must give Psalms 23:1-3.
        LoadDailyVerseJob(viewModel, "305").invoke(this)
        val (inspiration, prayer, verses) = viewModel.verses.value!!
        assertEquals(listOf("Psalms 23:1", "Psalms 23:2", "Psalms 23:3"), verses.map { it.reference })
        assertEquals("The LORD is my shepherd; I shall not want.", verses[0].text)
        assertTrue(inspiration.isNotEmpty() && prayer.isNotEmpty())
    }

    @Test
    fun theDaysNotificationRowForEachTimeOfDay() = runBlocking {
        val repository = PairBinding(trivia.triviaDao())
        // getDailyVerse takes a time of day and a day number. The chapter is numeric, while the
        // verse is a string that can hold a range such as 1-2.
        val morning = repository.getDailyVerse("morning", 1)!!
        val night = repository.getDailyVerse("night", 366)!!
        assertEquals(listOf("John", 3, "16"), listOf(morning.bookName, morning.chapter, morning.verse))
        assertEquals(listOf(1098, "John", "17"), listOf(night.verseId, night.bookName, night.verse))
    }

    @Test
    fun populatingResolvesEachNotificationReferenceFromTheBible() = runBlocking {
        // Blanking bookName and text in every row forces the job to fill them again from the bible
        // database.
        performSuspending(trivia, false, true) { it.execSQL("UPDATE daily_verse_notification SET bookName = '', text = ''") }
        PopulateDailyVersesJob(viewModel).invoke(this)
        val psalm = PairBinding(trivia.triviaDao()).getDailyVerse("afternoon", 1)!!
        assertEquals(listOf("Psalms", "23", "1-2"), listOf(psalm.bookName, psalm.chapter.toString(), psalm.verse))
        // A verse range is stored as its verse texts joined by one space, here the texts of ids
        // 14237 and 14238.
        assertEquals(verse(14237).text + " " + verse(14238).text, psalm.text)
        val blank = performSuspending(trivia, true, false) { c ->
            c.prepare("SELECT COUNT(*) FROM daily_verse_notification WHERE text = ''").use { it.step(); it.getLong(0) }
        }
        assertEquals(0L, blank)
    }

    @Test
    fun unansweredQuestionsShrinkAsTheyAreAnswered() = runBlocking {
        val dao = trivia.questionDao()
        val questions = dao.queryUnansweredQuestions()
        // The data starts with twelve unanswered questions, and each answer is one of its four
        // options.
        assertEquals(12, questions.size)
        assertTrue(questions.all { it.answer in listOf(it.option1, it.option2, it.option3, it.option4) })
        dao.markQuestionsAnswered(listOf(1, 2))
        dao.markHelpUsed(3)
        // Marking 1 and 2 answered leaves 3-12. markHelpUsed on 3 sets referenceViewed without
        // removing the question.
        val left = dao.queryUnansweredQuestions()
        assertEquals((3..12).toList(), left.map { it.id })
        assertTrue(left.first().referenceViewed)
    }

    @Test
    fun theUsersCoinsAreSpentAndEarned() = runBlocking {
        val dao = trivia.scoreDao()
        // The user starts with 100 coins, and the two VerseQuery runs on the score DAO's database
        // must leave 95.
        assertEquals(100, dao.getUser()!!.coins)
        performSuspending(dao.db, false, true, VerseQuery(20, 5))
        performSuspending(dao.db, false, true, VerseQuery(15, 7))
        assertEquals(95, dao.getUser()!!.coins)
    }
}
