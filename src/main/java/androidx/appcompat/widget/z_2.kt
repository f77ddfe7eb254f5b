/*
 * One binding with six untyped views whose meaning depends on the screen, so every caller casts
 * each field to its concrete type. getRoot returns the layout root. pager is just another name for
 * f, so both read the same view.
 */
package androidx.appcompat.widget

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * View binding shared by fragment_chapters and fragment_books; each screen casts the fields.
 * Chapters: a ad_container, b chapter_header_title, c divider, d left icon, e card_recycler_view, f right icon.
 * Books: a ad_container, b divider, c left icon, d right icon, e tabLayout, f main_view_pager.
 */
class z_2(
    private val rootView: ConstraintLayout,
    @JvmField val a: View,
    @JvmField val b: View,
    @JvmField val c: View,
    @JvmField val d: View,
    @JvmField val e: View,
    @JvmField val f: View
) : ViewBinding {
    /** The books screen's pager. */
    val pager: View get() = f

    override fun getRoot(): ConstraintLayout = rootView
}
