/*
 * Shows the user's coin count on the shop screen, falling back to "0" when stats or coins are
 * null.
 */
package trivia.game

import app.user.UserStats
import com.obtarel.masaaibible.trivia.ui.screens.ShopFragment

internal class CoinFlowCollector(private val fragment: ShopFragment) : suspend (UserStats?) -> Unit {
    override suspend fun invoke(value: UserStats?) {
        fragment.binding.coinView.text = value?.coins?.toString() ?: "0"
    }
}
