package adapters

/** The search screen's list of hits. */
typealias SearchAdapter = app.chapters.SearchResultAdapter
