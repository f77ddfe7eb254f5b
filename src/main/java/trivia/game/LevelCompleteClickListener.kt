/*
 * Handles the two result-screen buttons. Id 0 is wired to the pass screen and id 1 to the fail
 * screen in LevelCompleteFragment.launchCoroutine, though any nonzero id takes the fail path. Both
 * paths navigate to the same destination and then show the view model's ad; they differ in how
 * game state is reset.
 */
package trivia.game

import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.game.clearQuestions
import app.game.MessageState
import com.obtarel.masaaibible.trivia.ui.screens.LevelCompleteFragment
import kotlinx.coroutines.launch

class LevelCompleteClickListener(
  val fragment: LevelCompleteFragment,
  val id: Int
) : View.OnClickListener {
  override fun onClick(it: View?) {
    when (id) {
      0 -> {
        val bundle = bundleOf()
        fragment.findNavController().navigate(2131361884, bundle, null)
        val viewModel = fragment.viewModel
        // Clearing runs on viewModelScope, so it is not cancelled when the fragment goes away
        // after the navigation above.
        viewModel.viewModelScope.launch { clearQuestions(viewModel) }
        fragment.viewModel.adManager.show(fragment.requireActivity())
      }
      else -> {
        val bundle = bundleOf()
        fragment.findNavController().navigate(2131361884, bundle, null)
        val viewModel = fragment.viewModel
        // Reset the game state back to the first level before reloading.
        viewModel.answeredQuestions.clear()
        viewModel.answeredIds.clear()
        viewModel.scoreFlow.value = 0
        viewModel.currentIndex = 0
        viewModel.questions.clear()
        viewModel.level = 1
        viewModel.currentMessage.value = MessageState("", 24, "No reference available", false)
        // Runs only after the reset, so the next question is loaded for level 1 from index 0.
        viewModel.loadNextQuestion()
        fragment.viewModel.adManager.show(fragment.requireActivity())
      }
    }
  }
}
