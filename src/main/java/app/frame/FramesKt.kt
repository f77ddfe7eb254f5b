/*
 * Suspends a coroutine until the next display frame by posting a Choreographer callback that
 * resumes it. The Choreographer is cached in a volatile field once it has been fetched on the main
 * thread. Uncached calls from other threads first hop to the main thread through Dispatchers.Main.
 */
package app.frame

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Any failure while building the handler leaves this null instead of failing when the file's
 * properties are initialized.
 */
private val handlerDispatcher = try { HandlerDispatcher(createHandler(Looper.getMainLooper()), false) } catch (e: Throwable) { null }

// Builds an asynchronous handler: public factory on API 28+, otherwise the hidden (Looper, Callback, boolean) constructor
fun createHandler(looper: Looper): Handler {
    if (Build.VERSION.SDK_INT >= 28) {
        // createAsync is static, so the receiver passed to invoke is null.
        return (Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper)) as Handler
    }
    // Falls back to an ordinary, synchronous handler when the hidden constructor is absent.
    return try {
        val constructor = Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType)
        constructor.newInstance(looper, null, true)
    } catch (e: NoSuchMethodException) { Handler(looper) }
}

@Volatile private var choreographer: Choreographer? = null
fun postFrame(cont: CancellableContinuation<Unit>) {
    val cg = choreographer ?: Choreographer.getInstance()!!.also { choreographer = it }
    // The empty lambda is the cancellation handler passed with the resume.
    cg.postFrameCallback(Choreographer.FrameCallback { cont.resume(Unit) {} })
}

suspend fun awaitNextFrame() = suspendCancellableCoroutine<Unit> { cont ->
    val cg = choreographer
    if (cg != null) {
        val cb = Choreographer.FrameCallback { cont.resume(Unit) {} }
        cg.postFrameCallback(cb)
    } else {
        // The choreographer has to be obtained on the main looper thread
        if (Looper.myLooper() == Looper.getMainLooper()) postFrame(cont)
        else Dispatchers.Main.dispatch(cont.context, Runnable { postFrame(cont) })
    }
}
