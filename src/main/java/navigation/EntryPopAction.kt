package navigation

import kotlin.jvm.internal.Ref
import nav.NavBackStackEntry

/**
 * Marks the pop as handled and passes the entry on to the navigator's popBackStack.
 */
class EntryPopAction(
    private val handled: Ref.BooleanRef,
    private val handledPrevious: Ref.BooleanRef,
    private val navigator: Navigator,
    private val saveState: Boolean,
    private val extras: ArrayDeque<NavBackStackEntry>,
) : (NavBackStackEntry) -> Unit {
    /**
     * Both flags are set before popping, so they stay true even when popBackStack throws.
     */
    override fun invoke(entry: NavBackStackEntry) {
        handled.element = true
        handledPrevious.element = true
        navigator.popBackStack(entry, saveState, extras)
    }
}
