package trivia.game

import com.obtarel.masaaibible.trivia.ui.screens.GameFragment

// Indices 0-2 and 3-5 each supply the store, creation extras and factory of an activity-scoped view model
fun GameFragment.activityViewModelProvider(index: Int): Any =
    when (index) {
        // requireActivity throws IllegalStateException when the fragment is not attached.
        0 -> this.requireActivity().viewModelStore
        1 -> this.requireActivity().defaultViewModelCreationExtras
        2 -> this.requireActivity().defaultViewModelProviderFactory
        3 -> this.requireActivity().viewModelStore
        4 -> this.requireActivity().defaultViewModelCreationExtras
        else -> this.requireActivity().defaultViewModelProviderFactory
    }
