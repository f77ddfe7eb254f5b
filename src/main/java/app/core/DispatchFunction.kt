/*
 * Every call returns Unit and has no effect, whatever the kind or item.
 */
package app.core

/**
 * The row listener of the daily-verse lists (kind 6 verse, 7 gospel, 8 psalm of the day). The cards act
 * through their own reference, share and copy controls, so a tap elsewhere on a card does nothing.
 */
class DispatchFunction(val kind: Int) : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = Unit
}
