/*
 * Row holder for the verse list that turns taps into verse selection and long presses into a
 * highlight dialog. A tap toggles the row in the adapter's selection and keeps the shared
 * VerseSelection collections in step. It also shows or hides the fragment's selection bar and
 * rebinds that bar's buttons and color swatches to the tapped verse. A long press builds a dialog
 * of highlight colors for that verse. Both handlers cast the adapter's itemClickListener to
 * VersesFragment.
 */
package app.chapters

import android.support.v4.media.session.Stylisable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.util.size
import androidx.recyclerview.widget.RecyclerView
import app.ui.ActionClickListener
import app.ui.NoteDialogClickListener
import app.ui.ShareVerseClickListener
import app.ui.VersesMenuClickListener
import com.obtarel.masaaibible.R
import com.obtarel.masaaibible.VersesFragment
import dialogs.DialogBuilder

class VerseViewHolder(
    val adapter: ChapterAdapter,
    itemView: View
) : RecyclerView.ViewHolder(itemView),
    View.OnClickListener,
    View.OnLongClickListener {

    /**
     * These views are looked up once, when the holder is created, not on each bind.
     */
    val titleView: TextView = itemView.findViewById(R.id.titleTextView)
    val subtitleView: TextView = itemView.findViewById(R.id.subtitleTextView)
    val colorContainer: LinearLayout = itemView.findViewById(R.id.colorContainer)
    val checkIcon: ImageView = itemView.findViewById(R.id.checkIcon)
    val highlightIcon: ImageView = itemView.findViewById(R.id.highlightIndicator)

    init {
        // The holder itself serves as both listeners, so every press lands in onClick or
        // onLongClick below.
        itemView.setOnClickListener(this)
        itemView.setOnLongClickListener(this)
    }

    override fun onClick(view: View) {
        val selectedItems = adapter.selectedItems
        val position = bindingAdapterPosition
        // Skips taps on a row that has no adapter position, such as one being removed.
        if (position == RecyclerView.NO_POSITION) return

        // A missing key counts as unselected, so the first tap selects the row and the second
        // deselects it.
        if (selectedItems.get(position, false)) {
            selectedItems.delete(position)
        } else {
            selectedItems.put(position, true)
        }
        adapter.notifyItemChanged(position)

        // Delegate other click behavior
        val fragment = adapter.itemClickListener as VersesFragment
        val item = adapter.items[position]

        val binder = fragment.binding!!
        // This is set from the fragment's count first, and the branches below may override it from
        // selectedLabels.
        binder.selectionBar.visibility = if (fragment.selectedItems.size > 0) View.VISIBLE else View.GONE

        val text = Stylisable.Style(item.text).toString()
        val niv = Stylisable.Style(item.niv).toString()
        val chapter = item.chapter
        val verse = item.verse

        val label = "$verse. $text\n"
        // Found before either branch changes the text, so a removal deletes exactly this verse's
        // line. For example, verse 3 with text "In the beginning" gives the label "3. In the
        // beginning\n".
        val index = VerseSelection.selectedText.indexOf(label)

        // The label decides the branch, and the label, verse number and niv text are added to or
        // removed from their collections together.
        if (VerseSelection.selectedLabels.contains(label)) {
            VerseSelection.selectedLabels.remove(label)
            VerseSelection.selectedTexts.remove(niv)
            VerseSelection.selectedNumbers.remove(verse)
            if (VerseSelection.selectedLabels.isEmpty()) binder.selectionBar.visibility = View.GONE
            if (index != -1) VerseSelection.selectedText.delete(index, index + label.length)
        } else {
            VerseSelection.selectedLabels.add(label)
            VerseSelection.selectedNumbers.add(verse)
            VerseSelection.selectedTexts.add(niv)
            VerseSelection.selectedText.append(label)
            binder.selectionBar.visibility = if (VerseSelection.selectedLabels.isNotEmpty()) View.VISIBLE else View.GONE
        }

        // Buttons are rebound on every tap, so the action and note buttons act on the most
        // recently tapped verse. Both share buttons get the same accumulated selectedText and
        // differ only in their last argument.
        binder.shareButton.setOnClickListener(ShareVerseClickListener(fragment, chapter, VerseSelection.selectedText, 0))
        binder.shareAltButton.setOnClickListener(ShareVerseClickListener(fragment, chapter, VerseSelection.selectedText, 1))
        binder.menuButton.setOnClickListener(VersesMenuClickListener(fragment, 4))
        binder.actionButton.setOnClickListener(DispatchClickListener(1, fragment, item))
        binder.noteButton.setOnClickListener(NoteDialogClickListener(fragment, chapter, verse, item))

        val colorViews = mapOf(
            "#FFFF00" to binder.colorYellow,
            "#90EE90" to binder.colorLightGreen,
            "#ADD8E6" to binder.colorLightBlue,
            "#FFB6C1" to binder.colorLightPink,
            "#9370DB" to binder.colorMediumPurple,
            "#FFA500" to binder.colorOrange,
            "#FFC0CB" to binder.colorPink,
            "#00FFFF" to binder.colorCyan,
            "#FF6347" to binder.colorTomato,
            "#40E0D0" to binder.colorTurquoise,
            "#FFD700" to binder.colorGold,
            "#7FFFD4" to binder.colorAquamarine,
            "#DC143C" to binder.colorCrimson,
            "#8A2BE2" to binder.colorBlueViolet,
            "#FF4500" to binder.colorOrangeRed,
            "#32CD32" to binder.colorLimeGreen,
            "#00FA9A" to binder.colorSpringGreen,
            "#BA55D3" to binder.colorMediumOrchid,
            "#FFDAB9" to binder.colorPeachPuff,
            "#20B2AA" to binder.colorLightSeaGreen
        )

        val context = fragment.requireContext()
        // A swatch is drawn as marked only when the verse is highlighted with exactly that hex
        // string, compared case-sensitively. Tapping a swatch passes its color and this verse to
        // ActionClickListener.
        colorViews.forEach { (colorHex, view) ->
            VersesFragment.applyOvalBackground(view, colorHex, context, item.isHighlight && item.highlightColor == colorHex)
            view.setOnClickListener(ActionClickListener(fragment, item, colorHex, 2))
        }
    }

    override fun onLongClick(view: View): Boolean {
        val position = bindingAdapterPosition
        // Returning true consumes the long press, so no click follows, even when the row has no
        // position.
        if (position == RecyclerView.NO_POSITION) return true

        val fragment = adapter.itemClickListener as VersesFragment
        val item = adapter.items[position]

        val dialogView = LayoutInflater.from(fragment.context)
            .inflate(R.layout.dialog_highlight, null)

        val builder = DialogBuilder(fragment.requireActivity())
        builder.setTitle(fragment.getString(R.string.highlight))
        builder.setView(dialogView)
        builder.setNegativeButton(fragment.getString(R.string.cancel), DispatchDialogClickListener(2, fragment, item))

        // Created before the swatches are bound because each binding receives the dialog.
        val dialog = builder.create()

        // The dialog offers six colors, fewer than the twenty swatches in the selection bar.
        VersesFragment.bindVerseClick(dialogView, fragment, item, dialog, R.id.view_sample_FFFF00, "#FFFF00")
        VersesFragment.bindVerseClick(dialogView, fragment, item, dialog, R.id.view_sample_90EE90, "#90EE90")
        VersesFragment.bindVerseClick(dialogView, fragment, item, dialog, R.id.view_sample_ADD8E6, "#ADD8E6")
        VersesFragment.bindVerseClick(dialogView, fragment, item, dialog, R.id.view_sample_FFB6C1, "#FFB6C1")
        VersesFragment.bindVerseClick(dialogView, fragment, item, dialog, R.id.view_sample_9370DB, "#9370DB")
        VersesFragment.bindVerseClick(dialogView, fragment, item, dialog, R.id.view_sample_FFA500, "#FFA500")

        dialog.show()
        return true
    }
}
