package app.data

/** A keyed entry: VerseQueryTask's mode 1 reads only its key. */
typealias Record = Map.Entry<String, *>
