/*
 * Runs one of four operations chosen by a mode number fixed at construction, applied to the input
 * passed at call time. Two modes run SQL on a caller-supplied SQLiteConnection: they bind the
 * stored argument, read columns by index resolved from their names, and close the statement in a
 * finally block. Another mode compares a record's key, and the last combines two strings. The
 * object keeps no state between calls.
 */
package app.db.queries

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.data.Record
import app.functions.Action
import app.text.StringChecks
import app.ui.DailyVerses as DailyVerse
import app.ui.HolyBible
import app.util.TextUtil

/**
 * Single-argument callback whose behaviour is chosen by [mode]:
 * 0 searches verses by text, 1 matches a record's key, 2 loads the daily verse for a day,
 * anything else merges the given string with [argument].
 */
class VerseQueryTask(val argument: String, val mode: Int) : Action {
    /**
     * The input must fit the mode: a connection for 0 and 2, a Record for 1, a String otherwise. A
     * mismatched input makes the cast throw ClassCastException rather than return null.
     */
    override operator fun invoke(input: Any?): Any? {
        when (mode) {
            0 -> {
                val db = input as SQLiteConnection
                val title = argument
                // The same argument is bound twice, so a row matches when it appears as a
                // substring of either the text or the niv column. LIKE wildcards such as % or _
                // inside the argument are not escaped and act as patterns.
                val source: SQLiteStatement = db.prepare("SELECT * FROM verses WHERE text LIKE '%' || ? || '%' or niv LIKE '%' || ? || '%'")
                return try {
                    source.bindText(1, title)
                    source.bindText(2, title)
                    // Indexes are resolved by name, so the column order of SELECT * does not
                    // matter, but a missing column throws before any row is read.
                    val columnIndexOrThrow = getColumnIndexOrThrow(source, "id")
                    val columnIndexOrThrow2 = getColumnIndexOrThrow(source, "book")
                    val columnIndexOrThrow3 = getColumnIndexOrThrow(source, "chapter")
                    val columnIndexOrThrow4 = getColumnIndexOrThrow(source, "verse")
                    val columnIndexOrThrow5 = getColumnIndexOrThrow(source, "text")
                    val columnIndexOrThrow6 = getColumnIndexOrThrow(source, "niv")
                    val columnIndexOrThrow7 = getColumnIndexOrThrow(source, "title")
                    val columnIndexOrThrow8 = getColumnIndexOrThrow(source, "isHighlight")
                    val columnIndexOrThrow9 = getColumnIndexOrThrow(source, "highlightColor")
                    val columnIndexOrThrow10 = getColumnIndexOrThrow(source, "bookmark")
                    val columnIndexOrThrow11 = getColumnIndexOrThrow(source, "notes")
                    val columnIndexOrThrow12 = getColumnIndexOrThrow(source, "time")
                    val arrayList = ArrayList<HolyBible>()
                    // Each step moves to the next matching row; with no match the loop never runs
                    // and an empty list is returned, not null.
                    while (source.step()) {
                        // isHighlight is read as an integer where any non-zero value means true;
                        // the last four columns may be NULL and are checked with isNull before
                        // reading.
                        arrayList.add(
                            HolyBible(
                                source.getLong(columnIndexOrThrow).toInt(),
                                source.getLong(columnIndexOrThrow2).toInt(),
                                source.getLong(columnIndexOrThrow3).toInt(),
                                source.getLong(columnIndexOrThrow4).toInt(),
                                source.getText(columnIndexOrThrow5),
                                source.getText(columnIndexOrThrow6),
                                source.getText(columnIndexOrThrow7),
                                source.getLong(columnIndexOrThrow8).toInt() != 0,
                                if (source.isNull(columnIndexOrThrow9)) null else source.getText(columnIndexOrThrow9),
                                if (source.isNull(columnIndexOrThrow10)) null else source.getText(columnIndexOrThrow10),
                                if (source.isNull(columnIndexOrThrow11)) null else source.getText(columnIndexOrThrow11),
                                if (source.isNull(columnIndexOrThrow12)) null else source.getText(columnIndexOrThrow12)
                            )
                        )
                    }
                    arrayList
                } finally {
                    // Closing in finally frees the statement even when a lookup or read throws.
                    source.close()
                }
            }

            1 -> {
                val record = input as Record
                // Plain string equality, so the result is a Boolean and case-sensitive.
                return record.key == argument
            }

            2 -> {
                val db = input as SQLiteConnection
                val day = argument
                // LIMIT 1 with a single step reads only the first row for the day; with no row the
                // result is null.
                val source: SQLiteStatement = db.prepare("SELECT * FROM daily_verses WHERE day = ? LIMIT 1")
                return try {
                    source.bindText(1, day)
                    val columnIndexOrThrow = getColumnIndexOrThrow(source, "id")
                    val columnIndexOrThrow2 = getColumnIndexOrThrow(source, "day")
                    val columnIndexOrThrow3 = getColumnIndexOrThrow(source, "reference")
                    val columnIndexOrThrow4 = getColumnIndexOrThrow(source, "verse")
                    val columnIndexOrThrow5 = getColumnIndexOrThrow(source, "inspiration")
                    val columnIndexOrThrow6 = getColumnIndexOrThrow(source, "prayer")
                    if (source.step()) DailyVerse(
                        source.getLong(columnIndexOrThrow).toInt(),
                        source.getText(columnIndexOrThrow2),
                        source.getText(columnIndexOrThrow3),
                        source.getText(columnIndexOrThrow4),
                        source.getText(columnIndexOrThrow5),
                        source.getText(columnIndexOrThrow6)
                    ) else null
                } finally {
                    source.close()
                }
            }

            else -> {
                // A null or non-String input throws here, because the cast is to a non-null
                // String.
                val str = input as String
                val str2 = argument
                // The argument wins only when strictly longer, so on a tie the input is returned;
                // for example, a blank input of length 3 against a two-character argument returns
                // the input.
                val result = if (StringChecks.isBlank(str)) {
                    // keep the longer of the two strings
                    if (str.length < str2.length) str2 else str
                } else TextUtil.join(str2, str)
                return result
            }
        }
    }
}
