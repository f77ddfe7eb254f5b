/*
 * Suspending call that tells the fragment's view model to start a round.
 */
package trivia.game

import com.obtarel.masaaibible.trivia.ui.screens.GameFragment

suspend fun GameFragment.gameTimerCollector() {
    viewModel.startRound()
}
