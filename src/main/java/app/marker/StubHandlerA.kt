/*
 * Marker type with only an empty nested Options class and no behavior.
 */
package app.marker

class StubHandlerA : Marker {
    class Options
}
