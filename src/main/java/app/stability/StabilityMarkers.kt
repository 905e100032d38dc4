/*
 * Declares empty classes with no members, usable only as distinct types; five of them are nested
 * under ModelMarkers.
 */
package app.stability

class StabilityMarkers {
    class ModelMarkers {
        class ListMarker

        class ItemMarker

        class StateMarker

        class EventMarker

        class EffectMarker
    }

    class TextMarker

    class ColorMarker

    class ShapeMarker

    class SizeMarker

    class ImageMarker
}
