/*
 * Value holder for one plan: productId and basePlanId identify the offer, while durationLabel and
 * price are display text.
 */
package app.subscription.ui

data class SubscriptionPackage(
    val productId: String,
    val basePlanId: String,
    val durationLabel: String,
    val price: String
)
