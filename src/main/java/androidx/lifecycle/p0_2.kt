package androidx.lifecycle

/** The view-model store of navigation.BackStackEntry. */
typealias p0_2 = ViewModelStore
