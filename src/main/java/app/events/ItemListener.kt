package app.events

/** What a ResultAdapter row does when tapped: MultiFunction or DispatchFunction, given the row's verse. */
typealias ItemListener = (Any?) -> Any?
