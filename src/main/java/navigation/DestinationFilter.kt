package navigation

import nav.NavDestination

/**
 * Matches destinations that the navigator does not hold yet.
 */
class DestinationFilter(private val navigator: Navigator, private val kind: Int) : (NavDestination) -> Boolean {
    /**
     * True only for node ids not yet keyed in navigator.destinations.
     */
    override fun invoke(destination: NavDestination): Boolean {
        return !(navigator.destinations.containsKey(destination.node.id))
    }
}
