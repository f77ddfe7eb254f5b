/*
 * Runs the query on the given connection, builds verses through HolyBibleDao.readVerses, and
 * closes the statement on every path, exceptions included.
 */
package app.ui

import androidx.sqlite.SQLiteConnection
import bibledb.HolyBibleDao

/** Every verse that has a note, in Bible order. */
fun readVersesWithNotes(connection: SQLiteConnection): List<HolyBible> {
    val statement = connection.prepare("SELECT * FROM verses WHERE notes IS NOT NULL ORDER BY id")
    try {
        return HolyBibleDao.readVerses(statement)
    } finally {
        statement.close()
    }
}
