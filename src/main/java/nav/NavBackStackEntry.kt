/*
 * Describes a back-stack entry as an owner of a lifecycle, a saved-state registry and a view-model
 * store, plus the destination, arguments and state it carries.
 */
package nav

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner

/** Made-up type for navigation/ (a copy of navigation internals): the entry data it reads. */
interface NavBackStackEntry : LifecycleOwner, SavedStateRegistryOwner, ViewModelStoreOwner {
    val destination: NavDestination
    val arguments: Bundle?
    val currentState: Lifecycle.State
    /**
     * Nullable, so readers must handle entries that have no store provider.
     */
    val viewModelStoreProvider: ViewModelStoreProvider?
    val route: String?
    val savedStateBundle: Bundle?
}
