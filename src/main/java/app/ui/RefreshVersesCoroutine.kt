/*
 * Updates the adapter's chapter label for the verse, then calls insertVerse for it with null.
 */
package app.ui

import com.obtarel.masaaibible.VersesFragment
import app.verse.Verse

internal suspend fun VersesFragment.RefreshVersesCoroutine(verse: Verse) {
    val id = verse.verseId
    adapter.updateChapterLabel(
        chapter2,
        id,
        null
    )
    viewModel.insertVerse(id, null)
}
