/*
 * Creates a lazy ViewModel for a fragment and adapts an untyped factory producer to the type
 * fragment-ktx expects.
 */
package core

import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

/**
 * fragment-ktx's createViewModelLazy under the name the prayer page calls; its factory producer (ServiceProvider
 * kind 0) is a plain `() -> Any` that returns the factory.
 */
object DatabaseTransactions {
    /**
     * A null producer stays null, so fragment-ktx uses the fragment's default factory. A producer
     * whose result isn't a ViewModelProvider.Factory throws ClassCastException when the ViewModel
     * is first accessed.
     */
    fun <VM : ViewModel> createViewModelLazy(
        fragment: Fragment,
        viewModelClass: KClass<VM>,
        storeProducer: () -> ViewModelStore,
        extrasProducer: () -> CreationExtras,
        factoryProducer: (() -> Any)?
    ): Lazy<VM> = fragment.createViewModelLazy(
        viewModelClass, storeProducer, extrasProducer, factoryProducer?.let { { it() as ViewModelProvider.Factory } }
    )
}
