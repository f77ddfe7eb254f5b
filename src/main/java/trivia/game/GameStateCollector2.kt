/*
 * Starts a round on the fragment's view model when this suspending call runs.
 */
package trivia.game

import com.obtarel.masaaibible.trivia.ui.screens.GameFragment

suspend fun GameFragment.gameStateCollector2() {
    viewModel.startRound()
}
