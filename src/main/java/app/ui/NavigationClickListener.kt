/*
 * kind picks the action: 8 posts a fragment result and dismisses the dialog, and any other value
 * navigates up.
 */
package app.ui

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

/**
 * The back buttons of the daily-verse (1), notes (2), settings (3) and verse-number (4) screens; the trivia
 * wrong-answer dialog's cancel (8) asks the game for the next question and closes the dialog.
 */
class NavigationClickListener(val fragment: Fragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // Kind 8 casts to DialogFragment, which throws for a plain Fragment.
            8 -> (fragment as DialogFragment).run {
                // The result goes to the parent fragment manager, where a listener on this key
                // receives action "next".
                parentFragmentManager.setFragmentResult("WRONG_ANSWER_DIALOG_RESULT", bundleOf("action" to "next"))
                dismiss()
            }
            else -> fragment.findNavController().navigateUp()
        }
    }
}
