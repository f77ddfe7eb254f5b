package inject.scope

/** Marks a fragment-scoped component. */
interface ScopedComponent

/** Marks a component that holds view-model providers. */
interface ProviderContainer
