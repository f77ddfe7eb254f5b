/*
 * Asks the verses fragment's view model to insert an entry built from the given verse's id and the
 * real name passed in.
 */
package app.ui

import app.verse.Verse
import com.obtarel.masaaibible.VersesFragment
import trivia.TriviaVerseViewModel

class VersesLoader(
    private val fragment: VersesFragment,
    private val args: Verse,
    private val realName: String
) {
    suspend fun run() {
        val viewModel = VersesFragment.getViewModel(fragment)
        val bookId = args.verseId
        viewModel.insertVerse(bookId, realName)
    }
}
