/*
 * Asks the view model to delete the verse by id, stamped with the current time as text.
 */
package app.ui

import com.obtarel.masaaibible.VersesFragment
import db.DatabaseTransactions
import time.Timestamp
import app.verse.Verse

internal suspend fun VersesFragment.ChapterLoadCoroutine(verse: Verse) {
    this.viewModel.deleteVerse(
        verse.verseId,
        Timestamp.of(DatabaseTransactions.currentTime()).toString()
    )
}
