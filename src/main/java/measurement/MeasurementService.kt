/*
 * Names the ads-adservices measurement manager and its request types; the factory function returns
 * MeasurementManager.obtain's result for the context.
 */
package measurement

import android.content.Context
import androidx.privacysandbox.ads.adservices.measurement.MeasurementManager

/** ads-adservices' measurement manager and its request types. */
typealias MeasurementService = MeasurementManager
typealias DeletionRequest = androidx.privacysandbox.ads.adservices.measurement.DeletionRequest
/**
 * Both registration aliases name the web request variants, so a request built under either name is
 * a web registration.
 */
typealias SourceRegistrationRequest = androidx.privacysandbox.ads.adservices.measurement.WebSourceRegistrationRequest
typealias TriggerRegistrationRequest = androidx.privacysandbox.ads.adservices.measurement.WebTriggerRegistrationRequest

/** The platform's measurement manager, or null when the device has none. */
fun MeasurementService(context: Context): MeasurementService? = MeasurementManager.obtain(context)
