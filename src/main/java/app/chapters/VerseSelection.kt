package app.chapters

import books.BookNames

/** The reader's shared selection and display state. */
object VerseSelection {
    fun bookName(book: Int): String = BookNames.getName(book)
}
