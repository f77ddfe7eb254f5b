/*
 * Each tap builds a new ChapterOpenListener with kind 1 for the item and lets it handle the view.
 */
package search

import android.view.View
import app.chapters.ChapterOpenListener
import app.ui.HolyBible

/** Opens a tapped search hit in the reader at that verse. */
class SearchClickHandler {
    fun onVerseClick(item: HolyBible, view: View) = ChapterOpenListener(item, 1).onClick(view)
}
