/*
 * Gives Java-visible static access to the adapter that turns a Deferred into a ListenableFuture.
 * The private constructor keeps the class static-only, and the deferred passes through unchanged.
 */
package futures;

import androidx.privacysandbox.ads.adservices.java.internal.CoroutineAdapterKt;

import com.google.common.util.concurrent.ListenableFuture;

import kotlinx.coroutines.Deferred;

/** Forwards to ads-adservices-java's Deferred-to-ListenableFuture adapter (Kotlin-internal, so this is Java). */
final class DeferredFutures {
    private DeferredFutures() {}

    static <T> ListenableFuture<T> of(Deferred<? extends T> deferred) {
        return CoroutineAdapterKt.asListenableFuture(deferred, "Deferred.asListenableFuture");
    }
}
