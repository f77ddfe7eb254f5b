/*
 * A single click listener whose kind decides how first and second are cast and what a tap does.
 * Kind 1 runs the bookmarking coroutine, then patches only the tapped verse's row in that
 * chapter's adapter, so the mark shows without reloading the page. Every other kind treats first
 * as a ViewHolder and second as a SearchResultAdapter, and opens the hit at the holder's current
 * position.
 */
package app.chapters

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.ui.ChapterLoadCoroutine
import app.verse.Verse
import com.obtarel.masaaibible.VersesFragment
import db.DatabaseTransactions
import time.Timestamp
import kotlinx.coroutines.launch

/**
 * Kind 1 (reader, verse): bookmarks the verse with the current time, and its row shows the mark.
 * Kind 8 (search hit holder, its adapter): opens the tapped hit through the adapter's click handler.
 */
class DispatchClickListener(val kind: Int, val first: Any, val second: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            1 -> {
                val fragment = first as VersesFragment
                val verse = second as Verse
                // Runs in the fragment's lifecycle scope, so the work is cancelled once that
                // lifecycle is destroyed.
                fragment.lifecycleScope.launch {
                    fragment.ChapterLoadCoroutine(verse)
                    // The row adapter is looked up by the verse's chapter; if that chapter has no
                    // adapter, no row is on screen and nothing is updated.
                    val rows = fragment.adapter.adaptersByVolume[verse.chapter] ?: return@launch
                    // Rows are matched by verseId, not by position; -1 means the verse is not
                    // among this chapter's rows.
                    val index = rows.items.indexOfFirst { it.verseId == verse.verseId }
                    if (index == -1) return@launch
                    // copy keeps the row's other fields and sets bookmark to the current time's
                    // string form; notifyItemChanged then redraws only that row.
                    rows.items[index] = rows.items[index].copy(bookmark = Timestamp.of(DatabaseTransactions.currentTime()).toString())
                    rows.notifyItemChanged(index)
                }
            }
            else -> {
                val adapter = second as SearchResultAdapter
                // bindingAdapterPosition is NO_POSITION while the holder is being removed or
                // rebound; such taps are dropped rather than indexing currentList with -1.
                val position = (first as RecyclerView.ViewHolder).bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) adapter.clickHandler.onVerseClick(adapter.currentList[position], view)
            }
        }
    }
}
