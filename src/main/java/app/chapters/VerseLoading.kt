/*
 * Replaces a chapter page's rows wholesale, and only on the page's first fill schedules a scroll
 * to the chosen verse.
 */
package app.chapters

import app.verse.Verse

/**
 * Shows a chapter page's verses (read on IO by GroupAdapter). When the page of the opened chapter is filled
 * for the first time, it scrolls to the chosen verse and flashes it.
 */
@Suppress("UNCHECKED_CAST")
fun loadVerses(adapter: ChapterAdapter, verses: Any?, chapter: Int, group: GroupAdapter, holder: GroupViewHolder) {
    // Read before clear, because afterwards the list is always empty.
    val firstLoad = adapter.items.isEmpty()
    adapter.items.clear()
    adapter.items.addAll(verses as List<Verse>)
    adapter.notifyDataSetChanged()
    // Only the opened chapter with a chosen verse scrolls; later reloads of the same page do not.
    if (firstLoad && chapter == group.firstValue && group.secondValue != null) {
        val position = adapter.items.indexOfFirst { it.verse == group.secondValue }
        // Posted, so it runs after the RecyclerView has handled the new rows.
        holder.recyclerView.post(TaskRunnable(holder, position, adapter, 0))
    }
}
