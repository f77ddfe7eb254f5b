/*
 * Inflates the notes screen and wraps its back button, banner container and single list, with the
 * inflated LinearLayout as root.
 */
package com.obtarel.masaaibible.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.obtarel.masaaibible.R

/** View binding of layout fragment_notes. */
class FragmentNotesBinding(
    private val rootView: LinearLayout,
    val backButton: ImageView,
    val bannerContainer: FrameLayout,
    val recyclerView: RecyclerView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentNotesBinding {
            // The root is attached to the parent after inflation, and only when asked and a parent
            // exists. If any of the three views is missing, construction throws.
            val root = inflater.inflate(R.layout.fragment_notes, parent, false) as LinearLayout
            if (attachToParent) parent?.addView(root)
            return FragmentNotesBinding(
                root, root.findViewById(R.id.back_button), root.findViewById(R.id.banner_container),
                root.findViewById(R.id.recyclerView)
            )
        }
    }
}
