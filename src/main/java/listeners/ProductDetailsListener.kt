/*
 * Hands each product-details response to a new SubscriptionListener on manager, then calls
 * callback if manager's state is ProductsLoadedState.
 */
package listeners

import app.billing.BillingManager2
import app.billing.ProductsLoadedState
import app.billing.SubscriptionListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.QueryProductDetailsResult

/** kind 12: the product details go to the manager's state; once loaded, callback runs. */
class ProductDetailsListener(val kind: Int, val manager: BillingManager2, val callback: () -> Unit) :
    ProductDetailsResponseListener {
    override fun onProductDetailsResponse(result: BillingResult, productDetailsResult: QueryProductDetailsResult) {
        SubscriptionListener(manager).onProductDetailsResponse(result, productDetailsResult)
        // The check runs after the forwarded handling, so it sees that handling's outcome; every
        // later response that also finds the loaded state runs callback again.
        if (manager._state.value is ProductsLoadedState) callback()
    }
}
