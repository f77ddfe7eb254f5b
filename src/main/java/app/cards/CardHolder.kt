/*
 * Bundles the views of one result card; inflate builds the number-card form, where a single view
 * fills two roles.
 */
package app.cards

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.R
import com.google.android.material.card.MaterialCardView

/**
 * View binding of a result card: item_card (bookmark card: reference, text, title) or, through inflate,
 * item_number (number cards: the root card is the reference, with title and bloc).
 */
class CardHolder(val root: MaterialCardView, val reference: View, val bloc: View, val title: View, val layoutKind: Int) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): CardHolder {
            // Inflated unattached, because RecyclerView attaches a holder's view itself.
            val card = inflater.inflate(R.layout.item_number, parent, false) as MaterialCardView
            // The card is passed as both root and reference, and layoutKind 1 marks this
            // number-card form; bloc and title are the card's text and title views.
            return CardHolder(card, card, card.findViewById(R.id.tv_verse_text), card.findViewById(R.id.tv_verse_title), 1)
        }
    }
}
