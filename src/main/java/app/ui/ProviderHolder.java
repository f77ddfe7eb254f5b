package app.ui;

import app.game.GameViewModel;
import app.game.MainViewModel;
import app.game.ShopViewModel;
import inject.scope.ProviderContainer;
import inject.marker.ComponentMarker;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ProviderHolder implements ProviderContainer, ComponentMarker {
    /**
     * The class names of the view models this component builds.
     */
    public static final Set<String> KEYS = new ProviderHolder().byClassName().keySet();

    /**
     * None of the three fields is final, and each stays null until assigned.
     */
    public ModuleProvider firstProvider;
    public ModuleProvider secondProvider;
    public ModuleProvider thirdProvider;

    /**
     * The providers under the class names of the view models they build.
     */
    public Map<String, ModuleProvider> byClassName() {
        Map<String, ModuleProvider> providers = new HashMap<>();
        providers.put(MainViewModel.class.getName(), firstProvider);
        providers.put(ShopViewModel.class.getName(), secondProvider);
        providers.put(GameViewModel.class.getName(), thirdProvider);
        return providers;
    }
}
