/*
 * Just two values, with no state in between.
 */
package callstate

/**
 * Whether a shown track can be rendered.
 */
enum class MediaTrackState {
    Playable,
    Off,
}
