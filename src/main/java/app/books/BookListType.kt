package app.books

/** What a tab of the books screen lists: every book, the New Testament books, the Old Testament books. */
enum class BookListType { ALL_BOOKS, SUM_OF_VERSES_BOOKS, SUM_OF_CHAPTERS_BOOKS }
