/*
 * Looks up a single verse row by book, chapter and verse number and returns it as a BibleVerse
 * holding only the book number and text. It returns null when nothing matches. The three numbers
 * are fixed when the object is built and are bound as parameters each time invoke runs against the
 * SQLiteConnection passed to it.
 */
package app.db.queries;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import app.ui.BibleVerse;
import kotlin.jvm.functions.Function1;

public final class FindVerseText implements Function1  {

public final int bookId;
public final int chapter;
public final int verse;

    public FindVerseText( int bookId, int chapter, int verse) {
	this.bookId = bookId;
	this.chapter = chapter;
	this.verse = verse;
    }

@Override
public final Object invoke(Object connection) {
		final long _argBookId = this.bookId;
		final long _argChapter = this.chapter;
		final long _argVerse = this.verse;;
		final String _sql = "SELECT book, text from verses where book = ? AND chapter = ? AND verse = ? LIMIT 1";
		final SQLiteStatement _stmt = ((SQLiteConnection)connection).prepare(_sql);
		try {
			int _argIndex = 1;
			_stmt.bindLong(_argIndex, _argBookId);
			_argIndex = 2;
			_stmt.bindLong(_argIndex, _argChapter);
			_argIndex = 3;
			_stmt.bindLong(_argIndex, _argVerse);
			final int _columnIndexOfBook = 0;
			final int _columnIndexOfText = 1;
			final BibleVerse _result;
			// A false step() means no row matched, so the caller gets null rather than an
			// exception; LIMIT 1 means at most one row is ever read.
			if (_stmt.step()) {
				final int _tmpBook;
				_tmpBook = (int) (_stmt.getLong( _columnIndexOfBook));
				final String _tmpText;
				if (_stmt.isNull( _columnIndexOfText)) {
					_tmpText = null;
				} else {
					_tmpText = _stmt.getText( _columnIndexOfText);
				}
				_result = new BibleVerse(_tmpBook, _tmpText);
			} else {
				_result = null;
			}
			return _result;
		} finally {
			// Closing in finally releases the prepared statement even if binding or reading
			// throws.
			_stmt.close();
		}
	}


}
