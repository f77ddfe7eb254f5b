/*
 * Only kind 1 acts: it calls generatedComponent and discards the result, so the holder builds its
 * component when the context arrives; other kinds return at once.
 */
package base

import android.content.Context
import androidx.activity.contextaware.OnContextAvailableListener
import components.ComponentHolder

/**
 * Runs when the activity gets its context. Kind 1 is the inject step: it builds the activity's
 * component (MainActivity has no injected fields of its own).
 */
class ContextReadyListener(private val holder: ComponentHolder, private val kind: Int) : OnContextAvailableListener {
    override fun onContextAvailable(context: Context) {
        if (kind == 1) {
            holder.generatedComponent()
        }
    }
}
