/*
 * Binds the trivia stats screen by resolving the ad container, toolbar, the two custom card views
 * and the achievements list by id. inflate always ends in bind, and overviewCard is a second name
 * for statsOverview.
 */
package com.obtarel.masaaibible.trivia.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar
import com.obtarel.masaaibible.trivia.R
import com.obtarel.masaaibible.trivia.ui.screens.OverviewCardView
import com.obtarel.masaaibible.trivia.ui.screens.ProgressCardView

/** View binding of layout fragment_stats, the trivia stats. overviewCard is the helpers' name. */
class FragmentStatsBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val adContainer: LinearLayout,
    @JvmField val topAppBar: MaterialToolbar,
    @JvmField val statsOverview: OverviewCardView,
    @JvmField val progressCard: ProgressCardView,
    @JvmField val achievementsList: LinearLayout
) : ViewBinding {
    val overviewCard get() = statsOverview

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentStatsBinding {
            val root = inflater.inflate(R.layout.fragment_stats, parent, false)
            // The inflater doesn't attach the view; the root is added by hand only when asked and
            // a parent exists.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View) = FragmentStatsBinding(
            root as LinearLayout, ViewCompat.requireViewById(root, R.id.adContainer),
            ViewCompat.requireViewById(root, R.id.topAppBar), ViewCompat.requireViewById(root, R.id.statsOverview),
            ViewCompat.requireViewById(root, R.id.progressCard), ViewCompat.requireViewById(root, R.id.achievementsList)
        )
    }
}
