/*
 * In mode 0, scrolls a chapter's nested verse list so the given position sits at the top and marks
 * that verse as the adapter's gray selected row. Any other mode value does nothing.
 */
package app.chapters

import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.LinearLayoutManager

class TaskRunnable(
    private val target: Any,
    private val position: Int,
    private val payload: Any,
    private val mode: Int
) : Runnable {

    override fun run() {
        // Mode 0 expects a GroupViewHolder target and a ChapterAdapter payload. A wrong type throws
        // ClassCastException.
        when (mode) {
            0 -> {
                val holder = target as GroupViewHolder
                val adapter = payload as ChapterAdapter

                val layoutManager = holder.recyclerView.layoutManager as LinearLayoutManager
                layoutManager.scrollToPositionWithOffset(position, 0)
                // Out-of-range positions and rows with verse 0 are scrolled to but not marked.
                // When a row is marked, DeferredUpdateRunnable is posted to the main looper to run
                // after 500 ms.
                if (position in adapter.items.indices && adapter.items[position].verse != 0) {
                    adapter.selectedPosition = position
                    adapter.notifyItemChanged(position)
                    Handler(Looper.getMainLooper()).postDelayed(DeferredUpdateRunnable(adapter, 0), 500)
                }
            }

        }
    }
}
