/*
 * Runs one of three statements on the supplied SQLiteConnection, chosen by mode. Mode 0 sets or
 * clears a verse's highlight and mode 1 sets or clears its bookmark; both return Unit. Any other
 * mode reads one daily verse notification row into a VerseNotification, or null when none matches.
 * The text and verseId fields are reused across the modes with different meanings.
 */
package app.db.queries;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.Unit;
import app.ui.VerseNotification;
import kotlin.jvm.functions.Function1;

public final class VerseMarkQuery implements Function1 {

	/**
	 * Selects the statement: 0 for highlight, 1 for bookmark, and every other value, negatives
	 * included, falls to the notification lookup.
	 */
	public final int mode;
	public final String text;
	public final int verseId;


	public VerseMarkQuery(String text, int verseId,int mode) {
		this.mode = mode;
		this.text = text;
		this.verseId = verseId;
	}

	@Override
	public final Object invoke(Object connection) {

		// Each case returns from inside its own try block, so no case can fall through into the
		// next one.
		switch (mode){
			case 0:{
				final long _argId = this.verseId;
				// The same text is bound to both placeholders so one value drives both columns:
				// "yellow" stores highlightColor "yellow" with isHighlight 1, while null stores
				// NULL with isHighlight 0, which removes the highlight.
				final String _sql = "UPDATE verses SET highlightColor = ?, isHighlight = CASE WHEN ? IS NULL THEN 0 ELSE 1 END WHERE id = ?";
				final SQLiteStatement _stmt = ((SQLiteConnection)connection).prepare(_sql);
				try {
					int _argIndex = 1;
					if (text == null) {
						_stmt.bindNull(_argIndex);
					} else {
						_stmt.bindText(_argIndex, text);
					}
					_argIndex = 2;
					if (text == null) {
						_stmt.bindNull(_argIndex);
					} else {
						_stmt.bindText(_argIndex, text);
					}
					_argIndex = 3;
					_stmt.bindLong(_argIndex, _argId);
					_stmt.step();
					return Unit.INSTANCE;
				} finally {
					_stmt.close();
				}
			}
			case 1:{
				final long _argId = this.verseId;
				// Passing a null text stores NULL in bookmark, which is how a bookmark is removed
				// through this class.
				final String _sql = "UPDATE verses SET bookmark = ? where id = ?";
				final SQLiteStatement _stmt = ((SQLiteConnection)connection).prepare(_sql);
				try {
					int _argIndex = 1;
					if (text == null) {
						_stmt.bindNull(_argIndex);
					} else {
						_stmt.bindText(_argIndex, text);
					}
					_argIndex = 2;
					_stmt.bindLong(_argIndex, _argId);
					_stmt.step();
					return Unit.INSTANCE;
				} finally {
					_stmt.close();
				}
			}
			default:{
				// Here text holds the notification category and verseId the day.
				final long argDay = this.verseId;
				String sql = "SELECT * FROM daily_verse_notification WHERE category = ? AND day = ? LIMIT 1";
				SQLiteStatement statement = ((SQLiteConnection)connection).prepare(sql);

				try {
					int argIndex = 1;
					if (this.text == null) {
						statement.bindNull(argIndex);
					} else {
						statement.bindText(argIndex, this.text);
					}

					argIndex = 2;
					statement.bindLong(argIndex, argDay);
					// SELECT * leaves the column order to the table, so each index is resolved by
					// name; getColumnIndexOrThrow throws if the table lacks that column.
					int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
					int dayIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "day");
					int bookNumberIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "bookNumber");
					int bookNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "bookName");
					int chapterIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "chapter");
					int verseIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "verse");
					int textIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "text");
					int categoryIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "category");
					Object result;
					// Only bookName, verse, text and category are null-checked; id, day,
					// bookNumber and chapter are read with getLong and narrowed to int.
					if (statement.step()) {
						result = new VerseNotification((int)statement.getLong(idIndex), (int)statement.getLong(dayIndex), (int)statement.getLong(bookNumberIndex), statement.isNull(bookNameIndex) ? null : statement.getText(bookNameIndex), (int)statement.getLong(chapterIndex), statement.isNull(verseIndex) ? null : statement.getText(verseIndex), statement.isNull(textIndex) ? null : statement.getText(textIndex), statement.isNull(categoryIndex) ? null : statement.getText(categoryIndex));
					} else {
						result = null;
					}

					return result;
				} finally {
					statement.close();
				}
			}

		}
	}


}
