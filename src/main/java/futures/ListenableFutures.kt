package futures

import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.Deferred

/** A future that completes, fails or is cancelled with this deferred. */
fun <T> Deferred<T>.asListenableFuture(): ListenableFuture<T> = DeferredFutures.of(this)
