package entities

/** A parsed reference "book chapter:start[-end]". */
data class VerseRange(val book: Int, val chapter: Int, val startVerse: Int, val endVerse: Int)
