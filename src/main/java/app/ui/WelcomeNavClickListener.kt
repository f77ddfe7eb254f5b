/*
 * Both kinds show an interstitial through the host's adManager, read a testament string resource,
 * and navigate to the same destination with that value under the "testament" key. The kinds differ
 * only in which string resource id they read and in the toast text shown when navigation fails:
 * kind 0 uses a string resource, and any other kind uses a fixed message.
 */
package app.ui

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.navigation.fragment.findNavController

class WelcomeNavClickListener(val host: DailyVerseGridFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val fragment = host
                // The interstitial call comes before the navigation attempt and is not undone if
                // navigation fails.
                fragment.adManager.showInterstitial(fragment.requireActivity())
                val testament = fragment.requireContext().getString(2132017559)
                try {
                    // Only IllegalArgumentException is caught; navigate throws it when the target
                    // is not reachable from the current destination, for example on a second quick
                    // click after navigation has already happened.
                    val navController = fragment.findNavController()
                    val bundle = Bundle().apply { putString("testament", testament) }
                    navController.navigate(2131361902, bundle, null)
                } catch (e: IllegalArgumentException) {
                    Log.e("WelcomeFragment", "Navigation error", e)
                    Toast.makeText(
                        fragment.requireContext(),
                        fragment.getString(2132017216),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            else -> {
                val fragment = host
                fragment.adManager.showInterstitial(fragment.requireActivity())
                val testament = fragment.requireContext().getString(2132017593)
                try {
                    val navController = fragment.findNavController()
                    val bundle = Bundle().apply { putString("testament", testament) }
                    navController.navigate(2131361902, bundle, null)
                } catch (e: IllegalArgumentException) {
                    Log.e("WelcomeFragment", "Navigation error", e)
                    Toast.makeText(
                        fragment.requireContext(),
                        "An error occurred",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
}
