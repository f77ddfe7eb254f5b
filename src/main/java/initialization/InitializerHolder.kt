/*
 * Holds two process-wide atomics, a flag that starts false and a slot that starts null, which any
 * thread can read and swap without locks.
 */
package initialization

import startup.ContextInitializer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * The single slot for the process-wide initializer, and whether initialization has already
 * happened (registering after that is an error).
 */
object InitializerHolder {
    val initialized = AtomicBoolean(false)
    val initializer = AtomicReference<ContextInitializer?>(null)
}
