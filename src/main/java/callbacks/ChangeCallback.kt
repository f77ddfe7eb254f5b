package callbacks

/** The function type FunctionObserver kind 1 adapts to a LiveData observer. */
typealias ChangeCallback = (Any?) -> Any?
