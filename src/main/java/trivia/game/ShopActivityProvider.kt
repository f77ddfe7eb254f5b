/*
 * Gives the shop fragment activity-scoped view-model parts: kind 0 returns the store, 1 the
 * creation extras, any other value the factory.
 */
package trivia.game

import com.obtarel.masaaibible.trivia.ui.screens.ShopFragment

internal class ShopActivityProvider(private val kind: Int, private val fragment: ShopFragment) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
