/*
 * Suspending call that has the fragment's view model start a round.
 */
package trivia.game

import com.obtarel.masaaibible.trivia.ui.screens.GameFragment

suspend fun GameFragment.gameEventCollector() {
    viewModel.startRound()
}
