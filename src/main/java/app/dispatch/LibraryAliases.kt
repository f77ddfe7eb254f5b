package app.dispatch

import androidx.savedstate.SavedStateRegistryOwner

/** The owner kind 0 attaches the saved-state recreator to. */
typealias LifecycleHost = SavedStateRegistryOwner
