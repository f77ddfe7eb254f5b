/*
 * Hands each list a flow emits to the fragment's bookAdapter through submitList, casting it
 * unchecked; every kind takes this same path.
 */
package app.books

import kotlinx.coroutines.flow.FlowCollector

class BookListCollector(
	val fragment: BookListFragment,
	val kind: Int,
) : FlowCollector<Any> {
	@Suppress("UNCHECKED_CAST")
	override suspend fun emit(value: Any) {
		when (kind) {
			0 -> fragment.bookAdapter.submitList(value as List<Nothing>)

			1 -> fragment.bookAdapter.submitList(value as List<Nothing>)

			else -> fragment.bookAdapter.submitList(value as List<Nothing>)
		}
	}
}
