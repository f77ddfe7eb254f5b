/*
 * Called by the billing client when setup ends: an OK response runs the waiting action and then
 * queries purchases, while any other code publishes an ErrorState with the debug message.
 */
package billing

import app.billing.BillingManager2
import app.billing.ErrorState
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult

/** Once connected, runs the action BillingManager2.whenReady was given, then refreshes the purchases. */
class ConnectionStateListener(val manager: BillingManager2, val action: () -> Unit) : BillingClientStateListener {
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            action()
            manager.queryPurchases()
        } else {
            // On a failed setup this listener never runs the action.
            manager._state.value = ErrorState("Billing setup failed: ${billingResult.debugMessage}")
        }
    }

    override fun onBillingServiceDisconnected() {
    }
}
