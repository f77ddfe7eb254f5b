/*
 * Each factoryParts call builds a new FactoryParts from the shared ProviderHolder.KEYS and the
 * retained holder passed in at construction.
 */
package app.ui

import factories.FactoryEntryPoint
import factories.FactoryParts
import state.SavedStateHolder

/**
 * MainActivity's component: gives its view-model factory the view models built through
 * ModuleProvider and the retained component that builds them.
 */
class ActivityComponentImpl(private val retained: SavedStateHolder) : FactoryEntryPoint {
    override fun factoryParts(): FactoryParts = FactoryParts(ProviderHolder.KEYS, retained)
}
