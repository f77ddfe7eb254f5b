package trivia

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.db.queries.VerseQuery as DayVerseQuery
import bibledb.HolyBibleDao
import app.db.queries.VerseMarkQuery
import com.obtarel.masaaibible.trivia.data.database.BibleTriviaDatabase
import dbutil.DatabaseTransactions
import app.ui.DisplayVerse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import roomflow.FlowQueries
import app.db.queries.UpdateVerseNotes
import app.ui.HolyBible
import app.ui.readBookmarkedVerses
import app.ui.readVersesWithNotes
import app.verse.Verse
import time.Timestamp

class TriviaVerseViewModel(val context: Context, val holyBibleDao: HolyBibleDao) : ViewModel() {
    /**
     * Written by LoadDailyVerseJob as inspiration, prayer and display verses.
     */
    val mutableVerses = MutableLiveData<Triple<String, String, List<DisplayVerse>>>()
    /**
     * Read-only view of mutableVerses for observers.
     */
    val verses: LiveData<Triple<String, String, List<DisplayVerse>>> = mutableVerses
    val database = BibleTriviaDatabase.getInstance(context)
    val verseCountFlow = holyBibleDao.vCount(-1)

    val chapterFlow = holyBibleDao.chapterCountFlow()

    val bookFlow = holyBibleDao.bookCountFlow()

    /**
     * Same query as insertVerse, but with operation 1 instead of 0.
     */
    suspend fun deleteVerse(verse: Int,  reference: String?) {
        DatabaseTransactions.execute(VerseMarkQuery(
            reference,
            verse,
            1
        ), holyBibleDao.db, false, true)
    }

    /**
     * name is passed to the query as its reference.
     */
    suspend fun insertVerse(verse: Int,  name: String?) {
        DatabaseTransactions.execute(VerseMarkQuery(
            name,
            verse,
            0
        ), holyBibleDao.db, false, true)
    }

    /** True until the home drawer's Home item has hidden the welcome picture and the page hint once. */
    var firstTime = true

    /** Fills the texts of the daily-verse notification rows from the Bible database, off the main thread. */
    suspend fun loadData() = withContext(Dispatchers.IO, PopulateDailyVersesJob(this))

    /**
     * Builds a new flow on every call for the given day.
     */
    fun observeVerses(day: Int): Flow<*> {
        return FlowQueries.createFlow(holyBibleDao.db, arrayOf("verses"), DayVerseQuery(day, 2))
    }

    /** The reader screens' names for the Bible DAO. */
    val repository: HolyBibleDao get() = holyBibleDao
    val staticHolyBibleDao: HolyBibleDao get() = holyBibleDao

    /** The verse with id [no] (a list of one, empty when the database lacks it). */
    @Suppress("UNCHECKED_CAST")
    fun getVerseByNo(no: Int): Flow<List<HolyBible>?> = observeVerses(no) as Flow<List<HolyBible>?>

    /** The verses with a note, and the bookmarked verses, re-read when verses change. */
    val getNoteFlow: Flow<List<HolyBible>?> = FlowQueries.createFlow(holyBibleDao.db, arrayOf("verses")) { readVersesWithNotes(it) }
    val bookmarkFlow: Flow<List<HolyBible>> = FlowQueries.createFlow(holyBibleDao.db, arrayOf("verses")) { readBookmarkedVerses(it) }

    /** Stores [note] as the verse's note, with the time it was saved. */
    suspend fun updateNote(verseId: Int, bookName: String, note: String) {
        DatabaseTransactions.execute(UpdateVerseNotes(verseId, note, Timestamp.of(System.currentTimeMillis()).toString()), holyBibleDao.db, false, true)
    }

    suspend fun highlightVerse(verse: Verse, color: String) = insertVerse(verse.verseId, color)

    suspend fun clearHighlightVerseColor(verse: Verse) = insertVerse(verse.verseId, null)
}
