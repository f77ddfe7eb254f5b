/*
 * Runs a block on a Room connection through Room's performSuspending and suspends until it
 * finishes; the two flags choose read-only and transactional use.
 */
package dbutil

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection

/** Room's performSuspending, the block first, under the name the trivia jobs call. */
object DatabaseTransactions {
    suspend fun <R> execute(block: (SQLiteConnection) -> R, db: RoomDatabase, isReadOnly: Boolean, inTransaction: Boolean): R =
        performSuspending(db, isReadOnly, inTransaction, block)
}
