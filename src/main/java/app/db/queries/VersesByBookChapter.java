/*
 * Reads every verse row for a given book and chapter from the supplied SQLiteConnection and
 * returns them as a list. Both modes run the same filter and map the same twelve columns in the
 * same way. Mode 0 builds HolyBible objects, and any other mode builds Verse objects, so the
 * element type a caller gets back depends on mode. The query has no ORDER BY, so SQLite chooses
 * the row order.
 */
package app.db.queries;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import app.ui.HolyBible;
import app.verse.Verse;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function1;

public final class VersesByBookChapter implements Function1  {

	/**
	 * 0 gives HolyBible elements, and every other value, negatives included, gives Verse elements.
	 */
	public final int mode;
    public final int bookId;
    public final int chapter;

    public VersesByBookChapter(int bookId, int chapter, int mode) {
        this.mode = mode;
        this.bookId = bookId;
        this.chapter = chapter;
    }

	@Override
	public final Object invoke(Object connection) {

		switch(mode){
			case 0:{
				final long _argBookId = this.bookId;
				final long _argChapter = this.chapter;
				// A book and chapter with no rows give an empty list, never null.
				final String _sql = "SELECT * FROM verses WHERE book = ? AND chapter= ?";
				final SQLiteStatement _stmt = ((SQLiteConnection)connection).prepare(_sql);
				try {
					int _argIndex = 1;
					_stmt.bindLong(_argIndex, _argBookId);
					_argIndex = 2;
					_stmt.bindLong(_argIndex, _argChapter);
					// Looked up by name because SELECT * does not fix column positions; a column
					// missing from the table throws here, before any row is read.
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
						// Any nonzero integer in isHighlight counts as highlighted; only 0 reads
						// as false.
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
						// Arguments follow the HolyBible constructor's positional order; several
						// are Strings, so a swap would compile and put data in the wrong fields.
						_result.add(new HolyBible(_tmpId, _tmpBook, _tmpChapter, _tmpVerse, _tmpText, _tmpNiv, _tmpTitle, _tmpIsHighlight, _tmpHighlightColor, _tmpBookmark, _tmpNotes, _tmpTime));
					}
					return _result;
				} finally {
					_stmt.close();
				}
			}
			// Runs the same query as mode 0 and differs only in building Verse objects, so a
			// change to the filter or columns has to be made in both branches.
			default:{
				final long argBookId = this.bookId;
				final long argChapter = this.chapter;
				String sql = "SELECT*FROM verses WHERE book= ? AND chapter = ?";
				SQLiteStatement statement = ((SQLiteConnection)connection).prepare(sql);

				try {
					int argIndex = 1;
					statement.bindLong(argIndex, argBookId);
					argIndex = 2;
					statement.bindLong(argIndex, argChapter);
					int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
					int bookIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "book");
					int chapterIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "chapter");
					int verseIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "verse");
					int textIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "text");
					int nivIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "niv");
					int titleIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "title");
					int isHighlightIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isHighlight");
					int highlightColorIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "highlightColor");
					int bookmarkIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "bookmark");
					int notesIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "notes");
					int timeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "time");
					// The raw List holds Verse objects; callers cast the elements themselves.
					List verses = new ArrayList();

					// Declared outside the loop but assigned on every row before use, so no value
					// carries over from one verse to the next.
					boolean isHighlight;
					while(statement.step()) {
						int id = (int)statement.getLong(idIndex);
						int book = (int)statement.getLong(bookIndex);
						int verseChapter = (int)statement.getLong(chapterIndex);
						// verseChapter and verseNumber keep the row's values apart from the
						// chapter field, which is the filter argument.
						int verseNumber = (int)statement.getLong(verseIndex);
						String text;
						if (statement.isNull(textIndex)) {
							text = null;
						} else {
							text = statement.getText(textIndex);
						}

						String niv;
						if (statement.isNull(nivIndex)) {
							niv = null;
						} else {
							niv = statement.getText(nivIndex);
						}

						String title;
						if (statement.isNull(titleIndex)) {
							title = null;
						} else {
							title = statement.getText(titleIndex);
						}

						// Any nonzero value counts as highlighted, so a stored 2 reads as true
						// just as 1 does.
						if ((int)statement.getLong(isHighlightIndex) != 0) {
							isHighlight = true;
						} else {
							isHighlight = false;
						}

						String highlightColor;
						if (statement.isNull(highlightColorIndex)) {
							highlightColor = null;
						} else {
							highlightColor = statement.getText(highlightColorIndex);
						}

						String bookmark;
						if (statement.isNull(bookmarkIndex)) {
							bookmark = null;
						} else {
							bookmark = statement.getText(bookmarkIndex);
						}

						String notes;
						if (statement.isNull(notesIndex)) {
							notes = null;
						} else {
							notes = statement.getText(notesIndex);
						}

						String time;
						if (statement.isNull(timeIndex)) {
							time = null;
						} else {
							time = statement.getText(timeIndex);
						}

						// Arguments are passed in the Verse constructor's positional order;
						// several are Strings, so reordering them would still compile and misplace
						// data.
						verses.add(new Verse(id, book, verseChapter, verseNumber, text, niv, title, isHighlight, highlightColor, bookmark, notes, time));
					}

					return verses;
				} finally {
					statement.close();
				}
			}
		}
	}


}
