/*
 * Reads tableName's live schema through the connection into a TableSpec, which compares by equals
 * with a spec built from expected columns.
 */
package schemaio

import androidx.room.util.TableInfo
import androidx.sqlite.SQLiteConnection
import schema.TableSpec

/** Room's TableInfo.read under the name DatabaseOpenCallback calls. */
object TableReader {
    @JvmStatic
    fun read(db: SQLiteConnection, tableName: String) = TableSpec(TableInfo.read(db, tableName))
}
