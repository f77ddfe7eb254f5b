/*
 * Shows coin-pack offers in a RecyclerView, filling amount, bonus badge and price for each row and
 * passing taps on the buy button to ShopClickHandler.onOfferClicked with that row's CoinPack.
 */
package app.subscription.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import com.obtarel.masaaibible.R
import trivia.game.ShopClickHandler

/**
 * ListAdapter diffs each submitted list with CoinPackDiffCallback, so only changed offers are
 * rebound.
 */
class OfferAdapter(private val listener: ShopClickHandler) : ListAdapter<CoinPack, OfferViewHolder>(CoinPackDiffCallback(10)) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_shop_offer, parent, false)
        // The holder is also given this adapter.
        return OfferViewHolder(this, view)
    }

    override fun onBindViewHolder(holder: OfferViewHolder, position: Int) {
        // getItem reads from the list last passed to submitList, so positions refer to that list.
        val offer: CoinPack = getItem(position)

        // Coins text
        holder.itemView.findViewById<TextView>(R.id.txt_coins).text =
            holder.itemView.context.getString(R.string.shop_coins_amount, offer.amount)

        // Bonus badge (show only if > 0)
        val bonus = offer.bonus
        // The text is set even when hidden; a bonus of 0 or less uses GONE, so the badge takes no
        // space in the row.
        holder.itemView.findViewById<TextView>(R.id.bonus).apply {
            visibility = if (bonus > 0) View.VISIBLE else View.GONE
            text = context.getString(R.string.shop_bonus_badge, bonus)
        }

        // CTA button shows the price
        val btn = holder.itemView.findViewById<Button>(R.id.btn_buy)
        btn.text = offer.price
        // The listener is replaced on each bind, so a recycled holder always reports the offer it
        // currently shows.
        btn.setOnClickListener {
            listener.onOfferClicked(offer)
        }
    }


}
