/*
 * Process-wide flag that starts false; compareAndSet(false, true) succeeds for exactly one caller.
 */
package startup

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Set by the first BibleApplication.onCreate of the process, so the one-time initializer is
 * registered once.
 */
object StartupFlag {
    val started = AtomicBoolean(false)
}
