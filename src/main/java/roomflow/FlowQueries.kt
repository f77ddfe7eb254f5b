/*
 * Wraps Room's createFlow, so the query block runs again and emits a new value whenever any table
 * in tableNames changes.
 */
package roomflow

import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteConnection
import kotlinx.coroutines.flow.Flow

/** Room's createFlow, outside a transaction, under the name the shared view model calls. */
object FlowQueries {
    fun <R> createFlow(db: RoomDatabase, tableNames: Array<String>, block: (SQLiteConnection) -> R): Flow<R> =
        androidx.room.coroutines.createFlow(db, false, tableNames, block)
}
