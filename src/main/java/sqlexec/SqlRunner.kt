/*
 * Runs one SQL statement on a connection; execSQL prepares the statement, steps it once and closes
 * it.
 */
package sqlexec

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/** androidx.sqlite's execSQL under the name DatabaseOpenCallback calls. */
object SqlRunner {
    @JvmStatic
    fun exec(db: SQLiteConnection, sql: String) = db.execSQL(sql)
}
