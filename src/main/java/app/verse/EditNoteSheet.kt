/*
 * Shows a bottom sheet for editing the text of one note. The caller sets label, notes, mode and
 * listener before the sheet is shown, and onViewCreated copies label into the title and notes into
 * the input. The primary button passes mode and the typed text to the listener, runs onNoteSaved,
 * then dismisses. The secondary button only dismisses.
 */
package app.verse

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.R
import com.google.android.material.R as MaterialR
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class EditNoteSheet : BottomSheetDialogFragment() {
    var label: String? = null
    var notes: String? = null
    var listener: NoteSheetListener? = null
    /**
     * This is the identifier passed as the first argument of showNote, and verseId reads and
     * writes this same field.
     */
    var mode = 0
    /** Called after a save has reached the listener. */
    var onNoteSaved: (() -> Unit)? = null
    /**
     * These three properties are aliases, and each one stores into label, notes or mode.
     */
    var verse: String?
        get() = label
        set(value) { label = value }
    var existingNoteText: String?
        get() = notes
        set(value) { notes = value }
    var verseId: Int
        get() = mode
        set(value) { mode = value }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bottom_sheet_edit_notes, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Returns without configuring the sheet if the dialog or its sheet view is missing.
        val parent = dialog ?: return
        val sheet = parent.findViewById<View>(MaterialR.id.design_bottom_sheet) ?: return
        // Open fully expanded and keep the sheet from being dragged away
        BottomSheetBehavior.from(sheet).apply {
            state = 3
            skipCollapsed = true
            isDraggable = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title = view.findViewById<TextView>(R.id.editNoteTitle)
        val editText = view.findViewById<EditText>(R.id.editNoteInput)
        val secondaryButton = view.findViewById<Button>(R.id.editNoteSecondaryButton)
        val primaryButton = view.findViewById<Button>(R.id.editNotePrimaryButton)
        title.text = label ?: ""
        notes?.let { editText.setText(it) }
        secondaryButton.setOnClickListener { dismiss() }
        primaryButton.setOnClickListener {
            // A null editable becomes an empty string, so the listener always receives text.
            val text = editText.text?.toString().orEmpty()
            listener?.showNote(mode, text)
            onNoteSaved?.invoke()
            dismiss()
        }
    }
}
