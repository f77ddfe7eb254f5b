/*
 * Routes every uiEvents value to GameUiEventHandler kind 0, which treats it as a GameUiEvent.
 */
package trivia.game

import com.obtarel.masaaibible.trivia.ui.screens.GameFragment

class GameStateCollector(private val fragment: GameFragment) {
    suspend fun run() {
        fragment.viewModel.uiEvents.collect(GameUiEventHandler(fragment, 0))
    }
}
