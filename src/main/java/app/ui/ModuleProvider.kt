/*
 * Implements a Provider whose get builds its result from group and id, keeping no cached instance
 * itself, so any sharing depends on how the locator wraps these providers. Group 0 objects pull
 * their inputs from the context module or other locator providers, and the view models are built
 * from the repository, ad manager, billing manager and context providers.
 */
package app.ui

import app.ads2.AdManager
import app.billing.BillingManager
import com.obtarel.masaaibible.trivia.data.database.BibleTriviaDatabase
import data.GameRepository
import app.game.GameViewModel
import app.game.MainViewModel
import app.game.ShopViewModel
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Switching provider: group 0 builds the singleton dependencies,
 * any other group builds the view models, both selected by [id].
 */
class ModuleProvider(
    @JvmField val component: ServiceLocator,
    @JvmField val id: Int,
    @JvmField val group: Int
) : Provider<Any> {

    override fun get(): Any {
        val group = group
        val id = id
        val component = component
        when (group) {
            0 -> {
                // contextModule.a feeds every context-needing constructor in this branch, and id 5
                // returns it unchanged.
                val contextModule = component.context
                val instance: Any
                if (id != 0) {
                    if (id != 1) {
                        if (id != 2) {
                            if (id != 3) {
                                if (id != 4) {
                                    if (id != 5) {
                                        // Any id outside 0 to 5 in group 0 fails fast instead of
                                        // returning a value.
                                        throw AssertionError(id)
                                    }
                                    instance = contextModule.a
                                } else {
                                    instance = AdManager(contextModule.a)
                                }
                            } else {
                                instance = BibleTriviaDatabase.getDatabase(contextModule.a)
                            }
                        } else {
                            // databaseProvider.get() is called once per DAO, so whether all three
                            // DAOs share one database depends on how that provider is scoped.
                            val questionDao = component.databaseProvider.get().questionDao()
                            val scoreDao = component.databaseProvider.get().scoreDao()
                            val categoryDao = component.databaseProvider.get().categoryDao()
                            instance = GameRepository(questionDao, scoreDao, categoryDao)
                        }
                    } else {
                        // SupervisorJob keeps one failed child from cancelling its siblings, and
                        // Main.immediate skips re-dispatching when already on the main thread.
                        instance = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
                    }
                } else {
                    // The billing manager receives its scope from coroutineScopeProvider rather
                    // than creating one.
                    instance = BillingManager(contextModule.a, component.coroutineScopeProvider.get())
                }
                return instance
            }
            else -> {
                // Id 0 maps to MainViewModel, 1 to ShopViewModel and 2 to GameViewModel, and only
                // ShopViewModel also receives the context.
                val viewModel: Any
                if (id != 0) {
                    if (id != 1) {
                        if (id != 2) {
                            // Ids above 2 in the view model branch throw.
                            throw AssertionError(id)
                        }
                        viewModel = GameViewModel(
                            component.gameRepositoryProvider.get(),
                            component.adManagerProvider.get(),
                            component.billingManagerProvider.get()
                        )
                    } else {
                        viewModel = ShopViewModel(
                            component.gameRepositoryProvider.get(),
                            component.adManagerProvider.get(),
                            component.billingManagerProvider.get(),
                            component.contextProvider.get()
                        )
                    }
                } else {
                    viewModel = MainViewModel(
                        component.gameRepositoryProvider.get(),
                        component.adManagerProvider.get()
                    )
                }
                return viewModel
            }
        }
    }
}
