/*
 * Makes cached, retyped providers for scoped bindings.
 */
package inject.provider

import javax.inject.Provider

object ScopedProviders {
    /**
     * Wraps [source] so its value is built on the first get() and the same instance is handed out
     * afterwards, typed as the field it is stored in.
     */
    @JvmStatic
    fun <T> cached(source: Provider<*>): Provider<T> {
        // lazy's default mode synchronizes, so threads racing on the first get still call
        // source.get only once.
        val value by lazy { source.get() }
        @Suppress("UNCHECKED_CAST")
        return Provider { value as T }
    }
}
