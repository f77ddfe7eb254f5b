/*
 * Runs homeStateCollector, pausing it whenever the fragment's lifecycle drops below started.
 */
package trivia.game

import androidx.lifecycle.whenStarted

import com.obtarel.masaaibible.trivia.ui.screens.HomeFragment

suspend fun HomeFragment.homeLifecycleLauncher() {
    /** Observe ViewModel state */
    whenStarted { homeStateCollector() }


}
