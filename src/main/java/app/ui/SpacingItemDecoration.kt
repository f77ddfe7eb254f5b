/*
 * Adds spacing around items of a four-column grid, splitting each gap between neighbouring
 * columns. Every item gets bottom spacing, and only the first row gets top spacing.
 */
package app.ui

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(
    private val spacing: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val i = parent.getChildAdapterPosition(view)
        val spanCount = 4
        val spanIndex = i % spanCount
        // With spacing 16, column 0 gets left 16 and right 4, column 1 gets left 12 and right 8,
        // and column 3 gets left 4 and right 16. Each inner gap sums to 16, for example 4 + 12.
        outRect.left = spacing - spanIndex * spacing / spanCount
        outRect.right = (spanIndex + 1) * spacing / spanCount
        if (i < spanCount) outRect.top = spacing
        outRect.bottom = spacing
    }
}
