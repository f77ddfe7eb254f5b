/*
 * Exposes the androidx.navigation node behind a destination.
 */
package nav

/** Made-up type for navigation/: a destination and its graph node. */
interface NavDestination {
    val node: androidx.navigation.NavDestination
}
