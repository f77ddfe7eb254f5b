package databinding

import android.widget.TextView
import androidx.cardview.widget.CardView

/** View binding of triple_rows (a search hit). */
class TripleRowBinding(
    val root: CardView,
    val verseView: TextView,
    val nivView: TextView,
    val referenceView: TextView,
    val verseNumberView: TextView
)
