/*
 * Forwards a saved note to the notes screen with an empty middle argument; kind only labels the
 * role.
 */
package app.common

import app.verse.NoteSheetListener
import com.obtarel.masaaibible.NotesFragment

/** Kind 16: the notes screen stores what its note sheet saved. */
class FragmentCallbacks(val fragment: NotesFragment, val kind: Int) : NoteSheetListener {
    override fun showNote(screenNumber: Int, note: String) {
        fragment.saveNote(screenNumber, "", note)
    }
}
