/*
 * lastVerse stores nothing itself; each read and write goes to VerseSelection.selectedVerse.
 */
package app.state

import app.chapters.VerseSelection

/** The verse picked on the verse-number grid: the reader's verse to open. */
object ReadingState {
    var lastVerse: Int?
        get() = VerseSelection.selectedVerse
        set(value) { VerseSelection.selectedVerse = value }
}
