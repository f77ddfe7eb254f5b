/*
 * Single shared instance of a BillingListener subtype that adds no members of its own.
 */
package app.billing;

public final class EmptyBillingListener extends BillingListener {
    public static final EmptyBillingListener INSTANCE = new EmptyBillingListener();
}
