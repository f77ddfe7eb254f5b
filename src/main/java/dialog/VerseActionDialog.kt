package dialog

/** The reader's long-press highlight dialog (built by dialogs.DialogBuilder). */
typealias VerseActionDialog = androidx.appcompat.app.AlertDialog
