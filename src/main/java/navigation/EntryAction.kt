package navigation

import android.os.Bundle
import kotlin.jvm.internal.Ref
import nav.NavBackStackEntry
import nav.NavDestination

/**
 * Marks the navigation as handled and passes the entry on to the navigator.
 */
class EntryAction(
    private val handled: Ref.BooleanRef,
    private val navigator: Navigator,
    private val destination: NavDestination,
    private val args: Bundle?
) : (NavBackStackEntry) -> Unit {
    override fun invoke(entry: NavBackStackEntry) {
        // Set before navigating, so the flag stays true even if navigate throws.
        handled.element = true
        // This navigation removes no entries.
        navigator.navigate(destination, args, entry, emptyList())
    }
}
