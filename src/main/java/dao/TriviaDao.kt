/*
 * Holds a CoordinatorLayout root and a list view, both supplied by the caller; getRoot returns
 * that root.
 */
package dao

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding

/** View binding of layout fragment_book_list (one tab of the books screen). */
class TriviaDao(private val rootView: CoordinatorLayout, val recyclerView: View) : ViewBinding {
    override fun getRoot(): CoordinatorLayout = rootView
}
