/*
 * Forwards two AndroidX lookups unchanged. One searches root's descendants for an id and gives
 * null when none matches. The other returns the NavController that owns a view and throws if the
 * view has none.
 */
package util

import android.view.View
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.viewbinding.ViewBindings

/** ViewBindings.findChildViewById (id first) and Navigation.findNavController, as the result lists call them. */
object ViewUtils {
    fun findChildViewById(id: Int, root: View): View? = ViewBindings.findChildViewById(root, id)
    fun findNavController(view: View): NavController = Navigation.findNavController(view)
}
