/*
 * Purchase result for a purchase awaiting payment, identified by its token.
 */
package app.billing

data class PendingState(val purchaseToken: String) : PurchaseResultState() {
    override fun toString() = "Pending(purchaseToken=$purchaseToken)"
}
