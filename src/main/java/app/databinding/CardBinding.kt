package app.databinding

import android.widget.TextView
import com.google.android.material.card.MaterialCardView

/** View binding of item_notes: note, time, reference, verse text. */
class CardBinding(val root: MaterialCardView, val note: TextView, val time: TextView, val reference: TextView, val bloc: TextView)
