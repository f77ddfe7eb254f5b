package chapters

/** The reader's chapter pager adapter. */
typealias ChapterPagerAdapter = app.chapters.GroupAdapter
