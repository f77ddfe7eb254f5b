/*
 * Runs one of ten statements against the supplied SQLiteConnection, chosen by mode, using the
 * single int value as its only parameter. Modes 0 to 2 read from the verses table: a list of
 * HolyBible rows, one per chapter of a book, the chapter numbers of a book, or the rows with a
 * given id. Mode 3 flags a question's reference as viewed. Modes 4 to 8 and the default each
 * change one column of the user row with id 1, and every writing mode returns Unit.
 */
package app.db.queries;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.Unit;
import app.ui.HolyBible;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function1;

public final class VerseQuery implements Function1 {

	/**
	 * Picks the statement; 0 to 8 have their own cases and any other value, including negatives,
	 * runs the total_score update.
	 */
	public final int mode;
	/**
	 * Its meaning depends on mode: a book number, a verse id, a question id, or the amount written
	 * to a user column.
	 */
	public final int value;

	public VerseQuery(int value, int mode) {
		this.mode = mode;
		this.value = value;
	}

	@Override
	public final Object invoke(Object connection) {
		// Each case returns from inside its try block, so the cases never fall through; callers
		// must cast the result to match the mode they passed.
		switch (mode){
			case 0:{
				final long _argBookId = this.value;
				// GROUP BY chapter yields one row per chapter of the book, and SQLite decides
				// which verse of the chapter fills the other columns, so only book and chapter can
				// be relied on here.
				final String _sql = "SELECT* FROM verses WHERE book = ? GROUP BY chapter";
				final SQLiteStatement _stmt = ((SQLiteConnection)connection).prepare(_sql);
				try {
					int _argIndex = 1;
					_stmt.bindLong(_argIndex, _argBookId);
					// Column positions are resolved by name once, before the loop, because SELECT
					// * does not fix their order; a missing column throws at this point rather
					// than partway through the rows.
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
					// An unknown book produces no rows and therefore an empty list, not null.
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
						// isHighlight is stored as an integer, and any nonzero value counts as
						// true, so 2 gives true and only 0 gives false.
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
						// The twelve arguments are passed in the HolyBible constructor's
						// positional order, so reordering them would silently swap fields of the
						// same type.
						_result.add(new HolyBible(_tmpId, _tmpBook, _tmpChapter, _tmpVerse, _tmpText, _tmpNiv, _tmpTitle, _tmpIsHighlight, _tmpHighlightColor, _tmpBookmark, _tmpNotes, _tmpTime));
					}
					return _result;
				} finally {
					_stmt.close();
				}
			}
			case 1:{
				final long argBookId =this.value;
				// The only selected column is chapter, so the reads below use index 0 directly;
				// GROUP BY leaves one entry per distinct chapter.
				String sql = "SELECT chapter FROM verses WHERE book = ? GROUP BY chapter";
				SQLiteStatement statement = ((SQLiteConnection)connection).prepare(sql);

				try {
					int argIndex = 1;
					statement.bindLong(argIndex, argBookId);
					// chapter is set anew on every row before it is added, so a NULL chapter comes
					// out as a null entry in the list rather than a repeat of the previous value.
					Integer chapter = null;
					// The raw ArrayList holds Integer values, so callers must cast the elements
					// themselves.
					ArrayList chapters = new ArrayList();

					while(statement.step()) {
						if (statement.isNull(0)) {
							chapter = null;
						} else {
							chapter = (int)statement.getLong(0);
						}
						chapters.add(chapter);
					}
					return chapters;
				} finally {
					statement.close();
				}
			}
			case 2:{
				final long _argId = this.value;
				// Even though an id selects at most one row when id is unique, the result is still
				// a list: empty for an unknown id, and never null.
				final String _sql = "SELECT * FROM verses where id=?";
				final SQLiteStatement _stmt = ((SQLiteConnection)connection).prepare(_sql);
				try {
					int _argIndex = 1;
					_stmt.bindLong(_argIndex, _argId);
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
						_result.add(new HolyBible(_tmpId, _tmpBook, _tmpChapter, _tmpVerse, _tmpText, _tmpNiv, _tmpTitle, _tmpIsHighlight, _tmpHighlightColor, _tmpBookmark, _tmpNotes, _tmpTime));
					}
					return _result;
				} finally {
					_stmt.close();
				}
			}
			case 3:{
				final long _argQuestionId = this.value;
				final String _sql = "UPDATE questions SET reference_viewed = ? WHERE id = ?";
				final SQLiteStatement _stmt = ((SQLiteConnection)connection).prepare(_sql);
				try {
					int _argIndex = 1;
					// The flag is always written as 1, so this mode can mark a reference as viewed
					// but never reset it; value supplies only the question id.
					final int _tmp_1 = 1;
					_stmt.bindLong(_argIndex, ((long) (_tmp_1)));
					_argIndex = 2;
					_stmt.bindLong(_argIndex, _argQuestionId);
					_stmt.step();
					return Unit.INSTANCE;
				} finally {
					_stmt.close();
				}
			}
			case 4:{
				final long _argCorrectAnswers = this.value;
				// The row id 1 is fixed in the SQL, so modes 4 to 8 and the default touch only
				// that user row; if it is absent they change nothing.
				final String _sql = "UPDATE user SET correct_answers = ? WHERE id = 1";
				final SQLiteStatement _stmt = ((SQLiteConnection)connection).prepare(_sql);
				try {
					int _argIndex = 1;
					_stmt.bindLong(_argIndex, _argCorrectAnswers);
					_stmt.step();
					return Unit.INSTANCE;
				} finally {
					_stmt.close();
				}
			}
			case 5:{
				final long _argReference = this.value;
				// The amount is subtracted inside SQL from the stored coins, so 50 coins with
				// value 20 leaves 30; no floor is applied, so the result can go below zero.
				final String _sql = "UPDATE user SET coins = coins - ? WHERE id = 1";
				final SQLiteStatement _stmt = ((SQLiteConnection)connection).prepare(_sql);
				try {
					int _argIndex = 1;
					_stmt.bindLong(_argIndex, _argReference);
					_stmt.step();
					return Unit.INSTANCE;
				} finally {
					_stmt.close();
				}
			}
			case 6:{
				final long _argCount = this.value;
				// Replaces questions_answered with value rather than adding to it, so the caller
				// must pass the new running total.
				final String _sql = "UPDATE user SET questions_answered = ? WHERE id = 1";
				final SQLiteStatement _stmt = ((SQLiteConnection)connection).prepare(_sql);
				try {
					int _argIndex = 1;
					_stmt.bindLong(_argIndex, _argCount);
					_stmt.step();
					return Unit.INSTANCE;
				} finally {
					_stmt.close();
				}
			}
			case 7:{
				final long _argCoinsEarned = this.value;
				// Adds value to the stored coins inside SQL, so the read and the write happen in
				// one statement; 30 coins with value 15 gives 45.
				final String _sql = "UPDATE user SET coins = coins + ? WHERE id = 1";
				final SQLiteStatement _stmt = ((SQLiteConnection)connection).prepare(_sql);
				try {
					int _argIndex = 1;
					_stmt.bindLong(_argIndex, _argCoinsEarned);
					_stmt.step();
					return Unit.INSTANCE;
				} finally {
					_stmt.close();
				}
			}
			case 8:{
				final long _argEndingLevel = this.value;
				// Overwrites current_level with value, and the stored level is not compared first.
				final String _sql = "UPDATE user SET current_level = ? WHERE id = 1";
				final SQLiteStatement _stmt = ((SQLiteConnection)connection).prepare(_sql);
				try {
					int _argIndex = 1;
					_stmt.bindLong(_argIndex, _argEndingLevel);
					_stmt.step();
					return Unit.INSTANCE;
				} finally {
					_stmt.close();
				}
			}
			default:{
				final long _argScoreIncrement = this.value;
				// Writes value as the whole new total_score, not as an amount added to the old
				// one: 100 stored and value 10 leaves 10.
				final String _sql = "UPDATE user SET total_score = ? WHERE id = 1";
				final SQLiteStatement _stmt = ((SQLiteConnection)connection).prepare(_sql);
				try {
					int _argIndex = 1;
					_stmt.bindLong(_argIndex, _argScoreIncrement);
					_stmt.step();
					return Unit.INSTANCE;
				} finally {
					_stmt.close();
				}
			}
		}

	}

}
