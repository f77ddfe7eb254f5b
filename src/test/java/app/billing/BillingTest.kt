/*
 * Robolectric tests of the two billing managers, run without a real store. Purchases are built
 * from raw JSON with an empty signature. ConsumingStore counts consumptions so that a repeated
 * delivery shows up. OK is the single success result that every fake reply and update carries. The
 * scope runs on Dispatchers.Main.immediate, which Robolectric backs with its main looper, so work
 * the managers launch runs on the test thread.
 */
package app.billing

import android.app.Activity
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BillingTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val prefs = context.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE)
    private val scope = CoroutineScope(Dispatchers.Main.immediate)

    /**
     * The token is token- followed by the product id, and it is what SuccessState is compared
     * with. acknowledged false marks the purchase as not yet acknowledged.
     */
    private fun purchase(product: String) =
        Purchase("""{"productId":"$product","purchaseToken":"token-$product","purchaseState":0,"acknowledged":false}""", "")

    @Test
    fun consumedCoinPurchaseSucceedsOnce() {
        val manager = BillingManager(context, scope)
        val store = ConsumingStore()
        manager.billingClient = store
        // Delivering coins_500 as an OK update must consume it and publish SuccessState with 500
        // coins and its token.
        manager.onPurchasesUpdated(OK, listOf(purchase("coins_500")))
        assertEquals(SuccessState(500, "token-coins_500"), manager.purchaseResult.value)

        // delivered again (a restore): already consumed, so not consumed twice
        BillingManager(context, scope).apply { billingClient = store }.onPurchasesUpdated(OK, listOf(purchase("coins_500")))
        // consumed counts calls on the shared store across both managers, so a count of 1 shows
        // the second manager never called consumeAsync for this token.
        assertEquals(1, store.consumed)
    }

    @Test
    fun subscriptionPurchaseTurnsAdsOff() {
        // An OK update for sub_1_month delivered through SubscriptionListener must store showAds
        // false in AppPrefs.
        val manager = BillingManager2(context, setOf("sub_1_month"), "sub_1_month", "")
        SubscriptionListener(manager).onPurchasesUpdated(OK, listOf(purchase("sub_1_month")))
        assertFalse(prefs.getBoolean("showAds", true))
    }

    @Test
    fun noStoreStaysUnpaid() {
        // No client is set here, so both managers try to reach the real billing service, which the
        // Robolectric host does not provide.
        val coins = BillingManager(context, scope).apply { connect() }
        val subscription = BillingManager2(context, setOf("sub_1_month"), "sub_1_month", "")
        var ran = false
        subscription.whenReady { ran = true }
        shadowOf(Looper.getMainLooper()).idle()

        // After idling, all of these must hold: whenReady has not run its block, the subscription
        // state is ErrorState, the coin result is still EmptyBillingListener.INSTANCE, and showAds
        // keeps its default of true.
        assertFalse(ran)
        assertTrue(subscription._state.value is ErrorState)
        assertSame(EmptyBillingListener.INSTANCE, coins.purchaseResult.value)
        assertTrue(prefs.getBoolean("showAds", true))
    }

    private companion object {
        val OK: BillingResult = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
    }

    /** The store's side of a consumption: every consumption succeeds. */
    private class ConsumingStore : BillingClient() {
        /**
         * Shared count of consumeAsync calls from every manager that uses this instance.
         */
        var consumed = 0
        /**
         * The listener is answered inside consumeAsync itself, with OK and the same token, rather
         * than later.
         */
        override fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) {
            consumed++
            listener.onConsumeResponse(OK, params.purchaseToken)
        }
        /**
         * These overrides report a connected, ready client that supports every feature and accepts
         * any billing flow.
         */
        override fun isReady() = true
        override fun getConnectionState() = ConnectionState.CONNECTED
        override fun isFeatureSupported(feature: String) = OK
        override fun launchBillingFlow(activity: Activity, params: BillingFlowParams) = OK
        override fun showAlternativeBillingOnlyInformationDialog(activity: Activity, listener: AlternativeBillingOnlyInformationDialogListener) = OK
        override fun showExternalOfferInformationDialog(activity: Activity, listener: ExternalOfferInformationDialogListener) = OK
        override fun showInAppMessages(activity: Activity, params: InAppMessageParams, listener: InAppMessageResponseListener) = OK
        /**
         * The remaining calls do nothing and never call their listeners, so a manager waiting on
         * one of them gets no answer.
         */
        override fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {}
        override fun createAlternativeBillingOnlyReportingDetailsAsync(listener: AlternativeBillingOnlyReportingDetailsListener) {}
        override fun createBillingProgramReportingDetailsAsync(params: BillingProgramReportingDetailsParams, listener: BillingProgramReportingDetailsListener) {}
        override fun createExternalOfferReportingDetailsAsync(listener: ExternalOfferReportingDetailsListener) {}
        override fun endConnection() {}
        override fun getBillingConfigAsync(params: GetBillingConfigParams, listener: BillingConfigResponseListener) {}
        override fun isAlternativeBillingOnlyAvailableAsync(listener: AlternativeBillingOnlyAvailabilityListener) {}
        override fun isBillingProgramAvailableAsync(program: Int, listener: BillingProgramAvailabilityListener) {}
        override fun isExternalOfferAvailableAsync(listener: ExternalOfferAvailabilityListener) {}
        override fun launchExternalLink(activity: Activity, params: LaunchExternalLinkParams, listener: LaunchExternalLinkResponseListener) {}
        override fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {}
        override fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) {}
        override fun startConnection(listener: BillingClientStateListener) {}
    }
}
