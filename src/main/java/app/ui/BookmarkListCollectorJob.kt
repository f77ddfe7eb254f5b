/*
 * run suspends while the bookmark flow is collected, passing every emitted list to the adapter's
 * submitList until the flow ends or the caller is cancelled.
 */
package app.ui

import app.chapters.ResultAdapter
import com.obtarel.masaaibible.BookmarkFragment

/** Shows the bookmarked verses, again whenever the verses change. */
class BookmarkListCollectorJob(private val fragment: BookmarkFragment, private val adapter: ResultAdapter) {
    suspend fun run() = fragment.viewModel.bookmarkFlow.collect { adapter.submitList(it) }
}
