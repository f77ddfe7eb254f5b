/*
 * Builds an activity's component in two layers. Kind 0 wraps, in ActivityComponentImpl, the
 * SavedStateHolder that its kind 1 delegate fetches from a RetainedComponentViewModel. The holder
 * therefore outlives configuration changes, while each kind 0 manager builds its own wrapper.
 */
package managers

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.ui.ActivityComponentImpl
import app.ui.ServiceLocator
import components.ComponentHolder
import state.SavedStateHolder

/**
 * Kind 0 manages an activity's component; its [delegate] is the kind 1 manager of the part kept
 * across configuration changes (in a [RetainedComponentViewModel]), whose [delegate] is the
 * activity itself. [source] is the activity in both.
 */
class ComponentManager(@JvmField val source: ComponentActivity, @JvmField val kind: Int) {
    /**
     * Only kind 0 nests a manager; kind 1 takes the activity itself, so nesting stops after one
     * level.
     */
    @JvmField
    val delegate: Any = if (kind == 0) ComponentManager(source, 1) else source

    private val component: Any by lazy {
        if (kind == 0) {
            ActivityComponentImpl((delegate as ComponentManager).generatedComponent() as SavedStateHolder)
        } else {
            // get reuses the view model already in the activity's store, so the factory below runs
            // only when the store has none.
            viewModelProvider(source, source).get(RetainedComponentViewModel::class).stateHolder
        }
    }

    fun generatedComponent(): Any = component

    companion object {
        /**
         * The provider of the owner's retained component, built on the application's
         * ServiceLocator.
         */
        fun viewModelProvider(owner: ViewModelStoreOwner, context: Context): ViewModelProvider =
            ViewModelProvider(owner, viewModelFactory {
                initializer {
                    // These casts throw ClassCastException unless the application implements
                    // ComponentHolder and its component is a ServiceLocator.
                    val application = context.applicationContext as ComponentHolder
                    RetainedComponentViewModel(SavedStateHolder(application.generatedComponent() as ServiceLocator))
                }
            })
    }
}
