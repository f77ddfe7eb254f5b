/*
 * Calls the view model's insertVerse for the verse id, passing null.
 */
package app.ui

import com.obtarel.masaaibible.VersesFragment
import app.verse.Verse

internal suspend fun VersesFragment.CacheClearCoroutine(verse: Verse) {
    this.viewModel.insertVerse(
        verse.verseId,
        null
    )
}
