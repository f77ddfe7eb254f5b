/*
 * Both properties return existing shared instances, so a check such as value ===
 * NotSubscribedState compares by identity.
 */
package app.billing

/** Subscription states of BillingManager2; BillingResponseCode.first is the state before any answer. */
abstract class BillingState

/** The data-less states are the shared Java instances. */
val NotSubscribedState: BillingState get() = BillingResponseCode.second
val CanceledState: BillingState get() = BillingErrorType.INSTANCE
