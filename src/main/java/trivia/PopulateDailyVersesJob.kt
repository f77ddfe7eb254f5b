/*
 * Resolves the text of each trivia verse row and stores it as a daily verse. It opens both
 * databases from the view model's context and reads the rows. For each row it looks up either a
 * verse range or a single verse in the Bible database, then inserts a daily-verse record holding
 * the book name and the resolved text. Rows are handled independently. A missing verse or a
 * non-numeric single verse skips the row with a warning, and any exception is logged so that the
 * loop goes on.
 */
package trivia

import android.util.Log
import app.db.queries.FindVerseText
import app.db.queries.VersesInRange
import app.ui.BibleVerse
import books.BookNames
import com.obtarel.masaaibible.AppDatabase
import com.obtarel.masaaibible.trivia.data.database.BibleTriviaDatabase
import dbutil.DatabaseTransactions
import kotlinx.coroutines.CoroutineScope
import triviadb.DailyVerseInsert
import triviaqueries.TriviaVersesQuery

class PopulateDailyVersesJob(private val viewModel: TriviaVerseViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val context = viewModel.context
        val database = AppDatabase.getInstance(context)
        val triviaDatabase = BibleTriviaDatabase.getInstance(context)
        val daoTrivia = triviaDatabase.triviaDao()

        val versesToProcess = DatabaseTransactions.execute(TriviaVersesQuery(1), daoTrivia.db, true, false)
        for (verseNotification in versesToProcess) {
            try {
                val resolvedText: String
                val bookName: String

                // A hyphen marks a range such as "3-5": each part is trimmed and parsed. A
                // non-number throws into the catch below. With more than two parts, only the first
                // two are used.
                if (verseNotification.verse.contains("-")) {
                    val (start, end) = verseNotification.verse.split("-").map { it.trim().toInt() }

                    val verseRange = DatabaseTransactions.execute(
                        VersesInRange(
                            verseNotification.bookNumber,
                            verseNotification.chapter,
                            start,
                            end,
                            0
                        ),
                        database.holyBibleDao().db,
                        true,
                        false
                    ) as List<BibleVerse>?

                    if (verseRange.isNullOrEmpty()) {
                        Log.w("populateDailyVerses", "Verse range not found: book=${verseNotification.bookNumber}, chapter=${verseNotification.chapter}, verses=${verseNotification.verse}")
                        continue
                    }

                    // Verse texts are trimmed and joined with single spaces. The book name comes
                    // from the first verse returned.
                    resolvedText = verseRange.joinToString(" ") { it.text.trim() }
                    bookName = BookNames.getName(verseRange.first().book)
                    Log.d("populateDailyRange", "$bookName : $resolvedText")
                } else {
                    Log.d("populateDailyVerseses", verseNotification.verse)
                    // A non-numeric verse skips the row instead of throwing.
                    val verseNumber = verseNotification.verse.toIntOrNull()
                    if (verseNumber == null) {
                        Log.w("populateDailyVerses", "Invalid verse format: ${verseNotification.verse}")
                        continue
                    }

                    val singleVerse = DatabaseTransactions.execute(
                        FindVerseText(
                            verseNotification.bookNumber,
                            verseNotification.chapter,
                            verseNumber
                        ),
                        database.holyBibleDao().db,
                        true,
                        false
                    ) as BibleVerse?

                    if (singleVerse == null) {
                        Log.w("populateDailyVerses", "Verse not found: book=${verseNotification.bookNumber}, chapter=${verseNotification.chapter}, verse=${verseNotification.verse}")
                        continue
                    }

                    resolvedText = singleVerse.text.trim()
                    bookName = BookNames.getName(singleVerse.book)
                    Log.d("populateDailyVerseses", "$bookName : $resolvedText")
                }

                // Store the resolved verse as a daily verse
                DatabaseTransactions.execute(
                    DailyVerseInsert(
                        name = bookName,
                        reference = resolvedText,
                        bookNumber = verseNotification.bookNumber,
                        chapter = verseNotification.chapter,
                        verse = verseNotification.verse,
                    ),
                    daoTrivia.db,
                    false,
                    true
                )

            } catch (e: Exception) {
                // Any failure for this row, including a failed insert, is logged, and the loop
                // moves to the next row.
                Log.e("populateDailyVerses", "Error processing verse: ${verseNotification.verse}", e)
            }
        }

    }
}
