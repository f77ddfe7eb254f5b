/*
 * A process-wide singleton in which every alias is a getter or setter over one backing value, so
 * writing verse, selected or selectedVerse changes all three. The selection lists are shared
 * mutable objects without locking, so every caller sees and changes the same contents.
 */
package app.chapters

import android.graphics.Typeface
import books.BookNames

/**
 * The reader's shared selection and display state, one value per meaning; the other names the code
 * uses for the same value read and write it.
 */
object VerseSelection {
    /**
     * All four name lookups go through BookNames.getName and return the same string for a given
     * book number.
     */
    fun bookName(book: Int): String = BookNames.getName(book)
    fun getRealName(book: Int): String = bookName(book)
    fun getBookName(book: Int): String = bookName(book)
    fun getAltBookName(book: Int): String = bookName(book)

    /** The verse the reader scrolls to when it opens. */
    var selectedVerse: Int? = null
    /**
     * verse and selected both read and write selectedVerse; null means there is no verse to scroll
     * to.
     */
    var verse: Int?
        get() = selectedVerse
        set(value) { selectedVerse = value }
    var selected: Int?
        get() = selectedVerse
        set(value) { selectedVerse = value }

    /** The selected verses of the reader: "n. text" labels, verse numbers, second-line texts, joined labels. */
    val selectedLabels = mutableListOf<String>()
    val selectedNumbers = mutableListOf<Int>()
    val selectedTexts = mutableListOf<String>()
    val selectedText = StringBuilder()
    /**
     * selectedVerses, selectedPositions and selectedIds return the very same list objects as
     * selectedLabels, selectedNumbers and selectedTexts, so a change through either name shows
     * under both.
     */
    val selectedVerses get() = selectedLabels
    val selectedPositions get() = selectedNumbers
    val selectedIds get() = selectedTexts

    /** Display mode: 1 hides the second text line, 2 the first, 3 shows both (AppPrefs showOption). */
    var showOption = 3
    /**
     * mode writes through to showOption, while sNumberStyle only reads it; displayMode is a
     * separate value.
     */
    var mode: Int
        get() = showOption
        set(value) { showOption = value }
    val sNumberStyle get() = showOption
    var displayMode = 0

    /** Verse text size in sp (AppPrefs textSize, stored as a whole number). */
    var textSize = 22f
    /**
     * A read-only alias of textSize.
     */
    val sTextSize get() = textSize

    /** Font choice (AppPrefs typefaceno) and its typeface. */
    var typefaceNo = 7
    val sAppTheme get() = typefaceNo
    /**
     * Changing typefaceNo does not change typeface here; the two values are set separately.
     */
    var typeface: Typeface = Typeface.DEFAULT
}
