/*
 * Keeps the player's row in a StateFlow that starts null and is updated by refreshUser. Every coin
 * or level write goes through write, which runs one query in a transaction and then reads the row
 * again. Coin checks read the row from the database rather than trusting the flow.
 */
package data

import androidx.room.util.performSuspending
import app.db.queries.VerseQuery
import com.obtarel.masaaibible.trivia.data.dao.TriviaDao
import com.obtarel.masaaibible.trivia.data.entities.User
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The trivia game's data: the questions through [triviaDao] and the player's row (id 1) as [user], read again
 * after each write. The database has one DAO, which ModuleProvider hands in under its three names.
 */
class GameRepository(val triviaDao: TriviaDao, scoreDao: TriviaDao, categoryDao: TriviaDao) {
    private val userState = MutableStateFlow<User?>(null)
    val user = userState.asStateFlow()

    suspend fun refreshUser() {
        userState.value = triviaDao.getUser()
    }

    /** Takes [amount] coins if the player has them; false, and nothing taken, if not. */
    suspend fun spendCoins(amount: Int): Boolean {
        // A missing player row counts as 0 coins, so any positive amount fails. With 15 coins,
        // spending 20 returns false and spending 10 goes ahead.
        if ((triviaDao.getUser()?.coins ?: 0) < amount) return false
        write(VerseQuery(amount, 5))
        return true
    }

    suspend fun addCoins(amount: Int) = write(VerseQuery(amount, 7))

    private val creditedPurchases = mutableSetOf<String>()

    /** The coins of a coin purchase, once per purchase token. */
    suspend fun addPurchasedCoins(purchaseToken: String, coins: Int) {
        // Set.add returns false for a token already seen by this repository, so a repeated token
        // adds nothing.
        if (creditedPurchases.add(purchaseToken)) addCoins(coins)
    }

    suspend fun setLevel(level: Int) = write(VerseQuery(level, 8))

    /**
     * After a passed level: the round's [answeredInRound] questions (right or wrong) added to questions_answered,
     * the questions marked answered (all right) as correct_answers, the game's [score], and the next level.
     */
    suspend fun refreshProgress(score: Int, answeredInRound: Int) {
        // Without a player row nothing is written. The answered-question count is taken first, and
        // only the final level write reads the row again. For example, 40 answered plus a round of
        // 10 stores 50, and level 3 becomes 4.
        val user = triviaDao.getUser() ?: return
        val correct = performSuspending(triviaDao.db, true, false) { connection ->
            connection.prepare("SELECT COUNT(*) FROM questions WHERE is_answered = 1").use { it.step(); it.getLong(0).toInt() }
        }
        performSuspending(triviaDao.db, false, true, VerseQuery(user.questionsAnswered + answeredInRound, 6))
        performSuspending(triviaDao.db, false, true, VerseQuery(correct, 4))
        performSuspending(triviaDao.db, false, true, VerseQuery(score, 9))
        write(VerseQuery(user.currentLevel + 1, 8))
    }

    suspend fun setVibrate(enabled: Boolean) {
        // Stores enabled as 1 or 0 in music_enabled of row 1, then reads the row again.
        performSuspending(triviaDao.db, false, true) { connection ->
            connection.prepare("UPDATE user SET music_enabled = ? WHERE id = 1").use {
                it.bindLong(1, if (enabled) 1L else 0L)
                it.step()
            }
        }
        refreshUser()
    }

    private suspend fun write(query: VerseQuery) {
        performSuspending(triviaDao.db, false, true, query)
        refreshUser()
    }
}
