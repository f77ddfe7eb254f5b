/*
 * Collects the view model's verse stream for the number in the shared IntRef, as
 * DailyVerseCollector does, but builds the ChaptersFlowCollector with 5 instead of 4.
 */
package app.ui

import app.chapters.ResultAdapter
import app.core.ChaptersFlowCollector
import com.obtarel.masaaibible.DailyVerseFragment
import kotlin.jvm.internal.Ref
import trivia.TriviaVerseViewModel

class DailyVerseObserver(
    private val fragment: DailyVerseFragment,
    private val verseRef: Ref.IntRef,
    private val collector: ResultAdapter
) {
    suspend fun run() {
        val viewModel: TriviaVerseViewModel = fragment.viewModel
        // collect suspends while the flow keeps emitting, so run returns only when the stream
        // completes or the coroutine is cancelled.
        viewModel.observeVerses(verseRef.element).collect(
            ChaptersFlowCollector(collector, 5)
        )
    }
}
