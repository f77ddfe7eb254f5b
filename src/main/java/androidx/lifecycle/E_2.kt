package androidx.lifecycle

/** The owner type GroupAdapter is built with (the reader passes its view lifecycle owner). */
typealias E_2 = LifecycleOwner
