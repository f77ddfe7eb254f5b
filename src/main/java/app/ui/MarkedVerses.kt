/*
 * Prepares the query on the caller's connection, maps rows with HolyBibleDao.readVerses, and
 * closes the statement even if reading throws.
 */
package app.ui

import androidx.sqlite.SQLiteConnection
import bibledb.HolyBibleDao

/** Every bookmarked verse, in Bible order. */
fun readBookmarkedVerses(connection: SQLiteConnection): List<HolyBible> {
    val statement = connection.prepare("SELECT * FROM verses WHERE bookmark IS NOT NULL ORDER BY id")
    try {
        return HolyBibleDao.readVerses(statement)
    } finally {
        statement.close()
    }
}
