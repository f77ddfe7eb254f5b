/*
 * VerseListener adds showVerse to the note callback, so implementers handle both.
 */
package app.verse

/** Receives what the note sheet saved for a verse id. The reader also takes a note's removal. */
interface NoteSheetListener {
    fun showNote(screenNumber: Int, note: String)
}

interface VerseListener : NoteSheetListener {
    fun showVerse(screenNumber: Int)
}
