/*
 * Sets AppCompat's process-wide default night mode, which applies to all AppCompat activities.
 */
package theme

import androidx.appcompat.app.AppCompatDelegate

/**
 * Applies the app-wide night mode saved under app_prefs/app_theme.
 */
object ThemeController {
    fun applyNightMode(mode: Int) {
        AppCompatDelegate.setDefaultNightMode(mode)
    }
}
