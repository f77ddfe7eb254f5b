/*
 * Collects the shop's ad states and hands each one to AdStateCollector; collectLatest cancels an
 * unfinished update when a newer state arrives.
 */
package trivia.game

import com.obtarel.masaaibible.trivia.ui.screens.ShopFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class ShopAdStateLauncher(private val fragment: ShopFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.adStateFlow.collectLatest(AdStateCollector(fragment))
    }
}
