/*
 * Holds a SavedStateOwner. performRestore accepts a bundle but has an empty body, so nothing is
 * restored through it.
 */
package savedstate

import android.os.Bundle
import savedstateregistry.SavedStateOwner

/** Made-up type for navigation/: attaches its registry; the entry keeps its own saved bundle. */
class SavedStateController(val registry: SavedStateOwner) {
    fun performRestore(savedState: Bundle?) {
    }
}
