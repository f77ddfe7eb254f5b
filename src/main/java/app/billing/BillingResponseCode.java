/*
 * Two distinct shared constants of a billing state subtype that adds no members of its own.
 */
package app.billing;

public final class BillingResponseCode extends BillingState {

    public static final BillingResponseCode first = new BillingResponseCode();

    public static final BillingResponseCode second = new BillingResponseCode();
}
