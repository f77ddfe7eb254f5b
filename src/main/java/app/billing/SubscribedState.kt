/*
 * Billing state holding the purchase that counts as the active subscription.
 */
package app.billing

import com.android.billingclient.api.Purchase

data class SubscribedState(val purchase: Purchase) : BillingState() {
    override fun toString() = "Subscribed(purchase=$purchase)"
}
