package trivia.game

import androidx.lifecycle.m0_2

import com.obtarel.masaaibible.trivia.ui.screens.GameFragment

/**
 * Suspending. HintStateCollector is given this fragment and a null second argument.
 */
suspend fun GameFragment.gameLifecycleLauncher() {
    // Runs the hint collector bound to the fragment's lifecycle
    m0_2.h(this, HintStateCollector(this, null))
}
