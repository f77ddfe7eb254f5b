package trivia.game

import com.obtarel.masaaibible.trivia.ui.screens.GameFragment
import kotlinx.coroutines.delay

suspend fun GameFragment.gameDelayedAction() {
    // Waits two seconds, in milliseconds, before advancing.
    delay(2000L)
    // The fragment may have been detached during the delay
    if (this.isAdded) {
        // Differs from gameDelayedAltAction only in passing 0 instead of 1.
        viewModel.nextQuestion(GameScoreNavigation(this, 0))
    }
}
