/*
 * Asks the native layer to remove the named custom video track; the client's handle is fetched
 * only when invoked with a request ID.
 */
package co.torvavel

import co.torvavel.model.RequestId
import co.torvavel.model.customtrack.CustomTrackName

internal class RemoveCustomVideoTrackAction(
    private val client: CallClient,
    private val trackName: CustomTrackName
) : (RequestId) -> Unit {
    override fun invoke(requestId: RequestId) {
        nativeRemoveCustomVideoTrack(
            handle = client.nativeHandle(),
            requestId = requestId.id,
            trackName = trackName.name
        )
    }
}
