/*
 * Alias for navigation's NavViewModelStoreProvider, the type NavBackStackEntry exposes.
 */
package nav

typealias ViewModelStoreProvider = androidx.navigation.NavViewModelStoreProvider
