/*
 * Holds a card row's views; the four-view constructor passes the card as both root and share, so a
 * share click handler lands on the whole card.
 */
package app.rows

import android.view.View
import com.google.android.material.card.MaterialCardView

/**
 * View binding of item_daily_verse used as the psalm card (share, copy, bloc, reference) and of item_bookmark,
 * the book card, where share is the card, copy the icon, bloc the label and reference the title.
 */
class RowBinding(val root: MaterialCardView, val share: View, val copy: View, val bloc: View, val reference: View) {
    constructor(card: MaterialCardView, icon: View, label: View, title: View) : this(card, card, icon, label, title)
}
