package trivia.game

import B5.j0_2

import com.obtarel.masaaibible.trivia.ui.screens.HomeFragment

/**
 * Reads mainViewModel.value on each call. HomeStatsUpdater receives this fragment.
 */
suspend fun HomeFragment.homeStateCollector() {
    /** Collect purchase updates */
    j0_2.i(mainViewModel.value.purchaseFlow, HomeStatsUpdater(this, null))


}
