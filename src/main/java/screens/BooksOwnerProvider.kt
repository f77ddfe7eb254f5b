/*
 * Click listener for the books screen header; kind is fixed at construction and selects the action
 * on every click.
 */
package screens

import android.view.View
import androidx.navigation.fragment.findNavController
import com.obtarel.masaaibible.BooksFragment
import com.obtarel.masaaibible.R

/** The books screen's header icons: kind 0 (right) opens the search, kind 1 (left) goes back. */
class BooksOwnerProvider(val fragment: BooksFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Only 0 opens search; any other kind, not just 1, navigates up.
        when (kind) {
            0 -> fragment.findNavController().navigate(R.id.searchFragment)
            else -> fragment.findNavController().navigateUp()
        }
    }
}
