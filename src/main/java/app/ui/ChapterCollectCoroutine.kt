/*
 * Observes verses for the fragment's verseNo and hands each emission to a ChaptersFlowCollector
 * built with the given adapter and 6.
 */
package app.ui

import app.chapters.ResultAdapter
import app.core.ChaptersFlowCollector

internal suspend fun ChapterCollectCoroutine(
    view: DailyVerseGridFragment,
    chapterList: ResultAdapter) {
    val fragment: DailyVerseGridFragment = view

    fragment.searchViewModel.observeVerses(view.verseNo)
        .collect( ChaptersFlowCollector(chapterList, 6))
}
