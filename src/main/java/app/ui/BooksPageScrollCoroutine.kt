package app.ui

import androidx.viewpager2.widget.ViewPager2
import app.frame.awaitNextFrame
import com.obtarel.masaaibible.BooksFragment

class BooksPageScrollCoroutine(
    private val booksFragment: BooksFragment,
    private val pageToMove: Int
) {
    suspend fun scrollToPage() {
        // Waits for the next frame so the pager is laid out before jumping
        awaitNextFrame()
        (booksFragment.binding?.pager as ViewPager2?)?.setCurrentItem(pageToMove, false)
    }
}
