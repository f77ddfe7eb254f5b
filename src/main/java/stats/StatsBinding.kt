/*
 * Holds the stats layout's root and five views; getRoot returns the root, and the five views are
 * typed only as View.
 */
package stats

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** View binding of layout stats (the verse-number grid). */
class StatsBinding(
    private val rootView: ConstraintLayout,
    val adContainer: View,
    val backButton: View,
    val titleText: View,
    val line3: View,
    val recyclerView: View
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
