/*
 * Every book list comes from one grouped query run inside Room's createFlow, which re-runs it and
 * emits a fresh list whenever the verses table changes. The companion's readVerses turns any
 * SELECT * on verses into HolyBible objects and also serves the bookmark and notes readers, so a
 * column rename affects all of them. Every prepared statement is closed in a finally block.
 */
package bibledb

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteStatement
import app.ui.HolyBible
import kotlinx.coroutines.flow.Flow

/**
 * The Bible database's DAO. The book lists are the three tabs of the Books screen (all books, New
 * Testament, Old Testament), one row per book (its first verse), re-read when verses change.
 */
class HolyBibleDao(val database: RoomDatabase) {
    val db: RoomDatabase
        get() = database

    /** Every book. */
    fun bookCountFlow(): Flow<List<HolyBible>> = books(1, 66, -1)

    /** The New Testament books, at most [limit] of them (-1: all). */
    fun vCount(limit: Int): Flow<List<HolyBible>> = books(40, 66, limit)

    /** The Old Testament books. */
    fun chapterCountFlow(): Flow<List<HolyBible>> = books(1, 39, -1)

    /**
     * The false argument keeps the read outside a transaction. With MIN(id) selected, SQLite takes
     * the other columns of each group from its lowest-id row, so each book shows its first verse.
     */
    private fun books(first: Int, last: Int, limit: Int) = createFlow(database, false, arrayOf("verses")) { connection ->
        val statement = connection.prepare(
            "SELECT *, MIN(id) FROM verses WHERE book BETWEEN ? AND ? GROUP BY book ORDER BY book LIMIT ?"
        )
        try {
            statement.bindLong(1, first.toLong())
            statement.bindLong(2, last.toLong())
            // SQLite treats a negative LIMIT as no limit, so -1 returns every matching book, while
            // vCount(5) gives books 40 to 44.
            statement.bindLong(3, limit.toLong())
            readVerses(statement)
        } finally {
            statement.close()
        }
    }

    companion object {
        /** Reads every row of a SELECT * on verses. */
        fun readVerses(statement: SQLiteStatement): List<HolyBible> {
            // Indices are found by name once, before stepping; a missing column throws, so the
            // query must return all twelve.
            val id = getColumnIndexOrThrow(statement, "id")
            val book = getColumnIndexOrThrow(statement, "book")
            val chapter = getColumnIndexOrThrow(statement, "chapter")
            val verse = getColumnIndexOrThrow(statement, "verse")
            val text = getColumnIndexOrThrow(statement, "text")
            val niv = getColumnIndexOrThrow(statement, "niv")
            val title = getColumnIndexOrThrow(statement, "title")
            val isHighlight = getColumnIndexOrThrow(statement, "isHighlight")
            val highlightColor = getColumnIndexOrThrow(statement, "highlightColor")
            val bookmark = getColumnIndexOrThrow(statement, "bookmark")
            val notes = getColumnIndexOrThrow(statement, "notes")
            val time = getColumnIndexOrThrow(statement, "time")
            val rows = ArrayList<HolyBible>()
            // step is false after the last row, so a query with no rows gives an empty list.
            while (statement.step()) {
                rows.add(
                    HolyBible(
                        statement.getLong(id).toInt(), statement.getLong(book).toInt(),
                        statement.getLong(chapter).toInt(), statement.getLong(verse).toInt(),
                        statement.getText(text), statement.getText(niv), statement.getText(title),
                        statement.getLong(isHighlight) != 0L,
                        if (statement.isNull(highlightColor)) null else statement.getText(highlightColor),
                        if (statement.isNull(bookmark)) null else statement.getText(bookmark),
                        if (statement.isNull(notes)) null else statement.getText(notes),
                        if (statement.isNull(time)) null else statement.getText(time)
                    )
                )
            }
            return rows
        }
    }
}
