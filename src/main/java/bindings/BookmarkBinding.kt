/*
 * Holds the bookmark screen's views; the ConstraintLayout root stays private behind getRoot, and
 * the other four are plain Views.
 */
package bindings

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** View binding of layout fragment_bookmark. */
class BookmarkBinding(
    private val rootView: ConstraintLayout,
    val adContainer: View,
    val addButton: View,
    val divider: View,
    val recyclerView: View
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
