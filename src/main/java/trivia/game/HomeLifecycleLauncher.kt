package trivia.game

import androidx.lifecycle.m0_2

import com.obtarel.masaaibible.trivia.ui.screens.HomeFragment

/**
 * Purchase updates are collected only through this launch, via homeStateCollector.
 */
suspend fun HomeFragment.homeLifecycleLauncher() {
    /** Observe ViewModel state */
    m0_2.h(this) { homeStateCollector() }


}
