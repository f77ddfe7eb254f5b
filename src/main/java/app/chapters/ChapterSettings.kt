package app.chapters

/** The result lists' name for the reader's display state. */
typealias ChapterSettings = VerseSelection
