/*
 * Holds the search layout's root and two views; getRoot returns the constraint layout root.
 */
package search

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** View binding of layout search. */
class SearchBinding(private val rootView: ConstraintLayout, val adContainer: View, val recycleView: View) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
