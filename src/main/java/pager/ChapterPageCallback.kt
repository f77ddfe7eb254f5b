/*
 * Makes the chapter at a selected page current, retitles the toolbar and clears the selection.
 */
package pager

import androidx.viewpager2.widget.ViewPager2
import com.obtarel.masaaibible.VersesFragment

/**
 * Kind 2: the reader's pager moved to another chapter; it becomes the current chapter (title, highlight and
 * note targets) and the selection, kept per row position, is dropped.
 */
class ChapterPageCallback(val fragment: VersesFragment, val kind: Int) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        // Reselecting the current chapter returns early and keeps the selection.
        if (fragment.chapter2 == fragment.chapters[position]) return
        fragment.chapter2 = fragment.chapters[position]
        // No title is set while binding is null; with realName Ruth and chapter 2 the title reads
        // "Ruth :2 ▼".
        fragment.binding?.toolbarTitle?.text = "${fragment.realName} :${fragment.chapter2} ▼"
        fragment.clearSelection()
    }
}
