package trivia.game

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.whenStarted
import com.obtarel.masaaibible.trivia.ui.screens.SettingsFragment
import kotlinx.coroutines.flow.collectLatest

suspend fun SettingsFragment.switchLaunch(root: View, switch: SwitchCompat) {
  whenStarted {
    // Purchase states go to SettingsSwitchUpdater while the fragment is started. A newer state
    // cancels an update still running.
    viewModel.purchaseFlow.collectLatest(SettingsSwitchUpdater(root, switch, null, this@switchLaunch))
  }
}
