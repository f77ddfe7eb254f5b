/*
 * Each click, whatever view it came from, calls navigateUp on the bookmark fragment's
 * NavController.
 */
package app.ui

import android.view.View
import androidx.navigation.fragment.findNavController
import com.obtarel.masaaibible.BookmarkFragment

/** Kind 0: the bookmarks screen's header icon goes back. */
class BookmarkOwnerLambda(val fragment: BookmarkFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.findNavController().navigateUp()
    }
}
