/*
 * Plain value holder for one verse with its book, chapter, day and category.
 */
package app.ui

data class VerseNotification(
    val verseId: Int,
    val day: Int,
    val bookNumber: Int,
    val bookName: String,
    val chapter: Int,
    val verse: String,
    val text: String,
    val category: String
)
