/*
 * When invoked with a request id, passes the client's native handle, the request id, the track
 * name's text and the track id to nativeAddCustomVideoTrack.
 */
package co.torvavel

import co.torvavel.model.RequestId
import co.torvavel.model.customtrack.CustomTrackName

internal class AddCustomVideoTrackAction(
    val client: CallClient,
    val trackName: CustomTrackName,
    val trackId: Long
) : (RequestId) -> Unit {
    override fun invoke(requestId: RequestId) =
        nativeAddCustomVideoTrack(client.nativeHandle(), requestId.id, trackName.name, trackId)
}
