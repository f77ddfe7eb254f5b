package app.ui;

import inject.module.ContextHolder;
import inject.provider.ScopedProviders;
import inject.provider.ValueProvider;
import inject.root.RootComponent;
import inject.supplier.ComponentSupplier;
import inject.marker.ComponentMarker;

public final class ServiceLocator implements ServiceGraph, RootComponent, ComponentSupplier, ComponentMarker {
    public final ServiceLocator self = this;
    public final ContextHolder context;
    public final ValueProvider verseRepositoryProvider;
    public final ValueProvider triviaRepositoryProvider;
    public final ValueProvider notificationManagerProvider;
    public final ValueProvider billingManagerProvider;
    public final ValueProvider preferenceStoreProvider;
    public final ValueProvider audioPlayerProvider;

    public ServiceLocator(ContextHolder context) {
        this.context = context;
        // Each ModuleProvider gets this locator and its own number. The numbers do not follow
        // field order (1, 0, 3, 2, 4, 5), so keep each number with its field when editing.
        this.verseRepositoryProvider = ScopedProviders.cached(new ModuleProvider(this, 1, 0));
        this.triviaRepositoryProvider = ScopedProviders.cached(new ModuleProvider(this, 0, 0));
        this.notificationManagerProvider = ScopedProviders.cached(new ModuleProvider(this, 3, 0));
        this.billingManagerProvider = ScopedProviders.cached(new ModuleProvider(this, 2, 0));
        this.preferenceStoreProvider = ScopedProviders.cached(new ModuleProvider(this, 4, 0));
        this.audioPlayerProvider = ScopedProviders.cached(new ModuleProvider(this, 5, 0));
    }
}
