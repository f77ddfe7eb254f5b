/*
 * Hands a HomeFragment values taken from its host activity, so view models resolved through them
 * are scoped to the activity, not the fragment.
 */
package trivia.game

import com.obtarel.masaaibible.trivia.ui.screens.HomeFragment

// Supplies the activity's view model store, creation extras or factory, chosen by id.
class HomeFragmentViewModelLambda(
  val fragment: HomeFragment,
  val id: Int
) : () -> Any {
  /**
   * Ids cycle in threes: 0, 3 and 6 give the store, 1, 4 and 7 the extras, and 2, 5 or any other
   * id the factory.
   */
  override operator fun invoke(): Any =
      when (id) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        2 -> fragment.requireActivity().defaultViewModelProviderFactory
        3 -> fragment.requireActivity().viewModelStore
        4 -> fragment.requireActivity().defaultViewModelCreationExtras
        5 -> fragment.requireActivity().defaultViewModelProviderFactory
        6 -> fragment.requireActivity().viewModelStore
        7 -> fragment.requireActivity().defaultViewModelCreationExtras
        else -> fragment.requireActivity().defaultViewModelProviderFactory
      }
}
