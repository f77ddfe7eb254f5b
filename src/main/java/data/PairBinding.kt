package data

import androidx.room.util.performSuspending
import app.db.queries.VerseMarkQuery
import app.ui.VerseNotification
import com.obtarel.masaaibible.trivia.data.dao.TriviaDao

/** The daily notifications' repository over the trivia DAO. */
class PairBinding(private val dao: TriviaDao) {
    /** The row of [timeOfDay] (morning, afternoon, night) for the day of the year [day], or null. */
    suspend fun getDailyVerse(timeOfDay: String, day: Int): VerseNotification? =
        performSuspending(dao.db, true, false, VerseMarkQuery(timeOfDay, day, 2)) as VerseNotification?
}
