/*
 * Maps the grouped daily_verse_notification query to a list of VerseNotification, one per group,
 * in ascending bookNumber, chapter and verse order.
 */
package triviaqueries

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.ui.VerseNotification

/**
 * Reads the daily notification rows, one per distinct reference (book, chapter, verse), so each
 * reference is resolved once. The job that runs it builds it with mode 1.
 */
class TriviaVersesQuery(val mode: Int) : (SQLiteConnection) -> List<VerseNotification> {
    override fun invoke(connection: SQLiteConnection): List<VerseNotification> {
        // Columns outside the grouping come from one row of each group, by SQLite's rule for bare
        // columns. For example, rows (1,3,"16") twice and (1,3,"17") once give two results.
        val statement = connection.prepare(
            "SELECT * FROM daily_verse_notification GROUP BY bookNumber, chapter, verse ORDER BY bookNumber, chapter, verse"
        )
        try {
            // Indices are looked up by name before stepping, so a missing column throws before any
            // row is read.
            val id = getColumnIndexOrThrow(statement, "id")
            val day = getColumnIndexOrThrow(statement, "day")
            val bookNumber = getColumnIndexOrThrow(statement, "bookNumber")
            val bookName = getColumnIndexOrThrow(statement, "bookName")
            val chapter = getColumnIndexOrThrow(statement, "chapter")
            val verse = getColumnIndexOrThrow(statement, "verse")
            val text = getColumnIndexOrThrow(statement, "text")
            val category = getColumnIndexOrThrow(statement, "category")
            val rows = ArrayList<VerseNotification>()
            // Integer columns are read as Long and narrowed to Int; an empty table returns an
            // empty list.
            while (statement.step()) {
                rows.add(
                    VerseNotification(
                        statement.getLong(id).toInt(), statement.getLong(day).toInt(),
                        statement.getLong(bookNumber).toInt(), statement.getText(bookName),
                        statement.getLong(chapter).toInt(), statement.getText(verse),
                        statement.getText(text), statement.getText(category)
                    )
                )
            }
            return rows
        } finally {
            // Closed on both return and exception, since the statement is never handed out.
            statement.close()
        }
    }
}
