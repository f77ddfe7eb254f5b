/*
 * Invoking it starts BillingManager2's purchase flow on the fragment's activity; requireActivity
 * throws if the fragment is not attached.
 */
package app.launchers

import androidx.fragment.app.Fragment
import app.billing.BillingManager2

/** kind 5: the shop's subscription purchase, started once the manager is ready. */
class ShopSubPurchaseLauncher(val kind: Int, val manager: BillingManager2, val fragment: Fragment) : () -> Unit {
    override fun invoke() = manager.launchPurchaseFlow(fragment.requireActivity())
}
