package inject.module

import android.content.Context

/**
 * The application context the singleton component is built on.
 */
class ContextHolder(@JvmField val a: Context)
