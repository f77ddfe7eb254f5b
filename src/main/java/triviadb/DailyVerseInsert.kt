/*
 * Updates bookName and text on every daily_verse_notification row whose bookNumber, chapter and
 * verse match. Its type fits DatabaseTransactions.execute's block.
 */
package triviadb

import androidx.sqlite.SQLiteConnection

/** Stores a resolved verse (book name and text) on every daily notification row of that reference. */
class DailyVerseInsert(
    val name: String,
    val reference: String,
    val bookNumber: Int,
    val chapter: Int,
    val verse: String
) : (SQLiteConnection) -> Unit {
    override fun invoke(connection: SQLiteConnection) {
        val statement = connection.prepare(
            "UPDATE daily_verse_notification SET bookName = ?, text = ? WHERE bookNumber = ? AND chapter = ? AND verse = ?"
        )
        try {
            statement.bindText(1, name)
            statement.bindText(2, reference)
            statement.bindLong(3, bookNumber.toLong())
            statement.bindLong(4, chapter.toLong())
            statement.bindText(5, verse)
            // One step runs the update; if no row matches, the table is left unchanged.
            statement.step()
        } finally {
            // The statement is closed even when binding or stepping throws.
            statement.close()
        }
    }
}
