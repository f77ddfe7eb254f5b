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

    // The page of chapter2 in the book's chapter list (chapter 3 of a whole book is page 2).
    viewPager.setCurrentItem(chapters.indexOf(chapter2))

    viewPager.registerOnPageChangeCallback(ChapterPageCallback(this, 2))
}
