/*
 * Writes new notes and time strings onto the verse row whose id is given, running one UPDATE per
 * invoke call on the supplied SQLiteConnection and returning Unit. No row is read back, and an id
 * that matches no row changes nothing.
 */
package app.db.queries;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class UpdateVerseNotes implements Function1  {

	public final String notes;
	public final String time;
	public final int verseId;

    public UpdateVerseNotes(int verseId,String notes, String time) {
		this.notes = notes;
		this.time = time;
		this.verseId = verseId;
    }

	@Override
	public final Object invoke(Object connection) {
			final long _argId = this.verseId;
			final String _sql = "UPDATE verses SET notes = ? , time = ? where id = ?";
			final SQLiteStatement _stmt = ((SQLiteConnection)connection).prepare(_sql);
			try {
				int _argIndex = 1;
				// A null notes or time is bound as SQL NULL, which clears that column instead of
				// failing the bind.
				if (notes == null) {
					_stmt.bindNull(_argIndex);
				} else {
					_stmt.bindText(_argIndex, notes);
				}
				_argIndex = 2;
				if (time == null) {
					_stmt.bindNull(_argIndex);
				} else {
					_stmt.bindText(_argIndex, time);
				}
				_argIndex = 3;
				_stmt.bindLong(_argIndex, _argId);
				// A single step runs the UPDATE; its result is not checked, so the number of rows
				// changed is not reported.
				_stmt.step();
				return Unit.INSTANCE;
			} finally {
				_stmt.close();
			}

	}


}
