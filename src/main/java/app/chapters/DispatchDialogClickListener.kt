/*
 * Pressing the button runs the highlight-removal coroutine for the verse; the dialog, which and
 * kind do not change what happens.
 */
package app.chapters

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import app.ui.RefreshVersesCoroutine
import app.verse.Verse
import com.obtarel.masaaibible.VersesFragment
import kotlinx.coroutines.launch

/** Kind 2: the highlight dialog's negative button takes the highlight off the verse (row and database). */
class DispatchDialogClickListener(val kind: Int, val fragment: VersesFragment, val verse: Verse) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Launched in the fragment's lifecycle scope, so the work is tied to the fragment, not to
        // the dialog that was pressed.
        fragment.lifecycleScope.launch { fragment.RefreshVersesCoroutine(verse) }
    }
}
