/*
 * For kind 0 returns the ViewModelStore of the NotesFragment's activity, and for any other kind
 * that activity's default creation extras.
 */
package app.ui

import com.obtarel.masaaibible.NotesFragment

class ActivityViewModelStoreLambda(val view: NotesFragment, val kind: Int) : () -> Any {
    override fun invoke(): Any =
        when (kind) {
            0 -> view.requireActivity().viewModelStore
            else -> view.requireActivity().defaultViewModelCreationExtras
        }
}
