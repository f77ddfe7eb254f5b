package tabs

/** The tab labels of the books screen (kind 22). */
typealias TabConfigurator = app.dispatch2.ActionDispatcher
