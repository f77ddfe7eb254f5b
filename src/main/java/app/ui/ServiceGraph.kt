package app.ui

/** Marks the singleton component, ServiceLocator. */
interface ServiceGraph

/** Links a component to the components above it. */
interface ComponentDelegate
