/*
 * Returns a component typed as Any, so callers must know its concrete type.
 */
package components

/**
 * Owner of a hand-kept component (the application's ServiceLocator, an activity's component).
 */
interface ComponentHolder {
    fun generatedComponent(): Any
}
