package dialogs

/** The builder of the reader's long-press highlight dialog. */
typealias DialogBuilder = androidx.appcompat.app.AlertDialog.Builder
