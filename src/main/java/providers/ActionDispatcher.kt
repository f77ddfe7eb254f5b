package providers

/** The screens' view-model factory producers (kinds 12-21). */
typealias ActionDispatcher = app.dispatch.ActionDispatcher
