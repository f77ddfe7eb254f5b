/*
 * Single shared instance of a CancelledState subtype that adds no members of its own.
 */
package app.billing;

public final class NoopBillingListener extends CancelledState {
    public static final NoopBillingListener INSTANCE = new NoopBillingListener();
}
