/*
 * Marks navigation as handled, then navigates to the entry's destination with the slice of removed
 * entries that ends at this entry.
 */
package navigation

import android.os.Bundle
import kotlin.jvm.internal.Ref
import nav.NavBackStackEntry

class EntryRemovalAction(
    private val handled: Ref.BooleanRef,
    private val removed: ArrayList<NavBackStackEntry>,
    private val indexRef: Ref.IntRef,
    private val navigator: Navigator,
    private val args: Bundle?
) : (NavBackStackEntry) -> Unit {
    override fun invoke(entry: NavBackStackEntry) {
        handled.element = true

        val removedList = run {
            // The slice runs from indexRef up to and including the entry. For example, with
            // indexRef 1 and the entry at 3, entries 1 to 3 are passed and indexRef moves to 4. An
            // entry that is not in removed gives an empty list and leaves indexRef unchanged.
            val startIndex = removed.indexOf(entry)
            if (startIndex != -1) {
                val index: Int = indexRef.element
                val endIndex: Int = startIndex + 1
                val newRemoved: List<NavBackStackEntry> = removed.subList(index, endIndex)
                indexRef.element = endIndex
                newRemoved
            } else {
                kotlin.collections.emptyList<NavBackStackEntry>()
            }
        }
        navigator.navigate(entry.destination, args, entry, removedList)
    }
}
