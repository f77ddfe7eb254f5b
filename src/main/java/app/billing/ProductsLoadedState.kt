/*
 * Billing state holding the single subscription product's details that SubscriptionListener
 * loaded.
 */
package app.billing

import com.android.billingclient.api.ProductDetails

data class ProductsLoadedState(val productDetails: ProductDetails) : BillingState() {
    override fun toString() = "ProductsLoaded(productDetails=$productDetails)"
}
