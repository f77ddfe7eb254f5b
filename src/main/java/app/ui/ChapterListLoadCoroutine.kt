/*
 * Reads the book's chapter numbers from the database into chapters, then builds the pager adapter
 * on the main thread.
 */
package app.ui

import com.obtarel.masaaibible.VersesFragment
import db.DatabaseTransactions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.db.queries.VerseQuery

internal suspend fun VersesFragment.ChapterListLoadCoroutine() {
    // Read-only call, not wrapped in a transaction.
    chapters = DatabaseTransactions.runQuery(
        viewModel.repository.database, true, false, VerseQuery(bookNumber, 1)) as List<Int>

    // Adapter and pager setup touches views, so it must run on the main dispatcher.
    withContext(Dispatchers.Main) {
        AdapterSetupCoroutine()
    }
}
