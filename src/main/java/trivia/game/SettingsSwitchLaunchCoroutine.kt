/*
 * Collects purchaseFlow while the settings fragment is started, passing each UserStats? value to a
 * SettingsSwitchUpdater built from root and switch.
 */
package trivia.game

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.whenStarted
import app.stats.UserStats
import com.obtarel.masaaibible.trivia.ui.screens.SettingsFragment
import kotlinx.coroutines.flow.collectLatest

@Suppress("UNCHECKED_CAST")
suspend fun SettingsFragment.switchLaunch(root: View, switch: SwitchCompat) {
  whenStarted {
    viewModel.purchaseFlow.collectLatest(SettingsSwitchUpdater(root, switch, null, this@switchLaunch) as suspend (UserStats?) -> Unit)
  }
}
