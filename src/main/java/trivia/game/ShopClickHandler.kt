package trivia.game

import android.util.Log
import com.android.billingclient.api.BillingFlowParams
import com.obtarel.masaaibible.trivia.ui.screens.ShopFragment
import app.billing.BillingManager2
import app.launchers.ShopSubPurchaseLauncher
import app.subscription.ui.CoinPack
import app.subscription.ui.SubscriptionPackage
import com.obtarel.masaaibible.BibleApplication

/**
 * kind selects the path: 0 takes a SubscriptionPackage, any other value takes a product id String.
 * A mismatched argument throws ClassCastException. The shop's adapters call it through their two roles.
 */
class ShopClickHandler(private val kind: Int, private val fragment: ShopFragment) : (Any?) -> Any? {
    fun onOfferClicked(offer: CoinPack) = invoke(offer.id)

    fun onPackageClicked(pkg: SubscriptionPackage) = invoke(pkg)

    override fun invoke(value: Any?): Any? {
        val primary = value
        return when (kind) {
            0 -> {
                // Starts a subscription purchase for the chosen package
                val subPackage = primary as SubscriptionPackage
                val context = fragment.requireContext()
                // Every subscription the app knows, so that one held already keeps the ads off
                val billingManager = BillingManager2(
                    context = context,
                    productIds = (context.applicationContext as BibleApplication).subscriptionManager!!.productIds,
                    productId = subPackage.productId,
                    basePlanId = subPackage.basePlanId
                )
                val callback = ShopSubPurchaseLauncher(5, billingManager, fragment)
                // The launcher is handed to whenReady instead of being run directly, so the
                // purchase waits for the new manager.
                billingManager.whenReady(callback)
                Unit
            }
            else -> {
                // Launches the billing flow for the product with the given id
                val result = primary as String
                val activity = fragment.activity
                // With no attached activity the click is dropped silently.
                if (activity != null) {
                    val bm = fragment.viewModel.billingManager
                    // Only products already in productsState can be bought. An id that has not
                    // loaded yet is logged, not retried.
                    val product = bm.productsState.value.firstOrNull { it.productId == result }
                    if (product != null) {
                        val productDetails = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(product)
                            .build()
                        val params = BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(listOf(productDetails)).build()
                        // A null billingClient skips the flow with no log.
                        bm.billingClient?.launchBillingFlow(activity, params)
                    } else {
                        Log.e("ShopVM", "Product not found: $result")
                    }
                }
                Unit
            }
        }
    }
}
