/*
 * Receives the answers to BillingManager's purchase and product-details queries and feeds them
 * back into its state.
 */
package app.billing

import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.QueryProductDetailsResult

class BillingResponseListener(private val billingManager: BillingManager) : 
    PurchasesResponseListener, ProductDetailsResponseListener {

    override fun onQueryPurchasesResponse(result: BillingResult, purchases: List<Purchase>) {
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            purchases.forEach { purchase ->
                if (!billingManager.consumedTokens.contains(purchase.purchaseToken)) {
                    billingManager.handlePurchase(purchase)
                }
            }
        }
    }

    override fun onProductDetailsResponse(result: BillingResult, productDetailsResult: QueryProductDetailsResult) {
        when (result.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // A null list is stored as empty, so purchase then reports every id as not found.
                billingManager.productsState.value = productDetailsResult.productDetailsList ?: emptyList()
            }
            else -> {
                Log.e("BillingManager", "Query product details failed: ${result.debugMessage}")
                // Clearing on failure drops any previously loaded products rather than keeping
                // them.
                billingManager.productsState.value = emptyList()
            }
        }
    }
}
