package app.ui

import android.view.View
import androidx.navigation.fragment.findNavController
import com.obtarel.masaaibible.ChaptersFragment
import com.obtarel.masaaibible.R

class ChaptersOwnerProvider(private val fragment: ChaptersFragment,
                            private val id: Int) :
    () -> Any, View.OnClickListener {
    /**
     * id 0 yields the activity's ViewModelStore; any other id yields its creation extras.
     * requireActivity throws when detached.
     */
    override fun invoke(): Any {
        return when (id) {
            0 -> fragment.requireActivity().viewModelStore
            else -> fragment.requireActivity().defaultViewModelCreationExtras
        }
    }

    /** As the header icons of the chapters screen: id 0 (right) opens the search, any other id (left) goes back. */
    override fun onClick(view: View) {
        when (id) {
            0 -> fragment.findNavController().navigate(R.id.searchFragment)
            else -> fragment.findNavController().navigateUp()
        }
    }
}
