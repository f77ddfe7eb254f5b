/*
 * Passes the verse id and the query string to the view model's insertVerse.
 */
package app.ui

import com.obtarel.masaaibible.VersesFragment
import app.verse.Verse

internal suspend fun VersesFragment.VerseQueryCoroutine(verse: Verse, query: String) {
    viewModel.insertVerse(
        verse.verseId,
        query)
}
