/*
 * Defers AnswerButtonsCollector until the dialog fragment reaches STARTED. whenStarted pauses the
 * collection while the lifecycle is below STARTED and cancels it when the fragment is destroyed.
 */
package trivia.game

import androidx.lifecycle.whenStarted
import androidx.navigation.NavController
import com.google.android.material.button.MaterialButton

class DialogButtonsLauncher(
    private val viewModel: WrongAnswerDialogFragment,
    private val firstButton: MaterialButton,
    private val secondButton: MaterialButton,
    private val uiState: NavController
) {
    suspend fun run() {
        viewModel.whenStarted {
            AnswerButtonsCollector(viewModel, firstButton, secondButton, uiState).run()
        }
    }
}
