/*
 * Wraps the trivia question item. inflate builds the view tree, and bind resolves the options
 * container, four text views and the next button by id. JvmField and JvmStatic let Java read these
 * as plain fields and call the factories as static methods.
 */
package com.obtarel.masaaibible.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import com.obtarel.masaaibible.R

/** View binding of layout item_result_state, a trivia question with its options. */
class ItemResultStateBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val optionsContainer: LinearLayout,
    @JvmField val questionText: TextView,
    @JvmField val achText: TextView,
    @JvmField val streak: TextView,
    @JvmField val category: TextView,
    @JvmField val btnNext: Button
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemResultStateBinding {
            val root = inflater.inflate(R.layout.item_result_state, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View) = ItemResultStateBinding(
            root as LinearLayout, ViewCompat.requireViewById(root, R.id.optionsContainer),
            ViewCompat.requireViewById(root, R.id.questionText), ViewCompat.requireViewById(root, R.id.achText),
            ViewCompat.requireViewById(root, R.id.streak), ViewCompat.requireViewById(root, R.id.category),
            ViewCompat.requireViewById(root, R.id.btnNext)
        )
    }
}
