package app.pairs

import android.view.View
import com.google.android.material.card.MaterialCardView

/** View binding of item_pair. */
class PairBinding(val root: MaterialCardView, val text: View)
