/*
 * Collects the shared game view model's gameState through the fragment held as viewModel, handing
 * every state to an AnswerButtonsUpdater built from both buttons and the NavController.
 */
package trivia.game

import androidx.navigation.NavController
import com.google.android.material.button.MaterialButton

class AnswerButtonsCollector(
    private val viewModel: WrongAnswerDialogFragment,
    private val firstButton: MaterialButton,
    private val secondButton: MaterialButton,
    private val uiState: NavController
) {
    suspend fun run() {
        viewModel.gameViewModel.gameState.collect(
            AnswerButtonsUpdater(firstButton, viewModel, secondButton, uiState)
        )
    }
}
