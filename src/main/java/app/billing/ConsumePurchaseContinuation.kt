/*
 * Finishes a consume request: it records and persists the token and publishes success, retries
 * handling when the item is still owned, or publishes a failure.
 */
package app.billing

import androidx.core.content.edit
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams

fun consumePurchaseContinuation(result: BillingResult, billingManager: BillingManager, purchase: Purchase, coins: Int) {
    billingManager.apply {
        when (result.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                consumedTokens.add(purchase.purchaseToken)
                // Saving the whole set after adding keeps the set restored in init in step with
                // memory, so the token stays skipped after a restart.
                preferences.edit { putStringSet("consumed_tokens", consumedTokens) }
                _purchaseResult.value = SuccessState(coins, purchase.purchaseToken)
            }
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                // A purchase without products does nothing. Otherwise the owned purchases are
                // fetched again and the first one holding the same product goes back through
                // handlePurchase; the callback ignores the query's result code.
                purchase.products.firstOrNull()?.let { productId ->
                    val queryPurchasesParams = QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build()
                    billingClient?.queryPurchasesAsync(
                        queryPurchasesParams,
                        { _, purchases ->
                            purchases.firstOrNull { productId in it.products }?.let { handlePurchase(it) }
                        }
                    )
                }
            }
            else -> _purchaseResult.value = BillingFailureState("Consumption failed: ${result.debugMessage}")
        }
    }
}
