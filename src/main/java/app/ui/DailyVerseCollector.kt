/*
 * Collects the verse stream that the fragment's view model returns for the verse number in the
 * shared IntRef. Each emission goes to a ChaptersFlowCollector built with the given ResultAdapter
 * and the number 4.
 */
package app.ui

import app.chapters.ResultAdapter
import app.core.ChaptersFlowCollector
import com.obtarel.masaaibible.DailyVerseFragment
import kotlin.jvm.internal.Ref
import trivia.TriviaVerseViewModel

class DailyVerseCollector(
    private val fragment: DailyVerseFragment,
    private val verseRef: Ref.IntRef,
    private val collector: ResultAdapter
) {
    suspend fun run() {
        val viewModel: TriviaVerseViewModel = fragment.viewModel
        // The IntRef is read once when collection starts, so later changes to it do not switch the
        // stream.
        viewModel.observeVerses(verseRef.element).collect(
            ChaptersFlowCollector(collector, 4)
        )
    }
}
