package app.chapters

import kotlinx.coroutines.launch
import loading.LoadBlock
import loading.LoadTrigger

/**
 * Kind 0 clears the adapter's selectedPosition and redraws the row it held. A null value redraws
 * nothing.
 */
class DeferredUpdateRunnable (
    val target: Any,
    val kind: Int // 0 = ChapterAdapter logic, anything else = LoadTrigger logic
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

            else -> {
                val loadTrigger = target as LoadTrigger
                val readyAfter = loadTrigger.pending > 0
                // compareAndSet runs first, so started becomes true even when pending is 0. Then
                // no later run ever launches.
                if (loadTrigger.started.compareAndSet(false, true) && readyAfter) {
                    loadTrigger.owner.scope.launch(loadTrigger.context, block = LoadBlock(loadTrigger))
                }
            }
        }
    }
}
