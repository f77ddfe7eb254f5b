/*
 * Collects the verses of the fragment's current book and chapter into a ResultAdapter through a
 * ChaptersFlowCollector. bookNumber and chapter are read once, when collectVerses builds the
 * query, so switching chapters needs a new collection.
 */
package app.ui

import app.chapters.ResultAdapter
import app.core.ChaptersFlowCollector
import app.db.queries.VersesByBookChapter
import app.flow.createFlow
import com.obtarel.masaaibible.VerseNumberFragment

class VerseCollectCoroutine(
    private val verseNumberFragment: VerseNumberFragment,
    private val verseFlow: ResultAdapter
) {
    suspend fun collectVerses() {
        // Re-emits whenever the "verses" table changes
        verseNumberFragment.numberViewModel.value.run {
            createFlow(
                holyBibleDao.database,
                arrayOf("verses"),
                VersesByBookChapter(
                    verseNumberFragment.viewModel.bookNumber,
                    verseNumberFragment.viewModel.chapter,
                    0
                )
            ).collect(ChaptersFlowCollector(verseFlow))
        }
    }
}
