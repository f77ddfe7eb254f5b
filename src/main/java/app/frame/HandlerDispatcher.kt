package app.frame

import android.os.Handler
import kotlinx.coroutines.android.asCoroutineDispatcher

/** The main-looper coroutine dispatcher (HandlerContext is internal to kotlinx-coroutines-android). */
fun HandlerDispatcher(handler: Handler, async: Boolean) = handler.asCoroutineDispatcher()
