/*
 * Billing state carrying a failure message, printed as Error(message=...).
 */
package app.billing

data class ErrorState(val message: String) : BillingState() {
    override fun toString() = "Error(message=$message)"
}
