/*
 * Every kind ends in adapter.listener; the kinds differ only in where the item comes from.
 */
package app.chapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A ResultAdapter row tap: hands the row's verse to the adapter's listener. Kinds 2 (adapter, verse) and
 * 10 (verse, adapter) carry the verse; the other kinds (holder, adapter) take it at the holder's position.
 */
class RowClickListener(val kind: Int, val first: Any, val second: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // Kind 2 passes the verse captured when the listener was built, not the row's current
            // item.
            2 -> (first as ResultAdapter).listener(second)
            // Kind 10 holds the same pair in reverse order.
            10 -> (second as ResultAdapter).listener(first)
            else -> {
                val adapter = second as ResultAdapter
                val position = (first as RecyclerView.ViewHolder).bindingAdapterPosition
                // The item is read at tap time, so a row moved by a list update still hands over
                // its current verse.
                if (position != RecyclerView.NO_POSITION) adapter.listener(adapter.currentList[position])
            }
        }
    }
}
