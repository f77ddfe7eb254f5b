package inject.supplier

/** Marks a component that supplies the components below it. */
interface ComponentSupplier
