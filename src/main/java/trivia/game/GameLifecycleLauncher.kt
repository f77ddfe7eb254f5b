package trivia.game

import androidx.lifecycle.whenStarted

import com.obtarel.masaaibible.trivia.ui.screens.GameFragment

/**
 * Suspending. HintStateCollector is given this fragment.
 */
suspend fun GameFragment.gameLifecycleLauncher() {
    // Runs the hint collector bound to the fragment's lifecycle
    whenStarted { HintStateCollector(this@gameLifecycleLauncher).run() }
}
