/*
 * Holds the duration, price and select-button views of one plan row, looked up once when the
 * holder is created so that binding does no further searches.
 */
package app.subscription.ui

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obtarel.masaaibible.R

class PlanViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val durationView: TextView = view.findViewById(R.id.tvDuration)
    val priceView: TextView = view.findViewById(R.id.tvPrice)
    val selectButton: Button = view.findViewById(R.id.btnSelectPlan)

    init {
        // Looked up but not kept
        val plus: ImageView = view.findViewById(R.id.plus)
    }
}
