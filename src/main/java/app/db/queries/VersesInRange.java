/*
 * Reads the verses of one book and chapter whose verse numbers fall in an inclusive range, using
 * the supplied SQLiteConnection. Mode 0 returns only book number and text as BibleVerse objects.
 * Any other mode returns full rows as HolyBible objects sorted by verse number. The book, chapter
 * and both range ends are fixed at construction and bound as parameters on every invoke.
 */
package app.db.queries;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import app.ui.BibleVerse;
import app.ui.HolyBible;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function1;

public final class VersesInRange implements Function1  {

	/**
	 * 0 gives the short BibleVerse form, and every other value, negatives included, gives full
	 * HolyBible rows.
	 */
	public final int mode;
	public final int bookId;

	public final int chapter;
	/**
	 * startVerse and endVerse are both inclusive; if startVerse is greater than endVerse, BETWEEN
	 * matches nothing and the list comes back empty.
	 */
	public final int startVerse;

	public final int endVerse;

	public VersesInRange(int bookId, int chapter, int startVerse, int endVerse,int mode) {
		this.mode = mode;
		this.bookId = bookId;
		this.chapter = chapter;
		this.startVerse = startVerse;
		this.endVerse = endVerse;
	}

	@Override
	public final Object invoke(Object connection) {

		switch (mode){
			case 0:{
				final long _argBookId = this.bookId;
				final long _argChapter = this.chapter;
				final long _argStartVerse = this.startVerse;
				final long _argEndVerse = this.endVerse;
				// BETWEEN includes both ends, so verses 3 to 5 return verses 3, 4 and 5. The WHERE
				// clause fixes chapter to one value, so ORDER BY chapter leaves the order of
				// verses within the result to SQLite.
				final String _sql = "\n    SELECT book, text FROM verses\n    WHERE book = ? AND chapter = ?\n    AND verse BETWEEN ? AND ?\n    ORDER BY chapter\n";
				final SQLiteStatement _stmt = ((SQLiteConnection)connection).prepare(_sql);
				try {
					int _argIndex = 1;
					_stmt.bindLong(_argIndex, _argBookId);
					_argIndex = 2;
					_stmt.bindLong(_argIndex, _argChapter);
					_argIndex = 3;
					_stmt.bindLong(_argIndex, _argStartVerse);
					_argIndex = 4;
					_stmt.bindLong(_argIndex, _argEndVerse);
					// These fixed positions depend on the SELECT listing book then text;
					// reordering that column list without changing these indexes would read the
					// wrong columns.
					final int _columnIndexOfBook = 0;
					final int _columnIndexOfText = 1;
					final List<BibleVerse> _result = new ArrayList<BibleVerse>();
					// A range with no matching verses returns an empty list, not null.
					while (_stmt.step()) {
						final int _tmpBook;
						_tmpBook = (int) (_stmt.getLong( _columnIndexOfBook));
						final String _tmpText;
						if (_stmt.isNull( _columnIndexOfText)) {
							_tmpText = null;
						} else {
							_tmpText = _stmt.getText( _columnIndexOfText);
						}
						_result.add(new BibleVerse(_tmpBook, _tmpText));
					}
					return _result;
				} finally {
					_stmt.close();
				}
			}
			default:{
				final long _argBookId = this.bookId;
				final long _argChapter = this.chapter;
				final long _argStartVerse = this.startVerse;
				final long _argEndVerse = this.endVerse;
				// Unlike mode 0, this query selects every column and sorts by verse number
				// ascending, so the list runs from startVerse upward.
				final String _sql = "\n        SELECT * FROM verses\n        WHERE book = ?\n        AND chapter = ?\n        AND verse BETWEEN ? AND ?\n        ORDER BY verse ASC\n    ";
				final SQLiteStatement _stmt = ((SQLiteConnection)connection).prepare(_sql);
				try {
					int _argIndex = 1;
					_stmt.bindLong(_argIndex, _argBookId);
					_argIndex = 2;
					_stmt.bindLong(_argIndex, _argChapter);
					_argIndex = 3;
					_stmt.bindLong(_argIndex, _argStartVerse);
					_argIndex = 4;
					_stmt.bindLong(_argIndex, _argEndVerse);
					// SELECT * does not fix column positions, so each index is resolved by name;
					// getColumnIndexOrThrow throws if a column is missing.
					final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
					final int _columnIndexOfBook = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "book");
					final int _columnIndexOfChapter = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "chapter");
					final int _columnIndexOfVerse = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "verse");
					final int _columnIndexOfText = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "text");
					final int _columnIndexOfNiv = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "niv");
					final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
					final int _columnIndexOfIsHighlight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isHighlight");
					final int _columnIndexOfHighlightColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "highlightColor");
					final int _columnIndexOfBookmark = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bookmark");
					final int _columnIndexOfNotes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "notes");
					final int _columnIndexOfTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "time");
					final List<HolyBible> _result = new ArrayList<HolyBible>();
					while (_stmt.step()) {
						final int _tmpId;
						_tmpId = (int) (_stmt.getLong( _columnIndexOfId));
						final int _tmpBook;
						_tmpBook = (int) (_stmt.getLong( _columnIndexOfBook));
						final int _tmpChapter;
						_tmpChapter = (int) (_stmt.getLong( _columnIndexOfChapter));
						final int _tmpVerse;
						_tmpVerse = (int) (_stmt.getLong( _columnIndexOfVerse));
						final String _tmpText;
						if (_stmt.isNull( _columnIndexOfText)) {
							_tmpText = null;
						} else {
							_tmpText = _stmt.getText( _columnIndexOfText);
						}
						final String _tmpNiv;
						if (_stmt.isNull( _columnIndexOfNiv)) {
							_tmpNiv = null;
						} else {
							_tmpNiv = _stmt.getText( _columnIndexOfNiv);
						}
						final String _tmpTitle;
						if (_stmt.isNull( _columnIndexOfTitle)) {
							_tmpTitle = null;
						} else {
							_tmpTitle = _stmt.getText( _columnIndexOfTitle);
						}
						final boolean _tmpIsHighlight;
						final int _tmp;
						// Any nonzero stored value marks the verse as highlighted.
						_tmp = (int) (_stmt.getLong( _columnIndexOfIsHighlight));
						_tmpIsHighlight = _tmp != 0;
						final String _tmpHighlightColor;
						if (_stmt.isNull( _columnIndexOfHighlightColor)) {
							_tmpHighlightColor = null;
						} else {
							_tmpHighlightColor = _stmt.getText( _columnIndexOfHighlightColor);
						}
						final String _tmpBookmark;
						if (_stmt.isNull( _columnIndexOfBookmark)) {
							_tmpBookmark = null;
						} else {
							_tmpBookmark = _stmt.getText( _columnIndexOfBookmark);
						}
						final String _tmpNotes;
						if (_stmt.isNull( _columnIndexOfNotes)) {
							_tmpNotes = null;
						} else {
							_tmpNotes = _stmt.getText( _columnIndexOfNotes);
						}
						final String _tmpTime;
						if (_stmt.isNull( _columnIndexOfTime)) {
							_tmpTime = null;
						} else {
							_tmpTime = _stmt.getText( _columnIndexOfTime);
						}
						// Arguments follow the HolyBible constructor's positional order, which
						// must match when fields are added or moved.
						_result.add(new HolyBible(_tmpId, _tmpBook, _tmpChapter, _tmpVerse, _tmpText, _tmpNiv, _tmpTitle, _tmpIsHighlight, _tmpHighlightColor, _tmpBookmark, _tmpNotes, _tmpTime));
					}
					return _result;
				} finally {
					_stmt.close();
				}
			}

		}
	}


}
