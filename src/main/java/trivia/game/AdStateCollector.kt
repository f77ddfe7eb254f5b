/*
 * Mirrors each ad state onto the shop's ad button: only a ready ad enables it, and the label
 * follows the state.
 */
package trivia.game

import app.game.AdState
import com.obtarel.masaaibible.trivia.ui.screens.ShopFragment

internal class AdStateCollector(private val fragment: ShopFragment) : suspend (AdState) -> Unit {
    override suspend fun invoke(value: AdState) {
        val state = value
        fragment.binding.adSection.adButton.isEnabled = state is AdState.Ready
        // Any other state gets the ready label but leaves the button disabled.
        fragment.binding.adSection.adButton.text = when (state) {
            is AdState.Loading -> "Loading..."
            is AdState.Ready -> "Watch Ad"
            is AdState.NotAvailable -> "Ad Not Available"
            else -> "Watch Ad"
        }
    }
}
