package handlers

/** The function type FunctionObserver's last kind adapts to a LiveData observer. */
typealias ChangeHandler = (Any?) -> Any?
