package inject.marker

/** Marks a hand-kept component class. */
interface ComponentMarker
