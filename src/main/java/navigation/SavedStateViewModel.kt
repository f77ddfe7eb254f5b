/*
 * View model holding one SavedStateHandle; BackStackEntry creates it lazily.
 */
package navigation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

internal class SavedStateViewModel(
    val handle: SavedStateHandle
) : ViewModel()
