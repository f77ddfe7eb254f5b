/*
 * Builds, on each call, an object that a PrayerFragment needs, chosen by kind. The result is
 * returned as Any, so callers must cast it.
 */
package app.ui

import com.obtarel.masaaibible.BibleApplication
import trivia.TriviaViewModelFactory

class ServiceProvider(
    private val owner: PrayerFragment,
    private val kind: Int
) : () -> Any {
    // 0: view model factory, 1: prayer preferences, otherwise shows an interstitial first
    override fun invoke(): Any = when (kind) {
        0 -> {
            val context = owner.requireContext()
            // The cast throws if the fragment has no activity or its application is not a
            // BibleApplication.
            val bibleApp = owner.activity?.application as BibleApplication
            val factory = TriviaViewModelFactory(
                context,
                bibleApp.database.verseDao()
            )
            factory
        }
        1 -> {
            // Mode 0 opens the file privately; kind 1 and the fallback open the same prayer_prefs
            // file.
            val prefs = owner.requireContext().getSharedPreferences("prayer_prefs", 0)
            prefs
        }
        else -> {
            // The interstitial is requested before the preferences are opened and returned.
            owner.adManager.showInterstitial(owner.requireActivity())
            val prefs = owner.requireContext().getSharedPreferences("prayer_prefs", 0)
            prefs
        }
    }
}
