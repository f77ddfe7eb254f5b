/*
 * Saves and applies a night mode when the theme switch changes, then retitles a menu item. Checked
 * stores 2 and unchecked stores 1 under app_theme in app_prefs, and the same value becomes
 * AppCompat's default night mode. The menu title becomes the unread string when checked and the
 * save_verse string otherwise.
 */
package app.ui

import android.view.MenuItem
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.edit
import com.obtarel.masaaibible.R
import com.obtarel.masaaibible.WelcomeFragment

class ThemeSwitchListener(
    private val fragment: WelcomeFragment,
    private val menuItem: MenuItem
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
        var mode: Int
        var title: String
        if (checked) {
            // 2 equals AppCompatDelegate.MODE_NIGHT_YES, so checking the switch forces the dark
            // theme.
            mode = 2
            val prefs = fragment.requireContext().getSharedPreferences("app_prefs", 0)
            prefs.edit { putInt("app_theme", mode) }
            // edit applies the change to memory at once, so this read, with -1 as its default,
            // returns the mode just written, and both setDefaultNightMode calls pass the same
            // value.
            val savedMode = fragment.requireContext()
                .getSharedPreferences("app_prefs", 0)
                .getInt("app_theme", -1)
            AppCompatDelegate.setDefaultNightMode(savedMode)
            AppCompatDelegate.setDefaultNightMode(mode)
        } else {
            // 1 equals MODE_NIGHT_NO, so unchecking the switch forces the light theme.
            mode = 1
            val prefs = fragment.requireContext().getSharedPreferences("app_prefs", 0)
            prefs.edit { putInt("app_theme", mode) }
            val savedMode = fragment.requireContext()
                .getSharedPreferences("app_prefs", 0)
                .getInt("app_theme", -1)
            AppCompatDelegate.setDefaultNightMode(savedMode)
            AppCompatDelegate.setDefaultNightMode(mode)
        }

        // The title is set on every change, after the night mode has been applied.
        title = fragment.getString(if (checked) R.string.unread else R.string.save_verse)
        menuItem.title = title
    }
}
