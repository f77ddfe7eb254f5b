package app.ui

import com.obtarel.masaaibible.VersesFragment
import db.DatabaseTransactions
import app.db.queries.UpdateVerseNotes

/**
 * Builds an UpdateVerseNotes from chapter, query and version and hands it to the database.
 */
internal suspend fun VersesFragment.VerseSearchCoroutine(chapter: Int, query: String?, version: String?) {
    // Writable (not read-only) call that runs inside a transaction.
    DatabaseTransactions.runUpdate(
        UpdateVerseNotes(chapter, query, version),
        this.viewModel.repository.database,
        false,
        true
    )
}
