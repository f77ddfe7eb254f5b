/*
 * Shows HolyBible rows in a RecyclerView, and every row of one adapter uses the single layout
 * fixed at construction by viewType. The overload picked (the listener type plus the type, not the
 * value, of a second argument) sets that viewType and the diff callback. onCreateViewHolder
 * inflates the layout, checks that the required child views exist, wraps them in a binding and a
 * holder, and in most branches attaches a RowClickListener tagged with a per-layout code.
 * onBindViewHolder casts the holder back and fills its views from the item and from
 * ChapterSettings. Lists arrive through results and are diffed against the current list.
 */
package app.chapters

import android.annotation.SuppressLint
import android.support.v4.media.session.a_2
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.bible.support.MultiFunction
import app.cards.CardHolder
import app.compat.ContextCompatHelper
import app.core.DispatchFunction
import app.databinding.CardBinding
import app.databinding.ItemCardBinding
import app.events.ItemListener
import app.pairs.PairBinding
import app.rows.RowBinding
import app.ui.HolyBible
import app.views.ViewBindings
import com.google.android.material.card.MaterialCardView

// viewType selects which layout, binding and holder the adapter works with.
class ResultAdapter private constructor(
	val viewType: Int,
	val listener: ItemListener,
	callback: OfferDiffCallback): ListAdapter<HolyBible, RecyclerView.ViewHolder>(callback) {
	/**
	 * These diff callbacks are shared by every adapter built with the matching overload. The one
	 * exception is viewType 8, which builds a fresh OfferDiffCallback(0) on each construction.
	 */
	companion object {
		@JvmField val typeOneCallback = OfferDiffCallback(1)
		@JvmField val typeTwoCallback = OfferDiffCallback(2)
		@JvmField val typeThreeCallback = OfferDiffCallback(3)
		@JvmField val typeFourCallback = OfferDiffCallback(4)
		@JvmField val typeFiveCallback = OfferDiffCallback(5)

		@JvmField val typeSevenCallback = OfferDiffCallback(7)
		@JvmField val typeEightCallback = OfferDiffCallback(8)
		@JvmField val typeNineCallback = OfferDiffCallback(9)
	}

	/**
	 * Only viewType 0 takes a listener alone. In the other overloads the second parameter is never
	 * read, and its type only chooses the overload. For example, passing a MultiFunction and a
	 * Char gives viewType 3 with typeFourCallback, while passing a DispatchFunction and a Char
	 * gives viewType 5 with typeSevenCallback.
	 */
	constructor(listen: MultiFunction): this(0, listen, typeOneCallback)
    constructor(listen: MultiFunction, callback: Byte): this(1, listen, typeTwoCallback)
    constructor(listen: DispatchFunction): this(2, listen, typeThreeCallback)
    constructor(listen: MultiFunction, callback: Char): this(3, listen, typeFourCallback)
    constructor(listen: DispatchFunction, callback: Byte): this(4, listen, typeFiveCallback)
    constructor(listen: DispatchFunction, callback: Char): this(5, listen, typeSevenCallback)
    constructor(listen: MultiFunction, callback: Int): this(6, listen, typeEightCallback)
    constructor(listen: DispatchFunction, callback: Int): this(7, listen, typeNineCallback)
	constructor(listen: MultiFunction, callback: Short): this(8, listen, OfferDiffCallback(0))

	/** The rows shown (setting submits a new list). */
	var results: List<HolyBible>
		get() = currentList
		set(value) = submitList(value)

	/**
	 * Each branch casts the holder to the class that onCreateViewHolder builds for the same
	 * viewType, so the two when blocks must stay in step. A mismatch throws ClassCastException at
	 * bind time.
	 */
	@SuppressLint("SetTextI18n")
	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		val item = getItem(position)
		when(viewType){
			// Header card: it shows the verse body, the bookmark as title, and a reference such as
			// "Genesis 1:3" for formattedBook "Genesis", chapter 1 and verse 3. The body size is
			// reapplied from ChapterSettings.textSize on every bind, so recycled views follow the
			// current setting.
			0-> {
				val bible = item as HolyBible
				with((holder as HeaderHolder).binding) {
                    (bloc as TextView).text = a_2.o(bible.text)
                    (title as TextView).text = bible.bookmark
                    (reference as TextView).text = bible.formattedBook+" ${bible.chapter}:${bible.verse}"
                    (bloc as TextView).setTextSize(ChapterSettings.textSize)
				}
			}
			// Only the chapter number and a period are shown, so chapter 12 gives "12.".
			1-> {
				val bible = item as HolyBible
				((holder as NumberHolder).binding.title as TextView).text = "${bible.chapter}\u002E"
			}
			2-> {
				val bible = item as HolyBible
				with((holder as DetailHolder).binding) {
                    reference.text= a_2.o("<u>${bible.formattedBook} ${bible.chapter}:${bible.verse}</u>")
                    bloc.text = a_2.o(bible.text)
                    val shareText = "${bible.book} ${bible.chapter}:${bible.verse}\n ${bloc.text}"
                    // This string is built from bloc.text as just set rather than from bible.text,
                    // so the copied or shared text matches what the card displays.
                    val formattedText = "${bible.formattedBook} ${bible.chapter}:${bible.verse}\n ${bloc.text}"
                    // Argument order picks the CopyShareListener mode: the share button gets text
                    // first (share) and the copy button gets holder first (copy). Both receive the
                    // same reference-plus-verse string.
                    share.setOnClickListener (CopyShareListener(formattedText, holder))
                    copy.setOnClickListener (CopyShareListener(holder, formattedText))
                    // ChapterOpenListener gets 0 here, 1 in the underline branch and 2 in the
                    // image branch.
                    reference.setOnClickListener (ChapterOpenListener(bible, 0))
				}
			}
			// Note card: the timestamp line formats bible.time through R.string.timestamp, and the
			// body size follows ChapterSettings.textSize.
			3-> {
				val bible = item as HolyBible
				with((holder as ThreeLineHolder).binding) {
                    bloc.text = a_2.o(bible.text)
                    note.text = bible.notes
                    reference.text = bible.formattedBook+" ${bible.chapter}:${bible.verse}"
                    time.text = holder.itemView.context.getString(R.string.timestamp, bible.time)
                    bloc.setTextSize(ChapterSettings.textSize)
				}
			}
			4-> {
				val bible = item as HolyBible
				with((holder as UnderlineHolder).binding) {
                    // Unlike branch 2, the book name comes from
                    // ChapterSettings.getBookName(bible.book) rather than formattedBook, both on
                    // screen and in the shared text.
                    reference.text= a_2.o("<u>${ChapterSettings.getBookName(bible.book)} ${bible.chapter}:${bible.verse}</u>")
                    bloc.text = a_2.o(bible.text)
                    val shareText = "${ChapterSettings.getBookName(bible.book)} ${bible.chapter}:${bible.verse}\n ${bloc.text}"
                    // The argument order matches branch 2 (text first on share, holder first on
                    // copy), here passed to CopyShareListener2.
                    share.setOnClickListener (CopyShareListener2(shareText, holder))
                    copy.setOnClickListener (CopyShareListener2(holder, shareText))
                    reference.setOnClickListener (ChapterOpenListener(bible, 1))
				}
			}
			5-> {
				val bible = item as HolyBible
				with((holder as ImageHolder).binding) {
                    (reference as TextView).text= a_2.o("<u>${ChapterSettings.getBookName(bible.book)} ${bible.chapter}:${bible.verse}</u>")
                    (bloc as TextView).text = a_2.o(bible.text)
                    // The text is laid out as in branch 4, and here ImageCopyShareListener handles
                    // both buttons.
                    val shareText = "${ChapterSettings.getBookName(bible.book)} ${bible.chapter}:${bible.verse}\n ${(bloc as TextView).text}"
                    (share as ImageView).setOnClickListener (ImageCopyShareListener(shareText, holder))
                    (copy as ImageView).setOnClickListener (ImageCopyShareListener(holder, shareText))
                    (reference as TextView).setOnClickListener (ChapterOpenListener(bible, 2))
				}
			}
			// Footer card: it shows the verse number with a period and the R.string.next label.
			// Its click listener is attached here on every bind, because FooterHolder gets none
			// when created, and it carries the current item.
			6-> {
				val bible = item as HolyBible
				with((holder as FooterHolder).binding) {
                    (title as TextView).text = "${bible.verse}\u002E"
                    (bloc as TextView).text = (reference as MaterialCardView).context.getString(R.string.next)
                    holder.itemView.setOnClickListener(RowClickListener(10, bible, this@ResultAdapter))
				}
			}
			7-> {
				val offer = item as HolyBible
				with((holder as PairHolder).binding) {
                    val book = offer.book
                    val verse = offer.verse
                    val chapter = offer.chapter
                    // ChapterSettings.mode picks the text. Mode 1 gives plainText with
                    // formattedBook, and mode 2 gives plainNiv with the alternate book name. Any
                    // other mode stacks both blocks with a blank line between them and puts '_'
                    // between book and chapter, so a reference reads like "Genesis_1:3".
                    when (ChapterSettings.mode){
                        1 -> {
                            (text as TextView).text= "${offer.plainText}\n${offer.formattedBook} $chapter:$verse"
                        }
                        2 -> {
                            (text as TextView).text= "${offer.plainNiv}\n${ChapterSettings.getAltBookName(book)} $chapter:$verse"
                        }
                        else -> {
                            (text as TextView).text= "${offer.plainText}\n${offer.formattedBook}_$chapter:$verse\n\n${offer.plainNiv}\n${ChapterSettings.getAltBookName(book)}_$chapter:$verse"
                        }
                    }
				}
			}
			else ->{
				// Bookmark row, used for viewType 8 and for any value not matched above.
				val offer = item as HolyBible
				val book = offer.book
				with((holder as ExpandHolder).binding) {
					val card = share as MaterialCardView
					(reference as TextView).text= when (ChapterSettings.mode){
						// Mode 1 shows formattedBook and mode 2 the alternate name. Any other mode
						// shows both, joined by " ~ ".
						1 -> offer.formattedBook
						2 -> ChapterSettings.getAltBookName(book)
						else -> "${offer.formattedBook} ~ ${ChapterSettings.getAltBookName(book)}"
					}
					// Books up to 39 belong to the first testament and get their own color and label.
					val color = if(book <=39) ContextCompatHelper.getColor(card.context, R.color.green_100) else ContextCompatHelper.getColor(card.context, R.color.blue_100)
					(copy as ImageView).setColorFilter(color)
					(bloc as TextView).text = if(book <=39) holder.itemView.context
						.getString(R.string.copy_o) else holder.itemView.context
						.getString(R.string.copy_n)
					// The listener is rebuilt on every bind so that it holds the current offer. It
					// takes the holder's adapter property rather than this@ResultAdapter.
					card.setOnClickListener(RowClickListener(2, holder.adapter, offer))
				}
			}
		}
	}
	/**
	 * This switches on this.viewType and ignores the viewType argument, so the layout depends only
	 * on the constructor used. Most branches inflate with attachToRoot false and throw
	 * NullPointerException when a required child view is absent.
	 */
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
			RecyclerView.ViewHolder {
		when(this.viewType){
			0-> {
				val view = LayoutInflater.from(parent.context).inflate(R.layout.item_card, parent, false)
				val card = view as MaterialCardView
				// Each required child view is looked up in turn; the first missing one is reported.
				var missingId = 2131362251
				// This ImageView only has to exist. CardHolder is built from the card, the three
				// TextViews found after it and 8.
				if ((ViewBindings.findChildViewById(2131362251, view) as ImageView?) != null) {
					missingId = 2131362649
					val reference = ViewBindings.findChildViewById(2131362649, view) as TextView?
					if (reference != null) {
						missingId = 2131362650
						val bloc = ViewBindings.findChildViewById(2131362650, view) as TextView?
						if (bloc != null) {
							missingId = 2131362651
							val title = ViewBindings.findChildViewById(2131362651, view) as TextView?
							if (title != null) {
								val cardHolder = CardHolder(card, reference, bloc, title, 8)
								val menuHolder = HeaderHolder(card)
								// The binding is assigned before the click listener is set. The
								// listener is made once per holder, with code 3 and the holder
								// itself rather than any one item.
								with(menuHolder) {
									binding = cardHolder
									itemView.setOnClickListener(
										RowClickListener(3, menuHolder, this@ResultAdapter))
								}
								return menuHolder
							}
						}
					}
				}
				// This is reached when any lookup fails. missingId then holds the failing ID, and
				// getResourceName turns it into a readable name for the message.
				throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
			}
			1-> {
				val cardHolder= CardHolder.inflate(LayoutInflater.from(parent.context), parent)
				// The holder's root is the binding's reference view, which must be a
				// MaterialCardView or the cast throws.
				val menuHolder = NumberHolder(cardHolder.reference as MaterialCardView)
				with(menuHolder) {
					binding = cardHolder
					itemView.setOnClickListener(
						RowClickListener(4, menuHolder, this@ResultAdapter))
				}
				return menuHolder
			}
			2-> {
				// The layout is given as a literal number instead of an R.layout field. The child
				// checks are the same set as in branches 4 and 5.
				val view = LayoutInflater.from(parent.context).inflate(2131558480, parent, false)
				val card = view as MaterialCardView
				var missingId = 2131362234
				val share = ViewBindings.findChildViewById(2131362234, view) as ImageView?
				if (share != null) {
					missingId = 2131362235
					val copy = ViewBindings.findChildViewById(2131362235, view) as ImageView?
					if (copy != null) {
						missingId = 2131362278
						// This LinearLayout and the TextView checked next are required to exist
						// but are not passed to ItemCardBinding.
						if ((ViewBindings.findChildViewById(2131362278, view) as LinearLayout?) != null) {
							missingId = 2131362598
							val bloc = ViewBindings.findChildViewById(2131362598, view) as TextView?
							if (bloc != null) {
								missingId = 2131362603
								if ((ViewBindings.findChildViewById(2131362603, view) as TextView?) != null) {
									missingId = 2131362608
									val reference = ViewBindings.findChildViewById(2131362608, view) as TextView?
									if (reference != null) {
										val cardHolder = ItemCardBinding(card, share, copy, bloc, reference)
										// DetailHolder uses click code 5, and the
										// CopyShareListeners set during binding later read its
										// itemView context.
										val menuHolder = DetailHolder(card)
										with(menuHolder) {
											binding = cardHolder
											itemView.setOnClickListener(
												RowClickListener(5, menuHolder, this@ResultAdapter))
										}
										return menuHolder
									}
								}
							}
						}
					}
				}
				throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
			}
			3-> {
				val view = LayoutInflater.from(parent.context).inflate(R.layout.item_notes, parent, false)
				var missingId = 2131362252
				if ((ViewBindings.findChildViewById(2131362252, view) as ImageView?) != null) {
					missingId = 2131362645
					val note = ViewBindings.findChildViewById(2131362645, view) as TextView?
					if (note != null) {
						missingId = 2131362646
						val time = ViewBindings.findChildViewById(2131362646, view) as TextView?
						if (time != null) {
							missingId = 2131362649
							val reference = ViewBindings.findChildViewById(2131362649, view) as TextView?
							if (reference != null) {
								missingId = 2131362650
								val bloc = ViewBindings.findChildViewById(2131362650, view) as TextView?
								if (bloc != null) {
									// The root is cast to MaterialCardView only after all five
									// children are found, so a missing child is reported before a
									// wrong root type.
									val card = view as MaterialCardView
									val cardHolder = CardBinding(card, note, time, reference, bloc)
									val menuHolder = ThreeLineHolder(card)
									with(menuHolder) {
										binding = cardHolder
										itemView.setOnClickListener(
											RowClickListener(6, menuHolder, this@ResultAdapter))
									}
									return menuHolder
								}
							}
						}
					}
				}
				throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
			}
			// Same lookups and ItemCardBinding as branch 2, over R.layout.item_shadow, but wrapped
			// in UnderlineHolder with click code 7.
			4-> {
				val view = LayoutInflater.from(parent.context).inflate(R.layout.item_shadow, parent, false)
				val card = view as MaterialCardView
				var missingId = 2131362234
				val share = ViewBindings.findChildViewById(2131362234, view) as ImageView?
				if (share != null) {
					missingId = 2131362235
					val copy = ViewBindings.findChildViewById(2131362235, view) as ImageView?
					if (copy != null) {
						missingId = 2131362278
						if ((ViewBindings.findChildViewById(2131362278, view) as LinearLayout?) != null) {
							missingId = 2131362598
							val bloc = ViewBindings.findChildViewById(2131362598, view) as TextView?
							if (bloc != null) {
								missingId = 2131362603
								if ((ViewBindings.findChildViewById(2131362603, view) as TextView?) != null) {
									missingId = 2131362608
									val reference = ViewBindings.findChildViewById(2131362608, view) as TextView?
									if (reference != null) {
										val cardHolder = ItemCardBinding(card, share, copy, bloc, reference)
										val menuHolder = UnderlineHolder(card)
										with(menuHolder) {
											binding = cardHolder
											itemView.setOnClickListener(
												RowClickListener(7, menuHolder, this@ResultAdapter))
										}
										return menuHolder
									}
								}
							}
						}
					}
				}
				throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
			}
			// Same lookups again, over R.layout.item_first, built into RowBinding and ImageHolder
			// with click code 9.
			5-> {
				val view = LayoutInflater.from(parent.context).inflate(R.layout.item_first, parent, false)
				val card = view as MaterialCardView
				var missingId = 2131362234
				val share = ViewBindings.findChildViewById(2131362234, view) as ImageView?
				if (share != null) {
					missingId = 2131362235
					val copy = ViewBindings.findChildViewById(2131362235, view) as ImageView?
					if (copy != null) {
						missingId = 2131362278
						if ((ViewBindings.findChildViewById(2131362278, view) as LinearLayout?) != null) {
							missingId = 2131362598
							val bloc = ViewBindings.findChildViewById(2131362598, view) as TextView?
							if (bloc != null) {
								missingId = 2131362603
								if ((ViewBindings.findChildViewById(2131362603, view) as TextView?) != null) {
									missingId = 2131362608
									val reference = ViewBindings.findChildViewById(2131362608, view) as TextView?
									if (reference != null) {
										val cardHolder = RowBinding(card, share, copy, bloc, reference)
										val menuHolder = ImageHolder(card)
										with(menuHolder) {
											binding = cardHolder
											itemView.setOnClickListener(
												RowClickListener(9, menuHolder, this@ResultAdapter))
										}
										return menuHolder
									}
								}
							}
						}
					}
				}
				throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
			}
			// No lookups or click listener here; onBindViewHolder sets the listener on every bind.
			6-> {
				val cardHolder= CardHolder.inflate(LayoutInflater.from(parent.context), parent)
	            return FooterHolder(cardHolder)
			}
			7-> {
				val view = LayoutInflater.from(parent.context).inflate(R.layout.item_pair, parent, false)
				var missingId = 2131362111
				val text = ViewBindings.findChildViewById(2131362111, view) as TextView?
				if (text != null) {
					missingId = 2131362661
					// This second TextView only has to exist, since PairBinding holds just the
					// card and the first one.
					if ((ViewBindings.findChildViewById(2131362661, view) as TextView?) != null) {
						val card = view as MaterialCardView
						val cardHolder = PairBinding(card, text)
						val menuHolder = PairHolder(card)
						with(menuHolder) {
							binding = cardHolder
							itemView.setOnClickListener(
								RowClickListener(11, menuHolder, this@ResultAdapter))
						}
						return menuHolder
					}
				}
				throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
			else-> {
				// ExpandHolder is given the adapter itself and sets no listener here. Its click
				// listener goes on the card during binding.
				val view = LayoutInflater.from(parent.context).inflate(R.layout.item_bookmark, parent, false)
				var missingId = 2131361972
				val icon = ViewBindings.findChildViewById(2131361972, view) as ImageView?
				if (icon != null) {
					missingId = 2131361973
					val label = ViewBindings.findChildViewById(2131361973, view) as TextView?
					if (label != null) {
						missingId = 2131361974
						val title = ViewBindings.findChildViewById(2131361974, view) as TextView?
						if (title != null) {
							val card = view as MaterialCardView
							val cardHolder = RowBinding(card, icon, label, title)
							return ExpandHolder(this, cardHolder)
						}
					}
				}
				throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
			}
		}
	}
}
