package app.databinding

import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.card.MaterialCardView

/** View binding of the verse-of-the-day card (item_daily_verse): two action icons, text, reference. */
class ItemCardBinding(val root: MaterialCardView, val share: ImageView, val copy: ImageView, val bloc: TextView, val reference: TextView)
