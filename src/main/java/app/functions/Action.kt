package app.functions

/** A one-argument function, the type of VerseQueryTask. */
typealias Action = (Any?) -> Any?
