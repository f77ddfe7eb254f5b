package app.ui

import com.obtarel.masaaibible.ChaptersFragment

class ChaptersOwnerProvider(private val fragment: ChaptersFragment,
                            private val id: Int) :
    () -> Any {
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
}
