/*
 * Creates a new BookListFragment for each tab position and passes it that position's BookListType.
 */
package screens

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.books.BookListFragment
import app.books.BookListType

/** The books screen's three tabs, one BookListFragment each (argument book_type). */
class PagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    /**
     * The count is fixed at three, so BookListType needs at least three entries.
     */
    override fun getItemCount(): Int = 3

    override fun createFragment(position: Int): Fragment = BookListFragment().apply {
        // Position maps by ordinal: position 1 passes BookListType.entries[1].
        arguments = Bundle().apply { putSerializable("book_type", BookListType.entries[position]) }
    }
}
