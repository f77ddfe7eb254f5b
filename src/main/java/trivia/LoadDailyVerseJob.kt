/*
 * Loads the daily verse for one day. It reads the day's record from the trivia database and parses
 * its numeric reference. It then fetches every verse in that range from the Bible database and
 * publishes inspiration, prayer and formatted verses through the view model's mutableVerses.
 */
package trivia

import android.util.Log
import app.db.queries.VerseQueryTask
import app.db.queries.VersesInRange
import books.BookNames
import dbutil.DatabaseTransactions
import app.ui.DailyVerses
import app.ui.DisplayVerse
import app.ui.HolyBible
import entities.VerseRange
import kotlinx.coroutines.CoroutineScope

class LoadDailyVerseJob(
    private val repository: TriviaVerseViewModel,
    private val day: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val dao = repository.database.triviaDao()

        val verse = DatabaseTransactions.execute(VerseQueryTask(day, 2), dao.db, true, false) as DailyVerses?

        Log.d("DailyVerse", "daily = " + verse + " and the day is " + day)
        // With no record for the day, mutableVerses keeps its old value.
        if (verse == null) {
            return
        }

        // A reference that does not parse also returns without publishing anything.
        val ref = parseReference(verse.reference) ?: return
        val verses = DatabaseTransactions.execute(
            VersesInRange(ref.book, ref.chapter, ref.startVerse, ref.endVerse, 1),
            repository.holyBibleDao.db,
            true,
            false
        ) as List<HolyBible>
        val bookName = BookNames.getName(ref.book)
        val displayVerses = verses.map {
            // Each verse gets its own reference, so the book name with chapter 3 and verse 16
            // gives "Name 3:16".
            val reference = "$bookName ${it.chapter}:${it.verse}"
            DisplayVerse(reference = reference, text = it.plainText, nivText = it.plainNiv)
        }

        repository.mutableVerses.value = Triple(verse.inspiration, verse.prayer, displayVerses)
    }

    // Parses "book chapter:start[-end]"; a malformed reference gives null.
    private fun parseReference(numericRef: String): VerseRange? {
        // For example, "43 3:16-18" gives book 43, chapter 3 and verses 16 to 18, and "43 3:16"
        // gives 16 to 16. A missing part or a non-number throws inside the try and yields null.
        // Only the outer whitespace is trimmed, so a doubled inner space also yields null.
        return try {
            val parts = numericRef.trim().split(" ")
            val book = parts[0].toInt()
            val chapterAndVerses = parts[1].split(":")
            val chapter = chapterAndVerses[0]
            val verseBounds = chapterAndVerses[1].split("-")
            val startVerse = verseBounds[0].toInt()
            val endVerse = if (verseBounds.size > 1) verseBounds[1].toInt() else startVerse
            VerseRange(book, chapter.toInt(), startVerse, endVerse)
        } catch (e: Exception) {
            null
        }
    }
}
