/*
 * Holds a verse reference with its text and NIV text for display.
 */
package app.ui

data class DisplayVerse(
    val reference: String,
    val text: String,
    val nivText: String,
)
