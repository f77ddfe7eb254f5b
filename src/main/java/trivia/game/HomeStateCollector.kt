/*
 * Feeds each purchase flow value to a HomeStatsUpdater, cancelling unfinished handling of a value
 * once a newer one arrives.
 */
package trivia.game

import app.stats.UserStats
import kotlinx.coroutines.flow.collectLatest

import com.obtarel.masaaibible.trivia.ui.screens.HomeFragment

@Suppress("UNCHECKED_CAST")
suspend fun HomeFragment.homeStateCollector() {
    /** Collect purchase updates */
    mainViewModel.value.purchaseFlow.collectLatest(HomeStatsUpdater(this, null) as suspend (UserStats?) -> Unit)


}
