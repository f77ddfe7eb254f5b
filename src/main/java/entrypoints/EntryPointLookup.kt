/*
 * Casts holder to ComponentHolder and its component to entryPoint; if either cast fails,
 * ClassCastException is thrown.
 */
package entrypoints

import components.ComponentHolder

/**
 * Looks up an entry point on the component of a [ComponentHolder].
 */
object EntryPointLookup {
    fun get(holder: Any, entryPoint: Class<*>): Any =
        entryPoint.cast((holder as ComponentHolder).generatedComponent())!!
}
