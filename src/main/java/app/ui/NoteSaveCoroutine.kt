/*
 * Saves a verse's title and possibly null notes by running UpdateVerseNotes on a writable
 * connection of the note view model's Room database, suspending until the write completes.
 */
package app.ui

import androidx.room.util.performSuspending
import app.db.queries.UpdateVerseNotes
import com.obtarel.masaaibible.NotesFragment

private suspend fun NoteSaveCoroutine(fragment: NotesFragment,
                                      verseId: Int,
                                      title: String,
                                      notes: String?) {
    val database = fragment.noteViewModel.holyBibleDao.database
    // Write the note inside a transaction on the Room database
    performSuspending(database, false, true, UpdateVerseNotes(verseId, title, notes))
}
