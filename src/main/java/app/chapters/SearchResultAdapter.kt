/*
 * Shows search hits as cards, each with a reference line, the verse number, and the plain and niv
 * texts with the search term colored red. Rows are compared through a shared diff callback. Each
 * row is inflated and checked view by view when created, then filled on bind from the HolyBible
 * item at that position. The search term is fixed for the adapter's lifetime, so a different term
 * needs a new adapter instance.
 */
package app.chapters

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.ListAdapter
import app.ui.HolyBible
import com.obtarel.masaaibible.R
import databinding.TripleRowBinding
import search.SearchClickHandler
import util.ViewUtils
import java.util.Locale

class SearchResultAdapter(
    val searchText: String,
    val clickHandler: SearchClickHandler
) : ListAdapter<HolyBible, SearchResultViewHolder>(DIFF_CALLBACK) {

    companion object {
        @JvmField
        val DIFF_CALLBACK = OfferDiffCallback(6)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchResultViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.triple_rows, parent, false)
        // The inflated root is cast to CardView, so the cast throws if the layout's root is
        // anything else.
        val cardView = view as CardView
        // Every child view of the row must be present, otherwise report the first missing id
        var missingId = 2131362251
        // missingId is set to each id just before that id is looked up, so at the throw it holds
        // the one that returned null. For example, if the first lookup succeeds and the second
        // fails, it is 2131362647.
        if (ViewUtils.findChildViewById(2131362251, view) as ImageView? != null) {
            missingId = 2131362647
            val firstText = ViewUtils.findChildViewById(2131362647, view) as TextView?
            if (firstText != null) {
                missingId = 2131362648
                val secondText = ViewUtils.findChildViewById(2131362648, view) as TextView?
                if (secondText != null) {
                    missingId = 2131362649
                    val thirdText = ViewUtils.findChildViewById(2131362649, view) as TextView?
                    if (thirdText != null) {
                        missingId = 2131362651
                        val fourthText = ViewUtils.findChildViewById(2131362651, view) as TextView?
                        if (fourthText != null) {
                            val binding = TripleRowBinding(cardView, firstText, secondText, thirdText, fourthText)
                            val holder = SearchResultViewHolder(cardView)
                            holder.binding = binding
                            // One listener is set per holder at creation and stays across rebinds.
                            // It receives the holder and this adapter, not a position.
                            holder.itemView.setOnClickListener(DispatchClickListener(8, holder, this))
                            return holder
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; the id is turned into its resource name for
        // the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: SearchResultViewHolder, position: Int) {
        val Bible = getItem(position)
        val binding = holder.binding

        val verse = binding.verseNumberView
        val altVerse = binding.nivView
        val text = binding.verseView
        val bookName = VerseSelection.getRealName(Bible.book)

        verse.text = Bible.verse.toString()
        val verseText = Bible.plainText
        val altText = Bible.niv
        // For chapter 3, verse 16 this gives "<name> 3: 16".
        binding.referenceView.text = "$bookName ${Bible.chapter}: ${Bible.verse}"
        // Create spannable strings that highlight the search term
        val spannableVerse = SpannableString(verseText)
        val spannableAltVerse = SpannableString(altText)

        // Find and highlight the search term in verse
        val verseStartIndex = verseText.lowercase(Locale.getDefault())
            .indexOf(searchText.lowercase(Locale.getDefault()))

        // Matching ignores case by lowercasing both strings with the default locale, and only the
        // first occurrence is colored. For example, the term "Love" in "God is love" gives index
        // 7, so the span covers 7 until 11.
        if (verseStartIndex >= 0) {
            // Apply red color to the search term in verse
            spannableVerse.setSpan(
                ForegroundColorSpan(Color.RED),
                verseStartIndex,
                verseStartIndex + searchText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        text.setText(spannableVerse, TextView.BufferType.SPANNABLE)

        // Find and highlight the search term in niv
        val altVerseStartIndex = altText.lowercase(Locale.getDefault())
            .indexOf(searchText.lowercase(Locale.getDefault()))

        // The niv text is searched on its own, so one version can be highlighted while the other
        // is not.
        if (altVerseStartIndex >= 0) {
            // Apply red color to the search term in niv
            spannableAltVerse.setSpan(
                ForegroundColorSpan(Color.RED),
                altVerseStartIndex,
                altVerseStartIndex + searchText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        altVerse.text = spannableAltVerse


        // Apply the configured text size
        val textSizeValue = VerseSelection.textSize
        altVerse.textSize = textSizeValue
        text.textSize = textSizeValue
    }
}
