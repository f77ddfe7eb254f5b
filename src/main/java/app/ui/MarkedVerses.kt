package app.ui

import androidx.sqlite.SQLiteConnection
import bibledb.HolyBibleDao

/** The verses that carry a note. */
fun readVersesWithNotes(connection: SQLiteConnection): List<HolyBible> = readVerses(connection, "notes")

/** The bookmarked verses. */
fun readBookmarkedVerses(connection: SQLiteConnection): List<HolyBible> = readVerses(connection, "bookmark")

private fun readVerses(connection: SQLiteConnection, column: String): List<HolyBible> {
    val statement = connection.prepare("SELECT * FROM verses WHERE $column IS NOT NULL ORDER BY id")
    try {
        return HolyBibleDao.readVerses(statement)
    } finally {
        statement.close()
    }
}
