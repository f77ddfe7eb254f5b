/*
 * Invoking it launches BillingManager2's purchase flow with the activity given at construction,
 * not one looked up at call time.
 */
package callbacks

import androidx.fragment.app.FragmentActivity
import app.billing.BillingManager2

/** kind 2: starts the subscription purchase once the product details are loaded. */
class PurchaseCallback(val kind: Int, val manager: BillingManager2, val activity: FragmentActivity) : () -> Unit {
    override fun invoke() = manager.launchPurchaseFlow(activity)
}
