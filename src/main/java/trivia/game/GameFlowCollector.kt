/*
 * Feeds the game fragment's gameState into GameStatsUpdater with collectLatest, so a newer state
 * cancels the updater's unfinished work on the previous one.
 */
package trivia.game

import app.stats.UserStats
import com.obtarel.masaaibible.trivia.ui.screens.GameFragment
import kotlinx.coroutines.flow.collectLatest

class GameFlowCollector(private val fragment: GameFragment) {
    @Suppress("UNCHECKED_CAST")
    suspend fun run() {
        fragment.viewModel.gameState.collectLatest(GameStatsUpdater(fragment, null) as suspend (UserStats?) -> Unit)
    }
}
