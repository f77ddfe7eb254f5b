/*
 * Wraps a NavBackStackEntry and reads its destination, arguments, state, view-model provider,
 * route and saved bundle once, at construction. Around that entry it builds a saved-state
 * controller, a lifecycle registry and a view-model store. updateState drives the entry. Its first
 * call attaches and restores saved state. Every call then pushes the lower of currentState and
 * maxState into the lifecycle registry. Because the fields are copied in init, later changes to
 * the wrapped entry's own properties do not reach them.
 */
package navigation

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.enableSavedStateHandles
import androidx.lifecycle.ViewModelStore
import nav.NavBackStackEntry
import nav.NavDestination
import nav.ViewModelStoreProvider
import savedstate.AttachCallback
import savedstate.SavedStateController
import savedstateregistry.SavedStateOwner

/**
 * Holds the lifecycle and saved state of a [NavBackStackEntry].
 */
internal class BackStackEntry(val entryData: NavBackStackEntry) {
    val destination: NavDestination
    val arguments: Bundle?
    var currentState: Lifecycle.State
    val viewModelStoreProvider: ViewModelStoreProvider?
    val route: String?
    val savedStateBundle: Bundle?

    private val savedStateController: SavedStateController

    /**
     * Guards the one-time attach and restore in updateState. It is set to true before the restore
     * runs.
     */
    private var savedStateRestored: Boolean = false
    val lifecycleRegistry: LifecycleRegistry
    /**
     * Upper bound on the state the registry may reach. Until something raises it, updateState
     * keeps the registry at INITIALIZED or lower.
     */
    var maxState: Lifecycle.State = Lifecycle.State.INITIALIZED

    val viewModelStore: ViewModelStore
    val lazyViewModel = lazy { SavedStateViewModel(SavedStateHandle()) }

    init {
        this.destination = entryData.destination
        this.arguments = entryData.arguments
        this.currentState = entryData.currentState
        this.viewModelStoreProvider = entryData.viewModelStoreProvider
        this.route = entryData.route
        this.savedStateBundle = entryData.savedStateBundle

        savedStateController = SavedStateController(SavedStateOwner(entryData, AttachCallback(entryData, 0)))
        // Created lazily but resolved right away while the entry is built.
        val viewModelStoreLazy = lazy { ViewModelStore() }
        this.lifecycleRegistry = LifecycleRegistry(entryData)
        viewModelStore = viewModelStoreLazy.value
    }

    /**
     * Returns a copy of [arguments], or null when there are none.
     */
    fun getArgumentsCopy() = arguments?.let { original ->
        bundleOf().also { copy -> copy.putAll(original) }
    }

    /**
     * Attaching comes before restoring. Saved-state handles are enabled between the two steps, and
     * only when a view-model store provider exists. The registry then gets the lower state. For
     * example, with currentState RESUMED and maxState STARTED, STARTED is applied, because
     * RESUMED's ordinal is not below STARTED's.
     */
    fun updateState() {
        if (!savedStateRestored) {
            savedStateController.registry.performAttach()
            savedStateRestored = true

            if (viewModelStoreProvider != null) {
                entryData.enableSavedStateHandles()
            }

            savedStateController.performRestore(savedStateBundle)
        }
        if (currentState.ordinal < maxState.ordinal) {
            lifecycleRegistry.currentState = this.currentState
        } else {
            lifecycleRegistry.currentState = this.maxState
        }
    }

    /**
     * Uses NavBackStackEntry's simple name rather than this class's name.
     */
    override fun toString(): String {
        return NavBackStackEntry::class.simpleName + "($route) destination=$destination"
    }
}
