package savedstate

/** The saved-state attach callback is dispatch kind 0 (it adds the owner's Recreator). */
typealias AttachCallback = app.dispatch.ActionDispatcher
