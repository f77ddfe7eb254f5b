/*
 * On click, writes the chosen version label for one verse into two adapters: the pager's adapter,
 * only when it is a GroupAdapter, and the fragment's own adapter. It then stores a history entry
 * and closes the dialog.
 */
package app.ui

import android.view.View
import app.chapters.GroupAdapter
import app.verse.Verse
import com.obtarel.masaaibible.VersesFragment
import dialog.VerseActionDialog
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class SelectChapterClickListener(private val fragment: VersesFragment, private val verseItem: Verse,
                                 private val selectedVersion: String, private val dialog: VerseActionDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The chapter sent to the pager adapter comes from the pager's current page, while the
        // fragment adapter gets fragment.chapter.
        val selectedChapter = fragment.chapters[fragment.viewPager.currentItem]

        val pagerAdapter = fragment.viewPager.adapter
        (pagerAdapter as? GroupAdapter)?.updateChapterLabel(
            chapter = selectedChapter,
            verse = verseItem.verseId,
            nota = selectedVersion
        )
        fragment.adapter.updateChapterLabel(fragment.chapter, verseItem.verseId, selectedVersion)

        // saveHistory runs in the fragment's lifecycle scope, and the dialog is dismissed without
        // waiting for it.
        fragment.lifecycleScope.launch {
            fragment.saveHistory(verseItem, selectedVersion)
        }

        dialog.dismiss()
    }
}
