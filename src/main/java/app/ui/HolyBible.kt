/*
 * Holds one verse row with its texts, highlight, bookmark, notes and time. The derived properties
 * recompute the book name and the tag-free texts on every access.
 */
package app.ui

import app.chapters.VerseSelection
import java.util.regex.Pattern

data class HolyBible(
    val id: Int,
    val book: Int,
    val chapter: Int,
    val verse: Int,
    val text: String,
    val niv: String,
    val title: String,
    val isHighlight: Boolean,
    val highlightColor: String?,
    val bookmark: String?,
    val notes: String?,
    val time: String?
) {
    /**
     * Commas are removed before trimming, so a name like "A, B " becomes "A B".
     */
    val formattedBook: String
        get() = VerseSelection.bookName(book).replace(",", "").trim()

    // Verse text with HTML tags stripped.
    val plainText: String
        get() = Pattern.compile("<[^>]*>").matcher(text).replaceAll("").trim()

    // NIV text with HTML tags stripped.
    val plainNiv: String
        get() = Pattern.compile("<[^>]*>").matcher(niv).replaceAll("").trim()
}
