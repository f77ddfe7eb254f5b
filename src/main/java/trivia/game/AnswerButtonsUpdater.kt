/*
 * Collects user stats and rewires the two dialog buttons on each emission, handing each listener
 * the current coin count.
 */
package trivia.game

import androidx.navigation.NavController
import app.stats.UserStats
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wires the wrong-answer dialog's buttons for the player's coins: try again with the reference
 * (HintDialogClickListener 1, 10 coins) and the correct answer as a hint (0, 20 coins).
 */
class AnswerButtonsUpdater(
    private val tryAgainButton: MaterialButton,
    private val dialog: WrongAnswerDialogFragment,
    private val answerButton: MaterialButton,
    private val navController: NavController
) : FlowCollector<UserStats?> {
    /**
     * Each emission replaces both listeners, so a tap always uses the latest coin count.
     */
    override suspend fun emit(value: UserStats?) {
        // If no stats have arrived, the player counts as having zero coins.
        val coins = value?.coins ?: 0
        tryAgainButton.setOnClickListener(HintDialogClickListener(coins, dialog, navController, 1))
        answerButton.setOnClickListener(HintDialogClickListener(coins, dialog, navController, 0))
    }
}
