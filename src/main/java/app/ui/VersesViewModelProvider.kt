/*
 * Returns the host activity's ViewModelStore for kind 0 and its default creation extras for any
 * other kind; requireActivity throws if the fragment is detached.
 */
package app.ui

import com.obtarel.masaaibible.VersesFragment

class VersesViewModelProvider(
    private val fragment: VersesFragment,
    private val kind: Int
) {
    operator fun invoke(): Any = when (kind) {
        0 -> fragment.requireActivity().viewModelStore
        else -> fragment.requireActivity().defaultViewModelCreationExtras
    }
}
