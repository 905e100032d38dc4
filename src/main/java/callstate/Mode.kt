/*
 * Visible carries the track to render and, as a data class, compares by it; Hidden is a single
 * shared object.
 */
package callstate

import co.torvavel.model.MediaStreamTrack

/**
 * How the shown remote participant appears: with their camera [track], or hidden behind the avatar.
 */
sealed class Mode {
    data class Visible(val track: MediaStreamTrack) : Mode()

    object Hidden : Mode()
}
