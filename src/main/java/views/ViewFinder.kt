/*
 * Forwards an id-first child lookup to ViewBindings, which returns null when no descendant of root
 * has that id.
 */
package views

import android.view.View
import androidx.viewbinding.ViewBindings

/** ViewBindings.findChildViewById with the id first, as the book list calls it. */
object ViewFinder {
    fun findChildView(id: Int, root: View): View? = ViewBindings.findChildViewById(root, id)
}
