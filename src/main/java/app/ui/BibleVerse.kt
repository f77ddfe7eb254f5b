package app.ui

/** A verse's book and text, as the daily-verse lookups read them. */
data class BibleVerse(val book: Int, val text: String)
