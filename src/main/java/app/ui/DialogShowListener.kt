/*
 * Colouring waits for onShow because the dialog's buttons are only reachable once it is shown; one
 * colour is resolved and applied to all three.
 */
package app.ui

import android.app.AlertDialog
import android.content.DialogInterface
import androidx.core.content.ContextCompat
import com.obtarel.masaaibible.R

/** Once the display-mode dialog shows, its three buttons get the accent colour so they read on any theme. */
class DialogShowListener(private val dialog: AlertDialog) : DialogInterface.OnShowListener {
    override fun onShow(d: DialogInterface) {
        val color = ContextCompat.getColor(dialog.context, R.color.theme_orange)
        for (button in intArrayOf(AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL)) {
            // A button the dialog lacks comes back null and is skipped.
            dialog.getButton(button)?.setTextColor(color)
        }
    }
}
