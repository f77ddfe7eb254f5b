/*
 * Implements measurement calls by running each MeasurementService call inside a new CoroutineScope
 * on Dispatchers.Default and turning the resulting Deferred into a ListenableFuture that
 * Java-style callers can wait on or attach listeners to.
 */
package app.measurement

import android.net.Uri
import android.view.InputEvent
import com.google.common.util.concurrent.ListenableFuture
import futures.asListenableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import measurement.DeletionRequest
import measurement.MeasurementService
import measurement.SourceRegistrationRequest
import measurement.TriggerRegistrationRequest

class MeasurementManagerImpl(val service: MeasurementService) : MeasurementManager() {
    override fun registerSource(attributionSource: Uri, inputEvent: InputEvent?): ListenableFuture<Unit> {
        // Each call makes its own scope that nothing else keeps or cancels, so the returned future
        // is the only handle to the running work.
        val scope = CoroutineScope(Dispatchers.Default)
        val deferred = scope.async { service.registerSource(attributionSource, inputEvent) }
        return deferred.asListenableFuture()
    }

    fun registerWebSource(registrationRequest: SourceRegistrationRequest): ListenableFuture<Unit>
        = throw NullPointerException()

    fun registerTrigger(trigger: Uri): ListenableFuture<Unit> {
        val scope = CoroutineScope(Dispatchers.Default)
        val deferred = scope.async { service.registerTrigger(trigger) }
        return deferred.asListenableFuture()
    }

    fun registerWebTrigger(request: TriggerRegistrationRequest): ListenableFuture<Unit>
        = throw NullPointerException()

    /**
     * The future completes with the status integer from the service, passed through unchanged.
     */
    fun getMeasurementApiStatus(): ListenableFuture<Int> {
        val scope = CoroutineScope(Dispatchers.Default)
        val deferred = scope.async { service.getMeasurementApiStatus() }
        return deferred.asListenableFuture()
    }

    fun deleteRegistrations(deletionRequest: DeletionRequest): ListenableFuture<Unit>
        = throw NullPointerException()
}
