/*
 * Maps a book number to its name through a fixed zero-indexed list.
 */
package books

/** The 66 book names in KJV order: book number 1 is Genesis, 66 Revelation. */
object BookNames {
    /**
     * List position is the numbering, so inserting or moving an entry renames every book after it.
     */
    private val names = listOf(
        "Genesis", "Exodus", "Leviticus", "Numbers", "Deuteronomy", "Joshua", "Judges", "Ruth", "1 Samuel", "2 Samuel",
        "1 Kings", "2 Kings", "1 Chronicles", "2 Chronicles", "Ezra", "Nehemiah", "Esther", "Job", "Psalms", "Proverbs",
        "Ecclesiastes", "Song of Solomon", "Isaiah", "Jeremiah", "Lamentations", "Ezekiel", "Daniel", "Hosea", "Joel", "Amos",
        "Obadiah", "Jonah", "Micah", "Nahum", "Habakkuk", "Zephaniah", "Haggai", "Zechariah", "Malachi", "Matthew",
        "Mark", "Luke", "John", "Acts", "Romans", "1 Corinthians", "2 Corinthians", "Galatians", "Ephesians", "Philippians",
        "Colossians", "1 Thessalonians", "2 Thessalonians", "1 Timothy", "2 Timothy", "Titus", "Philemon", "Hebrews", "James", "1 Peter",
        "2 Peter", "1 John", "2 John", "3 John", "Jude", "Revelation"
    )

    /**
     * getName(1) reads index 0, Genesis, and getName(66) reads index 65, Revelation; 0 or 67
     * throws IndexOutOfBoundsException.
     */
    fun getName(book: Int): String = names[book - 1]
}
