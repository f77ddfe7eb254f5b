/*
 * PurchaseResultState is the same type under another name. BillingListener with its subclass
 * CancelledState, UpdatedState and BillingFailureState are the result kinds, and only the failure
 * carries data, its message.
 */
package app.billing

/** Coin purchase results of BillingManager; EmptyBillingListener is the result before any purchase. */
abstract class PurchaseState

typealias PurchaseResultState = PurchaseState

open class BillingListener : PurchaseState()

/** The user cancelled the purchase: NoopBillingListener.INSTANCE. */
open class CancelledState : BillingListener()

open class UpdatedState : PurchaseState()

data class BillingFailureState(val message: String) : PurchaseState()
