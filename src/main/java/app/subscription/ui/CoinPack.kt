/*
 * A coin pack value, its row holder and the DiffUtil callback that matches packs between list
 * updates.
 */
package app.subscription.ui

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/** A coin pack of the shop; id is its Play product id. */
data class CoinPack(val id: String, val amount: Int, val bonus: Int, val price: String)

class OfferViewHolder(val adapter: OfferAdapter, view: View) : RecyclerView.ViewHolder(view)

/**
 * The coin packs' diff callback (kind 10 of app.chapters.OfferDiffCallback, whose other kinds compare verses):
 * the same pack when the ids match, unchanged when equal.
 */
class CoinPackDiffCallback(val kind: Int) : DiffUtil.ItemCallback<CoinPack>() {
    /**
     * Matching on id alone means a pack whose price or amount changes is rebound in place rather
     * than removed and reinserted.
     */
    override fun areItemsTheSame(oldItem: CoinPack, newItem: CoinPack) = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: CoinPack, newItem: CoinPack) = oldItem == newItem
}
