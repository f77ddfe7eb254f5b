/*
 * Single shared instance of a billing state subtype that adds no members of its own.
 */
package app.billing;

public final class BillingErrorType extends BillingState {
    public static final BillingErrorType INSTANCE = new BillingErrorType();
}
