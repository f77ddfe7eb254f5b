/*
 * Tracks a subscription for BillingManager2 and toggles a showAds preference. onPurchasesUpdated
 * receives new purchases, acknowledges unacknowledged ones and marks them subscribed.
 * onQueryPurchasesResponse looks for an acknowledged purchase of a known product and, if there is
 * none, asks for the subscription product's details. A fresh SubscriptionListener answers that
 * request in onProductDetailsResponse, which publishes the loaded product or an error. All three
 * callbacks write the same _state flow, so the last one to run decides what collectors see.
 */
package app.billing

import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryProductDetailsResult

class SubscriptionListener(
    private val billingManager: BillingManager2
) : PurchasesUpdatedListener,
    PurchasesResponseListener,
    ProductDetailsResponseListener {

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: List<Purchase>?
    ) {
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // Only purchased entries are handled; pending ones and a null list leave the state
                // unchanged.
                purchases?.forEach { purchase ->
                    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                        if (!purchase.isAcknowledged) {
                            val acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.purchaseToken)
                                .build()
                            // The state becomes SubscribedState only if acknowledgement answers
                            // OK; any other result leaves the state as it was.
                            billingManager.billingClient.acknowledgePurchase(
                                acknowledgeParams,
                                { acknowledgeResult ->
                                    if (acknowledgeResult.responseCode == BillingClient.BillingResponseCode.OK) {
                                        billingManager._state.value = SubscribedState(purchase)
                                    }
                                }
                            )
                            // Ads are switched off as soon as the acknowledge request is sent,
                            // before its result is known.
                            billingManager.prefs.edit().putBoolean("showAds", false).apply()
                        } else {
                            // Already acknowledged purchases count as subscribed right away; this
                            // branch does not write showAds.
                            billingManager._state.value = SubscribedState(purchase)
                        }
                    }
                }
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                // A canceled flow replaces whatever state was shown before, including a subscribed
                // one.
                billingManager._state.value = CanceledState
            }
            else -> {
                billingManager._state.value = ErrorState("Purchase update failed: ${billingResult.debugMessage}")
            }
        }
    }

    /**
     * Logs the raw response, then decides whether the owned purchases include an active
     * subscription.
     */
    override fun onQueryPurchasesResponse(
        billingResult: BillingResult,
        purchases: List<Purchase>
    ) {
        val prefs = billingManager.prefs
        val stateFlow = billingManager._state

        Log.d("Billing", """
            Purchase query completed
            Response: ${billingResult.responseCode}
            Debug: ${billingResult.debugMessage}
            Purchases count: ${purchases.size}
        """.trimIndent())
        
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            Log.d("Billing", "Processing ${purchases.size} purchases")
            // Only the first match is used. Example: a purchase with products [X], where X is in
            // productIds and isAcknowledged is true, matches. The same purchase unacknowledged
            // does not match, and the query is then treated as finding no subscription.
            val activeSubscription = purchases.firstOrNull { purchase ->
                val hasValidProduct = purchase.products.any { billingManager.productIds.contains(it) }
                val isAcknowledged = purchase.isAcknowledged
                
                Log.d("Billing", """
                    Checking purchase: ${purchase.purchaseToken}
                    Products: ${purchase.products}
                    IsAcknowledged: ${isAcknowledged}
                    ValidProduct: ${hasValidProduct}
                """.trimIndent())
                
                hasValidProduct && isAcknowledged
            }
    
            if (activeSubscription != null) {
                Log.d("Billing", "Active subscription found: ${activeSubscription.products}")
                stateFlow.value = SubscribedState(activeSubscription)
                prefs.edit().putBoolean("showAds", false).apply()
            } else {
                Log.d("Billing", "No active subscription found")
                // NotSubscribedState is published before the product details request, whose answer
                // later replaces it with ProductsLoadedState or ErrorState.
                stateFlow.value = NotSubscribedState
                val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                    .setProductList(
                        listOf(
                            QueryProductDetailsParams.Product.newBuilder()
                                .setProductId(billingManager.productId)
                                .setProductType(BillingClient.ProductType.SUBS)
                                .build()
                        )
                    )
                    .build()
                billingManager.billingClient.queryProductDetailsAsync(queryProductDetailsParams, SubscriptionListener(billingManager))
                // showAds is written true right after the request is sent, without waiting for its
                // answer.
                prefs.edit().putBoolean("showAds", true).apply()
            }
        } else {
            val errorMessage = "Query purchases failed: ${billingResult.debugMessage}"
            Log.e("Billing", errorMessage)
            // A failed query changes only the state; showAds keeps its previous value.
            stateFlow.value = ErrorState(errorMessage)
        }
    }
    
    override fun onProductDetailsResponse(
        billingResult: BillingResult,
        productDetailsResult: QueryProductDetailsResult
    ) {
        val stateFlow = billingManager._state
    
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                val productDetailsList = productDetailsResult.productDetailsList ?: emptyList()
                if (productDetailsList.isNotEmpty()) {
                    // Only the first returned product is published, since the request asks for the
                    // single productId.
                    val productDetails = productDetailsList.first()
                    stateFlow.value = ProductsLoadedState(productDetails)
                } else {
                    stateFlow.value = ErrorState("No subscription products found")
                }
            }
            else -> {
                val errorMessage = "Query product details failed: ${billingResult.debugMessage}"
                stateFlow.value = ErrorState(errorMessage)
            }
        }
    }

}
