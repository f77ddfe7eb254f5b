/*
 * Pads the view by the system bar insets so content clears the status and navigation bars, then
 * returns the insets unconsumed so other handlers still receive them.
 */
package app.compat

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Listener for window insets.
 */
class InsetsListener : OnApplyWindowInsetsListener
{
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat
    {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
        return insets
    }
}
