/*
 * Inflates the trivia home layout and binds its five buttons and five stat texts by id, failing
 * with an exception if any id is absent or the root is not a LinearLayout.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import com.obtarel.masaaibible.R

/** View binding of layout home, the trivia home (also layouts.HomeBinding). */
class HomeBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val rootLayout: LinearLayout,
    @JvmField val firstButton: Button,
    @JvmField val secondButton: Button,
    @JvmField val thirdButton: Button,
    @JvmField val fourthButton: Button,
    @JvmField val fifthButton: Button,
    @JvmField val scoreText: TextView,
    @JvmField val levelText: TextView,
    @JvmField val coinsText: TextView,
    @JvmField val hintsText: TextView,
    @JvmField val streakText: TextView
) : ViewBinding {
    /**
     * Returns the layout root, the same view that was bound.
     */
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): HomeBinding {
            // Inflated unattached so the returned view is the layout's own root; it is added to
            // the parent by hand, and only when asked and a parent exists.
            val root = inflater.inflate(R.layout.home, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): HomeBinding {
            // A local generic helper whose type T is inferred from each constructor parameter, so
            // each lookup is cast to Button or TextView as that position demands.
            fun <T : View> view(id: Int): T = ViewCompat.requireViewById(root, id)
            // Arguments are positional, so their order must match the constructor; swapping two
            // ids of the same type would bind the wrong button or text with no error.
            return HomeBinding(
                root as LinearLayout, view(R.id.rootLayout), view(R.id.firstButton), view(R.id.secondButton),
                view(R.id.thirdButton), view(R.id.fourthButton), view(R.id.fifthButton), view(R.id.scoreText),
                view(R.id.levelText), view(R.id.coinsText), view(R.id.hintsText), view(R.id.streakText)
            )
        }
    }
}
