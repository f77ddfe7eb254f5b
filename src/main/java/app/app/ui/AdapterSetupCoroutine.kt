package app.ui

import chapters.ChapterPagerAdapter
import app.chapters.VerseSelection
import com.obtarel.masaaibible.VersesFragment
import pager.ChapterPageCallback

internal suspend fun VersesFragment.AdapterSetupCoroutine() {
    // Stop if the fragment was detached or its view destroyed meanwhile; requireContext and
    // getViewLifecycleOwner would throw.
    if (!this.isAdded() || this.getView() == null) return
    val context = this.requireContext()
    adapter = ChapterPagerAdapter(
        context,
        bookNumber,
        chapters,
        this,
        viewModel,
        getViewLifecycleOwner(),
        selectedItems,
        chapter2,
        VerseSelection.selectedVerse
    )

    viewPager.setAdapter(adapter)

    // Pages start at 0 and chapter2 at 1, so chapter 3 opens page 2.
    viewPager.setCurrentItem(chapter2 - 1)

    viewPager.registerOnPageChangeCallback(ChapterPageCallback(this, 2))
}
