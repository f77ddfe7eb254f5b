package managers

import androidx.lifecycle.ViewModel
import state.SavedStateHolder

/**
 * Keeps an activity's retained component across configuration changes.
 */
class RetainedComponentViewModel(@JvmField val stateHolder: SavedStateHolder) : ViewModel()
