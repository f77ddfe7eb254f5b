/*
 * Lets an activity component hand over, in one call, the view-model class names and the
 * SavedStateHolder that a ViewModelFactory takes.
 */
package factories

import keys.KeySet
import state.SavedStateHolder

/**
 * Entry point of an activity component: what its view-model factory needs.
 */
interface FactoryEntryPoint {
    fun factoryParts(): FactoryParts
}

/**
 * The class names of the view models built through the component, and the retained holder that
 * builds their providers.
 */
class FactoryParts(@JvmField val keys: KeySet, @JvmField val builder: SavedStateHolder)
