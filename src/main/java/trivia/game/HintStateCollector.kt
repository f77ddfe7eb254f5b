/*
 * Sends each wrongAnswerState value to GameUiEventHandler kind 1, which shows the wrong-answer
 * dialog when shouldShowDialog is set.
 */
package trivia.game

import com.obtarel.masaaibible.trivia.ui.screens.GameFragment

class HintStateCollector(private val fragment: GameFragment) {
    suspend fun run() {
        fragment.viewModel.wrongAnswerState.collect(
            GameUiEventHandler(
                fragment,
                1
            )
        )
    }
}
