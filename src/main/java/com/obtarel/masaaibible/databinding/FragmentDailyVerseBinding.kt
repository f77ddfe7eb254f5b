/*
 * Inflates the daily-verse screen and gathers its back button, banner container and three lists
 * into one binding. The binding's root is the inflated LinearLayout, and there is no separate bind
 * step.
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

/** View binding of layout fragment_daily_verse. */
class FragmentDailyVerseBinding(
    private val rootView: LinearLayout,
    val backButton: ImageView,
    val bannerContainer: FrameLayout,
    val recyclerView: RecyclerView,
    val recyclerView1: RecyclerView,
    val recyclerView2: RecyclerView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentDailyVerseBinding {
            // The inflater never attaches the view here; with attachToParent true the root is
            // added afterwards, and a null parent skips that. A missing id or a view of the wrong
            // type throws while the binding is built.
            val root = inflater.inflate(R.layout.fragment_daily_verse, parent, false) as LinearLayout
            if (attachToParent) parent?.addView(root)
            return FragmentDailyVerseBinding(
                root, root.findViewById(R.id.back_button), root.findViewById(R.id.banner_container),
                root.findViewById(R.id.recyclerView), root.findViewById(R.id.recyclerView1),
                root.findViewById(R.id.recyclerView2)
            )
        }
    }
}
