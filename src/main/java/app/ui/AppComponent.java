/*
 * A component object that implements several injector, scope and marker interfaces but declares no
 * methods of its own. Its only state is the ComponentDelegate handed to its constructor, kept in a
 * public final field.
 */
package app.ui;

import trivia.game.MemberInjector;
import trivia.game.FieldInjector;
import trivia.game.ViewInjector;
import trivia.game.HostInjector;
import trivia.game.TargetInjector;
import trivia.game.ClientInjector;
import trivia.game.ConsumerInjector;
import inject.scope.ScopedComponent;
import inject.marker.ComponentMarker;

public final class AppComponent implements MemberInjector, FieldInjector, ViewInjector, HostInjector, TargetInjector, ClientInjector, ConsumerInjector, ScopedComponent, ComponentMarker {
    public final ComponentDelegate delegate;

    public AppComponent(ComponentDelegate delegate) {
        this.delegate = delegate;
    }
}
