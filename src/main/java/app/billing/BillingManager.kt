/*
 * Runs one-time coin purchases through the Play Billing Library. connect builds the client with
 * this class as purchase listener and, once setup succeeds, queries owned purchases and the coin
 * products. Loaded details land in productsState, which purchase needs before it can launch a
 * flow. Every purchase, whether from a flow or a query, goes through handlePurchase, which
 * consumes it and publishes the outcome on _purchaseResult. Consumed tokens are kept in memory and
 * in shared preferences so each token is rewarded once, even across restarts.
 */
package app.billing

import android.content.Context
import android.util.Log
import androidx.fragment.app.Fragment
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class BillingManager(
    internal val context: Context,
    private val coroutineScope: CoroutineScope
) : PurchasesUpdatedListener {
    /**
     * Null until connect runs; calls made before that go through ?. and do nothing.
     */
    internal var billingClient: BillingClient? = null
    /**
     * Holds only the latest outcome, starting at EmptyBillingListener.INSTANCE.
     */
    internal val _purchaseResult = MutableStateFlow<PurchaseResultState>(EmptyBillingListener.INSTANCE)
    val purchaseResult = _purchaseResult.asStateFlow()

    internal val productsState = MutableStateFlow<List<ProductDetails>>(emptyList())
    val productsFlow = productsState.asStateFlow()

    /**
     * Checked before handling, so a purchase seen by both a flow and a later query grants coins
     * once.
     */
    internal val consumedTokens = mutableSetOf<String>()
    
    internal val preferences by lazy {
        context.getSharedPreferences("play_purchases", Context.MODE_PRIVATE)
    }

    /**
     * Reading preferences here forces the lazy initialization during construction.
     */
    init {
        // Load persisted consumed tokens
        preferences.getStringSet("consumed_tokens", emptySet())?.let {
            consumedTokens.addAll(it)
        }
    }

    /**
     * Each id needs a matching amount in handlePurchase; an unmatched id is consumed with 0 coins.
     */
    private val productIds = listOf(
        "coins_100",
        "coins_500",
        "coins_1000",
        "coins_2500",
        "coins_5000"
    )

    fun connect() {
        // Initialize with enablePendingPurchases for one-time products
        val pendingPurchasesParams = PendingPurchasesParams.newBuilder()
            .enableOneTimeProducts()
            .build()

        billingClient = BillingClient.newBuilder(context)
            .setListener(this)
            .enablePendingPurchases(pendingPurchasesParams)
            .build()
            .also { client ->
                client.startConnection(object : BillingClientStateListener {
                    override fun onBillingSetupFinished(billingResult: BillingResult) {
                        when (billingResult.responseCode) {
                            // Both queries run only after a successful setup; on failure no
                            // products load and purchase finds none.
                            BillingClient.BillingResponseCode.OK -> {
                                queryPurchases()
                                queryProducts()
                            }
                            else -> Log.e("BillingManager", "Billing connection failed: ${billingResult.debugMessage}")
                        }
                    }

                    override fun onBillingServiceDisconnected() {
                    }
                })
            }
    }

    fun queryPurchases() {
        val queryPurchasesParams = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.INAPP)
            .build()
            
        // BillingResponseListener passes unconsumed results to handlePurchase, which picks up
        // purchases completed while no flow was listening.
        billingClient?.queryPurchasesAsync(
            queryPurchasesParams, BillingResponseListener(this@BillingManager)

        )
    }

    fun refreshPurchases() = queryPurchases()

    /** The coin packs' details, so that a pack can start a billing flow. */
    fun queryProducts() {
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(productIds.map {
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(it)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build()
            })
            .build()
        billingClient?.queryProductDetailsAsync(params, BillingResponseListener(this))
    }

    /** Starts the billing flow of a coin pack whose details are loaded. */
    fun purchase(fragment: Fragment, productId: String) {
        val activity = fragment.activity ?: return
        // Before queryProducts answers, or after it failed, the list is empty and every id is
        // logged as not found.
        val product = productsState.value.firstOrNull { it.productId == productId }
        if (product == null) {
            Log.e("BillingManager", "Product not found: $productId")
            return
        }
        val productDetails = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(product).build()
        val params = BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(productDetails)).build()
        billingClient?.launchBillingFlow(activity, params)
    }



    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        when {
            // OK with a null purchases list falls through to the failure branch.
            result.responseCode == BillingClient.BillingResponseCode.OK && purchases != null -> purchases.forEach(::handlePurchase)
            result.responseCode == BillingClient.BillingResponseCode.USER_CANCELED -> {
                _purchaseResult.value = NoopBillingListener.INSTANCE
            }
            else -> {
                _purchaseResult.value = BillingFailureState(result.debugMessage)
            }
        }
    }

    /**
     * Example: a purchased coins_500 with a new token is consumed, and an OK consume publishes
     * SuccessState(500, token). States other than purchased or pending are ignored.
     */
    fun handlePurchase(purchase: Purchase) {
        when (purchase.purchaseState) {
            Purchase.PurchaseState.PURCHASED -> {
                if (!consumedTokens.contains(purchase.purchaseToken)) {
                    // Only the first product of the purchase sets the amount.
                    val coins = when (purchase.products.firstOrNull()) {
                        "coins_100" -> 100
                        "coins_500" -> 500
                        "coins_1000" -> 1000
                        "coins_2500" -> 2500
                        "coins_5000" -> 5000
                        else -> 0
                    }
                    
                    billingClient?.consumeAsync(
                        ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.purchaseToken)
                            .build(),
                        { billingResult, _ ->
                            coroutineScope.launch {
                                // Launched on coroutineScope so the token is recorded and the
                                // result published inside that scope.
                                consumePurchaseContinuation(billingResult, this@BillingManager, purchase, coins)
                            }
                        }
                    ) ?: coroutineScope.launch {
                        // Reached only when billingClient is null, since a non-null client makes
                        // the call evaluate to Unit.
                        _purchaseResult.value = BillingFailureState("Billing client not initialized")
                    }
                }
            }
            Purchase.PurchaseState.PENDING -> {
                // A pending purchase is neither consumed nor recorded, so it reaches the purchased
                // branch when a later update or query reports it as purchased.
                _purchaseResult.value = PendingState(purchase.purchaseToken)
            }
        }
    }

}
