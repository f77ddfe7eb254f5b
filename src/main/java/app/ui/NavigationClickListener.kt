package app.ui

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

/** The back buttons of the daily-verse (1), notes (2), settings (3) and verse-number (4) screens. */
class NavigationClickListener(val fragment: Fragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.findNavController().navigateUp()
    }
}
