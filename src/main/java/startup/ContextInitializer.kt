/*
 * Keeps the application context, and falls back to the given context when applicationContext
 * returns null.
 */
package startup

import android.content.Context

/**
 * The process-wide initializer BibleApplication registers: it keeps the application context.
 */
class ContextInitializer(context: Context) {
    val context: Context = context.applicationContext ?: context
}
