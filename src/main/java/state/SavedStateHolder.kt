/*
 * Holds mutable creation extras. On every call, build returns a new ProviderHolder whose three
 * ModuleProviders share the locator and differ only in their first index: 0, 1 or 2.
 */
package state

import androidx.lifecycle.viewmodel.CreationExtras
import app.ui.ModuleProvider
import app.ui.ProviderHolder
import app.ui.ServiceLocator

/**
 * An activity's retained component: holds the activity's creation extras while it lives and builds
 * a view-model component on the application's [locator] for each view model asked for.
 */
class SavedStateHolder(private val locator: ServiceLocator) {
    /**
     * Null until something assigns it.
     */
    var extras: CreationExtras? = null

    fun build(): ProviderHolder {
        val component = ProviderHolder()
        component.firstProvider = ModuleProvider(locator, 0, 1)
        component.secondProvider = ModuleProvider(locator, 1, 1)
        component.thirdProvider = ModuleProvider(locator, 2, 1)
        return component
    }
}
