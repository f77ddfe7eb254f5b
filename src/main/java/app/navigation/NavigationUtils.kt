/*
 * Delegates to NavHostFragment.findNavController, which searches up from the fragment for its
 * NavController and throws when there is none.
 */
package app.navigation

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

/** NavHostFragment.findNavController under the name the prayer page's bottom navigation calls. */
object NavigationUtils {
    fun findNavController(fragment: Fragment): NavController = NavHostFragment.findNavController(fragment)
}
