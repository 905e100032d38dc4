/*
 * Marker type with only an empty nested Builder class and no behavior.
 */
package app.marker

class StubHandlerC : Marker {
    class Builder
}
