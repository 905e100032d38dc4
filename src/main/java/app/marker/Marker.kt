package app.marker

/**
 * Type that the stub handlers of this package carry; it has no members.
 */
interface Marker
