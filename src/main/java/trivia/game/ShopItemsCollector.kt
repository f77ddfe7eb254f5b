/*
 * Collects the shop view model's items flow and passes each emitted value to one
 * ShopPurchaseHandler, built for the fragment with a null second argument.
 */
package trivia.game

import app.billing.PurchaseState
import com.obtarel.masaaibible.trivia.ui.screens.ShopFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class ShopItemsCollector(private val fragment: ShopFragment) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.itemsFlow.collectLatest(ShopPurchaseHandler(fragment, null) as suspend (PurchaseState) -> Unit)
    }
}
