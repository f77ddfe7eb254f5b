/*
 * Collects the shop's coin flow and hands each value to CoinFlowCollector; collectLatest cancels
 * an unfinished update when a newer value arrives.
 */
package trivia.game

import com.obtarel.masaaibible.trivia.ui.screens.ShopFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class ShopCoinsLauncher(private val fragment: ShopFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.coinFlow.collectLatest(CoinFlowCollector(fragment))
    }
}
