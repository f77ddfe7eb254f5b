/*
 * Suspends while feeding each products-flow emission to the shared ProductDetailsCollector.
 */
package app.ui

import com.obtarel.masaaibible.BibleApplication

suspend fun BillingObserverCoroutine(app: BibleApplication): Unit =
    app.billingManager.productsFlow
        .collect(ProductDetailsCollector.INSTANCE)
