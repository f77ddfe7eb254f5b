package B5

/** The daily-verse list collector (kind 3). */
typealias p_2 = app.core.ChaptersFlowCollector
