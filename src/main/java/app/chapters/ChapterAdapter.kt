/*
 * Binds each Verse in items to a VerseViewHolder row, showing a spanned main text and a spanned
 * subtitle built from the verse number and the niv field. How a row looks depends on shared state
 * in VerseSelection (mode, textSize, typeface) and on this adapter's selectedItems and
 * selectedPosition. A change to any of these shows only after the affected rows are rebound.
 * Stable IDs come from verseId, which lets RecyclerView match rows across notifyItemChanged calls.
 */
package app.chapters

import com.obtarel.masaaibible.R
import android.content.Context
import android.graphics.Color
import android.support.v4.media.session.a_2
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.SuperscriptSpan
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.verse.Verse
import java.util.Objects
import java.util.regex.Pattern

class ChapterAdapter(
    val context: Context,
    val items: ArrayList<Verse>,
    val itemClickListener: ChapterClickListener,
    val selectedItems: SparseBooleanArray
) : RecyclerView.Adapter<VerseViewHolder>() {

    /**
     * Row position that gets a gray background ahead of any highlight; TaskRunnable sets it for
     * the verse it scrolls to. null means no row is marked.
     */
    var selectedPosition: Int? = null

    init {
        setHasStableIds(true)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Stable IDs require verseId to be unique within items; with duplicates RecyclerView cannot
     * tell rows apart.
     */
    override fun getItemId(position: Int): Long = items[position].verseId.toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VerseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.activity_verse_adapter, parent, false)
        return VerseViewHolder(this, view)
    }

    override fun onBindViewHolder(holder: VerseViewHolder, position: Int) {
        val highlightCheck = holder.checkIcon
        val highlight = holder.highlightIcon
        val colorContainer = holder.colorContainer
        val title = holder.titleView
        val desc = holder.subtitleView

        // Mode 2 hides the main text, mode 1 hides the subtitle, and any other value shows both.
        when (VerseSelection.mode) {
            2 -> title.isVisible = false
            1 -> desc.isVisible = false
            else -> {
                title.isVisible = true
                desc.isVisible = true
            }
        }

        // The marker container appears when the verse has a bookmark or a note; the highlight icon
        // tracks the bookmark and the check icon tracks the note.
        if (items[position].bookmark != null || items[position].noteText != null) {
            colorContainer.isVisible = true
            highlight.isVisible = items[position].bookmark != null
            highlightCheck.isVisible = items[position].noteText != null
        } else {
            colorContainer.isVisible = false
        }

        // selectedItems is keyed by adapter position, not by verseId.
        holder.itemView.isSelected = selectedItems.get(position)

        // Highlight background logic
        holder.itemView.setBackgroundColor(
            when {
                // Branch order sets priority: the scrolled-to row beats a highlight, and a
                // highlight beats selection. highlightColor must be a string Color.parseColor
                // accepts, such as "#RRGGBB"; null falls back to yellow.
                selectedPosition == position -> Color.GRAY
                items[position].isHighlight -> Color.parseColor(items[position].highlightColor ?: "#FFFF00") // default yellow fallback
                holder.itemView.isSelected -> Color.GRAY
                else -> ContextCompat.getColor(context, R.color.verse_item_background)
            }
        )


        title.textSize = VerseSelection.textSize
        title.typeface = VerseSelection.typeface
        desc.textSize = VerseSelection.textSize
        desc.typeface = VerseSelection.typeface
        val marker = ContextCompat.getColor(context, R.color.theme_orange)
        val titleTitle = items[position].title
        val titleText = items[position].text
        // The trailing space is part of the verse-number marker, so verse 12 gives "12 " and the
        // number spans cover both the digits and the space.
        val titleVsNumber = "${items[position].verse.toString()} "
        val descNiv = "$titleVsNumber${a_2.o(items[position].niv)}"
        Objects.toString(a_2.o(titleText))
        val txtColorS = ContextCompat.getColor(context, R.color.theme_light_red)
        val titleTxt = StringBuilder()
        // A section title, when present, goes before the verse with a blank line between them,
        // giving "Title\n\n12 text".
        if (!titleTitle.isNullOrEmpty()) run { titleTxt.append(titleTitle + "\n\n") }
        titleTxt.append("${titleVsNumber}${a_2.o(titleText)}")

        // t1 is the display text with every square bracket removed. Later spans index into t1,
        // while the bracket regex still runs on titleTxt.
        val t1 = Pattern.compile("[\\[\\]]").matcher(
            titleTxt.toString()
        ).replaceAll("")

        // TITLE
        val t2 = SpannableString(t1)
        // indexOf takes the first match, so if the title itself contains "12 " the superscript
        // lands there instead of on the verse number.
        val index = t1.indexOf(titleVsNumber)

        if (index != -1) {
            t2.setSpan(ForegroundColorSpan(marker), index, index + titleVsNumber.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            t2.setSpan(RelativeSizeSpan(0.7f), index, index + titleVsNumber.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            t2.setSpan(SuperscriptSpan(), index, index + titleVsNumber.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // TEXT WITH BRACKET LOGIC
        Regex("\\[[^]]*]").findAll(titleTxt).forEach { matchResult ->
            val noBracketsMatch = matchResult.value.replace("[", "").replace("]", "")
            // Each bracketed run is found in t1 by its inner text. "[Lord]" has length 6, so end =
            // matchIndex + 4, covering "Lord". The first occurrence is used, so the same phrase
            // appearing earlier gets colored there instead.
            val matchIndex = t1.indexOf(noBracketsMatch)

            // Guard against out-of-range indexes
            val end = matchIndex + matchResult.value.length - 2
            // Skips matches whose inner text is not found in t1.
            if (matchIndex >= 0 && end <= t1.length) {
                t2.setSpan(
                    ForegroundColorSpan(txtColorS),
                    matchIndex,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        // TITLE
        if (!titleTitle.isNullOrEmpty()) {
            // The search ignores case. A title that contains brackets no longer appears in t1
            // after the brackets are stripped, so it gets no color here.
            val titleIndex = t1.indexOf(titleTitle, ignoreCase = true)
            if (titleIndex != -1) {
                t2.setSpan(ForegroundColorSpan(txtColorS), titleIndex, titleIndex + titleTitle.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        title.text = t2

        val desc1 = SpannableString(descNiv)
        // In the subtitle the verse number always starts at 0, so its spans need no search.
        desc1.setSpan(ForegroundColorSpan(marker), 0, titleVsNumber.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        desc1.setSpan(RelativeSizeSpan(0.7f), 0, titleVsNumber.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        desc1.setSpan(SuperscriptSpan(), 0, titleVsNumber.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        desc.text = desc1
    }
}
