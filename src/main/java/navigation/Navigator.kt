/*
 * navigate receives the destination, the arguments, the new entry and the removed entries.
 * popBackStack receives the popped entry, a save-state flag and a deque of entries.
 */
package navigation

import android.os.Bundle
import nav.NavBackStackEntry
import nav.NavDestination

/** Made-up type for navigation/: the controller its back-stack callbacks hand entries to. */
interface Navigator {
    val destinations: Map<Int, *>

    fun navigate(destination: NavDestination, args: Bundle?, entry: NavBackStackEntry, removed: List<NavBackStackEntry>)

    fun popBackStack(entry: NavBackStackEntry, saveState: Boolean, extras: ArrayDeque<NavBackStackEntry>)
}
