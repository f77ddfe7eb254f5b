/*
 * Binds a fixed list of SubscriptionPackage entries to plan rows; the list is set once in the
 * constructor, so showing different plans needs a new adapter.
 */
package app.subscription.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obtarel.masaaibible.R
import trivia.game.ShopClickHandler

class PlanAdapter(
    private val packages: List<SubscriptionPackage>,
    private val listener: ShopClickHandler
) : RecyclerView.Adapter<PlanViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_plan, parent, false)
        return PlanViewHolder(view)
    }

    override fun onBindViewHolder(holder: PlanViewHolder, position: Int) {
        val pkg = packages[position]
        // Duration label and price are joined through the plan_duration_price format string, while
        // priceView gets the fixed subscribe_to_play text.
        holder.durationView.text = holder.itemView.context.getString(R.string.plan_duration_price, pkg.durationLabel, pkg.price)
        holder.selectButton.text = pkg.price // affiche le vrai prix
        holder.priceView.text = holder.itemView.context.getString(R.string.subscribe_to_play)

        // The whole package, including productId and basePlanId, goes to onPackageClicked.
        holder.selectButton.setOnClickListener {
            listener.onPackageClicked(pkg)
        }
    }

    override fun getItemCount(): Int = packages.size
}
