/*
 * Each holder wraps a card view. Most have a lateinit binding that the adapter must set after
 * creating the holder and before reading it, otherwise Kotlin throws
 * UninitializedPropertyAccessException. FooterHolder and ExpandHolder take their binding in the
 * constructor, so theirs is always set.
 */
package app.chapters

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.cards.CardHolder
import app.databinding.CardBinding
import app.databinding.ItemCardBinding
import app.pairs.PairBinding
import app.rows.RowBinding
import com.google.android.material.card.MaterialCardView
import databinding.TripleRowBinding

/** The row holders of ResultAdapter (one per view type) and of SearchResultAdapter. */
class HeaderHolder(card: MaterialCardView) : RecyclerView.ViewHolder(card) { lateinit var binding: CardHolder }
/**
 * Shares the CardHolder binding with HeaderHolder; the view type, not the binding class, tells the
 * two apart.
 */
class NumberHolder(card: MaterialCardView) : RecyclerView.ViewHolder(card) { lateinit var binding: CardHolder }
/**
 * DetailHolder and UnderlineHolder share ItemCardBinding: two action icons, the text and the
 * reference.
 */
class DetailHolder(card: MaterialCardView) : RecyclerView.ViewHolder(card) { lateinit var binding: ItemCardBinding }
class ThreeLineHolder(card: MaterialCardView) : RecyclerView.ViewHolder(card) { lateinit var binding: CardBinding }
class UnderlineHolder(card: MaterialCardView) : RecyclerView.ViewHolder(card) { lateinit var binding: ItemCardBinding }
class ImageHolder(card: MaterialCardView) : RecyclerView.ViewHolder(card) { lateinit var binding: RowBinding }
/**
 * Built from its binding, so the holder's itemView is always binding.root.
 */
class FooterHolder(val binding: CardHolder) : RecyclerView.ViewHolder(binding.root)
class PairHolder(card: MaterialCardView) : RecyclerView.ViewHolder(card) { lateinit var binding: PairBinding }
/**
 * Also keeps its adapter, so code holding the row can reach the adapter's state.
 */
class ExpandHolder(val adapter: ResultAdapter, val binding: RowBinding) : RecyclerView.ViewHolder(binding.root)
/**
 * The only holder on a plain CardView rather than a MaterialCardView; SearchResultAdapter uses it.
 */
class SearchResultViewHolder(card: CardView) : RecyclerView.ViewHolder(card) { lateinit var binding: TripleRowBinding }
