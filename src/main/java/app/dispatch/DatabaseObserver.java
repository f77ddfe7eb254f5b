/*
 * Builds one Recreator for the owner and forwards every lifecycle event to it.
 */
package app.dispatch;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.savedstate.Recreator;
import androidx.savedstate.SavedStateRegistryOwner;

/**
 * Kind 0's lifecycle observer: hands each event to savedstate's Recreator for the owner (Recreator
 * is Kotlin-internal, so this forwarding is in Java).
 */
public final class DatabaseObserver implements LifecycleEventObserver {
    private final Recreator recreator;

    /**
     * kind is accepted but not stored; only the owner shapes the recreator.
     */
    public DatabaseObserver(SavedStateRegistryOwner owner, int kind) {
        this.recreator = new Recreator(owner);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        // Source and event pass through unchanged; this observer adds no filtering of its own.
        recreator.onStateChanged(source, event);
    }
}
