/*
 * Feeds each non-null user stats value from the stats view model to both the overview card and the
 * progress card. A null emission changes nothing, so the cards keep showing the last user they
 * were given.
 */
package trivia.game

import app.user.UserStats
import com.obtarel.masaaibible.trivia.ui.screens.StatsFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class StatsUserCollector(private val fragment: StatsFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.purchaseFlow.collectLatest { user: UserStats? ->
            if (user != null) {
                fragment.binding.overviewCard.setUser(user)
                fragment.binding.progressCard.setUser(user)
            }
        }
    }
}
