/*
 * Returns the activity's ViewModelStore when id is 0, and the activity's default view model
 * creation extras for any other id.
 */
package app.ui

import com.obtarel.masaaibible.VerseNumberFragment

class VerseNumberOwnerProvider(private val fragment: VerseNumberFragment,
                               private val id: Int) :
    () -> Any {
    override fun invoke(): Any {
        return when (id) {
            0 -> fragment.requireActivity().viewModelStore
            else -> fragment.requireActivity().defaultViewModelCreationExtras
        }
    }
}
