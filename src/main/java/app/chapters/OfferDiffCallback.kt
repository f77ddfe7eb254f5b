/*
 * Tells DiffUtil how verse rows map between two lists; kind plays no part in either comparison.
 */
package app.chapters

import androidx.recyclerview.widget.DiffUtil
import app.ui.HolyBible

/** The verse lists' diff callback (kinds 0-9, one per list): the same row when the ids match, unchanged when equal. */
class OfferDiffCallback(val kind: Int) : DiffUtil.ItemCallback<HolyBible>() {
    /**
     * Equal ids mean the same row, so a verse whose text changed keeps its row and is only
     * rebound.
     */
    override fun areItemsTheSame(oldItem: HolyBible, newItem: HolyBible): Boolean = oldItem.id == newItem.id

    /**
     * HolyBible's equals decides whether the row must be redrawn.
     */
    override fun areContentsTheSame(oldItem: HolyBible, newItem: HolyBible): Boolean = oldItem == newItem
}
