/*
 * Root of a dependency graph that keeps the app's ContextHolder and six providers. Each provider
 * is a ModuleProvider that points back at this locator with its own first number from 0 to 5,
 * wrapped by ScopedProviders.cached. The providers are built after the context is stored, so any
 * of them may read it.
 */
package app.ui;

import android.content.Context;

import app.ads2.AdManager;
import app.billing.BillingManager;
import com.obtarel.masaaibible.trivia.data.database.BibleTriviaDatabase;
import data.GameRepository;
import inject.module.ContextHolder;
import inject.provider.ScopedProviders;
import javax.inject.Provider;
import inject.root.RootComponent;
import inject.supplier.ComponentSupplier;
import inject.marker.ComponentMarker;
import kotlinx.coroutines.CoroutineScope;

public final class ServiceLocator implements ServiceGraph, RootComponent, ComponentSupplier, ComponentMarker {
    public final ServiceLocator self = this;
    public final ContextHolder context;
    public final Provider<CoroutineScope> coroutineScopeProvider;
    public final Provider<BillingManager> billingManagerProvider;
    public final Provider<BibleTriviaDatabase> databaseProvider;
    public final Provider<GameRepository> gameRepositoryProvider;
    public final Provider<AdManager> adManagerProvider;
    public final Provider<Context> contextProvider;

    public ServiceLocator(ContextHolder context) {
        this.context = context;
        // The first numbers are assigned out of order (1, 0, 3, 2, 4, 5). A new provider needs an
        // unused number, not one based on its position in this list.
        this.coroutineScopeProvider = ScopedProviders.cached(new ModuleProvider(this, 1, 0));
        this.billingManagerProvider = ScopedProviders.cached(new ModuleProvider(this, 0, 0));
        this.databaseProvider = ScopedProviders.cached(new ModuleProvider(this, 3, 0));
        this.gameRepositoryProvider = ScopedProviders.cached(new ModuleProvider(this, 2, 0));
        this.adManagerProvider = ScopedProviders.cached(new ModuleProvider(this, 4, 0));
        this.contextProvider = ScopedProviders.cached(new ModuleProvider(this, 5, 0));
    }
}
