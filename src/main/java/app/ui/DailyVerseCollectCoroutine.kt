/*
 * Collects the view model's verse flow for ref's current value, wrapping the given adapter, and
 * suspends until collection ends.
 */
package app.ui

import app.chapters.ResultAdapter
import com.obtarel.masaaibible.DailyVerseFragment
import kotlin.jvm.internal.Ref

internal suspend fun DailyVerseFragment.DailyVerseCollectCoroutine(ref: Ref.IntRef, collector: ResultAdapter) {
    val flow = this.viewModel.observeVerses(ref.element)
    flow.collect(app.core.ChaptersFlowCollector(collector, 3))
}
