/*
 * Routes view-model creation by class name. Classes whose name is in keys come from the holder's
 * provider map, and every other class goes to delegate.
 */
package factories

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import keys.KeySet
import state.SavedStateHolder

/**
 * Builds the view models named in [keys] through their providers; every other class goes to
 * [delegate].
 */
class ViewModelFactory(
    private val keys: KeySet,
    private val delegate: ViewModelProvider.Factory,
    private val builder: SavedStateHolder,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        if (modelClass.name !in keys) {
            return delegate.create(modelClass, extras)
        }
        // Each request builds a new provider map. If a listed name is missing from that map, !!
        // throws NullPointerException.
        @Suppress("UNCHECKED_CAST")
        return builder.build().byClassName()[modelClass.name]!!.get() as T
    }
}
