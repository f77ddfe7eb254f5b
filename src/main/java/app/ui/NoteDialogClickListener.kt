/*
 * On click, opens an EditNoteSheet for one verse, prefilled with that verse's current note.
 */
package app.ui

import android.view.View
import app.compat.CompatDelegate
import app.verse.EditNoteSheet
import app.verse.Verse
import com.obtarel.masaaibible.VersesFragment

class NoteDialogClickListener(private val fragment: VersesFragment, private val chapter: Int,
                              private val verse: Int, private val verseItem: Verse) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        val dlg = EditNoteSheet()
        // The label is the book name plus chapter:verse. For example, a realName of X with chapter
        // 3 and verse 16 gives "X 3:16".
        dlg.verse = fragment.realName + " $chapter:$verse"
        dlg.existingNoteText = verseItem.noteText
        dlg.verseId = verseItem.verseId
        // Saving in the sheet calls back into the fragment's onNoteSaved.
        dlg.onNoteSaved = { fragment.onNoteSaved() }
        dlg.listener = CompatDelegate(fragment, 0)
        dlg.show(fragment.parentFragmentManager, "NoteDialog")
    }
}
