/*
 * Wraps a Google Play BillingClient for one subscription product: it connects, queries owned
 * subscriptions, and launches the purchase flow for the offer whose base plan matches basePlanId.
 * Progress and failures are published as BillingState values on a MutableStateFlow, which
 * launchPurchaseFlow also reads to tell whether product details are already loaded. Callers should
 * go through whenReady first, since queryPurchases and launchPurchaseFlow only set an error state
 * when the client is not connected.
 */
package app.billing

import android.content.Context
import android.util.Log
import androidx.fragment.app.FragmentActivity
import billing.ConnectionStateListener
import callbacks.PurchaseCallback
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import kotlinx.coroutines.flow.MutableStateFlow
import listeners.ProductDetailsListener

class BillingManager2(
    internal val context: Context,
    internal val productIds: Collection<String>,
    internal val productId: String,
    private val basePlanId: String
) {

    internal val prefs = context.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE)
    internal val pendingPurchasesParams = PendingPurchasesParams.newBuilder()
        .enableOneTimeProducts()
        .build()

    /**
     * One listener instance is handed to the BillingClient builder, so purchase updates from any
     * launched flow arrive here.
     */
    internal val purchasesResponder = SubscriptionListener(this)

    /**
     * Built lazily on first access, so the client is only created when a method first touches
     * billingClient.
     */
    internal val billingClient by lazy {
        BillingClient.newBuilder(context)
            .setListener(purchasesResponder)
            .enablePendingPurchases(pendingPurchasesParams)
            .build()
    }

    /**
     * exposedStateFlow refers to this same flow object, so observers see every value set through
     * _state.
     */
    internal val _state = MutableStateFlow<BillingState>(BillingResponseCode.first)
    val exposedStateFlow: MutableStateFlow<BillingState> = _state

    fun queryPurchases() {
        if (!billingClient.isReady) {
            Log.e("Billing", "Billing client not ready")
            _state.value = ErrorState("Billing client not ready")
            return
        }

        Log.d("Billing", "Querying purchases for product IDs: $productIds")

        val queryParams = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .build()

        // Only SUBS purchases are queried, and results arrive asynchronously in a new
        // SubscriptionListener bound to this manager.
        billingClient.queryPurchasesAsync(queryParams, SubscriptionListener(this))
    }

    /**
     * When already connected, runs action at once and then refreshes purchases; otherwise starts a
     * connection and leaves action to ConnectionStateListener, which gets both this manager and
     * the action.
     */
    fun whenReady(action: () -> Unit) {
        if (billingClient.isReady) {
            action()
            queryPurchases()
        } else {
            billingClient.startConnection(
                ConnectionStateListener(this, action)
            )
        }
    }

    fun launchPurchaseFlow(activity: FragmentActivity) {
        if (!billingClient.isReady) {
            _state.value = ErrorState("Billing client not ready")
            return
        }

        // Cached details are used only in ProductsLoadedState; any other state sends a details
        // query for productId, with a PurchaseCallback holding the activity, and returns without
        // launching.
        val product = when (val current = _state.value) {
            is ProductsLoadedState -> current.productDetails
            else -> {
                // Product details not loaded yet: query them first
                val callback = PurchaseCallback(2, this, activity)
                val queryParams = QueryProductDetailsParams.newBuilder()
                    .setProductList(
                        listOf(
                            QueryProductDetailsParams.Product.newBuilder()
                                .setProductId(productId)
                                .setProductType(BillingClient.ProductType.SUBS)
                                .build()
                        )
                    )
                    .build()
                billingClient.queryProductDetailsAsync(queryParams, ProductDetailsListener(12, this, callback))
                return
            }
        }

        // Takes the first offer whose basePlanId matches; with offers for plans "monthly" and
        // "yearly" and basePlanId "yearly", the second offer's token is used, while no offers or
        // no match gives null.
        val offerToken = product.subscriptionOfferDetails
            ?.firstOrNull { it.basePlanId == basePlanId }
            ?.offerToken

        if (offerToken == null) {
            _state.value = ErrorState("Subscription plan not found")
            return
        }

        val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(product)
            .setOfferToken(offerToken)
            .build()

        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(productDetailsParams))
            .build()

        // The outcome of the flow is delivered to purchasesResponder rather than returned here.
        billingClient.launchBillingFlow(activity, billingFlowParams)
    }

}
