package trivia.game

import com.obtarel.masaaibible.trivia.ui.screens.LevelCompleteFragment

// Supplies the activity's view model store, creation extras or factory, chosen by id.
class LevelCompleteViewModelLambda(
  val fragment: LevelCompleteFragment,
  val id: Int
) : () -> Any {
  /**
   * Id 0 gives the activity's store, 1 its creation extras, and any other id its factory.
   */
  override operator fun invoke(): Any =
      when (id) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        else -> fragment.requireActivity().defaultViewModelProviderFactory
      }
}
