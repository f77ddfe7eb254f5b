/*
 * Handles the verses screen's menu taps by requestCode. Codes 0, 2 and 3 open the font, color and
 * per-chapter settings dialogs, 1 opens search, and any other code reads the selected verse texts
 * aloud.
 */
package app.ui

import android.speech.tts.TextToSpeech
import android.view.View
import androidx.navigation.fragment.findNavController
import app.chapters.VerseSelection
import com.obtarel.masaaibible.R
import com.obtarel.masaaibible.VersesFragment

class VersesMenuClickListener(private val fragment: VersesFragment, private val requestCode: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (requestCode) {
            0 -> {
                fragment.adManager.showInterstitial(fragment.requireActivity())
                val navController = fragment.findNavController()
                // Navigating only while the verses screen is the current destination means a
                // second tap does nothing once the dialog is on top.
                if (navController.currentBackStackEntry?.destination?.id == R.id.versesFragment) {
                    navController.navigate(R.id.fontSettingsDialog)
                }
            }

            1 -> {

                fragment.findNavController().navigate(R.id.searchFragment)
            }

            2 -> {
                fragment.adManager.showInterstitial(fragment.requireActivity())
                val navController = fragment.findNavController()
                if (navController.currentBackStackEntry?.destination?.id == R.id.versesFragment) {
                    navController.navigate(R.id.colorSettingsDialog)
                }
            }

            3 -> {
                val navController = fragment.findNavController()
                if (navController.currentBackStackEntry?.destination?.id == R.id.versesFragment) {
                    navController.navigate(R.id.perChapterSettingsDialog)
                }
               // Here the interstitial is requested after navigating, unlike codes 0 and 2.
               fragment.adManager.showInterstitial(fragment.requireActivity())
            }

            else -> {
                // Texts are joined with single spaces. An empty result returns early, and
                // QUEUE_FLUSH drops anything still being spoken.
                val fullText: String = VerseSelection.selectedTexts.joinToString(" ")
                if (fullText.isEmpty()) return
                fragment.tts.speak(fullText, TextToSpeech.QUEUE_FLUSH, null, null)
            }
        }
    }
}
