package app.chapters

/** The screen a chapter page's verse rows belong to (the reader). */
interface ChapterClickListener
