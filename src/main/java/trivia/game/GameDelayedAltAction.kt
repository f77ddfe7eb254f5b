package trivia.game

import com.obtarel.masaaibible.trivia.ui.screens.GameFragment
import kotlinx.coroutines.delay

suspend fun GameFragment.gameDelayedAltAction() {
    // Waits two seconds, in milliseconds, before advancing.
    delay(2000L)
    // The fragment may have been detached during the delay
    if (this.isAdded) {
        // Differs from gameDelayedAction only in passing 1 instead of 0.
        viewModel.nextQuestion(GameScoreNavigation(this, 1))
    }
}
