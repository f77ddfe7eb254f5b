/*
 * All three functions run the same ViewBindings search of root's descendants for the id and return
 * null when none matches, so any one can replace another.
 */
package views

import android.view.View
import androidx.viewbinding.ViewBindings

/** ViewBindings.findChildViewById under the names the screens' hand-written bind() steps call (id first). */
object ViewLookup {
    fun findChild(id: Int, root: View): View? = ViewBindings.findChildViewById(root, id)
    fun findChildView(id: Int, root: View): View? = ViewBindings.findChildViewById(root, id)
    fun findChildViewById(id: Int, root: View): View? = ViewBindings.findChildViewById(root, id)
}
