/*
 * Gives activities lazily built dependency-injection components and a view-model factory backed by
 * them. getComponentManager creates one ComponentManager under double-checked locking, and
 * generatedComponent reads through it. The default view-model factory wraps the platform factory
 * in a ViewModelFactory built from the entry point's keys and saved-state holder. onCreate fetches
 * a RetainedComponentViewModel through the manager and stores its state holder, seeding its
 * extras. onDestroy clears those extras.
 */
package app.ui

import android.os.Bundle

import androidx.lifecycle.ViewModelProvider

import androidx.appcompat.app.AppCompatActivity
import base.ContextReadyListener
import com.obtarel.masaaibible.MainActivity
import components.ComponentHolder
import entrypoints.EntryPointLookup
import factories.FactoryEntryPoint
import factories.ViewModelFactory
import keys.KeySet
import managers.ComponentManager
import managers.RetainedComponentViewModel
import state.SavedStateHolder

abstract class BaseActivity : AppCompatActivity(), ComponentHolder {

    private var viewModelHolder: SavedStateHolder? = null
    private val componentLock: Any
    /**
     * Volatile so the unlocked null check in getComponentManager sees a manager written by another
     * thread only after it is fully built.
     */
    @Volatile private var componentManager: ComponentManager? = null
    private var injected = false

    init {
        val activity = this as MainActivity
        componentLock = Any()
        injected = false
        // The listener runs once the activity's context becomes available, during onCreate, before
        // any subclass code that follows super.onCreate.
        addOnContextAvailableListener(ContextReadyListener(activity, 1))
    }

    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() {
            // The platform factory is kept and handed to ViewModelFactory as its fallback.
            val factory = super.defaultViewModelProviderFactory
            val entryPoint = EntryPointLookup.get(this, FactoryEntryPoint::class.java) as FactoryEntryPoint
            val components = (entryPoint as ActivityComponentImpl).factoryParts()
            return ViewModelFactory(
                components.keys as KeySet,
                factory,
                components.builder as SavedStateHolder,
            )
        }

    final override fun generatedComponent(): Any = getComponentManager().generatedComponent()

    /**
     * The outer check skips locking once the manager exists, and the inner check under the lock
     * stops two racing threads from each building one.
     */
    fun getComponentManager(): ComponentManager {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = ComponentManager(this, 0)
                }
            }
        }
        return componentManager!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (application is ComponentHolder) {
            val componentManager = getComponentManager().delegate as ComponentManager
            val visitor = ComponentManager.viewModelProvider(
                componentManager.source,
                componentManager.delegate as BaseActivity,
            ).get(RetainedComponentViewModel::class)
            viewModelHolder = (visitor as RetainedComponentViewModel).stateHolder
            // Extras are written only when unset, so a holder that already has extras keeps them.
            if (viewModelHolder!!.extras == null) {
                viewModelHolder!!.extras = defaultViewModelCreationExtras
            }
        }
    }

    final override fun onDestroy() {
        super.onDestroy()
        // A safe call, because the holder stays null when the application is not a
        // ComponentHolder.
        viewModelHolder?.let { it.extras = null }
    }
}
