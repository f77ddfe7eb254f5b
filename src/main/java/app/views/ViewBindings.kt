/*
 * Swaps the arguments and delegates to the androidx helper, which returns null when nothing
 * matches.
 */
package app.views

import android.view.View

/** androidx.viewbinding.ViewBindings.findChildViewById with the id first, as ResultAdapter calls it. */
object ViewBindings {
    fun findChildViewById(id: Int, root: View): View? = androidx.viewbinding.ViewBindings.findChildViewById(root, id)
}
