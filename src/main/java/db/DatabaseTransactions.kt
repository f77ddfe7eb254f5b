/*
 * Passes reader queries straight to Room's performSuspending under three names; runUpdate differs
 * only in taking the block first. The flags decide whether access is read-only and whether a
 * transaction wraps the block.
 */
package db

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection

/** Room's performSuspending under the names the reader screens call, and the clock their bookmarks read. */
object DatabaseTransactions {
    suspend fun <R> runQuery(db: RoomDatabase, isReadOnly: Boolean, inTransaction: Boolean, block: (SQLiteConnection) -> R): R =
        performSuspending(db, isReadOnly, inTransaction, block)

    suspend fun <R> runOnDatabase(db: RoomDatabase, isReadOnly: Boolean, inTransaction: Boolean, block: (SQLiteConnection) -> R): R =
        performSuspending(db, isReadOnly, inTransaction, block)

    suspend fun <R> runUpdate(block: (SQLiteConnection) -> R, db: RoomDatabase, isReadOnly: Boolean, inTransaction: Boolean): R =
        performSuspending(db, isReadOnly, inTransaction, block)

    /**
     * Wall-clock milliseconds since the epoch, so the value can jump if the device clock changes.
     */
    fun currentTime(): Long = System.currentTimeMillis()
}
