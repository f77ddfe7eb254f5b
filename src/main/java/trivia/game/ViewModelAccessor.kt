package trivia.game

import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Supplies the view model store (kind 0) or the default creation extras
 * (any other kind) of a lazily resolved [ViewModelStoreOwner].
 */
class ViewModelAccessor(private val owner: Lazy<ViewModelStoreOwner>, private val kind: Int) {
    operator fun invoke(): Any? {

        return when (kind) {

            0 -> {

                // Reading value resolves the lazy owner on first use; later calls reuse it.
                owner.value.viewModelStore
            }

            else -> {

                // An owner without a default factory yields CreationExtras.Empty rather than null.
                val provider =
                    owner.value as? HasDefaultViewModelProviderFactory

                provider
                    ?.defaultViewModelCreationExtras
                    ?: CreationExtras.Empty
            }
        }
    }
}
