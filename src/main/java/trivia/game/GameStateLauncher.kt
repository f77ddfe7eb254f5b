/*
 * Runs GameStateCollector only while the game fragment is at least STARTED, pausing below it and
 * cancelling on destroy.
 */
package trivia.game

import androidx.lifecycle.whenStarted
import com.obtarel.masaaibible.trivia.ui.screens.GameFragment

class GameStateLauncher(private val fragment: GameFragment) {
    suspend fun run() {
        fragment.whenStarted {
            GameStateCollector(fragment).run()
        }
    }
}
