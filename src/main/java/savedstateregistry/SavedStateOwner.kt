/*
 * Wraps a registry owner with a callback that runs again on each performAttach call; the
 * callback's result is discarded.
 */
package savedstateregistry

import androidx.savedstate.SavedStateRegistryOwner

/** Made-up type for navigation/: a saved-state registry that runs its callback when attached. */
class SavedStateOwner(val owner: SavedStateRegistryOwner, private val onAttach: () -> Any?) {
    fun performAttach() {
        onAttach()
    }
}
