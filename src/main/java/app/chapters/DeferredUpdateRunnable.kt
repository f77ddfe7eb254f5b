/*
 * Clears ChapterAdapter's selectedPosition, then redraws the row it held, if any. Kinds other than
 * 0 do nothing.
 */
package app.chapters


class DeferredUpdateRunnable (
    val target: Any,
    val kind: Int // 0 = ChapterAdapter logic
) : Runnable {

    override fun run() {
        when (kind) {

            0 -> {
                val adapter = target as ChapterAdapter
                val position = adapter.selectedPosition
                adapter.selectedPosition = null
                position?.let {
                    adapter.notifyItemChanged(it)
                }
            }

        }
    }
}
