/*
 * Drops Room's FTS sync triggers on the given connection; JvmStatic lets Java call it as a static
 * method.
 */
package dbmaint

import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection

/** Room's dropFtsSyncTriggers under the name DatabaseOpenCallback calls after a migration. */
object MigrationSupport {
    @JvmStatic
    fun afterMigrate(db: SQLiteConnection) = dropFtsSyncTriggers(db)
}
