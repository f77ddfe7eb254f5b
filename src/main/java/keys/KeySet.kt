package keys

/** Class names of the view models a component builds. */
typealias KeySet = Set<String>
