/*
 * Inflates the game layout and collects its root plus four child views by id, for the trivia round
 * screen.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import com.obtarel.masaaibible.R

/** View binding of layout game, a round of the trivia (also bindings.GameBinding). */
class GameBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val rootLayout: LinearLayout,
    @JvmField val container: LinearLayout,
    @JvmField val scoreText: TextView,
    @JvmField val levelText: TextView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): GameBinding {
            // The layout is inflated unattached so that the layout's own root is returned rather
            // than the parent; it is attached by hand just below.
            val root = inflater.inflate(R.layout.game, parent, false)
            // With a null parent nothing is attached, even when attachToParent is true.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * requireViewById throws if an id is missing, so a layout without rootLayout, container,
         * scoreText or levelText fails here, as does a root that is not a LinearLayout.
         */
        @JvmStatic
        fun bind(root: View) = GameBinding(
            root as LinearLayout, ViewCompat.requireViewById(root, R.id.rootLayout),
            ViewCompat.requireViewById(root, R.id.container), ViewCompat.requireViewById(root, R.id.scoreText),
            ViewCompat.requireViewById(root, R.id.levelText)
        )
    }
}
