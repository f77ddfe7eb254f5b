package app.ui;

import inject.scope.ProviderContainer;
import inject.marker.ComponentMarker;

public final class ProviderHolder implements ProviderContainer, ComponentMarker {
    /**
     * None of the three fields is final, and each stays null until assigned.
     */
    public ModuleProvider firstProvider;
    public ModuleProvider secondProvider;
    public ModuleProvider thirdProvider;
}
