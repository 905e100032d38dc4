/*
 * Marker type with no members, state or behavior of its own.
 */
package app.marker

class StubHandlerE : Marker
