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
import kotlinx.coroutines.flow.Flow
import roomflow.FlowQueries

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
    suspend fun deleteVerse(verse: Int,  reference: String) {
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

    /**
     * Builds a new flow on every call for the given day.
     */
    fun observeVerses(day: Int): Flow<*> {
        return FlowQueries.createFlow(holyBibleDao.db, arrayOf("verses"), DayVerseQuery(day, 2))
    }
}
