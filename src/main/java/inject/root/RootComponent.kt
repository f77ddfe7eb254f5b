package inject.root

/** Marks the application's root (singleton) component. */
interface RootComponent
