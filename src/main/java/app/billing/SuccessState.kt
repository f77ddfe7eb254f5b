/*
 * Purchase result after a successful consume: the coins granted and the consumed token.
 */
package app.billing

data class SuccessState(val coinsAwarded: Int, val purchaseToken: String) : PurchaseResultState() {
    override fun toString() = "Success(coinsAwarded=$coinsAwarded, purchaseToken=$purchaseToken)"
}
